/*
 * An in-app browser screen. It loads EXTRA_URL in a WebView with JavaScript and DOM storage on,
 * and can colour the status bar and progress bar and show a title. The WebViewClient intercepts
 * three kinds of URL: close=close finishes the screen, close=logout invalidates the session
 * through BaseApplication, and the airTime page for the stored obdType sends an OBD-OPEN-AP
 * command. That command's reply is parsed into obdCommandBean and handed through mCommonHandler to
 * messageCallBack. WebChromeClient drives the progress bar and passes file-upload requests to a
 * system picker, and the pick comes back in onActivityResult. The violation-query URL carries a
 * token built with AES, Base64 and URL encoding.
 */
package com.renvadex.activity.main;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.base.BaseActivity;
import com.renvadex.base.BaseApplication;
import com.renvadex.bean.ObdCommandBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.LogUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;
import com.zs.mobile.xmly.util.ShowToaskUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends BaseActivity {
    /**
     * 注册协议网页地址
     */
    public static final String URL_REGIST_PROTOCOL = "https://app.example/android/sysh5/login/toProtocol?name=车人甲";
    /**
     * 违章查询网页通信地址
     */
    public static final String URL_ILLEGAL_QUERY = getIllegalQueryUrl();
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_COLOR = "color";
    public static final String EXTRA_URL = "url";
    public static final String TYPE =  "TYPE";
    private ProgressBar pb_webView;
    private int type;
    private WebView wv_content;
    private WebViewClient mWebViewClient = new WebViewClient() {
        private String newUrl;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean b = true;
            Log.i("url", "=============" + url);
            //退出当前页面
            if (url.indexOf("close=close") != -1) {
                finish();
            } else if (url.indexOf("close=logout") != -1) {
                BaseApplication.sidInvalid(WebActivity.this);
            } else if (url.indexOf("static/airTime/index.html?name=" + SPAccounts.getString("obdType", "") + "&min=") != -1) {
                final String[] split = url.split("&min=");
                mCommonLoadDialog.show();
                HttpApi.getInstance().sendObdCommand(new OkHttpWrapper.HttpResultCallBack() {
                    @Override
                    public void httpResultCallBack(int request, String result, int TYPE) {
                        // Runs when the request completes: it closes the loading dialog, keeps the
                        // parsed reply in obdCommandBean, and posts the request code as the
                        // message what, so messageCallBack does the UI work.
                        mCommonLoadDialog.dismiss();
                        obdCommandBean = new Gson().fromJson(result, ObdCommandBean.class);
                        mCommonHandler.sendEmptyMessage(request);
                    }
                }, "OBD-OPEN-AP", SPAccounts.getString("obdType", ""), split[1]);
            } else {
                // Any other URL falls back to the default WebViewClient handling, which returns
                // false so the WebView loads it itself.
                b = super.shouldOverrideUrlLoading(view, url);
            }

            return b;
        }

        @Override
        public void onLoadResource(WebView webView, String s) {
            super.onLoadResource(webView, s);

        }
    };

    private ObdCommandBean obdCommandBean;
    private CommonDialog dialog;

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar hides from 96 % instead of waiting for 100, and it reappears when a later
            // load reports progress below that.
            if (newProgress >= 96) {
                pb_webView.setVisibility(View.INVISIBLE);
            } else {
                if (View.INVISIBLE == pb_webView.getVisibility()) {
                    pb_webView.setVisibility(View.VISIBLE);
                }
                pb_webView.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        // The openFileChooser variants serve pre-5.0 WebViews. Each stores the single-Uri callback
        // in mUploadMessage and starts an image picker with FILECHOOSER_RESULTCODE.
        protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
        }

        // For Android 5.0+（21）
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // A callback still pending from an earlier request is answered with null before it is
            // replaced, so that request does not stay open.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }

            uploadMessage = filePathCallback;

            Intent intent = fileChooserParams.createIntent();
            try {
                startActivityForResult(intent, REQUEST_SELECT_FILE);
            } catch (ActivityNotFoundException e) {
                // When no app can handle the picker intent, the callback is dropped and false
                // tells the WebView that no chooser was shown.
                uploadMessage = null;
                Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                return false;
            }
            return true;
        }

        protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), WebActivity.FILECHOOSER_RESULTCODE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        init();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        wv_content.destroy();
        super.onDestroy();
    }

    private void init() {
        type = getIntent().getIntExtra(TYPE, 0);
        wv_content = (WebView) findViewById(R.id.wv_content);
        pb_webView = (ProgressBar) findViewById(R.id.pb_webView);

        wv_content.getSettings().setJavaScriptEnabled(true);
        wv_content.getSettings().setDomStorageEnabled(true);
        wv_content.setWebViewClient(mWebViewClient);
        wv_content.setWebChromeClient(mWebChromeClient);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // Rebuilds the violation-query URL so its token comes from the userId stored now and not
        // when the class was loaded.
        if (URL_ILLEGAL_QUERY.equals(url)) {
            url = getIllegalQueryUrl();
        }
        wv_content.loadUrl(url);

        int color = getIntent().getIntExtra(EXTRA_COLOR, 0);
        // A colour of 0 means the caller supplied none, so the status bar and progress bar keep
        // their defaults.
        if (0 != color) {
            Window window = getWindow();
            if (Build.VERSION.SDK_INT >= 21) {
                //21新加属性，可以改变状态栏颜色
                window.setStatusBarColor(color);
            }
            pb_webView.setProgressDrawable(new ColorDrawable(color));
        }
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!VerifyUtils.isNull(title)) {
            findViewById(R.id.rl_title).setVisibility(View.VISIBLE);
            setTitle(title);
        }
        // Logs the URL as the caller passed it, which can differ from the rebuilt URL actually
        // loaded.
        LogUtils.showUrl("加载网页", getIntent().getStringExtra(EXTRA_URL));
    }


    /**
     * Request codes that tell the 5.0+ picker result apart from the legacy one in
     * onActivityResult.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    private static final int FILECHOOSER_RESULTCODE = 2;
    public ValueCallback<Uri[]> uploadMessage;
    private ValueCallback<Uri> mUploadMessage;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // On 5.0+ only REQUEST_SELECT_FILE is handled; parseResult turns a cancelled or empty pick
        // into null, and the callback is cleared so it is answered only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (uploadMessage == null)
                    return;
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                uploadMessage = null;
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            // A cancelled pick or missing data yields null, which still answers the pending
            // request.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        // Back steps through WebView history first and finishes the screen only at its first page;
        // it is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (wv_content.canGoBack()) {
                wv_content.goBack();
            } else {
                finish();
            }
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    @Override
    public void messageCallBack(Message msg) {

        super.messageCallBack(msg);
        switch (msg.what) {
            // Handles the OBD command reply. A JSON reply with status 0 counts as success and any
            // other status as failure. When the bean has no obj, the server message is shown, or a
            // generic device error if that message is empty.
            case 10030:
                if (obdCommandBean != null) {
                    ObdCommandBean.ObjBean obj = obdCommandBean.getObj();
                    if (obj != null) {
                        if (!TextUtils.isEmpty(obj.getReply())) {
                            try {
                                JSONObject jsonObject = new JSONObject(obj.getReply());
                                int status = jsonObject.getInt("status");
                                if (status == 0) {
                                    dialog.showToast(WebActivity.this, true, "净化器开启成功");
                                } else {
                                    dialog.showToast(WebActivity.this, false, "净化器开启失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(obdCommandBean.getMessage())) {
                            ShowToaskUtil.show(WebActivity.this,obdCommandBean.getMessage());
                        } else {
                            ShowToaskUtil.show(WebActivity.this,"设备异常");
                        }
                    }
                }
                break;
        }
    }

    /**
     * 获取违章查询网页url
     */
    private static String getIllegalQueryUrl() {
        String HC_GET_REGULATION = "https://bl.cx580.com" + "/illegal";
        String USER_FROM = "YOUR_USER_FROM";
        String username = SPAccounts.getString("userId", "");
        // The token is the user ID followed by USER_FROM, encrypted with encrypt.
        String target = username + USER_FROM;
        String key = "YOUR_AES_KEY_16B";
        String token = encrypt(target, key);
        try {
            // Base64 output can contain '+', '/' and '=', so it is URL-encoded before being placed
            // in the query string.
            token = URLEncoder.encode(token, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = HC_GET_REGULATION + "?user_id=" + username + "&user_from=" + USER_FROM + "&token=" + token;
        // Only the base address and user_id are logged, not the token.
        LogUtils.showUrl("getIllegalQueryUrl", "url:" + HC_GET_REGULATION + "?user_id=" + username);

        return url;
    }

    /**
     * AES加密算法
     */
    private static String encrypt(String content, String keyRule) {
        byte[] enCodeFormat = null;
        try {
            // Uses the key string's bytes in the platform's default charset. AES needs 16, 24 or
            // 32 of them; otherwise init throws, which the catch below absorbs.
            SecretKeySpec key = new SecretKeySpec(keyRule.getBytes(), "AES");
            // 创建密码器
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // 初始化加密
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] result = cipher.doFinal(content.getBytes());
            enCodeFormat = result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the ciphertext as Base64 text, using commons-codec.
        return new String(Base64.encodeBase64(enCodeFormat));
    }
}

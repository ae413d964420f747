/*
 * Hosts a WebView for an information detail page or any page passed in by address, with an
 * optional like bar. Callers set the title, address, color, id, like state and serialized item
 * through extras, and the "资讯详情" title shows the like bar filled from the item. When an id is
 * present, opening sends a type "2" request. Tapping like sends type "1", and its 30028 reply lets
 * messageCallBack show the reply's obj as the count and mark the page liked. It also builds a
 * query page address carrying the userId and a token made by AES-encrypting the userId plus a
 * source tag, then Base64 and URL encoding it.
 */
package com.renvadex.activity.home;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.base.BaseActivity;
import com.renvadex.base.BaseApplication;
import com.renvadex.bean.PublishBean;
import com.renvadex.bean.social.InfoMationInfo;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.LogUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * 资讯 详情页 webview
 */
public class WebInformationActivity extends BaseActivity implements View.OnClickListener {

    // 页面标题
    public static final String EXTRA_TITLE = "title";
    // 页面链接
    public static final String EXTRA_URL = "url";
    // 常用地址--违章查询页面
    public static final String URL_ILLEGAL_QUERY = getIllegalQueryUrl();
    public static final String EXTRA_COLOR = "color";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_LIKE = "like";
    private RelativeLayout mRlt;
    public static final String URL_REGIST_PROTOCOL = "https://app.example/android/sysh5/login/toProtocol?name=一号保镖";
    private WebView wv_content;
    private ProgressBar pb_webView;
    private TextView tv_dianzhang;
    private PublishBean publishBean;
    private InfoMationInfo mationInfo1;
    private String mLike;
    private TextView tv_changkongcishu;

    /**
     * URL_ILLEGAL_QUERY is built once, at class load, from the userId stored then. init compares
     * the incoming address to it and rebuilds it, so the token reflects the userId read at that
     * moment.
     */
    private static String getIllegalQueryUrl() {
        String HC_GET_REGULATION = "https://wap.cx580.com/illegal";
        String USER_FROM = "YOUR_USER_FROM";
        String username = SPAccounts.getString("userId", "");
        String token = encrypt(username + USER_FROM, "YOUR_16_BYTE_KEY");
        try {
            // URL encoding is needed because Base64 output can hold '+', '/' and '=', which would
            // be misread in a query string.
            token = URLEncoder.encode(token, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = HC_GET_REGULATION + "?user_id=" + username +
                "&user_from=" + USER_FROM +
                "&token=" + token;
        // 日志中不输出token
        LogUtils.showUrl("getIllegalQueryUrl", "url:" + HC_GET_REGULATION + "?user_id=" + username +
                "&user_from=" + USER_FROM);
        return url;
    }

    /**
     * Uses AES in ECB mode with PKCS5 padding. The key's bytes come from String.getBytes in the
     * default charset, and AES accepts only 16, 24 or 32 key bytes. Any failure is caught and
     * printed.
     */
    private static String encrypt(String input, String key) {
        byte[] crypted = null;
        try {
            SecretKeySpec skey = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance(("AES/ECB/PKCS5Padding"));
            cipher.init(Cipher.ENCRYPT_MODE, skey);
            // PKCS5 padding rounds up to 16-byte blocks. A 20-byte input gives 32 bytes, which
            // Base64 turns into 44 characters.
            crypted = cipher.doFinal(input.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String(Base64.encodeBase64(crypted));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_zx);
        init();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so it is released while the activity is
        // still tearing down.
        wv_content.destroy();
        super.onDestroy();
    }

    private void init() {
        wv_content = (WebView) findViewById(R.id.wv_content);
        mRlt = (RelativeLayout) findViewById(R.id.rlt_zhixundianzhang);
        pb_webView = (ProgressBar) findViewById(R.id.pb_webView);
        tv_dianzhang = (TextView) findViewById(R.id.tv_dianzhang);
        tv_changkongcishu = (TextView) findViewById(R.id.tv_changkongcishu);
        tv_dianzhang.setOnClickListener(this);
        wv_content.getSettings().setJavaScriptEnabled(true);
        wv_content.setWebViewClient(mWebViewClient);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (URL_ILLEGAL_QUERY.equals(url)) {
            url = getIllegalQueryUrl();
        }
        wv_content.loadUrl(url);
        wv_content.setWebChromeClient(mWebChromeClient);

        // A color of 0 means none was given. The status bar color is applied only on Lollipop (API
        // 21) and later, while the progress bar is tinted on any version.
        int color = getIntent().getIntExtra(EXTRA_COLOR, 0);
        if (color != 0) {
            Window window = getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(color);
            }
            pb_webView.setProgressDrawable(new ColorDrawable(color));
        }
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        mationInfo1 = (InfoMationInfo) getIntent().getSerializableExtra("InfoMationInfo");
        if (!VerifyUtils.isNull(title)) {
            findViewById(R.id.rl_title).setVisibility(View.VISIBLE);
            setTitle(title);
            // Only the detail title shows the like bar, and it reads mationInfo1. Callers using
            // this title must put the "InfoMationInfo" extra.
            if ("资讯详情".equals(title)) {
                mRlt.setVisibility(View.VISIBLE);
                tv_dianzhang.setText("" + mationInfo1.getLikeNum());
                tv_changkongcishu.setText("" + mationInfo1.getReadNum());
            } else {
                mRlt.setVisibility(View.GONE);
            }

        }

        String id = getIntent().getStringExtra(EXTRA_ID);
        mLike = getIntent().getStringExtra(EXTRA_LIKE);
        // Like state "1" shows the filled icon. setBounds is required because setCompoundDrawables
        // draws with the drawable's own bounds.
        if ("1".equals(mLike)) {
            Drawable nav_up = getResources().getDrawable(R.mipmap.social_good_s);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tv_dianzhang.setCompoundDrawables(nav_up, null, null, null);
        } else {
            Drawable nav_up = getResources().getDrawable(R.mipmap.social_good);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tv_dianzhang.setCompoundDrawables(nav_up, null, null, null);
        }

        if (!TextUtils.isEmpty(id)) {
            // Type "2" is sent on open. publishBean is not set here, so its 30028 message changes
            // the view only if a like reply has already stored one.
            HttpApi.getInstance().doGoodInfomation(id, "2", new OkHttpWrapper.HttpResultCallBack() {

                @Override
                public void httpResultCallBack(int tag, String result, int progress) {
                    if (checkResult(tag, result)) {
                        if (tag == 30028) {
                            mCommonHandler.sendEmptyMessage(tag);
                        }

                    }
                }
            });
        }


        LogUtils.showUrl("加载网页", getIntent().getStringExtra(EXTRA_URL));
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // Any resource the page loads whose address contains "close=close" closes the screen.
            // "close=logout" hands the session to BaseApplication.sidInvalid.
            if (url.indexOf("close=close") != -1) {
                finish();
            } else if (url.indexOf("close=logout") != -1) {
                BaseApplication.sidInvalid(WebInformationActivity.this);
            }
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is hidden at 96 or above. Lower values show it again if hidden and update
            // it, so a new navigation brings it back.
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
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果是返回键,退出
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first walks the WebView history and only finishes when there is none. The key
            // is consumed in both cases.
            if (wv_content.canGoBack()) {
                wv_content.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 点赞
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dianzhang:
                // A page already marked liked only shows a toast. Otherwise the filled icon is
                // shown before the request returns.
                if ("1".equals(mLike)) {
                    CommonDialog.showToast(this, false, "已点赞！");
                    return;
                }
                Drawable nav_up = getResources().getDrawable(R.mipmap.social_good_s);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                tv_dianzhang.setCompoundDrawables(nav_up, null, null, null);
                if (mationInfo1 != null) {
                    HttpApi.getInstance().doGoodInfomation(mationInfo1.getId(), "1", new OkHttpWrapper.HttpResultCallBack() {

                        @Override
                        public void httpResultCallBack(int tag, String result, int progress) {
                            if (checkResult(tag, result)) {
                                if (tag == 30028) {
                                    Gson gson = new Gson();
                                    publishBean = gson.fromJson(result, PublishBean.class);
                                    mCommonHandler.sendEmptyMessage(tag);
                                }

                            }
                        }
                    });
                }

                break;
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        if (msg.what == 30028) {

            if (publishBean != null) {
                // The reply's obj is shown as the new count text. Setting mLike to "1" blocks
                // further like taps on this page.
                tv_dianzhang.setText(publishBean.getObj());
                mLike = "1";
            }
        }
    }

}

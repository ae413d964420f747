/*
 * Hosts a share page in a WebView and turns the page's own link navigations into share requests.
 * When the page navigates to a URL containing "=", the text after the first "=" becomes the share
 * time. For share types 1 and 2 the navigation is cancelled and a sharePosition request is sent
 * instead. Results come back through mHttpResultCallBack, which parses tag 10009 into mSpbBean and
 * tag 20048 into objBean, then posts the tag so messageCallBack builds the share link. The biaoshi
 * extra picks the channel, and when a secret key is on, a dialog shows the key first and
 * onClickCallBack finishes the share.
 */
package com.renvadex.activity.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.activity.accounts.ShareQRCode;
import com.renvadex.fragment.CarControlFragment;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.H5ShareBean;
import com.renvadex.bean.ResultBean;
import com.renvadex.bean.SharePositionBean;
import com.renvadex.net.HttpApi;
import com.renvadex.net.ThirdPartyApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.LanguageUtil;
import com.renvadex.utils.LogUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.DialogInput;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WebControlActivity extends BaseActivity implements CommonDialog.OnClickCallBack {
    /**
     * Key of a string code choosing the share channel. Codes differ by share type: for vehicle
     * control "0" and "2" go to WeChat, "3" to a QR page, "4" to SMS and "5" to a mini program;
     * for location sharing "0" to "3" pick WeChat or QQ targets.
     */
    public static final String BIAO_SHI = "biaoshi";
    public static final String EXTRA_COLOR = "color";
    public static final String EXTRA_TITLE = "title";
    /**
     * Its value "type" is the key onCreate parses into share_type.
     */
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_URL = "url";
    public static final String URL_REGIST_PROTOCOL = "https://app.carlink.example/android/sysh5/login/toProtocol?name=\u4e00\u53f7\u4fdd\u9556";
    /**
     * Share link last built by messageCallBack and reused by onClickCallBack after the key dialog
     * is confirmed.
     */
    private String api;
    private String biaoshi;
    private CarControlFragment carControlActivity;
    private ClipboardManager clipboard;
    private String content;
    private DialogInput dialogInput;
    private String h5url;
    /**
     * 0 when the intercepted URL contains "controlTime", otherwise 1; sent on as the isMap or "i"
     * parameter of share links.
     */
    private int isMap;
    /**
     * Set from a tag 10009 result; the 20048 branch and onClickCallBack read its id, so they
     * depend on that result having arrived.
     */
    private SharePositionBean mSpbBean;
    private H5ShareBean.ObjBean objBean;
    private ProgressBar pb_webView;
    private ResultBean shareResultBean;
    /**
     * 1 means vehicle control and 2 location sharing; with any other value intercepted URLs load
     * normally.
     */
    private int share_type;
    /**
     * Text after the first "=" of the intercepted URL, passed to sharePosition and ControlShare.
     */
    private String time;
    private WebView wv_content;
    /**
     * Default share title, overwritten in messageCallBack before any share is sent.
     */
    private String tetle = "车辆控制共享";
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String share = url.toString();
            if (share.contains("=")) {
                String[] split = share.split("=", -1);
                if (share.contains("controlTime")){
                    isMap = 0;
                }else {
                    isMap = 1;
                }
                time = split[1];
                // Both types send the same request; the 10009 handler later branches on
                // share_type. Returning true keeps the WebView on the current page.
                if (1 == share_type) {
                    //车辆控制
                    HttpApi.getInstance().sharePosition(mHttpResultCallBack, time);
                    return true;
                } else if (2 == share_type) {
                    //位置共享
                    HttpApi.getInstance().sharePosition(mHttpResultCallBack, time);
                    return true;
                }
            }
            // URLs without "=", or other share types, are loaded by the WebView as usual.
            return false;
        }
    };
    public OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            // Only results that checkResult accepts are parsed; the tag tells which reply arrived.
            if (checkResult(tag, result)) {
                if (tag == 20048) {
                    Gson gson = new Gson();
                    H5ShareBean h5ShareBean = gson.fromJson(result, H5ShareBean.class);
                    objBean = h5ShareBean.getObj();
                    // Only the tag is posted; the parsed bean stays in a field that
                    // messageCallBack reads when the message is handled.
                    mCommonHandler.sendEmptyMessage(tag);
                } else if (tag == 10009) {
                    mSpbBean = GsonUtils.jsonToBean(result, SharePositionBean.class);
                    mCommonHandler.obtainMessage(tag).sendToTarget();
                }
            }
        }
    };
    /**
     * 用来作为webView webChromeClient监测用的
     * 加载webView的进度
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // From 96 on the bar is hidden; at 50 it is shown again if hidden and set to 50.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // A missing or non-numeric "type" extra makes Integer.valueOf throw, so callers must pass
        // a numeric string.
        share_type = Integer.valueOf(getIntent().getStringExtra("type"));
        init();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        wv_content.destroy();
        super.onDestroy();
    }

    private void init() {
        wv_content = findViewById(R.id.wv_content);
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        pb_webView = findViewById(R.id.pb_webView);
        wv_content.getSettings().setJavaScriptEnabled(true);

        // With this client set, link navigations inside the page reach shouldOverrideUrlLoading.
        wv_content.setWebViewClient(mWebViewClient);
        Log.d("EXTRA_URL", "" + getIntent().getStringExtra(EXTRA_URL));
        wv_content.loadUrl(getIntent().getStringExtra(EXTRA_URL));
        wv_content.setWebChromeClient(mWebChromeClient);
        biaoshi = getIntent().getStringExtra(BIAO_SHI);
        // A color of 0 means no tint. The status bar is only colored from Lollipop on, where
        // setStatusBarColor exists.
        int color = getIntent().getIntExtra(EXTRA_COLOR, 0);
        if (color != 0) {
            Window window = this.getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //状态栏颜色
                window.setStatusBarColor(color);
            }
            pb_webView.setProgressDrawable(new ColorDrawable(color));
        }

        String title = (getIntent().getStringExtra(EXTRA_TITLE));
        // The title bar is made visible only when a title extra is passed.
        if (!VerifyUtils.isNull(title)) {
            findViewById(R.id.rl_title).setVisibility(View.VISIBLE);
            setTitle(title);
        }
        LogUtils.showUrl("加载网页", getIntent().getStringExtra(EXTRA_URL));
    }

    /**
     * Copies the key to the clipboard only when it is non-null and non-empty, but always shows the
     * dialog. Its button calls onClickCallBack on this activity, which completes the share.
     */
    private void shareHint(String id) {
        //保存到粘贴板
        if (null != id && id.length() > 0) {
            ClipData clip = ClipData.newPlainText("text", id.trim());
            clipboard.setPrimaryClip(clip);
        }
        CommonDialog dialog = new CommonDialog(this, "本次分享口令密码为" + id + ",已复制到粘贴板,也可在分享记录管理查看!", "知道了", this);
        dialog.show();
    }

    @Override
    public void messageCallBack(Message msg) {
       super.messageCallBack(msg);
        // Vehicle-control share: needs objBean from the 20048 reply and mSpbBean from the earlier
        // 10009 reply.
        if (msg.what == 20048) {
            if (objBean != null) {
                String id = objBean.getId();
                String carnum = SPAccounts.getString("carNum", "");
                try {
                    // Encoded twice, so a space becomes "+" and then "%2B".
                    h5url = URLEncoder.encode(URLEncoder.encode(carnum, "utf-8"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                //base64编码
                String shareId = Base64.encodeToString(id.getBytes(), Base64.NO_WRAP);
                String carNumber = Base64.encodeToString(carnum.getBytes(), Base64.NO_WRAP);
                int shareKeyState = 1;
                // A checked secret sets shareKeyState to 0 in the link, otherwise it stays 1.
                if(CarControlFragment.mIsCheckedSecret>0)shareKeyState=0;
                    //如果是做车辆控制
                    if ("0".equals(biaoshi) || "3".equals(biaoshi) || "4".equals(biaoshi)) {
                        tetle = AppUtils.getRes(R.string.share_dislog_msg3);
                        content = AppUtils.getRes(R.string.share_dislog_msg4) + carnum + AppUtils.getRes(R.string.share_dislog_msg5);
                        String url = "/static/carh5/carControl/yhbbIndex.html";
                        // Locale code 1 selects the English page.
                        if(LanguageUtil.getLocale(this) == 1){
                            url = "/static/carh5/carControl/yhbbIndexEN.html";
                        }
                        // Reads mSpbBean.getId(), so this needs the 10009 result stored first.
                        api = "https://app.carlink.example/android"+url+"?shareId=" + shareId + "&mapId=" + mSpbBean.getId() + "&name=qczk&shareKeyState="+shareKeyState+"&deviceId=" + SPAccounts.getString("carDId", "")+"&isMap="+isMap;
                    } else if ("2".equals(biaoshi)) {
                        tetle = AppUtils.getRes(R.string.share_dislog_msg3);
                        content = AppUtils.getRes(R.string.share_dislog_msg6);
                        api = "https://app.carlink.example/android/static/carh5/carControl/shareCar.html?shareId=" + shareId + "&carNumber=" + carNumber;
                    }
                // With a secret, the share waits for the key dialog; otherwise it is sent now and
                // the activity closes.
                if(CarControlFragment.mIsCheckedSecret>0){
                    shareHint(id);
                }else {
                    if ("0".equals(biaoshi)) {//分享到微信
                        ThirdPartyApi.shareToWX(this, 0, tetle, content, api);
                        finish();
                    } else if ("2".equals(biaoshi)) {
                        ThirdPartyApi.shareToWX(this, 0, tetle, content, api);
                        finish();
                    } else if ("3".equals(biaoshi)) {
                        Intent intent = new Intent(this, ShareQRCode.class);
                        intent.putExtra("title", "分享二维码");
                        intent.putExtra("share_address", api);
                        startActivity(intent);
                        finish();
                    } else if ("5".equals(biaoshi)) {
                        ThirdPartyApi.shareApplets(this, objBean.getId(), isMap, mSpbBean.getId());
                        finish();//跳转到小程序
                    }
                    // The SMS text is also put on the clipboard, and the smsto: intent pre-fills
                    // it as the message body.
                    if ("4".equals(biaoshi)) {//短信
                        String share_address = AppUtils.getRes(R.string.share_dislog_msg1) + "http://www.carlink.example/t.html?s=" + shareId + "&d=" + SPAccounts.getString("carDId", "") + "&m=" + mSpbBean.getId() + "&i=" + isMap + ","+AppUtils.getRes(R.string.share_dislog_msg2);
                        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        cm.setText(share_address);
                        Uri uri = Uri.parse("smsto:");
                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                        intent.setData(uri);
                        intent.putExtra("sms_body", share_address);//自动粘贴到短信页面
                        startActivity(intent);
                        finish();
                    }
                }

                // Set after each 20048 reply with a non-null objBean, whichever channel was used.
                CarControlFragment.mFirstGetShareRecordFlag=true;
            }
        } else if (msg.what == 10009) {
            //生成位置共享id
            if (mSpbBean == null) return;
            // Vehicle control needs a second request; its H5ShareBean reply is handled by the
            // 20048 branch.
            if (share_type == 1) {
                HttpApi.getInstance().ControlShare(mHttpResultCallBack, SPAccounts.getString("carDId", ""), time);
            } else {
                tetle = "位置共享";
                content = "接下来的时间里，你能通过这里查看到车的实时位置。";
                api = "https://app.carlink.example/android/carh5/carShareLocation/toShowShare?shareId=" + mSpbBean.getId() + "&name=qczk&deviceId=" + SPAccounts.getString("carDId", "");
                // Location share goes out here directly, with no key dialog.
                switch (biaoshi) {
                    case "1"://微信朋友圈
                        ThirdPartyApi.shareToWX(this, 1, tetle, content, api);
                        finish();
                        break;
                    case "0"://微信好友
                        ThirdPartyApi.shareToWX(this, 0, tetle, content, api);
                        break;
                    case "3"://QQ空间
                        ThirdPartyApi.shareToQQ(this, 1, tetle, content, api, null);
                        finish();
                        break;
                    case "2"://QQ好友
                        ThirdPartyApi.shareToQQ(this, 0, tetle, content, api, null);
                        finish();
                        break;
                }
                // Closes the activity after the switch in every case, including "0" and codes that
                // match no case.
                finish();
            }
        }
    }


    /**
     * 返回键：网页可后退时后退，否则关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back moves through the page's history first and closes the activity only when there
            // is none.
            if (wv_content.canGoBack()) {
                wv_content.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClickCallBack(CommonDialog commonDialog, View view, String content, int position) {
        // Runs after the key dialog, repeating the channel dispatch of messageCallBack with the
        // stored tetle, content and api.
        if ("0".equals(biaoshi)) {//分享到微信
            ThirdPartyApi.shareToWX(this, 0, tetle, this.content, api);
        } else if ("2".equals(biaoshi)) {
            ThirdPartyApi.shareToWX(this, 0, tetle, this.content, api);
        } else if ("3".equals(biaoshi)) {
            Intent intent = new Intent(this, ShareQRCode.class);
            intent.putExtra("title", "分享二维码");
            intent.putExtra("share_address", api);
            startActivity(intent);
        } else if ("5".equals(biaoshi)) {
            ThirdPartyApi.shareApplets(this, objBean.getId(), isMap, mSpbBean.getId());
        } else if ("4".equals(biaoshi)) {//短信
            // The Base64 share id is rebuilt here from objBean. Unlike the direct path, the SMS
            // text is not put on the clipboard; shareHint has already copied the key.
            String shareId = Base64.encodeToString(objBean.getId().getBytes(), Base64.NO_WRAP);
            String share_address = AppUtils.getRes(R.string.share_dislog_msg1) + "http://www.carlink.example/t.html?s=" + shareId + "&d=" + SPAccounts.getString("carDId", "") + "&m=" + mSpbBean.getId() + "&i=" + isMap + ","+AppUtils.getRes(R.string.share_dislog_msg2);
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("smsto:"));
            intent.putExtra("sms_body", share_address);//自动粘贴到短信页面
            startActivity(intent);
        }
        // The activity closes after any dialog click, even for codes that match no branch.
        finish();
    }
}

/*
 * Shows the about screen: a version label, a contact phone and company name, an update-status
 * hint, and rows that open web pages in WebActivity. onCreate shows the load dialog and requests
 * the latest app version. The response callback parses each reply by tag and posts a Message with
 * the same tag to mCommonHandler, so all view updates happen in messageCallBack. Tag 10050 carries
 * an AppVersionBean in msg.obj. Tag 20181210 carries no payload: the callback writes appCustom
 * first and then posts, and messageCallBack reads that field.
 */
package com.renvadex.activity.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.activity.main.WebActivity;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.AppVersionBean;
import com.renvadex.bean.QueryAppCustomInfoBean;
import com.renvadex.info.ApkInfo;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.service.UpdateService;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.UpDataUtils;

/**
 * Description: 关于我们
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_qrCode;
    private TextView tv_version;
    /**
     * Stays null until the tag 10050 message arrives, so tapping the update row before then does
     * nothing.
     */
    private AppVersionBean mAppVersionBean;
    private TextView tv_phone;
    private TextView tv_hint;
    private TextView tv_company;
    /**
     * Written by the response callback and read by messageCallBack and onClick. Null means no
     * custom info, and every reader then falls back to the fixed defaults.
     */
    private QueryAppCustomInfoBean.ObjBean.AppCustomBean appCustom;
    private TextView tv_disclaimer;
    private RelativeLayout rl_disclaimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        iv_qrCode = (ImageView) findViewById(R.id.iv_qrCode);
        tv_version = (TextView) findViewById(R.id.tv_version);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_disclaimer = (TextView) findViewById(R.id.tv_disclaimer);
        rl_disclaimer = (RelativeLayout) findViewById(R.id.rl_disclaimer);

        setTitle(R.string.my_fragment_about_us);

        findViewById(R.id.rl_phone).setOnClickListener(this);
        findViewById(R.id.rl_update).setOnClickListener(this);
        findViewById(R.id.rl_service_protocol).setOnClickListener(this);
        findViewById(R.id.rl_privacy_policy).setOnClickListener(this);
        rl_disclaimer.setOnClickListener(this);
        // Every message to messageCallBack dismisses this dialog, whichever tag it carries.
        mCommonLoadDialog.show();
        HttpApi.getInstance().getAppVersion(mHttpResultCallBack);

        // Example: app name "App" and VERSION_NAME "1.2" give "App 1.2". A tag 20181210 message
        // may later replace the app name with the custom one.
        tv_version.setText(getString(R.string.app_name) + " " + ApkInfo.VERSION_NAME);
        // These defaults stay on screen unless a tag 20181210 message supplies custom values.
        tv_phone.setText("0000-00000000");
        tv_company.setText("示例企业");

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_phone:
                // Dials whatever tv_phone currently shows, either the default or the custom phone.
                AppUtils.callPhone(this, tv_phone.getText().toString());
                break;
            case R.id.rl_update:
                // The update dialog opens only when the server version code is strictly greater
                // than the installed one and UpdateService is not already updating. For example,
                // server 12 against installed 12 does nothing.
                if (mAppVersionBean != null && mAppVersionBean.getVersionCode() > ApkInfo.VERSION_CODE && !UpdateService.sIsUpdating) {
                    UpDataUtils.updataDolag(AboutActivity.this, mAppVersionBean);
                }
                break;
            case R.id.rl_service_protocol:
                String companyName;
                String appName;
                // Company name and app name fall back separately: each uses its custom value if
                // non-empty, otherwise the default.
                if (appCustom != null) {
                    if (!TextUtils.isEmpty(appCustom.getCompanyName())) {
                        companyName = appCustom.getCompanyName();
                    } else {
                        companyName = "示例企业";
                    }
                    if (!TextUtils.isEmpty(appCustom.getAppName())) {
                        appName = appCustom.getAppName();
                    } else {
                        appName = getString(R.string.app_name);
                    }
                } else {
                    companyName = "示例企业";
                    appName = getString(R.string.app_name);
                }
                // Example: appName "A" and companyName "B" give a query of
                // "?appName=A&companyName=B".
                String url = "https://app.example/android/static/helpCenter/yhbbServiceAgreement.html?" +
                        "appName=" + Uri.encode(appName) + "&companyName=" + Uri.encode(companyName);

                Intent intent = new Intent(AboutActivity.this, WebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.rl_privacy_policy:
                Intent intent2 = new Intent(AboutActivity.this, WebActivity.class);
                intent2.putExtra("url", "https://app.example/static/helpCenter/privacy.html");
                startActivity(intent2);
                break;
            case R.id.rl_disclaimer:
                String url_disclaimer = "https://app.example/sysh5/login/toRelief?name=" + getString(R.string.app_name);
                Intent intent1 = new Intent(AboutActivity.this, WebActivity.class);
                // The title extra is stored as an int resource id, not as resolved text.
                intent1.putExtra("title", R.string.about_us_disclaimer);
                intent1.putExtra("url", url_disclaimer);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        mCommonLoadDialog.dismiss();
        if (msg.what == 10050) {
            mAppVersionBean = (AppVersionBean) msg.obj;
            // Uses the same strict comparison as onClick. A newer server version gives the blue
            // "found" hint; an equal or older one gives the gray hint.
            if (mAppVersionBean.getVersionCode() > ApkInfo.VERSION_CODE) {
                tv_hint.setText(AppUtils.getRes(R.string.tips_new_version_found));
                tv_hint.setTextColor(getResources().getColor(R.color.txt_blue));
            } else {
                tv_hint.setText(AppUtils.getRes(R.string.tips_new_version));
                tv_hint.setTextColor(getResources().getColor(R.color.txt_gray));
            }
        } else if (msg.what == 20181210) {
            // Keeps the defaults from onCreate when the reply held no obj.
            if (appCustom == null) {
                return;
            }
            // If the custom phone is empty, both phone and company revert to the defaults. The
            // company text is then set again by the check below, so its final value depends only
            // on companyName.
            if (!TextUtils.isEmpty(appCustom.getPhone())) {
                tv_phone.setText(appCustom.getPhone());
                tv_company.setText(appCustom.getCompanyName());
            } else {
                tv_phone.setText("0000-00000000");
                tv_company.setText("示例企业");
            }

            if (!TextUtils.isEmpty(appCustom.getCompanyName())) {
                tv_company.setText(appCustom.getCompanyName());
            } else {
                tv_company.setText("示例企业");
            }

            // Rebuilds the version label from the custom app name when there is one, keeping the
            // installed VERSION_NAME.
            if (!TextUtils.isEmpty(appCustom.getAppName())) {
                tv_version.setText(appCustom.getAppName() + " " + ApkInfo.VERSION_NAME);
            } else {
                tv_version.setText(getString(R.string.app_name) + " " + ApkInfo.VERSION_NAME);
            }

        }
    }


    /**
     * Only parses and forwards, so views are never touched here. Replies with any other tag are
     * dropped.
     */
    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            if (tag == 10050) {
                AppVersionBean appVersionBean = GsonUtils.jsonToBean(result, AppVersionBean.class);
                mCommonHandler.obtainMessage(tag, appVersionBean).sendToTarget();
            } else if (tag == 20181210) {
                // If the whole bean is null, appCustom keeps its previous value. If only obj is
                // null, appCustom is cleared. The message is posted in both cases.
                QueryAppCustomInfoBean mQueryAppCustomInfoBean = GsonUtils.jsonToBeanDirect(result, QueryAppCustomInfoBean.class);
                if (mQueryAppCustomInfoBean != null) {
                    QueryAppCustomInfoBean.ObjBean obj = mQueryAppCustomInfoBean.getObj();
                    if (obj != null) {
                        appCustom = obj.getAppCustom();
                    } else {
                        appCustom = null;
                    }
                }
                mCommonHandler.sendEmptyMessage(tag);

            }
        }
    };

}

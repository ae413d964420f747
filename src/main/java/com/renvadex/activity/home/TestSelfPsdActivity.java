/*
 * Checks a drawn gesture pattern before letting the caller continue. Each finished drawing becomes
 * a string of 1-based cell numbers. If a pattern is saved locally for the current userId, it is
 * compared on the device and a built reply is fed to httpResultCallBack; otherwise the server
 * checks it, and a server success saves the pattern locally. A 20032 result whose message is
 * exactly "成功！" sets RESULT_OK and finishes. The forgot link starts phone verification, and its
 * DESCRODE_OK2 result is passed straight back to this screen's caller.
 */
package com.renvadex.activity.home;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.activity.safesetup.PhoneAttestationActivity;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.PublishBean;
import com.renvadex.bean.SafeSetUpBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.LockView;

import java.util.List;

/***
 * 验证手势密码
 */
public class TestSelfPsdActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack {

    /**
     * Result code expected back from PhoneAttestationActivity, and reused when answering this
     * screen's caller.
     */
    private static final int DESCRODE_OK2 = 2017916;
    private int backPressCount = 0;
    private LockView mLkv;
    private SafeSetUpBean.ObjBean obj;
    private String strPassword;
    private TextView tv_chishu_biaoti;
    private PublishBean publishBean;
    private TextView tv_wj_psd;
    /**
     * Pattern awaiting local storage. It is non-empty only when the check went to the server, and
     * it is cleared after a success.
     */
    private String mSafePwd;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_self_pds);
        initView();
        isResume = false;
    }

    private void initView() {

        //请求安全设置状态

        HttpApi.getInstance().InquiryMemderSefeInformation(this);

        tv_chishu_biaoti = (TextView) findViewById(R.id.tv_chishu_biaoti);

        tv_wj_psd = (TextView) findViewById(R.id.tv_wj_psd);
        tv_wj_psd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_wj_psd.setOnClickListener(this);
        tv_wj_psd.setVisibility(View.VISIBLE);
        mLkv = (LockView) findViewById(R.id.lckview);

        mLkv.setOnDrawFinishedListener(new LockView.OnDrawFinishedListener() {
            @Override
            public boolean onDrawFinished(List<Integer> passPositions) {
                StringBuilder sb = new StringBuilder();
                for (Integer i : passPositions) {
                    // LockView reports 0-based cells, so cells 0, 4 and 8 give the string "159".
                    sb.append(i + 1);
                }

                strPassword = sb.toString();
                /**手势密码 每次校验用户密码时 先判断本地是否保存有 个人的userid的密码*/

                mCommonLoadDialog.show();

                String user_id = SPAccounts.getString("userId", "");
                // Saved patterns are keyed per user as userId + "_safePwd".
                String password = SPAccounts.getString(user_id + "_safePwd", "");

                // No saved pattern for this user, so the server checks it and mSafePwd keeps it
                // for saving on success.
                if (password.length() <= 0) {
                    //说明本地没有安全密码 调借口去校验输入的

                    mSafePwd = sb.toString();
                    HttpApi.getInstance().CheckUpSefePassword(TestSelfPsdActivity.this, mSafePwd);
                } else {
                    //校验是不是和本地密码
                    mSafePwd = "";

                    // The local result is built with the same shape as a server reply, so both
                    // paths go through the same parsing and messageCallBack. Setting mSafePwd to
                    // "" earlier keeps the local path from rewriting storage.
                    if (strPassword.length() > 0 && strPassword.equals(password)) {
                        //成功
                        httpResultCallBack(20032, "{\"status\":\"success\",\"message\":\"成功！\"}", -1);
                    } else {
                        //失败
                        httpResultCallBack(20032, "{\"status\":\"failed\",\"message\":\"安全密码不正确\"}", -1);
                    }
                }


                return true;

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onBackPressed() {

        // The first press only warns and sets the counter to 1. The next press, however much
        // later, finishes the screen, sends the task to the background and resets the counter.
        if (backPressCount == 0) {
            backPressCount++;
            CommonDialog.showToast(this, false, "再按一次退出");

        } else {
            if (backPressCount == 1) {
                backPressCount--;
                finish();
                moveTaskToBack(true);

            } else {
                backPressCount = 0;
                super.onBackPressed();
            }

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the one used by the forgot-password link in onClick.
        if (requestCode == 2 && resultCode == DESCRODE_OK2 && data != null) {
            // The "date" extra is forwarded unchanged to this screen's caller.
            String date = data.getExtras().getString("date");
            //直接finish掉页面
            Intent intent = new Intent();
            intent.putExtra("date", date);
            setResult(DESCRODE_OK2, intent);
            finish();

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wj_psd:
                startActivityForResult(new Intent(this, PhoneAttestationActivity.class), 2);
                break;
        }
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        if (checkResult(tag, result)) {
            mCommonLoadDialog.dismiss();

            if (tag == 20032) {
                /*手势校验*/
                Gson gson = new Gson();
                publishBean = gson.fromJson(result, PublishBean.class);
                // Counts as success if the status contains "success" or the message contains "成功".
                if (publishBean.getStatus().contains("success") || publishBean.getMessage().contains("成功")) {
                    /**请求成功*/
                    //安全密码da存储
                    if (mSafePwd != null && mSafePwd.length() > 0) {
                        String user_id = SPAccounts.getString("userId", "");
                        SPAccounts.put(user_id + "_safePwd", mSafePwd);
                    }

                    mSafePwd = null;

                }
                // Posted whatever the outcome; messageCallBack decides whether to finish.
                mCommonHandler.sendEmptyMessage(tag);


            } else if (tag == 20030) {

                Gson gson = new Gson();
                SafeSetUpBean upBean = gson.fromJson(result, SafeSetUpBean.class);
                obj = upBean.getObj();
                mCommonHandler.sendEmptyMessage(tag);

            }
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        if (msg.what == 20032) {

            // Needs the message to equal "成功！" exactly, a stricter test than the contains checks
            // in httpResultCallBack.
            if (publishBean != null && "成功！".equals(publishBean.getMessage())) {

                // Empties the RZ_SHOW_PSD setting before reporting RESULT_OK.
                SPSettings.put("RZ_SHOW_PSD", "");
                setResult(RESULT_OK);
                finish();
            }
        } else if (msg.what == 20030) {

        }
    }
}

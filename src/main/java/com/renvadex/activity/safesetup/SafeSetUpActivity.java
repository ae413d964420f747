/*
 * Shows the security settings screen and, on each resume while no security password is known, asks
 * the server for the member's security information. The reply arrives in httpResultCallBack, is
 * parsed into objBean and passed through mCommonHandler to messageCallBack, which stores the
 * serial number and password and shows or hides the extra row. mStateConnected ties these steps to
 * the click handlers. While it is 0, a tap only shows a toast. While it is negative, a tap
 * re-sends the request. Once it is 1 and the password is empty, a tap on a password row opens the
 * bind-phone dialog. Rows that already have what they need start their screens directly.
 */
package com.renvadex.activity.safesetup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.SafeSetUpBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.AppUtils;
import com.renvadex.widget.CommonDialog;

/**
 * 安全设置
 */

public class SafeSetUpActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack {
    private RelativeLayout rlt_sz_ys;
    /**
     * Last parsed server payload; it is written in the network callback and read in
     * messageCallBack after the handler hop.
     */
    private SafeSetUpBean.ObjBean objBean;
    /**
     * serialNo and password come from objBean and are forwarded as extras to
     * ReviseEntryPasswordActivity; while password is empty, every resume fetches again.
     */
    private String serialNo;
    private String password;
    /**
     * Bind-phone prompt; its right button is handled by mOnClickCallBack.
     */
    private CommonDialog mDialog1;
    // 0: 请求中, <0: 请求失败, 1: 已获取
    private int mStateConnected;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_safe_set_up);   /////////加载xml文件
        //////////////////////初始化控件///////////
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initDate();
    }

    private void initDate() {
        // Fetching on resume picks up a password set on a screen opened from here, and once a
        // password is held no further request is made. State 0 marks this as a quiet load, so
        // messageCallBack will not pop the bind-phone dialog for it.
        if (password == null || password.length() <= 0) {
            mCommonLoadDialog.show();
            mStateConnected = 0;
            HttpApi.getInstance().InquiryMemderSefeInformation(this);
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {

        setTitle(R.string.my_fragment_safe_setting);
        ///////修改密码////////////
        findViewById(R.id.rlt_xg_mm).setOnClickListener(this);
        //////////设置安全密码///////
        findViewById(R.id.rlt_sz_aqmm).setOnClickListener(this);
        findViewById(R.id.rl_resetting).setOnClickListener(this);
        findViewById(R.id.rl_transmitter).setOnClickListener(this);
        rlt_sz_ys = (RelativeLayout) findViewById(R.id.rlt_sz_ys);
        rlt_sz_ys.setOnClickListener(this);
        // Hidden until a reply carries a non-empty security password.
        rlt_sz_ys.setVisibility(View.GONE);
        //////////////////对话框///////////
        mDialog1 = new CommonDialog(this, AppUtils.getRes(R.string.tips_bind_this_phone), AppUtils.getRes(R.string.cancel), AppUtils.getRes(R.string.entry_settings), mOnClickCallBack);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlt_xg_mm: //修改密码跳转
                startActivity(new Intent(this, ReviseNserPasswordActivity.class));
                break;
            case R.id.rlt_sz_aqmm://设置安全密码
                if (TextUtils.isEmpty(password)) {   ///////如果空
                    inquiryMemderSefeInformation();
                } else {
                    startActivity(new Intent(this, ReviseEntryPasswordActivity.class).putExtra("serialNo", serialNo).putExtra("password", password));
                }
                break;
            case R.id.rlt_sz_ys:
                // Differs from the set-password launch only by the extra ReviseEntry.
                startActivity(new Intent(this, ReviseEntryPasswordActivity.class).putExtra("serialNo", serialNo).putExtra("password", password).putExtra("ReviseEntry", "hehe"));
                break;
            case R.id.rl_resetting:   ///////////重置绑定  ////////////
                if (TextUtils.isEmpty(password)) {
                    inquiryMemderSefeInformation();
                } else {
                    // Same target screen again, marked by the reset extra holding the
                    // reset-binding string.
                    startActivity(new Intent(this, ReviseEntryPasswordActivity.class).putExtra("serialNo", serialNo).putExtra("password", password).putExtra("reset", AppUtils.getRes(R.string.safe_setting_reset_bound)));
                }
                break;
            case R.id.rl_transmitter:
                startActivity(new Intent(this, RadioTransmitterActivity.class));
                break;
            default:
                break;
        }
    }

    /***
     * 查询安全信息，或提示绑定手机
     */
    private void inquiryMemderSefeInformation() {

        // A retry leaves the state negative instead of setting 0, so when its reply succeeds
        // messageCallBack shows the bind-phone dialog at once.
        if (mStateConnected == 0) {  ////////如果请求数据中
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.tips_later_on));
        } else if (mStateConnected < 0) {  //////请求失败，重新请求
            mCommonLoadDialog.show();
            HttpApi.getInstance().InquiryMemderSefeInformation(this);
        } else {
            mDialog1.show();
        }

    }

    private CommonDialog.OnClickCallBack mOnClickCallBack = new CommonDialog.OnClickCallBack() {
        @Override
        public void onClickCallBack(CommonDialog commonDialog, View v, String content, int index) {
            // Only the right button of mDialog1 acts; any other button or dialog falls through.
            if (v.getId() == R.id.bt_hintRight && commonDialog == mDialog1) {
                startActivity(new Intent(SafeSetUpActivity.this, BindingPhoneActivity.class));
            }
        }
    };

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        if (!checkResult(tag, result)) {
            mCommonLoadDialog.dismiss();
            // A negative state lets the next tap on a password row resend the request.
            mStateConnected = -1;
        } else {
            mCommonLoadDialog.dismiss();
            if (tag == 20030) {
                Gson gson = new Gson();
                // Parsed here in the callback; UI changes wait for the handler message with the
                // same tag, 20030.
                SafeSetUpBean upBean = gson.fromJson(result, SafeSetUpBean.class);
                objBean = upBean.getObj();
                mCommonHandler.sendEmptyMessage(tag);
            }
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        if (msg.what == 20030) {
            if (objBean != null) {
                serialNo = objBean.getSerialNo();
                password = objBean.getSecurityPwd();
                if (TextUtils.isEmpty(password)) {   ///////如果空
                    rlt_sz_ys.setVisibility(View.GONE);
                } else {
                    rlt_sz_ys.setVisibility(View.VISIBLE);
                }
                // Example: the first load from onResume (state 0) updates quietly, while a retry
                // started from a tap (state -1) ends with the dialog shown; either way the state
                // becomes 1 afterwards.
                if (mStateConnected != 0) { ////////////如果不为0
                    mDialog1.show(); ////////显示
                }
                mStateConnected = 1;
            } else {
                // A reply without obj counts as failed, so the next tap retries.
                mStateConnected = -1;
                CommonDialog.showToast(this, false, AppUtils.getRes(R.string.server_exception));
            }

        }

    }


}

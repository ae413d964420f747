/*
 * Runs the phone-binding screen in one of two modes, picked by the "strPassword" intent extra.
 * With no password it only forwards the user to ReviseEntryPasswordActivity and closes. With a
 * password it reads the device ID and sends the rebind request with it. On reply tag 20059 it
 * stores that ID locally, parses the server message and posts the tag to mCommonHandler, and
 * messageCallBack then toasts the message and finishes. The field mBondDeviceid carries the ID
 * from the click to the reply.
 */
package com.renvadex.activity.safesetup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.PublishBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.DeviceUtils;
import com.renvadex.widget.CommonDialog;

/**
 * 绑定手机，新绑定、重新绑定
 */
public class BindingPhoneActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack {

    private TextView mImv;
    private Button mBut;
    private String strPassword;//密码
    private String carcontrol;

    private String mBondDeviceid;//保存绑定手机串号
    private PublishBean publishBean;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone);
        initView();
        // An empty or absent extra selects new-binding mode and any non-empty value selects reset
        // mode; onClick tests the same field again, so title, button text and action always agree.
        strPassword = getIntent().getStringExtra("strPassword");

        carcontrol = getIntent().getStringExtra("carcontrol");
        if (TextUtils.isEmpty(strPassword)) {
            setTitle(R.string.bind_phone_settings);
            mBut.setText(R.string.determine_binding);
            mImv.setText(R.string.tips_enable_binding_mobile_phone);
        } else {
            setTitle(R.string.reset_phone_settings);
            mBut.setText(R.string.confirm_reset);
            mImv.setText(R.string.tips_reset_bound_phone);
        }
    }

    private void initView() {
        mImv = (TextView) findViewById(R.id.tv_binding_jies);
        mBut = (Button) findViewById(R.id.bt_binding);
        mBut.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_binding:
                if (TextUtils.isEmpty(strPassword)) {
                    startActivity(new Intent(BindingPhoneActivity.this, ReviseEntryPasswordActivity.class).putExtra("carcontrol", "车"));
                    finish();
                } else {//密码存在 走重新绑定


                    // Kept in a field because the reply callback saves this same ID once the
                    // server answers.
                    mBondDeviceid = DeviceUtils.getIMEI(this);
                    mCommonLoadDialog.show();
                    HttpApi.getInstance().ReSetMemderSefeInformation(this, mBondDeviceid);
                }
                break;
        }
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        // The loading dialog is dismissed only inside this branch, when checkResult returns true.
        if (checkResult(tag, result)) {
            mCommonLoadDialog.dismiss();
            switch (tag) {
                case 20059://重新绑定手机串号

                    //绑定成功后在本地存储此串号
                    SPAccounts.put("bond_phone_device", mBondDeviceid);

                    Gson gson = new Gson();
                    publishBean = gson.fromJson(result, PublishBean.class);

                    mCommonHandler.sendEmptyMessage(tag);
                    break;

                default:
                    break;
            }

        }

    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            case 20059://重新绑定手机串号
                // publishBean is set in httpResultCallBack before the tag is posted; if parsing
                // produced null, no toast is shown and the screen stays open.
                if (publishBean != null) {
                    CommonDialog.showToast(BindingPhoneActivity.this, true, publishBean.getMessage());
                    finish();
                }
                break;
        }
    }

}

/*
 * Verifies the user by SMS code before a security-password reset. onCreate requests a code for the
 * account saved under "accounts" and stores the server's reply object in result1. The submit
 * button compares the typed code with result1 and, on a match, opens ReviseEntryPasswordActivity
 * for a result. When that screen returns with DESCRODE_OK2, its "date" extra is passed back to
 * this screen's caller with the same code.
 */
package com.renvadex.activity.safesetup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.SmsBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.CountDownButton;

/**
 * 验证绑定手机，短信验证
 */

public class PhoneAttestationActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack {

    private CountDownButton mCDB;
    private Button mButton;
    private EditText mEdt;
    private TextView mtv;
    /**
     * result1 stays null until a 10000 reply arrives, so any submit before then fails the check.
     */
    private String password, result1;
    /**
     * Only a result carrying this code is forwarded to the caller, and it is forwarded with the
     * same code.
     */
    private static final int DESCRODE_OK2 = 2017916;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_attestation);
        isResume = false;
        password = getIntent().getStringExtra("password");
        initView();
        initDate();

    }

    /**
     * Runs at start and on each press of the resend button. Each run calls setCountDown(60) and
     * sends a fresh request, and a later reply overwrites result1.
     */
    private void initDate() {
        mCDB.setCountDown(60);

        mCommonLoadDialog.show();
        HttpApi.getInstance().getVerifyCode_resetSecret(SPSettings.getString("accounts",""),this);

    }


    private void initView() {
        {
            setTitle(R.string.reset_security_password);
            mtv = (TextView) findViewById(R.id.tv_phone_name);
            mEdt = (EditText) findViewById(R.id.edt_phone_news);
            mCDB = (CountDownButton) findViewById(R.id.bt_phone_new);
            mButton = (Button) findViewById(R.id.bt_phone_tj);
            mCDB.setOnClickListener(this);
            mButton.setOnClickListener(this);
            mtv.setText(AppUtils.getRes(R.string.tips_verify_sms1) + SPSettings.getString("accounts","") + AppUtils.getRes(R.string.tips_verify_sms2));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_phone_new:
                initDate();
                break;
            case R.id.bt_phone_tj:
                if(init()){
                    startActivityForResult(new Intent(PhoneAttestationActivity.this,ReviseEntryPasswordActivity.class),1);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code, or a null data intent, leaves this screen open.
        if (requestCode == 1 && resultCode == DESCRODE_OK2) {

            if (data != null) {
                String date = data.getExtras().getString("date"); //得到新Activity 关闭后返回的数据
                Intent intent = new Intent();
                intent.putExtra("date", date);
                setResult(DESCRODE_OK2, intent);
                finish();
            }

        }

    }

    /**
     * Returns true only when the trimmed input is non-empty and equals result1. For example, input
     * " 4821 " with result1 "4821" passes, while any input typed before the code reply arrives
     * shows the incorrect-code toast.
     */
    private boolean init() {
        boolean flag = false;
        if (TextUtils.isEmpty(mEdt.getText().toString().trim())) {
            CommonDialog.showToast(PhoneAttestationActivity.this, false, AppUtils.getRes(R.string.code_is_empty));
        } else {
            if (result1 != null && result1.length() > 0) {
                if (result1.equals(mEdt.getText().toString().trim())) {
                    flag = true;
                } else {
                    CommonDialog.showToast(PhoneAttestationActivity.this, false, AppUtils.getRes(R.string.incorrect_input_code));
                }
            } else {
                CommonDialog.showToast(PhoneAttestationActivity.this, false, AppUtils.getRes(R.string.incorrect_input_code));
            }

        }
        return flag;
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {

        // The loading dialog shown in initDate is dismissed only when checkResult accepts the
        // reply.
        if (checkResult(tag, result)) {
            mCommonLoadDialog.dismiss();
            switch (tag) {
                case 10000:
                    SmsBean resultBean = GsonUtils.jsonToSmsBean(result);
                    result1 = resultBean.getObj();
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
            }

        }

    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        // Tag 10000 needs no UI work here, because the code is already stored in result1 by the
        // time the message arrives.
        switch (msg.what) {
            case 10000:

                break;
        }
    }
}

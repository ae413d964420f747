package com.renvadex.activity.accounts;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.ResultBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.CountDownButton;

/**
 * 找回密码 (first step): sends a verification code to the phone (HttpApi.getVerifyCodeFind, whose
 * answer carries the code in result) and, once the code typed in matches, opens
 * ResettingPasswordActivity for that phone. Its result (the "accounts" and "passowrd" extras)
 * goes back unchanged to the caller, LoginActivity.
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack {

    private final int REQUEST_RESETTING = 100;

    private EditText et_cellPhone;
    private EditText et_verifyCode;
    private CountDownButton bt_get;
    /** the phone the code was sent to, and that code */
    private String mCellPhone;
    private String mVerifyCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        isResume = false;
        et_cellPhone = (EditText) findViewById(R.id.et_cellPhone);
        et_verifyCode = (EditText) findViewById(R.id.et_verifyCode);
        bt_get = (CountDownButton) findViewById(R.id.bt_get);
        bt_get.setOnClickListener(this);
        findViewById(R.id.bt_next).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        setTitle("找回密码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_get:
                getVerifyCode();
                break;
            case R.id.bt_next:
                next();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void getVerifyCode() {
        String cellPhone = et_cellPhone.getText().toString().trim();
        if (VerifyUtils.isNull(cellPhone)) {
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.tips_input_phone));
        } else if (!VerifyUtils.isCellPhone(cellPhone)) {
            CommonDialog.showToast(this, false, "手机号格式错误");
        } else {
            mCellPhone = cellPhone;
            mVerifyCode = null;
            mCommonLoadDialog.show();
            HttpApi.getInstance().getVerifyCodeFind(cellPhone, this);
        }
    }

    private void next() {
        String cellPhone = et_cellPhone.getText().toString().trim();
        String verifyCode = et_verifyCode.getText().toString().trim();
        if (VerifyUtils.isNull(cellPhone)) {
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.tips_input_phone));
        } else if (VerifyUtils.isNull(verifyCode)) {
            CommonDialog.showToast(this, false, "请输入验证码");
        } else if (mVerifyCode == null || !cellPhone.equals(mCellPhone) || !verifyCode.equals(mVerifyCode)) {
            CommonDialog.showToast(this, false, "请输入正确验证码");
        } else {
            Intent intent = new Intent(this, ResettingPasswordActivity.class);
            intent.putExtra("mCellPhone", mCellPhone);
            startActivityForResult(intent, REQUEST_RESETTING);
        }
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        if (checkResult(tag, result) && tag == 10018) {
            ResultBean resultBean = GsonUtils.jsonToResultBean(result);
            mCommonHandler.obtainMessage(tag, resultBean).sendToTarget();
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        if (msg.what == 10018) {
            mCommonLoadDialog.dismiss();
            ResultBean resultBean = (ResultBean) msg.obj;
            if (resultBean != null && "success".equals(resultBean.getStatus())) {
                mVerifyCode = resultBean.getResult();
                CommonDialog.showToast(this, true, "发送成功");
                bt_get.setCountDown(30);
            } else {
                String message = resultBean == null ? null : resultBean.getMessage();
                CommonDialog.showToast(this, false, VerifyUtils.isNull(message) ? "验证码发送失败" : message);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RESETTING && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}

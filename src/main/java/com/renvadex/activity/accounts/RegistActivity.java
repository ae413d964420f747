/*
 * Runs the phone-number registration screen and reports the outcome to the screen that launched
 * it. At start it asks the server for optional tip content and builds the duplicate-account
 * dialog. The code button first checks the number. A free number then gets either the tip dialog
 * or a direct code request, and a taken number gets the dialog offering a password change. regist
 * checks every field against the stored code and posts the registration. Replies go through
 * httpResultCallBack to mCommonHandler and then messageCallBack, and the screen finishes with
 * RESULT_OK, carrying the credentials or "forget" in EXTRA_OTHER.
 */
package com.renvadex.activity.accounts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.crjzk.main.R;
import com.renvadex.activity.main.WebActivity;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.Content;
import com.renvadex.bean.ResultBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.CountDownButton;

/**
 * 注册页面
 *
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, OkHttpWrapper.HttpResultCallBack {
    private CheckBox cb_agree;
    /**
     * Show/hide toggles for the password field and for the confirmation field.
     */
    private CheckBox check_box_1;
    private CheckBox check_box_2;
    private CountDownButton bt_get;
    private EditText et_cellPhone;
    private EditText et_verifyCode;
    private EditText et_password;
    private EditText et_password_confirm;
    private String mPassword;
    private String mCellPhone;
    /**
     * Overwritten by the result field of every 10000, 10001 and 10002 reply, not only the code
     * reply. Because the check runs before the code request, the code reply is normally the last
     * one to set it.
     */
    private String mVerifyCode;

    private CommonDialog changePwdDialog;
    private CommonDialog contentDialog;
    /**
     * Null until the content reply (30050) is parsed. The tip dialog is only used when it exists
     * and getObj().isIsTips() is true.
     */
    private Content customContent;
    /**
     * Result extras: the phone and password after a successful registration, plus EXTRA_OTHER set
     * to "" then, or to "forget" when the user chooses to change the password.
     */
    public static final String EXTRA_ACCOUNTS = "accounts";
    public static final String EXTRA_PASSOWRD = "passowrd";
    public static final String EXTRA_OTHER = "other";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        isResume = false;
        init();
    }

    private void init() {
        et_password_confirm = (EditText) findViewById(R.id.et_password_confirm);
        et_cellPhone = (EditText) findViewById(R.id.et_cellPhone);
        et_verifyCode = (EditText) findViewById(R.id.et_verifyCode);
        et_password = (EditText) findViewById(R.id.et_password);
        bt_get = (CountDownButton) findViewById(R.id.bt_get);
        cb_agree = (CheckBox) findViewById(R.id.cb_agree);
        bt_get.setOnClickListener(this);
        findViewById(R.id.tv_protocol).setOnClickListener(this);
        findViewById(R.id.bt_regist).setOnClickListener(this);
        check_box_1 = (CheckBox) findViewById(R.id.check_box_1);
        check_box_1.setOnCheckedChangeListener(this);
        check_box_2 = (CheckBox) findViewById(R.id.check_box_2);
        check_box_2.setOnCheckedChangeListener(this);
        setTitle(R.string.register);
        // If this reply has not arrived when the phone check succeeds, customContent is still null
        // and the code is requested without the tip dialog.
        HttpApi.getInstance().queryContent(this);
        // Its right button ("去修改密码") is handled in mOnClickCallBack, which finishes the screen
        // with "forget".
        changePwdDialog = new CommonDialog(this, "该账号已存在! 不能重复注册!", AppUtils.getRes(R.string.dialog_confirm), "去修改密码", mOnClickCallBack);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_get:
                // The code button starts with the duplicate check. getVerifyCode runs only after
                // the number is found free, either directly or through the tip dialog.
                verifyCellPhone();
                break;
            case R.id.tv_protocol:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "协议内容");
                intent.putExtra("url", "https://app.example/android/sysh5/login/toProtocol?name=车人甲");
                startActivity(intent);
                break;
            case R.id.bt_regist:
                regist();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The two toggles share this listener, so the view id picks which field to switch.
        if (buttonView.getId() == check_box_1.getId()) {
            if (isChecked) {
                et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // 切换后将EditText光标置于末尾
            et_password.setSelection(et_password.getText().length());
        } else if (buttonView.getId() == check_box_2.getId()) {
            if (isChecked) {
                et_password_confirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                et_password_confirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // 切换后将EditText光标置于末尾
            et_password_confirm.setSelection(et_password_confirm.getText().length());
        }
    }

    /**
     * 校验手机号
     */
    public void verifyCellPhone() {
        // Not stored in mCellPhone; regist reads the field again when it submits.
        String cellPhone = et_cellPhone.getText().toString();
        if (VerifyUtils.isNull(cellPhone)) {
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.tips_input_phone));
        } else if (!VerifyUtils.isCellPhone(cellPhone)) {
            CommonDialog.showToast(this, false, "手机号格式错误");
        } else {
            mCommonLoadDialog.show();
            HttpApi.getInstance().verifyCellPhone(cellPhone, this);
        }
    }

    public void getVerifyCode() {
        String cellPhone = et_cellPhone.getText().toString();
        if (VerifyUtils.isNull(cellPhone)) {
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.tips_input_phone));
        } else if (!VerifyUtils.isCellPhone(cellPhone)) {
            CommonDialog.showToast(this, false, "手机号格式错误");
        } else {
            mCommonLoadDialog.show();
            HttpApi.getInstance().getVerifyCode(cellPhone, this);
        }
    }

    /**
     * 注册
     */
    public void regist() {
        mCellPhone = et_cellPhone.getText().toString();
        if (VerifyUtils.isNull(mCellPhone)) {
            CommonDialog.showToast(this, false, "请输入正确手机号");
        } else if (!VerifyUtils.isCellPhone(mCellPhone)) {
            CommonDialog.showToast(this, false, "手机号格式错误");
        } else {
            String verifyCode = et_verifyCode.getText().toString();
            if (VerifyUtils.isNull(verifyCode)) {
                CommonDialog.showToast(this, false, "请输入验证码");
            } else if (!verifyCode.equals(mVerifyCode)) {
                CommonDialog.showToast(this, false, "请输入正确验证码");
            } else {
                mPassword = et_password.getText().toString();
                if (VerifyUtils.isNull(mPassword)) {
                    CommonDialog.showToast(this, false, AppUtils.getRes(R.string.hint_password));
                } else {

                    // Appending "" turns the Editable into a String for the checks below.
                    String passwordConfirm = et_password_confirm.getText() + "";
                    if (VerifyUtils.isNull(passwordConfirm)) {
                        CommonDialog.showToast(this, false, AppUtils.getRes(R.string.hint_password_confirm));
                        return;
                    }
                    // A mismatch shows the same confirm-password hint as an empty confirmation.
                    // For example, "abc123" against "abc124" stops here.
                    if (!mPassword.equals(passwordConfirm)) {
                        CommonDialog.showToast(this, false, AppUtils.getRes(R.string.hint_password_confirm));
                        return;
                    }

                    if (!cb_agree.isChecked()) {
                        CommonDialog.showToast(this, false, "请同意协议");
                    } else {
                        mCommonLoadDialog.show();
                        // The number is only sent to the server here; its registration status was
                        // already checked when the code was requested.
                        HttpApi.getInstance().regist(mCellPhone, mPassword, this);
                    }
                }
            }
        }
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        switch (tag) {
            case 10000: // 获取验证码
            case 10001: // 校验手机号
            case 10002: // 注册
                ResultBean resultBean = GsonUtils.jsonToResultBean(result);
                // Shared by all three tags, so a check or register reply replaces the stored code
                // with whatever its result field holds.
                mVerifyCode = resultBean.getResult();
                mCommonHandler.obtainMessage(tag, resultBean.getStatus()).sendToTarget();
                break;
            case 30050: // 查询提示内容
                // Parsed with jsonToBeanDirect, unlike the other replies; no handler message is
                // sent, and the value is only read when a later phone check succeeds.
                customContent = GsonUtils.jsonToBeanDirect(result, Content.class);
                break;
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            case 10000:
                if ("success".equals(msg.obj)) {
                    CommonDialog.showToast(this, true, "发送成功");
                    et_cellPhone.setEnabled(false);
                    bt_get.setCountDown(30);
                } else {
                    CommonDialog.showToast(this, false, "验证码申请次数过多，请明天再注册");
                }
                break;
            case 10001:
                if ("success".equals(msg.obj)) {
                    //没重复,可以注册
                    if (customContent != null && customContent.getObj().isIsTips()) {
                        contentDialog = new CommonDialog(this, customContent.getObj().isIsJoint(),
                                customContent.getObj().getPhone(), customContent.getObj().getContent(),
                                customContent.getObj().getLeftWords(), customContent.getObj().getRightWords(),
                                mOnClickCallBack);
                        contentDialog.show();
                    } else {
                        // With no tip to show, the code is requested straight after the successful
                        // check.
                        getVerifyCode();
                    }
                } else {
                    //有重复,不能注册
                    changePwdDialog.show();
                }
                break;
            case 10002:
                if ("success".equals(msg.obj)) {
                    CommonDialog.showToast(this, true, "注册成功");
                    Intent intent = getIntent();
                    intent.putExtra(EXTRA_ACCOUNTS, mCellPhone);
                    intent.putExtra(EXTRA_PASSOWRD, mPassword);
                    intent.putExtra(EXTRA_OTHER, "");
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    CommonDialog.showToast(this, false, "注册失败请重试");
                    // Clearing the code makes any typed code fail in regist until a new code reply
                    // sets it again.
                    mVerifyCode = null;
                }
                break;
        }
    }

    private CommonDialog.OnClickCallBack mOnClickCallBack = new CommonDialog.OnClickCallBack() {
        @Override
        public void onClickCallBack(CommonDialog dialog, View view, String editText, int position) {
            // bt_hintRight is the right button and bt_hintLeft the left one. The dialog instance
            // tells the duplicate-account dialog apart from the tip dialog.
            if (view.getId() == R.id.bt_hintRight) {
                if (dialog == changePwdDialog) {
                    //跳转修改密码
                    Intent intent = getIntent();
                    intent.putExtra(EXTRA_OTHER, "forget");
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if (dialog == contentDialog) {
                    getVerifyCode();
                }
            } else if (view.getId() == R.id.bt_hintLeft) {
                // The left button only acts on the tip dialog, where it dials the phone number
                // from the content. On the duplicate-account dialog it does nothing here.
                if (dialog != changePwdDialog && dialog == contentDialog) {
                    AppUtils.callPhone(RegistActivity.this, customContent.getObj().getPhone());
                }
            }
        }
    };

}

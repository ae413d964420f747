/*
 * Binds a third-party account to a phone-number account, first registering that number when the
 * server says it is not yet registered. onCreate shows the third-party avatar and nickname and
 * keeps the third-party id and type from the intent. getVerifyCode requests an SMS code and also
 * queries the number's existing bindings. Every reply passes through httpResultCallBack to
 * mCommonHandler, and messageCallBack acts on it; the binding query leads to a registration check
 * that sets isRegist. registBind then either binds straight away or registers first, and a
 * successful bind stores the login and returns RESULT_OK to the caller.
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
import android.widget.TextView;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.crjzk.main.R;
import com.squareup.picasso.Picasso;
import com.renvadex.activity.main.WebActivity;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.LoginBean;
import com.renvadex.bean.ResultBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.CountDownButton;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 第三方登录
 *
 */
public class LoginThirdActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, OkHttpWrapper.HttpResultCallBack {
    /**
     * Shown when the binding query does not answer "success"; it tells the user the number is
     * already bound and leads to no further request.
     */
    private CommonDialog mCommonHintDialog0;
    /**
     * Shown when the phone check finds the number unregistered; it asks for a new 6-20 character
     * password.
     */
    private CommonDialog mCommonHintDialog1;
    /**
     * Shown when the phone check finds the number already registered; it asks for that account's
     * existing login password.
     */
    private CommonDialog mCommonHintDialog2;
    private CheckBox cb_agree;
    private CircleImageView civ_header;
    private CountDownButton bt_get;
    private EditText et_cellPhone;
    private EditText et_verifyCode;
    private EditText et_password;
    private String mPassword;
    private String mCellPhone;
    /**
     * Taken from the result field of the code-request reply, and registBind compares the typed
     * code against it. It stays null until that reply arrives and is reset to null when
     * registration fails.
     */
    private String mVerifyCode;
    private String mThirdpartyId;
    private String mThirdpartyType;
    /**
     * Intent extra keys that the launching screen fills. The id and type are forwarded unchecked
     * to bindThirdLogin.
     */
    public static final String EXTRA_THIRD_HEADER = "thirdpartyHeader";
    public static final String EXTRA_THIRD_NICKNAME = "thirdpartyNickname";
    public static final String EXTRA_THIRD_PARTY_ID = "thirdpartyId";
    public static final String EXTRA_THIRD_PARTY_TYPE = "thirdpartyType";
    private TextView tv_name;
    /**
     * Defaults to false, so until a phone-check reply has arrived registBind takes the
     * register-then-bind path.
     */
    private boolean isRegist;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_third);
        isResume = false;
        civ_header = (CircleImageView) findViewById(R.id.civ_header);
        tv_name = (TextView) findViewById(R.id.tv_name);
        et_cellPhone = (EditText) findViewById(R.id.et_cellPhone);
        et_verifyCode = (EditText) findViewById(R.id.et_verifyCode);
        et_password = (EditText) findViewById(R.id.et_password);
        bt_get = (CountDownButton) findViewById(R.id.bt_get);
        cb_agree = (CheckBox) findViewById(R.id.cb_agree);
        mCommonHintDialog0 = new CommonDialog(LoginThirdActivity.this, "此账号已绑定其他第三方账号，请返回登录页面进行登录", "确定", null);
        mCommonHintDialog1 = new CommonDialog(LoginThirdActivity.this, "请在下方密码输入框输入6-20位新密码", "确定", null);
        mCommonHintDialog2 = new CommonDialog(LoginThirdActivity.this, "请在下方密码输入框输入一号保镖app登录密码", "确定", null);
        findViewById(R.id.bt_get).setOnClickListener(this);
        findViewById(R.id.tv_protocol).setOnClickListener(this);
        findViewById(R.id.bt_ok).setOnClickListener(this);
        ((CheckBox) findViewById(R.id.check_box_1)).setOnCheckedChangeListener(this);
        String header = getIntent().getStringExtra(EXTRA_THIRD_HEADER);
        // The avatar is only requested for a non-empty URL. Picasso shows the default header while
        // it loads and if loading fails.
        if (header != null && header.length() > 0)
            Picasso.with(this).load(header).placeholder(R.mipmap.ic_default_header).
                    error(R.mipmap.ic_default_header).into(civ_header);
        String nickName = getIntent().getStringExtra(EXTRA_THIRD_NICKNAME);
        if (nickName != null) tv_name.setText(nickName);
        setTitle("手机验证");
        mThirdpartyId = getIntent().getStringExtra(EXTRA_THIRD_PARTY_ID);
        mThirdpartyType = getIntent().getStringExtra(EXTRA_THIRD_PARTY_TYPE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ok:
                registBind();
                break;
            case R.id.bt_get:
                getVerifyCode();
                break;
            case R.id.tv_protocol:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "协议内容");
                intent.putExtra("url", "https://app.example/android/sysh5/login/toProtocol?name=车人甲");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Checked shows the password as plain text, unchecked masks it again.
            et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // 切换后将EditText光标置于末尾
        et_password.setSelection(et_password.getText().length());
    }

    /**
     * 获取验证码并查询手机号的第三方绑定情况
     */
    public void getVerifyCode() {
        // Kept in a field because the later phone check and the bind or register calls all reuse
        // this number.
        mCellPhone = et_cellPhone.getText().toString();
        if (VerifyUtils.isNull(mCellPhone)) {
            CommonDialog.showToast(LoginThirdActivity.this, false, "请输入手机号");
        } else if (!VerifyUtils.isCellPhone(mCellPhone)) {
            CommonDialog.showToast(LoginThirdActivity.this, false, "手机号格式错误");
        } else {
            // One loading dialog covers both requests. Only the binding query's reply continues
            // the chain, through verifyCellPhone.
            mCommonLoadDialog.show();
            HttpApi.getInstance().getVerifyCode(mCellPhone, this);
            HttpApi.getInstance().queryBindThridByMember(this, mCellPhone);
        }
    }

    public void registBind() {
        mCellPhone = et_cellPhone.getText().toString();
        if (VerifyUtils.isNull(mCellPhone)) {
            CommonDialog.showToast(LoginThirdActivity.this, false, "请输入手机号");
        } else if (!VerifyUtils.isCellPhone(mCellPhone)) {
            CommonDialog.showToast(LoginThirdActivity.this, false, "手机号格式错误");
        } else {
            String verifyCode = et_verifyCode.getText().toString();
            if (VerifyUtils.isNull(verifyCode)) {
                CommonDialog.showToast(LoginThirdActivity.this, false, "请输入验证码");
            } else if (!verifyCode.equals(mVerifyCode)) {
                CommonDialog.showToast(LoginThirdActivity.this, false, "验证码错误");
            } else {
                mPassword = et_password.getText().toString();
                if (VerifyUtils.isNull(mPassword)) {
                    CommonDialog.showToast(LoginThirdActivity.this, false, "请输入密码");
                } else if (mPassword.length() < 6) {
                    CommonDialog.showToast(LoginThirdActivity.this, false, "密码至少6位");
                } else if (!cb_agree.isChecked()) {
                    CommonDialog.showToast(LoginThirdActivity.this, false, "请同意协议");
                } else {
                    // true means the number is already registered, so binding can happen now,
                    // using the push service device id. Otherwise the register reply (10002)
                    // starts the same bind in messageCallBack.
                    if (isRegist) {
                        mCommonLoadDialog.show();
                        HttpApi.getInstance().bindThirdLogin(LoginThirdActivity.this, mThirdpartyId, mThirdpartyType
                                , mCellPhone, mPassword, PushServiceFactory.getCloudPushService().getDeviceId());
                    } else {
                        mCommonLoadDialog.show();
                        HttpApi.getInstance().regist(mCellPhone, mPassword, this);
                    }
                }
            }
        }
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        // Each branch parses the reply and posts the status string to mCommonHandler as msg.obj,
        // so the UI work happens in messageCallBack.
        if (tag == 10076) { // 查询手机号绑定的第三方账号
            ResultBean resultBean = GsonUtils.jsonToResultBean(result);
            mCommonHandler.obtainMessage(tag, resultBean.getStatus()).sendToTarget();
        } else if (tag == 10000) { // 获取验证码
            ResultBean resultBean = GsonUtils.jsonToResultBean(result);
            mVerifyCode = resultBean.getResult();
            mCommonHandler.obtainMessage(tag, resultBean.getStatus()).sendToTarget();
        } else if (tag == 10001) { // 校验手机号
            ResultBean resultBean = GsonUtils.jsonToResultBean(result);
            mCommonHandler.obtainMessage(tag, resultBean.getStatus()).sendToTarget();
        } else if (tag == 10002) { // 注册
            ResultBean resultBean = GsonUtils.jsonToResultBean(result);
            mCommonHandler.obtainMessage(tag, resultBean.getStatus()).sendToTarget();
        } else if (checkResult(tag, result)) {
            switch (tag) {
                case 10072: // 绑定第三方登录
                    // Phone, password and the parsed login bean are saved before the handler
                    // message, so they are stored by the time the screen finishes.
                    SPSettings.put("accounts", mCellPhone);
                    SPSettings.put("password", mPassword);
                    LoginBean loginBean = GsonUtils.jsonToBean(result, LoginBean.class);
                    SPAccounts.putLoginInfo(loginBean);
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
            }
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            case 10000:
                if ("success".equals(msg.obj)) {
                    CommonDialog.showToast(LoginThirdActivity.this, true, "发送成功");
                    et_cellPhone.setEnabled(false);
                    // On success the phone field is locked and the button counts down 30 seconds.
                    // Anything other than "success", including a null status, gets the
                    // too-many-requests toast.
                    bt_get.setCountDown(30);
                } else {
                    CommonDialog.showToast(LoginThirdActivity.this, false, "验证码申请次数过多，请明天再注册");
                }
                break;
            case 10001:
                // This choice decides which request registBind sends and which password prompt
                // appears.
                if ("success".equals(msg.obj)) {
                    //未注册,需先注册再绑定
                    isRegist = false;
                    mCommonHintDialog1.show();
                } else {
                    //已注册,直接绑定
                    isRegist = true;
                    mCommonHintDialog2.show();
                }
                break;
            case 10002:
                if ("success".equals(msg.obj)) {
                    // Binding after registration reuses the mCellPhone and mPassword that
                    // registBind saved.
                    mCommonLoadDialog.show();
                    HttpApi.getInstance().bindThirdLogin(LoginThirdActivity.this, mThirdpartyId, mThirdpartyType
                            , mCellPhone, mPassword, PushServiceFactory.getCloudPushService().getDeviceId());
                } else {
                    CommonDialog.showToast(LoginThirdActivity.this, false, "验证失败请重试");
                    // Clearing the stored code makes any typed code fail the comparison, so the
                    // user must request a new one.
                    mVerifyCode = null;
                }
                break;
            case 10072:
                CommonDialog.showToast(LoginThirdActivity.this, true, "验证成功");
                // The launching intent is returned as the result. The "passowrd" key spelling
                // matches RegistActivity.EXTRA_PASSOWRD.
                Intent intent = getIntent();
                intent.putExtra("accounts", mCellPhone);
                intent.putExtra("passowrd", mPassword);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case 10076:
                if (!"success".equals(msg.obj)) {
                    //已绑定其他第三方账号
                    isRegist = true;
                    mCommonHintDialog0.show();
                } else {//未绑定,校验手机号是否已注册
                    // Continues the chain; its reply (10001) sets isRegist and shows the matching
                    // password prompt.
                    HttpApi.getInstance().verifyCellPhone(mCellPhone, this);
                }
                break;
        }
    }
}

/*
 * Runs the login screen: phone-and-password login plus QQ and WeChat sign-in, each ending in an IM
 * login and a switch to MainActivity. Network responses arrive in httpResultCallBack, which parses
 * and stores data and then forwards the tag to mCommonHandler so that messageCallBack performs the
 * follow-up request or navigation. The WeChat chain starts from a broadcast carrying a code; the
 * tag 10074 response supplies token and openid, the tag 10075 response supplies avatar and
 * nickname, and then checkThirdLogin runs. QQ reaches the same checkThirdLogin through two
 * IUiListener callbacks. Fields mOpenID, mType, mToken, mHeader and mNickName carry data between
 * these steps, so each step relies on earlier ones having set them.
 */
package com.renvadex.activity.accounts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.crjzk.main.R;
import com.taobao.openimui.sample.LoginSampleHelper;
import com.taobao.openimui.sample.NotificationInitSampleHelper;
import com.taobao.openimui.sample.UserProfileSampleHelper;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.renvadex.activity.main.MainActivity;
import com.renvadex.base.BaseActivity;
import com.renvadex.base.BaseApplication;
import com.renvadex.bean.LoginBean;
import com.renvadex.net.HttpApi;
import com.renvadex.net.ThirdPartyApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.LanguageUtil;
import com.renvadex.utils.LogUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:  登录页面
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, OkHttpWrapper.HttpResultCallBack {

    /**
     * 请求码
     */
    private final int REQUEST_REGIST = 100;
    /**
     * Each request code is matched in onActivityResult, and any OK result with another code falls
     * through to Tencent.onActivityResultData, so these values must not collide with codes that
     * SDK uses.
     */
    private final int REQUEST_FIND_PASSWORD = 200;
    private final int REQUEST_LOGIN_THIRDS = 300;
    /**
     * 手机号、密码输入框
     */
    private EditText et_cellPhone, et_password;
    /**
     * 忘记、注册、登录按钮
     */
    private TextView tv_forget, tv_regist;
    private Button bt_login;
    /**
     * 背景图片
     */
    private ImageView gif_img;
    /**
     * 手机号、密码及第三方登录信息
     */
    private String mCellPhone, mPassword,mOpenID,mNickName,mHeader,mToken,mType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        isResume = false;
        SPSettings.put("NOseletest", 2);
        init();
        // The receiver is registered in onCreate, not onResume, so it stays active for the whole
        // lifetime of the activity, including while another activity is in front.
        IntentFilter filter = new IntentFilter("ACTION_WXLOGIN_SUCCESS");
        registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregistering must stay paired with the registration in onCreate, because Android throws
        // IllegalArgumentException when unregistering a receiver that was never registered.
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }
    private void init() {
        gif_img = (ImageView) findViewById(R.id.gif_img);
        bt_login = (Button) findViewById(R.id.bt_login);
        et_cellPhone = (EditText) findViewById(R.id.et_cellPhone);
        et_password = (EditText) findViewById(R.id.et_password);
        tv_forget = (TextView) findViewById(R.id.tv_forget);
        tv_regist = (TextView) findViewById(R.id.tv_regist);
        bt_login.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        tv_regist.setOnClickListener(this);
        findViewById(R.id.img_wx).setOnClickListener(this);
        findViewById(R.id.img_qq).setOnClickListener(this);
        // The checkbox drives onCheckedChanged, which switches the password field between plain
        // and masked text.
        CheckBox check_box_1 = (CheckBox) findViewById(R.id.check_box_1);
        check_box_1.setOnCheckedChangeListener(this);

        // 设置状态栏颜色
        Window window = getWindow();
        // Window.setStatusBarColor exists only from API 21, so the version check keeps older
        // devices from failing on the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.title_imgpicker2));
        }
        // The analytics profile is cleared whenever the login screen is built, and it is set again
        // with onProfileSignIn after a successful phone login.
        MobclickAgent.onProfileSignOff();
        // The saved values are written after a successful login in httpResultCallBack; an empty
        // default leaves the fields blank. setSelection(length) puts the cursor after the text,
        // e.g. an 11-digit number gives position 11.
        mCellPhone = SPSettings.getString("accounts", "");
        et_cellPhone.setText(mCellPhone);
        et_cellPhone.setSelection(mCellPhone.length());
        mPassword = SPSettings.getString("password", "");
        et_password.setText(mPassword);
        et_password.setSelection(mPassword.length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_regist:
                startActivityForResult(new Intent(this, RegistActivity.class), REQUEST_REGIST);
                break;
            case R.id.tv_forget:
                startActivityForResult(new Intent(this, ForgetPasswordActivity.class), REQUEST_FIND_PASSWORD);
                break;
            case R.id.bt_login:
                login();
                break;
            case R.id.img_qq:
                // The QQ result returns through onActivityResult's default branch, which hands it
                // to Tencent and then to mQqLoginListener.
                ThirdPartyApi.qqLogin(this, "all", mQqLoginListener);
                break;
            case R.id.img_wx:
                // Nothing comes back from this call here; the next WeChat step starts only when
                // mBroadcastReceiver gets an ACTION_WXLOGIN_SUCCESS broadcast with EXTRA_CODE.
                ThirdPartyApi.wxLogin("snsapi_userinfo","snsapi_userinfo");
                break;
        }
    }

    /**
     * 密码显示点击(密文与明文显示转换)
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        //让光标在末尾
        if (isChecked) {
            // HideReturnsTransformationMethod shows the password as plain text; the masked form is
            // restored in the else branch.
            et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        et_password.setSelection(et_password.getText().length());
    }

    /**
     * 登录
     */
    private void login() {
        // Checks run in order and only the first failure shows a toast: empty phone, then length
        // under 11, then empty password. For example, "1380013" (7 chars) shows the wrong-username
        // toast and the password is never read.
        mCellPhone = et_cellPhone.getText().toString();
        if (VerifyUtils.isNull(mCellPhone)) {
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.tips_input_phone));
        } else if (mCellPhone.length() < 11) {
            CommonDialog.showToast(this, false, "请输入正确的用户名");
        } else {
            mPassword = et_password.getText().toString();
            if (VerifyUtils.isNull(mPassword)) {
                CommonDialog.showToast(this, false, AppUtils.getRes(R.string.hint_password));
            } else {
                mCommonLoadDialog.show();
                // Passing this activity as the callback routes the response to httpResultCallBack;
                // the push device id comes from the Alibaba cloud push service.
                HttpApi.getInstance().login(mCellPhone, mPassword, PushServiceFactory.getCloudPushService().getDeviceId(), this);
            }
        }
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        // Tags 10074 and 10075 are parsed before and without checkResult. On a JSONException only
        // the stack trace is printed and no message is sent, so the next step of the chain does
        // not start.
        if (tag == 10074) {
            try {
                JSONObject jo = new JSONObject(result);
                // getString throws JSONException when the key is absent, while the optString calls
                // under tag 10075 return an empty string instead.
                mToken = jo.getString("access_token");
                mOpenID = jo.getString("openid");
                // mType is "wx" here and "qq" in mQqLoginListener; checkThirdLogin and the
                // LoginThirdActivity extras both read it.
                mType = "wx";
                mCommonHandler.sendEmptyMessage(tag);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (tag == 10075) {
            try {
                JSONObject jo = new JSONObject(result);
                mHeader = jo.optString("headimgurl");
                mNickName = jo.optString("nickname");
                mCommonHandler.sendEmptyMessage(tag);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (checkResult(tag, result)) {
            switch (tag) {
                case 10003:
                    MobclickAgent.onProfileSignIn(mCellPhone);
                    // Saving account and password lets init prefill both fields on the next
                    // launch.
                    SPSettings.put("accounts", mCellPhone);
                    SPSettings.put("password", mPassword);
                    LoginBean loginBean = GsonUtils.jsonToBean(result, LoginBean.class);
                    // The server-chosen language is applied before the login info is stored and
                    // before messageCallBack opens MainActivity.
                    LanguageUtil.updateLocale(this, loginBean.getLang());
                    SPAccounts.putLoginInfo(loginBean);
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
                case 10071:
                    //服务端返回
                    LoginBean thirdloginBean = GsonUtils.jsonToBean(result,LoginBean.class);
                    // A non-empty app session id marks a bound account, whose info is stored; with
                    // an empty one nothing is saved and messageCallBack opens LoginThirdActivity
                    // instead.
                    if(!VerifyUtils.isNull(thirdloginBean.getAppSid())) {
                        SPAccounts.putLoginInfo(thirdloginBean);
                        SPSettings.put("accounts", thirdloginBean.getAccount());
                    }
                    // The bean travels as msg.obj because messageCallBack repeats the app session
                    // id check to choose the next screen.
                    mCommonHandler.obtainMessage(tag,thirdloginBean).sendToTarget();
                    break;
                case 9999999:
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
            }
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        // The base handling runs first, then the tag picks the follow-up step.
        super.messageCallBack(msg);
        switch (msg.what) {
            case 10003:
                // loginIm runs before MainActivity starts, and finish() removes the login screen
                // from the back stack.
                loginIm();
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case 10071:
                LoginBean thirdloginBean = (LoginBean) msg.obj;
                if(!VerifyUtils.isNull(thirdloginBean.getAppSid())){
                    loginIm();
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }else{
                    Intent intent = new Intent(this,LoginThirdActivity.class);
                    // These values come from the WeChat tag 10075 response or the QQ user-info
                    // listener; if QQ returned a non-zero ret, header and nickname keep whatever
                    // they held before.
                    intent.putExtra("thirdpartyHeader",mHeader);
                    intent.putExtra("thirdpartyNickname",mNickName);
                    intent.putExtra("thirdpartyId",mOpenID);
                    intent.putExtra("thirdpartyType",mType);
                    // An OK result under REQUEST_LOGIN_THIRDS finishes the login in
                    // onActivityResult.
                    startActivityForResult(intent,REQUEST_LOGIN_THIRDS);
                }
                break;
            case 9999999:
                loginIm();
                break;
            case 10074:
                mCommonLoadDialog.show();
                // Uses mToken and mOpenID set under tag 10074 in httpResultCallBack.
                HttpApi.getInstance().getWxUserInfo(this,mToken,mOpenID);
                break;
            case 10075:
                mCommonLoadDialog.show();
                HttpApi.getInstance().checkThirdLogin(this, mOpenID, mType, PushServiceFactory.getCloudPushService().getDeviceId());
                break;
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is processed; for any other result code nothing below runs, the Tencent
        // forwarding included.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case REQUEST_REGIST:
                    // data is read without a null check, and the keys "accounts" and "passowrd"
                    // must match what the started activity puts in its result.
                    et_cellPhone.setText(data.getStringExtra("accounts"));
                    et_cellPhone.setSelection(et_cellPhone.getText().length());
                    et_password.setText(data.getStringExtra("passowrd"));
                    String str = data.getStringExtra("other");
                    // A non-empty "other" extra opens ForgetPasswordActivity straight away, and
                    // its result comes back here under REQUEST_FIND_PASSWORD.
                    if(str!= null && str.length()>0){
                        startActivityForResult(new Intent(this,ForgetPasswordActivity.class),REQUEST_FIND_PASSWORD);
                    }
                    break;
                case REQUEST_FIND_PASSWORD:
                    et_cellPhone.setText(data.getStringExtra("accounts"));
                    et_cellPhone.setSelection(et_cellPhone.getText().length());
                    et_password.setText(data.getStringExtra("passowrd"));
                    break;
                case REQUEST_LOGIN_THIRDS:
                    loginIm();
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                    break;
                default:
                    Tencent.onActivityResultData(requestCode, resultCode, data, mQqLoginListener);
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // System.exit(0) ends the process, so for the back key the return below is never
            // reached.
            System.exit(0);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 登录IM
     */
    public void loginIm() {
        // loginIm is called from several success paths, so any earlier IM session is logged out
        // first. The kit, profile callback and notifications are then set up before login_Sample.
        LoginSampleHelper loginHelper = LoginSampleHelper.getInstance();
        loginHelper.loginOut_Sample();
        String imAccount = SPAccounts.getString("huanxin", "");
        LoginSampleHelper.getInstance().initIMKit(imAccount, "YOUR_IM_APP_KEY");
        UserProfileSampleHelper.initProfileCallback();
        NotificationInitSampleHelper.init();
        LogUtils.showResult("IM帐号", imAccount);
        loginHelper.login_Sample(imAccount, "YOUR_IM_PASSWORD", "YOUR_IM_APP_KEY", new IWxCallback() {

            @Override
            public void onSuccess(Object... arg0) {
                LogUtils.showResult("登录IM成功", arg0.toString());
            }

            @Override
            public void onProgress(int arg0) {

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Error code 1 asks the server to register an IM account for mCellPhone; codes 2,
                // 6, 41 and 42 are ignored, and all other codes are logged.
                if (errorCode == 1) {
                    //注册IM账号
                    HttpApi.getInstance().registIm(mCellPhone, LoginActivity.this);
                } else if (errorCode == 2 || errorCode == 42 || errorCode == 41 || errorCode == 6) {
                    // 这些错误码不记录日志
                } else {
                    LogUtils.showResult("登录IM失败 错误码：", errorCode + "");
                    LogUtils.showResult("登录IM失败 错误码：", errorMessage);
                }
            }
        });
    }

    /**
     * Only ret 0 proceeds; any other ret, error or cancel ends the QQ flow with no message.
     */
    private IUiListener mQqLoginListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            JSONObject jo = (JSONObject) o;
            LogUtils.showResult("QQ登录授权信息==", jo + "");
            int ret = jo.optInt("ret");
            if (ret == 0) {
                mType = "qq";
                mOpenID = jo.optString("openid");
                String token = jo.optString("access_token");
                String expires = jo.optString("expires_in");
                // The openid and token must be set on the shared Tencent instance first, because
                // UserInfo is built from its getQQToken().
                BaseApplication.getTencent().setOpenId(mOpenID);
                BaseApplication.getTencent().setAccessToken(token, expires);
                UserInfo mUserInfo = new UserInfo(LoginActivity.this, BaseApplication.getTencent().getQQToken());
                mUserInfo.getUserInfo(mQqUserInfoListener);

            }
        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * checkThirdLogin runs whatever ret is, and only the avatar and nickname depend on ret being
     * 0.
     */
    private IUiListener mQqUserInfoListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            JSONObject jo = (JSONObject) o;
            LogUtils.showResult("QQ登录用户信息==", jo + "");
            int ret = jo.optInt("ret");
            if (ret == 0) {
                mHeader = jo.optString("figureurl_qq_2");
                mNickName = jo.optString("nickname");
            }
            mCommonLoadDialog.show();
            HttpApi.getInstance().checkThirdLogin(LoginActivity.this, mOpenID, mType, PushServiceFactory.getCloudPushService().getDeviceId());
        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * The WeChat code from the broadcast goes to getWxLoginResult together with the app id and
     * secret, with this activity as the result callback.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String code = intent.getStringExtra("EXTRA_CODE");
            HttpApi.getInstance().getWxLoginResult(LoginActivity.this,code,"YOUR_WX_APP_ID","YOUR_WX_APP_SECRET");
        }
    };
}

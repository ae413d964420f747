/*
 * Runs the first gesture-pattern screen in one of two modes, fixed once in onCreate by the intent
 * extras. If "serialNo" or "home" is non-empty, it checks the drawn pattern with the server.
 * Otherwise it takes a first pattern and hands it to ReviseEntryPasswordToActivity to be
 * confirmed. A drawn pattern becomes a digit string. Server replies pass through
 * httpResultCallBack, which parses them and posts to the handler, and then messageCallBack picks
 * the next screen. When a child screen finishes, onActivityResult passes its "date" extra back to
 * this screen's caller under the matching result code.
 */
package com.renvadex.activity.safesetup;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.PublishBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.AppUtils;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.LockView;

import java.util.List;

public class ReviseEntryPasswordActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack {
    private TextView tv_chishu_biaoti;
    private TextView tv_wj_psd;
    private LockView mLkv;
    boolean enabled = true;
    private String password;
    /**
     * Result codes matched against child results in onActivityResult;
     * ReviseEntryPasswordToActivity declares the same values, so the codes it sets line up with
     * these.
     */
    private static final int DESCRODE_OK = 2017915;
    private static final int DESCRODE_OK2 = 2017916;
    private static final int DESCRODE_OK3 = 2017917;
    private static final int DESCRODE_OK4 = 2017918;
    private PublishBean publishBean;
    /**
     * Last drawn pattern, kept so messageCallBack can forward it after the server accepts the
     * check.
     */
    private String strPassword;
    /**
     * Only the emptiness of ReviseEntry, carcontrol, reset and home is ever tested; their contents
     * are never read.
     */
    private String ReviseEntry;
    private String newPassword;
    private String carcontrol;
    private String reset;
    private String home;
    private String serialNo;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revise_password);
        isResume = false;
        this.serialNo=getIntent().getStringExtra("serialNo");
        this.newPassword=getIntent().getStringExtra("NewPassword");
        this.password = getIntent().getStringExtra("password");
        this.home = getIntent().getStringExtra("home");
        this.ReviseEntry = getIntent().getStringExtra("ReviseEntry");
        this.reset = getIntent().getStringExtra("reset");
        this.carcontrol = getIntent().getStringExtra("carcontrol");
        initView();
        // Verification mode: the step caption is hidden and the verify title is used; otherwise
        // the caption is shown and NewPassword picks the set or set-new title.
        if (!TextUtils.isEmpty(this.serialNo) || !TextUtils.isEmpty(this.home)) {
            tv_chishu_biaoti.setVisibility(View.GONE);
            setTitle(R.string.verify_security_password);
        }else {
            tv_chishu_biaoti.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(this.newPassword)){
                setTitle(R.string.set_security_password);
            }else {
                setTitle(R.string.set_new_security_password);
            }
        }
    }

    private void initView() {

        tv_chishu_biaoti = (TextView) findViewById(R.id.tv_chishu_biaoti);
        tv_chishu_biaoti.setText(R.string.first_draw);
        tv_wj_psd = (TextView) findViewById(R.id.tv_wj_psd);
        tv_wj_psd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_wj_psd.setOnClickListener(this);
        // The forgot link is made visible only in verification mode; in setting mode it keeps the
        // layout's own visibility.
        if (!TextUtils.isEmpty(this.serialNo) || !TextUtils.isEmpty(this.home)) {
            tv_wj_psd.setVisibility(View.VISIBLE);
        }
        mLkv = (LockView) findViewById(R.id.lckview);
        mLkv.setOnDrawFinishedListener(new LockView.OnDrawFinishedListener() {
            @Override
            public boolean onDrawFinished( List<Integer> passPositions) {
                // Each zero-based cell position is shifted by one and appended, so positions [0,
                // 4, 8] become "159".
                StringBuilder sb=new StringBuilder ();
                for (Integer integer :passPositions) {
                    sb.append (integer+1);
                }
                strPassword = sb.toString();
                // An empty pattern does nothing and leads to false being returned below.
                if (initpd(strPassword)) {
                    if (!TextUtils.isEmpty(serialNo)||!TextUtils.isEmpty(home)){
                        mCommonLoadDialog.show();
                        // Sends the drawn pattern for checking; httpResultCallBack acts only on
                        // tag 20032.
                        HttpApi.getInstance().CheckUpSefePassword(ReviseEntryPasswordActivity.this,sb.toString());
                    } else if (TextUtils.isEmpty(serialNo)&&TextUtils.isEmpty(home)){
                        // With NewPassword present, the confirm screen is opened with request code
                        // 2, and only a DESCRODE_OK2 result for that code is passed back.
                        if (!TextUtils.isEmpty(newPassword)) {
                            /*而且只有当设置新密码时  他的newpassword长度才不会为空*/
                            startActivityForResult(new Intent(ReviseEntryPasswordActivity.this, ReviseEntryPasswordToActivity.class).putExtra("strPassword", strPassword),2);
                        } else {
                            if (!TextUtils.isEmpty(newPassword)) {
                                startActivityForResult(new Intent(ReviseEntryPasswordActivity.this, ReviseEntryPasswordToActivity.class).putExtra("strPassword", strPassword).putExtra("newPassword", newPassword), 1);
                            } else {
                                // A first pattern needs at least 4 cells; "123" shows the tip and
                                // returns false to the LockView listener without opening the
                                // confirm screen.
                                if (strPassword.length() < 4){
                                    CommonDialog.showToast (ReviseEntryPasswordActivity.this,false, AppUtils.getRes(R.string.tips_set_gesture_password));
                                    return false;
                                }
                                // Request code 1 here; a DESCRODE_OK result for it is passed back
                                // to the caller with its "date" extra.
                                startActivityForResult(new Intent(ReviseEntryPasswordActivity.this, ReviseEntryPasswordToActivity.class).putExtra("strPassword", strPassword).putExtra("newPassword", newPassword), 1);
                            }
                        }
                    }
                }
                // Returns true for any non-empty pattern, even after a request or a new screen has
                // been started above.
                return initpd(sb.toString());
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code is passed on only when it comes with its own result code and non-null
        // data; any other combination is ignored and this screen stays open.
        if (requestCode == 1) {
            if (resultCode == DESCRODE_OK) {
                if (data != null) {
                    String str1 = data.getExtras().getString("date");
                    Intent intent = new Intent();
                    intent.putExtra("date", str1);
                    this.setResult(DESCRODE_OK, intent);
                    this.finish();
                }
            }
        }else if (requestCode == 2) {
            if (resultCode == DESCRODE_OK2) {
                if (data != null) {
                    String str1 = data.getExtras().getString("date");
                    Intent intent = new Intent();
                    intent.putExtra("date", str1);
                    this.setResult(DESCRODE_OK2, intent);
                    this.finish();
                }
            }
        }else if (requestCode==3){
            if (resultCode==DESCRODE_OK3){
                if (data != null) {
                    String str1 = data.getExtras().getString("date");
                    // On a DESCRODE_OK3 result, SafePasswordSetUpActivity opens with the returned
                    // value only when carcontrol is empty; this screen closes either way.
                    if (TextUtils.isEmpty(carcontrol)){
                        startActivity(new Intent(this,SafePasswordSetUpActivity.class).putExtra("password",str1));
                    }
                    this.finish();
                }
            }
        }
    }

    /**
     * True for any non-empty string; the 4-cell minimum is applied only in the setting branch of
     * onDrawFinished.
     */
    private boolean initpd(String strPassword) {
        if (!TextUtils.isEmpty(strPassword)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wj_psd:
                // The forgot link moves on to phone verification and closes this screen, so no
                // result is set for the caller.
                startActivity(new Intent(this, PhoneAttestationActivity.class));
                this.finish();
                break;
        }
    }
    @Override
    public void httpResultCallBack (int tag, String result, int progress) {
        // The load dialog is dismissed only when checkResult passes; the reply is parsed here and
        // handed to the handler, so the screen changes happen in messageCallBack.
        if (checkResult(tag, result)) {
            mCommonLoadDialog.dismiss();
            Gson gson;
            switch (tag) {
                case 20032:
                    gson = new Gson();
                    publishBean = gson.fromJson (result, PublishBean.class);
                    mCommonHandler.sendEmptyMessage (tag);
                    break;
            }
        }
    }

    @Override
    public void messageCallBack (Message msg) {
        super.messageCallBack (msg);
        switch (msg.what) {
            case 20032:
                // Acts only when the reply message equals the exact success text; any other reply
                // leaves the screen as it is.
                if (publishBean != null && "成功！".equals(publishBean.getMessage())){
                    // With no home, ReviseEntry or reset extra, this screen is replaced by a new
                    // instance that has NewPassword set to the verified pattern. That instance
                    // runs in setting mode with the set-new title, and its next drawing opens the
                    // confirm screen with request code 2.
                    if (TextUtils.isEmpty(this.home)&&TextUtils.isEmpty(ReviseEntry)&&TextUtils.isEmpty(reset)) {
                        this.finish();
                        startActivity(new Intent(this, ReviseEntryPasswordActivity.class).putExtra("NewPassword", strPassword));
                    } else {
                        // For the home entry, the caller gets DESCRODE_OK4 with a fixed "date"
                        // string.
                        if (!TextUtils.isEmpty(this.home)) {
                            Intent intent = new Intent();
                            intent.putExtra("date", "呵呵");
                            this.setResult(DESCRODE_OK4, intent);
                            this.finish();
                        } else if (!TextUtils.isEmpty(ReviseEntry)) {
                            startActivity(new Intent(ReviseEntryPasswordActivity.this, ConcealSetUpActivity.class));
                        } else {
                            startActivity(new Intent(ReviseEntryPasswordActivity.this, BindingPhoneActivity.class).putExtra("strPassword", strPassword));
                        }
                        this.finish();
                    }
                }
                break;
        }
    }
}

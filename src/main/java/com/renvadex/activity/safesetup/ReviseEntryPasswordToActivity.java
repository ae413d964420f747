/*
 * Confirms a new gesture security password: the user redraws the pattern passed in as
 * "strPassword", and once it matches, the pattern goes to the server through
 * SetMemderSefeInformation. The "newPassword" extra decides whether the device IMEI is sent with
 * it. The reply is parsed in httpResultCallBack and posted to the handler. messageCallBack then
 * shows the message and, on success, sets a result for the caller, stores the pattern locally and
 * opens MainActivity.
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
import com.renvadex.activity.main.MainActivity;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.PublishBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.DeviceUtils;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.LockView;

import java.util.List;

public class ReviseEntryPasswordToActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack {
    private TextView tv_chishu_biaoti;
    private TextView tv_wj_psd;
    private LockView mLkv;
    /**
     * First pattern from the previous screen; every redraw is compared against it in initpd.
     */
    private String password;
    /**
     * Same values as in ReviseEntryPasswordActivity, which checks these codes in its
     * onActivityResult.
     */
    private static final int DESCRODE_OK = 2017915;
    private static final int DESCRODE_OK2 = 2017916;
    private static final int DESCRODE_OK3 = 2017917;
    private PublishBean publishBean;
    /**
     * Non-empty only when an existing security password is being changed.
     */
    private String newPassword;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revise_password);
        isResume = false;
        this.password = getIntent().getStringExtra("strPassword");
        this.newPassword = getIntent().getStringExtra("newPassword");
        initView();
    }

    private void initView() {
        setTitle(R.string.determine_security_password);
        tv_chishu_biaoti = (TextView) findViewById(R.id.tv_chishu_biaoti);
        tv_chishu_biaoti.setText(R.string.draw_again);
        tv_wj_psd = (TextView) findViewById(R.id.tv_wj_psd);
        tv_wj_psd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_wj_psd.setOnClickListener(this);
        mLkv = (LockView) findViewById(R.id.lckview);
        mLkv.setOnDrawFinishedListener(new LockView.OnDrawFinishedListener() {
            @Override
            public boolean onDrawFinished(List<Integer> passPositions) {
                StringBuilder sb=new StringBuilder ();
                for (Integer integer :passPositions) {
                    sb.append (integer+1);
                }
                // initpd also writes the red error caption when the redraw is rejected, so nothing
                // more is shown here on failure.
                if (initpd(sb.toString())) {/*做密码判断，判断此次绘制图案是否符合要求正确*/
                    // When changing an existing password, no device id is sent (null).
                    if (!TextUtils.isEmpty(newPassword)) {/*而且只有当设置新密码时  他的newpassword长度才不会为空*/
                        mCommonLoadDialog.show();
                        // Sends the first pattern; initpd has already checked that the redraw
                        // equals it when it is non-empty.
                        HttpApi.getInstance().SetMemderSefeInformation(ReviseEntryPasswordToActivity.this,null,password);
                    } else {
                        if (!TextUtils.isEmpty(newPassword)) {
                            mCommonLoadDialog.show();
                            HttpApi.getInstance().SetMemderSefeInformation(ReviseEntryPasswordToActivity.this,null,password);
                        } else {
                            // For a first-time setting, the device IMEI is sent together with the
                            // pattern.
                            String DEVICE_ID = DeviceUtils.getIMEI (ReviseEntryPasswordToActivity.this);
                            mCommonLoadDialog.show();
                            HttpApi.getInstance().SetMemderSefeInformation(ReviseEntryPasswordToActivity.this,DEVICE_ID,password);
                        }
                    }
                }
                // Always returns true to the LockView listener, whether or not the redraw was
                // accepted.
                return true;
            }
        });
        tv_chishu_biaoti.setVisibility(View.VISIBLE);
    }

    /**
     * Checks in order: fewer than 4 cells gives error1, then a mismatch with the first pattern
     * gives error2. For example, first "1235" and redraw "1253" gives error2. The red colour is
     * not reset here, so it stays after a later valid attempt.
     */
    private boolean initpd(String strPassword) {
        if (!TextUtils.isEmpty(strPassword)) {
            if (strPassword.length() < 4) {
                tv_chishu_biaoti.setText(R.string.tips_gesture_password_error1);
                tv_chishu_biaoti.setTextColor(0xFFFF0000);
            } else if (!TextUtils.isEmpty(password) && !password.equals(strPassword)) {
                tv_chishu_biaoti.setText(R.string.tips_gesture_password_error2);
                tv_chishu_biaoti.setTextColor(0xFFFF0000);
            } else {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wj_psd:
                // The forgot link has a listener but does nothing on this screen.
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes a DESCRODE_OK3 result for request code 1, with its "date" extra, back to this
        // screen's caller.
        if (requestCode == 1) {
            if (resultCode == DESCRODE_OK3) {
                if (data != null) {
                    String str1 = data.getExtras().getString("date");
                    Intent intent = new Intent();
                    intent.putExtra("date", str1);
                    this.setResult(DESCRODE_OK3, intent);
                    this.finish();
                }
            }
        }
    }
    @Override
    public void httpResultCallBack (int tag, String result, int progress) {
        if (checkResult(tag, result)) {
            mCommonLoadDialog.dismiss();
            Gson gson;
            switch (tag) {
                // Both tags are parsed and handled the same way in messageCallBack.
                case 20031:
                case 20059:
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
            case 20031:
            case 20059:
                if (publishBean != null){
                    // The server message is shown as a toast for every reply, not only on success.
                    CommonDialog.showToast(this,true,publishBean.getMessage());
                    if ("成功！".equals(publishBean.getMessage())){
                        // With a first pattern present, the caller gets DESCRODE_OK2 and the
                        // pattern is stored under the user id plus "_safePwd", so user "42" is
                        // stored under "42_safePwd".
                        if (!TextUtils.isEmpty(password)){
                            Intent intent = new Intent();
                            intent.putExtra("date", password);
                            this.setResult(DESCRODE_OK2, intent);
                            String user_id = SPAccounts.getString("userId","");
                            SPAccounts.put(user_id+"_safePwd",password);
                            this.finish();
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("date", password);
                            // Without a first pattern, the result is DESCRODE_OK with a null
                            // "date".
                            this.setResult(DESCRODE_OK, intent);
                            this.finish();
                        }
                        // MainActivity is opened after every successful reply, after this screen
                        // has already called finish().
                        startActivity(new Intent(this, MainActivity.class));
                    }
                }
                break;
        }
    }
}

/*
 * Changes the login password. The first field must equal the password stored in SPSettings, the
 * second must be 6 to 16 characters, and the third must repeat the second. Each field is paired
 * with a CheckBox through VerifyUtils.initChea. The button runs the local checks and, if they
 * pass, sends the stored account and the new password through HttpApi.findPassword. On the success
 * reply, the new password is stored and the user is logged out.
 */
package com.renvadex.activity.safesetup;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.base.BaseActivity;
import com.renvadex.base.BaseApplication;
import com.renvadex.bean.PublishBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;

public class ReviseNserPasswordActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack {

    private CheckBox mIage1;
    private CheckBox mIage2;
    private CheckBox mIage3;
    private EditText mEdt1;
    private EditText mEdt2;
    private EditText mEdt3;
    private Button mBut;
    private PublishBean publishBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nser_password_revise);
        initView();
    }

    private void initView() {
        setTitle(R.string.change_password);
        mEdt1 = (EditText) findViewById(R.id.edt_xg_password);
        mEdt2 = (EditText) findViewById(R.id.edt_xd_password);
        mEdt3 = (EditText) findViewById(R.id.edt_xd2_password);
        mIage1 = (CheckBox) findViewById(R.id.img_j_password);
        mIage2 = (CheckBox) findViewById(R.id.img_xd_password);
        mIage3 = (CheckBox) findViewById(R.id.img_xd2_password);
        mBut = (Button) findViewById(R.id.bt_xg_password);
        mIage2.setOnClickListener(this);
        mIage1.setOnClickListener(this);
        mIage3.setOnClickListener(this);
        mBut.setOnClickListener(this);
        VerifyUtils.initChea(mEdt1,mIage1);
        VerifyUtils.initChea(mEdt2,mIage2);
        VerifyUtils.initChea(mEdt3,mIage3);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_xg_password:
                if (initVerify()) {
                    mCommonLoadDialog.show();
                    // Only the account and the trimmed new password are sent; the old password is
                    // checked only locally in initVerify.
                    HttpApi.getInstance().findPassword(this, SPSettings.getString("accounts",""), mEdt2.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * Checks stop at the first failure, which shows one toast and returns false. A new password of
     * "abc12" (5 characters) or of 17 characters gets the format error before the confirm field is
     * looked at.
     */
    private boolean initVerify() {
        String oldpwd = mEdt1.getText().toString().trim();
        String newpwd = mEdt2.getText().toString().trim();
        String qrpwd = mEdt3.getText().toString().trim();
        if (TextUtils.isEmpty(oldpwd)) {
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.tips_original_password_empty));
        } else if (!oldpwd.equals(SPSettings.getString("password", ""))) {
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.tips_original_password_incorrect));
        } else if (TextUtils.isEmpty(newpwd)) {/*判断新密码不能为空*/
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.tips_new_password_empty));
        } else if (newpwd.length() < 6 || newpwd.length() > 16) {/*判断新密码的长度，6-16位*/
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.tips_password_format_error));
        } else if (TextUtils.isEmpty(qrpwd)) {
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.tips_confirm_password_empty));
        } else if (!newpwd.equals(qrpwd)) {
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.tips_new_password_error));
        } else {
            return true;
        }
        return false;
    }


    @Override
    public void httpResultCallBack (int tag, String result, int progress) {
        // The load dialog is dismissed only when checkResult passes; only tag 10019 is parsed and
        // posted to the handler.
        if (checkResult(tag, result)) {
            mCommonLoadDialog.dismiss();
            Gson gson;
            switch (tag) {
                case 10019:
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
            case 10019:
                if (publishBean != null){
                    // The server message is shown for every reply; the success text alone triggers
                    // saving and logout.
                    CommonDialog.showToast(this,false,publishBean.getMessage());
                    if ("成功！".equals(publishBean.getMessage())){
                        // Reads the new password from the field again and stores it before logout,
                        // so it must be stored before BaseApplication.logout runs.
                        SPSettings.put("password", mEdt2.getText().toString().trim());
                        BaseApplication.logout(this);/*退出*/

                    }
                }
                break;
        }
    }
}

/*
 * Collects a new password twice, checks it on the device, then sends it to the server together
 * with the phone number passed in by the starting screen. The network callback passes only the
 * reply status to mCommonHandler, and messageCallBack shows the outcome. On success the activity
 * returns the phone number and password to its caller in the result intent and closes.
 */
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
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;

/**
 * 功能: { 重置密码 }
 */
public class ResettingPasswordActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack {
	
	private EditText et_password;
	private EditText et_password2;
	private String mPassword;
	private String mCellPhone;
	private String mVerifyCode;
	private String mPassword2;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetting_password);
		isResume = false;
		init();
	}
	
	private void init() {
		
		et_password2 = (EditText) findViewById(R.id.et_password2);
		et_password = (EditText) findViewById(R.id.et_password);
		
		findViewById(R.id.bt_ok).setOnClickListener(this);
		
		setTitle("重置密码");
		
		// The phone number comes from the "mCellPhone" extra set by the starting screen; it is
		// null if that extra is absent, and it is sent as is.
		mCellPhone = getIntent().getStringExtra("mCellPhone");
		
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_ok:
			findPassword();
			break;
		}
	}
	
	/**
	 * Checks run in order and stop at the first failure, so only one toast shows: empty first
	 * entry, length outside 6 to 20 characters, empty second entry, then mismatch. Only when all
	 * of them pass is the loading dialog shown and the request sent.
	 */
	public void findPassword() {
		
		mPassword = et_password.getText().toString();
		mPassword2 = et_password2.getText().toString();
		
		if (VerifyUtils.isNull(mPassword)) {
			CommonDialog.showToast(this, false, "请输入新密码");
		}else if (mPassword.length() < 6 || mPassword.length() > 20) {
			CommonDialog.showToast(this, false, "新密码须为6-20位字符");
		}else if (VerifyUtils.isNull(mPassword2)) {
			CommonDialog.showToast(this, false, "请再次输入新密码");
		}else if (!mPassword.equals(mPassword2)) {
			CommonDialog.showToast(this, false, "两次输入的密码不一致");
		}else{
			mCommonLoadDialog.show();
			HttpApi.getInstance().findPassword( this, mCellPhone, mPassword);
		}
	}
	
	@Override
	public void httpResultCallBack(int tag, String result, int progress) {
		ResultBean resultBean = GsonUtils.jsonToResultBean(result);
		
		mVerifyCode = resultBean.getResult();
		
		// Only the status string travels in the message, and messageCallBack compares it with
		// "success".
		mCommonHandler.obtainMessage(tag, resultBean.getStatus()).sendToTarget();
	}
	
	@Override
	public void messageCallBack(Message msg) {
		super.messageCallBack(msg);
		switch (msg.what) {
		case 10019:
			if("success".equals(msg.obj)){
				CommonDialog.showToast(this, false, "修改成功");
				
				// Reusing the starting intent means its original extras go back to the caller
				// along with the account and the password.
				Intent intent = getIntent();
				intent.putExtra("accounts", mCellPhone);
				intent.putExtra("passowrd", mPassword);
				setResult(RESULT_OK, intent);
				finish();
			}else{
				CommonDialog.showToast(this, false, "修改失败请重试");
				mVerifyCode = null;
			}
			break;
		}
	}
}

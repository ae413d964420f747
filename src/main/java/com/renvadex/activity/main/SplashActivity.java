/*
 * Splash screen that decides where the app goes at launch. On first run, a notice dialog must be
 * accepted before anything else; acceptance is stored as IsNoticeToUser, and refusal closes the
 * activity. doSomeThing then waits and routes. With a stored session ID, it checks the saved
 * per-account password-lock list and either opens TestSelfPsdActivity for a result or goes
 * straight to MainActivity. Without one, it opens FirstActivity when no account is saved and
 * LoginActivity otherwise. onActivityResult completes the password-check path.
 */
package com.renvadex.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.crjzk.main.R;
import com.renvadex.activity.accounts.FirstActivity;
import com.renvadex.activity.accounts.LoginActivity;
import com.renvadex.activity.home.TestSelfPsdActivity;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.PsdBean;
import com.renvadex.dialog.NoticeToUsersDialog;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.utils.VerifyUtils;

import java.util.List;

public class SplashActivity extends BaseActivity {

	public static final String ACTION_LOGIN_INVALID = "ACTION_LOGIN_INVALID";
	private NoticeToUsersDialog noticeToUsersDialog;
	/**
	 * Set to "第一次" only in onActivityResult after a password check returns; doSomeThing compares
	 * against it.
	 */
	private String type=null;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("=====================","SplashActivity_onCreate");
		setContentView(R.layout.activity_splash);
		SPSettings.put("NOseletest",2);
		isResume=false;
		//判断当前APP是否是第一次加载的
		noticeToUsersDialog=new NoticeToUsersDialog(this);
		noticeToUsersDialog.setClickListener(new NoticeToUsersDialog.ClickListener() {
			@Override
			public void onClick(int type) {
				if (type==1){
					SPSettings.put("IsNoticeToUser",true);
					// Just accepted: routing runs with no delay.
					doSomeThing(0);
				}else {
					finish();
					return;
				}
			}
		});
		if (!SPSettings.getBoolean("IsNoticeToUser", false)) {
			noticeToUsersDialog.show();
		} else {
			// The notice was accepted on an earlier run, so routing starts after 500 ms of splash.
			doSomeThing(500);
		}

	}
	@Override
	protected void onResume() {
		super.onResume();

	}
	private void doSomeThing(int second){
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				String sid = SPAccounts.getString("appSid", "");
				String mCellPhone = "";

				// A stored appSid means a session exists, so only the password-lock setting is
				// left to decide.
				if (!VerifyUtils.isNull(sid)) {

					List<PsdBean> list= SPSettings.getpsdList("psdnooff");
					if (list!=null&&list.size()>0){
						boolean matched=false;
						for (int i=0;i<list.size();i++){
							PsdBean psdBean = list.get(i);
							// Each entry is keyed by account; only the entry whose getdId equals
							// the saved accounts value applies, and matched records whether one
							// was found.
							if(psdBean.getdId().equals(SPSettings.getString("accounts",""))){
								matched=true;
								// no_off == 1 turns on the lock: the password screen is opened
								// with request code 1 unless type already holds "第一次", in which
								// case MainActivity opens directly and type is cleared.
								if (psdBean.getNo_off()==1){
									if(TextUtils.isEmpty(type)||!"第一次".equals(type)  ) {
										startActivityForResult(new Intent(SplashActivity.this, TestSelfPsdActivity.class).putExtra("type", "第一次"), 1);
									}else {
										startActivity(new Intent(SplashActivity.this, MainActivity.class));
										type=null;
									}
								}else {
									startActivity(new Intent(SplashActivity.this, MainActivity.class));
									finish();
								}

							}
						}
						// No entry for this account, or no saved list (below), means no lock, so
						// MainActivity opens straight away.
						if (!matched){
							startActivity(new Intent(SplashActivity.this, MainActivity.class));
							finish();
						}
					}else {
						startActivity(new Intent(SplashActivity.this, MainActivity.class));
						finish();
					}


				}else {

					mCellPhone = SPSettings.getString("accounts", "");
					// No saved account means first use of the app; otherwise the login screen
					// opens and the splash is not finished.
					if (mCellPhone == null || "".equals(mCellPhone)) {
						startActivity(new Intent(SplashActivity.this, FirstActivity.class));
						finish();
					} else {
						startActivity(new Intent(SplashActivity.this, LoginActivity.class));
					}

				}
			}
		},second);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode==1){
			// Backing out of the password check (no result) closes the app instead of opening it.
			if (resultCode==RESULT_CANCELED){
				finish();
				return;
			}
			// Marks the check as passed before opening MainActivity and finishing the splash.
			type="第一次";
			startActivity(new Intent(SplashActivity.this, MainActivity.class));
			finish();
		}

	}
}

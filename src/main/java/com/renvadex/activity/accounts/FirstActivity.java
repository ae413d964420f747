package com.renvadex.activity.accounts;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.utils.VerifyUtils;

/**
 * 首次使用页面: shown by SplashActivity while no account is saved on the device. It leads to the
 * login screen, or to registration, whose new account and password are kept (as a login does) so
 * that the login screen opens with them filled in.
 */
public class FirstActivity extends BaseActivity implements View.OnClickListener {

    private final int REQUEST_REGIST = 100;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        isResume = false;
        findViewById(R.id.bt_login).setOnClickListener(this);
        findViewById(R.id.bt_regist).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                toLogin();
                break;
            case R.id.bt_regist:
                startActivityForResult(new Intent(this, RegistActivity.class), REQUEST_REGIST);
                break;
        }
    }

    private void toLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REGIST && resultCode == RESULT_OK && data != null) {
            String accounts = data.getStringExtra(RegistActivity.EXTRA_ACCOUNTS);
            if (!VerifyUtils.isNull(accounts)) {
                SPSettings.put("accounts", accounts);
                SPSettings.put("password", data.getStringExtra(RegistActivity.EXTRA_PASSOWRD));
            }
            toLogin();
        }
    }
}

/*
 * Menu screen for the security password. It keeps the pattern from the "strPassword" extra and
 * passes it as "NewPassword" to ReviseEntryPasswordActivity (request code 1) and to
 * SetUpPpreventActivity. When request 1 returns DESCRODE_OK, the returned "date" replaces the kept
 * pattern and is saved in SPAccounts under the user id plus "_safePwd". The rlt_sz_ys row is
 * hidden when the screen starts.
 */
package com.renvadex.activity.safesetup;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.sharedPreferences.SPAccounts;

public class SafePasswordSetUpActivity extends BaseActivity {
    @BindView(R.id.rlt_sz_ys)
    RelativeLayout rltSzYs;

    private String strPassword;
    private String password;
    /**
     * Same value ReviseEntryPasswordActivity uses when it passes back a result for its own request
     * code 1.
     */
    private static final int DESCRODE_OK = 2017915;
    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_password_set_up);
        // Binding must follow setContentView so rltSzYs exists before initView hides it.
        ButterKnife.bind(this);
        this.strPassword = getIntent().getStringExtra("strPassword");
        this.password = getIntent().getStringExtra("password");
        initView();
    }

    private void initView() {
        setTitle(R.string.security_password_settings);
        rltSzYs.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == DESCRODE_OK) {
                if (data != null) {
                    // Updating the field means later menu clicks pass on the newly returned value.
                    strPassword = data.getExtras().getString("date");
                    String user_id = SPAccounts.getString("userId","");
                    SPAccounts.put(user_id+"_safePwd",strPassword);
                }
            }
        }
    }

    @OnClick({R.id.rlt_xg_mm,R.id.rlt_sz_aqmm, R.id.rlt_sz_ys})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlt_xg_mm:
                // An empty strPassword opens the pattern screen in first-set mode; a non-empty one
                // opens it with the set-new title.
                startActivityForResult(new Intent(this, ReviseEntryPasswordActivity.class).putExtra("NewPassword", strPassword), 1);/*修改密码*/
                break;
            case R.id.rlt_sz_aqmm:
                startActivity(new Intent(this, SetUpPpreventActivity.class).putExtra("NewPassword", strPassword));/*设置安全密码*/
                break;
            case R.id.rlt_sz_ys:
                startActivity(new Intent(this, BindingPhoneActivity.class).putExtra("strPassword", strPassword));
                break;
        }
    }
}

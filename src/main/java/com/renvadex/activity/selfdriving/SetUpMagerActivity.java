/*
 * Shows the group-settings menu and opens either the admin list or the member screen, forwarding
 * the two ids this screen was started with.
 */
package com.renvadex.activity.selfdriving;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;

/**
 * Description：群组设置
 */
public class SetUpMagerActivity extends BaseActivity implements View.OnClickListener {

    private String mGroupNoId;
    private String mActivityid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_mager);
        initView();
        // Read after initView under the keys GroupNoId and Activityid. Each is null when the
        // launching intent lacks that exact key, and is forwarded unchanged.
        mGroupNoId = getIntent().getStringExtra("GroupNoId");
        mActivityid = getIntent().getStringExtra("Activityid");
    }


    private void initView() {
        setTitle("群组设置");
        findViewById(R.id.rlt_cetup_car_mager).setOnClickListener(this);
        // This row is hidden, so its click case below runs only if the row is made visible again;
        // the listener is still attached.
        findViewById(R.id.rlt_cetup_car_num).setVisibility(View.GONE);
        findViewById(R.id.rlt_cetup_car_num).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlt_cetup_car_mager://管理员
                // The id goes out under the key GroupNoid.
                startActivity(new Intent(SetUpMagerActivity.this, ConservatorActivity.class).putExtra("GroupNoid", mGroupNoId));
                break;
            case R.id.rlt_cetup_car_num://车数设置
                startActivity(new Intent(SetUpMagerActivity.this, MemberMagerActivity.class).putExtra("GroupNoid", mGroupNoId).putExtra("mActivityid", mActivityid).putExtra("BS", "50"));
                break;
        }
    }
}

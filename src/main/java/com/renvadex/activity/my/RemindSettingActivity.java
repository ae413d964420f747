/*
 * A small menu screen whose two rows open the emergency contact screen and the push and reminder
 * settings screen (RecommendSettingActivity).
 */
package com.renvadex.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;

public class RemindSettingActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_setting);
        init();
    }

    RelativeLayout rl_contact_help;
    RelativeLayout recommend_setting;

    /**
     * Both rows are routed to onClick, which chooses the screen to open by view id.
     */
    private void init() {
        setTitle(R.string.my_fragment_remind_setting);
        rl_contact_help = (RelativeLayout) findViewById(R.id.rl_contact_help);
        recommend_setting = (RelativeLayout) findViewById(R.id.recommend_setting);
        rl_contact_help.setOnClickListener(this);
        recommend_setting.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_contact_help) { //紧急联系人
            startActivity(new Intent(RemindSettingActivity.this, EmergencyContactActivity.class));
        } else if (v.getId() == R.id.recommend_setting) { // 推送与提醒
            startActivity(new Intent(RemindSettingActivity.this, RecommendSettingActivity.class));
        }
    }
}

/*
 * Shows the insurance date passed in by intent and sends the user on to either the insurance info
 * screen or the car-check explanation screen. The date arrives as the long extra "insuranceTime"
 * and is formatted as yyyy-MM-dd. The two buttons start the next screen and leave this one open.
 */
package com.renvadex.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.utils.TimeUtils;

public class InsuranceActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_dataTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance);
        init();
    }

    private void init() {
        tv_dataTime = (TextView) findViewById(R.id.tv_dataTime);
        findViewById(R.id.bt_ok).setOnClickListener(this);
        findViewById(R.id.bt_overdue).setOnClickListener(this);

        setTitle("保险");
        // A missing "insuranceTime" extra falls back to 0, which is then formatted like any other
        // time value.
        tv_dataTime.setText(TimeUtils.getDataTime(getIntent().getLongExtra("insuranceTime", 0), "yyyy-MM-dd"));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.bt_ok:
                intent = new Intent(this, InsuranceInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_overdue:
                intent = new Intent(this, CarCheckExplainActivity.class);
                // Opens the explanation screen with flag 0; the value of flag decides what that
                // screen shows.
                intent.putExtra("flag", 0);
                startActivity(intent);
                break;
        }
    }
}

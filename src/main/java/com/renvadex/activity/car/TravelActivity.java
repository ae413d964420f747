/*
 * Shows an annual-inspection date passed in as the "travelTime" extra, formatted yyyy-MM-dd, and
 * offers two buttons. One opens TravelInfoActivity; the other opens CarCheckExplainActivity with
 * flag 2.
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

public class TravelActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_dataTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel);
        init();
    }

    private void init() {
        tv_dataTime = (TextView) findViewById(R.id.tv_dataTime);
        findViewById(R.id.bt_ok).setOnClickListener(this);
        findViewById(R.id.bt_overdue).setOnClickListener(this);
        setTitle("\u5e74\u5ba1");
        // A missing "travelTime" extra falls back to 0, which TimeUtils.getDataTime is asked to
        // format like any other timestamp.
        tv_dataTime.setText(TimeUtils.getDataTime(getIntent().getLongExtra("travelTime", 0), "yyyy-MM-dd"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ok:
                startActivity(new Intent(this, TravelInfoActivity.class));
                break;
            case R.id.bt_overdue:
                startActivity(new Intent(this, CarCheckExplainActivity.class)
                        .putExtra("flag", 2));
                break;
        }
    }
}

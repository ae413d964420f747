/*
 * Shows the maintenance summary passed in by the caller. The distance and mileage intent extras
 * are displayed with a KM suffix and read as 0 when absent. Three buttons open a nearby-store
 * search, the maintenance record page and an explanation page.
 */
package com.renvadex.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.utils.AppUtils;

/**
 * 保养
 */

public class MaintainActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_distanceMile;
    private TextView tv_mileage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain);
        init();
    }

    private void init() {
        setTitle(AppUtils.getRes(R.string.maintenance));
        tv_distanceMile = (TextView) findViewById(R.id.tv_distanceMile);
        tv_mileage = (TextView) findViewById(R.id.tv_mileage);

        findViewById(R.id.bt_look).setOnClickListener(this);
        findViewById(R.id.bt_update).setOnClickListener(this);
        findViewById(R.id.bt_overdue).setOnClickListener(this);
        // The mileage row puts the maintain_msg1 text in front of the number.
        tv_distanceMile.setText(getIntent().getIntExtra("maintainDistanceMile", 0) + "KM");
        tv_mileage.setText(AppUtils.getRes(R.string.maintain_msg1) + getIntent().getIntExtra("maintainMileage", 0) + "KM");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_look:
                // 查看
                startActivity(new Intent(this, NearStoreActivity.class)
                        .putExtra("title", "汽车保养")
                        .putExtra("search", "汽车保养")
                        );
                break;
            case R.id.bt_update:
                // 更新
                startActivity(new Intent(this, MaintainRecordActivity.class)
                        .putExtra("mileage", getIntent().getIntExtra("maintainMileage", 0) + "00")
                        );
                break;
            case R.id.bt_overdue:
                // 过期说明
                startActivity(new Intent(this, CarCheckExplainActivity.class)
                        .putExtra("flag", 3)
                        );
                break;
        }
    }
}

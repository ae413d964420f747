/*
 * Shows a license date read from the "driveTime" extra and formatted as yyyy-MM-dd. Three buttons
 * open other screens: two open CarCheckExplainActivity with flag 4 or flag 1, and the third opens
 * DriveInfoActivity.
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
import com.renvadex.utils.TimeUtils;

public class DriveActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_dataTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive);
        init();
    }

    private void init() {
        tv_dataTime = (TextView)findViewById(R.id.tv_dataTime);
        findViewById(R.id.bt_change).setOnClickListener(this);
        findViewById(R.id.bt_update).setOnClickListener(this);
        findViewById(R.id.bt_overdue).setOnClickListener(this);

        setTitle(AppUtils.getRes(R.string.license));

        // driveTime is read as a long, and when the extra is absent, 0 is passed on to
        // TimeUtils.getDataTime.
        tv_dataTime.setText(TimeUtils.getDataTime(getIntent().getLongExtra("driveTime",0),"yyyy-MM-dd"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_change:
                // Both explain buttons open the same screen, and the "flag" value (4 here, 1 for
                // bt_overdue) is the only thing that tells them apart.
                startActivity(new Intent(this,CarCheckExplainActivity.class).putExtra("flag",4));
                break;
            case R.id.bt_update:
                startActivity(new Intent(this,DriveInfoActivity.class));
                break;
            case R.id.bt_overdue:
                startActivity(new Intent(this,CarCheckExplainActivity.class).putExtra("flag",1));
                break;
        }
    }

}

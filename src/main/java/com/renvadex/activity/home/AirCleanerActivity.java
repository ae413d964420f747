/*
 * Shows the air cleaner screen: a picture loaded with Glide, back and history buttons, and an
 * AirCleanerLayout. The layout loads its data once at creation and refreshes its open-history
 * record on every resume. Through the inherited mCommonHandler, the air level is polled every
 * three seconds until the activity is destroyed.
 */
package com.renvadex.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.layout.AirCleanerLayout;

/**
 * 空气净化器
 */
public class AirCleanerActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_aircleaner;
    private ImageView iv_back;
    private ImageView iv_history;
    private AirCleanerLayout airCleanerLayout;

    /**
     * This poll reschedules itself. Each run queries the air level and then posts itself again
     * 3000 ms later, so the loop keeps going until the callback is removed.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            airCleanerLayout.getAirLevel();
            mCommonHandler.postDelayed(this, 3000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_cleaner);
        initView();
        // The first poll also waits 3000 ms, so no air level query happens at the moment of
        // creation; the initial data comes from getData in initView.
        mCommonHandler.postDelayed(runnable, 3000);//启动
    }

    public void initView() {
        iv_aircleaner = (ImageView) findViewById(R.id.iv_aircleaner);
        Glide.with(this).load(R.mipmap.aircleaner).into(iv_aircleaner);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_history = (ImageView) findViewById(R.id.iv_history);
        iv_back.setOnClickListener(this);
        iv_history.setOnClickListener(this);
        airCleanerLayout = (AirCleanerLayout) findViewById(R.id.airCleanerLayout);
        airCleanerLayout.getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first one, so the history record is refreshed after
        // returning from BookTimeHistoryActivity.
        airCleanerLayout.getOpenHistoryRecord();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback breaks the rescheduling chain. Without this, the runnable would
        // keep posting itself and calling airCleanerLayout after the screen is gone.
        mCommonHandler.removeCallbacks(runnable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_history:
                startActivity(new Intent(this, BookTimeHistoryActivity.class));
                break;
        }
    }
}

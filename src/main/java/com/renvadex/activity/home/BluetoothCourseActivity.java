/*
 * Shows a static tutorial for binding the Bluetooth device. It loads no data and keeps no state,
 * and initView wires its two views to the click handler.
 */
package com.renvadex.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;

/**
 * 绑定蓝牙设备教程界面
 */
public class BluetoothCourseActivity extends BaseActivity implements View.OnClickListener {
    private Button but_ok;
    private  ImageView img_fanhui;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_coures);
        initView();
    }

    /**
     * 初始化组件。
     */
    private void initView() {
        but_ok = (Button) findViewById(R.id.but_ok);
        img_fanhui = (ImageView) findViewById(R.id.img_fanhui);
        img_fanhui.setOnClickListener(this);
        but_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The OK case has no break, so it falls into the back-arrow case and both buttons
            // finish the screen.
            case R.id.but_ok:
            case R.id.img_fanhui:
                finish();
                break;
        }
    }
}

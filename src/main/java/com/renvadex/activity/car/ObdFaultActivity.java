/*
 * Shows an engine-check notice chosen by the integer "status" extra. Values 1 and 2 each set their
 * own message, while a missing extra (read as -1) or any other value keeps the layout's default
 * text.
 */
package com.renvadex.activity.car;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;

/**
 * OBD检测
 */
public class ObdFaultActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obd_fault);

        setTitle("发动机检测");
        TextView tv_hint = (TextView) findViewById(R.id.tv_hint);
        int i = getIntent().getIntExtra("status", -1);
        switch (i){
            case 1:
                tv_hint.setText("抱歉！暂时无法进行发动机检测，请在车辆平稳行驶时重新进行检测！");
                break;
            case 2:
                tv_hint.setText("抱歉！由于车辆尚未启动，无法进行发动机检测，请启动车辆后重新进行检测！");
                break;
            default:
                break;
        }
    }
}

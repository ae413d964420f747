/*
 * Stand-in for the Alibaba OpenIM UI demo module's find-a-group screen (com.taobao.openimui.tribe),
 * which is absent; built in code: a box for a group number and a join button, which puts the group
 * among the groups of LoginSampleHelper's current account and closes the screen. Must be declared
 * in the AndroidManifest.
 */
package com.taobao.openimui.tribe;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.mobileim.YWIMKit;
import com.taobao.openimui.sample.LoginSampleHelper;

public class SearchTribeActivity extends Activity {

    private EditText mNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("加入群");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mNumber = new EditText(this);
        mNumber.setHint("群号");
        mNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        root.addView(mNumber);
        Button join = new Button(this);
        join.setText("加入群");
        join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                join();
            }
        });
        root.addView(join);
        setContentView(root);
    }

    private void join() {
        YWIMKit kit = LoginSampleHelper.getInstance().getIMKit();
        if (kit == null) {
            Toast.makeText(this, "未登录", Toast.LENGTH_SHORT).show();
            return;
        }
        long tribeId;
        try {
            tribeId = Long.parseLong(mNumber.getText().toString().trim());
        } catch (NumberFormatException e) {
            tribeId = 0;
        }
        if (tribeId <= 0) {
            Toast.makeText(this, "请输入群号", Toast.LENGTH_SHORT).show();
            return;
        }
        kit.getTribeService().joinTribe(tribeId);
        Toast.makeText(this, "已加入群 " + tribeId, Toast.LENGTH_SHORT).show();
        finish();
    }
}

/*
 * Collects a name and the two alert switches for a new electronic fence, then submits them along
 * with the radius and coordinates it received by intent. A successful reply with code 10012 is
 * passed through the common handler to messageCallBack. messageCallBack shows a success toast and
 * closes every activity registered as temporary, including this screen and the map screen that
 * opened it.
 */
package com.renvadex.activity.car;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.manager.ActivityManager;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;

public class ElectronicFenceSetActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The radius is in metres; ElectronicFenceAddActivity converts its kilometre value before
     * sending it.
     */
    public static final String EXTRA_RADIUS = "radius"; // 电子围栏半径(单位 米)
    public static final String EXTRA_LON = "lon"; // 经度
    public static final String EXTRA_LAT = "lat"; // 纬度

    private EditText et_name;
    private Switch swi_out;
    private Switch swi_in;

    private int mRadius;
    private double mLon;
    private double mLat;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering as temporary lets finishAllTemp close this screen together with the map
        // picker once the fence is saved.
        ActivityManager.getInstance().addTemp(this);
        setContentView(R.layout.activity_electronic_fence_set);
        init();
    }

    private void init() {
        et_name = (EditText) findViewById(R.id.et_name);
        swi_out = (Switch) findViewById(R.id.swi_out);
        swi_in = (Switch) findViewById(R.id.swi_in);

        findViewById(R.id.bt_ok).setOnClickListener(this);

        // Missing extras fall back to 0, which would submit a fence of radius 0 at coordinate (0,
        // 0).
        mRadius = getIntent().getIntExtra(EXTRA_RADIUS, 0);
        mLon = getIntent().getDoubleExtra(EXTRA_LON, 0);
        mLat = getIntent().getDoubleExtra(EXTRA_LAT, 0);

        setTitle(R.string.new_electronic_fence);
    }

    @Override
    public void onClick(View v) {
        // bt_ok is the only view wired to this listener, so any click submits.
        addElectronicFence();
    }

    private void addElectronicFence() {
        String name = et_name.getText().toString();
        // An empty name only shows a toast; no request is made.
        if (VerifyUtils.isNull(name)) {
            CommonDialog.showToast(this, false, "请输入围栏名称");
        } else {
            mCommonLoadDialog.show();
            // The switches are sent as 1 for on and 0 for off, the "out" switch before the "in"
            // switch, followed by radius, longitude and latitude.
            HttpApi.getInstance().addElectronicFence(mHttpResultCallBack, name, swi_out.isChecked() ? 1 : 0, swi_in.isChecked() ? 1 : 0, mRadius, mLon, mLat);
        }
    }

    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int what, String result, int progress) {
            // Only replies that pass checkResult are acted on, and of those only code 10012, which
            // is forwarded to the handler instead of being handled here.
            if (checkResult(what, result)) {
                switch (what) {
                    case 10012:
                        mCommonHandler.sendEmptyMessage(what);
                        break;
                }
            }

        }
    };

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            case 10012:
                CommonDialog.showToast(this,true, "添加成功");
                // Closes all temporary activities at once, so the user does not land back on the
                // map picker after saving.
                ActivityManager.getInstance().finishAllTemp();
                break;
        }
    }
}

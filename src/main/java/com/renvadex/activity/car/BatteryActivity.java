/*
 * Shows a vehicle battery voltage with a status label and a marker drawn on a progress-bar image.
 * The voltage comes from the stored "BatteryVoltage" preference when that is positive, otherwise
 * from the launch intent. The voltage is then classified into the 5–10, 10–15 or 15–20 range, and
 * the matching marker bitmap is drawn onto a mutable copy of the bar background. messageCallBack
 * repeats the same classification and drawing for tag 10031, using the list that the nested HTTP
 * callback parses from JSON and posts to mCommonHandler. Every bitmap decoded in init is recycled
 * in onDestroy.
 */
package com.renvadex.activity.car;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.BatteryBean;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.TimeUtils;

import java.util.List;

/**
 * 电瓶电压
 */
public class BatteryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the fallback voltage, read as a double that defaults to 0.
     */
    public static final String EXTRA_ODB_BV = "odbBV";

    private TextView tv_dataTime;
    private TextView tv_battery;
    private TextView tv_batteryHint;
    private ImageView iv_battery;
    /**
     * mBitmap0 is the bar background; mBitmap1, mBitmap2 and mBitmap3 are the markers drawn for
     * the 5–10, 10–15 and 15–20 ranges respectively.
     */
    private Bitmap mBitmap0;
    private Bitmap mBitmap1;
    private Bitmap mBitmap2;
    private Bitmap mBitmap3;
    /**
     * Drawing target shared by init and messageCallBack; it is the only bitmap ever set on
     * iv_battery.
     */
    private Bitmap mTempBitmap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery);

        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover the case where init did not reach the decode steps.
        if (mBitmap0 != null) {
            mBitmap0.recycle();
        }
        if (mBitmap1 != null) {
            mBitmap1.recycle();
        }
        if (mBitmap2 != null) {
            mBitmap2.recycle();
        }
        if (mBitmap3 != null) {
            mBitmap3.recycle();
        }

        if (mTempBitmap != null) {
            mTempBitmap.recycle();
        }
    }

    private void init() {
        tv_dataTime = (TextView) findViewById(R.id.tv_dataTime);
        tv_battery = (TextView) findViewById(R.id.tv_battery);
        tv_batteryHint = (TextView) findViewById(R.id.tv_batteryHint);
        iv_battery = (ImageView) findViewById(R.id.iv_battery);

        findViewById(R.id.bt_near).setOnClickListener(this);

        mBitmap0 = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_battery_progress);
        mBitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_battery_circle_g);
        mBitmap2 = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_battery_circle_b);
        mBitmap3 = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_battery_circle_r);
        // A Canvas needs a mutable bitmap, and a bitmap decoded from a resource is not mutable, so
        // the background is copied with the mutable flag set.
        mTempBitmap = mBitmap0.copy(Bitmap.Config.ARGB_8888, true);

        setTitle("电瓶电压");

        // With no extra the value is 0, which matches no range below, so no hint text or marker is
        // set.
        double odbBV = getIntent().getDoubleExtra(EXTRA_ODB_BV, 0);

        tv_dataTime.setText(TimeUtils.getCurrentDataTime("yyyy-MM-dd HH:mm"));

        // The stored value wins only when it parses to more than 0; the default "0.0" falls back
        // to the intent value.
        String obdBv = SPAccounts.getString("BatteryVoltage", "0.0");
        if (Double.valueOf(obdBv) > 0) {
            odbBV = Double.valueOf(obdBv);
            tv_battery.setText("" + obdBv + "V");
        } else {
            tv_battery.setText("" + odbBV + "V");
        }

        // The progress bar spans 5V..20V; the marker is centred on the voltage position
        if (odbBV >= 5 && odbBV < 10) {
            // A voltage below 5 or at 20 and above takes none of these branches, so the hint and
            // image keep their layout state.
            tv_batteryHint.setText("亏电");
            Canvas canvas = new Canvas(mTempBitmap);
            // The bar width is split into 15 one-volt steps, and half the marker width is
            // subtracted to centre the marker. For example, 7.5V on a 300px bar with a 20px marker
            // gives 2.5 × 20 − 10 = 40px from the left.
            float left = (float) (odbBV - 5) * (canvas.getWidth() / 15.0f) - mBitmap1.getWidth() / 2;
            // The vertical offset uses integer division and is always taken from mBitmap1's
            // height.
            canvas.drawBitmap(mBitmap1, left, (canvas.getHeight() / 2 - mBitmap1.getHeight() / 2), null);
            iv_battery.setImageBitmap(mTempBitmap);
        } else if (odbBV >= 10 && odbBV < 15) {
            tv_batteryHint.setText("正常");
            Canvas canvas = new Canvas(mTempBitmap);
            float left = (float) (odbBV - 5) * (canvas.getWidth() / 15.0f) - mBitmap2.getWidth() / 2;
            canvas.drawBitmap(mBitmap2, left, (canvas.getHeight() / 2 - mBitmap1.getHeight() / 2), null);
            iv_battery.setImageBitmap(mTempBitmap);
        } else if (odbBV >= 15 && odbBV < 20) {
            tv_batteryHint.setText("过高");
            Canvas canvas = new Canvas(mTempBitmap);
            float left = (float) (odbBV - 5) * (canvas.getWidth() / 15.0f) - mBitmap3.getWidth() / 2;
            canvas.drawBitmap(mBitmap3, left, (canvas.getHeight() / 2 - mBitmap1.getHeight() / 2), null);
            iv_battery.setImageBitmap(mTempBitmap);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_near:
                // Opens NearStoreActivity, passing the same text as both its title and its search
                // term.
                startActivity(new Intent(this, NearStoreActivity.class)
                        .putExtra("title", "附近门店")
                        .putExtra("search", "附近门店"));
                break;
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        // Tag 10031 is posted by mHttpResultCallBack with the parsed BatteryBean list as obj.
        if (msg.what == 10031) {
            List<BatteryBean> batteryBeens = (List<BatteryBean>) msg.obj;
            if (batteryBeens != null && !batteryBeens.isEmpty()) {

                // The last element of the list is the one shown; a null or empty list leaves the
                // views unchanged.
                BatteryBean batteryBean = batteryBeens.get(batteryBeens.size() - 1);
                double odbBV = batteryBean.getOdbBV();
                // The bean's own time string replaces the local clock time set in init.
                tv_dataTime.setText(batteryBean.getTime());
                tv_battery.setText(odbBV + "V");

                if (odbBV >= 5 && odbBV < 10) {
                    tv_batteryHint.setText("亏电");
                    Canvas canvas = new Canvas(mTempBitmap);
                    float left = (float) (odbBV - 5) * (canvas.getWidth() / 15.0f) - mBitmap1.getWidth() / 2;
                    canvas.drawBitmap(mBitmap1, left, (canvas.getHeight() / 2 - mBitmap1.getHeight() / 2), null);
                    iv_battery.setImageBitmap(mTempBitmap);
                } else if (odbBV >= 10 && odbBV < 15) {
                    tv_batteryHint.setText("正常");
                    Canvas canvas = new Canvas(mTempBitmap);
                    float left = (float) (odbBV - 5) * (canvas.getWidth() / 15.0f) - mBitmap2.getWidth() / 2;
                    canvas.drawBitmap(mBitmap2, left, (canvas.getHeight() / 2 - mBitmap1.getHeight() / 2), null);
                    iv_battery.setImageBitmap(mTempBitmap);
                } else if (odbBV >= 15 && odbBV < 20) {
                    tv_batteryHint.setText("过高");
                    Canvas canvas = new Canvas(mTempBitmap);
                    float left = (float) (odbBV - 5) * (canvas.getWidth() / 15.0f) - mBitmap3.getWidth() / 2;
                    canvas.drawBitmap(mBitmap3, left, (canvas.getHeight() / 2 - mBitmap1.getHeight() / 2), null);
                    iv_battery.setImageBitmap(mTempBitmap);
                }
            }
        }
    }

    /**
     * Parses the JSON and hands the list to mCommonHandler under the same tag, so the views are
     * only changed in messageCallBack.
     */
    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            // When checkResult fails, the response is dropped and no message is sent.
            if (!checkResult(tag, result)) {
                return;
            }
            switch (tag) {
                case 10031:
                    List<BatteryBean> batteryBeens = GsonUtils.jsonToBeans(result, BatteryBean.class);
                    mCommonHandler.obtainMessage(tag, batteryBeens).sendToTarget();
                    break;
            }
        }
    };

}

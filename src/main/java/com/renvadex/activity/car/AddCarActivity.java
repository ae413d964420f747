/*
 * Adds a car to the user's account (HttpApi.addCar, tag 10007). The user types the plate, picks
 * brand, series and model through CarBrandActivity (which chains CarSeriesActivity and
 * CarTypeActivity and returns all three ids and names) and may type the device number to bind.
 * The phone's id (DeviceUtils.getIMEI) goes as serialNo. A "success" answer closes the screen, so
 * the screen that opened it (MyCarActivity refetches on resume) shows the new car.
 */
package com.renvadex.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.ResultBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.DeviceUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.widget.CommonDialog;

/**
 * 添加车辆
 */
public class AddCarActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack {
    private final int REQUEST_CAR_BRAND = 100;

    private EditText et_carNum, et_device;
    private TextView tv_carType;

    /** Set by the brand -> series -> model pick; the model id is what the server keys the car on. */
    private String mBrandName, mTypeId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car);
        et_carNum = (EditText) findViewById(R.id.et_carNum);
        et_device = (EditText) findViewById(R.id.et_device);
        tv_carType = (TextView) findViewById(R.id.tv_carType);
        findViewById(R.id.rl_carType).setOnClickListener(this);
        findViewById(R.id.bt_ok).setOnClickListener(this);
        setTitle(AppUtils.getRes(R.string.add_car_title));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_carType:
                startActivityForResult(new Intent(this, CarBrandActivity.class), REQUEST_CAR_BRAND);
                break;
            case R.id.bt_ok:
                addCar();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAR_BRAND && resultCode == RESULT_OK && data != null) {
            mBrandName = data.getStringExtra(CarBrandActivity.EXTRA_BRAND_NAME);
            mTypeId = data.getStringExtra("typeId");
            tv_carType.setText(mBrandName + " " + data.getStringExtra("seriesName") + " " + data.getStringExtra("typeName"));
        }
    }

    private void addCar() {
        String carNum = et_carNum.getText().toString().trim().toUpperCase();
        if (TextUtils.isEmpty(carNum)) {
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.add_car_tips_plate));
            return;
        }
        if (TextUtils.isEmpty(mTypeId)) {
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.add_car_tips_type));
            return;
        }
        mCommonLoadDialog.show();
        HttpApi.getInstance().addCar(this, carNum, mTypeId, mBrandName,
                et_device.getText().toString().trim(), DeviceUtils.getIMEI(this));
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        if (tag == 10007 && checkResult(tag, result)) {
            mCommonHandler.obtainMessage(tag, GsonUtils.jsonToResultBean(result)).sendToTarget();
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        if (msg.what == 10007) {
            mCommonLoadDialog.dismiss();
            ResultBean resultBean = (ResultBean) msg.obj;
            if ("success".equals(resultBean.getStatus())) {
                CommonDialog.showToast(this, true, AppUtils.getRes(R.string.add_car_success));
                finish();
            } else {
                // The server's own reason (plate taken, unknown device ...) when it gives one.
                String message = resultBean.getMessage();
                CommonDialog.showToast(this, false, TextUtils.isEmpty(message) ? AppUtils.getRes(R.string.add_car_fail) : message);
            }
        }
    }
}

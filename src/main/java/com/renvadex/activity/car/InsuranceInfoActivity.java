/*
 * Lets the user view and edit the car's insurance details: the expiry date, the previous insurer,
 * the insured city and the last purchase date. On creation it shows the stored car logo and plate,
 * then requests the saved record. The HTTP callback parses that record, keeps its id in mId, and
 * hands the bean through mCommonHandler to messageCallBack, which fills the views. One date picker
 * serves both date rows, and mIsInsuranceOverdue decides which row it writes to. The city comes
 * back from CityPickerActivity, and saving checks all four fields, sends them with mId and closes
 * the page a second after success.
 */
package com.renvadex.activity.car;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.squareup.picasso.Picasso;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.InsuranceBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;

import java.util.Calendar;

/**
 * 保险信息设置页面
 */
public class InsuranceInfoActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    private final int REQUEST_PROVINCE = 100;
    private ImageView iv_car;
    private TextView tv_carNum;
    private TextView tv_insuranceOverdue;
    private TextView tv_insuranceCity;
    private TextView tv_insuranceBuyDate;
    private EditText et_insuranceCompany;
    private DatePickerDialog mDatePickerDialog;
    /**
     * Chooses which row onDateSet writes to: true for the expiry row, false for the purchase-date
     * row. onClick sets it each time the picker is opened.
     */
    private boolean mIsInsuranceOverdue;
    /**
     * Id of the loaded insurance record, sent back with the save. It stays null until the load
     * response has been parsed.
     */
    private String mId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_info);
        init();
    }

    private void init() {
        iv_car = (ImageView) findViewById(R.id.iv_car);
        tv_carNum = (TextView) findViewById(R.id.tv_carNum);

        tv_insuranceOverdue = (TextView) findViewById(R.id.tv_insuranceOverdue);
        tv_insuranceCity = (TextView) findViewById(R.id.tv_insuranceCity);
        tv_insuranceBuyDate = (TextView) findViewById(R.id.tv_insuranceBuyDate);

        et_insuranceCompany = (EditText) findViewById(R.id.et_insuranceCompany);

        findViewById(R.id.rl_insuranceOverdue).setOnClickListener(this);
        findViewById(R.id.rl_insuranceCity).setOnClickListener(this);
        findViewById(R.id.rl_insuranceBuyDate).setOnClickListener(this);
        findViewById(R.id.bt_ok).setOnClickListener(this);

        // 日期选择器

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // One dialog instance is shared by both date rows, and it opens on today's date. This
        // activity is its listener, so every picked date arrives in onDateSet.
        mDatePickerDialog = new DatePickerDialog(this, this, year, month, day);

        setTitle(AppUtils.getRes(R.string.insurance_information));
        // The logo path saved in SPAccounts is appended to a fixed base address. Picasso shows
        // ic_app while the image loads and also if loading fails.
        String carLogo = "https://app.example/android" + SPAccounts.getString("carLogo", "");
        Picasso.with(this).load(carLogo).error(R.mipmap.ic_app).placeholder(R.mipmap.ic_app).into(iv_car);
        tv_carNum.setText(SPAccounts.getString("carNum", ""));
        // 获取保险信息
        mCommonLoadDialog.show();
        // The result comes back through mHttpResultCallBack under tag 10025, where it is parsed
        // before being shown.
        HttpApi.getInstance().getInsuranceData(mHttpResultCallBack);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ok:

                setInsuranceData();
                break;
            case R.id.rl_insuranceOverdue:
                mIsInsuranceOverdue = true;
                mDatePickerDialog.show();
                break;
            case R.id.rl_insuranceCity:
                // Request code 0 is the one onActivityResult checks for.
                startActivityForResult(new Intent(this, CityPickerActivity.class), 0);
                break;
            case R.id.rl_insuranceBuyDate:
                // The flag is cleared after show() here, which still works because onDateSet only
                // runs later, once the user confirms a date.
                mDatePickerDialog.show();
                mIsInsuranceOverdue = false;
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        String m, d;
        if (month + 1 < 10) {
            m = "0" + (month + 1);
        } else {
            m = "" + (month + 1);
        }
        if (dayOfMonth < 10) {
            d = "0" + (dayOfMonth);
        } else {
            d = "" + (dayOfMonth);
        }
        if (mIsInsuranceOverdue) {
            tv_insuranceOverdue.setText(year + "-" + m + "-" + d);
        } else {
            tv_insuranceBuyDate.setText(year + "-" + m + "-" + d);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 with data counts as a chosen city. Any other result leaves the city
        // row unchanged.
        if (requestCode == 0 && resultCode == 1 && data != null) {
            String city = data.getStringExtra("city");
            tv_insuranceCity.setText(city);
        }
    }

    /**
     * 设置保险数据
     */
    private void setInsuranceData() {
        // Fields are checked in screen order. The first one that VerifyUtils.isNull rejects shows
        // its hint toast and stops the save, so nothing is sent until all four are filled.
        String insuranceOverdue = tv_insuranceOverdue.getText().toString();
        if (VerifyUtils.isNull(insuranceOverdue)) {
            // 请选择保险到期日
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.insurance_information_tips3));
            return;
        }
        String insuranceCompany = et_insuranceCompany.getText().toString();
        if (VerifyUtils.isNull(insuranceCompany)) {
            // 请输入上次投保公司
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.insurance_information_tips5));
            return;
        }
        String insuranceCity = tv_insuranceCity.getText().toString();
        if (VerifyUtils.isNull(insuranceCity)) {
            // 请输入投保地区
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.insurance_information_tips7));
            return;
        }
        String insuranceBuyDate = tv_insuranceBuyDate.getText().toString();
        if (VerifyUtils.isNull(insuranceBuyDate)) {
            // 请选择上次投保日期
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.insurance_information_tips9));
            return;
        }

        mCommonLoadDialog.show();
        // Dates are sent as the text shown, either in the yyyy-MM-dd form that onDateSet writes or
        // as loaded. The same callback receives the save result under tag 10036.
        HttpApi.getInstance().setInsuranceData(mHttpResultCallBack, mId, insuranceOverdue, insuranceCompany, insuranceCity, insuranceBuyDate);
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            case 10036:
                // 保存成功
                CommonDialog.showToast(this, true, AppUtils.getRes(R.string.save_successfully));
                // After the success toast, a background thread waits one second and then calls
                // finish(), so the toast is visible before the page closes.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        finish();
                    }
                }).start();
                break;
            case 10025:
                // msg.obj carries the bean that mHttpResultCallBack parsed and posted with this
                // tag.
                InsuranceBean insuranceBean = (InsuranceBean) msg.obj;
                tv_insuranceOverdue.setText(insuranceBean.getInsuranceOverdue());
                tv_insuranceCity.setText(insuranceBean.getInsuranceCity());
                tv_insuranceBuyDate.setText(insuranceBean.getInsuranceBuyDate());
                et_insuranceCompany.setText(insuranceBean.getInsuranceCompany());
                // Puts the cursor after the loaded company name, so typing continues at the end of
                // it.
                et_insuranceCompany.setSelection(et_insuranceCompany.length());
                break;
        }
    }

    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            // Only responses that checkResult accepts are handled here. For tag 10025 the JSON is
            // parsed and mId is stored before the bean is posted, so any later save carries that
            // id.
            if (checkResult(tag, result)) {
                switch (tag) {
                    case 10036:

                        mCommonHandler.sendEmptyMessage(tag);
                        break;
                    case 10025:

                        InsuranceBean insuranceBean = GsonUtils.jsonToBean(result, InsuranceBean.class);
                        mId = insuranceBean.getId();
                        mCommonHandler.obtainMessage(10025, insuranceBean).sendToTarget();
                        break;
                }
            }
        }
    };
}

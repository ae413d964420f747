/*
 * Loads the car's driving-licence record, lets the user edit it, and saves it back. init requests
 * the record right away, and the 10027 reply fills the form and stores the record id in mId. One
 * DatePickerDialog serves all three date rows. mDatePickerPositon, set just before the dialog is
 * shown, tells onDateSet which TextView to fill. Saving checks every field in turn, sends them
 * with mId, and on the 10038 reply shows a toast and closes the screen about one second later.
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
import com.renvadex.bean.TravelBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;

import java.util.Calendar;

/**
 * 行驶证
 */
public class TravelInfoActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    private EditText et_carOwner;
    private EditText et_carIdentificationNum;
    private EditText et_engineNumber;
    private TextView tv_registerDate;
    private TextView tv_examineDate;
    private TextView tv_expireDate;
    private DatePickerDialog mDatePickerDialog;
    /**
     * Which date row opened the shared picker: 0 register date, 1 examine date, 2 expire date.
     */
    private int mDatePickerPositon;
    /**
     * Record id from the last 10027 response; it is null until that response arrives and is sent
     * back unchanged on save.
     */
    private String mId;
    private ImageView iv_car;
    private TextView tv_carNum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_info);

        init();
    }

    private void init() {
        iv_car = (ImageView) findViewById(R.id.iv_car);
        tv_carNum = (TextView) findViewById(R.id.tv_carNum);
        tv_registerDate = (TextView) findViewById(R.id.tv_registerDate);
        tv_examineDate = (TextView) findViewById(R.id.tv_examineDate);
        tv_expireDate = (TextView) findViewById(R.id.tv_expireDate);
        et_carOwner = (EditText) findViewById(R.id.et_carOwner);
        et_carIdentificationNum = (EditText) findViewById(R.id.et_carIdentificationNum);
        et_engineNumber = (EditText) findViewById(R.id.et_engineNumber);
        findViewById(R.id.rl_registerDate).setOnClickListener(this);
        findViewById(R.id.rl_examineDate).setOnClickListener(this);
        findViewById(R.id.rl_expireDate).setOnClickListener(this);
        findViewById(R.id.bt_lose).setOnClickListener(this);
        findViewById(R.id.bt_ok).setOnClickListener(this);

        // The picker starts on today's date and is built once. Later openings show whatever date
        // was last picked, because the same dialog instance is reused. Calendar.MONTH is
        // zero-based, as DatePickerDialog expects.
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);           //年
        int month = ca.get(Calendar.MONTH);       //月
        int day = ca.get(Calendar.DATE);    //日
        mDatePickerDialog = new DatePickerDialog(this, this, year, month, day);

        setTitle(AppUtils.getRes(R.string.driving_license_information));

        // The stored carLogo path is appended to the base address. The app icon is shown both
        // while loading and if loading fails.
        String url = "https://app.example/android" + SPAccounts.getString("carLogo", "");
        Picasso.with(this).load(url).
                error(R.mipmap.ic_app).
                placeholder(R.mipmap.ic_app).into(iv_car);
        tv_carNum.setText(SPAccounts.getString("carNum", ""));

        // The load dialog stays up while getTravelData runs; the reply comes back under what code
        // 10027.
        mCommonLoadDialog.show();
        HttpApi.getInstance().getTravelData(mHttpResultCallBack);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ok:
                //保存
                setTravelData();
                break;
            case R.id.bt_lose:
                //丢失
                startActivity(new Intent(this, CarCheckExplainActivity.class)
                        .putExtra("flag", 6));
                break;
            case R.id.rl_registerDate:
                // The position must be set before show so that onDateSet writes into the right
                // field.
                mDatePickerPositon = 0;
                mDatePickerDialog.show();
                break;
            case R.id.rl_examineDate:
                mDatePickerPositon = 1;
                mDatePickerDialog.show();
                break;
            case R.id.rl_expireDate:
                mDatePickerPositon = 2;
                mDatePickerDialog.show();
                break;
        }
    }

    //日期回调
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        String m;
        String d;
        // DatePicker months are zero-based, so 1 is added. For month 2 and dayOfMonth 5, m becomes
        // "03" and d becomes "05", giving year-03-05 in the matching yyyy-MM-dd layout.
        if ((month + 1) < 10) {
            m = "0" + (month + 1);
        } else {
            m = (month + 1) + "";
        }
        if (dayOfMonth < 10) {
            d = "0" + dayOfMonth;
        } else {
            d = dayOfMonth + "";
        }
        // A position outside 0 to 2 matches no case, and the picked date is discarded.
        switch (mDatePickerPositon) {
            case 0://注册日期
                tv_registerDate.setText(year + "-" + m + "-" + d);
                break;
            case 1://年检日期
                tv_examineDate.setText(year + "-" + m + "-" + d);
                break;
            case 2://过期日期
                tv_expireDate.setText(year + "-" + m + "-" + d);
                break;
        }
    }

    /**
     * Checks fields in form order. The first one that VerifyUtils.isNull reports as empty shows
     * its own tip and stops, so no request is sent and the load dialog is not shown. Dates are
     * sent as the text shown, whether it came from the picker or from the server.
     */
    private void setTravelData() {
        String carOwner = et_carOwner.getText().toString();
        if (VerifyUtils.isNull(carOwner)) {
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.driving_license_information_tips3));
            return;
        }
        String carIdentificationNum = et_carIdentificationNum.getText().toString();
        if (VerifyUtils.isNull(carIdentificationNum)) {
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.driving_license_information_tips5));
            return;
        }
        String engineNumber = et_engineNumber.getText().toString();
        if (VerifyUtils.isNull(engineNumber)) {
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.driving_license_information_tips7));
            return;
        }
        String registerDate = tv_registerDate.getText().toString();
        if (VerifyUtils.isNull(registerDate)) {
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.driving_license_information_tips9));
            return;
        }
        String examineDate = tv_examineDate.getText().toString();
        if (VerifyUtils.isNull(examineDate)) {
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.driving_license_information_tips11));
            return;
        }
        String expireDate = tv_expireDate.getText().toString();
        if (VerifyUtils.isNull(expireDate)) {
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.driving_license_information_tips13));
            return;
        }
        mCommonLoadDialog.show();
        // The reply arrives under what code 10038.
        HttpApi.getInstance().setTravelData(mHttpResultCallBack, mId, carOwner,
                carIdentificationNum, engineNumber, registerDate, examineDate, expireDate);
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            // Fills the form from the loaded record and moves each edit cursor to the end of its
            // text.
            case 10027:
                TravelBean travelBean = (TravelBean) msg.obj;
                mId = travelBean.getId();
                et_carOwner.setText(travelBean.getCarOwner());
                et_carOwner.setSelection(et_carOwner.length());
                et_carIdentificationNum.setText(travelBean.getCarIdentificationNum());
                et_carIdentificationNum.setSelection(et_carIdentificationNum.length());
                et_engineNumber.setText(travelBean.getEngineNumber());
                et_engineNumber.setSelection(et_engineNumber.length());
                tv_registerDate.setText(travelBean.getRegisterDate());
                tv_examineDate.setText(travelBean.getExamineDate());
                tv_expireDate.setText(travelBean.getExpireDate());
                break;
            case 10038:
                CommonDialog.showToast(this, true, AppUtils.getRes(R.string.save_successfully));
                // The wait runs on a separate thread so the handler is not blocked. The screen
                // closes roughly one second after the success toast appears.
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
        }
    }

    /**
     * Shared by the load and save requests and told apart by the what code. 10027 carries a
     * TravelBean parsed from the JSON, while 10038 posts only its code. Any other code, or a
     * result that fails checkResult, is ignored.
     */
    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int what, String result, int progress) {
            if (checkResult(what, result)) {
                switch (what) {
                    case 10027:
                        TravelBean travelBean = GsonUtils.jsonToBean(result, TravelBean.class);
                        mCommonHandler.obtainMessage(what, travelBean).sendToTarget();
                        break;
                    case 10038:
                        mCommonHandler.sendEmptyMessage(what);
                        break;
                }
            }
        }
    };
}

/*
 * Shows and edits the driving-licence record of the current car. The logo and plate come from
 * SPAccounts, and the holder name and two dates are fetched through HttpApi when the screen opens.
 * Both date rows share one DatePickerDialog. mIsfirstLicensingDate is set on each row click and
 * tells onDateSet which TextView gets the picked date. Network replies arrive in
 * mHttpResultCallBack, which passes results to mCommonHandler so messageCallBack fills the form or
 * closes the screen. A save sends back the mId taken from the loaded record, so the load reply has
 * to arrive before a save can carry an id.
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
import com.renvadex.bean.DriveBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;

import java.util.Calendar;

public class DriveInfoActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * Record id taken from the last parsed load reply and sent back on save. It stays null until
     * that reply has been handled.
     */
    private String mId;

    private ImageView iv_car;
    private TextView tv_carNum, tv_firstLicensingDate, tv_expiryDateEnd;
    private EditText et_name;
    private DatePickerDialog mDatePickerDialog;
    /**
     * True when the picker was opened from the first-licensing row and false for the expiry row.
     * onDateSet reads it to choose the target view.
     */
    private boolean mIsfirstLicensingDate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_info);
        init();
    }

    private void init() {
        iv_car = (ImageView) findViewById(R.id.iv_car);
        tv_carNum = (TextView) findViewById(R.id.tv_carNum);
        tv_firstLicensingDate = (TextView) findViewById(R.id.tv_firstLicensingDate);
        tv_expiryDateEnd = (TextView) findViewById(R.id.tv_expiryDateEnd);
        et_name = (EditText) findViewById(R.id.et_name);

        findViewById(R.id.rl_firstLicensingDate).setOnClickListener(this);
        findViewById(R.id.rl_expiryDateEnd).setOnClickListener(this);
        findViewById(R.id.bt_lose).setOnClickListener(this);
        findViewById(R.id.bt_ok).setOnClickListener(this);

        Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
        int year = ca.get(Calendar.YEAR); //获取年月日
        int month = ca.get(Calendar.MONTH);   //获取到的月份是从0开始计数
        int day = ca.get(Calendar.DAY_OF_MONTH);
        // Created once, with today's date as the starting selection, and reused for both date rows
        // instead of building one dialog per row.
        mDatePickerDialog = new DatePickerDialog(this, this, year, month, day);

        setTitle(AppUtils.getRes(R.string.driving_license));
        // The stored logo path is appended to a fixed base URL. If nothing is stored, only the
        // base is requested, and Picasso shows ic_app while loading and on error.
        String carLogo = "https://app.example/android" + SPAccounts.getString("carLogo", "");
        Picasso.with(this).load(carLogo).error(R.mipmap.ic_app).placeholder(R.mipmap.ic_app).into(iv_car);
        tv_carNum.setText(SPAccounts.getString("carNum", ""));

        mCommonLoadDialog.show();
        // The reply comes back through mHttpResultCallBack, the same callback that save uses.
        HttpApi.getInstance().getDriveData(mHttpResultCallBack);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ok:
                setDriveData();
                break;
            case R.id.rl_firstLicensingDate:
                mIsfirstLicensingDate = true;
                mDatePickerDialog.show();
                break;
            case R.id.rl_expiryDateEnd:
                mIsfirstLicensingDate = false;
                mDatePickerDialog.show();
                break;
            case R.id.bt_lose:
                startActivity(new Intent(this, CarCheckExplainActivity.class).putExtra("flag", 5));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The picker's month counts from 0, so 1 is added before zero-padding. For example, month
        // 2 and day 5 give "-03-05" in the final text.
        String m = (month + 1) < 10 ? "0" + (month + 1) : (month + 1) + "";
        String d = (dayOfMonth) < 10 ? "0" + (dayOfMonth) : (dayOfMonth) + "";

        if (mIsfirstLicensingDate)
            tv_firstLicensingDate.setText(year + "-" + m + "-" + d);
        else
            tv_expiryDateEnd.setText(year + "-" + m + "-" + d);
    }

    /**
     * Checks name, first-licensing date and expiry date in that order and stops at the first empty
     * one, so only one toast shows per attempt. The two dates can only be filled by the picker or
     * by the load reply.
     */
    private void setDriveData() {
        String name = et_name.getText().toString();
        if (VerifyUtils.isNull(name)) {
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.driving_license_tips2));
            return;
        }

        String firstLicensingDate = tv_firstLicensingDate.getText().toString();
        if (VerifyUtils.isNull(firstLicensingDate)) {
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.driving_license_tips4));
            return;
        }

        String expiryDateEnd = tv_expiryDateEnd.getText().toString();
        if (VerifyUtils.isNull(expiryDateEnd)) {
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.driving_license_tips6));
            return;
        }

        mCommonLoadDialog.show();
        HttpApi.getInstance().setDriveData(mHttpResultCallBack, mId, name, firstLicensingDate, expiryDateEnd);
    }

    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {

        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            // checkResult gates every tag, so only replies it accepts reach the switch.
            if (checkResult(tag, result)) {
                switch (tag) {
                    case 10026:
                        // Only parsing and the mId assignment happen on the callback's thread.
                        // View updates are handed to messageCallBack through mCommonHandler.
                        DriveBean driveBean = GsonUtils.jsonToBean(result, DriveBean.class);
                        mId = driveBean.getId();
                        mCommonHandler.obtainMessage(tag, driveBean).sendToTarget();
                        break;
                    case 10037:
                        mCommonHandler.sendEmptyMessage(tag);
                        break;
                }
            }
        }
    };

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            case 10026:
                DriveBean driveBean = (DriveBean) msg.obj;
                tv_firstLicensingDate.setText(driveBean.getFirstLicensingDate());
                tv_expiryDateEnd.setText(driveBean.getExpiryDateEnd());
                et_name.setText(driveBean.getName());
                // Moves the cursor to the end of the loaded name instead of leaving it at the
                // start.
                et_name.setSelection(et_name.length());
                break;
            case 10037:
                CommonDialog.showToast(this, true, "保存成功");
                // Waits one second on a worker thread so the success toast is seen before the
                // activity closes.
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
}

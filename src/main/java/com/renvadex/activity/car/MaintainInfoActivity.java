/*
 * Lets the user view and change the maintenance settings: intervalMil, intervalMonth, tipsValue,
 * periodSum, the last service mileage and the odometer reading. init requests the saved settings,
 * and the response is parsed into mMaintainBean, which then holds the working values. Four picker
 * dialogs write their choice into that bean and into their row, while the two text fields are read
 * only when saving. uploadMaintainSet validates every value and sends them with the bean's id, and
 * the page closes a second after the save succeeds.
 */
package com.renvadex.activity.car;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.squareup.picasso.Picasso;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.MaintainBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;

/**
 * 保养信息设置页面
 */
public class MaintainInfoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_car;
    private TextView tv_carNum;
    private TextView tv_intervalMil;
    private TextView tv_intervalMonth;
    private TextView tv_tipsValue;
    private TextView tv_periodSum;
    private EditText et_mileage;
    private EditText et_obdmileage;

    private CommonDialog mIntervalMilDialog;
    private CommonDialog mIntervalMonthDialog;
    private CommonDialog mTipsValueDialog;
    private CommonDialog mPeriodSumDialog;

    /**
     * Loaded from the server, then edited in place by the picker dialogs. The save reads the
     * intervals, tips value and period sum from here, not from the text views. It is null until
     * the load response has been parsed.
     */
    private MaintainBean mMaintainBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_info);
        init();
    }

    private void init() {
        iv_car = (ImageView) findViewById(R.id.iv_car);
        tv_carNum = (TextView) findViewById(R.id.tv_carNum);
        tv_intervalMil = (TextView) findViewById(R.id.tv_intervalMil);
        tv_intervalMonth = (TextView) findViewById(R.id.tv_intervalMonth);
        tv_tipsValue = (TextView) findViewById(R.id.tv_tipsValue);
        tv_periodSum = (TextView) findViewById(R.id.tv_periodSum);
        et_mileage = (EditText) findViewById(R.id.et_mileage);
        et_obdmileage = (EditText) findViewById(R.id.et_obdmileage);
        // Each picker offers a fixed list of string choices. All four share one callback, which
        // tells them apart by instance.
        mIntervalMilDialog = new CommonDialog(this, new String[]{"5000", "7500", "10000", "12500", "15000"}, mOnClickCallBack);
        mIntervalMonthDialog = new CommonDialog(this, new String[]{"6", "7", "8", "9", "10"}, mOnClickCallBack);
        mTipsValueDialog = new CommonDialog(this, new String[]{"5", "10", "15", "20"}, mOnClickCallBack);
        mPeriodSumDialog = new CommonDialog(this, new String[]{"5", "10", "15", "20"}, mOnClickCallBack);
        findViewById(R.id.rl_intervalMil).setOnClickListener(this);
        findViewById(R.id.rl_intervalMonth).setOnClickListener(this);
        findViewById(R.id.rl_tipsValue).setOnClickListener(this);
        findViewById(R.id.rl_periodSum).setOnClickListener(this);
        findViewById(R.id.bt_ok).setOnClickListener(this);

        setTitle(AppUtils.getRes(R.string.maintenance_information));
        String carLogo = "https://app.example/android" + SPAccounts.getString("carLogo", "");
        Picasso.with(this).load(carLogo).error(R.mipmap.ic_app).placeholder(R.mipmap.ic_app).into(iv_car);
        tv_carNum.setText(SPAccounts.getString("carNum", ""));
        mCommonLoadDialog.show();
        // The response comes back under tag 10039. It is parsed into mMaintainBean and then shown
        // by messageCallBack.
        HttpApi.getInstance().getMaintainSet(mHttpResultCallBack);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ok:
                uploadMaintainSet();
                break;
            case R.id.rl_intervalMil:
                mIntervalMilDialog.show();
                break;
            case R.id.rl_intervalMonth:
                mIntervalMonthDialog.show();
                break;
            case R.id.rl_tipsValue:
                mTipsValueDialog.show();
                break;
            case R.id.rl_periodSum:
                mPeriodSumDialog.show();
                break;
        }
    }

    private CommonDialog.OnClickCallBack mOnClickCallBack = new CommonDialog.OnClickCallBack() {
        @Override
        public void onClickCallBack(CommonDialog commonDialog, View clickView, String content, int position) {
            // content is the string chosen from that dialog's list, for example "7500". It is
            // stored in the bean as an int and shown as is, while the tips value row adds a "%"
            // suffix.
            if (mMaintainBean == null) {
                return;
            }
            if (commonDialog == mIntervalMilDialog) {
                mMaintainBean.setIntervalMil(Integer.valueOf(content));
                tv_intervalMil.setText(content);
            } else if (commonDialog == mIntervalMonthDialog) {
                mMaintainBean.setIntervalMonth(Integer.valueOf(content));
                tv_intervalMonth.setText(content);
            } else if (commonDialog == mTipsValueDialog) {
                mMaintainBean.setTipsValue(Integer.valueOf(content));
                tv_tipsValue.setText(content + "%");
            } else if (commonDialog == mPeriodSumDialog) {
                mMaintainBean.setPeriodSum(Integer.valueOf(content));
                tv_periodSum.setText(content);
            }

        }
    };

    private void uploadMaintainSet() {
        if (mMaintainBean == null) {
            return;
        }
        // 保养距离
        int intervalMil = mMaintainBean.getIntervalMil();
        // For each of the four bean fields checked here, 0 means nothing has been chosen yet.
        if (intervalMil == 0) {
            // 请选择保养距离
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.maintenance_information_tips3));
            return;
        }

        // 保养时间
        int intervalMonth = mMaintainBean.getIntervalMonth();
        if (intervalMonth == 0) {
            // 请选择保养期限
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.maintenance_information_tips5));
            return;
        }

        // The text is trimmed before the empty check and before being parsed as an int.
        String frontMil = et_mileage.getText().toString().trim();
        if (VerifyUtils.isNull(frontMil)) {
            // 请输入上次保养的里程数
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.maintenance_information_tips7));
            return;
        }
        // Values below 10 are rejected with a hint about units: "8" stops the save, while "10"
        // passes.
        int front;
        try {
            front = Integer.parseInt(frontMil);
        } catch (NumberFormatException e) {
            front = -1;
        }
        if (front < 10) {
            // 保养里程请注意单位
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.maintenance_information_tips14));
            return;
        }

        int tipsValue = mMaintainBean.getTipsValue();
        if (tipsValue == 0) {
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.maintenance_information_tips9));
            return;
        }

        int periodSum = mMaintainBean.getPeriodSum();
        if (periodSum == 0) {
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.maintenance_information_tips11));
            return;
        }

        // 里程表数
        String obdmileage = et_obdmileage.getText().toString();
        if (VerifyUtils.isNull(obdmileage)) {
            // 请输入里程表数
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.maintenance_information_tips13));
            return;
        }

        mCommonLoadDialog.show();
        // Sends the chosen or loaded bean values, the trimmed last mileage as an int and the
        // odometer as a double, all under the loaded record id. The save result comes back under
        // tag 10040.
        HttpApi.getInstance().uploadMaintainSet(mHttpResultCallBack, mMaintainBean.getId(), intervalMil, intervalMonth, front, tipsValue, periodSum, Double.valueOf(obdmileage));
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            case 10039:
                // Each bean value is copied into its row, and numbers become text by being
                // concatenated with "".
                tv_intervalMil.setText("" + mMaintainBean.getIntervalMil());
                tv_intervalMonth.setText("" + mMaintainBean.getIntervalMonth());
                et_mileage.setText("" + mMaintainBean.getFrontMil());
                et_mileage.setSelection(et_mileage.length());
                tv_tipsValue.setText(mMaintainBean.getTipsValue() + "%");
                tv_periodSum.setText("" + mMaintainBean.getPeriodSum());
                double obdmileage = mMaintainBean.getObdmileage();
                // A reading of zero or less makes the odometer row visible and is shown as 0.
                // Since it is a double, the field then reads "0.0", which is not empty, so the
                // save check passes unless the user clears it.
                if (obdmileage <= 0) {
                    // 没有里程表数时显示输入项
                    findViewById(R.id.ll_obdmileage).setVisibility(View.VISIBLE);
                    obdmileage = 0;
                }
                et_obdmileage.setText("" + obdmileage);
                et_obdmileage.setSelection(et_obdmileage.length());
                break;
            case 10040:
                // 保存成功
                CommonDialog.showToast(this, true, AppUtils.getRes(R.string.save_successfully));
                // As with the insurance page, a background thread waits one second before
                // finish(), so the success toast is seen first.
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

    OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            // Only responses that checkResult accepts are handled. For tag 10039 the parsed bean
            // replaces mMaintainBean before the message is posted, so messageCallBack reads the
            // new values.
            if (checkResult(tag, result)) {
                switch (tag) {
                    case 10039:
                        mMaintainBean = GsonUtils.jsonToBean(result, MaintainBean.class);
                        mCommonHandler.sendEmptyMessage(tag);
                        break;
                    case 10040:
                        mCommonHandler.sendEmptyMessage(tag);
                        break;
                }
            }
        }
    };

}

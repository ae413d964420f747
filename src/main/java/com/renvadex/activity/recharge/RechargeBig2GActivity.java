/*
 * Shows the usage period of a 2G flow card for the device stored under "carDId". Each resume
 * requests the card details, which arrive as tag 20034, are parsed into obj2G and shown as a
 * day-based progress bar with expiry date, remaining or overdue days, device id and SIM number.
 * The recharge button opens RateOfFlowBlockActivity, passing the card type from the last detail
 * response.
 */
package com.renvadex.activity.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.Recharge2GBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.TimeUtils;

/**
 * 流量套餐(2G)
 */
public class RechargeBig2GActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack {

    private ProgressBar progressBar;
    private TextView tv_recharge_max;
    private TextView tv_recharge_time;
    private TextView tv_recharge_day;
    private TextView tv_recharge_bianhao;
    private TextView tv_recharge_llkah;
    private Button mBut;
    private Recharge2GBean.ObjBean obj2G;
    int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_big2g);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        // Without a stored device id no request is made and the loading dialog is not shown, so
        // the views keep their layout defaults.
        if (!TextUtils.isEmpty(SPAccounts.getString("carDId", ""))) {
            mCommonLoadDialog.show();
            HttpApi.getInstance().RateOfFlowInformation(this, SPAccounts.getString("carDId", ""));
        }
    }

    private void initView() {
        setTitle("流量设置");
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tv_recharge_max = (TextView) findViewById(R.id.tv_recharge_max);
        tv_recharge_time = (TextView) findViewById(R.id.tv_recharge_time);
        tv_recharge_day = (TextView) findViewById(R.id.tv_recharge_day);
        tv_recharge_bianhao = (TextView) findViewById(R.id.tv_recharge_bianhao);
        tv_recharge_llkah = (TextView) findViewById(R.id.tv_recharge_llkah);
        mBut = (Button) findViewById(R.id.recharge_llcz);
        mBut.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge_llcz:
                // type is an int field that stays 0 until a detail response has been shown, and it
                // is passed as text.
                Intent intent = new Intent(this, RateOfFlowBlockActivity.class).putExtra("type", type + "");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        // Only responses accepted by checkResult dismiss the loading dialog.
        if (checkResult(tag, result)) {
            mCommonLoadDialog.dismiss();
            if (tag == 20034) {  //流量卡详情
                Gson mRate = new Gson();
                // The response is always parsed as the 2G bean here, whatever card type it
                // reports.
                Recharge2GBean recharge2GBean = mRate.fromJson(result, Recharge2GBean.class);
                obj2G = recharge2GBean.getObj();
                mCommonHandler.sendEmptyMessage(tag);
            }
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        if (msg.what == 20034) {
            if (obj2G != null) {
                type = obj2G.getCardType();

                String startTime = obj2G.getStartTime();
                String endTime = obj2G.getEndTime();
                // Both time strings are converted to milliseconds with TimeUtils using this
                // pattern, and all day counts below are derived from these two values.
                long startMillis = TimeUtils.getTimeMillis(startTime, "yyyy-MM-dd HH:mm:ss");
                long endMillis = TimeUtils.getTimeMillis(endTime, "yyyy-MM-dd HH:mm:ss");
                long currentTimeMillis = System.currentTimeMillis();
                // Day counts use integer division by 86,400,000 ms, so partial days are dropped: a
                // period of 30.7 days gives max 30.
                int max = (int) ((endMillis - startMillis) / (24 * 60 * 60 * 1000));
                // progress counts whole days since the start: 10 days into a 30-day period the bar
                // shows 10 of 30 and 20 days remain.
                int progress = (int) ((currentTimeMillis - startMillis) / (24 * 60 * 60 * 1000));
                progressBar.setMax(max);
                progressBar.setProgress(progress);
                tv_recharge_max.setText(max + "天");
                tv_recharge_time.setText("到期时间：" + TimeUtils.dateFormat(endTime));
                // Once the end has passed, progress exceeds max and the overdue count is shown
                // instead: max 30 with progress 33 shows 3 days overdue.
                if (max - progress < 0) {
                    tv_recharge_day.setText("已过期：" + (progress - max) + "天");
                } else {
                    tv_recharge_day.setText("剩余天数：" + (max - progress) + "天");
                }
                tv_recharge_bianhao.setText("设备编号：" + SPAccounts.getString("carDId", ""));
                tv_recharge_llkah.setText("流量卡号：" + obj2G.getSimNo());
            }
        }
    }
}

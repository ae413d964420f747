/*
 * Shows the user's points total and the points tasks: daily sign-in plus four profile items. Each
 * onResume shows the loading dialog and requests the total (tag 10020) and the task status (tag
 * 10055). The callback checks and parses each reply and posts it to mCommonHandler, and
 * messageCallBack updates the labels. Signing in sends request 10056 and stores the sign day per
 * account in SPSettings, which drives the sign button's label. Per-task fields remember tasks
 * reported as unfinished, so that a later refresh showing them finished plays a "+N" animation.
 */
package com.renvadex.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.activity.car.DriveInfoActivity;
import com.renvadex.activity.car.InsuranceInfoActivity;
import com.renvadex.activity.car.MaintainInfoActivity;
import com.renvadex.activity.car.TravelInfoActivity;
import com.renvadex.activity.home.IntegralExchangeActivity;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.IntegralBean;
import com.renvadex.bean.IntegralTaskStatusBean;
import com.renvadex.fragment.CarControlFragment;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.TimeUtils;

/**
 * 积分任务页面
 */

public class IntegralTaskActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_sign;
    private TextView tv_drivingLicence;
    private TextView tv_drivingPermit;
    private TextView tv_insuranceNo;
    private TextView tv_maintainPeriodSet;
    /**
     * -1 means nothing is pending, and 0 is the value recorded when the server reported the task
     * as unfinished. A later status of 1 after 0 counts +10 in the hint and resets the field to
     * -1.
     */
    private int mDrivingLicence = -1;
    private int mDrivingPermit = -1;
    private int mInsuranceNo = -1;
    private int mMaintainPeriodSet = -1;
    private TextView tv_hint;
    private TextView tv_integral;
    private TextView tv_integral_exchange;
    /**
     * Latest total from reply 10020, passed to the exchange screen as extra "integral".
     */
    private int totalPoint;
    /**
     * Played on tv_hint; the listener shows the hint while it runs and hides it at the end.
     */
    private Animation mAnimation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_task);
        setTitle(AppUtils.getRes(R.string.integral_task));
        tv_sign = (TextView) findViewById(R.id.tv_sign);
        tv_drivingLicence = (TextView) findViewById(R.id.tv_drivingLicence);
        tv_drivingPermit = (TextView) findViewById(R.id.tv_drivingPermit);
        tv_insuranceNo = (TextView) findViewById(R.id.tv_insuranceNo);
        tv_maintainPeriodSet = (TextView) findViewById(R.id.tv_maintainPeriodSet);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        tv_integral = (TextView) findViewById(R.id.tv_integral);
        tv_integral_exchange = (TextView) findViewById(R.id.tv_integral_exchange);
        tv_sign.setOnClickListener(this);
        findViewById(R.id.rl_drivingLicence).setOnClickListener(this);
        findViewById(R.id.rl_drivingPermit).setOnClickListener(this);
        findViewById(R.id.rl_insuranceNo).setOnClickListener(this);
        findViewById(R.id.rl_maintainPeriodSet).setOnClickListener(this);
        findViewById(R.id.tv_integral_exchange).setOnClickListener(this);


        // The exchange entry stays visible only when appName is empty or equals one specific name.
        if(!CarControlFragment.appName.equals("") && !CarControlFragment.appName.equals("车人甲")){
            tv_integral_exchange.setVisibility(View.GONE);
        }

        mAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_integral);
        mAnimation.setAnimationListener(mAnimationListener);
        // The key is "signTime" plus the account; a missing account yields the key "signTimenull"
        // through string concatenation.
        String account = SPSettings.getString("accounts", null);
        long targetSignTime = SPSettings.getLong("signTime" + account, 0);
        // The stored value is local midnight of the sign day, so the label returns to "sign in"
        // from the next midnight. Example: a sign-in at 15:00 on Monday stores Monday 00:00; at
        // Tuesday 00:00 the gap reaches 24 h.
        if (System.currentTimeMillis() - targetSignTime >= 24 * 60 * 60 * 1000) {//未签到
            tv_sign.setText(AppUtils.getRes(R.string.sign_in));
        } else {//已签到
            tv_sign.setText(AppUtils.getRes(R.string.check_in));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running in onResume means that returning from a profile screen refreshes the status,
        // which is how newly completed tasks are detected.
        mCommonLoadDialog.show();
        HttpApi.getInstance().queryIntegral(mHttpResultCallBack);
        HttpApi.getInstance().getIntegralTaskStatus(mHttpResultCallBack);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_integral_exchange:
                startActivity(new Intent(this, IntegralExchangeActivity.class).putExtra("integral", totalPoint));
                break;
            case R.id.tv_sign:
                mCommonLoadDialog.show();
                // Its reply, tag 10056, stores the sign day and then shows +2.
                HttpApi.getInstance().sign(mHttpResultCallBack);
                break;
            case R.id.rl_drivingLicence:
                startActivity(new Intent(this, DriveInfoActivity.class));
                break;
            case R.id.rl_drivingPermit:
                startActivity(new Intent(this, TravelInfoActivity.class));
                break;
            case R.id.rl_insuranceNo:
                startActivity(new Intent(this, InsuranceInfoActivity.class));
                break;
            case R.id.rl_maintainPeriodSet:
                startActivity(new Intent(this, MaintainInfoActivity.class));
                break;
            default:
                break;
        }
    }

    private Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            tv_hint.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            tv_hint.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };


    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            case 10020://总积分
                tv_integral.setText(totalPoint + "");
                break;
            case 10055://完善资料任务状态
                IntegralTaskStatusBean integralTaskStatusBean = (IntegralTaskStatusBean) msg.obj;
                // Accumulates points newly earned since the last status. Example: licence and
                // insurance were recorded as 0 and now report 1, so Integral becomes 20 and the
                // hint shows "+20". The first status after opening only records values, since the
                // fields start at -1.
                int Integral = 0;
                if (integralTaskStatusBean.getDrivingLicence() == 1) {
                    tv_drivingLicence.setText(AppUtils.getRes(R.string.perfect));
                    if (mDrivingLicence == 0) {
                        Integral += 10;
                        mDrivingLicence = -1;
                    }
                } else {
                    tv_drivingLicence.setText("+10");
                    mDrivingLicence = integralTaskStatusBean.getDrivingLicence();
                }

                if (integralTaskStatusBean.getDrivingPermit() == 1) {
                    tv_drivingPermit.setText(AppUtils.getRes(R.string.perfect));
                    if (mDrivingPermit == 0) {
                        Integral += 10;
                        mDrivingPermit = -1;
                    }
                } else {
                    tv_drivingPermit.setText("+10");
                    mDrivingPermit = integralTaskStatusBean.getDrivingPermit();
                }

                if (integralTaskStatusBean.getInsuranceNo() == 1) {
                    tv_insuranceNo.setText(AppUtils.getRes(R.string.perfect));
                    if (mInsuranceNo == 0) {
                        Integral += 10;
                        mInsuranceNo = -1;
                    }
                } else {
                    tv_insuranceNo.setText("+10");
                    mInsuranceNo = integralTaskStatusBean.getInsuranceNo();
                }

                if (integralTaskStatusBean.getMaintainPeriodSet() == 1) {
                    tv_maintainPeriodSet.setText(AppUtils.getRes(R.string.perfect));
                    if (mMaintainPeriodSet == 0) {
                        Integral += 10;
                        mMaintainPeriodSet = -1;
                    }
                } else {
                    tv_maintainPeriodSet.setText("+10");
                    mMaintainPeriodSet = integralTaskStatusBean.getMaintainPeriodSet();
                }

                if (Integral > 0) {
                    tv_hint.setText("+" + Integral);
                    tv_hint.startAnimation(mAnimation);
                }
                break;
            case 10056://签到
                tv_hint.setText("+2");
                tv_hint.startAnimation(mAnimation);
                // Re-fetches task status after sign-in so the task labels reflect the server.
                HttpApi.getInstance().getIntegralTaskStatus(mHttpResultCallBack);
                break;
            // Posted straight from the HTTP callback to relabel the button once the sign time is
            // saved.
            case 777777777://签到
                tv_sign.setText(AppUtils.getRes(R.string.check_in));
                break;
            default:
                break;
        }
    }

    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            boolean resultOk = checkResult(tag, result);
            if (tag == 10056 && resultOk) {
                // Formatting now as a date string and parsing it back drops the time of day,
                // giving today's local midnight in milliseconds.
                long time = TimeUtils.getTimeMillis(TimeUtils.getDataTime(System.currentTimeMillis(), "yyyy-MM-dd"), "yyyy-MM-dd");
                String account = SPSettings.getString("accounts", null);
                SPSettings.put("signTime" + account, time);
                mCommonHandler.sendEmptyMessage(777777777);
            }
            //调用父类校验的方法
            if (resultOk) {
                switch (tag) {
                    case 10020://总积分
                        IntegralBean integralBean = GsonUtils.jsonToBean(result, IntegralBean.class);
                        totalPoint = integralBean.getTotalPoint();
                        mCommonHandler.sendEmptyMessage(tag);
                        break;
                    case 10055://任务状态
                        IntegralTaskStatusBean integralTaskStatusBean = GsonUtils.jsonToBean(result, IntegralTaskStatusBean.class);
                        // The parsed status travels as the message obj and is cast back in
                        // messageCallBack.
                        mCommonHandler.obtainMessage(tag, integralTaskStatusBean).sendToTarget();
                        break;
                    case 10056:
                        mCommonHandler.sendEmptyMessage(tag);
                        break;
                    default:
                        break;
                }
            }
        }
    };
}

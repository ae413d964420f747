/*
 * Shows the user's total points and two tabbed lists of point income and expenditure, and opens
 * the exchange screen with the current total. onResume requests the total each time. The HTTP
 * callback stores it in points and posts tag 10020 to mCommonHandler, and messageCallBack then
 * writes it into tv_integral.
 */
package com.renvadex.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.adapter.CommonFragmentPagerAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.IntegralBean;
import com.renvadex.fragment.CarControlFragment;
import com.renvadex.fragment.IntegralDetailsFragment0;
import com.renvadex.fragment.IntegralDetailsFragment1;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.GsonUtils;

public class IntegralDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which the point total is passed to IntegralExchangeActivity.
     */
    public static final String EXTRA_INTEFRAL="integral";
    private TextView tv_integral;               // 积分
    private TextView tv_integral_exchange;      // 积分兑换
    /**
     * Last total from queryIntegral; it stays 0 until the first reply, so an early exchange click
     * passes 0.
     */
    private int points;                         // 积分

    /**
     * Built at field initialisation, so both fragments are created once per activity instance; the
     * tab titles follow the same order, income then expend.
     */
    private CommonFragmentPagerAdapter mAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(),
            new Fragment[]{new IntegralDetailsFragment0(), new IntegralDetailsFragment1()},
            new String[]{AppUtils.getRes(R.string.income), AppUtils.getRes(R.string.expend)});

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_details);
        setTitle(AppUtils.getRes(R.string.integral_details));
        tv_integral = (TextView) findViewById(R.id.tv_integral);
        tv_integral_exchange = (TextView) findViewById(R.id.tv_integral_exchange);
        TabLayout tl_menu = (TabLayout) findViewById(R.id.tl_menu);
        ViewPager vp_content = (ViewPager) findViewById(R.id.vp_content);
        tl_menu.setupWithViewPager(vp_content);
        vp_content.setAdapter(mAdapter);
        tv_integral_exchange.setOnClickListener(this);
        // The exchange entry stays visible only when CarControlFragment.appName is null, empty or
        // equal to the one built-in name checked here.
        if (CarControlFragment.appName != null && !CarControlFragment.appName.equals("") && !CarControlFragment.appName.equals("车人甲")) {
            tv_integral_exchange.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queried on each resume, so the total is refreshed after returning from
        // IntegralExchangeActivity.
        HttpApi.getInstance().queryIntegral(mHttpResultCallBack);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_integral_exchange: // 积分兑换
                // Passes the last received total, not a fresh query.
                startActivity(new Intent(this, IntegralExchangeActivity.class).putExtra(EXTRA_INTEFRAL, points));
                break;
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            case 10020:
                // points is an int, so the concatenation shows it as plain decimal text.
                tv_integral.setText(points + "");
                break;
        }
    }

    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            switch (tag) {
                case 10020:
                    // The total is parsed here, and messageCallBack shows it once the posted tag
                    // arrives.
                    IntegralBean integralBean = GsonUtils.jsonToBean(result, IntegralBean.class);
                    points = integralBean.getTotalPoint();
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
            }
        }
    };
}

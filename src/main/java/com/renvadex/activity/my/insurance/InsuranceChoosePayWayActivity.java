/*
 * Shows the name and plate passed in and offers two ways to pay for the insurance order: an
 * exchange code or a third-party payment. Each choice opens its screen with the same realName and
 * carNum extras.
 */
package com.renvadex.activity.my.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.manager.ActivityManager;

public class InsuranceChoosePayWayActivity extends BaseActivity {

    @BindView(R.id.tv_real_name)
    TextView tvRealName;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.tv_insurance_type)
    TextView tvInsuranceType;
    @BindView(R.id.ll_activation_code_exchange)
    LinearLayout llActivationCodeExchange;
    @BindView(R.id.ll_pay_third)
    LinearLayout llPayThird;
    private String realName, carNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_choose_pay_way);
        // Adds this screen to the temp group, so ExchangeCodeActivity's finishAllTemp can close it
        // together with the editing screen.
        ActivityManager.getInstance().addTemp(this);
        ButterKnife.bind(this);
        setTitle("支付");
        init();
    }

    private void init() {
        Intent intent = getIntent();
        realName = intent.getStringExtra("realName");
        carNum = intent.getStringExtra("carNum");

        tvRealName.setText(realName);
        tvCarNum.setText(carNum);
    }


    @OnClick({R.id.ll_activation_code_exchange, R.id.ll_pay_third})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_activation_code_exchange:
                startActivity(new Intent(InsuranceChoosePayWayActivity.this, ExchangeCodeActivity.class).putExtra("realName", realName).putExtra("carNum", carNum));
                break;
            case R.id.ll_pay_third:
                // The same extras go to InsurancePayActivity, so both payment paths get the same
                // name and plate.
                startActivity(new Intent(InsuranceChoosePayWayActivity.this, InsurancePayActivity.class).putExtra("realName", realName).putExtra("carNum", carNum));
                break;
        }
    }
}

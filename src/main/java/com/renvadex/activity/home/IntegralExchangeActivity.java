/*
 * Points exchange, opened from IntegralDetailsActivity and IntegralTaskActivity with the current
 * point total in the "integral" extra. The user enters how many points to exchange; the request is
 * HttpApi.ExchangePoints (tag 30064). The callers re-query the total when they resume.
 */
package com.renvadex.activity.home;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.PublishBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.GsonUtils;
import com.renvadex.widget.CommonDialog;

public class IntegralExchangeActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_integral;
    private EditText et_exchange_points;
    private Button bt_exchange;
    /** Points the user has, from the "integral" extra. */
    private int mIntegral;
    private PublishBean mExchangeBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_exchange);
        setTitle(getString(R.string.integral_exchange_title));
        mIntegral = getIntent().getIntExtra("integral", 0);
        tv_integral = (TextView) findViewById(R.id.tv_integral);
        et_exchange_points = (EditText) findViewById(R.id.et_exchange_points);
        bt_exchange = (Button) findViewById(R.id.bt_exchange);
        tv_integral.setText(mIntegral + "");
        findViewById(R.id.iv_back).setOnClickListener(this);
        bt_exchange.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_exchange:
                String text = et_exchange_points.getText().toString().trim();
                int point = 0;
                if (!TextUtils.isEmpty(text) && text.length() < 10 && TextUtils.isDigitsOnly(text)) {
                    point = Integer.parseInt(text);
                }
                if (point <= 0) {
                    CommonDialog.showToast(this, false, getString(R.string.integral_exchange_invalid));
                    return;
                }
                if (point > mIntegral) {
                    CommonDialog.showToast(this, false, getString(R.string.integral_exchange_not_enough));
                    return;
                }
                mCommonLoadDialog.show();
                HttpApi.getInstance().ExchangePoints(mHttpResultCallBack, point);
                break;
            default:
                break;
        }
    }

    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            if (!checkResult(tag, result)) {
                return;
            }
            if (tag == 30064) {
                mExchangeBean = GsonUtils.jsonToBeanDirect(result, PublishBean.class);
                mCommonHandler.sendEmptyMessage(tag);
            }
        }
    };

    @Override
    public void messageCallBack(Message msg) {
        if (msg.what == 30064) {
            mCommonLoadDialog.dismiss();
            if ("success".equals(mExchangeBean.getStatus())) {
                CommonDialog.showToast(this, true, getString(R.string.integral_exchange_done));
                finish();
            } else {
                CommonDialog.showToast(this, false, TextUtils.isEmpty(mExchangeBean.getMessage())
                        ? getString(R.string.integral_exchange_failed) : mExchangeBean.getMessage());
            }
        }
    }
}

package com.renvadex.activity.home;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.ResultBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;

/**
 * 积分兑换: shows the points the caller passed in (extra "integral", an int) and exchanges the
 * number of points typed in (HttpApi.ExchangePoints). A successful exchange takes them off the
 * total shown.
 */
public class IntegralExchangeActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack {

    public static final String EXTRA_INTEGRAL = "integral";

    private TextView tv_integral;
    private EditText et_point;
    private int mIntegral;
    private int mPoint;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_exchange);
        setTitle("积分兑换");
        tv_integral = (TextView) findViewById(R.id.tv_integral);
        et_point = (EditText) findViewById(R.id.et_point);
        findViewById(R.id.bt_exchange).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        mIntegral = getIntent().getIntExtra(EXTRA_INTEGRAL, 0);
        tv_integral.setText(mIntegral + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_exchange:
                exchange();
                break;
        }
    }

    private void exchange() {
        String text = et_point.getText().toString().trim();
        int point;
        try {
            point = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            point = 0;
        }
        if (point <= 0) {
            CommonDialog.showToast(this, false, "请输入要兑换的积分");
        } else if (point > mIntegral) {
            CommonDialog.showToast(this, false, "积分不足");
        } else {
            mPoint = point;
            mCommonLoadDialog.show();
            HttpApi.getInstance().ExchangePoints(this, point);
        }
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        if (checkResult(tag, result) && tag == HttpApi.TAG_EXCHANGE_POINTS) {
            mCommonHandler.obtainMessage(tag, GsonUtils.jsonToResultBean(result)).sendToTarget();
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        if (msg.what == HttpApi.TAG_EXCHANGE_POINTS) {
            mCommonLoadDialog.dismiss();
            ResultBean resultBean = (ResultBean) msg.obj;
            if ("success".equals(resultBean.getStatus())) {
                mIntegral -= mPoint;
                tv_integral.setText(mIntegral + "");
                et_point.setText("");
                CommonDialog.showToast(this, true, VerifyUtils.isNull(resultBean.getMessage()) ? "兑换成功" : resultBean.getMessage());
            } else {
                CommonDialog.showToast(this, false, VerifyUtils.isNull(resultBean.getMessage()) ? "兑换失败" : resultBean.getMessage());
            }
        }
    }
}

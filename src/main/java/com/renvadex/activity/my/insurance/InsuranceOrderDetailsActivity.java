/*
 * Shows the details of one insurance order for the car id saved in SPAccounts. onCreate binds the
 * views through ButterKnife and then calls init, which underlines the policy label, shows the load
 * dialog and starts the order query. The network callback parses the JSON into
 * InsuranceDetailBean, caches its obj and detail parts in fields, and posts the same tag to
 * mCommonHandler. messageCallBack then copies those cached values into the text views. Tapping the
 * policy label opens WebActivity with a title and a page address.
 */
package com.renvadex.activity.my.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.activity.main.WebActivity;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.InsuranceDetailBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;

/**
 * 订单详情
 */
public class InsuranceOrderDetailsActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate injects these views. They stay null until that call, so nothing
     * may touch them earlier.
     */
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_insurance_type)
    TextView tvInsuranceType;
    @BindView(R.id.tv_effect_time)
    TextView tvEffectTime;
    @BindView(R.id.tv_deadline_time)
    TextView tvDeadlineTime;
    @BindView(R.id.tv_real_name)
    TextView tvRealName;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.tv_car_worth)
    TextView tvCarWorth;
    @BindView(R.id.tv_year_limit)
    TextView tvYearLimit;
    @BindView(R.id.tv_actual_pay)
    TextView tvActualPay;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.tv_electronic_policy)
    TextView tvElectronicPolicy;
    @BindView(R.id.tv_code_or_pay)
    TextView tvCodeOrPay;

    /**
     * The network callback writes the parsed response and its obj and detail parts, and
     * messageCallBack reads them. detailObjBean stays null whenever obj is null.
     */
    private InsuranceDetailBean insuranceDetailBean;
    private InsuranceDetailBean.ObjBean objBean;
    private InsuranceDetailBean.ObjBean.DetailObjBean detailObjBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_order_details);
        ButterKnife.bind(this);
        setTitle("订单详情");

        init();
    }

    private void init() {
        String policyTitle = "《产品责任保险协议书》";
        SpannableString spannableString = new SpannableString(policyTitle);
        // The underline runs from index 1 up to length minus 1, leaving out the first and last
        // characters. The title is 11 characters long, so indices 1 through 9 are underlined: the
        // nine characters between the book-title brackets.
        spannableString.setSpan(new UnderlineSpan(), 1, policyTitle.length() - 1, 0);
        tvElectronicPolicy.setText(spannableString);

        mCommonLoadDialog.show();
        // An empty carId is sent when none has been stored. The response is delivered to
        // httpResultCallBack.
        HttpApi.getInstance().queryInsuranceOrder(httpResultCallBack, SPAccounts.getString("carId",""));
    }

    private OkHttpWrapper.HttpResultCallBack httpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            switch (tag){
                case 30071:
                    insuranceDetailBean = new Gson().fromJson(result, InsuranceDetailBean.class);
                    objBean = insuranceDetailBean.getObj();
                    if (objBean != null){
                        detailObjBean = objBean.getDetail();
                    }
                    // Views are not touched here. Posting the tag hands the update to
                    // messageCallBack through mCommonHandler, and messageCallBack reads the fields
                    // cached above.
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
            }
        }
    };

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);

        switch (msg.what){
            case 30071:
                if (objBean != null && detailObjBean != null){
                    tvOrderNum.setText(detailObjBean.getOrderNo());
                    // The insurance type is fixed text and is not read from the response.
                    tvInsuranceType.setText("盗抢险");
                    tvEffectTime.setText(detailObjBean.getEffectiveDate());
                    tvDeadlineTime.setText(detailObjBean.getTerminationDate());
                    tvRealName.setText(detailObjBean.getOwnerName());
                    tvCarNum.setText(detailObjBean.getCarNo());
                    tvCarWorth.setText(detailObjBean.getVehicleValue());
                    tvYearLimit.setText(detailObjBean.getValidityPeriod());
                    // A non-null coupon code takes the place of the paid amount. The label
                    // switches and the code is shown instead of the cost with its yuan suffix.
                    if (objBean.getCouponCode() != null){
                        tvCodeOrPay.setText("优惠券码");
                        tvActualPay.setText(objBean.getCouponCode());
                    }else {
                        tvCodeOrPay.setText("实付款");
                        tvActualPay.setText(detailObjBean.getCost()+"元");
                    }
                    // Payment codes 1, 2 and 4 each get a label. Any other value leaves tvPayWay
                    // showing its layout text.
                    switch (objBean.getPayMent()){
                        case 1:
                            tvPayWay.setText("支付宝");
                            break;
                        case 2:
                            tvPayWay.setText("微信");
                            break;
                        case 4:
                            tvPayWay.setText("券码兑换");
                            break;
                    }
                }
                break;
        }
    }

    @OnClick(R.id.tv_electronic_policy)
    public void onViewClicked() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", "产品责任保险协议书");
        intent.putExtra("url", "http://app.example/static/insureContract/insureContract.html");
        startActivity(intent);
    }
}

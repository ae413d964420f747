/*
 * Lets the user buy an insurance package for the current car, or pay an order that is already
 * waiting for payment, through one of two payment channels. For a new order, the package list is
 * fetched and the car-worth and year-limit pickers choose a package whose sale price is shown. The
 * pay button creates an order, the response carrying its number triggers the Pay request, and that
 * response is parsed by payType and handed to PayUtils. For a waiting order, the intent supplies
 * the order number and price, and the pay button calls Pay directly. Every onResume re-queries the
 * order and closes the screen once the order reports a payment method.
 */
package com.renvadex.activity.my.insurance;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.adapter.PayWayAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.InsuranceDetailBean;
import com.renvadex.bean.OrderNoBean;
import com.renvadex.bean.PackageListBean;
import com.renvadex.bean.PayBean;
import com.renvadex.bean.PublishBean;
import com.renvadex.bean.WxNewPayBean;
import com.renvadex.manager.ActivityManager;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.pay.PayUtils;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.PopupWindowPublic;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单支付
 */
public class InsurancePayActivity extends BaseActivity {

    @BindView(R.id.ll_package)
    LinearLayout llPackage;
    @BindView(R.id.tv_car_worth)
    TextView tvCarWorth;
    @BindView(R.id.tv_year_limit)
    TextView tvYearLimit;
    @BindView(R.id.rv_pay_way)
    RecyclerView rvPayWay;
    @BindView(R.id.actual_payment)
    TextView actualPayment;
    @BindView(R.id.pay_right_now)
    TextView payRightNow;

    private PopupWindowPublic popupWindowPublic;
    private List<String> data1, data2;
    /**
     * onViewClicked sets this just before a popup opens, so the single shared callback knows which
     * label and selection field to update.
     */
    private int signal_worth_or_limit = 0;//0:无;1:价值;2:年限
    private PayWayAdapter payWayAdapter;
    private boolean isWaitingPay = false;//是否是待支付
    /**
     * These are the current picker selections. calculatPrice matches them as strings against each
     * package's value section and validity period, and these defaults apply until the user picks.
     */
    private String worth = "2";
    private String limit = "1";
    /**
     * calculatPrice overwrites totalPrice and packageId on every match, and setOrderNo sends them,
     * so they reflect the last computed package. payType follows the selected pay-way row.
     */
    private String totalPrice = "0.0", objOrderNo;
    private String payType = "1", packageId = "1", zfbPay;
    private String realName, carNum;
    private PackageListBean packageListBean;
    private List<PackageListBean.ObjBean> objBean;
    private WxNewPayBean wxNewPayBean;
    private WxNewPayBean.ObjBean wxNewPayBeanObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_pay);
        ButterKnife.bind(this);
        setTitle("支付");

        init();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs every time the screen returns to the foreground, so an order that has
        // meanwhile gained a payment method is caught in the 30071 case.
        HttpApi.getInstance().queryInsuranceOrder(httpResultCallBack, SPAccounts.getString("carId",""));
    }

    private void init() {
        Intent intent = getIntent();
        realName = intent.getStringExtra("realName");
        carNum = intent.getStringExtra("carNum");
        isWaitingPay = intent.getBooleanExtra("isWaitingPay", false);
        objOrderNo = intent.getStringExtra("orderNo");
        totalPrice = intent.getStringExtra("totalPrice");
        // Only a new order needs the package list. A waiting order keeps the price from the
        // intent.
        if (!isWaitingPay) {//不是待支付
            HttpApi.getInstance().queryPackageList(httpResultCallBack);
        }

        data1 = new ArrayList<>();
        data1.add("50万元以上");
        data1.add("50万元以下");

        data2 = new ArrayList<>();
        data2.add("1年");
        data2.add("2年");
        data2.add("3年");

        payWayAdapter = new PayWayAdapter();
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvPayWay.setLayoutManager(mLayoutManager);
        rvPayWay.setAdapter(payWayAdapter);
        payWayAdapter.setOnItemClickListener(new PayWayAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                payWayAdapter.setIsSelect(position);
                // Row positions map to payType strings by adding one: row 0 gives "1" and row 1
                // gives "2", the two values the payment handlers branch on.
                payType = position + 1 + "";
            }
        });

        if (isWaitingPay){
            llPackage.setVisibility(View.GONE);
            actualPayment.setText("\u00A5"+totalPrice);
        }

    }

    private OkHttpWrapper.HttpResultCallBack httpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            switch (tag) {
                case 20142:
                    OrderNoBean orderNoBean = new Gson().fromJson(result, OrderNoBean.class);
                    OrderNoBean.ObjBean obj = orderNoBean.getObj();
                    if (obj != null) {
                        objOrderNo = obj.getOrderNo();
                    }
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
                case 30073:
                    packageListBean = new Gson().fromJson(result, PackageListBean.class);
                    objBean = packageListBean.getObj();
                    // The price label is refreshed only when the list is present. With a null
                    // list, calculatPrice would fall back to the existing totalPrice.
                    if (objBean != null) {
                        mCommonHandler.sendEmptyMessage(tag);
                    }
                    break;
                case 20143:
                    // The response is parsed according to the payType selected when it arrives.
                    // "2" fills the WxNewPayBean fields, and "1" fills the string kept in zfbPay.
                    if (!TextUtils.isEmpty(payType)) {
                        if ("2".equals(payType)) {
                            wxNewPayBean = new Gson().fromJson(result, WxNewPayBean.class);
                            wxNewPayBeanObj = wxNewPayBean.getObj();
                        } else if ("1".equals(payType)) {
                            PublishBean publishBean = new Gson().fromJson(result, PublishBean.class);
                            zfbPay = publishBean.getObj();
                        }
                    }
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
                case 30071:
                    InsuranceDetailBean insuranceDetailBean = new Gson().fromJson(result, InsuranceDetailBean.class);
                    InsuranceDetailBean.ObjBean objBean = insuranceDetailBean.getObj();
                    if (objBean != null){
                        // A payment code of 1, 2 or 4 closes the temporary activities tracked by
                        // ActivityManager and then this screen. Any other code keeps the user
                        // here.
                        switch (objBean.getPayMent()){
                            case 1:
                            case 2:
                            case 4:
                                ActivityManager.getInstance().finishAllTemp();
                                finish();
                                break;
                        }
                    }
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
            }
        }
    };

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);

        switch (msg.what) {
            case 20142:
                // The order number comes from the 20142 response. If it is empty, no Pay request
                // is sent and the load dialog is not shown again. The amount is recomputed from
                // the current selections.
                if (!TextUtils.isEmpty(objOrderNo)) {
                    mCommonLoadDialog.show();
                    HttpApi.getInstance().Pay(httpResultCallBack, objOrderNo,
                            "购买盗抢险", calculatPrice(), payType, "APP");
                }
                break;
            case 20143:
                if (!TextUtils.isEmpty(payType) && "2".equals(payType)) {
                    // A failed status only shows the server message. The wxPay call below still
                    // runs whenever obj was parsed.
                    if (wxNewPayBean.getStatus().equals("failed")) {
                        CommonDialog.showToast(this, false, wxNewPayBean.getMessage());
                    }
                    if (wxNewPayBeanObj != null) {
                        PayUtils.wxPay(wxNewPayBeanObj.getAppid(), wxNewPayBeanObj.getPartnerid(),
                                wxNewPayBeanObj.getPrepayid(), wxNewPayBeanObj.getNoncestr(),
                                wxNewPayBeanObj.getPackageX(), wxNewPayBeanObj.getTimestamp(), wxNewPayBeanObj.getSign());
                    }
                } else if (!TextUtils.isEmpty(payType) && "1".equals(payType)) {
                    if (!TextUtils.isEmpty(zfbPay)) {
                        PayUtils.alipay(this, zfbPay);
                    }
                }
                break;
            case 30073:
                actualPayment.setText("\u00A5"+calculatPrice());
                break;
        }
    }

    private PopupWindowPublic.Callback callback = new PopupWindowPublic.Callback() {
        @Override
        public void selectedCallback(String text, String position) {
            if (signal_worth_or_limit == 1) {
                tvCarWorth.setText(text);
                worth = position;
                actualPayment.setText("\u00A5"+calculatPrice());
            } else if (signal_worth_or_limit == 2) {
                tvYearLimit.setText(text);
                limit = position;
                actualPayment.setText("\u00A5"+calculatPrice());
            }
            popupWindowPublic.dismiss();
        }
    };

    @OnClick({R.id.tv_car_worth, R.id.tv_year_limit, R.id.pay_right_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_car_worth:
                signal_worth_or_limit = 1;
                // A fresh popup is built on every tap and stored in popupWindowPublic so that the
                // callback can dismiss it.
                popupWindowPublic = new PopupWindowPublic(data1, callback);
                // The four-argument showAsDropDown with gravity exists from API 19 onward. Older
                // versions anchor the popup to the clicked view without an offset.
                if (Build.VERSION.SDK_INT >= 19) {
                    popupWindowPublic.showAsDropDown(tvCarWorth, 0, 10, 80);
                } else {
                    popupWindowPublic.showAsDropDown(view);
                }
                break;
            case R.id.tv_year_limit:
                signal_worth_or_limit = 2;
                popupWindowPublic = new PopupWindowPublic(data2, callback);
                if (Build.VERSION.SDK_INT >= 19) {
                    popupWindowPublic.showAsDropDown(tvYearLimit, 0, 10, 80);
                } else {
                    popupWindowPublic.showAsDropDown(view);
                }
                break;
            case R.id.pay_right_now:
                if (isWaitingPay){//待支付
                    mCommonLoadDialog.show();
                    // A waiting order reuses the intent's order number and price without creating
                    // a new order.
                    HttpApi.getInstance().Pay(httpResultCallBack, objOrderNo,
                            "购买盗抢险", totalPrice, payType, "APP");
                }else {//生成新订单
                    setOrderNo();
                }
                break;
        }
    }

    /**
     * Scans every package and keeps the last one whose value section equals worth and whose
     * validity period equals limit. It stores that package's sale price in totalPrice and its id
     * in packageId. Example: worth "2" and limit "1" select the package with those two field
     * values. With no match or a null list, both fields keep their previous values, so the old
     * totalPrice is returned.
     */
    private String calculatPrice() {
        if (objBean != null) {
            for (int i = 0; i < objBean.size(); i++) {
                if (worth.equals(objBean.get(i).getValueSection()) && limit.equals(objBean.get(i).getValidityPeriod())) {
                    totalPrice = objBean.get(i).getSalePrice();
                    packageId = objBean.get(i).getId();
                }
            }
        }
        return totalPrice;
    }

    /**
     * Builds the extra JSON from packageId, the stored carId, and the name and plate number from
     * the intent, then requests a new order. It uses the totalPrice and packageId that
     * calculatPrice last set, so the 30073 refresh or a picker choice must already have run for
     * them to match the shown package.
     */
    private void setOrderNo() {
        PayBean.ExtraObj extraObj = new PayBean.ExtraObj();
        extraObj.setSubjectId(packageId);//套餐id
        extraObj.setCarId(SPAccounts.getString("carId",""));//车辆id
        extraObj.setOwner(realName);//姓名
        extraObj.setCarNo(carNum);//车牌号
        String extra = new Gson().toJson(extraObj);
        mCommonLoadDialog.show();
        HttpApi.getInstance().NewRateOfPayOrder(httpResultCallBack, "TI",
                totalPrice, payType, extra);
    }
}

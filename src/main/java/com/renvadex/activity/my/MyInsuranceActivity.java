/*
 * Shows the current car's insurance order and switches the screen between a no-order layout and
 * four status layouts (status 1 to 4). onResume asks HttpApi for the order by the stored carId,
 * and the reply arrives in httpResultCallBack. That callback parses it with Gson into objBean and
 * detailObjBean and posts the tag to mCommonHandler, so messageCallBack fills the views and picks
 * an init method from the status. Cancelling goes through cancelOrderDialog and onCallBack, and a
 * successful cancel re-queries so the screen redraws from the new status. Clicks open the edit,
 * detail or pay screens with extras read from detailObjBean.
 */
package com.renvadex.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.activity.my.insurance.EditInsuranceActivity;
import com.renvadex.activity.my.insurance.InsuranceOrderDetailsActivity;
import com.renvadex.activity.my.insurance.InsurancePayActivity;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.InsuranceDetailBean;
import com.renvadex.bean.PublishBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.AppUtils;
import com.renvadex.widget.CommonDialog;

public class MyInsuranceActivity extends BaseActivity {

    @BindView(R.id.tv_remarks)
    TextView tvRemarks;
    @Nullable
    @BindView(R.id.to_buy)
    Button toBuy;
    @Nullable
    @BindView(R.id.ll_not_buy)
    LinearLayout llNotBuy;
    @Nullable
    @BindView(R.id.tv_insurance_type)
    TextView tvInsuranceType;
    @Nullable
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @Nullable
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @Nullable
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @Nullable
    @BindView(R.id.tv_order_detail)
    TextView tvOrderDetail;
    @Nullable
    @BindView(R.id.halted_insurance_phone1)
    TextView haltedInsurancePhone1;
    @Nullable
    @BindView(R.id.halted_insurance_phone2)
    TextView haltedInsurancePhone2;
    @Nullable
    @BindView(R.id.ll_check_passed)
    LinearLayout llCheckPassed;
    @Nullable
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @Nullable
    @BindView(R.id.tv_status_tips)
    TextView tvStatusTips;
    @Nullable
    @BindView(R.id.tv_order_num2)
    TextView tvOrderNum2;
    @Nullable
    @BindView(R.id.tv_insurance_type2)
    TextView tvInsuranceType2;
    @Nullable
    @BindView(R.id.tv_car_num2)
    TextView tvCarNum2;
    @Nullable
    @BindView(R.id.tv_car_worth)
    TextView tvCarWorth;
    @Nullable
    @BindView(R.id.tv_year_limit)
    TextView tvYearLimit;
    @Nullable
    @BindView(R.id.tv_year_limit2)
    TextView tvYearLimit2;
    @Nullable
    @BindView(R.id.tv_actual_pay)
    TextView tvActualPay;
    @Nullable
    @BindView(R.id.ll_actual_pay)
    LinearLayout llActualPay;
    @Nullable
    @BindView(R.id.tv_need_pay)
    TextView tvNeedPay;
    @Nullable
    @BindView(R.id.ll_need_pay)
    LinearLayout llNeedPay;
    @Nullable
    @BindView(R.id.tv_revise_order)
    TextView tvReviseOrder;
    @Nullable
    @BindView(R.id.tv_cancel_order)
    TextView tvCancelOrder;
    @Nullable
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @Nullable
    @BindView(R.id.rl_not_pay)
    RelativeLayout rlNotPay;
    @Nullable
    @BindView(R.id.tv_revise_info)
    TextView tvReviseInfo;
    @Nullable
    @BindView(R.id.ll_public_status_notnull)
    LinearLayout llPublicStatusNotnull;
    @Nullable
    @BindView(R.id.ll_car_worth)
    LinearLayout llCarWorth;
    /**
     * Parsed reply of the last cancel request; messageCallBack reads its status and message when
     * the cancel tag arrives.
     */
    private PublishBean publishBean;
    private InsuranceDetailBean insuranceDetailBean;
    /**
     * Order from the last query; null means the car has no order, and messageCallBack then shows
     * the init0 layout.
     */
    private InsuranceDetailBean.ObjBean objBean;
    /**
     * Detail of objBean, set only when objBean is non-null; the click handlers read the order
     * number, cost, owner name and image paths from it.
     */
    private InsuranceDetailBean.ObjBean.DetailObjBean detailObjBean;
    /**
     * Built in init1, so it exists only after a status-1 order has been displayed.
     */
    private CommonDialog cancelOrderDialog;
    /**
     * objBean.getPhone() split on ';', so "a;b" gives two entries for the two phone views;
     * replaced on every query result.
     */
    private String[] phone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_insurance_2);
        // Binding must follow setContentView because the views are looked up in the inflated
        // content; the first query comes later, in onResume, so the views are bound before any
        // data arrives.
        ButterKnife.bind(this);
        setTitle("我的保险");
    }

    //无保单
    private void init0() {
        // Hides both order layouts so only the buy prompt remains.
        llCheckPassed.setVisibility(View.GONE);
        llPublicStatusNotnull.setVisibility(View.GONE);
        llNotBuy.setVisibility(View.VISIBLE);
    }

    //待付款
    private void init1() {
        // onCallBack tells this dialog apart by reference, so the instance assigned here is the
        // one it compares against.
        cancelOrderDialog = new CommonDialog(MyInsuranceActivity.this, "确认取消订单？"
                , "取消", "确定", onCallBack);
        tvStatus.setText("待付款");
        tvStatusTips.setText("等待用户付款");
        llPublicStatusNotnull.setVisibility(View.VISIBLE);
        rlNotPay.setVisibility(View.VISIBLE);
        llNotBuy.setVisibility(View.GONE);
        // Car value and amount due are shown only when there is no coupon code; with a coupon they
        // keep the visibility they already had.
        if (objBean.getCouponCode() == null) {
            llCarWorth.setVisibility(View.VISIBLE);
            llNeedPay.setVisibility(View.VISIBLE);
        }
    }

    //审核中
    private void init2() {
        tvStatus.setText("审核中");
        tvStatusTips.setText("请耐心等待");
        llPublicStatusNotnull.setVisibility(View.VISIBLE);
        tvReviseInfo.setVisibility(View.GONE);
        tvRemarks.setVisibility(View.GONE);
        llNeedPay.setVisibility(View.GONE);
        rlNotPay.setVisibility(View.GONE);
        llNotBuy.setVisibility(View.GONE);
        // Hidden first and re-shown just below when there is no coupon, so a couponed order never
        // shows the car value here.
        llCarWorth.setVisibility(View.GONE);
        if (objBean.getCouponCode() == null) {
            llCarWorth.setVisibility(View.VISIBLE);
            llActualPay.setVisibility(View.VISIBLE);
        }
    }

    //审核未通过
    private void init3() {
        tvStatus.setText("审核未通过");
        tvStatusTips.setText("请修改信息后重新提交");
        llPublicStatusNotnull.setVisibility(View.VISIBLE);
        tvReviseInfo.setVisibility(View.VISIBLE);
        // The remark text was already set in messageCallBack; this only decides whether to show
        // it.
        if (detailObjBean.getRemark() != null) {
            tvRemarks.setVisibility(View.VISIBLE);
        }
        if (objBean.getCouponCode() == null) {
            llCarWorth.setVisibility(View.VISIBLE);
            llActualPay.setVisibility(View.VISIBLE);
        }
    }

    //审核通过
    private void init4() {
        llPublicStatusNotnull.setVisibility(View.GONE);
        rlNotPay.setVisibility(View.GONE);
        llCheckPassed.setVisibility(View.VISIBLE);
        // Splitting "123" gives one entry, so only the first phone view is shown; the length check
        // guards phone[1].
        if (phone.length > 0) {
            if (phone[0] != null) {
                haltedInsurancePhone1.setVisibility(View.VISIBLE);
                haltedInsurancePhone1.setText(phone[0]);
            }
            if (phone.length > 1 && phone[1] != null) {
                haltedInsurancePhone2.setVisibility(View.VISIBLE);
                haltedInsurancePhone2.setText(phone[1]);
            }
        }
    }

    @OnClick({R.id.to_buy, R.id.tv_order_detail, R.id.halted_insurance_phone1, R.id.halted_insurance_phone2,
            R.id.tv_revise_order, R.id.tv_cancel_order, R.id.tv_pay, R.id.tv_revise_info})
    public void onViewClicked(View view) {
        // Handles every click the binding forwards. The revise, cancel and pay cases use
        // detailObjBean and cancelOrderDialog from the last order that was displayed.
        switch (view.getId()) {
            case R.id.to_buy:
                startActivity(new Intent(this, EditInsuranceActivity.class));
                break;
            case R.id.tv_order_detail:
                startActivity(new Intent(this, InsuranceOrderDetailsActivity.class));
                break;
            case R.id.halted_insurance_phone1:
                // Numbers come from the last query result, the same entries shown in the phone
                // views by init4.
                AppUtils.callPhone(this, phone[0]);
                break;
            case R.id.halted_insurance_phone2:
                AppUtils.callPhone(this, phone[1]);
                break;
            case R.id.tv_revise_order:
                // isChangeOrder opens the edit screen for a pending order; each stored image path
                // is prefixed with a fixed base URL so the edit screen receives full URLs.
                startActivity(new Intent(this, EditInsuranceActivity.class)
                        .putExtra("isChangeOrder", true)
                        .putExtra("realName", detailObjBean.getOwnerName())
                        .putExtra("idFrontPath", "https://files.example/android/" + detailObjBean.getIdFrontPath())
                        .putExtra("idBackPath", "https://files.example/android/" + detailObjBean.getIdBackPath())
                        .putExtra("permitPath", "https://files.example/android/" + detailObjBean.getPermitPath()));
                break;
            case R.id.tv_cancel_order:
                cancelOrderDialog.show();
                break;
            case R.id.tv_pay:
                // The cost is turned into a String by appending "", so InsurancePayActivity reads
                // totalPrice as a string extra.
                startActivity(new Intent(this, InsurancePayActivity.class)
                        .putExtra("isWaitingPay", true)
                        .putExtra("orderNo", detailObjBean.getOrderNo())
                        .putExtra("totalPrice", detailObjBean.getCost() + ""));
                break;
            case R.id.tv_revise_info:
                // isResubmit plus orderNo lets the edit screen resubmit the rejected order with
                // the same owner name and images.
                startActivity(new Intent(this, EditInsuranceActivity.class)
                        .putExtra("realName", detailObjBean.getOwnerName())
                        .putExtra("isResubmit", true)
                        .putExtra("orderNo", detailObjBean.getOrderNo())
                        .putExtra("idFrontPath", "https://files.example/android/" + detailObjBean.getIdFrontPath())
                        .putExtra("idBackPath", "https://files.example/android/" + detailObjBean.getIdBackPath())
                        .putExtra("permitPath", "https://files.example/android/" + detailObjBean.getPermitPath()));
                break;
        }
    }

    /**
     * Parses replies into fields and hands the tag to mCommonHandler, so the views are changed
     * only in messageCallBack.
     */
    private OkHttpWrapper.HttpResultCallBack httpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {

        @Override
        public void httpResultCallBack(int tag, String result, int length) {
            switch (tag) {
                // insurance order query
                case 30071:
                    // The parsed beans are kept in fields because messageCallBack reads them after
                    // the message arrives.
                    insuranceDetailBean = new Gson().fromJson(result, InsuranceDetailBean.class);
                    objBean = insuranceDetailBean.getObj();
                    if (objBean != null) {
                        detailObjBean = objBean.getDetail();
                    }
                    // Posted even when objBean is null, so messageCallBack can fall through to the
                    // no-order layout.
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
                // cancel order
                case 30075:
                    // Forwarded to the handler whatever the status, so messageCallBack reports the result.
                    publishBean = new Gson().fromJson(result, PublishBean.class);
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
            }
        }
    };

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            case 30071:
                // Fills both copies of order number, type and car number, because several layouts
                // show them and only one is visible per status.
                if (objBean != null && detailObjBean != null) {
                    tvOrderNum.setText(detailObjBean.getOrderNo());
                    tvOrderNum2.setText(detailObjBean.getOrderNo());
                    tvInsuranceType.setText("盗抢险");
                    tvInsuranceType2.setText("盗抢险");
                    tvCarNum.setText(detailObjBean.getCarNo());
                    tvCarNum2.setText(detailObjBean.getCarNo());
                    // Effective and termination dates are joined into one period string.
                    tvCreateTime.setText(detailObjBean.getEffectiveDate() + "至" + detailObjBean.getTerminationDate());
                    tvYearLimit2.setText(detailObjBean.getCreateTime());
                    tvYearLimit.setText(detailObjBean.getValidityPeriod());
                    tvCarWorth.setText(detailObjBean.getVehicleValue());
                    tvActualPay.setText("¥" + detailObjBean.getCost());
                    tvNeedPay.setText("¥" + detailObjBean.getCost());
                    tvRemarks.setText("备注：" + detailObjBean.getRemark());
                    // Phones are parsed before the status switch because init4 reads them.
                    phone = objBean.getPhone().split(";");
                    int status = detailObjBean.getStatus();
                    // A status outside 1 to 4 changes no visibility, leaving the layout as the
                    // previous result set it.
                    switch (status) {
                        case 1:
                            init1();
                            break;
                        case 2:
                            init2();
                            break;
                        case 3:
                            init3();
                            break;
                        case 4:
                            init4();
                            break;
                    }
                } else {
                    init0();
                }
                break;
            case 30075:
                // After a successful cancel the order is queried again, so the reply goes back
                // through the query tag and the screen redraws from the updated status.
                if (publishBean.getStatus().equals("success")) {
                    CommonDialog.showToast(MyInsuranceActivity.this, true, publishBean.getMessage());
                    HttpApi.getInstance().queryInsuranceOrder(httpResultCallBack, SPAccounts.getString("carId", ""));
                } else
                    CommonDialog.showToast(MyInsuranceActivity.this, false, publishBean.getMessage());
                break;
        }
    }

    /**
     * Receives button clicks from CommonDialog instances; only cancelOrderDialog is handled here.
     */
    private CommonDialog.OnClickCallBack onCallBack = new CommonDialog.OnClickCallBack() {
        @Override
        public void onClickCallBack(CommonDialog oj, View v, String mText, int mType) {
            if (oj == cancelOrderDialog) {
                // The right button confirms: it shows the loading dialog and sends the cancel for
                // the displayed order number; any other button just closes the dialog.
                if (v.getId() == R.id.bt_hintRight) {
                    mCommonLoadDialog.show();
                    HttpApi.getInstance().cancelOrder(httpResultCallBack, detailObjBean.getOrderNo());
                } else {
                    cancelOrderDialog.dismiss();
                }
            }

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Querying on every resume reloads the order after returning from the edit, detail or pay
        // screens.
        HttpApi.getInstance().queryInsuranceOrder(httpResultCallBack, SPAccounts.getString("carId", ""));
    }
}

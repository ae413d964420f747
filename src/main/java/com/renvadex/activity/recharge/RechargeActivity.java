/*
 * Runs a package renewal flow for the SIM number passed in the "simNo" extra. Each resume loads
 * the recharge packages for the stored "carDId", renders one card per package in a scaling
 * ViewPager, and keeps id and price in step with the visible page. Paying is a chain driven by
 * tags: the chosen method creates an order (20142), its order number triggers the pay request, and
 * the pay response (20143) is parsed according to payType and handed to PayUtils for WeChat or
 * Alipay. The payType field links these steps, so it must still hold the user's choice when the
 * last response arrives.
 */
package com.renvadex.activity.recharge;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.adapter.RechargePagerAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.OrderNoBean;
import com.renvadex.bean.PayBean;
import com.renvadex.bean.PublishBean;
import com.renvadex.bean.RateofFlowBean;
import com.renvadex.bean.WxNewPayBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.pay.PayUtils;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.widget.CommonToast;
import com.renvadex.widget.PopDialog;
import com.zhy.magicviewpager.transformer.ScaleInTransformer;

import java.util.ArrayList;
import java.util.List;

public class RechargeActivity extends BaseActivity implements OkHttpWrapper.HttpResultCallBack {

    private ViewPager id_viewpager;
    private List<RateofFlowBean.ObjBean> objBeen;
    private LayoutInflater inflater;
    /**
     * Page views backing the pager; cleared and refilled on each list response and shared by every
     * adapter built from it.
     */
    private List<View> viewList = new ArrayList<View>();
    private double jg;

    private String simNo;
    /**
     * id and price describe the package on screen; first set from the first list item, then
     * updated on page selection, and price stays null until a list arrives.
     */
    private String id;
    private String price = null;
    /**
     * "1" means Alipay and "2" means WeChat; set by the dialog buttons and read again when the pay
     * response comes back.
     */
    private String payType = null;

    private Button bt_pay;
    private PopDialog mDialog;
    private LinearLayout tv_zfb_pay, tv_wx_pay;
    private ImageView recharge_wx_iv;
    private String zfbPay;
    private WxNewPayBean.ObjBean wxNewPayBeanObj;
    private String objOrderNo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        setTitle("续费");
        simNo = getIntent().getStringExtra("simNo");
        initView();
    }

    private void initView() {
        id_viewpager = (ViewPager) findViewById(R.id.id_viewpager);
        bt_pay = (Button) findViewById(R.id.bt_pay);
        mDialog = new PopDialog();
        // The payment dialog is inflated once here so its two buttons can be wired up below and
        // reused for every payment.
        mDialog.initCentralityDialog(RechargeActivity.this, R.layout.pay_dailog);
        tv_zfb_pay = (LinearLayout) mDialog.view.findViewById(R.id.tv_zfb_pay);
        tv_wx_pay = (LinearLayout) mDialog.view.findViewById(R.id.tv_wx_pay);
        recharge_wx_iv = (ImageView) findViewById(R.id.recharge_wx_iv);
        Glide.with(RechargeActivity.this).load("https://images.example/static/images/recharge.jpg").into(recharge_wx_iv);
        bt_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog only opens after a list response has set price; otherwise there is no
                // package to pay for.
                if (!TextUtils.isEmpty(price)){
                    mDialog.mShow();
                }else{
                    CommonToast.show("流量卡暂无充值套餐");
                }
            }
        });
        tv_wx_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in the field before the request because the pay response is parsed by
                // reading the field, not the argument.
                payType = "2";
                setOrderNo(payType);
            }
        });
        tv_zfb_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = "1";
                setOrderNo(payType);
            }
        });
        inflater = LayoutInflater.from(this);
        // Pages sit 20 px apart and up to three neighbours on each side stay attached, so
        // ScaleInTransformer can scale adjacent cards while they are partly visible.
        id_viewpager.setPageMargin(20);
        id_viewpager.setOffscreenPageLimit(3);
        // Starts with the still-empty viewList; a new adapter replaces this one when the package
        // list arrives.
        RechargePagerAdapter mAdapter = new RechargePagerAdapter(viewList);
        id_viewpager.setAdapter(mAdapter);
        id_viewpager.setPageTransformer(true, new ScaleInTransformer());
        id_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (objBeen != null && objBeen.size() >= position) {
                    RateofFlowBean.ObjBean objBean = objBeen.get(position);
                    id = objBean.getId();
                    // price is the double's string form, so a sale price of 30 is sent as "30.0".
                    price = objBean.getSalePrice() + "";
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The parameter shadows the field of the same name; both hold the same value because each
     * caller assigns the field first.
     */
    private void setOrderNo(String payType) {
        mDialog.mdismiss();
        // The SIM number and package id are wrapped as JSON and sent as the extra argument,
        // together with the literal order kind "CD", the current price and the payment method.
        PayBean mPayBean = new PayBean();
        mPayBean.setSimNo(simNo);
        mPayBean.setCardPackageId(id);
        String extra = new Gson().toJson(mPayBean);
        mCommonLoadDialog.show();
        HttpApi.getInstance().NewRateOfPayOrder(this, "CD", price, payType, extra);

    }

    @Override
    protected void onResume() {
        super.onResume();
        mCommonLoadDialog.show();
        HttpApi.getInstance().RateOfBigList(this, SPAccounts.getString("carDId", ""));
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        // Unlike the flow-card screen, every tag here must pass checkResult before it is handled
        // or the loading dialog dismissed.
        if (checkResult(tag, result)) {
            mCommonLoadDialog.dismiss();
            if (tag == 20041) {  //流量列表
                Gson mRate = new Gson();
                RateofFlowBean flowBean = mRate.fromJson(result, RateofFlowBean.class);
                if (objBeen != null) {
                    objBeen.clear();
                }
                objBeen = flowBean.getObj();
                mCommonHandler.sendEmptyMessage(tag);
            } else if (tag == 20142) {
                OrderNoBean orderNoBean = new Gson().fromJson(result, OrderNoBean.class);
                OrderNoBean.ObjBean obj = orderNoBean.getObj();
                objOrderNo = null;
                if (obj != null) {
                    // objOrderNo stays empty when the response has no obj, and the
                    // message is still posted.
                    objOrderNo = obj.getOrderNo();
                }
                mCommonHandler.sendEmptyMessage(tag);
            } else if (tag == 20143) {
                // One tag carries both payment formats, so payType decides which bean to parse; an
                // empty payType parses nothing but still posts the message.
                if (!TextUtils.isEmpty(payType)) {
                    if ("2".equals(payType)) {
                        WxNewPayBean wxNewPayBean = new Gson().fromJson(result, WxNewPayBean.class);
                        wxNewPayBeanObj = wxNewPayBean.getObj();
                    } else if ("1".equals(payType)) {
                        PublishBean publishBean = new Gson().fromJson(result, PublishBean.class);
                        zfbPay = publishBean.getObj();
                    }
                }
                mCommonHandler.sendEmptyMessage(tag);
            }
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        if (msg.what == 20041) {  //流量卡列表
            if (objBeen != null) {
                if (viewList != null && viewList.size() > 0) {
                    // Old pages are removed so that reloading on resume does not append duplicate
                    // cards.
                    viewList.clear();
                }
                for (int i = 0; i < objBeen.size(); i++) {
                    RateofFlowBean.ObjBean objBean = objBeen.get(i);
                    // Each package gets its own inflated card showing its name, validity in months
                    // and sale price.
                    View view1 = inflater.inflate(R.layout.layout1, null);
                    TextView mtv_name = (TextView) view1.findViewById(R.id.tv_name);
                    TextView mtv_indate = (TextView) view1.findViewById(R.id.tv_indate);
                    TextView mtv_price = (TextView) view1.findViewById(R.id.tv_price);
                    mtv_name.setText(objBean.getName());
                    mtv_indate.setText("有效期限：" + objBean.getIndate()+"个月");

                    mtv_price.setText("￥" + objBean.getSalePrice());
                    // The first package is preselected, matching the first page the pager shows
                    // after the new adapter is set, so any earlier page selection is reset.
                    if (i == 0) {
                        price = objBean.getSalePrice() + "";
                        id = objBean.getId();
                    }
                    viewList.add(view1);
                }
                RechargePagerAdapter mAdapter = new RechargePagerAdapter(viewList);
                id_viewpager.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        } else if (msg.what == 20142) {
            if (!TextUtils.isEmpty(objOrderNo)) {
                mCommonLoadDialog.show();
                // Second step: the order number, the current price and payType go to the pay
                // request, whose answer arrives as tag 20143.
                HttpApi.getInstance().Pay(RechargeActivity.this, objOrderNo, "流量充值", price, payType, "APP");
            }
        } else if (msg.what == 20143) {
            if (!TextUtils.isEmpty(payType) && "2".equals(payType)) {
                if (wxNewPayBeanObj != null) {
                    // WeChat payment needs the seven fields of the server's response passed one by
                    // one.
                    PayUtils.wxPay(wxNewPayBeanObj.getAppid(), wxNewPayBeanObj.getPartnerid(), wxNewPayBeanObj.getPrepayid(), wxNewPayBeanObj.getNoncestr(), wxNewPayBeanObj.getPackageX(), wxNewPayBeanObj.getTimestamp(), wxNewPayBeanObj.getSign());
                }
            } else if (!TextUtils.isEmpty(payType) && "1".equals(payType)) {
                if (!TextUtils.isEmpty(zfbPay)) {
                    PayUtils.alipay(RechargeActivity.this, zfbPay);
                }
            }
        }

    }
}

/*
 * Shows a flow-card recharge screen. On every resume it requests the current card's details and
 * the list of recharge packages for the device id stored under "carDId". The user picks a package
 * in a grid, then an order is created and Alipay or WeChat payment is offered for it. Network
 * results arrive in httpResultCallBack, which parses the JSON into fields and posts the tag to
 * mCommonHandler. messageCallBack then reads those same fields to update views or start the next
 * request, and the order request sends cardNum, which is only filled once a detail response has
 * been handled.
 */
package com.renvadex.activity.recharge;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.adapter.RateofFlowAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.PublishBean;
import com.renvadex.bean.RateofFlowBean;
import com.renvadex.bean.Recharge2GBean;
import com.renvadex.bean.RechargeBigBean;
import com.renvadex.bean.WxPayBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.pay.PayUtils;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.widget.CommonToast;
import com.renvadex.widget.NoScrollGridView;
import com.renvadex.widget.PopDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流量卡充值
 */
public class RateOfFlowBlockActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack {
    private NoScrollGridView mGv;
    private Button mBut;
    private RateofFlowAdapter mAdapter;
    /**
     * Packages from the latest list response; replaced on each list load, and indexed by mposition
     * when ordering and when computing the payment amount.
     */
    private List<RateofFlowBean.ObjBean> objBeen;
    /**
     * Index of the selected grid item; it starts at 0, so the first package is ordered if the user
     * never taps the grid.
     */
    private int mposition = 0;
    private PopDialog mDialog;
    private PublishBean publishBean;
    private TextView tv_kahao;
    private Recharge2GBean.ObjBean obj2G;
    private RechargeBigBean.ObjBean obj4G;
    /**
     * Card number shown in tv_kahao and sent with the order; taken from obj2G or obj4G depending
     * on cardType, and null until a detail response with a matching bean has been handled.
     */
    private String cardNum;
    /**
     * Raw cardType string from the detail response; "1" selects obj2G, "2" selects obj4G, and any
     * other value leaves both untouched.
     */
    private String cardType;
    private PublishBean zfbbean;
    private WxPayBean.ObjBean wxPayBeanObj;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rateof_flow_block);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on each resume, so returning to this screen reloads card and list; the
        // one loading dialog is dismissed by whichever accepted response arrives first.
        mCommonLoadDialog.show();
        HttpApi.getInstance().RateOfFlowInformation(this, SPAccounts.getString("carDId", ""));
        HttpApi.getInstance().RateOfBigList(this, SPAccounts.getString("carDId", ""));
    }

    private void initView() {
        setTitle("流量卡");
        tv_kahao = (TextView) findViewById(R.id.tv_kahao);
        mBut = (Button) findViewById(R.id.but_rageof_flow);
        mBut.setOnClickListener(this);
        mGv = (NoScrollGridView) findViewById(R.id.nsgv_rateof_flow);
        mDialog = new PopDialog();
        mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selecting an item only moves the highlight and mposition; no request is sent
                // until the button is pressed.
                mposition = position;
                mAdapter.setSelection(mposition);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_rageof_flow:
                // Prevents ordering before the package list has loaded or when it came back empty.
                if (objBeen != null && objBeen.size() > 0) {
                    mCommonLoadDialog.show();
                    // Orders the selected package for this device with the current cardNum, which
                    // is still null if no detail response has been handled yet.
                    HttpApi.getInstance().RateOfPayOrder(this, SPAccounts.getString("carDId", ""), objBeen.get(mposition).getId(), cardNum,"0");
                } else {
                    CommonToast.show("暂时没有流量卡");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        // As on the other flow screen, detail (20034) skips checkResult; every other tag, the list
        // (20041) included, is processed only when checkResult accepts it.
        if (tag == 20034 || checkResult(tag, result)) {
            mCommonLoadDialog.dismiss();
            if (tag == 20034) {  //流量卡详情
                Gson mRate = new Gson();
                try {
                    // The card type is read from the raw JSON first because the obj payload is
                    // parsed into a different bean per type; if this read throws JSONException,
                    // obj2G and obj4G keep their earlier values but the message is still posted.
                    cardType = new JSONObject(result).getJSONObject("obj").getString("cardType");
                    if ("1".equals(cardType)){
                        Recharge2GBean recharge2GBean = mRate.fromJson(result, Recharge2GBean.class);
                        obj2G = recharge2GBean.getObj();
                    }else if ("2".equals(cardType)){
                        RechargeBigBean blockFunctionBean = mRate.fromJson(result, RechargeBigBean.class);
                        obj4G = blockFunctionBean.getObj();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mCommonHandler.sendEmptyMessage(tag);
            } else if (tag == 20041) {  //流量列表
                Gson mRate = new Gson();
                RateofFlowBean flowBean = mRate.fromJson(result, RateofFlowBean.class);
                // The old list object is emptied in place before the field is pointed at the newly
                // parsed list.
                if (objBeen!=null){
                    objBeen.clear();
                }
                objBeen = flowBean.getObj();
                mCommonHandler.sendEmptyMessage(tag);
            } else if (tag == 20042) {  //流量充值
                Gson mGson = new Gson();
                publishBean = mGson.fromJson(result, PublishBean.class);
                mCommonHandler.sendEmptyMessage(tag);

            } else if (tag == 20043) {  //支付宝
                Gson gson = new Gson();
                // The Alipay response carries its payload as a string in PublishBean.obj, which is
                // later handed to PayUtils.alipay unchanged.
                zfbbean = gson.fromJson(result, PublishBean.class);
                mCommonHandler.sendEmptyMessage(tag);
            } else if (tag == 20044) {   //微信
                Gson gson = new Gson();
                WxPayBean wxPayBean = gson.fromJson(result, WxPayBean.class);
                wxPayBeanObj = wxPayBean.getObj();
                mCommonHandler.sendEmptyMessage(tag);
            }
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        if (msg.what == 20034) {  //流量卡详情
            // cardNum is only overwritten when the matching bean is non-null, so a failed or
            // unknown-type detail response leaves the earlier number on screen.
            if ("1".equals(cardType)){
                if (obj2G != null) {
                    cardNum = obj2G.getSimNo();
                }
            }else if ("2".equals(cardType)){
                if (obj4G != null) {
                    cardNum = obj4G.getCardNum();
                }
            }
            // Null or empty numbers show a dash placeholder instead.
            if (TextUtils.isEmpty(cardNum)) {
                tv_kahao.setText("流量卡号：--");
            } else {
                tv_kahao.setText("流量卡号：" + cardNum);
            }
        } else if (msg.what == 20041) {  //流量卡列表
            if (objBeen != null) {
                // A fresh adapter is created for each list response rather than refreshing the
                // existing one.
                mAdapter = new RateofFlowAdapter(RateOfFlowBlockActivity.this, objBeen);
                mGv.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        } else if (msg.what == 20042) {     //流量卡充值支付
            if (publishBean != null) {
                // The order response's obj string is captured here so both payment listeners below
                // send the same order value.
                final String obj = publishBean.getObj();
                // The payment dialog is inflated again for every order response, and either choice
                // dismisses it before sending the payment request.
                mDialog.initCentralityDialog(RateOfFlowBlockActivity.this, R.layout.pay_dailog);
                LinearLayout tv_zfb_pay = (LinearLayout) mDialog.view.findViewById(R.id.tv_zfb_pay);
                LinearLayout tv_wx_pay = (LinearLayout) mDialog.view.findViewById(R.id.tv_wx_pay);
                mDialog.mShow();
                tv_zfb_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.mdismiss();
                        mCommonLoadDialog.show();
                        // Alipay receives the selected sale price as text, fraction included;
                        // the notify address is passed as a fixed argument.
                        HttpApi.getInstance().ZfbPay(RateOfFlowBlockActivity.this, obj, "流量充值", objBeen.get(mposition).getSalePrice()+"", "1", "APP", "https://app.example/android/carapp/card/notify");
                    }
                });
                tv_wx_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.mdismiss();
                        mCommonLoadDialog.show();
                        // WeChat receives the amount in hundredths: a sale price of 12.5 becomes
                        // 1250; the order value obj is passed as both the first and the last
                        // argument.
                        HttpApi.getInstance().WXPay(RateOfFlowBlockActivity.this, obj, Math.round(objBeen.get(mposition).getSalePrice() * 100.0) + "", obj);
                    }
                });
            }
        } else if (msg.what == 20043) {
            if (zfbbean != null) {
                PayUtils.alipay(RateOfFlowBlockActivity.this, zfbbean.getObj());
            }
        } else if (msg.what == 20044) {
            if (wxPayBeanObj != null) {
            }
        }
    }
}

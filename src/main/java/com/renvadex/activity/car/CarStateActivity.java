/*
 * Shows a vehicle status page. On creation it shows the load dialog and sends two requests through
 * HttpApi. One reply is parsed into a CarStateBean; the other reply's JSON "obj" string is split
 * into fault codes. The shared callback parses each reply and posts the result to mCommonHandler
 * under its tag, and messageCallBack then fills the TextViews. The battery row opens
 * BatteryActivity with the stored voltage. The fault-code row opens FaultCodeActivity for a
 * result, and onActivityResult then drops the stored codes and shows zero.
 */
package com.renvadex.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.CarStateBean;
import com.renvadex.bean.FaultCodeBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.ConvertUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.widget.CommonDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarStateActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_value0;
    private TextView tv_value1;
    private TextView tv_value2;
    private TextView tv_value3;
    private TextView tv_value4;
    private TextView tv_value5;
    private TextView tv_value6;
    /**
     * 故障码
     */
    private String[] mDtcs;
    /**
     * Request code that ties the startActivityForResult call in onClick to the check in
     * onActivityResult.
     */
    private final int REQUEST_FAULT_CODE=100;
    /**
     * 电瓶电压
     */
    private double mObdBv=-1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_state);
        // init must run after setContentView because its findViewById calls need the inflated
        // layout.
        init();
    }

    private void init() {
        tv_value0 = (TextView) findViewById(R.id.tv_value0);
        tv_value1 = (TextView) findViewById(R.id.tv_value1);
        tv_value2 = (TextView) findViewById(R.id.tv_value2);
        tv_value3 = (TextView) findViewById(R.id.tv_value3);
        tv_value4 = (TextView) findViewById(R.id.tv_value4);
        tv_value5 = (TextView) findViewById(R.id.tv_value5);
        tv_value6 = (TextView) findViewById(R.id.tv_value6);
        findViewById(R.id.ll_value0).setOnClickListener(this);
        findViewById(R.id.ll_value1).setOnClickListener(this);

        setTitle(AppUtils.getRes(R.string.car_state_msg1));

        mCommonLoadDialog.show();
        // Both requests report to the same callback and are told apart only by tag, so their
        // replies may be handled in either order.
        HttpApi.getInstance().getCarState(mHttpResultCallBack);
        HttpApi.getInstance().getFaultCode(mHttpResultCallBack);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_value0:// 电瓶电压
            {
                // mObdBv keeps its -1 start value until a car-state reply is handled, so a tap
                // before that only shows a toast.
                if (mObdBv==-1) {
                    CommonDialog.showToast(this, false, AppUtils.getRes(R.string.car_state_msg13));
                    return;
                }

                Intent intent=new Intent(this,BatteryActivity.class);
                // The extra key is spelled "odbBV" and the receiving screen must read that exact
                // key; the value is the rounded reading, not the displayed saved one.
                intent.putExtra("odbBV",mObdBv);
                startActivity(intent);

            }
            break;
            case R.id.ll_value1:// 故障码
            {
                // mDtcs is null until a reply with a non-empty "obj" arrives, and it becomes null
                // again after FaultCodeActivity returns RESULT_OK.
                if (mDtcs==null||mDtcs.length==0) {
                    CommonDialog.showToast(this, false, AppUtils.getRes(R.string.car_state_msg14));
                    return;
                }

                // Each raw code string is wrapped in a FaultCodeBean with only its code set; the
                // cast picks the Serializable putExtra overload for the ArrayList.
                List<FaultCodeBean> faultCodeBeens=new ArrayList<>();
                for (String s : mDtcs) {
                    FaultCodeBean faultCodeBean=new FaultCodeBean();
                    faultCodeBean.setCode(s);
                    faultCodeBeens.add(faultCodeBean);
                }
                Intent intent=new Intent(this,FaultCodeActivity.class);
                intent.putExtra("faultCodeBeens", (Serializable)faultCodeBeens);
                startActivityForResult(intent,REQUEST_FAULT_CODE);
            }
            break;
        }
    }


    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            case 10029: {
                CarStateBean carStateBean = (CarStateBean) msg.obj;


                /**
                 * 电瓶电压
                 */
                double obdBV=carStateBean.getObdBV();
                // The rounded value is kept for the battery page, while the color check below
                // still tests the raw obdBV.
                mObdBv= ConvertUtils.rounding(obdBV,2);
                //已保存的电瓶电压
                String batteryVoltage= SPAccounts.getString("BatteryVoltage", "0.0");
                // A saved BatteryVoltage above 0.0 is shown in place of the live reading; the
                // "0.0" default makes the live value show. For example, saved "12.6" displays 12.6
                // while a live 13.04 still drives mObdBv and the color.
                if(Double.valueOf(batteryVoltage)>0.0){
                    tv_value0.setText(batteryVoltage);
                }else {
                    tv_value0.setText(mObdBv + "");
                }
                // A raw reading outside 11.5 to 15 turns red, for example 11.2 or 15.3, while 11.5
                // and 15 themselves stay black.
                if (11.5>obdBV||obdBV>15) {
                    tv_value0.setTextColor(getResources().getColor(R.color.txt_red));
                }else {
                    tv_value0.setTextColor(getResources().getColor(R.color.txt_black));
                }

                /**
                 * 转速
                 */
                double obdRmp=carStateBean.getObdRmp();
                // This row and the ones after it only ever set red and never set black, so an
                // in-range value keeps the layout's own text color.
                if(0d>obdRmp||obdRmp>6000d) {
                    tv_value2.setTextColor(getResources().getColor(R.color.txt_red));
                }
                tv_value2.setText(ConvertUtils.rounding(obdRmp, 2) + "");

                /**
                 * 冷却液温度
                 */
                double obdTemp=carStateBean.getObdTemp();
                if(-40d>obdTemp||obdTemp>80d) {
                    tv_value3.setTextColor(getResources().getColor(R.color.txt_red));
                }
                tv_value3.setText(ConvertUtils.rounding(obdTemp, 2) + "");

                /**
                 * 节气门开合度
                 */
                double obdCTA=carStateBean.getObdCTA();
                if(0d>obdCTA||obdCTA>100d) {
                    tv_value4.setTextColor(getResources().getColor(R.color.txt_red));
                }
                tv_value4.setText(ConvertUtils.rounding(obdCTA, 2) + "");

                /**
                 * 启动运行时间
                 */
                int obdEngRunTime=carStateBean.getObdEngRunTime();
                // The range test uses the raw count before it is divided for display, so 90 passes
                // and 130 turns red.
                if(0>obdEngRunTime||obdEngRunTime>120) {
                    tv_value5.setTextColor(getResources().getColor(R.color.txt_red));
                }
                // The d suffix forces floating division, so 90 shows as 1.5 rather than truncating
                // to 1.
                tv_value5.setText(ConvertUtils.rounding(obdEngRunTime / 60d, 2) + "");//公式：时间/60（保留2位小数）

                /**
                 * 发动机负荷
                 */
                double obdEngLoad=carStateBean.getObdEngLoad();
                if(0d>obdEngLoad||obdEngLoad>100d) {
                    tv_value6.setTextColor(getResources().getColor(R.color.txt_red));
                }
                tv_value6.setText(ConvertUtils.rounding(obdEngLoad, 2) + "");

            }
                break;
            case 10049:
                // mDtcs is only assigned when "obj" is non-empty, so an empty or failed reply
                // leaves the previous codes in place. For example, "A,B" shows 2 in red.
                if (mDtcs != null) {
                    tv_value1.setTextColor(getResources().getColor(R.color.txt_red));
                    tv_value1.setText(""+mDtcs.length);
                } else {
                    tv_value1.setTextColor(getResources().getColor(R.color.txt_black));
                    tv_value1.setText("0");
                }
                break;
        }
    }

    /**
     * 网络接口回调对象
     */
    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            // Replies that checkResult rejects are dropped here without posting any message.
            if (!checkResult(tag, result)) {
                return;
            }
            switch (tag) {

                case 10029: {
                    // The reply is parsed here, and view updates are left to messageCallBack by
                    // handing the bean over through mCommonHandler.
                    CarStateBean carStateBean = GsonUtils.jsonToBean(result, CarStateBean.class);
                    mCommonHandler.obtainMessage(tag, carStateBean).sendToTarget();
                }
                break;
                case 10049: {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optString gives an empty string when "obj" is missing, and split on
                        // commas turns "A,B" into two entries.
                        String dtc = jsonObject.optString("obj");
                        if (!dtc.isEmpty()) {
                            mDtcs = dtc.split(",");
                        }
                    } catch (JSONException e) {
                        // A malformed reply is only logged; the message below is still sent, so
                        // the row shows whatever mDtcs already held.
                        e.printStackTrace();
                    }

                    mCommonHandler.sendEmptyMessage(tag);
                }
                break;

            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK from the fault-code screen clears the codes; the count text drops to "0"
        // but its color is left as it was.
        if(requestCode==REQUEST_FAULT_CODE&&resultCode==RESULT_OK){
            mDtcs=null;
            tv_value1.setText("0");
        }
    }
}

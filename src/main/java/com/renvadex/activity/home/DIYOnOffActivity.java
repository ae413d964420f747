/*
 * Turns a car air unit on or off through the server. Opening first fetches the car's live state,
 * stores it in mCarDynamicBean and posts its tag to mCommonHandler. messageCallBack then refuses
 * while the car is offline or acc is 1; when acc is 0 it sends either a newer real-time request or
 * an OBD command carrying a two-digit run time. Closing sends the OBD command directly with time
 * "00". Each network callback parses into a field before posting, and messageCallBack turns the
 * reply into a toast, using the type field to word open versus close.
 */
package com.renvadex.activity.home;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.CarDynamicBean;
import com.renvadex.bean.ObdCommandBean;
import com.renvadex.bean.PublishBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.widget.CommonDialog;
import com.zs.mobile.xmly.util.ShowToaskUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DIYOnOffActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_aircleaner;
    private Button bt_open;
    private Button bt_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diyon_off);
        setTitle(R.string.manual_opening);
        setBackVisibility(true);
        initView();
    }

    /**
     * Wires both buttons to onClick and loads the unit's picture from app resources with Glide.
     */
    public void initView() {
        //构建按钮
        bt_open = (Button) findViewById(R.id.bt_open);
        bt_close = (Button) findViewById(R.id.bt_close);


        iv_aircleaner = (ImageView) findViewById(R.id.iv_aircleaner);
        Glide.with(this)
                .load(R.mipmap.aircleaner)
                .into(iv_aircleaner);
        bt_open.setOnClickListener(this);
        bt_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_open:
                // Only opening goes through the online and acc check; closing skips it.
                check_online_or_not();
                break;
            case R.id.bt_close:
                mCommonLoadDialog.show();
                // The loading dialog shown here is dismissed in case 10030, when a reply arrives
                // or the bean has no obj.
                open_close("close", "00");
                break;
        }
    }

    public void check_online_or_not() {
        mCommonLoadDialog.show();
        //在线检测
        HttpApi.getInstance().getCarDynamic(new OkHttpWrapper.HttpResultCallBack() {
            @Override
            public void httpResultCallBack(int tag, String result, int tag_pos) {
                if (checkResult(result)) {
                    mCarDynamicBean = GsonUtils.jsonToBean(result, CarDynamicBean.class);
                    mCommonHandler.sendEmptyMessage(tag);
                }
            }
        });
    }

    //打开或者关闭
    public void open_close(String s, String time) {
        // type is saved before the request so case 10030 can choose the open or close wording; a
        // later call overwrites it, so the wording follows the most recent request.
        type = s;
        HttpApi.getInstance().sendObdCommand(new OkHttpWrapper.HttpResultCallBack() { //参数1，接口回掉
            @Override
            public void httpResultCallBack(int tag, String result, int tag_pos) {
                //json串转实体类
                if (checkResult(result)) {
                    obdCommandBean = new Gson().fromJson(result, ObdCommandBean.class);
                    mCommonHandler.sendEmptyMessage(tag);
                }
            }
        }, "OBD-OPEN-AP", SPAccounts.getString("obdType", ""), time);
    }

    private CarDynamicBean mCarDynamicBean;
    private ObdCommandBean obdCommandBean;
    private CommonDialog dialog;

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            case 10010:
                // Reached after check_online_or_not posts its tag; online must be exactly 1, and
                // every other value shows the offline toast.
                if (mCarDynamicBean.getOnline() == 1) {//车辆在线
                    //检测车辆是否打火
                    if (mCarDynamicBean.getAcc() == 1) {
                        mCommonLoadDialog.dismiss();
                        CommonDialog.showToast(this, false, AppUtils.getRes(R.string.air_clean_tips1));
                        return;
                    }

                    if (mCarDynamicBean.getAcc() == 0) {
                        // The run time comes from the Intent that started this screen; without a
                        // "time" extra it is 0, which becomes "00".
                        int workTime = getIntent().getIntExtra("time", 0);  //获取跳转而来的时间
                        String TT = "";
                        //小于10时补零成两位
                        if (workTime < 10) {
                            TT = "0" + workTime;
                        } else {
                            TT = workTime + "";
                        }
                        //打开新风机

                        boolean b = airRealTimeOn();
                        //没有实时控制，就是用的老款
                        if (!b) {
                            open_close("open", TT);
                        }
                    }

                } else {
                    mCommonLoadDialog.dismiss();
                    CommonDialog.showToast(this, false, "当前设备已离线");
                }
                break;
            case 10030:
                if (obdCommandBean != null) {
                    ObdCommandBean.ObjBean obj = obdCommandBean.getObj();
                    if (obj != null) {
                        //状态回复
                        if (!TextUtils.isEmpty(obj.getReply())) {
                            mCommonLoadDialog.dismiss();
                            try {
                                int status = new JSONObject(obj.getReply()).getInt("status");
                                if (status == 0) {//成功
                                    if (type.equals("open")) {
                                        CommonDialog.showToast(this, true, AppUtils.getRes(R.string.open_success));
                                    } else {
                                        CommonDialog.showToast(this, true, AppUtils.getRes(R.string.close_success));
                                    }
                                } else {//失败
                                    if (type.equals("open")) {
                                        CommonDialog.showToast(this, false, AppUtils.getRes(R.string.open_fail));
                                    } else {
                                        CommonDialog.showToast(this, false, AppUtils.getRes(R.string.close_fail));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                CommonDialog.showToast(this, false, AppUtils.getRes(type.equals("open") ? R.string.open_fail : R.string.close_fail));
                            }
                        }
                    } else {
                        mCommonLoadDialog.dismiss();
                        if (!TextUtils.isEmpty(obdCommandBean.getMessage())) {
                            ShowToaskUtil.show(DIYOnOffActivity.this, obdCommandBean.getMessage());
                        } else {
                            ShowToaskUtil.show(DIYOnOffActivity.this, "设备异常");
                        }
                    }
                }
                break;

            case 30068:
                // Handles the reply to the newer real-time request; a null bean or any status
                // other than "success" shows the open-failure text.
                if (publishBean != null && "success".equals(publishBean.getStatus())) {
                    CommonDialog.showToast(this, true, AppUtils.getRes(R.string.open_success));
                } else {
                    CommonDialog.showToast(this, false, AppUtils.getRes(R.string.open_fail));
                }
                break;
        }
    }

    private String type;

    private PublishBean publishBean;

    /**
     * Returns true as soon as the request is sent, not when it succeeds; the reply arrives later
     * through publishBean and case 30068. A false return tells the caller to fall back to the OBD
     * command.
     */
    private boolean airRealTimeOn() {
        //可以判断是否存在ANION 如果存在就用新款的方式控制否则用老的
        if (SPAccounts.getString("obdType", "").contains("ANION")) {
            //新款
            HttpApi.getInstance().airRealTimeOn(new OkHttpWrapper.HttpResultCallBack() { //参数1，接口回掉
                @Override
                public void httpResultCallBack(int tag, String result, int tag_pos) {
                    //json串转实体类
                    if (checkResult(result)) {
                        publishBean = new Gson().fromJson(result, PublishBean.class);
                        mCommonHandler.sendEmptyMessage(tag);
                    }
                }
            });
            return true;
        }
        return false;
    }

}

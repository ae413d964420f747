/*
 * Turns handler messages into screen updates for car control, keyed by msg.what, and issues
 * follow-up HttpApi requests through mHttpResultCallBack. Only the car-list and app-version cases
 * read msg.obj. The other cases read a bean field, such as mCarDynamicBean, publishBean or obj, so
 * that field must be set before its message is dispatched. Car status updates keep several flags
 * in step: startCarB, offLine, mIsTimerByStart and mIsStartCar. They also keep time1, which tracks
 * a pending ignition or flameout command. Two cases deliberately fall through into the next case,
 * so their state handling also runs.
 */
package com.renvadex.activity.home;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.crjzk.main.R;
import com.stx.xhb.xbanner.XBanner;
import com.renvadex.activity.main.WebActivity;
import com.renvadex.adapter.CarControlMessageAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.AirLevelBean;
import com.renvadex.bean.AppVersionBean;
import com.renvadex.bean.CarDynamicBean;
import com.renvadex.bean.ControlListBean;
import com.renvadex.bean.FunctionJurisdictionBean;
import com.renvadex.bean.ObdCommandBean;
import com.renvadex.bean.OrderListBean;
import com.renvadex.bean.PersonalInfoBean;
import com.renvadex.bean.PublishBean;
import com.renvadex.bean.QueryAppCustomInfoBean;
import com.renvadex.bean.RechargeBigNewBean;
import com.renvadex.bean.SafeSetUpBean;
import com.renvadex.bean.TemperatureBean;
import com.renvadex.bean.eventbus.EventCarControlGifBean;
import com.renvadex.bean.eventbus.EventCarShowBean;
import com.renvadex.info.ApkInfo;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.service.UpdateService;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.FunctionJurisdictionUtils;
import com.renvadex.utils.LogcatUtils;
import com.renvadex.utils.RenewUtils;
import com.renvadex.utils.TTSUtil;
import com.renvadex.utils.TemperatureUtils;
import com.renvadex.utils.UpDataUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.ButtonImageView;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.ControlShareDialog;
import com.renvadex.widget.PopupWindowCarList;
import com.renvadex.widget.ViewPagerSlide;
import com.zs.mobile.xmly.util.ShowToaskUtil;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * The car control screen. Handles incoming messages: car status updates, control results,
 * order and app-info callbacks, and the matching UI changes.
 */
public class CarControlActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, ButtonImageView.onButtonClickListener, CarControlMessageAdapter.OnClickListViewListener, ControlShareDialog.DialogCallback {
    /**
     * Static, so it holds across instances. When true, the next car-list message requests the
     * share record once and then clears the flag.
     */
    public static boolean mFirstGetShareRecordFlag = false;
    private RechargeBigNewBean.ObjBean RBNBobj;
    private QueryAppCustomInfoBean.ObjBean.AppCustomBean appCustom;
    private Intent bindIntent;
    /**
     * Holds a connection status text that case 20057 compares against "已连接" and "未配对" and
     * overwrites with "已断开" or "未配对".
     */
    private String ble_type;
    private String carId;
    private XBanner car_control_banner_view;
    private QueryAppCustomInfoBean.ObjBean.AdPositionBean controlAd;
    /**
     * Cleared and refilled with at most one entry before each save in case 20045, so the stored
     * per-car control list never holds more than the newest record.
     */
    private List<ControlListBean> controlListBeans;   //获取控制记录
    /**
     * Days taken from RBNBobj in case 20034; negative, zero and small positive values decide
     * whether the renewal dialog appears.
     */
    private int deadline;
    private CommonDialog dialog;
    private PublishBean getUrlBean;
    private ImageView imageView;
    private ImageView img_airlevel;
    private ImageView img_home_ly;
    private ImageView img_home_xh;
    private ImageView img_log;
    private ImageView img_share;
    private PublishBean initialiseBean;
    private ButtonImageView iv_carControl0;
    private GifImageView iv_carControl001;
    private ButtonImageView iv_carControl2;
    private ButtonImageView iv_carControl3;
    private ButtonImageView iv_carControl4;
    private TextView iv_carControl6;
    private TextView iv_carControl7;
    private AppVersionBean mAppVersionBean;
    /**
     * Serial number copied from upBeanObj and also written to preferences under
     * "bond_phone_device".
     */
    private String mBondDeviceid;
    private CommonDialog mCZBDSJDialog;
    private CarDynamicBean mCarDynamicBean;
    private String mCurrentgetCarTime;
    private FunctionJurisdictionBean.ObjBean mFuncitionBean;
    private PublishBean mGain;
    /**
     * One-shot request: when a status update shows the engine on and the air-conditioning
     * preference is on, this is cleared before the AC commands go out, so they are sent once per
     * start.
     */
    private boolean mIsStartCar ;
    private AirLevelBean.ObjBean mLevelObjBean;
    private PopupWindowCarList mPopupWindowCarList;
    private TemperatureBean mTemperatureBean;
    private String network;
    private ObdCommandBean obdCommandBean;
    private OrderListBean.ObjBean obj;
    private String password;
    private PersonalInfoBean personalInfoBean;
    private PublishBean publishBean;
    private List<OrderListBean.ObjBean.RowsBean> rowsBeen;
    /**
     * Prompt text compared against the "sending start" and "sending flameout" messages to
     * re-enable the ignition button once the status confirms the state.
     */
    private String tishiyus;
    private TextView tv_car_chemeng;
    private TextView tv_car_shudu;
    private TextView tv_car_zhangtai;
    private SafeSetUpBean.ObjBean upBeanObj;
    private ViewPagerSlide vp_gif;
    /**
     * Holds only the order rows whose status is "2" or "3". It is rebuilt on every order-list
     * message, and its first element becomes the control record.
     */
    private List<OrderListBean.ObjBean.RowsBean> mLiset = new ArrayList<>();
    /**
     * True only while the last status update reported the car as not online; cleared by both
     * online branches.
     */
    private boolean offLine = false;
    private boolean get = false;
    private boolean btnColor = false;
    /**
     * Mirrors the engine state from the last status update: true only when online with acc equal
     * to 1.
     */
    private boolean startCarB = false;
    /**
     * When true, status updates skip posting the ignition GIF event to EventBus.
     */
    private boolean otherBtn = false;
    /**
     * 0 .熄火；
     * 1 .点火；
     * 2 .休眠；
     * 3 .唤醒；
     * 4 .启动后门；
     * 5 .关闭后门；
     * 6 .解锁；
     * 7 .设防；
     * 8 .关闭后门;
     */
    private int biaoshi = -1;
    /**
     * Marker for a pending command. A status with acc 1 and value 9, or acc 0 and value 97, hides
     * the progress GIF, restores the buttons and resets it to 0.
     */
    private int time1 = 0;
    private int mShareRecordCount = 0;
    /**
     * Reset to 0 on every status update.
     */
    private int mCarIntervalTime;
    private boolean mIsTimerByStart = false;    //定时器是点火还开始多久  true 为点火    false 为 开始多久
    /**
     * Set to 0 whenever the progress GIF is hidden after a command completes.
     */
    private int gifTyoe;
    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack;

    /**
     * Calls the base handler first, then runs at most one case. Several branches return early,
     * which ends the whole method, not just the switch. That is harmless because each returning
     * branch is the last step of its case.
     */
    @Override
    public void messageCallBack(Message msg) {
        LogcatUtils.d("L-WL", "messageCallBack: msg==> "+msg.what);
        super.messageCallBack(msg);
        switch (msg.what) {
            // Both failure codes stop the running command timer so the pending state does not
            // linger.
            case -1:
            case -3:
                // 点火,开关门等后续指令失败
                closeTimer();
                break;
            // A new car list arrived. After setCar, the selected car id is re-read from
            // preferences so the default-car request and the button-state refresh use the updated
            // choice.
            case 10004:
                mPopupWindowCarList.setCarList((List) msg.obj);
                setCar();
                carId = SPAccounts.getString("carId", "");
                if(!VerifyUtils.isNull(carId)) {
                    //设置默认车辆
                    HttpApi.getInstance().setDefaultCar(mHttpResultCallBack, carId);

                    //设置按钮颜色
                    initObdList();
                }
                //第一次进来获取给那些人分享过
                if (mFirstGetShareRecordFlag) {
                    // The flag is cleared before the request is sent, so a second car-list message
                    // cannot trigger another share-record fetch.
                    mFirstGetShareRecordFlag = false;
                    HttpApi.getInstance().getControlShareRecord(mHttpResultCallBack);
                }
                //查询车辆状态
                HttpApi.getInstance().getCarDynamic(mHttpResultCallBack);
                // falls through
            case 20030:
                // Reached directly or by fall-through from the car-list case. It copies the bound
                // serial number and the security password from upBeanObj only when a serial number
                // is present. Otherwise the previous password is kept.
                if (upBeanObj != null && !TextUtils.isEmpty(upBeanObj.getSerialNo())) {
                    mBondDeviceid = upBeanObj.getSerialNo();
                    SPAccounts.put("bond_phone_device",mBondDeviceid);
                    if (!TextUtils.isEmpty(password)) {
                        password = null;
                    }
                    password = upBeanObj.getSecurityPwd();
                }
                break;
            case 20057:
                // When the gain result is "true", the status is kept as connected only if it
                // already read "已连接". Any other value switches the icon and sets "已断开". A
                // non-"true" result shows the unpaired icon only if the status is empty or already
                // "未配对", and leaves it unchanged otherwise.
                if (mGain != null) {
                    String mGainObj = mGain.getObj();
                    if("true".equals(mGainObj)){
                        if (!"已连接".equals(ble_type)) {
                            img_home_ly.setImageResource(R.mipmap.home_langyao2);
                            ble_type = "已断开";
                            return;
                        }
                        img_home_ly.setImageResource(R.mipmap.home_langyao);
                    }else{
                        if (!TextUtils.isEmpty(ble_type) && !ble_type.equals("未配对")) {
                            return;
                        }
                        img_home_ly.setImageResource(R.mipmap.home_langyao1);
                        ble_type = "未配对";
                    }
                }
                break;
            case 10010:
                // Car status update. It records the report time, updates the ignition timer mode
                // and the online, engine, temperature, voltage and door displays, and posts
                // mileage and fuel data to EventBus.
                if (mCarDynamicBean != null) {
                    mCurrentgetCarTime = mCarDynamicBean.getTime();
                    mCarIntervalTime = 0;

                    // acc 0 means the timer is no longer counting from ignition. Any other acc
                    // value switches it to ignition mode, matching the meaning given on
                    // mIsTimerByStart.
                    if (mCarDynamicBean.getAcc() == 0) {
                        if (mIsTimerByStart) {
                            mIsTimerByStart = false;
                        }
                    } else {
                        if (!mIsTimerByStart) {
                            mIsTimerByStart = true;
                        }
                        if (mIsStartCar && SPSettings.getBoolean("kongtiao_onoff", false)) {
                            mIsStartCar = false;
                            // sendAc and resendAc run only once per start request, because
                            // mIsStartCar is cleared first, and only when the "kongtiao_onoff"
                            // preference is true.
                            sendAc();        //启动车辆，打开空调
                            // 先查询一下回复结果，再发一次空调指令
                            resendAc();
                        }
                    }
                    if (mCarDynamicBean.getOnline() == 1) {
                        // Ignition control is locked while the car is moving with the engine on.
                        // At speed 6.0 with acc 1 the button is disabled. At speed 5.0, or with
                        // acc 0, it stays enabled.
                        if (mCarDynamicBean.getSpeed() > 5.0 && mCarDynamicBean.getAcc() == 1) {
                            iv_carControl0.setEnabled(false);
                        }else{
                            iv_carControl0.setEnabled(true);
                        }
                        if (mCarDynamicBean.getAcc() == 1) {
                            // While a start command is being sent, a status showing acc 1
                            // re-enables the button, even if the speed check above just disabled
                            // it.
                            if ("正在下发启动指令".equals(tishiyus)) {
                                iv_carControl0.setEnabled(true);
                            }
                            tv_car_zhangtai.setText(R.string.start_up);
                            startCarB = true;
                            offLine = false;

                            //判断熄火指令是否已经执行完毕
                            if (time1 == 9) {
                                // Value 9 marks a pending flameout. Seeing acc still 1 here ends
                                // the pending state, hides the progress GIF and re-enables the
                                // other buttons.
                                iv_carControl001.setVisibility(View.GONE);
                                gifTyoe = 0;
                                changeBtnState(true);
                                time1 = 0;
                            }

                            //点火按钮亮
                            iv_carControl0.setImageResource(R.mipmap.ic_car_control0_p);
                            if (!otherBtn) {
                                // Posts the engine-on GIF code unless another button's animation
                                // owns the display.
                                EventBus.getDefault().post(new EventCarControlGifBean(0x000009));
                            }
                        } else {
                            if ("正在下发熄火指令".equals(tishiyus)) {
                                iv_carControl0.setEnabled(true);
                            }
                            tv_car_shudu.setText("--");
                            tv_car_zhangtai.setText(R.string.flameout);
                            startCarB = false;
                            offLine = false;

                            //判断点火指令是否已经执行完毕
                            if (time1 == 97) {
                                // Value 97 marks a pending ignition. Seeing acc 0 ends that
                                // pending state the same way the running branch does for value 9.
                                iv_carControl001.setVisibility(View.GONE);
                                gifTyoe = 0;
                                changeBtnState(true);
                                time1 = 0;
                            }
                            //点火按钮灭
                            iv_carControl0.setImageResource(R.mipmap.ic_car_control0_d);
                            if (!otherBtn) {
                                EventBus.getDefault().post(new EventCarControlGifBean(0x000000));
                            }
                        }
                        img_home_xh.setImageResource(R.mipmap.home_wifi);
                        network = "有网络";
                    } else {
                        // Not online: the speed is blanked, the status shows offline, the ignition
                        // icon is dimmed and the button is enabled, and the network icon switches
                        // to its offline image.
                        LogcatUtils.d("L-WL", "messageCallBack: 到这里了2");
                        network = "没网络";
                        tv_car_shudu.setText("--");
                        tv_car_zhangtai.setText(R.string.off_line);
                        startCarB = false;
                        offLine = true;
                        iv_carControl0.setImageResource(R.mipmap.ic_car_control0_d);
                        if (!otherBtn) {
                            EventBus.getDefault().post(new EventCarControlGifBean(0x000000));
                        }
                        iv_carControl0.setEnabled(true);

                        img_home_xh.setImageResource(R.mipmap.home_wifi2);
                    }
                    //电量和温度显示
                    String trim = tv_car_zhangtai.getText().toString().trim();
                    // Compares the status text just written against the literal "已离线". The
                    // temperature and voltage show dashes only when they match; otherwise both are
                    // filled from the status bean.
                    if(!TextUtils.isEmpty(trim) && "已离线".equals(trim)){
                        iv_carControl7.setText("--℃");
                        iv_carControl6.setText("--V");
                    }else{
                        TemperatureUtils.setTemperature(iv_carControl7,mCarDynamicBean.getSensorTemperature());
                        if(mCarDynamicBean.getBatteryVoltage() == null){
                            iv_carControl6.setText("--V");
                        }else{
                            // Voltage is rounded half-up to one decimal place, so 12.45 becomes
                            // 12.5 and 12.44 becomes 12.4. The rounded text is also kept in
                            // preferences for other screens.
                            BigDecimal bd=new BigDecimal(mCarDynamicBean.getBatteryVoltage());
                            // 四舍五入,保留1位
                            bd=bd.setScale(1,BigDecimal.ROUND_HALF_UP);
                            SPAccounts.put("BatteryVoltage",bd.toString());
                            iv_carControl6.setText(bd+"V");
                        }
                    }

                    //EventBus本月行程和剩余油量传递值
                    EventCarShowBean carShowBean = new EventCarShowBean();
                    // Monthly mileage is rounded to one decimal and then truncated by longValue.
                    // For example, 123.46 becomes 123.5 and then 123, so the event always carries
                    // a whole number.
                    String obdMileage = String.valueOf(mCarDynamicBean.getDistanceMile());
                    if(!TextUtils.isEmpty(obdMileage)){
                        BigDecimal bd=new BigDecimal(obdMileage);
                        carShowBean.setDistanceMile(String.valueOf(bd.setScale(1,BigDecimal.ROUND_HALF_UP).longValue()));
                    }else {
                        carShowBean.setDistanceMile("--");
                    }
                    // Remaining fuel is set only when it is present and above zero. Otherwise the
                    // event leaves that field unset.
                    if(mCarDynamicBean.getObdRemainingGas() != null && mCarDynamicBean.getObdRemainingGas() > 0){
                        String obdRemainingGas = String.valueOf(mCarDynamicBean.getObdRemainingGas());
                        carShowBean.setObdRemainingGas(obdRemainingGas);
                    }
                    // Dashboard mileage of null, zero or below is sent as null. A positive value
                    // is rounded and truncated like the monthly mileage, so 8,000.96 becomes 8001.
                    if(mCarDynamicBean.getObdDashboardMileage() == null){
                        carShowBean.setObdDashboardMileage(null);
                    }else{
                        String obdDashboardMileage = String.valueOf(mCarDynamicBean.getObdDashboardMileage());
                        if(Double.valueOf(obdDashboardMileage) <= 0.0){
                            carShowBean.setObdDashboardMileage(null);
                        }else{
                            BigDecimal bd=new BigDecimal(obdDashboardMileage);
                            carShowBean.setObdDashboardMileage(String.valueOf(bd.setScale(1,BigDecimal.ROUND_HALF_UP).longValue()));
                        }
                    }
                    EventBus.getDefault().post(carShowBean);

                    //车门是否关闭
                    if (!TextUtils.isEmpty(String.valueOf(mCarDynamicBean.getDoor()))) {
                        // Door 0 shows closed and 1 shows open. Any other value leaves the
                        // previous text in place.
                        int door = mCarDynamicBean.getDoor();
                        if (door == 0) {
                            tv_car_chemeng.setText("关");
                            return;
                        } else if (door == 1) {
                            tv_car_chemeng.setText("开");
                        }
                    }
                }

                break;
            case 10050:
                // The update dialog appears only when the server's version code is higher than the
                // installed one and UpdateService is not already updating.
                mAppVersionBean = (AppVersionBean) msg.obj;
                if (mAppVersionBean.getVersionCode() > ApkInfo.VERSION_CODE) {
                    if (!UpdateService.sIsUpdating) {
                        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        UpDataUtils.updataDolag(CarControlActivity.this, mAppVersionBean);
                    }
                }
                break;
            case 10021:
                // Builds the extra-function area in mode 0 when sTravel is 0 and mode 1 otherwise,
                // then falls through to cache the temperature interval.
                if (personalInfoBean.getsTravel() == 0) {
                    initMoreFunction(0);
                } else {
                    initMoreFunction(1);
                }
                // falls through
            case 181211:
                if (mTemperatureBean != null) {
                    TemperatureBean.ObjBean temperatureObj = mTemperatureBean.getObj();
                    if (temperatureObj != null) {
                        // A positive interval is stored as is. Zero or a negative value, such as
                        // -5, is stored as 0.
                        if (temperatureObj.getTemperatureIntervalTime() > 0) {
                            SPAccounts.put("TEMPERATURE", temperatureObj.getTemperatureIntervalTime());
                        } else {
                            SPAccounts.put("TEMPERATURE", 0);
                        }
                    }
                }
                break;
            case 10030:
                // Command result, handled in two independent parts. First obdCommandBean's reply,
                // read as JSON where status 0 means the purifier started, or its message. Then
                // publishBean's result for the control buttons.
                if(obdCommandBean != null){
                    ObdCommandBean.ObjBean objBean = obdCommandBean.getObj();

                    if(objBean != null){
                        if(!TextUtils.isEmpty(objBean.getReply())){
                            try {
                                // A reply that is not valid JSON or lacks "status" is only logged,
                                // and no toast appears.
                                JSONObject jo = new JSONObject(objBean.getReply());
                                if(jo.getInt("status") == 0){
                                    CommonDialog.showToast(CarControlActivity.this, true, "净化器开启成功");
                                }else {
                                    CommonDialog.showToast(CarControlActivity.this, false, "净化器开启失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }else{
                        // With no result object, an empty message shows a generic device error.
                        // Success and failure texts are shown as localized resources, and any
                        // other message is shown verbatim.
                        if(TextUtils.isEmpty(obdCommandBean.getMessage())){
                            ShowToaskUtil.show(CarControlActivity.this, "设备异常");
                        }else{
                            if ("执行成功".equals(obdCommandBean.getMessage())) {
                                ShowToaskUtil.show(CarControlActivity.this, AppUtils.getRes(R.string.toast_exe_success));
                            } else if ("执行失败".equals(obdCommandBean.getMessage())) {
                                ShowToaskUtil.show(CarControlActivity.this, AppUtils.getRes(R.string.toast_exe_fail));
                            }else{
                                ShowToaskUtil.show(CarControlActivity.this, obdCommandBean.getMessage());
                            }

                        }
                    }
                }
                // Set whenever a command result arrives, whether or not either bean is present.
                btnColor = true;
                if (publishBean != null) {
                    initObdList();
                    // A message containing "非车主" opens the non-owner dialog instead of a toast.
                    // getMessage must not be null here, because contains is called on it.
                    if (publishBean.getMessage().contains("非车主")) {
                        mCZBDSJDialog.show();
                    } else if ("执行成功".equals(publishBean.getMessage())) {
                        CommonDialog.showToast(CarControlActivity.this, true, AppUtils.getRes(R.string.toast_exe_success));
                    } else if ("执行失败".equals(publishBean.getMessage())) {
                        CommonDialog.showToast(CarControlActivity.this, false, AppUtils.getRes(R.string.toast_exe_fail));
                    } else {
                        CommonDialog.showToast(CarControlActivity.this, true, publishBean.getMessage());
                    }
                    // On "success", the command animation starts one second later on
                    // mCommonHandler, and initDate runs at once. On any other status, the timer is
                    // stopped for command types 0 and 7, and type 0 also plays a spoken prompt.
                    if ("success".equals(publishBean.getStatus())) {
                        mCommonHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showCarGif();
                            }
                        }, 1000);
                        initDate();
                    } else {
                        if (biaoshi == 0 || biaoshi == 7) {
                            closeTimer();
                        }
                        switch (biaoshi) {
                            case 0:
                                TTSUtil.getInstance(CarControlActivity.this).play(AppUtils.getRes(R.string.tts_1));
                                break;
                        }
                    }
                    // Whatever the result, the icon of the button used for the command, chosen by
                    // biaoshi, returns to its dimmed image. Types 2, 6 and 8 share one button, and
                    // 4 and 5 share another.
                    switch (biaoshi) {
                        case 2:
                        case 8:
                            //关闭后辆门按钮灭
                            iv_carControl2.setImageResource(R.mipmap.ic_car_control2_d);
                            break;
                        case 3:
                            //通风按钮灭
                            iv_carControl3.setImageResource(R.mipmap.ic_car_control3_d);
                            break;
                        case 4:
                            //开关辆门按钮灭
                            iv_carControl4.setImageResource(R.mipmap.ic_car_control4_d);
                            break;
                        case 5:
                            //开关辆门按钮灭
                            iv_carControl4.setImageResource(R.mipmap.ic_car_control4_d);
                            break;
                        case 6:
                            //关闭后辆门按钮灭
                            iv_carControl2.setImageResource(R.mipmap.ic_car_control2_d);
                            break;
                    }
                }
                break;
            case 2003419:
                // Hands the permission result to FunctionJurisdictionUtils for storage.
                FunctionJurisdictionUtils.onStorageJurisdiction(mFuncitionBean);
                break;
            case 20045:
                // Order list: keeps the rows with status "2" or "3" and turns the first one into
                // the latest control record for the current car.
                if (obj != null) {
                    rowsBeen = obj.getRows();
                    if (rowsBeen != null) {
                        if(mLiset != null){
                            mLiset.clear();
                        }
                        for(int i = 0 ; i < rowsBeen.size(); i ++){
                            OrderListBean.ObjBean.RowsBean rowsBean = rowsBeen.get(i);
                            if(rowsBean != null){
                                if("2".equals(rowsBean.getStatus()) || "3".equals(rowsBean.getStatus())){
                                    mLiset.add(rowsBean);
                                }
                            }
                        }
                        // mLiset.size() is read before the null test, so mLiset must already be
                        // non-null. It is created in its declaration and only cleared here.
                        if(mLiset.size() > 0 && mLiset != null){
                            OrderListBean.ObjBean.RowsBean listBean = mLiset.get(0);
                            ControlListBean bean = new ControlListBean();
                            controlListBeans.clear();
                            String commandStr = listBean.getCommand().getName();
                            bean.setCommand(commandStr);
                            bean.setType(listBean.getType());
                            // Status "2" counts as succeeded. Status "3" also counts as succeeded
                            // when its message is one of the three listed rejection texts; any
                            // other status-3 message counts as failed.
                            if ("2".equals(listBean.getStatus())) {
                                bean.setSucceed(1);
                            } else if ("3".equals(listBean.getStatus())) {
                                if ("非常用手机不能下发控制命令".equals(listBean.getStatuMsg())
                                        || "正在执行其他控制命令".equals(listBean.getStatuMsg())
                                        || "非车主手机不能执行命令".equals(listBean.getStatuMsg())) {
                                    bean.setSucceed(1);
                                } else {
                                    bean.setSucceed(0);
                                }
                            }

                            // createTime is expected as a date, a space, then a time, and seconds
                            // are dropped. For example, a time part of 08:15:30 is stored as
                            // 08:15. Without a space, the index 1 access would throw.
                            String time = null;
                            if(!TextUtils.isEmpty(listBean.getCreateTime())){
                                String[] split = listBean.getCreateTime().split(" ");
                                String[] split1 = split[1].split(":");
                                time = split[0]+ " " +split1[0] + ":" + split1[1];
                                bean.setTime(time);
                            }else {
                                bean.setTime("--");
                            }

                            // Records are stored per car under "controllist" plus carId. With
                            // nothing stored yet, the new record is saved right away; otherwise it
                            // is compared with the first stored entry.
                            if(SPAccounts.getControlList("controllist" + SPAccounts.getString("carId","")).isEmpty()){
                                controlListBeans.add(bean);
                                SPAccounts.setControlList("controllist"+SPAccounts.getString("carId","") , controlListBeans);
                            }else {
                                try {
                                    String timeS = SPAccounts.getControlList("controllist" + SPAccounts.getString("carId","")).get(0).getTime();
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                    Date start = sdf.parse(time);
                                    // c is the stored time minus the new time in milliseconds. A
                                    // stored 08:10 against a new 08:15 gives a negative c, so the
                                    // newer record replaces the list. An equal minute replaces it
                                    // only when the command name differs.
                                    long c = sdf.parse(timeS).getTime()  - start.getTime()   ;
                                    if(c < 0){
                                        controlListBeans.add(bean);
                                        SPAccounts.setControlList("controllist"+SPAccounts.getString("carId","") , controlListBeans);
                                    }

                                    String type = SPAccounts.getControlList("controllist" + SPAccounts.getString("carId","")).get(0).getCommand();
                                    if(c == 0 && !commandStr.equals(type)){
                                        controlListBeans.add(bean);
                                        SPAccounts.setControlList("controllist"+SPAccounts.getString("carId","") , controlListBeans);
                                    }

                                    LogcatUtils.d("L-WL", "showList: start: " + timeS + " end: " +time );
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                break;
            case 20049:
                //分享记录图标
                if (mShareRecordCount > 0) {
                    // The share icon has two images: one when mShareRecordCount is above zero, the
                    // other when it is zero or less.
                    img_share.setImageResource(R.mipmap.home_shaer2);
                } else {
                    img_share.setImageResource(R.mipmap.home_shaer);
                }
                break;
            case 30061:
                //空气等级图标
                if (mLevelObjBean != null) {
                    // Grades 1 to 3 each select an air-quality icon. Any other grade leaves the
                    // icon unchanged.
                    switch (mLevelObjBean.getGrade()) {
                        case 0x001:
                            img_airlevel.setImageResource(R.mipmap.ic_excellent);
                            break;
                        case 0x002:
                            img_airlevel.setImageResource(R.mipmap.ic_fine);
                            break;
                        case 0x003:
                            img_airlevel.setImageResource(R.mipmap.ic_bad);
                            break;
                    }
                }
                break;
            case 20051:
                // A toast appears only for the "success" status. Other statuses, and a missing
                // bean, show nothing.
                if (initialiseBean != null && !TextUtils.isEmpty(initialiseBean.getStatus())) {
                    if("success".equals(initialiseBean.getStatus())) {
                        CommonDialog.showToast(CarControlActivity.this, true, "初始化成功");
                    }
                }
                break;
            // The service behind bindIntent is restarted by stopping and then starting it, in that
            // order.
            case 30044:
                //重启服务
                stopService(bindIntent);
                startService(bindIntent);
                break;
            case 30046:
                // Starts the Bluetooth link using the stored MAC and device id. Either value may
                // be an empty string.
                blueSeedAndLine(SPAccounts.getString("carmac", ""), SPAccounts.getString("carDId", ""));
                break;
            case 20034:
                deadline = RBNBobj.getDays();
                // A renewal dialog is shown only on certain days. With 0 to 30 days left, it
                // appears on days 30, 15, 3, 2, 1 and 0, so 10 shows nothing. Any negative value,
                // such as -2, always shows it, and more than 30 shows nothing.
                if ((deadline < 31 && deadline > 0) || deadline == 0) {
                    if (deadline == 30 || deadline == 15 || deadline == 3 || deadline == 2 || deadline == 1 || deadline == 0) {
                        RenewUtils.PayDolag(CarControlActivity.this, SPAccounts.getString("simon", ""), deadline, "");
                    }
                } else if (deadline < 0) {
                    RenewUtils.PayDolag(CarControlActivity.this, SPAccounts.getString("simon", ""), deadline, "");
                }
                break;
            case 20181210:
                // A non-empty logo path is cached in settings and loaded with the image-host
                // prefix, falling back to home_logo on error. An empty path caches an empty string
                // and leaves the current image.
                if(appCustom != null){
                    if(!TextUtils.isEmpty(appCustom.getLogoImg())){
                        SPSettings.put("QUERY_APP_CUSTOM_INFO" , appCustom.getLogoImg());
                        Glide.with(CarControlActivity.this).load("https://app.example/android"+appCustom.getLogoImg()).error(R.mipmap.home_logo).into(img_log);
                    }else{
                        SPSettings.put("QUERY_APP_CUSTOM_INFO" , "");
                    }
                }

                // With an ad position, the banner loads each ad's image as a bitmap and shows it
                // through a RoundedBitmapDrawable. Without one, the banner is hidden and the GIF
                // pager is shown in its place.
                if(controlAd != null){
                    car_control_banner_view.setData(controlAd.getAdList(), null);
                    car_control_banner_view.loadImage(new XBanner.XBannerAdapter() {
                        @Override
                        public void loadBanner(XBanner banner, Object model, View view, int position) {
                            final ImageView imageView = (ImageView) view;

                            SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {

                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {

                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    imageView.setImageDrawable(circularBitmapDrawable);
                                }
                            };

                            // The position passed by XBanner indexes controlAd's ad list, the same
                            // list given to setData, so both must stay the same list.
                            Glide.with(CarControlActivity.this).load("https://app.example/android" + controlAd.getAdList().get(position).getPath()).asBitmap().into(simpleTarget);
                        }
                    });
                }else{
                    car_control_banner_view.setVisibility(View.GONE);
                    vp_gif.setVisibility(View.VISIBLE);
                }
                break;
            case 20181211:
                // Opens the violation-query web page with the URL from the server, or with
                // WebActivity.URL_ILLEGAL_QUERY when none was returned.
                if(getUrlBean != null && !TextUtils.isEmpty(getUrlBean.getObj())){
                    Intent viIntent = new Intent(CarControlActivity.this, WebActivity.class);
                    viIntent.putExtra("title", "违章查询");
                    viIntent.putExtra("url", getUrlBean.getObj());
                    startActivity(viIntent);
                }else{
                    Intent viIntent = new Intent(CarControlActivity.this, WebActivity.class);
                    viIntent.putExtra("title", "违章查询");
                    viIntent.putExtra("url", WebActivity.URL_ILLEGAL_QUERY);
                    startActivity(viIntent);
                }
                break;
        }
    }
}

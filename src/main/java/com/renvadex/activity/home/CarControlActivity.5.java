/*
 * Drives the car-control screen: taps on the command buttons go through onButtonClick, which only
 * acts when addCar() returns false and then checks offline state, whether the car is started and
 * the busy flag before asking for confirmation through bnDialog with a command index. onClick
 * handles the other views: on/off switches kept in SPSettings, the side drawer, the car list
 * popup, sharing, voice control, guide overlays and help pages. The fields offLine, ble_type,
 * startCarB, gifTyoe, startAndStopIdentifying and mCarDynamicBean are read by both handlers and
 * decide which path a tap takes. changeBtnColor shows a pressed icon and restores all six default
 * icons when btnColor is raised or after twenty seconds.
 */
package com.renvadex.activity.home;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.crjzk.main.R;
import com.renvadex.activity.car.AirConditionerActivity;
import com.renvadex.activity.main.WebActivity;
import com.renvadex.adapter.CarControlMessageAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.BleAndPsdBean;
import com.renvadex.bean.CarDynamicBean;
import com.renvadex.bean.PsdBean;
import com.renvadex.bean.QueryAppCustomInfoBean;
import com.renvadex.fragment.HomeFragment;
import com.renvadex.fragment.MyFragment;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.DeviceUtils;
import com.renvadex.utils.FunctionJurisdictionUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.utils.VibrateHelp;
import com.renvadex.widget.ButtonImageView;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.ControlShareDialog;
import com.renvadex.widget.PopupWindowCarList;
import java.util.List;

/**
 * Acts as listener for list items, plain views, the custom ButtonImageView command buttons, the
 * message adapter and the share dialog, so one instance handles every tap on the screen.
 */
public class CarControlActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener,
        ButtonImageView.onButtonClickListener, CarControlMessageAdapter.OnClickListViewListener, ControlShareDialog.DialogCallback {

    private FrameLayout mRoot;
    private PopupWindowCarList mPopupWindowCarList;
    private ImageView iv_arrow;
    private View mCover;
    private ButtonImageView iv_carControl1;
    private ButtonImageView iv_carControl2;
    private ButtonImageView iv_carControl3;
    private ButtonImageView iv_carControl4;
    private ButtonImageView iv_carControl5;
    private ButtonImageView iv_carControl66;

    private DrawerLayout drawer;

    /**
     * An empty value sends a tap on img_psd_off_no to mPsdDialog instead of the stored password
     * switch list.
     */
    private String password;

    private CommonDialog mPsdDialog;
    private CommonDialog mPsdDialog2;
    private CommonDialog mBleDialog;
    private ImageView img_zdks_off_no;
    private CommonDialog mZdksDialog;
    private ImageView img_zdgs_off_no;
    private CommonDialog mZdgsDialog;
    private ImageView img_yyss_off_no;
    private CommonDialog mYyygsDialog;
    private CommonDialog mBleNoOff;
    private ImageView kongtiao_off_no;
    private CommonDialog mKongtiaoDialog;
    private CommonDialog mDbChooseDialog;

    private String network;
    private String ble_type;
    private String obd;
    private String device_id;
    /**
     * Compared with the phone IMEI before sharing; a mismatch shows mCZBDSJDialog instead of the
     * share dialog.
     */
    private String mBondDeviceid;
    private ControlShareDialog shareDialog;
    private CommonDialog mCZBDSJDialog;
    private QueryAppCustomInfoBean.ObjBean.AppCustomBean appCustom;
    /**
     * When true, window, trunk and find-car commands are refused with an offline toast, and
     * start/stop is allowed only over Bluetooth when ble_type equals "已连接".
     */
    private boolean offLine = false;
    /**
     * Polled by the timer in changeBtnColor every 100 ms; once it is true the timer restores the
     * default icons, sets it back to false and cancels itself.
     */
    private boolean btnColor = false;
    private String type;
    private CommonDialog mDrawerDialog;
    /**
     * When true, window, trunk and find-car taps show a toast instead of a dialog, and unlock/lock
     * skip the pressed highlight.
     */
    private boolean startCarB = false;
    private CommonDialog mOffLineDialog;
    /**
     * A count above zero opens the share dialog in mode 1, zero opens it in mode 0.
     */
    private int mShareRecordCount = 0;
    /**
     * Live car state used by setStartAndTopDig; when null, start/stop falls back to the Bluetooth
     * path.
     */
    private CarDynamicBean mCarDynamicBean;
    /**
     * Zero lets a command go on to its confirmation dialog; any other value shows the busy notice
     * from GifTypeDialog instead.
     */
    private int gifTyoe;
    /**
     * A value of 1 picks the stop-in-progress message in GifTypeDialog; every other value picks
     * the start-in-progress message.
     */
    private int startAndStopIdentifying;
    private CommonDialog.OnClickCallBack mOnClickCallBack;

    @Override
    public void onButtonClick(View v) {
        // type is read again on the online start/stop path just before setStartAndTopDig runs.
        type = SPAccounts.getString("obdType","");
        switch (v.getId()) {
            case R.id.iv_carControl0://启动、熄火
                // Every command is gated on addCar() returning false; on true the tap does nothing
                // here.
                if(!addCar()) {//发送请求前判断一下
                    if (offLine) {//设备离线状态
                        // Offline start/stop needs a connected Bluetooth link; getJurisdiction(5)
                        // must return false before the vibration and mOffLineDialog run, otherwise
                        // the tap is silently dropped.
                        if (!TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {//可以蓝牙链接控车
                            if (!FunctionJurisdictionUtils.getJurisdiction(5, this)) {
                                VibrateHelp.vSimple(this, 150);
                                mOffLineDialog.show();
                            }
                        } else {
                            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.toast_device_offline));
                        }
                    } else {//设备在线
                        VibrateHelp.vSimple(this, 150);
                        type = SPAccounts.getString("obdType","");
                        // Online start/stop skips the startCarB and gifTyoe checks used by the
                        // other commands and goes straight to the ACC and speed checks.
                        setStartAndTopDig();
                    }
                }
                break;
            case R.id.iv_carControl1:
                if(!addCar()) {//发送请求前判断一下
                    // Unlock and lock do not check offLine, unlike the window, trunk and find-car
                    // buttons, so they reach bnDialog even when the device is offline.
                    if(!startCarB) { changeBtnColor(iv_carControl1, R.mipmap.ic_car_control1_p);}
                    VibrateHelp.vSimple(this, 150);
                    if(gifTyoe == 0){
                        // Command indexes passed to bnDialog: 1 unlock, 2 close windows, 3 open
                        // windows, 4 lock, 5 trunk, 6 find car, 7 start/stop.
                        bnDialog(1, AppUtils.getRes(R.string.control_unlock_1));
                    }else {
                        GifTypeDialog();
                    }
                }
                break;
            case R.id.iv_carControl4:
                if(!addCar()) {//发送请求前判断一下
                    if(!startCarB) {
                        changeBtnColor(iv_carControl4, R.mipmap.ic_car_control4_p);
                    }
                    VibrateHelp.vSimple(this, 150);
                    if(gifTyoe == 0){
                        bnDialog(4, AppUtils.getRes(R.string.control_lock_4));
                    }else {
                        GifTypeDialog();
                    }
                }
                break;
            case R.id.iv_carControl2://关闭车窗
                if(!addCar()) {//发送请求前判断一下
                    VibrateHelp.vSimple(this, 150);
                    // Window, find-car and trunk commands share one order: vibrate, refuse when
                    // offline, refuse while the car is started, refuse while gifTyoe is non-zero,
                    // and only then open the confirmation.
                    if (offLine) {//设备离线状态
                        CommonDialog.showToast(this, false, AppUtils.getRes(R.string.toast_device_offline));
                    } else {
                        if(!startCarB) {
                            if(gifTyoe == 0){
                                bnDialog(2, AppUtils.getRes(R.string.control_c_win_2));
                            }else {
                                GifTypeDialog();
                            }
                        }else {
                            CommonDialog.showToast(this, false, "请不要在车辆启动时操作");
                        }
                    }
                }

                break;
            case R.id.iv_carControl3://开启车窗
                if(!addCar()) {//发送请求前判断一下
                    VibrateHelp.vSimple(this, 150);//震动
                    if (offLine) {//设备离线状态
                        CommonDialog.showToast(this, false, AppUtils.getRes(R.string.toast_device_offline));
                    } else {
                        if(!startCarB) {
                            if(gifTyoe == 0){
                                bnDialog(3, AppUtils.getRes(R.string.control_o_win_3));
                            }else {
                                GifTypeDialog();
                            }
                        }else {
                            CommonDialog.showToast(this, false, "请不要在车辆启动时操作");
                        }
                    }
                }
                break;
            case R.id.iv_carControl66://找车
                if(!addCar()) {//发送请求前判断一下
                    VibrateHelp.vSimple(this, 150);//震动
                    if (offLine) {//设备离线状态
                        CommonDialog.showToast(this, false, AppUtils.getRes(R.string.toast_device_offline));
                    } else {
                        if(!startCarB) {
                            if(gifTyoe == 0){
                                bnDialog(6,AppUtils.getRes(R.string.control_find_car_6));
                            }else {
                                GifTypeDialog();
                            }
                        }else {
                            CommonDialog.showToast(this, false, "请不要在车辆启动时操作");
                        }
                    }
                }
                break;
            case R.id.iv_carControl5://开尾箱

                if(!addCar()) {//发送请求前判断一下
                    VibrateHelp.vSimple(this, 150);//震动
                    if (offLine) {//设备离线状态
                        CommonDialog.showToast(this, false, AppUtils.getRes(R.string.toast_device_offline));
                    } else {
                            // Same started-car and busy checks as the window and find-car buttons,
                            // reaching bnDialog with index 5.
                            if(!startCarB) {
                                if(gifTyoe == 0){
                                    bnDialog(5,AppUtils.getRes(R.string.control_tailbox_5));
                                }else {
                                    GifTypeDialog();
                                }
                            }else {
                                CommonDialog.showToast(this, false, "请不要在车辆启动时操作");
                            }
                    }
                }
                break;
            default:
                break;
        }
    }

    //控车过于频繁限制提示
    private void GifTypeDialog() {
        String content;
        if(startAndStopIdentifying == 1){
            content = "设备正在执行熄火命令，请稍候";
        }else if(startAndStopIdentifying == 2){
            content = "设备正在执行启动命令，请稍候";
        }else {
            content = "设备正在执行启动命令，请稍候";
        }
        // The callback ignores the view, content and position arguments and only closes the dialog
        // passed to it.
        CommonDialog commonDialog = new CommonDialog(this, content, "确定", new CommonDialog.OnClickCallBack() {
            @Override
            public void onClickCallBack(CommonDialog commonDialog, View view, String content, int position) {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    //控车立即启动停止
    private void setStartAndTopDig() {
        if(mCarDynamicBean != null){
            if (mCarDynamicBean.getAcc() == 0){
                bnDialog(7,AppUtils.getRes(R.string.control_stalling_7));
            }else {
                // The comparison is strictly greater than 30, so the threshold value itself is
                // allowed.
                if(mCarDynamicBean.getSpeed() > 30){
                    CommonDialog.showToast(this, false, "汽车行驶中不能发送命令");
                }else {
                    bnDialog(7,AppUtils.getRes(R.string.control_started_7));
                }
            }
        }else {//实时数据是null
            // Without live data the Bluetooth retry runs only when there is no network, Bluetooth
            // reports "已连接" and getJurisdiction(5) returns false; with network and no live data
            // the tap ends with no feedback.
            if(!VerifyUtils.isHasNet(this)) {//蓝牙链接控车
                if (!TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                    if (!FunctionJurisdictionUtils.getJurisdiction(5, this)) {
                        initBleRetry("sendStartCar");
                    }
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_zdks_off_no:
                if(!addCar()) {
                    // A getNoOff result of false opens the confirmation dialog; true calls
                    // setNoOff and updateNoOff with the same key at once, so only one direction of
                    // the switch asks first.
                    if (!SPSettings.getNoOff("ZDKS_NO_OFF")) {
                        mZdksDialog.show();
                    } else {
                        SPSettings.setNoOff("ZDKS_NO_OFF");
                        updateNoOff("ZDKS_NO_OFF", img_zdks_off_no);
                    }
                }
                break;
            case R.id.img_zdgs_off_no:
                if(!addCar()) {
                    if (!SPSettings.getNoOff("ZDGS_NO_OFF")) {
                        mZdgsDialog.show();
                    } else {
                        SPSettings.setNoOff("ZDGS_NO_OFF");
                        updateNoOff("ZDGS_NO_OFF", img_zdgs_off_no);
                    }
                }
                break;
            case R.id.ll_carNum:
                // The four-argument showAsDropDown with a gravity exists from API 19, so newer
                // systems anchor the list under the title bar and older ones under the tapped
                // view.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mPopupWindowCarList.showAsDropDown(findViewById(R.id.llt_tilte),0,0, Gravity.LEFT);
                } else {
                    mPopupWindowCarList.showAsDropDown(v);
                }
                // The arrow is turned to point up while the car list is showing.
                iv_arrow.setRotation(180);
                break;
            //空气净化器判断
            case R.id.rl_kqjhq:

                // obd is dereferenced here, so it must be set before this view can be tapped.
                if (obd.contains("AIR")) {
                    startActivity(new Intent(this, AirCleanerActivity.class));
                } else {
                    CommonDialog.showToast(this,false,AppUtils.getRes(R.string.toast_not_aircleaner));
                }

                break;

            case R.id.iv_gif_map:
                drawer.openDrawer(GravityCompat.START);
                break;
            case R.id.iv_gif_map2:
                startActivity(new Intent(this, HomeFragment.class));
                break;
            case R.id.llt_lx_wf:
                // Only entries whose dId equals the stored "accounts" value are used; each
                // matching entry acts, so duplicates act more than once, and a null or empty list
                // does nothing.
                List<BleAndPsdBean> bleAndpsdList = SPSettings.getBleAndpsdList("blenooff");
                if (bleAndpsdList != null && bleAndpsdList.size() > 0) {
                    for (int a = 0; a < bleAndpsdList.size(); a++) {
                        BleAndPsdBean bleAndPsdBean = bleAndpsdList.get(a);
                        if(bleAndPsdBean.getdId().equals(SPSettings.getString("accounts", ""))){
                            // A no_off of 1 opens the Bluetooth screen, any other value shows
                            // mBleNoOff instead.
                            if(bleAndPsdBean.getNo_off() == 1){
                                setView();
                            }else {
                                mBleNoOff.show();
                            }
                        }
                    }
                }
                break;
            case R.id.iv_use_help://帮助中心

                String helpurl = "https://app.example/android/static/helpCenter/useHelp.html ";

                Intent purl = new Intent(this, WebActivity.class);
                purl.putExtra("url", helpurl);
                startActivity(purl);
                break;
            case R.id.iv_voice:// 语音控制

                if(!addCar()){
                    if(!FunctionJurisdictionUtils.getJurisdiction(6,this)) {
                        // Request code 2 marks the voice screen result for onActivityResult.
                        startActivityForResult(new Intent(this, VoiceActivity.class), 2);
                    }
                }
                break;
            case R.id.img_share:
                if(!addCar()){
                    if(!FunctionJurisdictionUtils.getJurisdiction(1,this)){//判断是否有分享的权限
                        // Sharing works only from the bound phone: the IMEI from DeviceUtils must
                        // equal mBondDeviceid.
                        device_id = DeviceUtils.getIMEI(this);
                        if(device_id.equals(mBondDeviceid)){
                            if(mShareRecordCount > 0){//提示
                                shareDialog.show(1);
                            }else {
                                shareDialog.show(0);
                            }
                        }else {//提示请换回绑定手机
                            mCZBDSJDialog.show();
                        }
                    }
                }
                break;
            case R.id.rl_temprature://温度
                // This local type shadows the field and is read fresh, so only devices whose
                // obdType contains "AC" open the air-conditioner screen; others get no feedback.
                String type = SPAccounts.getString("obdType", "");
                if(type.contains("AC")){
                    startActivity(new Intent(this, AirConditionerActivity.class));
                }

                break;

            case R.id.ble_off_no:
                if(!addCar()) {
                    // Mirrors llt_lx_wf for the same "blenooff" list, but here a no_off of 0 calls
                    // setBleNoOff and any other value shows mBleDialog; entries with a null dId
                    // are skipped.
                    List<BleAndPsdBean> bleList = SPSettings.getBleAndpsdList("blenooff");
                    if (bleList != null && bleList.size() > 0) {
                        for (int a = 0; a < bleList.size(); a++) {
                            BleAndPsdBean bleBean = bleList.get(a);
                            if (bleBean != null && bleBean.getdId() != null) {
                                if (SPSettings.getString("accounts", "").equals(bleBean.getdId())) {
                                    if (bleBean.getNo_off() == 0) {
                                        setBleNoOff();
                                    } else {//转个状态提示
                                        mBleDialog.show();
                                    }

                                }

                            }
                        }
                    }
                }
                break;
            case R.id.kongtiao_off_no:
                if(!addCar()) {
                    // A stored false opens a confirmation dialog; a stored true is switched off at
                    // once and the icon set to home_off without asking.
                    boolean kongtiao = SPSettings.getBoolean("kongtiao_onoff", false);
                    if (!kongtiao) {
                        mKongtiaoDialog.show();
                    } else {
                        SPSettings.put("kongtiao_onoff", false);
                        kongtiao_off_no.setImageResource(R.mipmap.home_off);
                    }
                }
                break;

            case R.id.img_psd_off_no:
                if(!addCar()) {
                    if(TextUtils.isEmpty(password)){//没有
                        mPsdDialog.show();
                    }else {//有
                        // For the current account, a no_off of 0 shows mPsdDialog2 and any other
                        // value calls setPsdNoOff; entries with a null dId are skipped.
                        List<PsdBean> psdList = SPSettings.getpsdList("psdnooff");
                        if (psdList != null && psdList.size() > 0) {
                            for (int a = 0; a < psdList.size(); a++) {
                                PsdBean bleAndPsdBean = psdList.get(a);
                                if (bleAndPsdBean.getdId() != null) {
                                    if (bleAndPsdBean.getdId().equals(SPSettings.getString("accounts", ""))) {
                                        if (bleAndPsdBean.getNo_off() == 0) {
                                            mPsdDialog2.show();
                                        } else {//转个状态
                                            setPsdNoOff();
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
                break;
            case R.id.tv_kongzhi://空中控制密码
                if(!addCar()) {
                    startActivity(new Intent(this, KeywordsActivity.class));
                    drawer.closeDrawer(GravityCompat.START);
                }
                break;

            case R.id.tv_csh://初始化数据
                if(!addCar()) {
                    // getJurisdiction(7) must return false before the initialization warning is
                    // shown.
                    if(!FunctionJurisdictionUtils.getJurisdiction(7,this)) {
                        // A new dialog is built on each tap, and all of them share
                        // mOnClickCallBack, which decides what the confirm and cancel buttons do.
                        mDrawerDialog = new CommonDialog(this, AppUtils.getRes(R.string.drawer_device_initialization_tips), AppUtils.getRes(R.string.dialog_cancel), AppUtils.getRes(R.string.dialog_confirm), mOnClickCallBack);
                        mDrawerDialog.show();

                    }
                }
                break;
            case R.id.tv_bzzx://帮助中心
                String appName = "";
                if (appCustom != null) {
                    if (!TextUtils.isEmpty(appCustom.getAppName())) {
                        appName = appCustom.getAppName();
                    } else {
                        appName = getString(R.string.app_name);
                    }
                } else {
                    appName = getString(R.string.app_name);
                }

                // The page is opened in WebActivity through the "url" extra, and the drawer is
                // closed after launch.
                String url = "https://app.example/static/helpCenter/index.html?appName=" + getString(R.string.app_name);

                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                drawer.closeDrawer(GravityCompat.START);
                break;

            case R.id.img_yyss_off_no:
                if(!addCar()){
                    // Uses the overload with an explicit false default, unlike the single-argument
                    // calls for the other switches.
                    if (!SPSettings.getNoOff("YYY_KS_NO_OFF", false)) {
                        mYyygsDialog.show();
                    } else {
                        SPSettings.setNoOff("YYY_KS_NO_OFF");
                        updateNoOff("YYY_KS_NO_OFF", img_yyss_off_no);
                    }
                }

                break;
            case R.id.txt_zdksjl:

                mDbChooseDialog.show();
                break;

            case R.id.img_person:
                startActivity(new Intent(this, MyFragment.class));
                break;

            case R.id.iv_close:
                // The cover must be removed before initGuide2 runs, and storing "guide" as 1
                // records that the first guide was closed.
                mRoot.removeView(mCover);
                initGuide2();
                SPSettings.put("guide", 1);
                break;
            case R.id.iv_close2:
                // Closing the second guide only removes the cover and stores "guide2" as 1.
                mRoot.removeView(mCover);
                SPSettings.put("guide2", 1);
                break;

            default:
                break;
        }
    }

    /**
     * Without a Bluetooth adapter a toast is shown; with the adapter off the system enable prompt
     * is started without a result; only with it on does BluetoothActivity open under request code
     * 16.
     */
    private void setView() {
        BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
        if (blueadapter != null) {
            if (blueadapter.isEnabled()) {
                // The short-circuit means ble_type is dereferenced only for NP devices; an NP
                // device reported as "未配对" is shown to BluetoothActivity as "已断开" instead.
                if(SPAccounts.getString("obdType", "").contains("NP") && ble_type.equals("未配对")){//当设备是NP的时候直接显示断开连接
                    startActivityForResult(new Intent(CarControlActivity.this, BluetoothActivity.class).putExtra("network", network).putExtra("ble_type", "已断开"), 16);
                }else {
                    startActivityForResult(new Intent(CarControlActivity.this, BluetoothActivity.class).putExtra("network", network).putExtra("ble_type", ble_type), 16);
                }

            } else {
                startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            }

        } else {

            CommonDialog.showToast(this, false, "手机没有蓝牙模块");

        }
    }

    /**
     * Each call starts its own timer, so taps in quick succession leave several timers running,
     * and the first one to see btnColor or to finish resets all icons.
     */
    private void changeBtnColor(ButtonImageView buttonImageView, int color) {
        buttonImageView.setImageResource(color);
        // Twenty seconds at 100 ms per tick gives about 200 checks of btnColor before onFinish
        // runs.
        new CountDownTimer(20000, 100) {
            @Override
            public void onTick(long l) {
                if (btnColor) {
                    iv_carControl1.setImageResource(R.mipmap.ic_car_control1_d);
                    iv_carControl2.setImageResource(R.mipmap.ic_car_control2_d);
                    iv_carControl3.setImageResource(R.mipmap.ic_car_control3_d);
                    iv_carControl4.setImageResource(R.mipmap.ic_car_control4_d);
                    iv_carControl5.setImageResource(R.mipmap.ic_car_control55_d);
                    iv_carControl66.setImageResource(R.mipmap.ic_car_control66_d);
                    btnColor = false;
                    // cancel() stops the timer, so onFinish is not called after an early reset.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // The fifth button uses ic_car_control55_d and the find-car button
                // ic_car_control66_d as their defaults.
                iv_carControl1.setImageResource(R.mipmap.ic_car_control1_d);
                iv_carControl2.setImageResource(R.mipmap.ic_car_control2_d);
                iv_carControl3.setImageResource(R.mipmap.ic_car_control3_d);
                iv_carControl4.setImageResource(R.mipmap.ic_car_control4_d);
                iv_carControl5.setImageResource(R.mipmap.ic_car_control55_d);
                iv_carControl66.setImageResource(R.mipmap.ic_car_control66_d);
                btnColor = false;
            }
        }.start();
    }

}

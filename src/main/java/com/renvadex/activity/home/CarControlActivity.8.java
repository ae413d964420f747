/*
 * Drives the car control screen, which turns menu picks into vehicle commands and then animates
 * the result. setCar fills the plate number and logo and fires the permission, custom-info and
 * command-list requests; their replies all go to mHttpResultCallBack. A pick from the menu screen
 * returns through onActivityResult, where a keyword in the "date" extra chooses a command. Each
 * command first passes offline, online, ACC and speed checks taken from mCarDynamicBean. It then
 * goes over Bluetooth through initBleRetry when a "Y-OBD" device reports "已连接", or over the
 * network through initcharacteristic otherwise. initDate maps the outcome code in biaoshi to a GIF
 * event and resets it eight seconds later.
 */
package com.renvadex.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import com.crjzk.main.R;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.renvadex.activity.car.AirConditionerActivity;
import com.renvadex.activity.main.WebControlActivity;
import com.renvadex.adapter.CarControlMessageAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.base.BaseApplication;
import com.renvadex.bean.CarDynamicBean;
import com.renvadex.bean.ObdCommandBean;
import com.renvadex.bean.eventbus.EventCarControlGifBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.FunctionJurisdictionUtils;
import com.renvadex.utils.LogcatUtils;
import com.renvadex.utils.TTSUtil;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.ButtonImageView;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.ControlShareDialog;
import com.renvadex.widget.PopDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the listener for its own buttons, message list, share dialog and list items, so all of
 * these callbacks land on this one instance and share the fields below.
 */
public class CarControlActivity extends BaseActivity implements View.OnClickListener, CarControlMessageAdapter.OnClickListViewListener, ButtonImageView.onButtonClickListener, ControlShareDialog.DialogCallback, AdapterView.OnItemClickListener {

    /**
     * Latest vehicle snapshot, read for online, ACC and speed. While it is null, the command
     * branches below only try the Bluetooth path, and firing refuses with a loading toast.
     */
    private CarDynamicBean mCarDynamicBean;
    private ImageView iv_car;
    private TextView tv_carNum;

    /**
     * Progress dialog that initDialog dismisses and clears one second after showing its toast.
     */
    public PopDialog mDialog;

    private ButtonImageView iv_carControl1, iv_carControl4;

    /**
     * Compared with device_id in the key-sharing and location-sharing branches: when the two
     * match, the share-time page opens, otherwise mCZBDSJDialog is shown.
     */
    private String mBondDeviceid;
    private String device_id;
    /**
     * Shown in place of the share-time page when device_id differs from mBondDeviceid.
     */
    private CommonDialog mCZBDSJDialog;
    /**
     * Holds the parsed reply of the purifier command; it is replaced on every reply and stays null
     * until the first one.
     */
    private ObdCommandBean obdCommandBean;

    /**
     * Single callback handed to every request in setCar and initObdList, so it has to tell their
     * replies apart itself.
     */
    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack;

    /**
     * Shows a toast with flag as its first argument, then dismisses mDialog after a one-second
     * delay. An empty toast is replaced by the driving warning with flag forced to false.
     */
    private void initDialog(boolean flag, String toast) {
        if (TextUtils.isEmpty(toast)) {
            flag = false;
            toast = "车辆正在行驶，为了保证行驶安全，暂不能触发控制指令";
        }
        // Text containing "OBD-OPEN-AC" shows no toast, yet the dialog is still dismissed below.
        if (!toast.contains("OBD-OPEN-AC")) {
            // Any exception from showing the toast is swallowed, so the delayed dismissal always
            // gets scheduled.
            try {
                CommonDialog.showToast(this, flag, toast);
            } catch (Exception e) {

            }
        }
        // A background thread does the sleep so the UI thread is never blocked. The dismissal
        // itself is posted back with runOnUiThread, because dialogs must be touched on the UI
        // thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(1000);
                    CarControlActivity.this.runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The null check and the reset to null make a second call
                                        // harmless when the dialog is already gone. A
                                        // NullPointerException raised during dismissal also ends
                                        // with the field cleared.
                                        if (mDialog != null) {
                                            mDialog.mdismiss();
                                            mDialog = null;
                                        }
                                    } catch (NullPointerException e) {
                                        mDialog = null;
                                    }
                                }
                            }
                    );
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Refreshes the header and starts the data requests; every HTTP reply arrives through
     * mHttpResultCallBack.
     */
    private void setCar() {
        String carNum = SPAccounts.getString("carNum", "");
        // An empty stored plate number is shown as "---", so the label never goes blank.
        if (VerifyUtils.isNull(carNum)) {
            carNum = "---";
        }
        tv_carNum.setText(carNum);
        // The view tag keeps the last logo URL loaded. Picasso is called only when the URL
        // changes, so repeated refreshes do not reload the same image.
        String tag = "https://carapp.example/android" + SPAccounts.getString("carLogo", "");
        if (!tag.equals(iv_car.getTag())) {
            Picasso.with(this).load(tag).into(iv_car);
            iv_car.setTag(tag);
        }
        initObdList();
        initCar_Y_OBD();
        String carSeriesId = SPAccounts.getString("carSeriesId", "");
        if (carSeriesId != null) {
            initCarMap();
        }
        // The permission query runs only when both the stored device id and plate number are
        // non-empty; queryAppCustomInfo below runs every time.
        if (!TextUtils.isEmpty(SPAccounts.getString("carDId", "")) && !TextUtils.isEmpty(SPAccounts.getString("carNum", ""))) {
            HttpApi.getInstance().onFunctionJurisdiction(mHttpResultCallBack, SPAccounts.getString("carDId", ""));
        }
        HttpApi.getInstance().queryAppCustomInfo(mHttpResultCallBack);
    }

    /**
     * 车联指令列表
     */
    private void initObdList() {
        // The command list is fetched only when a session id is stored, i.e. VerifyUtils.isNull
        // says appSid is present.
        if (!VerifyUtils.isNull(SPAccounts.getString("appSid", ""))) {
            // Passes user id, device id, the literal 1 and one comma-separated string of the nine
            // command codes this screen can send.
            HttpApi.getInstance().OrderList(mHttpResultCallBack, SPAccounts.getString("userId", ""), SPAccounts.getString("carDId", ""), 1, "OBD-START-CAR,OBD-FIND-CAR,OBD-UNLOCK,OBD-OPEN-TRUNK,OBD-LOCK,OBD-OPEN-WIN,OBD-CLOSE-WIN,OBD-STOP-CAR,OBD-UNLOCK-URG");
        }
    }

    /**
     * Refreshed from the stored "obdType" on every request-2 result. A value containing "Y-OBD" is
     * one of the two conditions that choose the Bluetooth path.
     */
    private String type;
    /**
     * Compared against "已连接"; only that exact value allows the Bluetooth path.
     */
    private String ble_type;

    /**
     * Set from request 1's reply: true when the "date" extra is non-empty, false when it is empty.
     */
    private boolean characteristic = false;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == 2017918) {
                if (data != null) {
                    Bundle extras = data.getExtras();
                    String date = extras.getString("date");
                    // Only emptiness matters here; the text of "date" is not stored.
                    if (TextUtils.isEmpty(date)) {
                        characteristic = false;
                    } else {
                        characteristic = true;
                    }
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == 20171027) {
                if (data != null) {
                    // Reads the device type before dispatch, so every branch sees the current
                    // stored value rather than one cached earlier.
                    type = SPAccounts.getString("obdType", "");
                    Bundle extras = data.getExtras();
                    String date = extras.getString("date");
                    // Keywords are tested in order with contains, and the first match wins. A
                    // "date" holding two keywords runs only the earlier branch.
                    if (date.contains("启动")) {
                        // Start, stop, find-car, trunk and window commands refuse at once with a
                        // toast while offLine is set; unlock, lock and the remaining items skip
                        // this check.
                        if (offLine) {
                            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.toast_device_offline));
                        } else {
                            if (mCarDynamicBean != null) {
                                if (mCarDynamicBean.getOnline() == 1) {
                                    // Start goes ahead only when online equals 1 and speed is
                                    // below 40. For example, speed 39 sends the command, while
                                    // speed 40 returns without any message.
                                    if (mCarDynamicBean.getSpeed() < 40) {
                                        // The Bluetooth path needs a type containing "Y-OBD" and
                                        // ble_type equal to "已连接"; anything else falls to the
                                        // network call.
                                        if (!TextUtils.isEmpty(type) && type.contains("Y-OBD") && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                                            // On the Bluetooth path the command is sent only when
                                            // getJurisdiction(5, this) returns false; a true
                                            // result sends nothing over either path.
                                            if (!FunctionJurisdictionUtils.getJurisdiction(
                                                    5, CarControlActivity.this)) {
                                                initBleRetry("sendStartCar");
                                            }
                                        } else {
                                            // Network start passes code "OBD-START-CAR", 9 and 0
                                            // with its status text. firing sends the same code
                                            // with 1000 in place of 9.
                                            initcharacteristic(
                                                    "OBD-START-CAR",
                                                    9,
                                                    0,
                                                    "正在下发启动指令");
                                        }
                                    }
                                }
                            } else {
                                // With no snapshot, only the Bluetooth path is tried, and only
                                // when the phone has no network; with network and no snapshot,
                                // nothing is sent.
                                if (!TextUtils.isEmpty(type) && type.contains("Y-OBD") && !TextUtils.isEmpty(ble_type) && !VerifyUtils.isHasNet(this) && "已连接".equals(ble_type)) {
                                    if (!FunctionJurisdictionUtils.getJurisdiction(
                                            5, CarControlActivity.this)) {
                                        initBleRetry("sendStartCar");
                                    }
                                }
                            }
                        }
                    } else if (date.contains("熄火")) {
                        // Stop mirrors start: offline refusal, online equal to 1 and speed below
                        // 40, then Bluetooth "sendStopCar" or network "OBD-STOP-CAR" with 97 and
                        // 7.
                        if (offLine) {
                            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.toast_device_offline));
                        } else {
                            if (mCarDynamicBean != null) {
                                if (mCarDynamicBean.getOnline() == 1) {
                                    if (mCarDynamicBean.getSpeed() < 40) {
                                        if (!TextUtils.isEmpty(type) && type.contains("Y-OBD") && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                                            if (!FunctionJurisdictionUtils.getJurisdiction(
                                                    5, CarControlActivity.this)) {
                                                initBleRetry("sendStopCar");
                                            }
                                        } else {
                                            initcharacteristic(
                                                    "OBD-STOP-CAR",
                                                    97,
                                                    7,
                                                    "正在下发熄火指令");
                                        }
                                    }
                                }
                            } else {
                                // Unlike start, the no-snapshot stop path checks only the missing
                                // network and the "已连接" state, not the "Y-OBD" type.
                                if (!VerifyUtils.isHasNet(this) && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                                    if (!FunctionJurisdictionUtils.getJurisdiction(
                                            5, CarControlActivity.this)) {
                                        initBleRetry("sendStopCar");
                                    }
                                }
                            }
                        }
                    } else if (date.contains("找车")) {
                        if (offLine) {
                            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.toast_device_offline));
                        } else {
                            if (mCarDynamicBean != null) {
                                // Blocked with a voice prompt when the car is online with ACC on,
                                // or when speed exceeds 40. Online 1, ACC 0 and speed 50 is
                                // blocked; online 0, ACC 1 and speed 10 goes ahead.
                                if ((mCarDynamicBean.getOnline() == 1 && mCarDynamicBean.getAcc() == 1) || mCarDynamicBean.getSpeed() > 40) {
                                    TTSUtil.getInstance(BaseApplication.getContext()).play("请不要在车辆启动时操作");
                                } else {
                                    if (!TextUtils.isEmpty(type) && type.contains("Y-OBD") && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                                        if (!FunctionJurisdictionUtils.getJurisdiction(
                                                5, CarControlActivity.this)) {
                                            initBleRetry("sendFindCar");
                                        }
                                    } else {
                                        initcharacteristic(
                                                "OBD-FIND-CAR",
                                                1,
                                                1,
                                                "正在下发寻车指令");
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(type) && type.contains("Y-OBD") && !VerifyUtils.isHasNet(this) && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                                    if (!FunctionJurisdictionUtils.getJurisdiction(
                                            5, CarControlActivity.this)) {
                                        initBleRetry("sendFindCar");
                                    }
                                }
                            }

                        }
                    } else if (date.contains("开锁")) {
                        // Unlock and lock send no matter what offLine, ACC or speed say; only the
                        // Bluetooth-or-network choice applies.
                        if (!TextUtils.isEmpty(type) && type.contains("Y-OBD") && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                            if (!FunctionJurisdictionUtils.getJurisdiction(
                                    5, CarControlActivity.this)) {
                                initBleRetry("sendUnlock");
                            }
                        } else {
                            initcharacteristic(
                                    "OBD-UNLOCK",
                                    3,
                                    2,
                                    "正在下发开锁指令");
                        }

                    } else if (date.contains("上锁")) {
                        if (!TextUtils.isEmpty(type) && type.contains("Y-OBD") && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                            if (!FunctionJurisdictionUtils.getJurisdiction(
                                    5, CarControlActivity.this)) {
                                initBleRetry("sendLock");
                            }
                        } else {
                            initcharacteristic(
                                    "OBD-LOCK",
                                    3,
                                    4,
                                    "正在下发锁车指令");
                        }
                    } else if (date.contains("后备箱")) {
                        // The trunk branch repeats the find-car checks and sends "OBD-OPEN-TRUNK"
                        // with 1 and 3 over the network.
                        if (offLine) {
                            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.toast_device_offline));
                        } else {
                            if (mCarDynamicBean != null) {
                                if ((mCarDynamicBean.getOnline() == 1 && mCarDynamicBean.getAcc() == 1) || mCarDynamicBean.getSpeed() > 40) {
                                    TTSUtil.getInstance(BaseApplication.getContext()).play("请不要在车辆启动时操作");
                                } else {
                                    if (!TextUtils.isEmpty(type) && type.contains("Y-OBD") && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                                        if (!FunctionJurisdictionUtils.getJurisdiction(
                                                5, CarControlActivity.this)) {
                                            initBleRetry("sendOpenTrunk");
                                        }
                                    } else {
                                        initcharacteristic(
                                                "OBD-OPEN-TRUNK",
                                                1,
                                                3,
                                                "正在下发打开后备箱指令");
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(type) && type.contains("Y-OBD") && !VerifyUtils.isHasNet(this) && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                                    if (!FunctionJurisdictionUtils.getJurisdiction(
                                            5, CarControlActivity.this)) {
                                        initBleRetry("sendOpenTrunk");
                                    }
                                }
                            }
                        }
                    } else if (date.contains("净化器")) {
                        // The purifier command goes straight to the server with code
                        // "OBD-OPEN-AP", the stored obdType and "05". It has no offline, speed or
                        // Bluetooth checks.
                        HttpApi.getInstance().sendObdCommand(new OkHttpWrapper.HttpResultCallBack() {
                            @Override
                            public void httpResultCallBack(int returnCode, String returnMessage, int hub) {
                                // The callback dismisses the inherited loading dialog first, then
                                // parses the reply and passes the return code to mCommonHandler as
                                // the message's what value.
                                mCommonLoadDialog.dismiss();
                                obdCommandBean = new Gson().fromJson(returnMessage, ObdCommandBean.class);
                                mCommonHandler.sendEmptyMessage(returnCode);
                            }
                        }, "OBD-OPEN-AP", SPAccounts.getString("obdType", ""), "05");
                    } else if (date.contains("钥匙")) {
                        // Key sharing opens the share-time web page with type "1"; location
                        // sharing below sends "2" to the same page.
                        if (device_id.equals(mBondDeviceid)) {//车主
                            Intent intent = new Intent(this, WebControlActivity.class);
                            intent.putExtra("title", AppUtils.getRes(R.string.set_sharing_time));
                            intent.putExtra("biaoshi", "0");
                            intent.putExtra("type", "1");
                            intent.putExtra("url", "https://carapp.example" + AppUtils.getRes(R.string.setCarShareTime_url));
                            startActivity(intent);
                        } else {
                            mCZBDSJDialog.show();
                        }
                    } else if (date.contains("位置")) {
                        if (device_id.equals(mBondDeviceid)) {//车主
                            Intent intent = new Intent(this, WebControlActivity.class);
                            intent.putExtra("title", AppUtils.getRes(R.string.set_sharing_time));
                            intent.putExtra("biaoshi", "0");
                            intent.putExtra("type", "2");
                            intent.putExtra("url", "https://carapp.example" + AppUtils.getRes(R.string.setCarShareTime_url));
                            startActivity(intent);
                        } else {
                            mCZBDSJDialog.show();
                        }
                    } else if (date.contains("空调")) {
                        // Opens AirConditionerActivity only when the stored obdType contains "AC";
                        // otherwise the pick is silently ignored.
                        String obdType = SPAccounts.getString("obdType", "");
                        if (obdType.contains("AC")) {
                            startActivity(new Intent(this, AirConditionerActivity.class));
                        }
                    } else if (date.contains("降窗")) {
                        // Lowering and raising windows share the trunk's checks. They send
                        // "OBD-OPEN-WIN" with 2 and 6, or "OBD-CLOSE-WIN" with 2 and 5.
                        if (offLine) {
                            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.toast_device_offline));
                        } else {
                            if (mCarDynamicBean != null) {
                                if ((mCarDynamicBean.getOnline() == 1 && mCarDynamicBean.getAcc() == 1) || mCarDynamicBean.getSpeed() > 40) {
                                    TTSUtil.getInstance(BaseApplication.getContext()).play("请不要在车辆启动时操作");
                                } else {
                                    if (!TextUtils.isEmpty(type) && type.contains("Y-OBD") && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                                        if (!FunctionJurisdictionUtils.getJurisdiction(
                                                5, CarControlActivity.this)) {
                                            initBleRetry("sendOpenWin");
                                        }
                                    } else {
                                        initcharacteristic(
                                                "OBD-OPEN-WIN",
                                                2,
                                                6,
                                                "正在下发开窗指令");
                                    }
                                }
                            } else {
                                // These window conditions test the missing network before the
                                // "Y-OBD" type; since the checks are joined by AND, the order does
                                // not change the result.
                                if (!TextUtils.isEmpty(type) && !VerifyUtils.isHasNet(this) && type.contains("Y-OBD") && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                                    if (!FunctionJurisdictionUtils.getJurisdiction(
                                            5, CarControlActivity.this)) {
                                        initBleRetry("sendOpenWin");
                                    }
                                }
                            }
                        }
                    } else if (date.contains("升窗")) {
                        if (offLine) {
                            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.toast_device_offline));
                        } else {
                            if (mCarDynamicBean != null) {
                                if ((mCarDynamicBean.getOnline() == 1 && mCarDynamicBean.getAcc() == 1) || mCarDynamicBean.getSpeed() > 40) {
                                    TTSUtil.getInstance(BaseApplication.getContext()).play("请不要在车辆启动时操作");
                                } else {
                                    if (!TextUtils.isEmpty(type) && type.contains("Y-OBD") && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                                        if (!FunctionJurisdictionUtils.getJurisdiction(
                                                5, CarControlActivity.this)) {
                                            initBleRetry("sendCloseWin");
                                        }
                                    } else {
                                        initcharacteristic(
                                                "OBD-CLOSE-WIN",
                                                2,
                                                5,
                                                "正在下发关窗指令");
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(type) && !VerifyUtils.isHasNet(this) && type.contains("Y-OBD") && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                                    if (!FunctionJurisdictionUtils.getJurisdiction(
                                            5, CarControlActivity.this)) {
                                        initBleRetry("sendCloseWin");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 检查车辆状态并下发启动指令
     */
    private boolean firing() {
        // Returns true only when initcharacteristic reports the start command sent. Each refusal
        // (no snapshot, ACC already on, offline) shows its own toast and returns false.
        if (mCarDynamicBean == null) {
            CommonDialog.showToast(this, false, "正在努力加载中，请稍候再试......");
            return false;
        } else {
            if (mCarDynamicBean.getOnline() == 1) {
                if (mCarDynamicBean.getAcc() == 1) {
                    // initDialog also dismisses mDialog a second later, so a refusal closes any
                    // progress dialog left open.
                    initDialog(false, "当前为启动状态，不能发送启动命令！");
                    return false;
                } else {
                    // tishiyus and startAndStopIdentifying are set before the send, so they
                    // already hold these values when initcharacteristic runs.
                    tishiyus = "正在下发启动指令";
                    startAndStopIdentifying = 2;
                    boolean sent = initcharacteristic(
                            "OBD-START-CAR",
                            1000,
                            0,
                            "正在下发启动指令");
                    return sent;
                }
            } else {
                initDialog(false, "当前为离线状态，不能发送启动命令！");
                return false;
            }
        }
    }

    /**
     * Last status text set by firing; startAndStopIdentifying is set to 2 there for a start.
     */
    private String tishiyus;
    private int startAndStopIdentifying;
    /**
     * While true, the command branches refuse with the device-offline toast before any vehicle
     * check.
     */
    private boolean offLine = false;
    /**
     * btnColor and otherBtn are raised by most outcomes in initDate. The delayed reset there
     * clears otherBtn only, so btnColor stays true.
     */
    private boolean btnColor = false;
    private boolean otherBtn = false;
    /**
     * Outcome code read by initDate; the starting value of -1 makes initDate do nothing until a
     * code of zero or more is stored.
     */
    private int biaoshi = -1;

    /**
     * Turns biaoshi into a GIF event and button state, then reverts the GIF eight seconds later.
     * Codes outside 0 to 8 still schedule the revert.
     */
    private void initDate() {
        if (biaoshi >= 0) {
            LogcatUtils.d("L-WL", "initDate: biaoshi====> " + biaoshi);
            switch (biaoshi) {
                // Code 0 raises otherBtn but posts GIF 1 only when the snapshot says online equals
                // 1.
                case 0:
                    otherBtn = true;
                    if (mCarDynamicBean != null) {
                        if (mCarDynamicBean.getOnline() == 1) {
                            EventBus.getDefault().post(new EventCarControlGifBean(1));
                        }
                    }
                    break;
                case 1:
                    btnColor = true;
                    otherBtn = true;
                    EventBus.getDefault().post(new EventCarControlGifBean(4));
                    break;
                // Codes 2 and 8 share one outcome: GIF 5 and the success mark on the first control
                // button.
                case 2:
                case 8:
                    btnColor = true;
                    otherBtn = true;
                    EventBus.getDefault().post(new EventCarControlGifBean(5));
                    iv_carControl1.setTaskSucceed(true);
                    break;
                case 3:
                    btnColor = true;
                    otherBtn = true;
                    EventBus.getDefault().post(new EventCarControlGifBean(3));
                    break;
                // Code 4 posts GIF 6 and marks the fourth control button, the counterpart of codes
                // 2 and 8.
                case 4:
                    btnColor = true;
                    otherBtn = true;
                    EventBus.getDefault().post(new EventCarControlGifBean(6));
                    iv_carControl4.setTaskSucceed(true);
                    break;
                case 5:
                    btnColor = true;
                    otherBtn = true;
                    EventBus.getDefault().post(new EventCarControlGifBean(8));
                    break;
                case 6:
                    btnColor = true;
                    otherBtn = true;
                    EventBus.getDefault().post(new EventCarControlGifBean(7));
                    break;
                // Code 7 only plays the success sound; no flag or GIF changes until the revert.
                case 7:
                    play(R.raw.success);
                    break;
                default:
                    break;
            }
            // The revert runs on mCommonHandler after 8000 ms. Calls made close together each
            // schedule their own revert, so one can land soon after a later outcome's GIF.
            mCommonHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogcatUtils.d("L-WL", "run: 转为normal");
                    otherBtn = false;
                    if (mCarDynamicBean != null) {
                        // The resting GIF follows ACC at revert time: 0 when ACC is off or there
                        // is no snapshot, 9 when ACC is on.
                        if (mCarDynamicBean.getAcc() == 0) {
                            EventBus.getDefault().post(new EventCarControlGifBean(0));
                        } else {
                            EventBus.getDefault().post(new EventCarControlGifBean(9));
                        }
                    } else {
                        EventBus.getDefault().post(new EventCarControlGifBean(0));
                    }

                }
            }, 8000);
        }
    }
}

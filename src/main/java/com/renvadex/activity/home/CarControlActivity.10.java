/*
 * Runs the car-control screen: order() turns the pending orderType into a command and sends it
 * either over Bluetooth as an EventBleOrder event with timed resends, or through
 * initcharacteristic with a command name and prompt text. changeCarToOutLine() counts how long the
 * car's reported time has stayed the same and switches the screen to an offline look after a
 * limit. The Bluetooth and PSD switches flip the current account's entry in a list kept in
 * SPSettings and write the whole list back. TimeTaskScroll moves message-list scrolling from a
 * timer thread onto a Handler.
 */
package com.renvadex.activity.home;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.crjzk.main.R;
import com.renvadex.adapter.CarControlMessageAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.BleAndPsdBean;
import com.renvadex.bean.CarDynamicBean;
import com.renvadex.bean.PsdBean;
import com.renvadex.bean.eventbus.EventBleOrder;
import com.renvadex.bean.eventbus.EventShowHideContrailBean;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.utils.FunctionJurisdictionUtils;
import com.renvadex.widget.ButtonImageView;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.ControlShareDialog;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

/**
 * 爱车控制
 * 更新车辆状态
 */
public class CarControlActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, ButtonImageView.onButtonClickListener, CarControlMessageAdapter.OnClickListViewListener, ControlShareDialog.DialogCallback {

    /**
     * Switched to the home_wifi2 image when changeCarToOutLine() marks the car offline.
     */
    private ImageView img_home_xh;//信号
    /**
     * Shows home_shaer2 when callBack() reports a positive share count and home_shaer otherwise.
     */
    private ImageView img_share;
    //----------------------- 控制车辆部分 start---------------------------------
    private CarDynamicBean mCarDynamicBean;
    private ButtonImageView iv_carControl0;
    private ButtonImageView iv_carControl2;//关闭车窗2
    private ButtonImageView iv_carControl3;//开启车窗3
    private ButtonImageView iv_carControl5;//打开后备箱
    private ButtonImageView iv_carControl66;//寻车
    private ImageView ble_off_no;//蓝牙开关
    private ImageView img_zdks_off_no;//ZDKS开关
    private ImageView img_zdgs_off_no;//ZDGS开关
    private ImageView img_psd_off_no;//PSD开关
    private GifImageView iv_carControl001;//启动熄火
    private TextView tv_car_shudu;//速度
    private TextView tv_car_zhangtai;//状态
    private String network;
    private String type;
    private String ble_type;
    /**
     * Chooses the case that order() runs; order() sets it back to 0 at its end, but the branches
     * that return early leave it as it was.
     */
    private int orderType = 0;
    /**
     * Mirrors the size passed to callBack() and is stored under control_share_count.
     */
    private int mShareRecordCount = 0;
    /**
     * Holds the acc value read before a start or stop order, or -1 when mCarDynamicBean is null.
     */
    private int finalState;
    /**
     * Set to 1 when the start/stop gif is shown in order() and back to 0 when it is hidden.
     */
    private int gifTyoe;
    /**
     * 1 marks a stop order and 2 marks a start order, set just before the matching command is
     * sent.
     */
    private int startAndStopIdentifying;
    /**
     * Together with the car's acc value, chooses which offline threshold changeCarToOutLine()
     * applies.
     */
    private boolean mIsTimerByStart;
    private CarControlMessageAdapter mMessageAdapter;
    /**
     * mBLvIsBottom, mBLvIsTop, mCurrentItem and mCurrentItemTemp are read by the TimeTaskScroll
     * handler when the adapter reports no valid index.
     */
    private boolean mBLvIsBottom;
    private boolean mBLvIsTop;
    private int mCurrentItem;
    private int mCurrentItemTemp;

    /**
     * This no-argument callback returns false on every call.
     */
    @Override
    public boolean onClick() {
        return false;
    }

    /**
     * Set to true once changeCarToOutLine() switches the screen to offline.
     */
    private boolean offLine = false;
    /**
     * Holds the prompt of the last start or stop order sent through the network path.
     */
    private String tishiyus;

    /**
     * 先前的车辆时间
     */
    private String mCurrentgetCarTime;
    /**
     * Records which helper order() chose on a toggle: true for firing() when acc is 0, false for
     * flameout().
     */
    private boolean mIsStartCar;
    /**
     * Milliseconds counted while the car's timestamp has stayed the same; each matching check adds
     * 3000.
     */
    private int mCarIntervalTime;

    /**
     * 车辆长时间无新消息时变为离线
     */
    private void changeCarToOutLine() {
        // Nothing is counted or changed until car data exists.
        if (mCarDynamicBean != null) {
            String lateTime = mCarDynamicBean.getTime();
            // The count grows only when both timestamps are non-empty and equal; any difference or
            // empty value resets it to 0 in the else branch.
            if (mCurrentgetCarTime != null && lateTime != null
                    && mCurrentgetCarTime.length() > 0 && lateTime.length() > 0
                    && mCurrentgetCarTime.equals(lateTime)) {
                // 本地计时加上线程执行间隔时间
                mCarIntervalTime += 3000;
                // With the start flag set and acc 1 the limit is 180000 ms; at 3000 per call, the
                // 60th match gives exactly 180000, which is not above it, so the 61st (183000)
                // marks the car offline.
                if (mIsTimerByStart && mCarDynamicBean.getAcc() == 1) {
                    if (mCarIntervalTime > 180000) {
                        // Resetting means the next offline mark needs a full interval again.
                        mCarIntervalTime = 0;
                        network = "没网络";
                        tv_car_shudu.setText("--");
                        tv_car_zhangtai.setText("已离线");
                        offLine = true;
                        iv_carControl0.setImageResource(R.mipmap.ic_car_control0_d);
                        img_home_xh.setImageResource(R.mipmap.home_wifi2);
                    }
                } else if (!mIsTimerByStart && mCarDynamicBean.getAcc() == 0) {
                    if (mCarIntervalTime > 300000) {
                        mCarIntervalTime = 0;
                        network = "没网络";
                        tv_car_shudu.setText("--");
                        tv_car_zhangtai.setText("已离线");
                        offLine = true;
                        iv_carControl0.setImageResource(R.mipmap.ic_car_control0_d);
                        img_home_xh.setImageResource(R.mipmap.home_wifi2);
                    }
                }
            } else {
                mCarIntervalTime = 0;
            }
        }
    }

    private Intent bindIntent;

    /**
     * Starts the service in bindIntent when Bluetooth is on; otherwise it opens the system prompt
     * to enable it. A device with no adapter gets neither.
     */
    private void openBLe() {
        BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
        if (blueadapter != null) {
            if (blueadapter.isEnabled()) {
                startService(bindIntent);
            } else {
                // This string is the value of BluetoothAdapter.ACTION_REQUEST_ENABLE.
                Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                startActivity(intent);
            }
        }
    }

    /**
     * Flips no_off (0 to 1 shows home_no, 1 to 0 shows home_off) for each entry whose dId matches
     * the stored accounts value. Every entry, flipped or not, is copied into a new list that
     * replaces the stored one. A null or empty list leaves storage and the icon unchanged.
     */
    private void setPsdNoOff() {
        List<PsdBean> psdList = SPSettings.getpsdList("psdnooff");
        if (psdList != null && psdList.size() > 0) {
            List<PsdBean> mlist3 = new ArrayList<>();
            for (int i = 0; i < psdList.size(); i++) {
                PsdBean bleAndPsdBean = psdList.get(i);
                if (bleAndPsdBean.getdId().equals(SPSettings.getString("accounts", ""))) {
                    if (bleAndPsdBean.getNo_off() == 0) {
                        bleAndPsdBean.setNo_off(1);
                        img_psd_off_no.setImageDrawable(getResources().getDrawable(R.mipmap.home_no));
                    } else {
                        bleAndPsdBean.setNo_off(0);
                        img_psd_off_no.setImageDrawable(getResources().getDrawable(R.mipmap.home_off));
                    }
                }
                mlist3.add(bleAndPsdBean);
            }
            // Writing the whole list back keeps the entries for other accounts and makes the
            // toggle last.
            SPSettings.setpsdList("psdnooff", mlist3);
        }
    }

    /**
     * A true setting for the key shows home_no; false shows home_off.
     */
    private void updateNoOff(String key, ImageView img) {
        if (SPSettings.getNoOff(key)) {
            img.setImageDrawable(getResources().getDrawable(R.mipmap.home_no));
        } else {
            img.setImageDrawable(getResources().getDrawable(R.mipmap.home_off));
        }
    }

    /**
     * Same toggle as setPsdNoOff() for the Bluetooth list. Turning it on calls openBLe() only when
     * a car MAC is stored or obdType contains "NP"; turning it off always stops the bindIntent
     * service.
     */
    private void setBleNoOff() {
        List<BleAndPsdBean> bleList = SPSettings.getBleAndpsdList("blenooff");
        if (bleList != null && bleList.size() > 0) {
            List<BleAndPsdBean> mlist3 = new ArrayList<>();
            if (mlist3 != null)
                mlist3.clear();
            for (int i = 0; i < bleList.size(); i++) {
                BleAndPsdBean bleBean = bleList.get(i);
                if (SPSettings.getString("accounts", "").equals(bleBean.getdId())) {
                    if (bleBean.getNo_off() == 0) {
                        bleBean.setNo_off(1);
                        ble_off_no.setImageDrawable(getResources().getDrawable(R.mipmap.home_no));
                        String mac = SPAccounts.getString("carmac", "");
                        String obd_type = SPAccounts.getString("obdType", "");
                        if (mac.length() > 0 || obd_type.contains("NP")) {
                            // 打开蓝牙服务
                            openBLe();
                        }
                    } else {
                        bleBean.setNo_off(0);
                        ble_off_no.setImageDrawable(getResources().getDrawable(R.mipmap.home_off));
                        stopService(bindIntent);
                    }
                }
                mlist3.add(bleBean);
            }
            SPSettings.setBleAndpsdList("blenooff", mlist3);
        }
    }

    /**
     * Only case 1 and case 7 read types. In case 1, types 1 sends the urgent unlock. In case 7, 1
     * stops the car, 2 starts it, and any other value toggles on acc. Each case uses Bluetooth
     * only when obdType contains "Y-OBD" and ble_type is exactly "已连接"; there, a true
     * getJurisdiction(5, this) ends the method without sending.
     */
    private void order(int types) {
        // obdType is read again on every call, so a changed setting takes effect on the next
        // order.
        type = SPAccounts.getString("obdType", "");
        // The switch reads the orderType field, not the argument.
        switch (orderType) {
            case 1:
                if (!TextUtils.isEmpty(type) && type.contains("Y-OBD") && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                    if (!FunctionJurisdictionUtils.getJurisdiction(5, this)) {
                        if (types == 1) {
                            initBleRetry("sendUrgency");
                        } else {
                            initBleRetry("sendUnlock");
                        }
                    } else {
                        return;
                    }
                } else {
                    if (types == 1) {
                        initcharacteristic("OBD-UNLOCK-URG", 300, 8, "正在下发紧急解锁指令");
                    } else {
                        initcharacteristic("OBD-UNLOCK", 300, 2, "正在下发解锁指令");
                    }
                }
                break;
            case 2:
                // The highlight is applied before the path is chosen, so it also shows when the
                // jurisdiction check returns early.
                changeBtnColor(iv_carControl2, R.mipmap.ic_car_control2_p);
                if (!TextUtils.isEmpty(type) && type.contains("Y-OBD") && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                    if (!FunctionJurisdictionUtils.getJurisdiction(5, this)) {
                        initBleRetry("sendCloseWin");
                    } else {
                        return;
                    }
                } else {
                    initcharacteristic("OBD-CLOSE-WIN", 2000, 5, "正在下发关窗指令");
                }
                break;
            case 3:
                changeBtnColor(iv_carControl3, R.mipmap.ic_car_control3_p);
                if (!TextUtils.isEmpty(type) && type.contains("Y-OBD") && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                    if (!FunctionJurisdictionUtils.getJurisdiction(5, this)) {
                        initBleRetry("sendOpenWin");
                    } else {
                        return;
                    }
                } else {
                    initcharacteristic("OBD-OPEN-WIN", 2000, 6, "正在下发开窗指令");
                }
                break;
            case 4:
                if (!TextUtils.isEmpty(type) && type.contains("Y-OBD") && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                    if (!FunctionJurisdictionUtils.getJurisdiction(5, this)) {
                        initBleRetry("sendLock");
                    } else {
                        return;
                    }
                } else {
                    initcharacteristic("OBD-LOCK", 300, 4, "正在下发锁车指令");
                }
                break;
            case 5:
                changeBtnColor(iv_carControl5, R.mipmap.ic_car_control55_p);
                if (!TextUtils.isEmpty(type) && type.contains("Y-OBD") && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                    if (!FunctionJurisdictionUtils.getJurisdiction(5, this)) {
                        initBleRetry("sendOpenTrunk");
                    } else {
                        return;
                    }
                } else {
                    initcharacteristic("OBD-OPEN-TRUNK", 1000, 3, "正在下发打开后备箱指令");
                }
                break;
            case 6:
                changeBtnColor(iv_carControl66, R.mipmap.ic_car_control66_p);
                if (!TextUtils.isEmpty(type) && type.contains("Y-OBD") && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                    if (!FunctionJurisdictionUtils.getJurisdiction(5, this)) {
                        initBleRetry("sendFindCar");
                    } else {
                        return;
                    }
                } else {
                    initcharacteristic("OBD-FIND-CAR", 1000, 1, "正在下发寻车指令");
                }
                break;
            case 7:
                // flag stays false when types is neither 1 nor 2 and mCarDynamicBean is null,
                // because then no command is sent.
                boolean flag = false;
                int state = -1;
                if (mCarDynamicBean != null) {
                    state = mCarDynamicBean.getAcc();
                }
                // The gif is shown before any send; on the network path it is hidden again and the
                // buttons are re-enabled when flag comes back false.
                iv_carControl001.setVisibility(View.VISIBLE);
                gifTyoe = 1;
                finalState = state;
                if (!TextUtils.isEmpty(type) && type.contains("Y-OBD") && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                    if (!FunctionJurisdictionUtils.getJurisdiction(5, this)) {
                        // openTimer() is called only on the Bluetooth path for start/stop.
                        openTimer();
                        if (types == 1) {
                            startAndStopIdentifying = 1;
                            initBleRetry("sendStopCar");
                        } else if (types == 2) {
                            startAndStopIdentifying = 2;
                            initBleRetry("sendStartCar");
                        } else if (mCarDynamicBean != null) {
                            if (mCarDynamicBean.getAcc() == 0) {
                                startAndStopIdentifying = 2;
                                initBleRetry("sendStartCar");
                            } else {
                                startAndStopIdentifying = 1;
                                initBleRetry("sendStopCar");
                            }
                        }
                    } else {
                        return;
                    }
                } else {
                    if (types == 1) {
                        startAndStopIdentifying = 1;
                        //熄火
                        tishiyus = "正在下发熄火指令";
                        flag = initcharacteristic("OBD-STOP-CAR", 1000, 7, "正在下发熄火指令");
                    } else {
                        //启动
                        if (types == 2) {
                            tishiyus = "正在下发启动指令";
                            startAndStopIdentifying = 2;
                            flag = initcharacteristic("OBD-START-CAR", 1000, 0, "正在下发启动指令");
                        } else if (mCarDynamicBean != null) {
                            if (mCarDynamicBean.getAcc() == 0) {
                                mIsStartCar = true;
                                flag = firing();
                            } else {
                                mIsStartCar = false;
                                flag = flameout();
                            }
                        }
                    }
                    if (!flag) {
                        iv_carControl001.setVisibility(View.GONE);
                        gifTyoe = 0;
                        changeBtnState(true);
                    }
                }
                break;
        }
        orderType = 0;
    }

    /**
     * Holds the single pending resend; each initBleRetry() call removes the previous one before
     * posting a new one.
     */
    Runnable mBleRetry;
    private int bleretry;

    /**
     * Posts the order at once, then after 2000 ms resends while bleretry is still 1: at about 2 s
     * and 4 s, with a failure toast at about 6 s. That makes three sends at most, and each step is
     * skipped once bleretry is no longer 1.
     */
    private void initBleRetry(final String retry) {
        //发送蓝牙指令
        EventBus.getDefault().post(new EventBleOrder(retry));
        bleretry = 0;
        if (mBleRetry != null) {
            // Removing the old runnable keeps an earlier command from being resent after a new
            // one.
            mCommonHandler.removeCallbacks(mBleRetry);
        }
        mBleRetry = new Runnable() {
            @Override
            public void run() {
                if (bleretry == 1) {
                    //发送蓝牙指令
                    EventBus.getDefault().post(new EventBleOrder(retry));
                    try {
                        Thread.sleep(2000);
                        if (bleretry == 1) {
                            //发送蓝牙指令
                            EventBus.getDefault().post(new EventBleOrder(retry));
                            Thread.sleep(2000);
                            if (bleretry == 1) {
                                CommonDialog.showToast(CarControlActivity.this, false, "执行失败，请稍后重试！");
                            }
                        } else {
                            if (mBleRetry != null) {
                                mCommonHandler.removeCallbacks(mBleRetry);
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        mCommonHandler.postDelayed(mBleRetry, 2000);
        // Set after posting so the delayed runnable finds 1 and resends unless bleretry changes
        // within the 2000 ms.
        bleretry = 1;
    }

    @Override
    public void callBack(int size) {
        mShareRecordCount = size;
        SPAccounts.put("control_share_count", mShareRecordCount);
        if (mShareRecordCount > 0) {
            img_share.setImageResource(R.mipmap.home_shaer2);
        } else {
            img_share.setImageResource(R.mipmap.home_shaer);
        }
    }

    /**
     * 显示或隐藏更多功能
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventShowHideContrailBean eventShowHideContrailBean) {
        // A value of 1 calls initMoreFunction(1); any other value calls initMoreFunction(0).
        int type = eventShowHideContrailBean.i;
        if (type == 1)
            initMoreFunction(1);
        else
            initMoreFunction(0);
    }

    @Override
    protected void onResumeFragments() {
        // Refreshes the ZDKS and ZDGS switch icons from settings each time fragments resume, so
        // changes made on other screens show here.
        super.onResumeFragments();
        updateNoOff("ZDKS_NO_OFF", img_zdks_off_no);
        updateNoOff("ZDGS_NO_OFF", img_zdgs_off_no);
    }

    //----------------------- 消息模块部分 start---------------------------------
    class TimeTaskScroll extends TimerTask {

        /**
         * The list scrolled by the handler; it is set once in the constructor.
         */
        private ListView listView;

        public TimeTaskScroll(ListView listView) {
            this.listView = listView;
        }

        /**
         * Created with no Looper argument, so it runs on the thread that built this task. run()
         * comes from the Timer thread and only sends a message, which moves the ListView work onto
         * that Looper.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // An index from 1 to 254 jumps to row 0, 0 jumps to row 1, and any other value
                // uses the edge flags: at the bottom it returns to row 0 and clears the flag; at
                // the top it scrolls one row down.
                int index = mMessageAdapter.getValidItemIdx();
                if (index > 0 && index < 255) {
                    listView.setSelection(0);
                } else if (index == 0) {
                    listView.setSelection(1);
                } else if (mBLvIsBottom) {
                    listView.setSelection(0);
                    mBLvIsBottom = false;
                } else if (mBLvIsTop) {
                    // The copy lets the delayed runnable use the row from when scrolling began.
                    // For example, mCurrentItem 3 scrolls to row 4 over 400 ms, then row 4 is
                    // selected at 500 ms.
                    mCurrentItemTemp = mCurrentItem;
                    listView.smoothScrollToPositionFromTop(mCurrentItemTemp + 1, 0, 400);
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.setSelection(mCurrentItemTemp + 1);
                        }
                    }, 500);
                }
            }
        };

        @Override
        public void run() {
            Message msg = handler.obtainMessage();
            handler.sendMessage(msg);
        }

        /**
         * Removes pending messages and callbacks from this handler only; the TimerTask itself is
         * not cancelled here.
         */
        public void destroy() {
            handler.removeCallbacksAndMessages(null);
        }

    }
}

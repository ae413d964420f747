/*
 * Drives the car-control screen from Bluetooth events that EventBus delivers on the main thread.
 * Connection events set the link icon and ble_type, RSSI events update the signal text, address
 * events store one MAC address per car, and command results choose an animation and a history
 * entry. Each result code maps to an index for initBluetoothSuccess. That method shows a dialog at
 * once, posts an EventCarControlGifBean and records the command through showList after 1 s, and
 * restores the idle animation after 8 s. The fields otherBtn, btnColor and gifTyoe are shared
 * between these handlers and the delayed runnables queued on mCommonHandler.
 */
package com.renvadex.activity.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import com.crjzk.main.R;
import com.stx.xhb.xbanner.XBanner;
import com.renvadex.adapter.CarControlMessageAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.BleAndPsdBean;
import com.renvadex.bean.BleMacBean;
import com.renvadex.bean.CarDynamicBean;
import com.renvadex.bean.ControlListBean;
import com.renvadex.bean.OrderListBean;
import com.renvadex.bean.QueryAppCustomInfoBean;
import com.renvadex.bean.eventbus.EventBleAddrBean;
import com.renvadex.bean.eventbus.EventBleCommandSucceedBean;
import com.renvadex.bean.eventbus.EventBleConnectBean;
import com.renvadex.bean.eventbus.EventBleRssiBean;
import com.renvadex.bean.eventbus.EventCarControlGifBean;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.LogUtils;
import com.renvadex.utils.LogcatUtils;
import com.renvadex.utils.TTSUtil;
import com.renvadex.utils.UploadingBluetoothHIsUtils;
import com.renvadex.utils.VibrateHelp;
import com.renvadex.widget.ButtonImageView;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.ControlShareDialog;
import com.renvadex.widget.ViewPagerSlide;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

/**
 * @Description:主页-控车界面
 */

public class CarControlActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, ButtonImageView.onButtonClickListener, CarControlMessageAdapter.OnClickListViewListener, ControlShareDialog.DialogCallback {
    private ImageView img_home_ly;
    private CommonDialog mDrawerDialog;
    private Intent bindIntent;
    private String ble_type;
    /**
     * Only ever set to 256 or 512 in the shown code, mirroring the connect and disconnect state
     * codes of onBleConnectEvent.
     */
    int BLE_STATE;
    private TextView tv_riss;
    /**
     * showList appends one row here on every call, and reads back the last row to build the saved
     * history entry.
     */
    private List<OrderListBean.ObjBean.RowsBean> mLiset = new ArrayList<>();
    /**
     * Scratch list that showList clears on entry, so each save writes only the entries built
     * during that call.
     */
    private List<ControlListBean> controlListBeans;
    private boolean btnColor = false;
    private boolean otherBtn = false;//不能按其他按钮
    private GifImageView iv_carControl001;

    private ViewPagerSlide vp_gif;//动图切换
    private XBanner car_control_banner_view;
    private QueryAppCustomInfoBean.ObjBean.AdPositionBean controlAd;//车辆控制界面
    private CarDynamicBean mCarDynamicBean;//车辆动态信息
    private int gifTyoe;
    /**
     * Reset to 0 whenever any command result arrives in onCommandSucceedEvent.
     */
    private int bleretry;
    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack;
    private CommonDialog.OnClickCallBack mOnClickCallBack;
    /**
     * Pending retry task on mCommonHandler; it is cancelled as soon as a command result arrives.
     */
    Runnable mBleRetry;


    /**
     * 蓝牙连接状态回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleConnectEvent(EventBleConnectBean eventBean) {
        LogUtils.showResult("蓝牙", "状态==" + eventBean.getBleState());
        switch (eventBean.getBleState()) {
            case 512://断开连接
                img_home_ly.setImageResource(R.mipmap.home_langyao2);
                ble_type = "已断开";
                // The state drops from 256 to 512 only while the ZDGS_NO_OFF setting is on;
                // otherwise BLE_STATE keeps its connected value after a disconnect.
                if (SPSettings.getNoOff("ZDGS_NO_OFF") && BLE_STATE == 256) {
                    BLE_STATE = 512;
                }
                break;
            case 256://已连接

                BLE_STATE = 256;

                // Only entries whose dId equals the stored "accounts" value change the icon; with
                // no matching entry the icon and ble_type keep their previous values.
                List<BleAndPsdBean> mList = SPSettings.getBleAndpsdList("blenooff");
                if (mList != null && mList.size() > 0)
                    for (int i = 0; i < mList.size(); i++) {
                        BleAndPsdBean bean = mList.get(i);
                        if (bean.getdId().equals(SPSettings.getString("accounts", ""))) {
                            if (bean.getNo_off() == 1) {
                                img_home_ly.setImageResource(R.mipmap.home_langyao);
                                ble_type = "已连接";
                            } else {
                                img_home_ly.setImageResource(R.mipmap.home_langyao2);
                                ble_type = "已断开";
                            }
                        }
                    }
                break;
            case -1://初始化失败
                // The old dialog is dismissed before the field is replaced, so repeated failure
                // events never stack dialogs.
                if (mDrawerDialog != null)
                    mDrawerDialog.dismiss();
                img_home_ly.setImageResource(R.mipmap.home_langyao1);
                ble_type = "未配对";
                mDrawerDialog = new CommonDialog(this, "该设备初始化失败，请确认设备上线且网络通畅，是否确认初始化？", "取消", "确定", mOnClickCallBack);
                mDrawerDialog.show();
                break;
            case -2://未配对
                img_home_ly.setImageResource(R.mipmap.home_langyao1);
                ble_type = "未配对";
                break;
            case 1024:
                // Stops the service described by bindIntent, then re-runs this activity's onResume
                // logic directly.
                stopService(bindIntent);
                onResume();
                break;
        }
    }

    /**
     * 获取信号显示
     *
     * @param eventBleRssiBean 消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRssi(EventBleRssiBean eventBleRssiBean) {
        // Concatenating with "" turns the numeric RSSI into the text shown.
        tv_riss.setText(eventBleRssiBean.getRssi() + "");
    }


    /**
     * desc: 保存蓝牙MAC地址
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveBleMacAddr(EventBleAddrBean addrBean) {
        List<BleMacBean> bleMacBeans = SPSettings.getBleMacList("bleCarList");
        /*当前车辆信息*/
        String MDid = SPAccounts.getString("carDId", "");
        /*蓝牙地址*/
        String bleMacAddr = addrBean.getBleMacAddr();

        LogcatUtils.d("L-WL", "saveBleMacAddr: macAddr-----------> " + bleMacAddr);

        // If any stored entry already carries a non-empty MAC for the current carDId, the method
        // returns without saving. Entries with an empty dId or MAC never block a new one.
        if (!bleMacBeans.isEmpty()) {
            for (BleMacBean bleMac : bleMacBeans) {
                if (!TextUtils.isEmpty(bleMac.getdId()) && !TextUtils.isEmpty(bleMac.getMacAddr())) {
                    if (bleMac.getdId().equals(MDid)) {
                        return;
                    }
                }
            }
        }

        // Appends a new pair and writes the whole list back under the same "bleCarList" key.
        BleMacBean bleMacBean = new BleMacBean();
        bleMacBean.setdId(MDid);
        bleMacBean.setMacAddr(bleMacAddr);
        bleMacBeans.add(bleMacBean);
        SPSettings.setBleMacList("bleCarList", bleMacBeans);
    }


    /**
     * 蓝牙控车命令结果回调
     *
     * @param commandBleEvent 控车命令
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommandSucceedEvent(EventBleCommandSucceedBean commandBleEvent) {
        // Any result, success or failure, resets the retry counter and cancels the pending retry.
        // Without this, the retry could fire after the command has already been answered.
        btnColor = true;
        bleretry = 0;
        if (mBleRetry != null) {
            mCommonHandler.removeCallbacks(mBleRetry);
        }
        int succeedState = commandBleEvent.getSucceedState();

        // The result code is passed on for upload first, whatever branch of the switch runs below.
        UploadingBluetoothHIsUtils.getBleResult(succeedState, this, mHttpResultCallBack);

        // Codes are remapped rather than passed through: for example, code 3 vibrates twice and
        // calls initBluetoothSuccess(2), while code 8 vibrates once and uses the same index 2.
        // Codes not listed only get the reset and the upload above.
        switch (succeedState) {
            case 0:
                initBluetoothSuccess(5);
                break;
            case 1:
                VibrateHelp.vSimple(CarControlActivity.this, 150);
                initBluetoothSuccess(6);
                break;
            case 2:
                initBluetoothSuccess(4);
                break;
            case 3:
                VibrateHelp.vSimple(CarControlActivity.this, 150);
                initBluetoothSuccess(2);
                VibrateHelp.vSimple(CarControlActivity.this, 150);
                break;
            case 4:
                initBluetoothSuccess(1);
                break;
            case 5:
                VibrateHelp.vSimple(CarControlActivity.this, 150);
                initBluetoothSuccess(3);
                break;
            case 6:
                VibrateHelp.vSimple(CarControlActivity.this, 150);
                initBluetoothSuccess(0);
                break;
            case 7:
                initBluetoothSuccess(4);
                break;
            case 8:
                VibrateHelp.vSimple(CarControlActivity.this, 150);
                initBluetoothSuccess(2);
                break;
            case 9:
                VibrateHelp.vSimple(CarControlActivity.this, 150);
                initBluetoothSuccess(7);
                break;
            // Codes 10 to 15 all show the same "previous command running" dialog; the odd codes
            // also vibrate.
            case 10:
                initDialog(false, "正在执行上一条命令");
                break;
            case 11:
                VibrateHelp.vSimple(this, 150);
                initDialog(false, "正在执行上一条命令");
                break;
            case 12:
                initDialog(false, "正在执行上一条命令");
                break;
            case 13:
                VibrateHelp.vSimple(this, 150);
                initDialog(false, "正在执行上一条命令");
                break;
            case 14:
                initDialog(false, "正在执行上一条命令");
                break;
            case 15:
                VibrateHelp.vSimple(this, 150);
                initDialog(false, "正在执行上一条命令");
                break;
            // Hides the animation view, clears gifTyoe and stops the timer before announcing the
            // failure by speech.
            case 16:
                iv_carControl001.setVisibility(View.GONE);
                gifTyoe = 0;
                closeTimerAndCloseFlag();

                VibrateHelp.vSimple(CarControlActivity.this, 150);
                TTSUtil.getInstance(this).play("启动执行失败，请重试");
                break;
            // Codes 17, 18 and 30 skip initBluetoothSuccess and record a history row with status
            // "2", which showList saves as succeed 1.
            case 17:
                VibrateHelp.vSimple(this, 150);
                showList(AppUtils.getRes(R.string.key_lock2) + AppUtils.getRes(R.string.append_bluetooth), "2");
                break;
            case 18:
                VibrateHelp.vSimple(this, 150);
                showList(AppUtils.getRes(R.string.key_unlock2) + AppUtils.getRes(R.string.append_bluetooth), "2");
                break;
            case 19:
                iv_carControl001.setVisibility(View.GONE);
                gifTyoe = 0;
                closeTimer();
                VibrateHelp.vSimple(CarControlActivity.this, 150);
                initDialog(false, "正在执行上一条命令");
                break;
            case 20:
                VibrateHelp.vSimple(CarControlActivity.this, 150);
                initBluetoothSuccess(8);
                break;
            case 30:
                VibrateHelp.vSimple(this, 150);
                showList(AppUtils.getRes(R.string.key_unlock3) + AppUtils.getRes(R.string.append_bluetooth), "2");
                break;

        }


    }


    /**
     * 车辆控制车型动画
     */
    private void showCarGif() {
        // Without an ad the banner stays and no animation is shown. Each call queues its own
        // restore runnable 5000 ms later.
        if (controlAd != null) {
            car_control_banner_view.setVisibility(View.GONE);
            vp_gif.setVisibility(View.VISIBLE);
            mCommonHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    car_control_banner_view.setVisibility(View.VISIBLE);
                    vp_gif.setVisibility(View.GONE);
                }
            }, 5000);
        }
    }


    /**
     * Builds the success timeline for one remapped index: the banner swap and dialog appear at
     * once, the per-index work runs at 1000 ms, and otherBtn is cleared at 8000 ms. Other buttons
     * are therefore locked from 1 s to 8 s after each success.
     */
    private void initBluetoothSuccess(final int i) {
        showCarGif();

        initDialog(true, AppUtils.getRes(R.string.toast_bt_ordered));

        mCommonHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Every index sets otherBtn and writes a history row with status "3", which
                // showList saves as succeed 0. Indexes 0 and 7 leave btnColor unchanged.
                switch (i) {
                    case 0:
                        otherBtn = true;
                        EventBus.getDefault().post(new EventCarControlGifBean(1));
                        showList(AppUtils.getRes(R.string.key_start) + AppUtils.getRes(R.string.append_bluetooth), "3");

                        break;
                    case 1:
                        btnColor = true;
                        otherBtn = true;
                        EventBus.getDefault().post(new EventCarControlGifBean(4));
                        showList(AppUtils.getRes(R.string.key_find_car2) + AppUtils.getRes(R.string.append_bluetooth), "3");

                        break;
                    case 2:
                        btnColor = true;
                        otherBtn = true;
                        // Index 2 sends its animation event a further 500 ms later, so it fires
                        // about 1500 ms after the result.
                        mCommonHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new EventCarControlGifBean(5));
                            }
                        }, 500);
                        showList(AppUtils.getRes(R.string.key_unlock2) + AppUtils.getRes(R.string.append_bluetooth), "3");

                        break;
                    case 3:
                        btnColor = true;
                        otherBtn = true;
                        EventBus.getDefault().post(new EventCarControlGifBean(3));
                        showList(AppUtils.getRes(R.string.key_trunk2) + AppUtils.getRes(R.string.append_bluetooth), "3");

                        break;
                    case 4:
                        btnColor = true;
                        otherBtn = true;
                        EventBus.getDefault().post(new EventCarControlGifBean(6));
                        showList(AppUtils.getRes(R.string.key_lock1) + AppUtils.getRes(R.string.append_bluetooth), "3");

                        break;
                    case 5:
                        btnColor = true;
                        otherBtn = true;
                        EventBus.getDefault().post(new EventCarControlGifBean(8));
                        showList(AppUtils.getRes(R.string.key_c_win1) + AppUtils.getRes(R.string.append_bluetooth), "3");

                        break;
                    case 6:
                        btnColor = true;
                        otherBtn = true;
                        EventBus.getDefault().post(new EventCarControlGifBean(7));
                        showList(AppUtils.getRes(R.string.key_o_win1) + AppUtils.getRes(R.string.append_bluetooth), "3");

                        break;
                    // Index 7 plays the success sound instead of posting an animation event.
                    case 7:
                        otherBtn = true;
                        showList(AppUtils.getRes(R.string.key_flameout) + AppUtils.getRes(R.string.append_bluetooth), "3");
                        play(R.raw.success);

                        break;
                    case 8:
                        btnColor = true;
                        otherBtn = true;
                        EventBus.getDefault().post(new EventCarControlGifBean(5));
                        showList(AppUtils.getRes(R.string.key_unlock3) + AppUtils.getRes(R.string.append_bluetooth), "3");

                        break;
                }
            }
        }, 1000);
        mCommonHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                otherBtn = false;
                LogcatUtils.d("L-WL", "run: 转为normal");
                // Restores animation 9 when the last dynamic data reports a nonzero acc, and
                // animation 0 when acc is 0 or no data is loaded.
                if (mCarDynamicBean != null) {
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

    /**
     * Formats the current moment in the default time zone; the seconds are later trimmed in
     * showList.
     */
    private String getTime() {
        long time = System.currentTimeMillis();
        SimpleDateFormat texttime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 = new Date(time);
        String t1 = texttime.format(d1);
        return t1;

    }

    /**
     * The second argument is a status string: "2" becomes succeed 1 and "3" becomes succeed 0 in
     * the saved ControlListBean. The history is stored under "controllist" plus the current carId.
     */
    private void showList(String msg, String state) {
        ControlListBean controlListBean = new ControlListBean();
        controlListBeans.clear();

        OrderListBean.ObjBean.RowsBean objBean = new OrderListBean.ObjBean.RowsBean();


        OrderListBean.ObjBean.RowsBean.CommandBean commandBean = new OrderListBean.ObjBean.RowsBean.CommandBean();
        commandBean.setName(msg);
        objBean.setCommand(commandBean);
        objBean.setStatus(state);
        String mTime = getTime();

        LogcatUtils.d("L-WL", "showList: " + msg + " " + mTime);
        objBean.setCreateTime(mTime);

        controlListBean.setCommand(msg);

        // Because the row is appended just before it is read, itemAt below is always this call's
        // row, carrying msg, state and getTime().
        mLiset.add(objBean);


        if (mLiset.size() > 0 && mLiset != null) {


            LogcatUtils.d("L-WL", "showList: mLiset size + " + mLiset.size());

            OrderListBean.ObjBean.RowsBean itemAt = mLiset.get(mLiset.size() - 1);
            controlListBean.setCommand(itemAt.getCommand().getName());
            controlListBean.setType(itemAt.getType());
            if ("2".equals(itemAt.getStatus())) {
                controlListBean.setSucceed(1);
            } else if ("3".equals(itemAt.getStatus())) {
                controlListBean.setSucceed(0);
            }

            String s = null;

            // getTime always yields "date time" with a space, so split[1] exists. For example, a
            // time part of 08:15:30 becomes 08:15, matching the yyyy-MM-dd HH:mm pattern parsed
            // further down.
            if (!TextUtils.isEmpty(itemAt.getCreateTime())) {
                LogcatUtils.d("L-WL", "showList: time");
                String[] split = itemAt.getCreateTime().split(" ");
                String[] split1 = split[1].split(":");

                s = split[0] + " " + split1[0] + ":" + split1[1];
                controlListBean.setTime(s);

            } else {
                controlListBean.setTime("--");
            }

            List<ControlListBean> controllist = SPAccounts.getControlList("controllist" + SPAccounts.getString("carId", ""));
            // With no stored history, the single new entry is saved straight away.
            if (controllist.isEmpty()) {
                controlListBeans.add(controlListBean);
                SPAccounts.setControlList("controllist" + SPAccounts.getString("carId", ""), controlListBeans);

            } else {
                // Compares the minute of the new entry with the first stored entry; a parse
                // failure is only printed, and nothing is saved in that case.
                try {


                    String time = controllist.get(0).getTime();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date data1 = simpleDateFormat.parse(s);
                    Date data2 = simpleDateFormat.parse(time);

                    // l is 0 only when both entries fall in the same minute.
                    long l = data2.getTime() - data1.getTime(); // 结果是毫秒


                    // Saving here replaces the stored list with the entries built in this call.
                    controlListBeans.add(controlListBean);
                    SPAccounts.setControlList("controllist" + SPAccounts.getString("carId", ""), controlListBeans);

                    // 重新读取刚保存的列表
                    String command = SPAccounts.getControlList("controllist" + SPAccounts.getString("carId", "")).get(0).getCommand();
                    // Within the same minute, if the first saved command differs from msg, the
                    // entry is added a second time and the list is saved again.
                    if (l == 0) {
                        if (!msg.equals(command)) {
                            controlListBeans.add(controlListBean);
                            SPAccounts.setControlList("controllist" + SPAccounts.getString("carId", ""), controlListBeans);
                        }
                    }


                    LogcatUtils.d("L-WL", "showList: start: " + time + " end: " + s);
                } catch (ParseException e) {
                    e.printStackTrace();

                }
            }

        }


    }

}

/*
 * A vehicle remote-control screen that picks the current car from the stored car list and shows or
 * hides control panels by the stored OBD type. It also requests runtime permissions and sends
 * remote commands through HttpApi, and most requests report back to one shared result callback. A
 * command such as stopping the engine runs flameout, then initcharacteristic, which starts a
 * 30-second CountDownTimer and, after a delay on a background thread, calls setOrder on the UI
 * thread; setOrder shows a loading dialog and posts the command. While the timer runs it polls the
 * acc value of mCarDynamicBean every 100 ms, and when the value changes or time runs out it
 * updates the engine button and posts an EventCarControlGifBean. Fields such as biaoshi, gifTyoe,
 * mIsStartCar and mCountDownTimer are shared between these callbacks and must only be touched on
 * the UI thread.
 */
package com.renvadex.activity.home;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.crjzk.main.R;
import com.renvadex.adapter.CarControlMessageAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.CarBean;
import com.renvadex.bean.CarDynamicBean;
import com.renvadex.bean.eventbus.EventCarControlGifBean;
import com.renvadex.bean.eventbus.EventShowGvs;
import com.renvadex.layout.AirCleanerLayout;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.DeviceUtils;
import com.renvadex.utils.FunctionJurisdictionUtils;
import com.renvadex.utils.LogcatUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.ButtonImageView;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.ControlShareDialog;
import com.renvadex.widget.PopupWindowCarList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

/**
 * The activity is its own listener for list item clicks, view clicks, button callbacks, message
 * list clicks and share dialog callbacks; onButtonFirst and onButtonLongClick do nothing here.
 */
public class CarControlActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, ButtonImageView.onButtonClickListener, CarControlMessageAdapter.OnClickListViewListener, ControlShareDialog.DialogCallback {

    /**
     * Written only by setOrder, and only when its time argument is 9 or 97.
     */
    private int time1 = 0;
    private ButtonImageView iv_carControl0;
    private TextView iv_carControl6;
    private TextView iv_carControl7;


    private CommonDialog dialog;

    private ImageView img_home_xh;
    private ImageView img_airlevel;

    private TextView tv_car_chemeng;
    private TextView tv_car_zhangtai;

    private LinearLayout llt_lx_wf;

    private MediaPlayer mClose;
    private GifImageView iv_carControl001;

    private PopupWindowCarList mPopupWindowCarList;

    private ImageView img_share;

    /**
     * Non-null only while a command's wait window is running; openTimer sets it, and onTick,
     * onFinish and closeTimer clear it.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Re-read from the stored "obdType" on every call of initCar_Y_OBD and changeFunctionView, so
     * it never holds a stale type for longer than one call.
     */
    private String obd;
    /**
     * Filled only if READ_PHONE_STATE was already granted when initAuthority ran; otherwise it
     * stays null and is passed as-is to sendCommand.
     */
    private String device_id;
    /**
     * Checked by initcharacteristic to refuse commands; flameout and the delayed runnable declare
     * locals with the same name that do not touch this field.
     */
    private boolean offLine = false;

    private ListView mLvMessage;
    private DrawerLayout drawer;
    /**
     * When true and the "kongtiao_onoff" setting is on, the timer sends the air-conditioning
     * command once, after acc reaches 1, and then clears this flag.
     */
    private boolean mIsStartCar;
    private boolean btnColor = false;

    private LinearLayout ll_yobd_control;

    /**
     * Starts at -1; setOrder stores the characteristic of the last command sent, and sendAc sets
     * it to 9.
     */
    private int biaoshi = -1;
    /**
     * Set by bnDialog from its time argument before the dialog opens, so the confirm callback can
     * tell which command was confirmed.
     */
    private int orderType = 0;
    private String tishiyu;
    private String tishiyus;

    private CommonDialog mDeviceBindDialog;
    private CarDynamicBean mCarDynamicBean;
    /**
     * A value of -1 turns off the early stop in onTick and the button update in onFinish.
     */
    private int finalState;
    private String carId;
    private AirCleanerLayout airCleanerLayout;
    private LinearLayout ll_cobd_function;

    @Override
    public void onButtonFirst(View v) {
    }


    @Override
    public void onButtonLongClick(View view) {
    }

    /**
     * Request codes 1 to 6 match the permissions asked for in initAuthority. Each case looks only
     * at the first result and shows the same toast when it is denied. An empty grantResults array,
     * which happens when the request is cancelled, shows nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "请授予权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "请授予权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "请授予权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case 4:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "请授予权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case 5:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "请授予权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case 6:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "请授予权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case 7:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "请授予权限", Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * Replaces mClose with a new player for the given resource id, so mClose must already be
     * non-null when this is called. Errors from reset, create or start are caught and printed. The
     * completion listener is attached after start and stops whichever player mClose refers to
     * then.
     */
    private void play(int close) {
        try {
            mClose.reset();
            mClose = MediaPlayer.create(this, close);
            mClose.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //播放完成OnCompletionListener
        mClose.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                mClose.stop();
            }
        });
    }

    /**
     * A null "carall" list leaves the screen untouched and skips setCar. An empty list stores a
     * blank CarBean and resets the labels to "--".
     */
    private void initMyCar() {
        startCarB = false;
        List<CarBean> datas = SPAccounts.getDataList("carall");
        if (null != datas) {
            if (datas.isEmpty()) {
                SPAccounts.putChooseCar(new CarBean());
                // Posted with runOnUiThread so the labels are reset on the UI thread even if this
                // method runs elsewhere.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 刷新UI
                        img_home_xh.setImageResource(R.mipmap.home_wifi2);
                        tv_car_chemeng.setText("--");
                        tv_car_zhangtai.setText("--");
                        iv_carControl6.setText("--");
                        iv_carControl7.setText("--");
                    }
                });
            } else {
                mPopupWindowCarList.setCarList(datas);
                // The stored "carId" picks the matching car, falling back to the first entry. With
                // the list [A, B], a carId of "B" selects B, while "Z" or an empty id selects A.
                String id = SPAccounts.getString("carId", "");
                if (VerifyUtils.isNull(id)) {
                    SPAccounts.putChooseCar(datas.get(0));
                } else {
                    boolean b = false;
                    for (CarBean carBean : datas) {
                        if (id.equals(carBean.getId())) {
                            b = true;
                            SPAccounts.putChooseCar(carBean);
                            break;
                        }
                    }
                    if (!b) {
                        SPAccounts.putChooseCar(datas.get(0));
                    }
                }
            }

            // Runs for both the empty and the non-empty list, after the chosen car has been
            // stored.
            setCar();
        }
    }

    /**
     * Without a network nothing is requested; the refreshed list arrives at mHttpResultCallBack.
     */
    private void setMyCar() {
        //请求网络刷新车辆列表
        boolean hasNet = VerifyUtils.isHasNet(this);
        if (hasNet) {
            HttpApi.getInstance().getCarList(mHttpResultCallBack);
        }
    }

    /**
     * Each permission is requested separately with its own request code, 1 to 6, matching the
     * cases in onRequestPermissionsResult.
     */
    private void initAuthority() {
        //读取手机状态的权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        } else {
            // If the permission is granted later through the dialog, this method does not read the
            // value again, so device_id stays null until initAuthority runs again.
            device_id = DeviceUtils.getIMEI(this);
        }
        //网络位置的权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 4);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 5);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 6);
        }
    }

    /**
     * llt_lx_wf is shown only when "obdType" contains "Y-OBD"; an empty type hides it.
     */
    private void initCar_Y_OBD() {
        obd = SPAccounts.getString("obdType", "");
        if (TextUtils.isEmpty(obd) || !obd.contains("Y-OBD")) {
            llt_lx_wf.setVisibility(View.GONE);
        } else {
            llt_lx_wf.setVisibility(View.VISIBLE);
        }
        changeFunctionView();
    }

    /**
     * 根据OBD类型切换功能视图
     */
    private void changeFunctionView() {

        obd = SPAccounts.getString("obdType", "");
        // Types containing "Y-OBD" or "AIR" get the share button and ll_yobd_control. Any other
        // type, including an empty one, gets ll_cobd_function. Subscribers receive EventShowGvs(0)
        // or EventShowGvs(1) to match.
        if (TextUtils.isEmpty(obd) || !(obd.contains("Y-OBD") || obd.contains("AIR"))) {
            img_share.setVisibility(View.GONE);
            ll_cobd_function.setVisibility(View.VISIBLE);
            ll_yobd_control.setVisibility(View.GONE);

            EventBus.getDefault().post(new EventShowGvs(1));
        } else {
            img_share.setVisibility(View.VISIBLE);
            ll_cobd_function.setVisibility(View.GONE);
            ll_yobd_control.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new EventShowGvs(0));
        }

        // "V-OBD-AIR" must be tested before plain "AIR" because it also contains "AIR". For
        // "V-OBD-AIR" the first block makes ll_yobd_control visible, then this branch hides it
        // again, shows only the air-cleaner layout and locks the drawer closed.
        if (!TextUtils.isEmpty(obd) && obd.contains("V-OBD-AIR")) {
            airCleanerLayout.setVisibility(View.VISIBLE);
            airCleanerLayout.getData();
            airCleanerLayout.getOpenHistoryRecord();
            airCleanerLayout.changeType();
            ll_yobd_control.setVisibility(View.GONE);
            mLvMessage.setVisibility(View.GONE);
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else if (!TextUtils.isEmpty(obd) && obd.contains("AIR")) {
            // The air level is requested for the stored "carDId", and the result goes to the
            // shared callback.
            HttpApi.getInstance().getAirLevel(mHttpResultCallBack, SPAccounts.getString("carDId", ""));
            img_airlevel.setVisibility(View.VISIBLE);
            airCleanerLayout.setVisibility(View.GONE);
            ll_yobd_control.setVisibility(View.VISIBLE);
            mLvMessage.setVisibility(View.VISIBLE);
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            img_airlevel.setVisibility(View.GONE);
            airCleanerLayout.setVisibility(View.GONE);
            mLvMessage.setVisibility(View.VISIBLE);
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * 检测在线和熄火状态
     *
     * @return true 熄火命令已发送，false 熄火命令已取消
     */
    private boolean flameout() {
        // Holds whether initcharacteristic scheduled the stop command; it is returned unchanged
        // (false) on the refusal branches.
        boolean offLine = false;
        if (null == mCarDynamicBean) {
            CommonDialog.showToast(CarControlActivity.this, false, "正在努力加载中，请稍候再试......");
        } else if (mCarDynamicBean.getOnline() == 1) {
            // The stop command is sent only when the car is online and acc is 1, with a 1000 ms
            // delay and characteristic 7.
            if (mCarDynamicBean.getAcc() == 1) {
                startAndStopIdentifying = 1;
                tishiyus = "正在下发熄火指令";
                offLine = initcharacteristic("OBD-STOP-CAR", 1000, 7, "正在下发熄火指令");
            } else {
                initDialog(false, "当前为熄火状态，不能发送熄火命令！");
            }
        } else {
            initDialog(false, "当前为离线状态，不能发送熄火命令！");
        }
        return offLine;
    }

    /**
     * 当前没有绑定设备返回true
     *
     * @return
     */
    private boolean addCar() {
        boolean b = false;

        // Returns true and shows the bind dialog when no "carDId" is stored, so callers can stop
        // before sending anything.
        if (VerifyUtils.isNull(SPAccounts.getString("carDId", ""))) {
            mDeviceBindDialog.show();
            b = true;
        }
        return b;
    }

    /**
     * 弹出确认对话框并记录命令类型
     */
    private void bnDialog(int time, String message) {
        // orderType is stored before show, so it is already set when the user taps confirm.
        dialog = new CommonDialog(this, message, AppUtils.getRes(R.string.dialog_cancel), AppUtils.getRes(R.string.dialog_confirm), mOnClickCallBack);
        orderType = time;
        dialog.show();
    }

    private int gifTyoe;
    private int startAndStopIdentifying;

    /**
     * 设置命令
     *
     * @param order 命令分类
     * @param time  时间 根据时间判断命令类型
     */
    private boolean setOrder(String order, int time, int characteristic) {
        // Returns true only when the command was posted. A null mCarDynamicBean gives a toast and
        // false.
        boolean b = false;
        if (null == mCarDynamicBean) {
            b = false;
            CommonDialog.showToast(CarControlActivity.this, false, "正在努力加载中，请稍候再试......");
        } else if (characteristic == 4 && characteristic == 2
                || !(mCarDynamicBean.getSpeed() > 40) || mCarDynamicBean.getAcc() != 1) {
            b = true;
            biaoshi = characteristic;
            // Characteristics 0 to 8 pick a loading message; any other value shows no dialog but
            // still sends the command.
            switch (biaoshi) {
                case 0:
                    mCommonLoadDialog.show(AppUtils.getRes(R.string.loading_0));
                    break;
                case 1:
                    mCommonLoadDialog.show(AppUtils.getRes(R.string.loading_1));
                    break;
                case 2:
                    mCommonLoadDialog.show(AppUtils.getRes(R.string.loading_2));
                    break;
                case 3:
                    mCommonLoadDialog.show(AppUtils.getRes(R.string.loading_3));
                    break;
                case 4:
                    mCommonLoadDialog.show(AppUtils.getRes(R.string.loading_4));
                    break;
                case 5:
                    mCommonLoadDialog.show(AppUtils.getRes(R.string.loading_5));
                    break;
                case 6:
                    mCommonLoadDialog.show(AppUtils.getRes(R.string.loading_6));
                    break;
                case 7:
                    mCommonLoadDialog.show(AppUtils.getRes(R.string.loading_7));
                    break;
                case 8:
                    mCommonLoadDialog.show(AppUtils.getRes(R.string.loading_8));
                    break;
            }

            // For time 9 or 97 the animation shows for a fixed 60 seconds on a plain thread. After
            // that it hides on the UI thread and re-enables the buttons, whether or not the timer
            // has already ended.
            if (time == 9 || time == 97) {
                time1 = time;
                iv_carControl001.setVisibility(View.VISIBLE);
                gifTyoe = 1;
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(60000);
                            CarControlActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    iv_carControl001.setVisibility(View.GONE);
                                    gifTyoe = 0;
                                    changeBtnState(true);
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
            //发送控制命令
            HttpApi.getInstance().sendCommand(mHttpResultCallBack, SPAccounts.getString("carDId", ""),
                    SPAccounts.getString("obdType", ""), order, 1, device_id);
        } else {
            initDialog(false, null);
        }
        return b;
    }

    /**
     * Calls onFinish directly to run the final UI update at once. onFinish itself cancels the
     * ticks and clears the field, so the null check keeps a second call from doing anything.
     */
    private void closeTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.onFinish();
            mCountDownTimer = null;
        }
    }

    /**
     * Same as closeTimer, but also clears mIsStartCar so no air-conditioning command is sent
     * afterwards.
     */
    private void closeTimerAndCloseFlag() {
        if (mCountDownTimer != null) {
            mCountDownTimer.onFinish();
            mCountDownTimer = null;
        }
        mIsStartCar = false;
    }

    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack;
    private CommonDialog.OnClickCallBack mOnClickCallBack;

    /**
     * 发送开启空调命令
     */
    private void sendAc() {
        // The command is sent with an empty callback, so its reply is never handled here.
        biaoshi = 9;
        HttpApi.getInstance().sendCommand(new OkHttpWrapper.HttpResultCallBack() {
            @Override
            public void httpResultCallBack(int tag, String result, int isCache) {
            }
        }, SPAccounts.getString("carDId", ""), SPAccounts.getString("obdType", ""),
                "OBD-OPEN-AC", 1, device_id);
    }

    private void resendAc() {
    }

    private boolean get = false;
    private boolean startCarB = false;

    private void openTimer() {
        // A 30-second window with 100 ms ticks, up to 300 checks.
        mCountDownTimer = new CountDownTimer(30 * 1000, 100) {
            @Override
            public void onTick(long l) {
                // Ends the wait early once acc differs from finalState. For example, with
                // finalState 0 and acc turning to 1, the button switches to the started image and
                // EventCarControlGifBean(9) is posted.
                if (finalState != -1 && null != mCarDynamicBean && mCarDynamicBean.getAcc() != finalState) {
                    iv_carControl001.setVisibility(View.GONE);
                    gifTyoe = 0;
                    LogcatUtils.d("L-WL", "onTick: 中断");
                    if (mCarDynamicBean.getAcc() == 0) {// 0（熄灭）
                        iv_carControl0.setImageResource(R.mipmap.ic_car_control0_d);
                        EventBus.getDefault().post(new EventCarControlGifBean(0));
                    } else if (mCarDynamicBean.getAcc() == 1) {//1（点亮）
                        iv_carControl0.setImageResource(R.mipmap.ic_car_control0_p);
                        EventBus.getDefault().post(new EventCarControlGifBean(9));
                        if (mIsStartCar && SPSettings.getBoolean("kongtiao_onoff", false)) {
                            mIsStartCar = false;
                            sendAc();
                            resendAc();
                        }
                    }
                    changeBtnState(true);
                    cancel();
                    // Cleared after cancel so a later closeTimer does not run onFinish again.
                    mCountDownTimer = null;
                }
            }

            @Override
            public void onFinish() {
                LogcatUtils.d("L-WL", "onFinish: 没中断");
                iv_carControl001.setVisibility(View.GONE);
                gifTyoe = 0;
                if (mCarDynamicBean != null && finalState != -1) {
                    if (mCarDynamicBean.getAcc() == 0) {
                        iv_carControl0.setImageResource(R.mipmap.ic_car_control0_d);
                        EventBus.getDefault().post(new EventCarControlGifBean(0));
                    } else if (mCarDynamicBean.getAcc() == 1) {
                        iv_carControl0.setImageResource(R.mipmap.ic_car_control0_p);
                        EventBus.getDefault().post(new EventCarControlGifBean(9));
                        if (mIsStartCar && SPSettings.getBoolean("kongtiao_onoff", false)) {
                            mIsStartCar = false;
                            sendAc();
                            resendAc();
                        }
                    }
                } else {
                    EventBus.getDefault().post(new EventCarControlGifBean(0));
                }
                changeBtnState(true);
                cancel();
                mCountDownTimer = null;
            }
        }.start();
    }


    /**
     * 检查权限和离线状态，然后延时发送命令
     *
     * @param order          具体发送的命令
     * @param time           时间
     * @param characteristic 命令类型的标志
     * @return true 已开始发送命令
     */
    private boolean initcharacteristic(final String order, final int time, final int characteristic, final String text) {
        // Commands go out only when getJurisdiction(31, this) returns false. When offLine is set
        // it shows a toast, sets btnColor and sends nothing. It returns true once the command is
        // scheduled, not once it is sent.
        boolean b = false;
        if (!FunctionJurisdictionUtils.getJurisdiction(31, this)) {
            if (offLine) {
                CommonDialog.showToast(CarControlActivity.this, false, AppUtils.getRes(R.string.toast_device_offline));
                CarControlActivity.this.btnColor = true;
            } else {
                // The timer starts before the delay thread, so the delay uses up part of the
                // 30-second window. With flameout's 1000 ms delay, about 29 seconds remain after
                // the send.
                openTimer();
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(time);
                            CarControlActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tishiyu = text;
                                    // This local offLine is true when setOrder sent the command.
                                    // On refusal the timer is closed and mIsStartCar is cleared,
                                    // so the button state is restored at once.
                                    boolean offLine = setOrder(order, time, characteristic);
                                    if (!offLine) {
                                        CarControlActivity.this.closeTimerAndCloseFlag();
                                    }
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
                b = true;
            }
        }
        return b;
    }

}

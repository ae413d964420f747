/*
 * Runs a remote air-conditioning screen for the stored car. It polls the server for climate
 * status, shows that status in the views, and sends control commands from buttons, wheel pickers
 * and picker dialogs. Two HttpResultCallBack instances parse each reply into a shared field and
 * post a message whose what is the reply code. messageCallBack then reads those fields to update
 * views, toasts and dialogs. Commands that need the ignition are deferred: startCar stores the
 * pressed button, and the status branch runs that action once acc reads "1". The want fields hold
 * the state a command expects, and setActuallySucc checks them against each polled state.
 */
package com.renvadex.activity.car;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.AirConditionerBean;
import com.renvadex.bean.AirConditionerCommandResultBean;
import com.renvadex.bean.CarBean;
import com.renvadex.bean.PublishBean;
import com.renvadex.bean.ResultBean;
import com.renvadex.dialog.AirConditionerDialog;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.DeviceUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.utils.VibrateHelp;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.CommonDialogAirCommand;

import java.util.Arrays;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * mCommonHandler, mCommonLoadDialog and checkResult come from BaseActivity, because they are used
 * here but not declared. The codes posted to mCommonHandler are handled in the messageCallBack
 * override.
 */
public class AirConditionerActivity extends BaseActivity {

    @BindView(R.id.btn_start_stop)
    ImageView btnStartStop;
    @BindView(R.id.btn_start_stop_tv)
    TextView btn_start_stop_tv;
    @BindView(R.id.iv_car)
    ImageView ivCar;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.fl_tv_temperature)
    TextView flTvTemperature;
    @BindView(R.id.fl_tv_wind_speed)
    TextView flTvWindSpeed;
    @BindView(R.id.picker_view_temperature)
    WheelView pickerViewTemperature;
    @BindView(R.id.picker_view_wind_speed)
    WheelView pickerViewWindSpeed;
    @BindView(R.id.btn_auto)
    LinearLayout btn_auto;
    @BindView(R.id.tv_inside_outside)
    TextView tv_inside_outside;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.zyjr_off_no_ll)
    LinearLayout zyjr_off_no_ll;
    @BindView(R.id.zytf_off_no_ll)
    LinearLayout zytf_off_no_ll;
    @BindView(R.id.img_zyjr)
    GifImageView img_zyjr;
    @BindView(R.id.img_zytf)
    GifImageView img_zytf;
    @BindView(R.id.iv_inside_outside)
    LinearLayout iv_inside_outside;
    /**
     * Choices for the set temperature, from 16 to 32. Every entry has two digits, so string order
     * matches numeric order, which the Arrays.binarySearch lookups in the status branch depend on.
     * Index 0, "16", is the default when no temperature is saved.
     */
    private String[] temperature = {"16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32",};
    /**
     * Fan levels 1 to 7 as single-digit strings, sorted for binarySearch. Index 6, "7", is the
     * default when no level is saved.
     */
    private String[] windSpeed = {"1", "2", "3", "4", "5", "6", "7"};
    /**
     * Values the last command expects. -1 means nothing is expected yet, and setActuallySucc
     * treats that as confirmed. startAir, stopAir, setLoop and setAUTO set them before sending,
     * and setActuallySucc overwrites all five with the polled state whenever its check passes.
     */
    private int tempWant = -1;
    private int fanWant = -1;
    private int airconWant = -1;
    private int autoStatusWant = -1;
    private int cycleStatusWant = -1;
    /**
     * Last values from a successful status reply, where aircon 1 means on. They stay 0 until the
     * first such reply, so before it the start/stop button takes the start path and setTemperature
     * and setWindSpeed send nothing.
     */
    private int aircon;
    private int temp;
    private int fan;
    private int cycleStatus;
    private int autoStatus;
    /**
     * Cached seat states. The status branch swaps a seat icon only when the polled value differs,
     * so a running animation is not reset on every poll. The click handler uses 0 to choose
     * between turning a seat function on and sending the seats-off command.
     */
    private int seatVentilation;
    private int seatHeating;

    /**
     * When true, initcharacteristic shows a toast instead of sending the start-car command.
     */
    private boolean offLine;
    /**
     * Start-car progress: 1 after the start command is sent and 2 after a successful start reply.
     * The status branch resets it to 0 when it calls startAir. The air is started only at 2 or
     * above, with click_btn_type 1 and aircon 0.
     */
    private int wantStartAir;
    /**
     * Ignition state from the last poll. Only "1" counts as on; null or any other value sends the
     * feature buttons through startCar.
     */
    private String acc;
    private CommonDialogAirCommand airCommonDialog;
    private AirConditionerBean airConditionerBean;
    private PublishBean publishBean;
    private AirConditionerCommandResultBean commandResultBean;
    /**
     * Tag of the last command whose blocking dialog waits for the polled state.
     * "OBD-AC-STATUS-SET" is replaced by the string "null" once aircon reads 1, and
     * "OBD-CLOSE-AC-FAN" lets an off state dismiss the dialog.
     */
    private String currentRequestCode;
    /**
     * 空调控制指令类型
     * 1-切换内循环   2-切换外循环   3-关闭空调
     * 4-开启空调 5-自动模式 6-温度
     * 7-风速	  8-座椅加热开启    9-座椅功能关闭（加热）
     * 10-座椅通风开启  11-座椅功能关闭（通风）
     *
     */
    private int type;
    /**
     * Frame animation taken from ivCar's background in startAnim. It is stopped only while
     * animStarting is true, and by then it has been assigned.
     */
    private AnimationDrawable animationDrawable;

    /**
     * True while a finger is down on the matching wheel. The status branch then skips
     * setCurrentItem, so a poll does not move the wheel under the user's finger.
     */
    private boolean isPickerTemperature = false;
    private boolean isPickerWindSpeed = false;


    /**
     * Stops the polling chain as well as doing the default back handling. onPause and onDestroy
     * remove the same runnable.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mCommonHandler.removeCallbacks(runnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCommonHandler.removeCallbacks(runnable);
    }

    /**
     * Restarts polling 2000 ms after the screen returns, because onPause removed every pending
     * post of runnable.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mCommonHandler.postDelayed(runnable,2000);
    }

    /**
     * Polling loop. Each run queries the status through httpResultCallBackAirStatus and posts
     * itself again 2000 ms later, so it keeps running until removeCallbacks(runnable) clears the
     * pending post.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            HttpApi.getInstance().queryAirConditionerStatus(httpResultCallBackAirStatus);
            mCommonHandler.postDelayed(this, 2000);
        }
    };




    /**
     * Closes the screen whichever button of mDeviceBindDialog is pressed.
     */
    private CommonDialog.OnClickCallBack mOnClickCallBack = new CommonDialog.OnClickCallBack() {
        @Override
        public void onClickCallBack(CommonDialog commonDialog, View v, String title, int index) {
            finish();
        }
    };

    /**
     * Binds views and shows only the optional controls the current car supports. It then shows the
     * loading dialog and sends one status query at once, before 2000 ms polling begins. The wheels
     * and the two dialogs are wired to setTemperature and setWindSpeed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_conditioner);
        ButterKnife.bind(this);

        initView();
        // Dialog built with the vehicle-stalled text; its callback finishes the activity.
        mDeviceBindDialog = new CommonDialog(this, AppUtils.getRes(R.string.dialog_vehicle_stalled),AppUtils.getRes(R.string.dialog_confirm), mOnClickCallBack);
        mCommonLoadDialog.show();
        HttpApi.getInstance().queryAirConditionerStatus(httpResultCallBackAirStatus);
        mCommonHandler.postDelayed(runnable, 2000);

        //温度选择
        pickerViewTemperature.setAdapter(new ArrayWheelAdapter<>(Arrays.asList(temperature)));
        pickerViewTemperature.setCyclic(false);
        pickerViewTemperature.setTextColorOut(getResources().getColor(R.color.txt_gray));
        pickerViewTemperature.setTextColorCenter(getResources().getColor(R.color.white));
        // Returning false leaves each event to the wheel, so scrolling still works; the listener
        // only tracks whether a finger is down.
        pickerViewTemperature.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        isPickerTemperature = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        isPickerTemperature = false;
                        break;
                }

                return false;
            }
        });
        //风速选择
        pickerViewWindSpeed.setAdapter(new ArrayWheelAdapter<>(Arrays.asList(windSpeed)));
        pickerViewWindSpeed.setCyclic(false);
        pickerViewWindSpeed.setTextColorOut(getResources().getColor(R.color.txt_gray));
        pickerViewWindSpeed.setTextColorCenter(getResources().getColor(R.color.white));
        pickerViewWindSpeed.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        isPickerWindSpeed = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        isPickerWindSpeed = false;
                        break;
                }

                return false;
            }
        });

        //初始化控件的显示
        showSeting();
        // Index 0 is "16". The wheel starts at the lowest temperature until a poll with the air on
        // moves it.
        pickerViewTemperature.setCurrentItem(0);
        pickerViewTemperature.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The wheel reports an index, which is mapped back to its string; for example,
                // index 8 gives "24". setTemperature sends it only when the air is on. Unlike the
                // dialog path, this choice is not saved to SPSettings.
                setTemperature(temperature[index]);
            }
        });
        // Index 6 is "7", the highest fan level.
        pickerViewWindSpeed.setCurrentItem(6);
        pickerViewWindSpeed.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                setWindSpeed(windSpeed[index]);
            }
        });

        btn_start_stop_tv.setText(AppUtils.getRes(R.string.turn_on_aircondition));


        airCommonDialog = new CommonDialogAirCommand(this);

        // The dialog opens on the saved temperature, or on "16" when none is saved. A pick is
        // saved first, so startAir uses it even when the air is off and setTemperature sends
        // nothing.
        airTemperatureDialog = new AirConditionerDialog(this,temperature,SPSettings.getString("KEY_SET_TEMPERATURE", temperature[0]));
        airTemperatureDialog.setClickListener(new AirConditionerDialog.ClickListener() {
            @Override
            public void onClickListener(String text) {
                SPSettings.put("KEY_SET_TEMPERATURE", text);
                setTemperature(text);
                flTvTemperature.setText(text);
            }
        });
        // Same flow for the fan level, defaulting to "7". The saved value becomes startAir's
        // fanWant.
        airWindSpeedDialog = new AirConditionerDialog(this,windSpeed,SPSettings.getString("KEY_SET_WIND_SPEED", windSpeed[6]));
        airWindSpeedDialog.setClickListener(new AirConditionerDialog.ClickListener() {
            @Override
            public void onClickListener(String text) {
                SPSettings.put("KEY_SET_WIND_SPEED", text);
                setWindSpeed(text);
                flTvWindSpeed.setText(text);
            }
        });
    }

    /**
     * Finds the saved car whose car number equals the stored "carNum" and shows the control for
     * each of its custom modules. "0101" shows auto, "0102" circulation, "0105" seat heating and
     * "0106" seat ventilation. Other ids are ignored, and nothing changes when the list is empty
     * or no car matches.
     */
    private void initView() {
        List<CarBean> detailsBeans = SPAccounts.getDataList("carall");
        if (detailsBeans.size() > 0) {
            for (int i = 0; i < detailsBeans.size(); i++) {
                List<CarBean.Device.CustomModules> customModules = detailsBeans.get(i).getDevice().getCustomModules();
                // The match uses the car number, not the device id that the commands use.
                String carId = SPAccounts.getString("carNum", "");
                String currentItemcarId = detailsBeans.get(i).getCarNumber();
                if(carId.equals(currentItemcarId)){
                    for (int j = 0; j < customModules.size(); j++) {
                        String modelId = customModules.get(j).getId();
                        switch (modelId) {
                            case "0101":
                                btn_auto.setVisibility(View.VISIBLE);
                                break;
                            case "0102":
                                iv_inside_outside.setVisibility(View.VISIBLE);
                                break;
                            case "0105":
                                zyjr_off_no_ll.setVisibility(View.VISIBLE);
                                break;
                            case "0106":
                                zytf_off_no_ll.setVisibility(View.VISIBLE);
                                break;
                            default:break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends only while the polled aircon is 1; otherwise the call does nothing. The command dialog
     * cannot be cancelled. It is dismissed by the type 6 success branch, by a rejected reply
     * (10086) or by the codes -1 to -3.
     */
    private void setTemperature(String temp) {
        if (aircon == 1) {
            this.type = 6;
            airCommonDialog.show(AppUtils.getRes(R.string.air_conditioner_msg1));
            airCommonDialog.setCancelable(false);
            airCommonDialog.setCanceledOnTouchOutside(false);
            currentRequestCode ="OBD-AC-STATUS-TEMP";
            HttpApi.getInstance().airConditionerSendCommand(httpResultCallBack, getDevId(), "OBD-AC-STATUS-TEMP", getObdType(), temp);
        }
    }

    /**
     * Same guard and dialog handling as setTemperature, using type 7 and the fan command.
     */
    private void setWindSpeed(String wind) {
        if (aircon == 1) {
            this.type = 7;
            airCommonDialog.show(AppUtils.getRes(R.string.air_conditioner_msg2));
            airCommonDialog.setCancelable(false);
            airCommonDialog.setCanceledOnTouchOutside(false);
            currentRequestCode ="OBD-AC-STATUS-FAN";
            HttpApi.getInstance().airConditionerSendCommand(httpResultCallBack, getDevId(), "OBD-AC-STATUS-FAN", getObdType(), wind + "");
        }
    }

    /**
     * 初始化控件显示
     */
    private void showSeting() {
        // The labels show the saved targets, not the car's state. The status branch calls this on
        // every poll while the air is off, and stopAir calls it before sending.
        flTvTemperature.setText(SPSettings.getString("KEY_SET_TEMPERATURE", temperature[0]));
        flTvWindSpeed.setText(SPSettings.getString("KEY_SET_WIND_SPEED", windSpeed[6]));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCommonHandler.removeCallbacks(runnable);
    }

    /**
     * Handles the codes posted by the two HTTP callbacks and reads the shared fields they filled.
     * 30049 is status, 30050 a command result and 10030 a start-car result. 2000, 2001 and -1 to
     * -3 are failures, and 10086 means checkResult rejected a reply.
     */
    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        ResultBean resultBean;
        switch (msg.what) {

            case 10030:
                // A successful start-car reply moves wantStartAir to 2, which lets the status
                // branch call startAir once acc is "1". When the start came from the air button,
                // the dialog stays up with a new message because startAir follows. For the other
                // buttons it closes.
                if (publishBean != null && "success".equals(publishBean.getStatus())) {
                    wantStartAir = 2;
                    if (click_btn_type == 1) {
                        airCommonDialog.show(AppUtils.getRes(R.string.air_conditioner_msg17));
                        airCommonDialog.setCancelable(false);
                        airCommonDialog.setCanceledOnTouchOutside(false);
                    } else {
                        airCommonDialog.dismiss();
                    }
                }
                break;
            case 30050: //指令返回
                // The toast depends on type, the last command sent, so it follows the newest
                // command. Only types 6 and 7 close the command dialog here. On failure the
                // server's message is shown instead.
                String status = commandResultBean.getStatus();
                String message = commandResultBean.getMessage();
                if (status.equals("success")) {
                    switch (type) {
                        case 1:
                            CommonDialog.showToast(AirConditionerActivity.this, true, AppUtils.getRes(R.string.air_conditioner_msg5));
                            break;
                        case 2:
                            CommonDialog.showToast(AirConditionerActivity.this, true, AppUtils.getRes(R.string.air_conditioner_msg6));
                            break;
                        case 3:
                            btn_start_stop_tv.setText(AppUtils.getRes(R.string.turn_on_aircondition));
                            btnStartStop.setImageResource(R.mipmap.air_conditioner_stop);
                            CommonDialog.showToast(AirConditionerActivity.this, true,AppUtils.getRes(R.string.air_conditioner_msg7));
                            break;
                        case 4:
                            // The switch-on toast and button change apply only when the last
                            // tagged request was the start command. The generic type 4 toast
                            // follows on every success.
                            if(currentRequestCode == "OBD-AC-STATUS-SET") {
                                CommonDialog.showToast(AirConditionerActivity.this, true, AppUtils.getRes(R.string.air_conditioner_msg8));
                                btn_start_stop_tv.setText(AppUtils.getRes(R.string.turn_off_aircondition));
                                btnStartStop.setImageResource(R.mipmap.air_conditioner_start);
                            }
                            CommonDialog.showToast(AirConditionerActivity.this, true, AppUtils.getRes(R.string.air_conditioner_msg9));
                            break;
                        case 5:
                            CommonDialog.showToast(AirConditionerActivity.this, true, AppUtils.getRes(R.string.air_conditioner_msg10));
                            break;
                        case 6:
                            airCommonDialog.dismiss();
                            CommonDialog.showToast(AirConditionerActivity.this, true, AppUtils.getRes(R.string.air_conditioner_msg11));
                            break;
                        case 7:
                            airCommonDialog.dismiss();
                            CommonDialog.showToast(AirConditionerActivity.this, true, AppUtils.getRes(R.string.air_conditioner_msg12));
                            break;
                        case 8:
                            CommonDialog.showToast(AirConditionerActivity.this, true, AppUtils.getRes(R.string.air_conditioner_msg13));
                            break;
                        case 9:
                            CommonDialog.showToast(AirConditionerActivity.this, true, AppUtils.getRes(R.string.air_conditioner_msg14));
                            break;
                        case 10:
                            CommonDialog.showToast(AirConditionerActivity.this, true, AppUtils.getRes(R.string.air_conditioner_msg15));
                            break;
                        case 11:
                            CommonDialog.showToast(AirConditionerActivity.this, true, AppUtils.getRes(R.string.air_conditioner_msg16));
                            break;
                    }
                } else {
                    CommonDialog.showToast(AirConditionerActivity.this, false, message);
                }
                break;
            case 30049: //查询指令
                mCommonLoadDialog.dismiss();
                if (airConditionerBean.getStatus().equals("success")) {
                    tvTemperature.setText(airConditionerBean.getObj().getSensorTemperature() + "");
                    this.aircon = airConditionerBean.getObj().getAircon();
                    this.temp = airConditionerBean.getObj().getTemperature();
                    this.fan = airConditionerBean.getObj().getWindforce();
                    this.cycleStatus = airConditionerBean.getObj().getCycleStatus();
                    this.autoStatus = airConditionerBean.getObj().getAutoStatus();
                    this.acc = airConditionerBean.getObj().getAcc();

                    Log.e("air", "aircon=" + aircon + ",temp=" + temp + ",fan=" + fan+",acc="+acc);
                    // An icon is replaced only on a change: 1 loads the animated drawable, and any
                    // other value loads the still icon.
                    if (seatHeating != airConditionerBean.getObj().getSeatHeating()) { //座椅加热
                        seatHeating = airConditionerBean.getObj().getSeatHeating();
                        if (seatHeating == 1) {
                            img_zyjr.setImageResource(R.drawable.zyjr_animation);
                        } else {
                            img_zyjr.setImageDrawable(getResources().getDrawable(R.drawable.zyjr_icon));
                        }
                    }

                    if (seatVentilation != airConditionerBean.getObj().getSeatVentilation()) {//座椅通风
                        seatVentilation = airConditionerBean.getObj().getSeatVentilation();
                        if (seatVentilation == 1) {
                            img_zytf.setImageResource(R.drawable.zytf_animation);
                        } else {
                            img_zytf.setImageDrawable(getResources().getDrawable(R.drawable.zytf_icon));
                        }

                    }
                    // click_btn_type is the button pressed while the ignition was off (set in
                    // startCar). Once acc reports "1", that action runs here: 1 start air, 2 loop,
                    // 3 auto, 4 ventilation, 5 heating. click_btn_type is reset after actions
                    // 2 to 5 are sent, so each of them is sent once.
                    if("1".equals(acc)){
                        if(click_btn_type == 1){

                            // wantStartAir reaches 2 only after the start reply. It is reset at
                            // once, so the next poll does not start the air again before aircon
                            // turns 1.
                            if(wantStartAir>=2&&aircon==0) {
                                wantStartAir = 0;
                                airCommonDialog.show(AppUtils.getRes(R.string.air_conditioner_msg3));
                                startAir();
                            }

                        }else if(click_btn_type == 2){
                        setLoop();
                        }else if(click_btn_type == 3){
                        setAUTO();
                        }else if(click_btn_type == 4){
                        setZytf();
                        }else if(click_btn_type == 5){
                        setZyjr();
                        }
                        if(click_btn_type > 1){
                            click_btn_type = -1;
                        }
                    }

                    // While the air is on, the labels and wheels follow the polled targets, and
                    // the pending start dialog closes if the start tag is set.
                    if (aircon == 1) {
                        //开
                        startAnim(true);
                        if(currentRequestCode == "OBD-AC-STATUS-SET")
                        {
                            airCommonDialog.dismiss();
                            currentRequestCode = "null";
                        }
                        // Maps the polled temperature to its wheel index; for example, temp 24 is
                        // index 8 of "16" to "32".
                        if (temp >= 16 && temp <= 32) {
                            flTvTemperature.setText("" + temp);
                            if(!isPickerTemperature)
                            pickerViewTemperature.setCurrentItem(Arrays.binarySearch(temperature, "" + temp));
                        }
                        // Maps the fan level the same way; for example, fan 3 is index 2 of
                        // windSpeed.
                        if (fan >= 0 && fan <= 7) {
                            Log.e("air", "设置风力为=" + Arrays.binarySearch(windSpeed, ""+fan) + ",fan=" + fan);
                            if(!isPickerWindSpeed)
                            pickerViewWindSpeed.setCurrentItem(Arrays.binarySearch(windSpeed, "" + fan));
                            flTvWindSpeed.setText(""+fan);
                        }

                        btn_start_stop_tv.setText(AppUtils.getRes(R.string.turn_off_aircondition));
                        btnStartStop.setImageResource(R.mipmap.air_conditioner_start);
                    } else {
                        //关
                        startAnim(false);
                        // An off state dismisses only the close command's dialog, and the labels
                        // return to the saved targets.
                        if(currentRequestCode == "OBD-CLOSE-AC-FAN")
                            airCommonDialog.dismiss();
                        showSeting();
                        btn_start_stop_tv.setText(AppUtils.getRes(R.string.turn_on_aircondition));
                        btnStartStop.setImageResource(R.mipmap.air_conditioner_stop);
                    }
                    // 1 means outside circulation and any other value inside. This matches
                    // setLoop, which sends "00" when the value is 1 and "01" otherwise.
                    if(cycleStatus==1){
                        tv_inside_outside.setText(AppUtils.getRes(R.string.outside_loop));
                    }else{
                        tv_inside_outside.setText(AppUtils.getRes(R.string.inner_loop));
                    }
                    // The result is unused. The call is kept for its side effect: it refreshes all
                    // want fields once the polled state matches the last command.
                    if(setActuallySucc()){
                    }

                } else {
                    // A non-success status leaves every cached field unchanged, so the views keep
                    // the last good state.
                    CommonDialog.showToast(AirConditionerActivity.this, true, AppUtils.getRes(R.string.air_conditioner_msg4));
                }
                break;
            // Network failure reported by the status callback's -1 code.
            case 2000:
                mCommonLoadDialog.dismiss();

                CommonDialog.showToast(AirConditionerActivity.this, false, AppUtils.getRes(R.string.net_null));
                break;
            // These codes only close the command dialog. -3 comes from a start reply that Gson
            // could not parse, and -2 from a status reply containing HTML.
            case -3:
            case -2:
            case -1:

                airCommonDialog.dismiss();

                break;

            // Server-side failure. It shows the reply's message, or the generic network text when
            // VerifyUtils.isNull reports the message empty.
            case 2001:

                mCommonLoadDialog.dismiss();

                resultBean = (ResultBean) msg.obj;

                String str = resultBean.getMessage();

                if (!VerifyUtils.isNull(str)) {

                    CommonDialog.showToast(AirConditionerActivity.this, false, str);

                } else
                    CommonDialog.showToast(AirConditionerActivity.this, false, AppUtils.getRes(R.string.net_null));

                break;
            // Posted when checkResult rejects a command reply. It falls through to default, which
            // only breaks.
            case 10086:
                Log.e("dialog", "10086 dismiss");
                airCommonDialog.dismiss();
            default:
                break;
        }
    }

    /**
     * Checks whether the polled state matches what the last command type expected. Types 1–2
     * compare cycleStatus, 3–4 aircon, 5 autoStatus, 6 temp and 7 fan; a want of -1 and types 8–11
     * always pass. On a pass, all five want fields take the current state. For example, stopAir
     * sets airconWant 0 with type 3, so a poll still at aircon 1 returns false, and a later poll
     * with aircon 0 returns true and copies the new state.
     */
    private boolean setActuallySucc() {
        boolean result = true;
        switch (type) {
            case 1:
            case 2:
                if (cycleStatusWant == -1)
                    result = true;
                else if (cycleStatus != cycleStatusWant) {
                    result = false;
                } else
                    result = true;
                break;
            case 3:
            case 4:
                if (airconWant == -1)
                    result = true;
                else if (aircon != airconWant) {
                    result = false;
                } else
                    result = true;
                break;
            case 5:
                if (autoStatusWant == -1)
                    result = true;
                else if (autoStatus != autoStatusWant) {
                    result = false;
                } else
                    result = true;
                break;
            case 6:
                if (tempWant == -1)
                    result = true;
                else if (temp != tempWant) {
                    result = false;
                } else
                    result = true;
                break;
            case 7:
                if (fanWant == -1)
                    result = true;
                else if (fan != fanWant) {
                    result = false;
                } else
                    result = true;
                break;
        }
        if(result){
            tempWant = temp;
            fanWant = fan;
            airconWant = aircon;
            autoStatusWant = autoStatus;
            cycleStatusWant = cycleStatus;
        }
        return result;
    }

    boolean operatingend = false;

    /**
     * Closes the screen on a leftward swipe anywhere. The finger must travel more than 220 px left
     * with less than 300 px of vertical drift either way. For example, down at (600, 500) and up
     * at (350, 560) gives 250 > 220 and 60 < 300, so finish runs and the UP is consumed instead of
     * being passed to the views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x1 = ev.getX();
                y1 = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // 当手指离开的时候
                x2 = ev.getX();
                y2 = ev.getY();
                if (x1 - x2 > 220 && y1 - y2 < 300 && y2 - y1 < 300) {
                    finish();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private float x1;
    private float y1;
    private float x2;
    private float y2;



    private AirConditionerDialog airTemperatureDialog, airWindSpeedDialog;

    /**
     * Buttons that need the ignition (circulation, auto, and turning a seat function on) check acc
     * first. When it is not "1", they pass their code to startCar and return, and the status
     * branch runs the action later. The two label taps open the picker dialogs.
     */
    @OnClick({R.id.iv_carControl,R.id.iv_inside_outside,R.id.zyjr_off_no_ll, R.id.btn_start_stop,
            R.id.btn_auto, R.id.zytf_off_no_ll, R.id.fl_tv_temperature,R.id.fl_tv_wind_speed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_carControl:
                finish();
                break;
                case R.id.iv_inside_outside:  //内、外循环
                    if(!"1".equals(acc)){
                        startCar(2);
                        return;
                    }
                    setLoop();
                    break;
            case R.id.zyjr_off_no_ll: //座椅加热

                if(seatHeating == 0) {
                    if(!"1".equals(acc)){
                        startCar(5);
                        return;
                    }
                    setZyjr();
                    }else {
                    // Turning a seat function off skips the ignition check and uses type 9.
                    // Ventilation sends the same off command with type 11.
                    type = 9;
                    mCommonLoadDialog.show(AppUtils.getRes(R.string.air_conditioner_msg18));
                    HttpApi.getInstance().airConditionerSendCommand(httpResultCallBack, getDevId(), "OBD-AC-STATUS-SEATS FUNCTIONS OFF", getObdType(), "");
                }

                break;

            case R.id.btn_start_stop: //空调开关机控制（启动整车）
                // The choice follows the last polled aircon, which is 0 before the first
                // successful poll.
                if (aircon == 1) {
                    stopAir(); //开机状态关闭
                } else {
                    startAirCar();//关机状态开启
                }

                break;

            case R.id.btn_auto: //自动模式 (启动整车)
                if(!"1".equals(acc)){
                    startCar(3);
                    return;
                }
                setAUTO();
                break;

            case R.id.zytf_off_no_ll: //座椅通风
                if(seatVentilation == 0){
                    if(!"1".equals(acc)){
                    startCar(4);
                    return;
                }
                    setZytf();

                }else{
                    type = 11;
                    mCommonLoadDialog.show(AppUtils.getRes(R.string.air_conditioner_msg19));
                    HttpApi.getInstance().airConditionerSendCommand(httpResultCallBack, getDevId(), "OBD-AC-STATUS-SEATS FUNCTIONS OFF", getObdType(), "");
                }
                break;

            case R.id.fl_tv_temperature://设置温度
                airTemperatureDialog.show();
                break;
            case R.id.fl_tv_wind_speed://设置风速
                airWindSpeedDialog.setTitle(AppUtils.getRes(R.string.air_conditioner_msg20)).show();
                break;
        }
    }

    /**
     * Expects aircon 0 and tags the request, so the status branch can close the dialog once the
     * car reports off. A type 3 success also resets the button.
     */
    private void stopAir() {//关空调
        this.airconWant = 0;
        this.type = 3;
        showSeting();
        airCommonDialog.show(AppUtils.getRes(R.string.air_conditioner_msg21));
        airCommonDialog.setCancelable(false);
        airCommonDialog.setCanceledOnTouchOutside(false);
        currentRequestCode = "OBD-CLOSE-AC-FAN";
        HttpApi.getInstance().airConditionerSendCommand(httpResultCallBack, getDevId(), "OBD-CLOSE-AC-FAN", getObdType(), "");
    }

    /**
     * Reads the saved targets into tempWant and fanWant and sends everything in one
     * "OBD-AC-STATUS-SET" command. The order is power "01", then auto and circulation from the
     * polled state as "01" or "00", then temperature and fan. For example, autoStatus 0,
     * cycleStatus 1 and saved "24" and "7" give "01,00,01,24,7".
     */
    private void startAir() { //开空调
        this.airconWant = 1;
        this.tempWant = Integer.parseInt(SPSettings.getString("KEY_SET_TEMPERATURE", temperature[0]));
        this.fanWant = Integer.parseInt(SPSettings.getString("KEY_SET_WIND_SPEED", windSpeed[6]));
        this.type = 4;
        isStart = true;
        airCommonDialog.show(AppUtils.getRes(R.string.air_conditioner_msg22));
        airCommonDialog.setCancelable(false);
        airCommonDialog.setCanceledOnTouchOutside(false);
        currentRequestCode = "OBD-AC-STATUS-SET";
        HttpApi.getInstance().airConditionerSendCommand(httpResultCallBack, getDevId(), "OBD-AC-STATUS-SET", getObdType(), "01," + (autoStatus==1?"01,":"00,") + (cycleStatus==1?"01,":"00,") + tempWant + "," + fanWant);
    }

    private boolean animStarting = false;


    /**
     * animStarting turns repeated polls with the same state into no-ops, so the animation starts
     * or stops only on a change. The cast requires the air_conditioner_car background to be an
     * AnimationDrawable.
     */
    private void startAnim(boolean start) { //切换空调开关动画
        if (!start && animStarting) {
            Log.e("air", "关闭动画");
            animationDrawable.stop();
            animStarting = false;
            ivCar.setBackgroundResource(R.drawable.air_conditioner_close);
        } else if (start && !animStarting) {
            Log.e("air", "开启动画");
            animStarting = true;
            ivCar.setBackgroundResource(R.drawable.air_conditioner_car);
            animationDrawable = (AnimationDrawable) ivCar.getBackground();
            animationDrawable.start();
        }
    }

    /**
     * Receives replies to the control commands and the start-car command. If checkResult rejects a
     * reply, 10086 is posted so the command dialog closes. Otherwise the body is parsed into
     * publishBean, commandResultBean or airConditionerBean, and the code is posted for
     * messageCallBack to read. Other codes are ignored.
     */
    private OkHttpWrapper.HttpResultCallBack httpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {

        @Override
        public void httpResultCallBack(int i, String result, int mark) {


            if (!checkResult(i, result)) {

                mCommonHandler.sendEmptyMessage(10086);
                return;

            }

            switch (i) {

                case 10030:
                    try {
                        publishBean = new Gson().fromJson(result, PublishBean.class);
                        mCommonHandler.sendEmptyMessage(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mCommonHandler.sendEmptyMessage(-3);
                    }
                    break;
                case 30050: //指令返回
                    commandResultBean = GsonUtils.jsonToBeanDirect(result, AirConditionerCommandResultBean.class);
                    mCommonHandler.sendEmptyMessage(i);
                    break;
                case 30049: //查询指令
                    airConditionerBean = GsonUtils.jsonToBeanDirect(result, AirConditionerBean.class);
                    mCommonHandler.sendEmptyMessage(i);
                    break;
            }
        }
    };

    /**
     * Device id stored under "carDId", or an empty string when none is stored. addCar stops the
     * start path in that case.
     */
    private String getDevId() {
        return SPAccounts.getString("carDId", "");
    }

    private String getObdType() {
        return SPAccounts.getString("obdType", "");
    }

    /**
     * Receives each status poll. Error codes -1 and -3 become 2000 and 2001. A 30049 reply is
     * parsed in full and posted as 30049 only when its status is "success"; otherwise it is posted
     * as -2 (HTML) or 2001.
     */
    private OkHttpWrapper.HttpResultCallBack httpResultCallBackAirStatus = new OkHttpWrapper.HttpResultCallBack() {

        @Override
        public void httpResultCallBack(int i, String result, int mark) {
            mCommonLoadDialog.dismiss();
            ResultBean resultBean = GsonUtils.jsonToResultBean(result);
            switch (i) {

                case -1:
                    mCommonHandler.obtainMessage(2000, resultBean).sendToTarget();
                    break;

                case -3:
                    mCommonHandler.obtainMessage(2001, resultBean).sendToTarget();

                    break;

                case 30049:
                    if (resultBean != null && resultBean.getMessage() != null) {

                        // A message containing either credential-error phrase is replaced by a
                        // fixed wording before it is shown.
                        if (resultBean.getMessage().contains("用户或密码不正确")) {

                            resultBean.setMessage("用户名或密码不正确");

                        }
                        if (resultBean.getMessage().contains("安全密码不正确")) {

                            resultBean.setMessage("安全密码不正确");

                        }
                    }
                    // An HTML body is treated as an error page and only closes the command dialog,
                    // through -2.
                    if (result.indexOf("<html>") != -1) {

                        mCommonHandler.obtainMessage(-2, resultBean).sendToTarget();

                    } else if (!"success".equals(resultBean.getStatus())) {

                        mCommonHandler.obtainMessage(2001, resultBean).sendToTarget();

                    } else {
                        airConditionerBean = GsonUtils.jsonToBeanDirect(result, AirConditionerBean.class);
                        mCommonHandler.sendEmptyMessage(i);
                    }

                    break;

            }

        }

    };

    private boolean isStart;


    /**
     * Button waiting for the ignition: -1 means none, 1 air on, 2 circulation, 3 auto, 4
     * ventilation and 5 heating.
     */
    private int click_btn_type = -1;
    private CommonDialog mDeviceBindDialog;
    /**
     * Turns the air on from the off state. It stops when no car is stored. Otherwise it calls
     * startAir at once if the ignition is on, or asks to start the car with button code 1.
     */
    private void startAirCar() {
        if(addCar())
            return;
        // Returns without any message until a status reply with a non-null obj has been received,
        // and while the polled state reports the vehicle offline.
        if (airConditionerBean == null || airConditionerBean.getObj() == null || airConditionerBean.getObj().getOnline() == 0)
        {
            return;
        }
        if("1".equals(acc)){
            startAir();
        } else{
            startCar(1);
        }
    }

    /**
     * Only stores the pending button and asks for confirmation, with a 150 ms vibration. Nothing
     * is sent until the confirm callback runs initcharacteristic.
     */
    private void startCar(int btn) { //启动整车方法
        click_btn_type = btn;
        VibrateHelp.vSimple(this,150);
        startCarType = SPAccounts.getString("obdType", "");
        CommonDialog dialog = new CommonDialog(
                this,
                AppUtils.getRes(R.string.air_conditioner_msg23),
                AppUtils.getRes( R.string.cancel),
                AppUtils.getRes( R.string.confirm),
                mOnClickCallBackStartCar);
        orderType = 7;
        dialog.show();
    }

    /**
     * Only the right-hand confirm button sends the start command; other buttons do nothing here.
     */
    private CommonDialog.OnClickCallBack mOnClickCallBackStartCar = new CommonDialog.OnClickCallBack() {
        @Override
        public void onClickCallBack(CommonDialog commonDialog, View v, String title, int index) {
            if (v.getId() == R.id.bt_hintRight) {
                initcharacteristic(1000, 0, AppUtils.getRes(R.string.air_conditioner_msg25));
            }
        }
    };
    /**
     * 判断是否已经添加车辆，如果没有添加车辆，显示提示，并返回true，否则返回false
     */
    private boolean addCar() {
        boolean is = false;
        if (VerifyUtils.isNull(SPAccounts.getString("carDId", ""))) {
            CommonDialog.showToast(AirConditionerActivity.this, true, AppUtils.getRes(R.string.air_conditioner_msg24));
            return true;
        }
        return is;
    }

    private String startCarType;
    private int orderType = 0;


    /**
     * Sends the start-car command with the device id, the OBD type and DeviceUtils.getIMEI's
     * value. It then shows a non-cancellable dialog and sets wantStartAir to 1; the reply arrives
     * through httpResultCallBack. When offLine is true, only a toast is shown and nothing is sent.
     */
    private boolean initcharacteristic(int isRelevanceSend, int type, String actionName) {
        boolean isBind = false;

        if (offLine) {
            CommonDialog.showToast(AirConditionerActivity.this, true, AppUtils.getRes(R.string.air_conditioner_msg26));
        } else {
            HttpApi.getInstance().sendCommand(httpResultCallBack, SPAccounts.getString("carDId", ""), SPAccounts.getString("obdType", ""), "OBD-START-CAR", 1, DeviceUtils.getIMEI(AirConditionerActivity.this));
            Log.e("空调","aaaaaaaaaaaaa=打开空调：getDevId()="+getDevId()+",getObdType()="+getObdType()+",KEY_OBD_TYPE="+ SPAccounts.getString("obdType", "")+",KEY_CAR_DID="+SPAccounts.getString("carDId", ""));
            airCommonDialog.show(AppUtils.getRes(R.string.air_conditioner_msg27));
            currentRequestCode = "OBD-START-CAR";
            airCommonDialog.setCancelable(false);
            airCommonDialog.setCanceledOnTouchOutside(false);
            wantStartAir = 1;
        }
        return isBind;
    }

    /**
     * Toggles circulation from the last polled cycleStatus. From 1 (outside) it sends "00" with
     * type 1 and expects 0; otherwise it sends "01" with type 2 and expects 1. The label changes
     * only when a later poll reports the new state.
     */
    private void setLoop() {

        if (cycleStatus==1)//原先外循环
        {
            this.type = 1;
            cycleStatusWant = 0;
            mCommonLoadDialog.show(AppUtils.getRes(R.string.air_conditioner_msg28));
            HttpApi.getInstance().airConditionerSendCommand(httpResultCallBack, getDevId(), "OBD-AC-STATUS-LOOP", getObdType(), "00");
        }
        else {//原先内循环
            cycleStatusWant = 1;
            this.type = 2;
            mCommonLoadDialog.show(AppUtils.getRes(R.string.air_conditioner_msg29));
            HttpApi.getInstance().airConditionerSendCommand(httpResultCallBack, getDevId(), "OBD-AC-STATUS-LOOP", getObdType(), "01");
        }
        mCommonLoadDialog.show();
    }

    /**
     * Only turns auto mode on. When autoStatus is already 1, it shows a message and sends nothing.
     */
    private void setAUTO() {
            if(autoStatus==0){//未设置自动模式
                autoStatusWant = 1;
                type = 5;
                mCommonLoadDialog.show(AppUtils.getRes(R.string.air_conditioner_msg30));
                HttpApi.getInstance().airConditionerSendCommand(httpResultCallBack, getDevId(), "OBD-AC-STATUS-OPEN AUTO", getObdType(), "");
            }else{//已设置自动模式
                mCommonLoadDialog.show(AppUtils.getRes(R.string.air_conditioner_msg31));
            }

        mCommonLoadDialog.show();
    }

    /**
     * Turns seat ventilation on with type 10. The icon changes only when a later poll reports
     * seatVentilation 1.
     */
    private void setZytf() {
        this.type = 10;
        mCommonLoadDialog.show(AppUtils.getRes(R.string.air_conditioner_msg32));
        HttpApi.getInstance().airConditionerSendCommand(httpResultCallBack, getDevId(), "OBD-AC-STATUS-SEATS VENTILATION ON", getObdType(), "");
    }

    /**
     * Turns seat heating on with type 8. The icon changes only when a later poll reports
     * seatHeating 1.
     */
    private void setZyjr() {
        this.type = 8;
        mCommonLoadDialog.show(AppUtils.getRes(R.string.air_conditioner_msg33));
        HttpApi.getInstance().airConditionerSendCommand(httpResultCallBack, getDevId(), "OBD-AC-STATUS-SEATS HEATING ON", getObdType(), "");
    }

}

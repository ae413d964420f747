/*
 * Shows the signed-in user's profile screen. It first fills the header image, nickname, phone,
 * plate and days since binding from SPAccounts, then asks the server for fresher data. Every
 * response goes to mHttpResultCallBack, which parses it, keeps the result in a field and sends the
 * tag to mCommonHandler; messageCallBack then updates the views from that field. onClick sends
 * each row to its screen, and several rows first check FunctionJurisdictionUtils or a bound device
 * id stored as "carDId". init must run before loadData, because loadData writes into the views
 * that init looks up.
 */
package com.renvadex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.renvadex.activity.car.AddCarActivity;
import com.renvadex.activity.car.MyCarActivity;
import com.renvadex.activity.clue.ClueAttestationActivity;
import com.renvadex.activity.main.WebActivity;
import com.renvadex.activity.my.AboutActivity;
import com.renvadex.activity.my.DeliveryAddressActivity;
import com.renvadex.activity.my.IntegralTaskActivity;
import com.renvadex.activity.my.MsgCenterActivity;
import com.renvadex.activity.my.MultilingualSetActivity;
import com.renvadex.activity.my.PersonalInfoActivity;
import com.renvadex.activity.my.RemindSettingActivity;
import com.renvadex.activity.navigation.OfflineMapActivity;
import com.renvadex.activity.recharge.RechargeActivity;
import com.renvadex.activity.recharge.RechargeBigNewActivity;
import com.renvadex.activity.safesetup.SafeSetUpActivity;
import com.renvadex.base.BaseActivity;
import com.renvadex.base.BaseApplication;
import com.renvadex.bean.BlockFunctionBean;
import com.renvadex.bean.PersonalInfoBean;
import com.renvadex.bean.QueryAppCustomInfoBean;
import com.renvadex.bean.RateofFlowBean;
import com.renvadex.bean.RechargeBigNewBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.FunctionJurisdictionUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.ControlShareDialog;
import com.renvadex.widget.PositionShareDialog;
import com.renvadex.widget.RoundProgressBar;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 我
 */

public class MyFragment extends BaseActivity implements View.OnClickListener, ControlShareDialog.DialogCallback {
    /**
     * Its view tag holds the last avatar URL that was loaded, so loadData can skip loading the
     * same image again on every resume.
     */
    private ImageView iv_header;

    private TextView tv_nickName;
    private TextView tv_clubStatus;
    private TextView tv_car_num;
    private RoundProgressBar mRoundProgressBar2;
    private TextView tv_end_ll_time;
    private TextView tv_sy_liaoliang;
    private ImageView mImag;
    private CommonDialog mDeviceBindDialog;
    private PositionShareDialog mPositionShareDialog;
    private ControlShareDialog shareDialog;
    private CommonDialog mExitHintDialog;
    /**
     * Set by ControlShareDialog through callBack and saved to SPAccounts under
     * "control_share_count".
     */
    private int mShareRecordCount;
    /**
     * Filled from the tag 20035 response; messageCallBack splits its card-function string into
     * cardFunctionChars.
     */
    private BlockFunctionBean.ObjBean objBean;
    private TextView tv_louliang;
    private TextView tv_accompany_day;
    private String device_id;
    /**
     * One single-character string per character of the card-function string, e.g. "101" becomes
     * {"1", "0", "1"}.
     */
    private String[] cardFunctionChars;
    private TextView tv_carNum;
    private String mBondDeviceid;
    private TextView tv_cellPhone;
    /**
     * Kept between calls to getDifferentTime: when parsing fails, the value from the previous call
     * is returned, or 0 on the first call.
     */
    private long diff_date;
    /**
     * Latest recharge object from the tag 20034 response; when it is null, messageCallBack shows
     * "--" for both the due date and the remaining days.
     */
    private RechargeBigNewBean.ObjBean obj;
    RechargeBigNewActivity rechargeBigNewActivity;
    /**
     * SIM number taken from obj and passed to RechargeActivity as "simNo"; it stays null until a
     * tag 20034 response with a non-null obj has been handled.
     */
    String carId;
    private Button btn_renew;
    private ImageView my_turn_left;
    /**
     * Set from the tag 20181210 response; reset to null when that response has no obj, and left
     * unchanged when the whole bean fails to parse.
     */
    private QueryAppCustomInfoBean.ObjBean.AppCustomBean appCustom;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my);
        // init calls findViewById, so it has to run after setContentView has inflated the layout.
        init();
    }

    /**
     * Empty override, so any focus-change handling in BaseActivity is skipped for this screen.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }


    @Override
    public void callBack(int size) {
        // The count reported by the share dialog is kept in memory and also saved, so it lasts
        // beyond this activity.
        mShareRecordCount = size;
        SPAccounts.put("control_share_count", mShareRecordCount);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so values changed in SPAccounts while the user was
        // elsewhere are shown again.
        loadData(); //加载全局信息
        // Keyed by the bound device id and sent only while one is stored; the response goes to the
        // same mHttpResultCallBack.
        if (!VerifyUtils.isNull(SPAccounts.getString("carDId", ""))) {
            HttpApi.getInstance().RateOfFlowInformation(mHttpResultCallBack, SPAccounts.getString("carDId", ""));
        }
    }

    /**
     * Touch position of the last ACTION_DOWN (x1, y1) and the last ACTION_UP (x2, y2), used to
     * detect a right swipe.
     */
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;

    /**
     * A right swipe closes the screen before any child view sees the up event. Example: down at
     * (100, 500) and up at (400, 550) gives dx 300 > 220 and dy 50, inside ±300, so finish() runs
     * and the event is consumed. Up at (400, 900) gives dy 400, so the event is dispatched as
     * usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = event.getX();
            y1 = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            x2 = event.getX();
            y2 = event.getY();

            if (x2 - x1 > 220) {

                // Only the vertical bound adds anything here; the dx test repeats the outer check.
                if (x2 - x1 > 220 && y1 - y2 < 300 && y2 - y1 < 300) {
                    finish();
                    return true;

                }
            }

        }
        // Every other event, including moves and short or diagonal swipes, takes the normal
        // dispatch path.
        return super.dispatchTouchEvent(event);
    }


    @Override
    protected void onDestroy() {
        // The share dialog is closed and its reference cleared before the activity is torn down.
        if (shareDialog != null) {
            shareDialog.close();
            shareDialog = null;
        }
        super.onDestroy();
    }

    public void init() {
        setTitle(R.string.my_fragment_title);
        tv_accompany_day = (TextView)findViewById(R.id.tv_accompany_day);
        // Both CommonDialogs share mOnClickCallBack, which tells them apart by object identity, so
        // each must stay a separate instance.
        mDeviceBindDialog = new CommonDialog(this, AppUtils.getRes(R.string.dialog_have_not_addcar), AppUtils.getRes(R.string.dialog_N), AppUtils.getRes(R.string.dialog_Y), mOnClickCallBack);
        mPositionShareDialog = new PositionShareDialog(this);
        shareDialog = new ControlShareDialog(this, this);
        mExitHintDialog = new CommonDialog(this, AppUtils.getRes(R.string.dialog_exit_or_not), AppUtils.getRes(R.string.dialog_N), AppUtils.getRes(R.string.dialog_Y), mOnClickCallBack);
        my_turn_left = (ImageView) findViewById(R.id.my_turn_left);
        iv_header = (ImageView) findViewById(R.id.iv_header);
        tv_nickName = (TextView) findViewById(R.id.tv_nickName);
        tv_cellPhone = (TextView) findViewById(R.id.tv_cellPhone);
        tv_clubStatus = (TextView) findViewById(R.id.tv_clubStatus);
        tv_carNum = (TextView) findViewById(R.id.tv_carNum);
        mRoundProgressBar2 = (RoundProgressBar)findViewById(R.id.roundProgressBar2);
        tv_end_ll_time = (TextView)findViewById(R.id.tv_end_ll_time);
        tv_sy_liaoliang = (TextView)findViewById(R.id.tv_sy_liaoliang);
        tv_louliang = (TextView)findViewById(R.id.tv_louliang);
        mImag = (ImageView) findViewById(R.id.img_signal);
        // The signal icon is always hidden on this screen.
        mImag.setVisibility(View.GONE);
        btn_renew = (Button) findViewById(R.id.btn_renew);
        // The renew button gets its listener through a second lookup of the same id that btn_renew
        // was assigned from.
        findViewById(R.id.btn_renew).setOnClickListener(this);
        tv_clubStatus.setOnClickListener(this);
        findViewById(R.id.rl_flow).setOnClickListener(this);
        findViewById(R.id.ll_userInfo).setOnClickListener(this);
        findViewById(R.id.rl_myCar).setOnClickListener(this);
        findViewById(R.id.rl_integralTask).setOnClickListener(this);
        findViewById(R.id.rl_orderManager).setOnClickListener(this);
        findViewById(R.id.rl_remind_setting).setOnClickListener(this);
        findViewById(R.id.rl_msgCenter).setOnClickListener(this);
        findViewById(R.id.rl_address).setOnClickListener(this);
        findViewById(R.id.rl_sageSetting).setOnClickListener(this);
        findViewById(R.id.rl_offMap).setOnClickListener(this);
        findViewById(R.id.rl_about).setOnClickListener(this);
        findViewById(R.id.rl_exit).setOnClickListener(this);
        findViewById(R.id.rl_helpcenter).setOnClickListener(this);
        findViewById(R.id.rl_title).setOnClickListener(this);
        findViewById(R.id.rl_MultilingualSet).setOnClickListener(this);
        tv_car_num = (TextView) findViewById(R.id.tv_car_num);
        my_turn_left.setOnClickListener(this);

    }

    private void loadData() {
        // Avatar URL is a fixed base joined by File.separator (a forward slash on Android) to the
        // path stored under "header"; with no stored path it ends in the separator.
        String url = "https://app.example/android" + File.separator + SPAccounts.getString("header", "");
        // The image is reloaded only when the URL differs from the one kept in the view tag; the
        // default header image is shown while loading and on error.
        if (!url.equals(iv_header.getTag())) {
            Picasso.with(this)
                    .load(url)
                    .error(R.mipmap.ic_default_header)
                    .placeholder(R.mipmap.ic_default_header)
                    .into(iv_header);
            iv_header.setTag(url);
        }

        String nickName = SPAccounts.getString("nickName", "");
        // A missing nickname or phone number is shown as "---", while a missing plate is shown as
        // empty text.
        if (VerifyUtils.isNull(nickName)) {
            nickName = "---";
        }

        String cellPhone = SPAccounts.getString("cellPhone", "");
        if (VerifyUtils.isNull(cellPhone)) {
            cellPhone = "---";
        }
        String carNum = SPAccounts.getString("carNum", "");
        if (VerifyUtils.isNull(carNum)) {
            carNum = "";
        }

        // Days since binding from getDifferentTime, followed by the localized day unit.
        tv_accompany_day.setText(getDifferentTime() + " " + AppUtils.getRes(R.string.str_day));
        tv_nickName.setText(nickName);
        tv_cellPhone.setText(cellPhone);
        tv_car_num.setText(carNum);
        tv_car_num.invalidate();
        // Both requests report back through mHttpResultCallBack, so their results only reach the
        // views after messageCallBack runs.
        HttpApi.getInstance().getPersonalInfo(mHttpResultCallBack);
        HttpApi.getInstance().queryAppCustomInfo(mHttpResultCallBack);
    }

    /**
     * Only the right button does anything: it opens AddCarActivity for the device-binding dialog
     * or logs out for the exit dialog. The left button does nothing here.
     */
    private CommonDialog.OnClickCallBack mOnClickCallBack = new CommonDialog.OnClickCallBack() {
        @Override
        public void onClickCallBack(CommonDialog commonDialog, View view, String content, int position) {
            switch (view.getId()) {
                case R.id.bt_hintRight:
                    if (commonDialog == mDeviceBindDialog) {
                            startActivity(new Intent(MyFragment.this, AddCarActivity.class));
                    } else if (commonDialog == mExitHintDialog) {
                        BaseApplication.logout(MyFragment.this);
                    }
                    break;
                case R.id.bt_hintLeft:
                    break;
            }
        }
    };

    /**
     * Each handled tag parses its JSON into a field first and only then sends the tag to
     * mCommonHandler, so messageCallBack always reads the value just stored.
     */
    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int errorCode) {
            // 流量查询结果不经过通用结果校验
            if (tag == 20034 || checkResult(tag, result)) {
                switch (tag) {
                    case 10021: {
                        // The personal info is saved with putPersonalInfo; messageCallBack here
                        // has no case for 10021, so only the base class reacts to that message.
                        PersonalInfoBean personalInfoBean = GsonUtils.jsonToBean(result, PersonalInfoBean.class);
                        SPAccounts.putPersonalInfo(personalInfoBean);
                        mCommonHandler.sendEmptyMessage(tag);
                        break;
                    }
                    case 20034: {
                        Gson mRate = new Gson();
                        try {
                            RechargeBigNewBean rechargeBean = mRate.fromJson(result, RechargeBigNewBean.class);
                            obj = rechargeBean.getObj();
                            mCommonHandler.sendEmptyMessage(tag);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case 20035: {
                        Gson mBlock = new Gson();
                        // Unlike tag 20034, this parse has no try block around it.
                        BlockFunctionBean functionBean = mBlock.fromJson(result, BlockFunctionBean.class);
                        objBean = functionBean.getObj();
                        mCommonHandler.sendEmptyMessage(tag);
                        break;
                    }
                    case 20181210: {
                        // A null bean leaves appCustom unchanged, but the message is sent in every
                        // case.
                        QueryAppCustomInfoBean appCustomInfoBean = GsonUtils.jsonToBeanDirect(result, QueryAppCustomInfoBean.class);
                        if (appCustomInfoBean != null) {
                            QueryAppCustomInfoBean.ObjBean customObj = appCustomInfoBean.getObj();
                            if (customObj != null) {
                                appCustom = customObj.getAppCustom();
                            } else {
                                appCustom = null;
                            }
                        }
                        mCommonHandler.sendEmptyMessage(tag);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_remind_setting:
                startActivity(new Intent(this, RemindSettingActivity.class));
                break;

            case R.id.rl_sageSetting:
                // Each guarded row opens its screen only when getJurisdiction returns false for
                // that row's number.
                if (!FunctionJurisdictionUtils.getJurisdiction(28, this)) {//安全设置
                    startActivity(new Intent(this, SafeSetUpActivity.class));
                }
                break;

            case R.id.ll_userInfo:
                if (!FunctionJurisdictionUtils.getJurisdiction(25, this)) {//个人信息
                    startActivity(new Intent(this, PersonalInfoActivity.class));
                }
                break;

            case R.id.tv_clubStatus:
                startActivity(new Intent(this, ClueAttestationActivity.class));
                break;
            case R.id.rl_flow:
                // Flow recharge needs a bound device; with no stored "carDId" the add-car prompt
                // is shown instead.
                if (VerifyUtils.isNull(SPAccounts.getString("carDId", ""))) {
                    mDeviceBindDialog.show();
                } else {
                    startActivity(new Intent(this, RechargeBigNewActivity.class));
                }
                break;
            case R.id.btn_renew:
                // The loading dialog is shown before the request and dismissed inside the UI
                // runnable, so it closes on both the success path and the toast path.
                mCommonLoadDialog.show();
                HttpApi.getInstance().RateOfBigList(new OkHttpWrapper.HttpResultCallBack() {
                    @Override
                    public void httpResultCallBack(int tag, String result, int errorCode) {
                        Gson mRate = new Gson();
                        final RateofFlowBean flowBean = mRate.fromJson(result, RateofFlowBean.class);

                        // The result is handled through runOnUiThread so that starting the
                        // activity, the toast and the dialog are all done on the main thread.
                        MyFragment.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (flowBean != null && flowBean.getObj() != null) {
                                    // carId comes from the last tag 20034 result and may still be
                                    // null if no such result has arrived.
                                    startActivity(new Intent(MyFragment.this, RechargeActivity.class).putExtra("simNo", carId));
                                }else {
                                    Toast.makeText(MyFragment.this, "暂时没有充值套餐", Toast.LENGTH_LONG).show();
                                }

                                mCommonLoadDialog.dismiss();

                            }

                        });

                    }
                }, SPAccounts.getString("carDId", ""));

                break;
            case R.id.rl_myCar:
                if (!FunctionJurisdictionUtils.getJurisdiction(26, this)) {//我的车辆
                    startActivity(new Intent(this, MyCarActivity.class));
                }
                break;
            case R.id.rl_integralTask:
                startActivity(new Intent(this, IntegralTaskActivity.class));
                break;
            case R.id.rl_msgCenter:
                if (!FunctionJurisdictionUtils.getJurisdiction(27, this)) {//消息中心
                    if (VerifyUtils.isNull(SPAccounts.getString("carDId", ""))) {
                        mDeviceBindDialog.show();
                    } else {
                        startActivity(new Intent(this, MsgCenterActivity.class));
                    }
                }

                break;
            case R.id.rl_address:
                startActivity(new Intent(this, DeliveryAddressActivity.class));
                break;
            case R.id.rl_MultilingualSet:
                startActivity(new Intent(this, MultilingualSetActivity.class));
                break;
            case R.id.rl_offMap:
                if (!FunctionJurisdictionUtils.getJurisdiction(29, this)) { //离线地图
                    startActivity(new Intent(this, OfflineMapActivity.class));
                }
                break;
            case R.id.rl_about:
                if (!FunctionJurisdictionUtils.getJurisdiction(30, this)) {//关于
                    startActivity(new Intent(this, AboutActivity.class));
                }
                break;
            case R.id.rl_helpcenter:

                String title;
                if (appCustom != null) {
                    if (!TextUtils.isEmpty(appCustom.getAppName())) {
                        title = appCustom.getAppName();
                    } else {
                        title = this.getString(R.string.app_name);
                    }
                } else {
                    title = this.getString(R.string.app_name);
                }
                // The help-center URL carries the computed title as its appName query
                // parameter.
                String url = "https://app.example/static/helpCenter/index.html" + "?appName=" + title;
                Intent intent = new Intent(MyFragment.this, WebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                break;

            case R.id.rl_exit:
                // Logout happens only after the user confirms with the right button, through
                // mOnClickCallBack.
                mExitHintDialog.show();
                break;
            case R.id.my_turn_left:
                finish();
                break;

        }
    }

    @Override
    public void messageCallBack(Message msg) {
        // The base class handles the message first; after that only tags 20034 and 20035 change
        // this screen.
        super.messageCallBack(msg);
        switch (msg.what) {
            case 20034:
                if (obj != null) {
                    carId = obj.getSimNo();

                    // An empty end time is shown as "--" after the due-time label.
                    if (!TextUtils.isEmpty(obj.getEndTime())) {
                        tv_end_ll_time.setText(AppUtils.getRes(R.string.my_fragment_due_time)+ " " + obj.getEndTime());
                    } else {
                        tv_end_ll_time.setText(AppUtils.getRes(R.string.my_fragment_due_time)+ " --");
                    }
                    // Example: 5 days shows the remaining-days label, then "5" and the day unit; 0
                    // or fewer days shows the expired text instead.
                    if (obj.getDays() > 0) {
                        tv_louliang.setText(AppUtils.getRes(R.string.my_fragment_days_remaining) + " " + obj.getDays() + AppUtils.getRes(R.string.str_day));
                    } else {
                        tv_louliang.setText(AppUtils.getRes(R.string.my_fragment_days_remaining) + " " + AppUtils.getRes(R.string.my_fragment_expired));
                    }
                } else {
                    tv_louliang.setText(AppUtils.getRes(R.string.my_fragment_days_remaining) + " --");
                    tv_end_ll_time.setText(AppUtils.getRes(R.string.my_fragment_due_time)+ " --");
                }

                break;
            case 20035:

                // Splits the card-function string into one-character strings, e.g. "110" becomes
                // three entries; with a null objBean the previous array stays in place.
                if (objBean != null) {
                    String cardFunctions = objBean.getCardFunctions();
                    char[] chars = cardFunctions.toCharArray();
                    cardFunctionChars = new String[chars.length];
                    for (int i = 0; i < chars.length; i++) {
                        cardFunctionChars[i] = chars[i] + "";
                    }
                }


                break;


        }
    }

    //返回日期查询
    private long getDifferentTime() {
        // Parses both the stored binding time and the current time with one pattern and returns
        // whole days between them plus one, so a device bound today counts as day 1. Example: a
        // gap of 36 hours is 1 whole day, giving 2. An empty or badly formatted binding time
        // throws ParseException and the old diff_date is returned.
        String bind_date = SPAccounts.getString("carBindingTime", "");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The current time is formatted and then parsed back, so both sides lose their
        // milliseconds in the same way before they are subtracted.
        String now_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());
        try {
            diff_date = (simpleDateFormat.parse("" + now_date).getTime() - simpleDateFormat.parse(bind_date).getTime()) / 1000 / 60 / 60 / 24 + 1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diff_date;
    }

}

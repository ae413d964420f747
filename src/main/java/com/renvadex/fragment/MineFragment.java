/*
 * Builds an account page from values kept in SPAccounts and refreshes it each time the fragment
 * resumes. It also starts the personal-info and app-custom-info requests, plus the
 * flow-information request when a device id is stored. Every response comes back through
 * mHttpResultCallBack, keyed by request id, which stores the parsed data in fields and posts the
 * id to mCommonHandler. messageCallBack then turns those ids into UI updates. onClick sends each
 * row to its screen; some rows are blocked when FunctionJurisdictionUtils.getJurisdiction returns
 * true, and some need a stored "carDId". init must run, from onCreateView, before loadData in
 * onResume, because loadData writes into the views that init looks up.
 */
package com.renvadex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.renvadex.activity.my.MyInsuranceActivity;
import com.renvadex.activity.my.PersonalInfoActivity;
import com.renvadex.activity.my.RemindSettingActivity;
import com.renvadex.activity.navigation.OfflineMapActivity;
import com.renvadex.activity.recharge.RechargeActivity;
import com.renvadex.activity.recharge.RechargeBigNewActivity;
import com.renvadex.activity.safesetup.SafeSetUpActivity;
import com.renvadex.base.BaseApplication;
import com.renvadex.base.BaseFragment;
import com.renvadex.bean.BlockFunctionBean;
import com.renvadex.bean.PersonalInfoBean;
import com.renvadex.bean.QueryAppCustomInfoBean;
import com.renvadex.bean.RechargeBigNewBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.FunctionJurisdictionUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.LanguageUtil;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.ControlShareDialog;
import com.renvadex.widget.PositionShareDialog;
import com.renvadex.widget.RoundProgressBar;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The fragment is its own click listener for every row, and the share dialog calls back into it
 * with a record count.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener, ControlShareDialog.DialogCallback {

    private PositionShareDialog mPositionShareDialog;
    private ImageView iv_header;
    private TextView tv_nickName, tv_cellPhone, tv_car_num, tv_clubStatus, tv_carNum,
            tv_end_ll_time,  tv_sy_liaoliang, tv_louliang;
    private ImageView mImag,my_turn_left;

    private ControlShareDialog shareDialog;
    /**
     * Last count reported by the share dialog; callBack also saves it under "control_share_count".
     */
    private int mShareRecordCount;
    private String device_id;
    private String mBondDeviceid;
    private Button btn_renew;
    private TextView mine_device_num;
    private TextView mine_car_num;
    private TextView mine_card_num;
    /**
     * SIM number from the last flow response; it stays null until a 20034 response with an obj has
     * been handled, and the "accompany" click passes it on as is.
     */
    String carId;
    String endTime;
    RechargeBigNewActivity rechargeBigNewActivity;
    private CommonDialog mDeviceBindDialog;
    private TextView tv_accompany_day;
    private CommonDialog mExitHintDialog;
    /**
     * Both CommonDialogs share this callback and tell themselves apart by instance identity. Only
     * the bt_hintRight button does anything: the bind dialog opens AddCarActivity and the exit
     * dialog logs out; any other button leaves the dialog's own behaviour alone.
     */
    private CommonDialog.OnClickCallBack mOnClickCallBack = new CommonDialog.OnClickCallBack() {
        @Override
        public void onClickCallBack(CommonDialog commonDialog, View view, String tag, int index) {
            if (view.getId() == R.id.bt_hintRight) {
                if (commonDialog == mDeviceBindDialog) {
                    startActivity(new Intent(getContext(), AddCarActivity.class));
                } else if (commonDialog == mExitHintDialog) {
                    BaseApplication.logout(getContext());
                }
            }
        }
    };
    private RoundProgressBar mRoundProgressBar2;

    /**
     * Flow data from the last 20034 response that parsed; it is set to whatever getObj returns, so
     * it can become null.
     */
    private RechargeBigNewBean.ObjBean obj;
    private BlockFunctionBean.ObjBean objBean;
    /**
     * One single-character string per character of cardFunctions, e.g. "101" becomes
     * {"1","0","1"}; it stays null until a 20035 response with an obj is handled.
     */
    private String[] str;
    /**
     * Set from the 20181210 response and read only when the help-center URL is built; while it is
     * null the app_name string is used.
     */
    private QueryAppCustomInfoBean.ObjBean.AppCustomBean appCustom;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflating with a null parent means the root's XML layout parameters are not applied at
        // this point.
        View view = View.inflate(getContext(), R.layout.fragment_my, null);
        init(view);
        return view;
    }
    /**
     * 分享回调
     */
    @Override
    public void callBack(int size) {
        // The count is kept in memory and also persisted, so it outlives this fragment instance.
        mShareRecordCount = size;
        SPAccounts.put("control_share_count", mShareRecordCount);
    }

    @Override
    public void onResume() {
        super.onResume();

        // loadData runs first so the stored values are on screen before any response arrives.
        loadData();
        // The request is sent only while a device id is stored, and it always uses the current
        // "carDId" value.
        if (!VerifyUtils.isNull(SPAccounts.getString("carDId", ""))) {
            HttpApi.getInstance().RateOfFlowInformation(mHttpResultCallBack, SPAccounts.getString("carDId", ""));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing the dialog and dropping the reference keeps it from outliving the fragment.
        if (shareDialog != null) {
            shareDialog.close();
            shareDialog = null;
        }
    }

    public void init(View view) {

        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.my_fragment_title);

        tv_accompany_day = (TextView) view.findViewById(R.id.tv_accompany_day);
        mine_device_num = (TextView) view.findViewById(R.id.mine_device_num);
        mine_car_num = (TextView) view.findViewById(R.id.mine_car_num);
        mine_card_num = (TextView) view.findViewById(R.id.mine_card_num);
        // Both dialogs are built once per view creation, with the same callback. The bind dialog
        // is the one shown whenever an action needs a stored device id.
        mDeviceBindDialog = new CommonDialog(getContext(), AppUtils.getRes(R.string.dialog_have_not_addcar),
                AppUtils.getRes(R.string.dialog_N), AppUtils.getRes(R.string.dialog_Y), mOnClickCallBack);
        mPositionShareDialog = new PositionShareDialog(getContext());
        shareDialog = new ControlShareDialog(getContext(), this);
        mExitHintDialog = new CommonDialog(getContext(), AppUtils.getRes(R.string.dialog_exit_or_not),
                AppUtils.getRes(R.string.dialog_N), AppUtils.getRes(R.string.dialog_Y), mOnClickCallBack);
        my_turn_left = (ImageView) view.findViewById(R.id.my_turn_left);
        my_turn_left.setVisibility(View.GONE);

        iv_header = (ImageView) view.findViewById(R.id.iv_header);
        tv_nickName = (TextView) view.findViewById(R.id.tv_nickName);
        tv_cellPhone = (TextView) view.findViewById(R.id.tv_cellPhone);
        tv_clubStatus = (TextView) view.findViewById(R.id.tv_clubStatus);
        tv_carNum = (TextView) view.findViewById(R.id.tv_carNum);
        mRoundProgressBar2 = (RoundProgressBar) view.findViewById(R.id.roundProgressBar2);

        tv_end_ll_time = (TextView) view.findViewById(R.id.tv_end_ll_time);
        tv_sy_liaoliang = (TextView) view.findViewById(R.id.tv_sy_liaoliang);
        tv_louliang = (TextView) view.findViewById(R.id.tv_louliang);
        mImag = (ImageView) view.findViewById(R.id.img_signal);
        mImag.setVisibility(View.GONE);
        btn_renew = ((Button) view.findViewById(R.id.btn_renew));

        ((View) view.findViewById(R.id.btn_renew)).setOnClickListener(this);//续费
        tv_clubStatus.setOnClickListener(this);
        view.findViewById(R.id.rl_flow).setOnClickListener(this);//流量续费
        view.findViewById(R.id.ll_userInfo).setOnClickListener(this);//个人信息
        view.findViewById(R.id.rl_myCar).setOnClickListener(this);//我的车辆
        view.findViewById(R.id.rl_my_insurance).setOnClickListener(this);//我的保险
        // When getLocale returns 1 the insurance row is hidden, but its click listener is still
        // registered.
        if (LanguageUtil.getLocale(getContext()) == 1) {
            view.findViewById(R.id.rl_my_insurance).setVisibility(View.GONE);
        }
        view.findViewById(R.id.rl_integralTask).setOnClickListener(this);//积分任务
        view.findViewById(R.id.rl_orderManager).setOnClickListener(this);//订单管理
        view.findViewById(R.id.rl_remind_setting).setOnClickListener(this);//提醒设置
        view.findViewById(R.id.rl_msgCenter).setOnClickListener(this);//消息中心
        view.findViewById(R.id.rl_address).setOnClickListener(this);//收货设置
        view.findViewById(R.id.rl_sageSetting).setOnClickListener(this);//安全设置
        view.findViewById(R.id.rl_offMap).setOnClickListener(this);//离线地图
        view.findViewById(R.id.rl_about).setOnClickListener(this);//关于
        view.findViewById(R.id.rl_exit).setOnClickListener(this);//退出登录
        view.findViewById(R.id.rl_helpcenter).setOnClickListener(this);//帮助中心
        view.findViewById(R.id.rl_title).setOnClickListener(this);
        view.findViewById(R.id.rl_MultilingualSet).setOnClickListener(this);//多语言
        view.findViewById(R.id.accompany).setOnClickListener(this);//陪伴时长
        view.findViewById(R.id.iv_back).setVisibility(View.GONE);
        tv_car_num = (TextView) view.findViewById(R.id.tv_car_num);
        my_turn_left.setOnClickListener(this);
        // device_id is read once here and not refreshed on resume, while onResume and onClick read
        // "carDId" fresh each time.
        device_id = SPAccounts.getString("carDId", "");
    }

    public void loadData() {
        // The image URL joins the fixed base and the stored "header" value with File.separator,
        // e.g. "a.png" gives ".../android/a.png" on Android. An empty value leaves the URL ending
        // in the separator, and Picasso then falls back to the error image.
        String header = "https://app.vendor.example/android" + File.separator + SPAccounts.getString("header", "");
        // The loaded URL is kept as the view's tag, so a resume with the same header skips a new
        // Picasso request.
        if (!header.equals(iv_header.getTag())) {
            Picasso.with(getContext()).load(header).error(R.mipmap.ic_default_header).placeholder(R.mipmap.ic_default_header).into(iv_header);
            iv_header.setTag(header);
        }


        String nickName = SPAccounts.getString("nickName", "");
        // Missing name or phone is shown as "---", while a missing plate number stays an empty
        // string.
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
        mine_device_num.setText("设备号：" + SPAccounts.getString("carDId", ""));
        mine_car_num.setText("车牌号：" + carNum);
        mine_card_num.setText("卡号：" + SPAccounts.getString("simon", ""));
        tv_nickName.setText(nickName);
        tv_cellPhone.setText(cellPhone);
        tv_car_num.setText(carNum);
        tv_car_num.invalidate();
        // Both requests report to mHttpResultCallBack, which tells the replies apart by the ids
        // 10021 and 20181210.
        HttpApi.getInstance().getPersonalInfo(mHttpResultCallBack);
        HttpApi.getInstance().queryAppCustomInfo(mHttpResultCallBack);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_remind_setting://提醒
                startActivity(new Intent(getContext(), RemindSettingActivity.class));
                break;
            case R.id.rl_sageSetting://安全设置
                // A true result from getJurisdiction blocks the screen; each row checks its own
                // number (25 to 30), and the click then does nothing.
                if (!FunctionJurisdictionUtils.getJurisdiction(28, getContext())) {
                    startActivity(new Intent(getContext(), SafeSetUpActivity.class));
                }
                break;
            case R.id.ll_userInfo://个人信息
                if (!FunctionJurisdictionUtils.getJurisdiction(25, getContext())) {
                    startActivity(new Intent(getContext(), PersonalInfoActivity.class));
                }
                break;
            case R.id.tv_clubStatus:
                startActivity(new Intent(getContext(), ClueAttestationActivity.class));
                break;
            case R.id.accompany:
                // carId is null until the flow response has been handled, so the extra can be
                // null.
                startActivity(new Intent(getContext(), RechargeActivity.class).putExtra("simNo", carId));

                break;
            case R.id.rl_flow:    //流量续费
                // Flow renewal needs a stored device id; without one the bind dialog offers to add
                // a car instead.
                if (VerifyUtils.isNull(SPAccounts.getString("carDId", ""))) {
                    mDeviceBindDialog.show();
                } else {
                    startActivity(new Intent(getContext(), RechargeBigNewActivity.class));
                }
                break;
            case R.id.rl_myCar://车辆列表
                if (!FunctionJurisdictionUtils.getJurisdiction(26, getContext())) {
                    startActivity(new Intent(getContext(), MyCarActivity.class));
                }
                break;
            case R.id.rl_my_insurance://保险
                if (!VerifyUtils.isNull(SPAccounts.getString("carDId", ""))) {
                    startActivity(new Intent(getContext(), MyInsuranceActivity.class));
                } else {
                    mDeviceBindDialog.show();
                }
                break;
            case R.id.rl_integralTask://积分任务
                startActivity(new Intent(getContext(), IntegralTaskActivity.class));
                break;
            case R.id.rl_msgCenter:
                if (!FunctionJurisdictionUtils.getJurisdiction(27, getContext())) {
                    // The message center needs both checks: getJurisdiction(27) must be false and
                    // a device id must be stored.
                    if (!VerifyUtils.isNull(SPAccounts.getString("carDId", ""))) {
                        startActivity(new Intent(getContext(), MsgCenterActivity.class));
                    } else {
                        mDeviceBindDialog.show();
                    }
                }
                break;
            case R.id.rl_address: //送货地址
                startActivity(new Intent(getContext(), DeliveryAddressActivity.class));
                break;
            case R.id.rl_MultilingualSet://多语言
                startActivity(new Intent(getContext(), MultilingualSetActivity.class));
                break;
            case R.id.rl_offMap://离线地图
                if (!FunctionJurisdictionUtils.getJurisdiction(29, getContext())) {
                    startActivity(new Intent(getContext(), OfflineMapActivity.class));
                }
                break;
            case R.id.rl_about://关于
                if (!FunctionJurisdictionUtils.getJurisdiction(30, getContext())) {
                    startActivity(new Intent(getContext(), AboutActivity.class));
                }
                break;
            case R.id.rl_helpcenter://帮助中心

                // The name comes from appCustom's app name when that is non-empty, and from the
                // app_name resource in every other case.
                String name = "";
                if (appCustom != null) {
                    if (!TextUtils.isEmpty(appCustom.getAppName())) {
                        name = appCustom.getAppName();
                    } else {
                        name = getString(R.string.app_name);
                    }
                } else {
                    name = getString(R.string.app_name);
                }
                if (TextUtils.isEmpty(name)) name = getString(R.string.app_name);
                // The chosen name goes straight into the query string, and WebActivity receives
                // the full URL as the "url" extra.
                String url = "https://app.vendor.example/static/helpCenter/index.html?appName=" + name;
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.rl_exit://退出登录
                // Showing the dialog does not log out; BaseApplication.logout runs only from the
                // dialog's right button.
                mExitHintDialog.show();
                break;
        }
    }

    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int ids, String result, int phase) {

            // Flow responses (20034) skip checkResult and are always parsed, with errors caught
            // below. Every other id is dropped when checkResult returns false.
            if (ids != 20034 && !checkResult(ids, result)) {
                return;
            }
            switch (ids) {
                case 10021:
                    // Personal info is written to SPAccounts. messageCallBack does nothing for
                    // 10021, so the new values show when loadData next reads the preferences.
                    PersonalInfoBean personalInfoBean = GsonUtils.jsonToBean(result, PersonalInfoBean.class);
                    SPAccounts.putPersonalInfo(personalInfoBean);
                    //通知更新数据
                    mCommonHandler.sendEmptyMessage(ids);
                    break;
                case 20181210:
                    // A null bean leaves appCustom unchanged, while a bean with no obj clears it,
                    // which turns the help-center name back to the resource default.
                    QueryAppCustomInfoBean appCustomInfoBean = GsonUtils.jsonToBeanDirect(result, QueryAppCustomInfoBean.class);
                    if (appCustomInfoBean != null) {
                        QueryAppCustomInfoBean.ObjBean obj = appCustomInfoBean.getObj();
                        if (obj != null) {
                            appCustom = obj.getAppCustom();
                        } else {
                            appCustom = null;
                        }
                    }
                    mCommonHandler.sendEmptyMessage(ids);
                    break;
                case 20034:
                    Gson mRate = new Gson();
                    try {
                        // The catch covers both malformed JSON and a null bean (getObj throwing).
                        // In either case no message is posted, so the screen keeps its previous
                        // flow values.
                        RechargeBigNewBean rechargeBean = mRate.fromJson(result, RechargeBigNewBean.class);
                        MineFragment.this.obj = rechargeBean.getObj();
                        //通知更新数据
                        mCommonHandler.sendEmptyMessage(ids);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 20035:
                    Gson mBolck = new Gson();
                    // Unlike the 20034 branch, this parse is not inside a try, and functionBean is
                    // used without a null check.
                    BlockFunctionBean functionBean = mBolck.fromJson(result, BlockFunctionBean.class);
                    objBean = functionBean.getObj();
                    mCommonHandler.sendEmptyMessage(ids);
                    break;
            }
        }
    };

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            case 10021:
                break;
            case 20181210:
                break;
            case 20034:
                // With no flow data, both labels fall back to "--".
                if (obj != null) {
                    carId = obj.getSimNo();
                    endTime = obj.getEndTime();
                    // End time is saved under a key built from the current device id, e.g. device
                    // "123" gives the key "123endTime". Each device therefore keeps its own value.
                    SPAccounts.put(SPAccounts.getString("carDId", "") + "endTime", endTime);
                    if (!TextUtils.isEmpty(obj.getEndTime())) {
                        tv_end_ll_time.setText(AppUtils.getRes(R.string.my_fragment_due_time) + " " + obj.getEndTime());
                    } else {
                        tv_end_ll_time.setText(AppUtils.getRes(R.string.my_fragment_due_time) + " " + "--");
                    }
                    // Only a positive day count is shown as a number; zero or a negative value
                    // shows the expired text.
                    if (obj.getDays() > 0) {
                        tv_accompany_day.setText(AppUtils.getRes(R.string.my_fragment_days_remaining) + " " + obj.getDays() + AppUtils.getRes(R.string.str_day));
                    } else {
                        tv_accompany_day.setText(AppUtils.getRes(R.string.my_fragment_days_remaining) + " " + AppUtils.getRes(R.string.my_fragment_expired));
                    }

                } else {
                    tv_accompany_day.setText(AppUtils.getRes(R.string.my_fragment_days_remaining) + " --");
                    tv_end_ll_time.setText(AppUtils.getRes(R.string.my_fragment_due_time) + " " + "--");
                }
                break;
            case 20035:
                if (objBean != null) {
                    String cardFunctions = objBean.getCardFunctions();
                    // getCardFunctions is used without a null check before it is split into
                    // characters.
                    char[] chars = cardFunctions.toCharArray();
                    str = new String[chars.length];
                    for (int i = 0; i < chars.length; i++) {
                        str[i] = "" + chars[i];
                    }
                }
                break;
        }
    }

    /**
     * Holds the last computed day count; it is returned unchanged when parsing fails, so it starts
     * at 0.
     */
    private long diff_date;//绑定天数
    //计算实时时间和更改状态的时间的时差
    private long getDifferentTime() {
        String bind_date = SPAccounts.getString("carBindingTime", "");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formatting the current time and then parsing it back drops the milliseconds, so both
        // sides of the subtraction are at whole-second precision.
        String now_date = simpleDateFormat1.format(System.currentTimeMillis());
        try {
            Date now = simpleDateFormat.parse("" + now_date);
            // An empty or badly formatted "carBindingTime" throws ParseException here, and
            // diff_date keeps its earlier value.
            Date bind = simpleDateFormat.parse(bind_date);
            long diff = now.getTime() - bind.getTime();//这样得到的差值是毫秒级别

            // Integer division truncates partial days, and the +1 makes a binding at this very
            // moment count as day 1.
            diff_date = (diff / 1000) / 60 / 60 / 24 + 1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diff_date;
    }
}

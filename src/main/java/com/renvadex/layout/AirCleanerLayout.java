/*
 * Shows and controls a smart air cleaner tied to the device id stored under "carDId": its
 * air-quality reading, on/off settings, per-stage work times, live work-stage progress and latest
 * open record. Clicks and the public refresh methods send requests through HttpApi, and every
 * request reports to the one mHttpResultCallBack. That callback checks the result through the host
 * BaseActivity, parses the reply into a field, and posts the result code to the handler. The
 * handler reads that field and updates the views. The fields order, type, progress_, m_acc,
 * is_start, value and duration link a click to its later reply. The host must be a BaseActivity
 * and calls getData, getAirLevel or getOpenHistoryRecord to refresh.
 */
package com.renvadex.layout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.activity.home.BookOpenTimeActivity;
import com.renvadex.activity.home.BookTimeHistoryActivity;
import com.renvadex.activity.home.DIYOnOffActivity;
import com.renvadex.adapter.HistoryRecordAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.AirCleanerSettingListBean;
import com.renvadex.bean.AirDurationBean;
import com.renvadex.bean.AirLevelBean;
import com.renvadex.bean.AirRealTimeStatusBean;
import com.renvadex.bean.HistoryRecordBean;
import com.renvadex.bean.ObdCommandBean;
import com.renvadex.bean.PublishBean;
import com.renvadex.bean.UserHelperBean;
import com.renvadex.dialog.AirConditionerDialog;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.DisplayUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.LanguageUtil;
import com.renvadex.widget.CommonDialog;
import com.zs.mobile.xmly.util.ShowToaskUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * The Context passed in must be a BaseActivity, because clicks and results cast it to reach
 * mCommonLoadDialog and checkResult.
 */
public class AirCleanerLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * Settings rows from the last successful 30053 result; the handler walks them by type to set
     * the three switches.
     */
    private List<AirCleanerSettingListBean.ObjBean> mAirObj;
    /**
     * Loop cursor that the 30053 handler reuses for each settings row in turn.
     */
    private AirCleanerSettingListBean.ObjBean mAirObjBean;
    private List<HistoryRecordBean.ObjBean> history = new ArrayList<>();
    private List<HistoryRecordBean.ObjBean> history_the_new = new ArrayList();
    /**
     * Object from the last successful 30061 result; value, duration and airCleanerStatus are
     * copied out of it in the callback.
     */
    private AirLevelBean.ObjBean mLevelObjBean;
    /**
     * Rows of the last 30056 result; the handler shows only the first row.
     */
    private List<HistoryRecordBean.ObjBean> mHistoryObj;

    /**
     * Host passed to the constructor, used to inflate, start activities, build dialogs, and cast
     * to BaseActivity.
     */
    private Context context;

    private TextView ozone_work_tv;
    private TextView anion_work_tv;
    private LinearLayout steps_work_ll;
    private LinearLayout ozone_work_ll;
    private LinearLayout anion_work_ll;
    private ImageView work_steps_arrow1;
    private ImageView work_steps_arrow2;
    private TextView steps_work_tv;

    /**
     * Placeholder nodes that updateWorkSteps shows on each refresh; they are hidden only when
     * ozone or anion runs alone, so the matching image node below takes their place.
     */
    private View work_steps_node1_;
    private View work_steps_node2_;
    private View work_steps_node3_;
    private ImageView work_steps_node1;
    private ImageView work_steps_node2;
    private ImageView work_steps_node3;

    /**
     * Shown only when obdType contains ATOMIZER, together with the atomization row and the
     * open_champagne button.
     */
    private RelativeLayout work_steps_progressbar_rl;
    private ProgressBar work_steps_progressbar;
    private TextView tv_remaining_time;
    private TextView tv_remaining_time_company;
    private TextView tv_start_next_time;
    /**
     * Remaining-time row, shown only while at least one stage is running.
     */
    private LinearLayout ll_remaining_time;
    /**
     * Start/stop button; its background switches between the start and stop images as
     * updateWorkSteps sets is_start, and onClick reads is_start to pick a dialog.
     */
    private LinearLayout air_cleaner_start;
    /**
     * 智能开启
     */
    private ImageView rl_smart_open;
    /**
     * 自动开启
     */
    private ImageView over_auto_open_on_off;
    private RelativeLayout rl_over_auto_open;
    private ImageView iv_smart_open_help;
    private ImageView iv_over_open_help;
    /**
     * 预约开启时间
     */
    private ImageView rl_book_open_time;
    /**
     * 智能开启帮助dialog
     */
    private CommonDialog tips_smart_dialog;
    /**
     * 自动开启帮助dialog
     */
    private CommonDialog tips_over_dialog;
    private TextView tv_atomization_working_time;
    private TextView tv_ozone_working_time;
    private TextView tv_anion_working_time;
    /**
     * Switch for settings type 3; it toggles the same flag that gates opening the booking page.
     */
    private ImageView rl_book_open_close_all;
    /**
     * 自定义开启
     */
    private ImageView rl_diy_on_off;
    /**
     * 是否启动空气洁净器调用接口
     */
    private int is_start = 0;
    /**
     * 空气质量
     */
    private int value;
    /**
     * 工作时长（分钟）
     */
    private int duration;
    private LinearLayout rl_atomization_working_time;
    private LinearLayout rl_diy_ozone_working_time;
    private LinearLayout rl_diy_anion_working_time;
    /**
     * Acc value from the last real-time status; "1" blocks starting with a tip, "0" allows the
     * start dialog, and anything else, including null before the first status, shows an offline
     * toast.
     */
    private String m_acc;
    /**
     * Shows the duration from the air-level result, or the value just picked in mSetWorkTime.
     */
    private TextView tv_work_time;
    private LinearLayout rl_diy_work_time;
    /**
     * Minute options for the single work-time picker; transformTime strips the unit before the
     * value is sent.
     */
    private String[] work_time;
    /**
     * Minute options starting at 0 and 1 minute; both the anion and the ozone pickers use this
     * list.
     */
    private String[] anion_work_time;
    /**
     * Second options built as number plus the localized second text, so transformTime can remove
     * that text again.
     */
    private String[] atomization_work_time;
    /**
     * All the picker and confirm dialogs share mOnCallback, which tells them apart by reference.
     */
    private CommonDialog mSetWorkTime;
    private CommonDialog mSetWorkTimeAnion;
    private CommonDialog mSetWorkTimeAtomization;
    private CommonDialog mSetWorkTimeOzone;
    private CommonDialog mStartAirCleaner;
    private CommonDialog mStopAirCleaner;
    private TextView no_record;
    private ImageView img_air_value;
    private RelativeLayout rl_history;
    /**
     * 内容文字
     */
    private TextView tv_recordName;
    private ImageView iv_action_icon;
    /**
     * 时间记录
     */
    private TextView tv_recordTime;
    /**
     * Both stay empty until a 30062 help-center result fills them; while both are empty,
     * showHelpDialog fetches instead of showing.
     */
    private String tips_smart = "";
    private String tips_over = "";
    /**
     * The 30061 handler keeps exactly one leaf visible, chosen by the air-quality value band, and
     * switches all three to the animated image while any part is on.
     */
    private GifImageView air_cleaner_leaf1;
    private GifImageView air_cleaner_leaf2;
    private GifImageView air_cleaner_leaf3;
    private ImageView open_champagne;
    /**
     * Minutes offered by the atomizer dialog; index 5, "30", is passed as its default.
     */
    private String[] open_champagne_time_list = new String[]{"5", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55", "60"};
    /**
     * Atomizer run dialog; its listener sends the chosen minutes as the argument of
     * OBD-OPEN-ATOMIZER.
     */
    private AirConditionerDialog airConditionerDialog;
    private String obd;
    private HistoryRecordAdapter historyRecordAdapter;
    /**
     * Beans below are filled by mHttpResultCallBack just before it posts a message; the handler
     * reads them when that message runs.
     */
    private ObdCommandBean obdCommandBean;
    private PublishBean publishBean;
    private HistoryRecordBean historyRecordBean;
    private HistoryRecordBean.ObjBean mHistoryObjBean;
    private AirRealTimeStatusBean airRealTimeStatusBean;
    private AirCleanerSettingListBean airCleanerSettingListBean;
    private UserHelperBean userHelperBean;
    private List<UserHelperBean.ObjBean> mUserHelperObjBean;
    private UserHelperBean.ObjBean mUserHelper;
    /**
     * One callback for every CommonDialog here, matched by reference: help dialogs close on OK,
     * pickers send the picked value right away, and the start/stop dialogs act only on the
     * right-hand button after showing the loading dialog and setting order.
     */
    private CommonDialog.OnClickCallBack mOnCallback = new CommonDialog.OnClickCallBack() {
        @Override
        public void onClickCallBack(CommonDialog dialog, View v, String content, int Tag) {

            // Help dialogs close only on their OK button; this check is not chained with the ones
            // below.
            if (dialog == tips_smart_dialog || dialog == tips_over_dialog) {
                if (v.getId() == R.id.bt_hintOk) {
                    dialog.dismiss();
                }
            }
            // The picked text is shown as is, then sent as two digits; for example a five-minute
            // entry becomes "05".
            if (dialog == mSetWorkTime) {
                tv_work_time.setText(content + "");
                HttpApi.getInstance().setAirWorkTime(mHttpResultCallBack, SPAccounts.getString("carDId", ""), transformTime(content));
            } else if (dialog == mSetWorkTimeAnion) {
                //设置智能空气净化器负离子工作时长
                HttpApi.getInstance().setAirDuration(mHttpResultCallBack, 2, SPAccounts.getString("carDId", ""), transformTime(content));
            } else if (mSetWorkTimeOzone == dialog) {
                // The numeric argument picks the stage: 1 for this ozone picker, 2 for anion and 3
                // for atomization.
                HttpApi.getInstance().setAirDuration(mHttpResultCallBack, 1, SPAccounts.getString("carDId", ""), transformTime(content));
            } else if (mSetWorkTimeAtomization == dialog) {
                //设置智能空气净化器雾化工作时长
                HttpApi.getInstance().setAirDuration(mHttpResultCallBack, 3, SPAccounts.getString("carDId", ""), transformTime(content));
            } else if (mStartAirCleaner == dialog) {
                // Only the right-hand button starts the cleaner.
                if (v.getId() == R.id.bt_hintRight) {
                    String time;
                    if (duration < 10) {
                        time = "0" + duration;
                    } else {
                        time = duration + "";
                    }
                    ((BaseActivity) context).mCommonLoadDialog.show();
                    // order 2 makes the 10030 handler use the open wording for a command reply.
                    order = 2;
                    HttpApi.getInstance().airRealTimeOn(mHttpResultCallBack);
                }
            } else if (mStopAirCleaner == dialog) {
                if (v.getId() == R.id.bt_hintRight) {
                    ((BaseActivity) context).mCommonLoadDialog.show();
                    // order 3 makes the 10030 handler use the close wording; the command is sent
                    // with the stored obdType and "00" as its argument.
                    order = 3;
                    HttpApi.getInstance().sendObdCommand(mHttpResultCallBack, "OBD-OPEN-AP", SPAccounts.getString("obdType", ""), "00");
                }
            }
        }
    };

    /**
     * Fetches the settings list (30053, which also queries stage durations), then the air level
     * (30061) and real-time status (30076).
     */
    public void getData() {
        HttpApi.getInstance().getAirCleanerSettingList(mHttpResultCallBack, SPAccounts.getString("carDId", ""));
        getAirLevel();
    }

    /**
     * The two checks are independent: an obdType containing both ANION and ATOMIZER gets the
     * per-stage rows and the atomizer views, while an empty obdType gets only the single work-time
     * row. It uses views found in initView, so it must run after it.
     */
    public void changeType() {

        // This local shadows the obd field, which is left untouched.
        String obd = SPAccounts.getString("obdType", "");
        // With ANION the ozone and anion rows replace the single work-time row, and without it the
        // reverse.
        if (obd.contains("ANION")) {
            rl_diy_ozone_working_time.setVisibility(VISIBLE);
            rl_diy_anion_working_time.setVisibility(VISIBLE);
            rl_diy_work_time.setVisibility(GONE);
        } else {
            rl_diy_ozone_working_time.setVisibility(GONE);
            rl_diy_anion_working_time.setVisibility(GONE);
            rl_diy_work_time.setVisibility(VISIBLE);
        }
        // With ATOMIZER the three working-time labels get step icons 1 to 3; without it the icons
        // are cleared so none is left from an earlier type.
        if (obd.contains("ATOMIZER")) {
            rl_atomization_working_time.setVisibility(VISIBLE);
            work_steps_progressbar_rl.setVisibility(VISIBLE);
            open_champagne.setVisibility(VISIBLE);
            tv_ozone_working_time.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.work_steps1), null, null, null);
            tv_anion_working_time.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.work_steps2), null, null, null);
            tv_atomization_working_time.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.work_steps3), null, null, null);
        } else {
            rl_atomization_working_time.setVisibility(GONE);
            work_steps_progressbar_rl.setVisibility(GONE);
            open_champagne.setVisibility(GONE);
            tv_atomization_working_time.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tv_anion_working_time.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tv_ozone_working_time.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Filled from the 30066 result and shown in the three stage working-time labels.
     */
    private AirDurationBean airDurationBean;

    /**
     * Called after each settings-list result and after a successful 30067 result; its reply
     * arrives as 30066.
     */
    private void queryAirDuration() {
        HttpApi.getInstance().queryAirDuration(mHttpResultCallBack, SPAccounts.getString("carDId", ""));
    }

    /**
     * Sends two requests whose replies (30061 and 30076) can arrive in either order, each updating
     * its own views.
     */
    public void getAirLevel() {
        HttpApi.getInstance().getAirLevel(mHttpResultCallBack, SPAccounts.getString("carDId", ""));
        HttpApi.getInstance().queryAirRealTimeStatus(mHttpResultCallBack);
    }

    /**
     * Order matters: inflate before initView so findViewById works, build the option arrays before
     * initView because the dialogs take them, and call changeType last because it uses the found
     * views.
     */
    public AirCleanerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflates the layout into this view, so findViewById below searches the inflated
        // children.
        View.inflate(context, R.layout.layout_air_cleaner, this);
        // Display texts from resources; the pickers hand back the picked entry as their content.
        work_time = new String[]{AppUtils.getRes(R.string.minute_5), AppUtils.getRes(R.string.minute_15), AppUtils.getRes(R.string.minute_20),
                AppUtils.getRes(R.string.minute_30), AppUtils.getRes(R.string.minute_45), AppUtils.getRes(R.string.minute_60)};
        anion_work_time = new String[]{AppUtils.getRes(R.string.minute_0), AppUtils.getRes(R.string.minute_1), AppUtils.getRes(R.string.minute_5), AppUtils.getRes(R.string.minute_15), AppUtils.getRes(R.string.minute_20),
                AppUtils.getRes(R.string.minute_30), AppUtils.getRes(R.string.minute_45), AppUtils.getRes(R.string.minute_60)};
        // For example the second entry is "5" followed by the second text, which transformTime
        // turns into "05".
        atomization_work_time = new String[]{"0" + AppUtils.getRes(R.string.second), "5" + AppUtils.getRes(R.string.second), "15" + AppUtils.getRes(R.string.second), "20" + AppUtils.getRes(R.string.second),
                "30" + AppUtils.getRes(R.string.second), "45" + AppUtils.getRes(R.string.second), "60" + AppUtils.getRes(R.string.second)};
        // The dialog shows open_champagne_time_list with "30" as its default.
        airConditionerDialog = new AirConditionerDialog(context, open_champagne_time_list, open_champagne_time_list[5]);
        airConditionerDialog.setClickListener(new AirConditionerDialog.ClickListener() {
            @Override
            public void onClickListener(String s) {
                ((BaseActivity) context).mCommonLoadDialog.show();
                // order 1 makes the 10030 handler use the open wording; the minutes string s is
                // sent as picked, without padding.
                order = 1;
                HttpApi.getInstance().sendObdCommand(mHttpResultCallBack, "OBD-OPEN-ATOMIZER", SPAccounts.getString("obdType", ""), s);
            }
        });


        // initView creates the dialogs and binds views; changeType then adjusts them to the stored
        // obdType.
        initView();
        changeType();
    }

    /**
     * Dialogs are built first because they need the arrays; the help dialogs are not built here
     * but in the 30062 handler.
     */
    public void initView() {
        // Start and stop confirmations route their buttons to mOnCallback, which checks for
        // bt_hintRight.
        mStartAirCleaner = new CommonDialog(context, "确认开启净化器？", "取消", "确定", mOnCallback);
        mStopAirCleaner = new CommonDialog(context, "确认关闭净化器？", "取消", "确定", mOnCallback);
        mSetWorkTime = new CommonDialog(context, work_time, mOnCallback);
        mSetWorkTimeAnion = new CommonDialog(context, anion_work_time, mOnCallback);
        // The ozone picker reuses the anion list, so it also offers 0 and 1 minute.
        mSetWorkTimeOzone = new CommonDialog(context, anion_work_time, mOnCallback);
        mSetWorkTimeAtomization = new CommonDialog(context, atomization_work_time, mOnCallback);
        ozone_work_tv = (TextView) findViewById(R.id.ozone_work_tv);
        anion_work_tv = (TextView) findViewById(R.id.anion_work_tv);
        steps_work_tv = (TextView) findViewById(R.id.steps_work_tv);

        // These three and the image nodes below are toggled against each other in updateWorkSteps.
        work_steps_node1_ = findViewById(R.id.work_steps_node1_);
        work_steps_node2_ = findViewById(R.id.work_steps_node2_);
        work_steps_node3_ = findViewById(R.id.work_steps_node3_);
        //工作流程图：臭氧工作layout，负离子工作layout，运行状态图，运行历程图
        ozone_work_ll = (LinearLayout) findViewById(R.id.ozone_work_ll);
        anion_work_ll = (LinearLayout) findViewById(R.id.anion_work_ll);
        steps_work_ll = (LinearLayout) findViewById(R.id.steps_work_ll);
        work_steps_arrow1 = (ImageView) findViewById(R.id.work_steps_arrow1);
        work_steps_arrow2 = (ImageView) findViewById(R.id.work_steps_arrow2);
        work_steps_node1 = (ImageView) findViewById(R.id.work_steps_node1);
        work_steps_node2 = (ImageView) findViewById(R.id.work_steps_node2);
        work_steps_node3 = (ImageView) findViewById(R.id.work_steps_node3);
        tv_start_next_time = (TextView) findViewById(R.id.tv_start_next_time);
        //启动按钮
        air_cleaner_start = (LinearLayout) findViewById(R.id.air_cleaner_start);
        // This view dispatches all clicks through onClick by view id.
        air_cleaner_start.setOnClickListener(this);
        work_steps_progressbar = (ProgressBar) findViewById(R.id.work_steps_progressbar);
        tv_remaining_time = (TextView) findViewById(R.id.tv_remaining_time);
        tv_remaining_time_company = (TextView) findViewById(R.id.tv_remaining_time_company);
        ll_remaining_time = (LinearLayout) findViewById(R.id.ll_remaining_time);

        // Bound here with a click listener; onClick toggles settings type 3 for it.
        rl_book_open_close_all = (ImageView) findViewById(R.id.rl_book_open_close_all);
        rl_book_open_close_all.setOnClickListener(this);
        tv_atomization_working_time = (TextView) findViewById(R.id.tv_atomization_working_time);
        rl_atomization_working_time = (LinearLayout) findViewById(R.id.rl_atomization_working_time);
        rl_atomization_working_time.setOnClickListener(this);

        work_steps_progressbar_rl = (RelativeLayout) findViewById(R.id.work_steps_progressbar_rl);
        air_cleaner_leaf1 = (GifImageView) findViewById(R.id.air_cleaner_leaf1);
        air_cleaner_leaf2 = (GifImageView) findViewById(R.id.air_cleaner_leaf2);
        air_cleaner_leaf3 = (GifImageView) findViewById(R.id.air_cleaner_leaf3);
        open_champagne = (ImageView) findViewById(R.id.open_champagne);
        rl_diy_ozone_working_time = (LinearLayout) findViewById(R.id.rl_diy_ozone_working_time);
        rl_diy_anion_working_time = (LinearLayout) findViewById(R.id.rl_diy_anion_working_time);
        tv_ozone_working_time = (TextView) findViewById(R.id.tv_ozone_working_time);
        tv_anion_working_time = (TextView) findViewById(R.id.tv_anion_working_time);
        over_auto_open_on_off = (ImageView) findViewById(R.id.over_auto_open_on_off);
        //智能开启
        rl_smart_open = (ImageView) findViewById(R.id.rl_smart_open);
        rl_over_auto_open = (RelativeLayout) findViewById(R.id.rl_over_auto_open);
        rl_book_open_time = (ImageView) findViewById(R.id.rl_book_open_time);
        iv_smart_open_help = (ImageView) findViewById(R.id.iv_smart_open_help);
        iv_over_open_help = (ImageView) findViewById(R.id.iv_over_open_help);

        //自定义开启定时
        rl_diy_on_off = (ImageView) findViewById(R.id.rl_diy_on_off);
        // The single work-time row, shown by changeType only when obdType lacks ANION.
        rl_diy_work_time = (LinearLayout) findViewById(R.id.rl_diy_work_time);
        tv_work_time = (TextView) findViewById(R.id.tv_work_time);
        no_record = (TextView) findViewById(R.id.no_record);
        img_air_value = (ImageView) findViewById(R.id.img_air_value);
        tv_recordName = (TextView) findViewById(R.id.tv_recordName);
        tv_recordTime = (TextView) findViewById(R.id.tv_recordTime);
        rl_history = (RelativeLayout) findViewById(R.id.rl_history);
        iv_action_icon = (ImageView) findViewById(R.id.iv_action_icon);
        // Every listener below goes to onClick; an id with no case there falls to default.
        over_auto_open_on_off.setOnClickListener(this);
        rl_smart_open.setOnClickListener(this);
        rl_over_auto_open.setOnClickListener(this);
        iv_smart_open_help.setOnClickListener(this);
        iv_over_open_help.setOnClickListener(this);
        rl_book_open_time.setOnClickListener(this);
        rl_diy_on_off.setOnClickListener(this);
        rl_diy_work_time.setOnClickListener(this);
        rl_history.setOnClickListener(this);
        open_champagne.setOnClickListener(this);
        rl_diy_ozone_working_time.setOnClickListener(this);
        rl_diy_anion_working_time.setOnClickListener(this);
    }

    /**
     * Each case opens a page or dialog, or sends a settings toggle; toggles read the flags cached
     * by the 30053 handler and send the opposite value.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_history:
                context.startActivity(new Intent(context, BookTimeHistoryActivity.class));
                break;
            case R.id.air_cleaner_start:
                // is_start 0 means the last status showed no stage running; the device acc state
                // then decides whether starting is allowed.
                if (is_start == 0) {
                    // Acc "1" blocks starting with a tip instead of the dialog.
                    if ("1".equals(m_acc)) {
                        CommonDialog.showToast(context, false, AppUtils.getRes(R.string.air_clean_tips1));
                        return;
                    } else if ("0".equals(m_acc)) {
                        mStartAirCleaner.show();
                    } else {
                        // Reached when m_acc is neither "1" nor "0", including null before any
                        // real-time status arrives.
                        CommonDialog.showToast(context, false, "请在设备在线时操作");
                        return;
                    }
                } else {
                    // While running, only the stop confirmation is offered.
                    mStopAirCleaner.show();
                }
                break;
            case R.id.rl_diy_ozone_working_time:
                mSetWorkTimeOzone.show();
                break;
            case R.id.rl_diy_anion_working_time:
                mSetWorkTimeAnion.show();
                break;
            case R.id.rl_atomization_working_time:
                mSetWorkTimeAtomization.show();
                break;
            case R.id.rl_diy_work_time:
                mSetWorkTime.show();
                break;
            // Sends settings type 1 with the inverse of the cached flag; the icon and flag change
            // only when a later 30053 result is handled.
            case R.id.rl_smart_open:
                if (SPSettings.getInt("SMART_OPEN_ON_OFF", 0) == 0) {
                    HttpApi.getInstance().setAirCleanerSetting(mHttpResultCallBack, SPAccounts.getString("carDId", ""), 1, 1);
                } else {
                    HttpApi.getInstance().setAirCleanerSetting(mHttpResultCallBack, SPAccounts.getString("carDId", ""), 1, 0);
                }
                break;
            case R.id.iv_smart_open_help:
                showHelpDialog(1);
                break;
            // The booking page opens only while the cached type 3 flag is on; otherwise a tip is
            // shown.
            case R.id.rl_book_open_time:
                if (SPSettings.getInt("BOOK_ALL_OPEN_ON_OFF", 0) == 0) {
                    CommonDialog.showToast(context, false, AppUtils.getRes(R.string.air_clean_tips4));
                } else {
                    context.startActivity(new Intent(context, BookOpenTimeActivity.class));
                }

                break;
            case R.id.rl_book_open_close_all:
                // Same toggle pattern as above for settings type 3.
                if (SPSettings.getInt("BOOK_ALL_OPEN_ON_OFF", 0) == 0) {
                    HttpApi.getInstance().setAirCleanerSetting(mHttpResultCallBack, SPAccounts.getString("carDId", ""), 3, 1);
                } else {
                    HttpApi.getInstance().setAirCleanerSetting(mHttpResultCallBack, SPAccounts.getString("carDId", ""), 3, 0);
                }
                break;
            case R.id.rl_diy_on_off:
                // Passes the duration from the last air-level result, 0 if none has arrived yet.
                context.startActivity(new Intent(context, DIYOnOffActivity.class).putExtra("time", duration));
                break;
            case R.id.open_champagne:
                // Sets the button text and title on each click, then shows the dialog.
                airConditionerDialog.setBt_hintRight(AppUtils.getRes(R.string.confirm_opening)).setTitle(AppUtils.getRes(R.string.air_clean_tips3)).show();
                break;
            case R.id.iv_over_open_help:
                showHelpDialog(2);
                break;
            // Same toggle pattern for settings type 2.
            case R.id.over_auto_open_on_off:
                if (SPSettings.getInt("OVER_AUTO_OPEN_ON_OFF", 0) == 0) {
                    HttpApi.getInstance().setAirCleanerSetting(mHttpResultCallBack, SPAccounts.getString("carDId", ""), 2, 1);
                } else {
                    HttpApi.getInstance().setAirCleanerSetting(mHttpResultCallBack, SPAccounts.getString("carDId", ""), 2, 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Removes every occurrence of the minute text and of the second text, then pads a single
     * character with a leading zero: "5" plus the second text gives "05", while "60" stays "60".
     */
    public String transformTime(String time) {
        // Both units are stripped in turn, so one method serves the minute and second pickers.
        String string = time.replace(AppUtils.getRes(R.string.str_minute), "");
        string = string.replace(AppUtils.getRes(R.string.second), "");
        // Only length 1 is padded; longer results pass through unchanged.
        if (string.length() == 1) {
            string = "0" + string;
        }
        return string;
    }

    /**
     * 高亮显示空净
     *
     * @param tv
     * @param s
     */
    public void setHightLightText(TextView tv, String s) {
        // Colors a prefix picked by the total length: 9 characters colors the first 3, 10 or 18
        // the first 4, 19 the first 5, and any other length is set with no color.
        SpannableString spannableString = new SpannableString(s);
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#f2aa22"));
        // For example a 9-character string gets its first 3 characters in the highlight color.
        if (s.length() == 9) {
            spannableString.setSpan(fcs, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (s.length() == 10 || s.length() == 18) {
            spannableString.setSpan(fcs, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (s.length() == 19) {
            spannableString.setSpan(fcs, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(spannableString);
    }

    /**
     * 根据开关状态更新图片按键
     *
     * @param state
     * @param img
     */
    private void updateNoOff(int state, ImageView img) {
        if (state == 1) {
            img.setImageResource(R.mipmap.home_no);
        } else if (state == 0) {
            img.setImageResource(R.mipmap.home_off);
        }
    }

    /**
     * Set just before a command request: 1 atomizer open, 2 start, 3 stop; the 10030 handler reads
     * it to choose the toast wording.
     */
    private int order;

    /**
     * Help dialog asked for, 1 smart open or 2 auto open; kept so the 30062 handler can show it
     * once the answers arrive.
     */
    private int type;

    /**
     * Stores type first, because on the fetch path the dialog is shown later by the 30062 handler.
     */
    public void showHelpDialog(int type) {
        this.type = type;
        // Both dialogs are built together in the 30062 handler, so once either tip is non-empty
        // both dialogs exist.
        if (tips_smart.equals("") && tips_over.equals("")) {
            HttpApi.getInstance().setTagHelpCenter(mHttpResultCallBack, "净化器开启");
        } else {
            if (this.type == 1) {
                tips_smart_dialog.show();
            } else if (this.type == 2) {
                tips_over_dialog.show();
            }
        }
    }

    /**
     * Its reply arrives as 30056, whose first row fills the record name, icon and time.
     */
    public void getOpenHistoryRecord() {
        HttpApi.getInstance().getOpenHistoryRecord(mHttpResultCallBack, SPAccounts.getString("carDId", ""), 1);
    }

    /**
     * Hides every stage view, then, when the status object is present, sets m_acc and is_start and
     * rebuilds the stage labels, their margins, the remaining time and the progress bar from
     * whichever of ozone, anion and spray are present.
     */
    private void updateWorkSteps() {
        AirRealTimeStatusBean.ObjBean air = airRealTimeStatusBean.getObj();
        // Left offsets in dp for the label positions; the margins below convert them with
        // DisplayUtils.dip2px.
        float ARROW2_X1 = 208.5f;
        float ARROW3_X1 = 248.5f;
        // Clears the next-open text so it shows only when the idle branch sets it again.
        tv_start_next_time.setText("");
        work_steps_progressbar.setVisibility(GONE);
        ll_remaining_time.setVisibility(GONE);
        ozone_work_ll.setVisibility(GONE);
        steps_work_ll.setVisibility(GONE);
        anion_work_ll.setVisibility(GONE);
        work_steps_node1_.setVisibility(VISIBLE);
        work_steps_node2_.setVisibility(VISIBLE);

        work_steps_node1.setVisibility(GONE);
        work_steps_node2.setVisibility(GONE);
        // With a null object all stage views stay hidden, and m_acc and is_start keep their old
        // values.
        if (air != null) {
            // Refreshed on every status so the start button checks the latest acc value.
            m_acc = air.getAcc();
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //箭头不显示
            work_steps_arrow1.setVisibility(GONE);
            work_steps_arrow2.setVisibility(GONE);
            boolean is_show_arrow = false;
            // A null airStatus takes the stage branch; a non-null one takes the fixed layout in
            // the else branch at the end.
            if (air.getAirStatus() == null) {
                AirRealTimeStatusBean.ObjBean.StatusBean ozone = air.getOzone();
                AirRealTimeStatusBean.ObjBean.StatusBean anion = air.getAnion();
                AirRealTimeStatusBean.ObjBean.StatusBean spray = air.getSpray();
                // Spray alone is advanced locally: the first status takes the server working time,
                // each later refresh adds 3, capped at the duration. For example working 10 of 20
                // gives 10, 13, 16, 19, 20, 20.
                if (ozone == null && anion == null && spray != null) {
                    // progress_ -1 means no local spray count is running yet.
                    if (progress_ == -1) {
                        progress_ = spray.getWorkingTime();
                    } else {
                        progress_ += 3;
                    }
                    // The cap keeps the remaining time at zero or more for spray alone.
                    if (progress_ > spray.getDuration()) {
                        progress_ = spray.getDuration();
                    }
                    // Written back into the bean so the totals and the progress below use the
                    // local value.
                    spray.setWorkingTime(progress_);
                }
                // No stage present means idle: show the next open time if one is given and mark
                // the button as start.
                if (ozone == null && spray == null && anion == null) {//都关
                    if (air.getNextTime() != null && !"".equals(air.getNextTime())) {
                        tv_start_next_time.setText("下次开启时间：" + air.getNextTime());
                    }
                    // Reset so the next spray-only run starts again from the server value.
                    progress_ = -1;
                    air_cleaner_start.setBackgroundResource(R.mipmap.air_cleaner_start);
                    is_start = 0;
                } else {//开启中
                    // is_start 1 makes the next button click show the stop confirmation.
                    is_start = 1;
                    work_steps_progressbar.setVisibility(VISIBLE);
                    air_cleaner_start.setBackgroundResource(R.mipmap.air_cleaner_stop);
                    ll_remaining_time.setVisibility(VISIBLE);
                    // Totals over the stages present give the remaining time as duration minus
                    // working time.
                    int duration_all = 0;
                    int workingTime_all = 0;
                    if (ozone != null) {
                        workingTime_all += ozone.getWorkingTime();
                        duration_all += ozone.getDuration();
                        ozone_work_ll.setVisibility(VISIBLE);
                        // Ozone share of the ozone plus anion duration, 1 when anion is absent,
                        // and capped at 0.75.
                        float sc = 1f;
                        if (anion != null) {
                            // For example ozone 300 and anion 100 give 0.75; without spray the
                            // margin is (248.5 - 48.5) * 0.75 + 49 = 199 dp.
                            sc = (float) ozone.getDuration() / (ozone.getDuration() + anion.getDuration());
                            if (sc > 0.75) {
                                sc = 0.75f;
                            }
                        }
                        // The ozone label offset depends on which other stages run; with neither
                        // it sits at ARROW3_X1.
                        if (spray == null && anion == null) {
                            p.leftMargin = DisplayUtils.dip2px(context, ARROW3_X1);
                        } else if (spray == null) {
                            // This case and the last one scale by the ozone share, so a longer
                            // ozone stage moves the label further right.
                            p.leftMargin = DisplayUtils.dip2px(context, (ARROW3_X1 - 48.5f) * sc + 49);
                        } else if (anion == null) {
                            p.leftMargin = DisplayUtils.dip2px(context, ARROW2_X1);
                        } else {
                            p.leftMargin = DisplayUtils.dip2px(context, (ARROW2_X1 - 48.5f) * sc + 49);
                        }
                        // A stage code equal to its fixed value (10 ozone, 20 anion, 30 spray)
                        // gives the node0 image and white text; any other code gives the stage's
                        // own image and the highlight color.
                        if (ozone.getCode() == 10) {
                            work_steps_node1.setImageResource(R.mipmap.work_steps_node0);
                            ozone_work_tv.setTextColor(Color.WHITE);
                        } else {
                            work_steps_node1.setImageResource(R.mipmap.work_steps_node1);
                            ozone_work_tv.setTextColor(Color.parseColor("#f2aa22"));
                        }
                    }

                    // The anion label sits at ARROW3_X1 without spray and at ARROW2_X1 with it.
                    if (anion != null) {
                        workingTime_all += anion.getWorkingTime();
                        duration_all += anion.getDuration();
                        anion_work_ll.setVisibility(VISIBLE);
                        // Only p and p1 are applied, to the ozone and anion labels; the spray row
                        // keeps its layout params.
                        if (spray == null) {
                            p1.leftMargin = DisplayUtils.dip2px(context, ARROW3_X1);
                        } else {
                            p1.leftMargin = DisplayUtils.dip2px(context, ARROW2_X1);
                        }
                        if (anion.getCode() == 20) {
                            work_steps_node2.setImageResource(R.mipmap.work_steps_node0);
                            anion_work_tv.setTextColor(Color.WHITE);
                        } else {
                            work_steps_node2.setImageResource(R.mipmap.work_steps_node2);
                            anion_work_tv.setTextColor(Color.parseColor("#f2aa22"));
                        }
                    }

                    // Spray adds to the totals and only sets its node image and text color.
                    if (spray != null) {
                        workingTime_all += spray.getWorkingTime();
                        duration_all += spray.getDuration();
                        steps_work_ll.setVisibility(VISIBLE);
                        if (spray.getCode() == 30) {
                            work_steps_node3.setImageResource(R.mipmap.work_steps_node0);
                            steps_work_tv.setTextColor(Color.WHITE);
                        } else {
                            work_steps_node3.setImageResource(R.mipmap.work_steps_node3);
                            steps_work_tv.setTextColor(Color.parseColor("#f2aa22"));
                        }
                    }

                    // Applied even when the stage is absent, since absent labels are hidden
                    // anyway.
                    ozone_work_ll.setLayoutParams(p);
                    anion_work_ll.setLayoutParams(p1);
                    // Remaining seconds; for example duration 300 and working 175 give 125.
                    int sysc = duration_all - workingTime_all;
                    // Under 60 it shows seconds; otherwise whole minutes, truncated, so 125 shows
                    // as 2 with the minute unit.
                    if (sysc < 60) {
                        tv_remaining_time.setText(sysc + "");
                        tv_remaining_time_company.setText("秒");
                    } else {
                        tv_remaining_time.setText((sysc / 60) + "");
                        tv_remaining_time_company.setText("分");
                    }
                    float progress_arrow1 = 0;
                    float progress_arrow = 0;
                    // With all three stages, ozone and anion share 80 percent of the bar and spray
                    // the other 20.
                    if (ozone != null && anion != null && spray != null) {
                        //不同工作流程，不同的计算办法
                        if (is_show_arrow) {
                            work_steps_arrow1.setVisibility(VISIBLE);
                            work_steps_arrow2.setVisibility(VISIBLE);
                        }
                        // The first arrow sits midway between the ozone and anion labels.
                        p2.leftMargin = (p.leftMargin + p1.leftMargin) / 2;

                        //进度的算法
                        float sc = (float) ozone.getDuration() / (ozone.getDuration() + anion.getDuration());
                        //当前阶段进度条计算公式，直接带入即可
                        if (sc > 0.75) {
                            // When ozone has over 75 percent of the first part it gets weight 0.6
                            // and anion 0.2; for example ozone 200 of 400 and anion 0 of 100 give
                            // 0.3, which is 30.
                            progress_arrow1 = (float) ozone.getWorkingTime() / ozone.getDuration() * 0.6f + (float) anion.getWorkingTime() / anion.getDuration() * 0.2f;
                        } else {
                            // Otherwise the combined ratio is scaled by 0.8; ozone 60 and anion 0
                            // out of 120 and 40 give 60 / 160 * 0.8 = 0.3.
                            progress_arrow1 = ((float) ozone.getWorkingTime() + anion.getWorkingTime()) / (anion.getDuration() + ozone.getDuration()) * 0.8f;
                        }
                        // Spray adds up to 0.2, so a finished run of all three reaches 100.
                        progress_arrow = (float) spray.getWorkingTime() / spray.getDuration() * 0.2f;

                    } else if (ozone != null && anion != null) {//离子
                        if (is_show_arrow) {
                            work_steps_arrow1.setVisibility(VISIBLE);
                        }
                        p2.leftMargin = (p.leftMargin + p1.leftMargin) / 2;

                        // For example 90 of 120 and 0 of 40 give 90 / 160 = 0.5625, which is 56.
                        progress_arrow1 = ((float) ozone.getWorkingTime() + anion.getWorkingTime()) / (anion.getDuration() + ozone.getDuration());
                        work_steps_node2_.setVisibility(GONE);
                        work_steps_node2.setVisibility(VISIBLE);
                    } else if (ozone != null && spray != null) {
                        if (is_show_arrow) {
                            work_steps_arrow2.setVisibility(VISIBLE);
                        }
                        // For example ozone 150 of 300 and spray 0 of 30 give 0.4, which is 40.
                        progress_arrow1 = (float) ozone.getWorkingTime() / ozone.getDuration() * 0.8f;
                        progress_arrow = (float) spray.getWorkingTime() / spray.getDuration() * 0.2f;
                    } else if (spray != null && anion != null) {
                        if (is_show_arrow) {
                            work_steps_arrow2.setVisibility(VISIBLE);
                        }
                        progress_arrow1 = (float) anion.getWorkingTime() / anion.getDuration() * 0.8f;
                        progress_arrow = (float) spray.getWorkingTime() / spray.getDuration() * 0.2f;
                    } else if (ozone != null) {
                        work_steps_node1_.setVisibility(GONE);
                        work_steps_node1.setVisibility(VISIBLE);
                        progress_arrow1 = (float) ozone.getWorkingTime() / ozone.getDuration();
                    } else if (anion != null) {
                        work_steps_node2_.setVisibility(GONE);
                        work_steps_node2.setVisibility(VISIBLE);
                        progress_arrow1 = (float) anion.getWorkingTime() / anion.getDuration();
                    } else if (spray != null) {
                        // Spray alone uses progress_, written back above, so the bar moves 3 units
                        // of working time per refresh.
                        progress_arrow1 = (float) spray.getWorkingTime() / spray.getDuration();
                    }
                    // Set even when the arrow is hidden, so its position follows the labels.
                    work_steps_arrow1.setLayoutParams(p2);
                    // A floor of 0.01 makes a just-started run show 1 instead of 0.
                    if (progress_arrow1 < 0.01) {
                        progress_arrow1 = 0.01f;
                    }
                    // Truncated to an int percentage; for example 0.3 + 0.1 gives 40.
                    int progress = (int) (100 * (progress_arrow1 + progress_arrow));
                    work_steps_progressbar.setProgress(progress);
                }
            } else {
                // A non-null airStatus shows only the anion label, fixed at 250 dp, and a full
                // bar.
                work_steps_arrow1.setVisibility(GONE);
                work_steps_arrow2.setVisibility(GONE);
                ozone_work_ll.setVisibility(GONE);
                anion_work_ll.setVisibility(VISIBLE);
                steps_work_ll.setVisibility(GONE);

                // The anion node uses its own image here whatever the stage code.
                p1.leftMargin = DisplayUtils.dip2px(context, 250);
                work_steps_node2.setImageResource(R.mipmap.work_steps_node2);
                anion_work_ll.setLayoutParams(p1);
                work_steps_progressbar.setProgress(100);
            }
        }

    }

    /**
     * Local spray working time kept across status refreshes; -1 means not started.
     */
    private int progress_ = -1;

    /**
     * handler
     */
    private Handler handler = new Handler() {
        // Each message's what is the result code the callback just handled, and each case reads
        // the field that code filled.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes without a case are ignored.
            switch (msg.what) {
                // Reply to a command request: always closes the loading dialog first.
                case 10030:
                    ((BaseActivity) context).mCommonLoadDialog.dismiss();
                    // A null bean shows nothing more; an empty reply shows nothing beyond closing
                    // the loader.
                    if (obdCommandBean != null) {
                        ObdCommandBean.ObjBean obj = obdCommandBean.getObj();
                        if (obj != null) {
                            if (!TextUtils.isEmpty(obj.getReply())) {
                                JSONObject jsonObject = null;
                                try {
                                    // The device reply is itself a JSON string. A status of 0
                                    // means success, and order picks the wording: 1 for atomizer
                                    // open, 2 for start, 3 for close. A reply that does not parse
                                    // or lacks status shows the matching failure toast.
                                    jsonObject = new JSONObject(obj.getReply());
                                    int status = jsonObject.getInt("status");
                                    if (order == 1 || order == 2) {
                                        if (status == 0) {
                                            CommonDialog.showToast(context, true, AppUtils.getRes(R.string.open_success));
                                        } else {
                                            CommonDialog.showToast(context, false, AppUtils.getRes(R.string.open_fail));
                                        }
                                    } else if (order == 3) {
                                        if (status == 0) {
                                            CommonDialog.showToast(context, true, AppUtils.getRes(R.string.close_success));
                                        } else {
                                            CommonDialog.showToast(context, false, AppUtils.getRes(R.string.close_fail));
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    if (order == 3) {
                                        CommonDialog.showToast(context, false, AppUtils.getRes(R.string.close_fail));
                                    } else {
                                        CommonDialog.showToast(context, false, AppUtils.getRes(R.string.open_fail));
                                    }
                                }
                            }
                        } else {
                            // With no obj, the server message is shown, or a fixed fallback when
                            // it is empty.
                            if (!TextUtils.isEmpty(obdCommandBean.getMessage())) {
                                ShowToaskUtil.show(context, obdCommandBean.getMessage());
                            } else {
                                ShowToaskUtil.show(context, "设备异常");
                            }

                        }
                    }
                    break;
                // Sets each switch image by row type (1 smart open, 2 auto open, 3 booking) and
                // caches the status under the key that onClick reads before toggling.
                case 30053:
                    // Anything but "success" leaves the images and cached flags as they were.
                    if (airCleanerSettingListBean.getStatus().equals("success")) {
                        for (int i = 0; i < mAirObj.size(); i++) {
                            mAirObjBean = mAirObj.get(i);
                            // A status other than 0 or 1 leaves the image as it was but is still
                            // cached.
                            if (mAirObjBean.getType() == 1) {
                                if (mAirObjBean.getStatus() == 1) {
                                    rl_smart_open.setImageResource(R.mipmap.smart_open_on_bg);
                                } else if (mAirObjBean.getStatus() == 0) {
                                    rl_smart_open.setImageResource(R.mipmap.smart_open_off_bg);
                                }
                                SPSettings.put("SMART_OPEN_ON_OFF", mAirObjBean.getStatus());
                            } else if (mAirObjBean.getType() == 2) {
                                updateNoOff(mAirObjBean.getStatus(), over_auto_open_on_off);
                                SPSettings.put("OVER_AUTO_OPEN_ON_OFF", mAirObjBean.getStatus());
                            } else if (mAirObjBean.getType() == 3) {
                                if (mAirObjBean.getStatus() == 1) {
                                    rl_book_open_time.setImageResource(R.mipmap.book_clock_bg_open);
                                } else if (mAirObjBean.getStatus() == 0) {
                                    rl_book_open_time.setImageResource(R.mipmap.book_clock_bg_close);
                                }
                                SPSettings.put("BOOK_ALL_OPEN_ON_OFF", mAirObjBean.getStatus());
                            }
                        }
                    }

                    break;
                // Refetches the settings list so the images and cached flags are refreshed by a
                // new 30053.
                case 30054:
                    HttpApi.getInstance().getAirCleanerSettingList(mHttpResultCallBack, SPAccounts.getString("carDId", ""));
                    break;
                // Closes the loading dialog, then shows the open wording for a "success" status
                // and the failure wording for anything else, including a null bean.
                case 30068:
                    ((BaseActivity) context).mCommonLoadDialog.dismiss();
                    if (publishBean != null && "success".equals(publishBean.getStatus())) {
                        CommonDialog.showToast(context, true, AppUtils.getRes(R.string.open_success));
                    } else {
                        CommonDialog.showToast(context, false, AppUtils.getRes(R.string.open_fail));
                    }
                    break;
                // An empty row list leaves the last record views as they were.
                case 30056:
                    if (historyRecordBean.getRows().size() > 0) {
                        mHistoryObjBean = mHistoryObj.get(0);
                        // Keeps the first 16 characters of the record time, so the time string
                        // must have at least 16.
                        tv_recordTime.setText(mHistoryObjBean.getTime().substring(0, 16));
                        HistoryRecordAdapter.setRecordView(tv_recordName, iv_action_icon, mHistoryObjBean.getType());
                    }
                    break;
                // Scans the help answers by problem text; a later match for the same title
                // replaces an earlier one.
                case 30062:
                    for (int i = 0; i < mUserHelperObjBean.size(); i++) {
                        mUserHelper = mUserHelperObjBean.get(i);
                        if (mUserHelper.getProblem().contains("智能开启")) {
                            tips_smart = mUserHelper.getAnswer();
                        } else if (mUserHelper.getProblem().contains("自动开启")) {
                            tips_over = mUserHelper.getAnswer();
                        }
                    }
                    // Both dialogs are rebuilt on each result, then the one asked for in type is
                    // shown.
                    tips_smart_dialog = new CommonDialog(context, mOnCallback, "智能开启", tips_smart, "确定");
                    tips_over_dialog = new CommonDialog(context, mOnCallback, "自动开启", tips_over, "确定");
                    if (type == 1) {
                        tips_smart_dialog.show();
                    } else if (type == 2) {
                        tips_over_dialog.show();
                    }
                    break;
                // Refetches only the air level, not the real-time status.
                case 30063:
                    HttpApi.getInstance().getAirLevel(mHttpResultCallBack, SPAccounts.getString("carDId", ""));
                    break;
                // Shows duration, then picks the air-quality image by value band from a set chosen
                // by locale; for example 35 gives the fine3 image and the middle leaf.
                case 30061:
                    tv_work_time.setText(duration + "");
                    // Locale 0 uses the first image set and any other value the _en set; the bands
                    // are the same in both.
                    if (LanguageUtil.getLocale(context) == 0) {
                        // A value of 0 or less matches no band and leaves the image as it was.
                        if (value > 0 && value <= 5) {
                            img_air_value.setImageResource(R.mipmap.ic_excellent4);
                        } else if (value >= 6 && value <= 10) {
                            img_air_value.setImageResource(R.mipmap.ic_excellent3);
                        } else if (value >= 11 && value <= 15) {
                            img_air_value.setImageResource(R.mipmap.ic_excellent2);
                        } else if (value >= 16 && value <= 20) {
                            img_air_value.setImageResource(R.mipmap.ic_excellent1);
                        } else if (value >= 21 && value <= 30) {
                            img_air_value.setImageResource(R.mipmap.ic_fine4);
                        } else if (value >= 31 && value <= 40) {
                            img_air_value.setImageResource(R.mipmap.ic_fine3);
                        } else if (value >= 41 && value <= 50) {
                            img_air_value.setImageResource(R.mipmap.ic_fine2);
                        } else if (value >= 51 && value <= 60) {
                            img_air_value.setImageResource(R.mipmap.ic_fine1);
                        } else if (value >= 61) {
                            img_air_value.setImageResource(R.mipmap.ic_bad2);
                        }
                    } else {
                        if (value > 0 && value <= 5) {
                            img_air_value.setImageResource(R.mipmap.ic_excellent_en4);
                        } else if (value >= 6 && value <= 10) {
                            img_air_value.setImageResource(R.mipmap.ic_excellent_en3);
                        } else if (value >= 11 && value <= 15) {
                            img_air_value.setImageResource(R.mipmap.ic_excellent_en2);
                        } else if (value >= 16 && value <= 20) {
                            img_air_value.setImageResource(R.mipmap.ic_excellent_en1);
                        } else if (value >= 21 && value <= 30) {
                            img_air_value.setImageResource(R.mipmap.ic_fine_en4);
                        } else if (value >= 31 && value <= 40) {
                            img_air_value.setImageResource(R.mipmap.ic_fine_en3);
                        } else if (value >= 41 && value <= 50) {
                            img_air_value.setImageResource(R.mipmap.ic_fine_en2);
                        } else if (value >= 51 && value <= 60) {
                            img_air_value.setImageResource(R.mipmap.ic_fine_en1);
                        } else if (value >= 61) {
                            img_air_value.setImageResource(R.mipmap.ic_bad_en2);
                        }
                    }
                    // Leaf 3 for 1 to 20, leaf 2 for 21 to 60, and leaf 1 for anything else,
                    // including 0 and 61 or more.
                    if (value > 0 && value <= 20) {
                        air_cleaner_leaf1.setVisibility(GONE);
                        air_cleaner_leaf2.setVisibility(GONE);
                        air_cleaner_leaf3.setVisibility(VISIBLE);
                    } else if (value >= 21 && value <= 60) {
                        air_cleaner_leaf1.setVisibility(GONE);
                        air_cleaner_leaf2.setVisibility(VISIBLE);
                        air_cleaner_leaf3.setVisibility(GONE);
                    } else {
                        air_cleaner_leaf1.setVisibility(VISIBLE);
                        air_cleaner_leaf2.setVisibility(GONE);
                        air_cleaner_leaf3.setVisibility(GONE);
                    }
                    // Skipped when the air-level result had no part status, so the leaves keep
                    // their last image.
                    if (null != airCleanerStatus) {
                        // Any one of the four parts reporting 1 switches all three leaves to the
                        // animated image.
                        if (airCleanerStatus.getAnion() == 1 || airCleanerStatus.getAtomizer() == 1 || airCleanerStatus.getFan() == 1 || airCleanerStatus.getOzone() == 1) {
                            air_cleaner_leaf1.setImageResource(R.mipmap.air_cleaner_leaf_gif);
                            air_cleaner_leaf2.setImageResource(R.mipmap.air_cleaner_leaf_gif);
                            air_cleaner_leaf3.setImageResource(R.mipmap.air_cleaner_leaf_gif);
                        } else {
                            air_cleaner_leaf1.setImageResource(R.mipmap.air_cleaner_leaf);
                            air_cleaner_leaf2.setImageResource(R.mipmap.air_cleaner_leaf);
                            air_cleaner_leaf3.setImageResource(R.mipmap.air_cleaner_leaf);
                        }
                    }
                    break;
                // Posted only on a "success" status; it queries the stage durations again.
                case 30067:
                    queryAirDuration();
                    break;
                // Shows the three durations as plain numbers with no unit added.
                case 30066:
                    if (airDurationBean != null) {
                        tv_ozone_working_time.setText(airDurationBean.getOzone() + "");
                        tv_anion_working_time.setText(airDurationBean.getAnion() + "");
                        tv_atomization_working_time.setText(airDurationBean.getSpray() + "");
                    }
                    break;
                // Rebuilds the stage views from the status stored by the callback.
                case 30076:
                    updateWorkSteps();
                    break;
            }
        }
    };
    /**
     * 空净各部件状态
     */
    private AirLevelBean.ObjBean.AirCleanerStatus airCleanerStatus;
    /**
     * 空气质量等级
     */
    private AirLevelBean airLevelBean;
    /**
     * 回调
     */
    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        // Every request reports here; a result is handled only if the host's checkResult accepts
        // it, and each handled code stores its parsed data before posting the same code to the
        // handler.
        @Override
        public void httpResultCallBack(int resultCode, String result, int connId) {
            if (((BaseActivity) context).checkResult(result)) {
                switch (resultCode) {
                    case 10030:
                        obdCommandBean = new Gson().fromJson(result, ObdCommandBean.class);
                        handler.sendEmptyMessage(resultCode);
                        break;
                    case 30054:
                        handler.sendEmptyMessage(resultCode);
                        break;
                    case 30068:
                        publishBean = new Gson().fromJson(result, PublishBean.class);
                        handler.sendEmptyMessage(resultCode);
                        break;
                    case 30067:
                        // This local shadows the publishBean field, so only 30068 changes what its
                        // handler reads.
                        PublishBean publishBean = new Gson().fromJson(result, PublishBean.class);
                        // A failed status posts nothing and shows nothing.
                        if ("success".equals(publishBean.getStatus())) {
                            handler.sendEmptyMessage(resultCode);
                        }
                        break;
                    case 30066:
                        airDurationBean = GsonUtils.jsonToBean(result, AirDurationBean.class);
                        handler.sendEmptyMessage(resultCode);
                        break;
                    case 30063:
                        // A 30063 result is parsed into its own local, so it never changes what
                        // 30068 reads.
                        PublishBean workTimeBean = new Gson().fromJson(result, PublishBean.class);
                        if ("success".equals(workTimeBean.getStatus())) {
                            handler.sendEmptyMessage(resultCode);
                        }
                        break;
                    case 30053:
                        // Starts the duration query before the settings message is posted, so both
                        // refreshes run from one settings result.
                        airCleanerSettingListBean = GsonUtils.jsonToBeanDirect(result, AirCleanerSettingListBean.class);
                        // Its 30066 reply updates the three working-time labels independently of
                        // the settings images.
                        queryAirDuration();
                        mAirObj = airCleanerSettingListBean.getObj();
                        handler.sendEmptyMessage(resultCode);
                        break;
                    case 30056:
                        // A parse failure is swallowed and posts nothing, so the record views keep
                        // their last content.
                        try {
                            historyRecordBean = new Gson().fromJson(result, HistoryRecordBean.class);
                            mHistoryObj = historyRecordBean.getRows();
                            handler.sendEmptyMessage(resultCode);
                        } catch (Exception e) {
                        }
                        break;
                    case 30062:
                        userHelperBean = new Gson().fromJson(result, UserHelperBean.class);
                        mUserHelperObjBean = userHelperBean.getRows();
                        handler.sendEmptyMessage(resultCode);
                        break;
                    // value, duration and airCleanerStatus are set here before the 30061 handler
                    // reads them; a failed status or parse posts nothing.
                    case 30061:
                        try {
                            airLevelBean = new Gson().fromJson(result, AirLevelBean.class);
                            // Only a "success" status updates the fields, so onClick keeps passing
                            // the previous duration otherwise.
                            if (airLevelBean.getStatus().equals("success")) {
                                mLevelObjBean = airLevelBean.getObj();
                                value = mLevelObjBean.getValue();
                                duration = mLevelObjBean.getDuration();
                                airCleanerStatus = mLevelObjBean.getAirCleanerStatus();
                                handler.sendEmptyMessage(resultCode);
                            }
                        } catch (Exception e) {
                        }
                        break;
                    case 30076:
                        // Only a non-null bean with a "success" status posts 30076, so
                        // updateWorkSteps never runs with a null bean.
                        airRealTimeStatusBean = new Gson().fromJson(result, AirRealTimeStatusBean.class);
                        if (airRealTimeStatusBean != null && "success".equals(airRealTimeStatusBean.getStatus())) {
                            handler.sendEmptyMessage(resultCode);
                        }
                        break;
                }
            }
        }
    };
}

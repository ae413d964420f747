/*
 * Shows one month of refuelling records: the month label drives an oil-history request, and the
 * reply fills three totals and a list. initView, the month buttons and the picker all follow one
 * path: set mTvDate, turn its text into a yyyy-MM month key, call getOilHistory with this activity
 * as callback and show the load dialog. httpResultCallBack parses the reply into mOilHistoryBean
 * and mOilListBeans and posts the tag to mCommonHandler. messageCallBack then reads those two
 * fields to update the views and dismiss the dialog. Tapping a total shows a short explanation
 * panel that hides itself after three seconds.
 */
package com.renvadex.activity.car;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crjzk.main.R;
import com.renvadex.adapter.OilHistoryAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.OilHistoryBean;
import com.renvadex.bean.OilListBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.DateAndTimeUtil;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.LogcatUtils;
import com.renvadex.utils.TimeUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RefuelManageActivity extends BaseActivity implements OkHttpWrapper.HttpResultCallBack {

    private DatePicker datePicker;
    private DatePicker mDpSelect;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.iv_btn_date)
    ImageView mIvBtnDate;
    @BindView(R.id.iv_btn_date_subtract)
    ImageView mIvBtnDateSubtract;
    @BindView(R.id.iv_btn_date_add)
    ImageView mIvBtnDateAdd;
    @BindView(R.id.rl_date)
    RelativeLayout mRlDate;
    @BindView(R.id.tv_distance)
    TextView mTvDistance;
    @BindView(R.id.ll_distance)
    LinearLayout mLlDistance;
    @BindView(R.id.tv_oil)
    TextView mTvOil;
    @BindView(R.id.ll_oil)
    LinearLayout mLlOil;
    @BindView(R.id.tv_oilConsumption)
    TextView mTvOilConsumption;
    @BindView(R.id.ll_oilConsumption)
    LinearLayout mLlOilConsumption;
    @BindView(R.id.ll_total)
    LinearLayout mLlTotal;
    @BindView(R.id.lv_refuel_list)
    ListView mLvRefuelList;
    @BindView(R.id.iv_no_data)
    ImageView mIvNoData;
    @BindView(R.id.tv_childtitle)
    TextView mTvChildtitle;
    @BindView(R.id.tv_childcontent)
    TextView mTvChildcontent;
    @BindView(R.id.rl_explain)
    RelativeLayout mRlExplain;
    private OilHistoryAdapter mHistoryAdapter;
    /**
     * httpResultCallBack writes mOilHistoryBean and mOilListBeans, and messageCallBack reads them.
     * The list is the one ArrayList made in initView, cleared and refilled in place on every
     * reply, so the adapter always gets the same instance.
     */
    private List<OilListBean> mOilListBeans;
    private OilHistoryBean mOilHistoryBean;
    private boolean isrefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refuel_manage);
        ButterKnife.bind(this);
        initView();
    }
    private int clickCount = 0;
    private int lastCount = 0;
    private int clickNum = 0;
    private int lastNum = 0;

    /**
     * Starts on the current month. The label uses the yyyy年MM月 pattern that onClick later slices
     * by position, and the request uses the yyyy-MM form of the same month. The adapter is
     * attached before the request, so the reply only has to fill it.
     */
    private void initView() {
        setTitle("加油管理");
        mTvDate.setText(TimeUtils.getCurrentDataTime("yyyy年MM月"));
        mOilListBeans = new ArrayList<>();
        mHistoryAdapter = new OilHistoryAdapter(this);
        mLvRefuelList.setAdapter(mHistoryAdapter);
        String nowTime = TimeUtils.getCurrentDataTime("yyyy-MM");
        LogcatUtils.d("L-WL","onResume: nowTime ===> "+nowTime);
        HttpApi.getInstance().getOilHistory(this,nowTime);
        mCommonLoadDialog.show();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * The ids listed here must match the click bindings that route to this method.
     */
    @OnClick({R.id.tv_date, R.id.iv_btn_date, R.id.iv_btn_date_subtract, R.id.iv_btn_date_add, R.id.ll_distance, R.id.ll_oil, R.id.ll_oilConsumption})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_date:
            case R.id.iv_btn_date:
                // Calendar.MONTH is zero-based, so nowMonth + 1 below is the current month in
                // 1-based form, and the picker cannot go past it.
                Calendar c = Calendar.getInstance();
                int nowYear = c.get(Calendar.YEAR);
                int nowMonth = c.get(Calendar.MONTH);
                // The label is read by position: characters 0 to 3 are the year, index 4 is the 年
                // character, and 5 to 6 are the two-digit month. A month shown as 07 therefore
                // gives txtMonth 7, so any other label layout makes substring or valueOf throw.
                int txtYear = Integer.valueOf(mTvDate.getText().toString().substring(0, 4));
                int txtMonth = Integer.valueOf(mTvDate.getText().toString().substring(5, 7));
                LogcatUtils.d("L-WL", "onClick: year = " + txtYear);
                LogcatUtils.d("L-WL", "onClick: month = " + txtMonth);
                // mode 1: year and month only
                cn.qqtheme.framework.picker.DatePicker picker = new cn.qqtheme.framework.picker.DatePicker(this, 1);
                picker.setGravity(Gravity.CENTER);
                picker.setWidth((int) (picker.getScreenWidthPixels() * 0.6));
                picker.setRangeStart(1901, 1, 1);
                picker.setRangeEnd(nowYear, nowMonth + 1, 1);
                // The picker opens on the month currently shown, not on today.
                picker.setSelectedItem(txtYear, txtMonth);
                picker.setOnDatePickListener(new cn.qqtheme.framework.picker.DatePicker.OnYearMonthPickListener() {
                    @Override
                    public void onDatePicked(String year, String month) {
                        // Rebuilds the label in the yyyy年MM月 form, then converts it to a timestamp
                        // and back to yyyy-MM for the request, so the label and the request name
                        // the same month.
                        String newTime = year + "年" + month + "月";
                        mTvDate.setText(newTime);
                        String sTime = TimeUtils.getDataTime(TimeUtils.getTimeMillis(newTime, "yyyy年MM月"), "yyyy-MM");
                        mCommonLoadDialog.show();
                        HttpApi.getInstance().getOilHistory(RefuelManageActivity.this,sTime);
                    }
                });
                picker.show();
                break;
            case R.id.iv_btn_date_subtract:
                try {
                    // If subMonth throws ParseException, the label keeps its old text and no
                    // request is sent.
                    String newTime = DateAndTimeUtil.subMonth(mTvDate.getText().toString());
                    mTvDate.setText(newTime);
                    long lTime = TimeUtils.getTimeMillis(newTime, "yyyy年MM月");
                    String sTime = TimeUtils.getDataTime(lTime, "yyyy-MM");
                    HttpApi.getInstance().getOilHistory(this,sTime);
                    mCommonLoadDialog.show();
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                break;
            case R.id.iv_btn_date_add:
                try {
                    // maxTime is the month after the current one, and a step that would reach it
                    // is ignored, so the label stops at the current month. With the current month
                    // shown, addMonth gives the same value as maxTime and nothing happens; any
                    // earlier month moves forward by one and is requested.
                    String maxTime = DateAndTimeUtil.addMonth(TimeUtils.getCurrentDataTime("yyyy年MM月"));
                    String newTime = DateAndTimeUtil.addMonth(mTvDate.getText().toString());
                    if(!newTime.equals(maxTime)){
                        mTvDate.setText(newTime);
                        long lTime = TimeUtils.getTimeMillis(newTime, "yyyy年MM月");
                        String sTime = TimeUtils.getDataTime(lTime, "yyyy-MM");
                        HttpApi.getInstance().getOilHistory(this,sTime);
                        mCommonLoadDialog.show();
                    }
                } catch (ParseException e3) {
                    e3.printStackTrace();
                }
                break;
            // The three totals only show explanation text and send no request.
            case R.id.ll_distance:
                String title3 = "统计里程";
                String content3 = "当月统计行驶的公里数！";
                setString(title3, content3);
                break;
            case R.id.ll_oil:
                String title1 = "累计加油";
                String content1 = "累计加了多少升油，汽车在行驶或停靠在倾斜地面均会影响油箱传感器测算精准度。";
                setString(title1, content1);
                break;

            case R.id.ll_oilConsumption:
                String title2 = "平均油耗";
                String content2 = "在统计时间内的平均油耗，采用了以行驶里程作为权重的加权算法，计算结果更精确。";
                setString(title2, content2);
                break;
            default:
                break;
        }
    }

    /**
     * Fills and shows the explanation panel, then queues visiRun on mCommonHandler to hide it 3000
     * ms later.
     */
    private void setString(String title, String content) {
        mTvChildtitle.setText(title);
        mTvChildcontent.setText(content);
        mRlExplain.setVisibility(View.VISIBLE);
        mCommonHandler.removeCallbacks(visiRun);
        mCommonHandler.postDelayed(visiRun,3000);
    }

    Runnable visiRun = new Runnable() {
        @Override
        public void run() {
            // The hide is wrapped in runOnUiThread, so it lands on the UI thread whichever thread
            // runs visiRun.
            RefuelManageActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRlExplain.setVisibility(View.GONE);
                }
            });
        }
    };

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        // A fixed set of tags skips checkResult, and every other reply must pass it. Only one tag
        // is acted on below.
        if (tag == 10010 || tag == 20034 || tag == 20047 || tag == 10057
                || checkResult(tag, result)) {
            switch (tag) {
                // oil history request
                case 30039:
                    // The whole reply is mapped to mOilHistoryBean for the three totals, and the
                    // list is read separately from obj.oilList.
                    mOilHistoryBean = GsonUtils.jsonToBean(result, OilHistoryBean.class);
                    LogcatUtils.d("L-WL", "httpResultCallBack: mOilHistoryBean==> " + mOilHistoryBean.getDistance());
                    LogcatUtils.d("L-WL", "httpResultCallBack: mOilHistoryBean==> " + mOilHistoryBean.getOil());
                    LogcatUtils.d("L-WL", "httpResultCallBack: mOilHistoryBean==> " + mOilHistoryBean.getDistance());
                    try {
                        JSONObject jsonObject = new JSONObject(result).optJSONObject("obj");
                        // When obj is missing, optJSONObject gives null. The list is then cleared
                        // but the message is still sent, so the screen drops the previous month's
                        // rows instead of keeping them.
                        if (jsonObject != null) {
                            List<OilListBean> oilList = GsonUtils.jsonToList("oilList", jsonObject.toString(), OilListBean.class);
                            mOilListBeans.clear();
                            mOilListBeans.addAll(oilList);
                            // No view is touched here; the tag sent to mCommonHandler makes
                            // messageCallBack do the UI update.
                            mCommonHandler.sendEmptyMessage(tag);
                        }else {
                            mOilListBeans.clear();
                            mCommonHandler.sendEmptyMessage(tag);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        // The load dialog is dismissed for every message, before the base class handles it.
        mCommonLoadDialog.dismiss();
        super.messageCallBack(msg);
        switch (msg.what){
            case 30039:
                // Totals show only if distance, oil and consumption are all non-empty. If even one
                // is empty, for example consumption, all three show -- and the list gives way to
                // the no-data image.
                if (mOilHistoryBean != null &&!TextUtils.isEmpty(mOilHistoryBean.getDistance())
                            && !TextUtils.isEmpty(mOilHistoryBean.getOil())
                            && !TextUtils.isEmpty(mOilHistoryBean.getOilConsumption())) {
                        mTvDistance.setText(mOilHistoryBean.getDistance());
                        mTvOil.setText(mOilHistoryBean.getOil());
                        mTvOilConsumption.setText(mOilHistoryBean.getOilConsumption());
                        if (mOilListBeans != null && !mOilListBeans.isEmpty()) {
                            mLvRefuelList.setVisibility(View.VISIBLE);
                            mIvNoData.setVisibility(View.GONE);
                            // The cast holds because mOilListBeans is the ArrayList created in
                            // initView.
                            mHistoryAdapter.addList((ArrayList<OilListBean>) mOilListBeans);
                        } else {
                            mLvRefuelList.setVisibility(View.GONE);
                            mIvNoData.setVisibility(View.VISIBLE);
                        }
                    }else {
                        mTvDistance.setText("--");
                        mTvOil.setText("--");
                        mTvOilConsumption.setText("--");
                        mLvRefuelList.setVisibility(View.GONE);
                        mIvNoData.setVisibility(View.VISIBLE);
                    }
                break;
        }
    }
}

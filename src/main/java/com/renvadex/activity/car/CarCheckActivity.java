/*
 * Runs an animated vehicle check screen and then hands the collected results to
 * CarCheckResultActivity. init seeds six placeholder rows from the parallel icon and name arrays
 * and starts six HTTP requests that share mHttpResultCallBack. Each successful response stores its
 * data in a field and increments mThreadNum. The adapter spins one status icon per checked row,
 * staggered by row position. Each finished spin raises the header color to the worst status seen
 * so far and adds to the progress. mRunnable polls until at least five responses have succeeded,
 * then starts the result screen unless the user aborted, and finishes every temp-registered
 * activity.
 */
package com.renvadex.activity.car;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.adapter.CommonAdapter;
import com.renvadex.adapter.CommonViewHolder;
import com.renvadex.base.BaseActivity;
import com.renvadex.base.BaseApplication;
import com.renvadex.bean.CarCheckBean;
import com.renvadex.bean.CarDynamicBean;
import com.renvadex.manager.ActivityManager;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.LanguageUtil;
import com.renvadex.utils.TimeUtils;
import com.renvadex.widget.CommonDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class CarCheckActivity extends BaseActivity {

    /**
     * Set only when the user confirms the exit dialog, so a pending mRunnable still finishes the
     * temp activities but skips opening the result screen.
     */
    private boolean isStop = false;
    private ImageView iv_checkBig;
    private RelativeLayout rl_title;
    private RelativeLayout rl_check;
    private Animation mAnimation;
    private GifImageView scan_gif;
    private TextView tv_progress;
    private ListView lv_carCheck;
    private CommonDialog mExitHintDialog;
    /**
     * Initial header and status bar color, applied in init before any row has a status.
     */
    private int mGreen = Color.parseColor("#000000");
    private int mRed = Color.parseColor("#FB675B");
    private int mOrange = Color.parseColor("#FFB73E");
    private int mProgress;
    /**
     * Worst status applied to the header so far; it only ever rises (0 to 1 to 2), so a later
     * warning row cannot repaint a red header orange.
     */
    private int mStatus;
    private int mAcc;
    private int mOnline;
    /**
     * Counts only responses that passed checkResult; a failed request never increments it.
     */
    private int mThreadNum;//已请求回来的数量
    private boolean mResultDone;
    private long mInsuranceTime;
    private long mDriveTime;
    private long mTravelTime;
    private int mMaintainStatus;
    private int mMaintainDistanceMile;
    private int mMaintainMileage;
    private List<CarCheckBean> mCarCheckBeens = new ArrayList();
    /**
     * Parallel to mNames: index i of both arrays describes row i, and init relies on the two
     * having the same length.
     */
    private int[] mIcons = {R.mipmap.ic_car_check0, R.mipmap.ic_car_check1, R.mipmap.ic_car_check3, R.mipmap.ic_car_check4, R.mipmap.ic_car_check5, R.mipmap.ic_car_check6};
    private String[] mNames = {AppUtils.getRes(R.string.engine_detection), AppUtils.getRes(R.string.battery_health), AppUtils.getRes(R.string.insurance), AppUtils.getRes(R.string.license), AppUtils.getRes(R.string.permit), AppUtils.getRes(R.string.maintenance)};
    private ImageView[] mImageViews = new ImageView[6];
    /**
     * Binds one check row; rows whose status is -1 get no spin, no color change and no progress
     * step.
     */
    private CommonAdapter mCarCheckAdapter = new CommonAdapter<CarCheckBean>(BaseApplication.getContext(), mCarCheckBeens, R.layout.item_car_check) {
        @Override
        public void setViewData(final int position, CommonViewHolder viewHolder, CarCheckBean bean) {
            TextView tv_name = (TextView) viewHolder.getView(R.id.tv_name);
            ImageView iv_icon = (ImageView) viewHolder.getView(R.id.iv_icon);
            final ImageView iv_status = (ImageView) viewHolder.getView(R.id.iv_status);
            iv_icon.setImageResource(bean.getIcon());
            tv_name.setText(bean.getName());
            final int status = bean.getStatus();
            if (status != -1) {
                // Spins the status icon one full turn around its own centre in 800 ms at a
                // constant speed.
                final RotateAnimation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(800);
                anim.setInterpolator(new LinearInterpolator());
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        switch (status) {
                            case 0://正常
                                iv_status.setImageResource(R.mipmap.ic_car_check_status0);
                                break;
                            case 1://警告
                                // Only escalates: an orange header is applied only while mStatus
                                // is still 0.
                                if (mStatus < status) {
                                    mStatus = status;
                                    setStatusBarColor(mOrange);
                                    rl_title.setBackgroundColor(mOrange);
                                    rl_check.setBackgroundColor(mOrange);
                                }
                                iv_status.setImageResource(R.mipmap.ic_car_check_status1);
                                break;
                            case 2://危险
                                // Red always wins, since 2 is the highest status handled.
                                if (mStatus < status) {
                                    mStatus = status;
                                    setStatusBarColor(mRed);
                                    rl_title.setBackgroundColor(mRed);
                                    rl_check.setBackgroundColor(mRed);
                                }
                                iv_status.setImageResource(R.mipmap.ic_car_check_status2);
                                break;
                        }
                        // Each finished row adds 15 to 24 percent; for example steps of 20, 22,
                        // 18, 24 and 16 reach 100 after the fifth row, and the value is clamped
                        // there.
                        int step = new Random().nextInt(10);//每个进度增加的大小随机
                        boolean reached = mProgress >= 100;
                        mProgress += 15 + step;
                        if (mProgress >= 100) {
                            mProgress = 100;
                        }
                        if (!reached && !mResultDone && mProgress >= 100) {
                            // First reaching 100 replaces the pending result check with one
                            // 500 ms later.
                            mCommonHandler.removeCallbacks(mRunnable);
                            mCommonHandler.postDelayed(mRunnable, 500);
                        }
                        tv_progress.setText(mProgress + "%");
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                // Staggers the rows so they appear one after another: row 0 starts at once, row 3
                // starts after 3000 ms.
                mCommonHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iv_status.setVisibility(View.VISIBLE);
                        iv_status.startAnimation(anim);
                    }
                }, position * 1000);
            }
        }
    };


    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Polls every 2 s until at least five of the six requests have succeeded; which five
            // is not checked.
            if (mThreadNum < 5) {
                mCommonHandler.postDelayed(mRunnable, 2000);
            } else {
                if (mResultDone) {
                    return;
                }
                mResultDone = true;
                if (!isStop) {
                    Intent intent = new Intent(CarCheckActivity.this, CarCheckResultActivity.class);
                    // The row list travels as a Serializable extra, so its elements must be
                    // serializable at runtime. The numeric fields are sent as they stand, so any
                    // request that failed or failed to parse leaves its value at 0.
                    intent.putExtra("carCheckBean", (Serializable) mCarCheckBeens);
                    intent.putExtra("insuranceTime", mInsuranceTime);
                    intent.putExtra("driveTime", mDriveTime);
                    intent.putExtra("travelTime", mTravelTime);
                    intent.putExtra("maintainStatus", mMaintainStatus);
                    intent.putExtra("maintainDistanceMile", mMaintainDistanceMile);
                    intent.putExtra("maintainMileage", mMaintainMileage);
                    intent.putExtra("acc", mAcc);
                    intent.putExtra("online", mOnline);
                    startActivity(intent);
                }
                // Closes every activity registered with addTemp, including this one from onCreate,
                // whether or not the result screen was started.
                ActivityManager.getInstance().finishAllTemp();
            }
        }
    };

    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int code) {
            // Responses failing checkResult are dropped entirely, leaving their fields at defaults
            // and mThreadNum unchanged.
            if (checkResult(tag, result)) {
                switch (tag) {
                    case 10024:
                        // Fills the shared row list in place, then routes the refresh through
                        // mCommonHandler so notifyDataSetChanged runs from messageCallBack.
                        CarCheckBean.jsonToCarCheckBeans(result, mCarCheckBeens);
                        mCommonHandler.sendEmptyMessage(tag);
                        break;
                    case 10025:
                        try {
                            JSONObject json = new JSONObject(result);
                            String dateStr = json.optJSONObject("obj").optString("insuranceOverdue");
                            // Expiry dates arrive as yyyy-MM-dd and are stored as milliseconds. A
                            // missing obj or a bad date is caught here, and the response is still
                            // counted.
                            mInsuranceTime = TimeUtils.getTimeMillis(dateStr, "yyyy-MM-dd");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 10026:
                        try {
                            JSONObject json = new JSONObject(result);
                            String dateStr = json.optJSONObject("obj").optString("expiryDateEnd");
                            mDriveTime = TimeUtils.getTimeMillis(dateStr, "yyyy-MM-dd");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 10027:
                        try {
                            JSONObject json = new JSONObject(result);
                            String dateStr = json.optJSONObject("obj").optString("expireDate");
                            mTravelTime = TimeUtils.getTimeMillis(dateStr, "yyyy-MM-dd");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 10028:
                        try {
                            JSONObject json = new JSONObject(result);
                            JSONObject data = json.optJSONObject("obj");
                            // optInt yields 0 for a missing key, so absent maintenance fields read
                            // as 0 rather than failing.
                            mMaintainDistanceMile = data.optInt("distanceMile");
                            mMaintainMileage = data.optInt("mileage");
                            mMaintainStatus = data.optInt("maintainStatus");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 10010:
                        CarDynamicBean carDynamicBean = GsonUtils.jsonToBean(result, CarDynamicBean.class);
                        mAcc = carDynamicBean.getAcc();
                        mOnline = carDynamicBean.getOnline();
                        break;
                }
                // Incremented for every tag, including ones the switch does not handle, as long as
                // checkResult passed.
                mThreadNum++;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is what lets finishAllTemp in mRunnable close this screen.
        ActivityManager.getInstance().addTemp(this);
        setContentView(R.layout.activity_car_check);
        init();
    }

    /**
     * 初始化相关控件数据
     */
    private void init() {
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        scan_gif = (GifImageView) findViewById(R.id.scan_gif);
        rl_check = (RelativeLayout) findViewById(R.id.rl_check);
        iv_checkBig = (ImageView) findViewById(R.id.iv_checkBig);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        lv_carCheck = (ListView) findViewById(R.id.lv_carCheck);
        mExitHintDialog = new CommonDialog(this, AppUtils.getRes(R.string.dialog_interrupt_check), AppUtils.getRes(R.string.dialog_cancel), AppUtils.getRes(R.string.dialog_confirm), mOnClickCallBack);
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_car_check);
        for (int i = 0; i < mIcons.length; i++) {
            CarCheckBean carCheckBean = new CarCheckBean();
            carCheckBean.setIcon(mIcons[i]);
            carCheckBean.setName(mNames[i]);
            mCarCheckBeens.add(carCheckBean);
        }
        // Locale 0 selects the default scan gif; any other value selects the _en variant.
        if (LanguageUtil.getLocale(this) == 0) {//切图
            scan_gif.setImageResource(R.mipmap.car_check_gif);
        } else {
            scan_gif.setImageResource(R.mipmap.car_check_gif_en);
        }
        setTitle(R.string.home_menu_t3);
        lv_carCheck.setAdapter(mCarCheckAdapter);
        setStatusBarColor(mGreen);
        rl_title.setBackgroundColor(mGreen);
        rl_check.setBackgroundColor(mGreen);
        iv_checkBig.startAnimation(mAnimation);
        // Back is routed through the confirm dialog, so leaving mid-check requires confirmation.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExitHintDialog.show();
            }
        });
        HttpApi.getInstance().getCarDynamic(mHttpResultCallBack);
        HttpApi.getInstance().getCarCheck(mHttpResultCallBack);
        HttpApi.getInstance().getInsuranceData(mHttpResultCallBack);
        HttpApi.getInstance().getDriveData(mHttpResultCallBack);
        HttpApi.getInstance().getTravelData(mHttpResultCallBack);
        HttpApi.getInstance().getMaintainData(mHttpResultCallBack);
        // First result check is deferred 5 s, giving the requests and row animations time to run.
        mCommonHandler.postDelayed(mRunnable, 5000);
    }


    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            // Sent only after tag 10024 has refilled mCarCheckBeens, which re-binds the rows and
            // starts their staggered spins.
            case 10024:
                mCarCheckAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 动态设置statusbar的颜色
     */
    private void setStatusBarColor(int color) {
        // setStatusBarColor exists only from Lollipop on, and it takes effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set; on older versions this call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }


    private CommonDialog.OnClickCallBack mOnClickCallBack = new CommonDialog.OnClickCallBack() {
        @Override
        public void onClickCallBack(CommonDialog commonDialog, View view, String content, int position) {
            switch (view.getId()) {
                // Only the confirm button acts; cancel just lets the dialog close, and the check
                // continues.
                case R.id.bt_hintRight:
                    isStop = true;
                    finish();
                    break;
            }
        }
    };
}

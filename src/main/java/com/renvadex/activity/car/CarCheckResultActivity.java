/*
 * Shows the result of a vehicle check. It reads a list of check items, several expiry timestamps
 * and maintenance values from the launching Intent, and colours the header by the overall score.
 * Each item then passes through setHint0, setHint1 or setHint2, chosen by its own status. These
 * rewrite the item's label from the dates or remaining maintenance distance and attach the
 * activity class to open. Items are grouped into an expandable list ordered action items, then
 * notices, then normal ones. Tapping a child row launches the attached class and forwards the same
 * timestamps and maintenance values.
 */
package com.renvadex.activity.car;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.adapter.CarCheckResultAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.CarCheckBean;
import com.renvadex.bean.CarCheckResultBean;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.TimeUtils;
import com.renvadex.widget.CommonDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CarCheckResultActivity extends BaseActivity implements ExpandableListView.OnChildClickListener {

    /**
     * Intent extra keys shared with the screens this activity opens. onChildClick reuses the time
     * and maintenance keys when forwarding values, so callers and receivers must agree on these
     * strings.
     */
    public static final String EXTRA_CAR_CHECK_BEAN = "carCheckBean";
    public static final String EXTRA_STATUS = "status";
    public static final String EXTRA_INSURANCE_TIME = "insuranceTime";
    public static final String EXTRA_DRIVE_TIME = "driveTime";
    public static final String EXTRA_TRAVEL_TIME = "travelTime";
    public static final String EXTRA_MAINTAIN_MILEAGE = "maintainMileage";
    public static final String EXTRA_MAINTAIN_DISTANCE_MILE = "maintainDistanceMile";
    public static final String EXTRA_MAINTAIN_STATUS = "maintainStatus";
    public static final String EXTRA_ONLINE = "online";
    public static final String EXTRA_ACC = "acc";

    private RelativeLayout rl_title,rl_check;
    private ImageView iv_check;
    private TextView tv_integral, tv_hint;
    private ExpandableListView elv_result;
    /**
     * Raw check items from the Intent. Element 0 also carries the overall score read in init.
     */
    private List<CarCheckBean> mCarCheckBeens;
    /**
     * Expiry instants in milliseconds, compared against mCurrentTimeMillis. A value of 0 (also the
     * default when the extra is absent) means no date was entered, and the hint asks the user to
     * fill it in.
     */
    private long mInsuranceTime,mDriveTime,mTravelTime;
    /**
     * Remaining maintenance distance drives the maintenance hint thresholds of 100, 300 and 500.
     * Zero is treated as not yet entered.
     */
    private int mMaintainMileage,mMaintainDistanceMile;
    /**
     * mStatus starts at the field default 0 and becomes the highest item status seen in init.
     * mMaintainStatus defaults to -1 when the extra is absent, which selects the
     * improve-maintenance prompt.
     */
    private int mStatus,mMaintainStatus;

    private int mGreen = Color.parseColor("#98D669");
    private int mRed = Color.parseColor("#FB675B");
    private int mOrange = Color.parseColor("#FFB73E");

    /**
     * Formats the current time with the pattern yyyy-MM-dd and parses it back with the same
     * pattern. The reference point therefore carries only the date part, and all expiry
     * differences are measured from that day's start.
     */
    private long mCurrentTimeMillis = TimeUtils.getTimeMillis(TimeUtils.getDataTime(System.currentTimeMillis(), "yyyy-MM-dd"), "yyyy-MM-dd");
    /**
     * 30*24*60*60 is 2,592,000 as an int, and multiplying by 1000L widens it to the long
     * 2,592,000,000. That value exceeds the int maximum of 2,147,483,647, so the long suffix is
     * required.
     */
    private long mThirtyDay = 30 * 24 * 60 * 60 * 1000L;
    /**
     * Sixty and ninety days are built by adding the thirty-day span, giving 5,184,000,000 and
     * 7,776,000,000 ms.
     */
    private long mSixtyDay = mThirtyDay + mThirtyDay;
    private long mNinetyDay = mSixtyDay + mThirtyDay;

    /**
     * Backing list for the adapter. init fills this same instance with addAll, so the adapter sees
     * the new groups without being recreated.
     */
    private List<CarCheckResultBean> mCarCheckResultBeens = new ArrayList<>();
    /**
     * Created at field initialisation with this activity and the shared list, before onCreate
     * runs. The list is still empty at that point.
     */
    private CarCheckResultAdapter mCarCheckResultAdapter = new CarCheckResultAdapter(this, mCarCheckResultBeens);


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_check_result);

        init();
    }

    /**
     * Binds the views, validates the Intent data, sets the score display and colours, then builds
     * and expands the grouped result list. Everything after the empty-data check assumes at least
     * one item exists.
     */
    private void init() {
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        rl_check = (RelativeLayout) findViewById(R.id.rl_check);
        iv_check = (ImageView) findViewById(R.id.iv_check);
        tv_integral = (TextView) findViewById(R.id.tv_integral);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        elv_result = (ExpandableListView) findViewById(R.id.elv_result);
        elv_result.setOnChildClickListener(this);

        //获取数据
        mCarCheckBeens = (List<CarCheckBean>) getIntent().getSerializableExtra(EXTRA_CAR_CHECK_BEAN);
        // finish() only schedules the activity to close, so the return is what stops get(0) below
        // from running on a null or empty list.
        if (mCarCheckBeens == null || mCarCheckBeens.isEmpty()){
            finish();
            CommonDialog.showToast(this,false, AppUtils.getRes(R.string.data_abnormity));
            return;
        }

        // Missing long or int extras fall back to 0, which every hint branch treats as not
        // provided.
        mInsuranceTime = getIntent().getLongExtra(EXTRA_INSURANCE_TIME, 0);
        mDriveTime = getIntent().getLongExtra(EXTRA_DRIVE_TIME,0);
        mTravelTime = getIntent().getLongExtra(EXTRA_TRAVEL_TIME,0);
        mMaintainMileage = getIntent().getIntExtra(EXTRA_MAINTAIN_MILEAGE,0);
        mMaintainDistanceMile = getIntent().getIntExtra(EXTRA_MAINTAIN_DISTANCE_MILE,0);
        mMaintainStatus = getIntent().getIntExtra(EXTRA_MAINTAIN_STATUS,-1);


        // The score comes from the first item only. For example, 75.5 is shown as "75" because of
        // the int cast, and it selects the orange branch below.
        double count = mCarCheckBeens.get(0).getCount();
        setTitle(R.string.home_menu_t3);
        tv_integral.setText((int)count + AppUtils.getRes(R.string.str_points));

        elv_result.setAdapter(mCarCheckResultAdapter);
        elv_result.setGroupIndicator(null); //去掉展开前面的箭头
        // Score bands: 90 and above is green, at least 60 but below 90 is orange, and anything
        // lower, including negative values, is red. The status bar, title bar, check panel and
        // result image all follow the chosen band.
        if (count >= 90) {
            setStatusBarColor(mGreen);
            rl_title.setBackgroundColor(mGreen);
            rl_check.setBackgroundColor(mGreen);
            iv_check.setImageResource(R.mipmap.ic_car_check_result0);
        } else if (count >= 60) {
            setStatusBarColor(mOrange);
            rl_title.setBackgroundColor(mOrange);
            rl_check.setBackgroundColor(mOrange);
            iv_check.setImageResource(R.mipmap.ic_car_check_result1);
        } else {
            setStatusBarColor(mRed);
            rl_title.setBackgroundColor(mRed);
            rl_check.setBackgroundColor(mRed);
            iv_check.setImageResource(R.mipmap.ic_car_check_result2);
        }


        //生成结果数据
        List<CarCheckResultBean> carCheckResultBeens = new ArrayList<>();
        // One bucket per item status. Items whose status is not 0, 1 or 2 go into no bucket and so
        // are never displayed.
        List<CarCheckBean> carCheckBeens0 = new ArrayList<>();
        List<CarCheckBean> carCheckBeens1 = new ArrayList<>();
        List<CarCheckBean> carCheckBeens2 = new ArrayList<>();
        for (int i = 0; i < mCarCheckBeens.size(); i++) {
            CarCheckBean carCheckBean = mCarCheckBeens.get(i);
            int status = carCheckBean.getStatus();
            // Tracks the worst status across all items. A status above 2 still raises mStatus, and
            // then no hint case below matches, so tv_hint keeps its layout text.
            if (mStatus < status) mStatus = status;

            // The hint methods mutate the item in place, setting its name and target class, before
            // it is added to a bucket. The adapter therefore shows the rewritten labels.
            switch (status) {
                case 0:
                    setHint0(carCheckBean);
                    carCheckBeens0.add(carCheckBean);
                    break;
                case 1:
                    setHint1(carCheckBean);
                    carCheckBeens1.add(carCheckBean);
                    break;
                case 2:
                    setHint2(carCheckBean);
                    carCheckBeens2.add(carCheckBean);
                    break;
            }

        }

        // The summary hint reflects the single worst item. For example, statuses 0, 2, 1 give
        // mStatus 2 and the vd_tips3 text.
        switch (mStatus) {
            case 0:
                tv_hint.setText(AppUtils.getRes(R.string.vd_tips1));
                break;
            case 1:
                tv_hint.setText(AppUtils.getRes(R.string.vd_tips2));
                break;
            case 2:
                tv_hint.setText(AppUtils.getRes(R.string.vd_tips3));
                break;
        }

        // Groups are appended in the order 2, 1, 0 so the items needing action appear first. Empty
        // buckets produce no group header.
        if (!carCheckBeens2.isEmpty()) {
            CarCheckResultBean carCheckResultBean2 = new CarCheckResultBean();
            carCheckResultBean2.setIcon(R.mipmap.ic_car_check_status2_big);
            carCheckResultBean2.setName(AppUtils.getRes(R.string.deal_item));
            carCheckResultBean2.setCarCheckBeens(carCheckBeens2);
            carCheckResultBeens.add(carCheckResultBean2);
        }
        if (!carCheckBeens1.isEmpty()) {
            CarCheckResultBean carCheckResultBean1 = new CarCheckResultBean();
            carCheckResultBean1.setIcon(R.mipmap.ic_car_check_status1_big);
            carCheckResultBean1.setName(AppUtils.getRes(R.string.notic_item));
            carCheckResultBean1.setCarCheckBeens(carCheckBeens1);
            carCheckResultBeens.add(carCheckResultBean1);
        }
        if (!carCheckBeens0.isEmpty()) {
            CarCheckResultBean carCheckResultBean0 = new CarCheckResultBean();
            carCheckResultBean0.setIcon(R.mipmap.ic_car_check_status0_big);
            carCheckResultBean0.setName(AppUtils.getRes(R.string.normal_item));
            carCheckResultBean0.setCarCheckBeens(carCheckBeens0);
            carCheckResultBeens.add(carCheckResultBean0);
        }

        // Copies into the list the adapter already holds, then notifies it. Without the notify,
        // the group count used by the loop below could be stale.
        mCarCheckResultBeens.addAll(carCheckResultBeens);
        mCarCheckResultAdapter.notifyDataSetChanged();
        // Expands every group after the data is in place. expandGroup on an index the adapter does
        // not yet report would have no group to open.
        for (int i = 0; i < mCarCheckResultAdapter.getGroupCount(); i++) {
            elv_result.expandGroup(i);
        }

    }


    /**
     * Resolves the tapped row back to its CarCheckBean through the adapter. It opens the class the
     * hint methods attached and always returns true, so the list treats the click as handled even
     * when nothing is launched.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        CarCheckBean bean = (CarCheckBean) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
        // Items whose icon matched no case in the hint methods keep whatever class they arrived
        // with. Null means the tap does nothing.
        if (bean.getCls() != null){
            Intent intent = new Intent(this, bean.getCls());

            intent.putExtra(CarCheckResultActivity.EXTRA_INSURANCE_TIME,mInsuranceTime);
            intent.putExtra(CarCheckResultActivity.EXTRA_DRIVE_TIME,mDriveTime);
            intent.putExtra(CarCheckResultActivity.EXTRA_TRAVEL_TIME,mTravelTime);
            intent.putExtra(CarCheckResultActivity.EXTRA_MAINTAIN_DISTANCE_MILE,mMaintainDistanceMile);
            intent.putExtra(CarCheckResultActivity.EXTRA_MAINTAIN_MILEAGE,mMaintainMileage);
            // Forwards the tapped item's own status, not the overall mStatus.
            intent.putExtra(CarCheckResultActivity.EXTRA_STATUS,bean.getStatus());
            startActivity(intent);
        }

        return true;
    }

    /**
     * Labels and routes items with status 2, chosen by the item's icon resource. Date-based cases
     * compare the stored expiry with today and pick a message band. Icons outside the listed cases
     * are left untouched.
     */
    private void setHint2(CarCheckBean carCheckBean) {
        switch (carCheckBean.getIcon()) {
            case R.mipmap.ic_car_check0:
                // Either extra equal to 0, including when it is absent, routes to ObdFaultActivity
                // with vd_tips4. Both non-zero routes to CarStateActivity with vd_tips5.
                if (getIntent().getIntExtra(EXTRA_ACC,0) == 0 || getIntent().getIntExtra(EXTRA_ONLINE,0) == 0) {
                    carCheckBean.setName(AppUtils.getRes(R.string.vd_tips4));
                    carCheckBean.setCls(ObdFaultActivity.class);
                } else {
                    carCheckBean.setName(AppUtils.getRes(R.string.vd_tips5));
                    carCheckBean.setCls(CarStateActivity.class);
                }
                break;
            case R.mipmap.ic_car_check1:
                carCheckBean.setName(AppUtils.getRes(R.string.vd_tips6));
                carCheckBean.setCls(CarStateActivity.class);
                break;
            case R.mipmap.ic_car_check2:
                // Only the target is set here, so the item keeps the name it arrived with.
                carCheckBean.setCls(SecurityDriveActivity.class);
                break;
            case R.mipmap.ic_car_check3:
                // Order matters: 0 is checked first so a missing date opens the info-entry screen
                // instead of being read as long expired.
                if (mInsuranceTime == 0) {
                    carCheckBean.setName(AppUtils.getRes(R.string.improve_insurance));
                    carCheckBean.setCls(InsuranceInfoActivity.class);
                } else if ((mInsuranceTime - mCurrentTimeMillis) <= 0) {
                    carCheckBean.setName(AppUtils.getRes(R.string.insurance_0));
                    carCheckBean.setCls(InsuranceActivity.class);
                } else if ((mInsuranceTime - mCurrentTimeMillis) < mThirtyDay) {
                    // Integer division truncates. A remaining 2.5 days, which is 216,000,000 ms,
                    // shows as 2. Because this branch requires a positive gap under thirty days,
                    // the result ranges from 0 to 29.
                    int day = (int) ((mInsuranceTime - mCurrentTimeMillis) / (24 * 60 * 60 * 1000));
                    carCheckBean.setName(AppUtils.getRes(R.string.insurance_1) + day + AppUtils.getRes(R.string.insurance_1_2));
                    carCheckBean.setCls(InsuranceActivity.class);
                } else if ((mInsuranceTime - mCurrentTimeMillis) < mSixtyDay) {
                    carCheckBean.setName(AppUtils.getRes(R.string.insurance_2));
                    carCheckBean.setCls(InsuranceActivity.class);
                } else if ((mInsuranceTime - mCurrentTimeMillis) < mNinetyDay) {
                    carCheckBean.setName(AppUtils.getRes(R.string.insurance_3));
                    carCheckBean.setCls(InsuranceActivity.class);
                } else {
                    // Ninety days or more away: the target is set and the name is left as it
                    // arrived.
                    carCheckBean.setCls(InsuranceActivity.class);
                }
                break;
            case R.mipmap.ic_car_check4:
                // Same banding as the insurance case, applied to mDriveTime with the license
                // strings. 0 opens DriveInfoActivity, and any entered date opens DriveActivity.
                if (mDriveTime == 0) {
                    carCheckBean.setName(AppUtils.getRes(R.string.improve_license));
                    carCheckBean.setCls(DriveInfoActivity.class);
                } else if ((mDriveTime - mCurrentTimeMillis) <= 0) {
                    carCheckBean.setName(AppUtils.getRes(R.string.license_0));
                    carCheckBean.setCls(DriveActivity.class);
                } else if ((mDriveTime - mCurrentTimeMillis) < mThirtyDay) {
                    int day = (int) ((mDriveTime - mCurrentTimeMillis) / (24 * 60 * 60 * 1000));
                    carCheckBean.setName(AppUtils.getRes(R.string.license_1) + day + AppUtils.getRes(R.string.license_1_2));
                    carCheckBean.setCls(DriveActivity.class);
                } else if ((mDriveTime - mCurrentTimeMillis) < mSixtyDay) {
                    carCheckBean.setName(AppUtils.getRes(R.string.license_2));
                    carCheckBean.setCls(DriveActivity.class);
                } else if ((mDriveTime - mCurrentTimeMillis) < mNinetyDay) {
                    carCheckBean.setName(AppUtils.getRes(R.string.license_3));
                    carCheckBean.setCls(DriveActivity.class);
                } else {
                    carCheckBean.setCls(DriveActivity.class);
                }
                break;
            case R.mipmap.ic_car_check5:
                // Same banding again for mTravelTime with the permit strings, routing to
                // TravelInfoActivity when no date is stored.
                if (mTravelTime == 0) {
                    carCheckBean.setName(AppUtils.getRes(R.string.improve_permit));
                    carCheckBean.setCls(TravelInfoActivity.class);
                } else if ((mTravelTime - mCurrentTimeMillis) <= 0) {
                    carCheckBean.setName(AppUtils.getRes(R.string.permit_0));
                    carCheckBean.setCls(TravelActivity.class);
                } else if ((mTravelTime - mCurrentTimeMillis) < mThirtyDay) {
                    int day = (int) ((mTravelTime - mCurrentTimeMillis) / (24 * 60 * 60 * 1000));
                    carCheckBean.setName(AppUtils.getRes(R.string.permit_1) + day + AppUtils.getRes(R.string.permit_1_2));
                    carCheckBean.setCls(TravelActivity.class);
                } else if ((mTravelTime - mCurrentTimeMillis) < mSixtyDay) {
                    carCheckBean.setName(AppUtils.getRes(R.string.permit_2));
                    carCheckBean.setCls(TravelActivity.class);
                } else if ((mTravelTime - mCurrentTimeMillis) < mNinetyDay) {
                    carCheckBean.setName(AppUtils.getRes(R.string.permit_3));
                    carCheckBean.setCls(TravelActivity.class);
                } else {
                    carCheckBean.setCls(TravelActivity.class);
                }
            break;
            case R.mipmap.ic_car_check6:
                    // Maintenance status is checked before the distance. -1 asks for data and 0
                    // shows the maintenance_0 text, whatever the distance holds.
                    if (mMaintainStatus == -1){
                        carCheckBean.setName(AppUtils.getRes(R.string.improve_maintenance));
                        carCheckBean.setCls(MaintainActivity.class);
                    }else if(mMaintainStatus == 0){
                        carCheckBean.setName(AppUtils.getRes(R.string.maintenance_0));
                        carCheckBean.setCls(MaintainActivity.class);
                    }else if (mMaintainDistanceMile == 0) {
                        carCheckBean.setName(AppUtils.getRes(R.string.improve_maintenance));
                        carCheckBean.setCls(MaintainInfoActivity.class);
                    } else if (mMaintainDistanceMile <= 0) {
                        carCheckBean.setName(AppUtils.getRes(R.string.maintenance_0));
                        carCheckBean.setCls(MaintainActivity.class);
                    } else if (mMaintainDistanceMile < 100){
                        carCheckBean.setName(AppUtils.getRes(R.string.maintenance_1) + mMaintainDistanceMile+ AppUtils.getRes(R.string.maintenance_1_2));
                        carCheckBean.setCls(MaintainActivity.class);
                    }else if (mMaintainDistanceMile < 300){
                        carCheckBean.setName(AppUtils.getRes(R.string.maintenance_2));
                        carCheckBean.setCls(MaintainActivity.class);
                    }else if (mMaintainDistanceMile < 500){
                        carCheckBean.setName(AppUtils.getRes(R.string.maintenance_3));
                        carCheckBean.setCls(MaintainActivity.class);
                    }else{
                        carCheckBean.setCls(MaintainActivity.class);
                    }
                    break;
        }
    }

    /**
     * Labels and routes items with status 1. The document and maintenance cases repeat the banding
     * of setHint2, so a change to thresholds or strings must be made in both methods.
     */
    private void setHint1(CarCheckBean carCheckBean) {
        switch (carCheckBean.getIcon()) {
            case R.mipmap.ic_car_check0:
                carCheckBean.setName(AppUtils.getRes(R.string.vd_tips7));
                carCheckBean.setCls(CarStateActivity.class);
                break;
            case R.mipmap.ic_car_check1:
                carCheckBean.setName(AppUtils.getRes(R.string.vd_tips8));
                carCheckBean.setCls(ObdFaultActivity.class);
                break;
            case R.mipmap.ic_car_check2:
                carCheckBean.setName(AppUtils.getRes(R.string.vd_tips9));
                carCheckBean.setCls(SecurityDriveActivity.class);
                break;
            // Identical banding to the status-2 insurance case: 0 means no date, then expired,
            // under 30, under 60 and under 90 days.
            case R.mipmap.ic_car_check3:
                if (mInsuranceTime == 0) {
                    carCheckBean.setName(AppUtils.getRes(R.string.improve_insurance));
                    carCheckBean.setCls(InsuranceInfoActivity.class);
                } else if ((mInsuranceTime - mCurrentTimeMillis) <= 0) {
                    carCheckBean.setName(AppUtils.getRes(R.string.insurance_0));
                    carCheckBean.setCls(InsuranceActivity.class);
                } else if ((mInsuranceTime - mCurrentTimeMillis) < mThirtyDay) {
                    int day = (int) ((mInsuranceTime - mCurrentTimeMillis) / (24 * 60 * 60 * 1000));
                    carCheckBean.setName(AppUtils.getRes(R.string.insurance_1) + day + AppUtils.getRes(R.string.insurance_1_2));
                    carCheckBean.setCls(InsuranceActivity.class);
                } else if ((mInsuranceTime - mCurrentTimeMillis) < mSixtyDay) {
                    carCheckBean.setName(AppUtils.getRes(R.string.insurance_2));
                    carCheckBean.setCls(InsuranceActivity.class);
                } else if ((mInsuranceTime - mCurrentTimeMillis) < mNinetyDay) {
                    carCheckBean.setName(AppUtils.getRes(R.string.insurance_3));
                    carCheckBean.setCls(InsuranceActivity.class);
                } else {
                    carCheckBean.setCls(InsuranceActivity.class);
                }
                break;
            case R.mipmap.ic_car_check4:
                if (mDriveTime == 0) {
                    carCheckBean.setName(AppUtils.getRes(R.string.improve_license));
                    carCheckBean.setCls(DriveInfoActivity.class);
                } else if ((mDriveTime - mCurrentTimeMillis) <= 0) {
                    carCheckBean.setName(AppUtils.getRes(R.string.license_0));
                    carCheckBean.setCls(DriveActivity.class);
                } else if ((mDriveTime - mCurrentTimeMillis) < mThirtyDay) {
                    int day = (int) ((mDriveTime - mCurrentTimeMillis) / (24 * 60 * 60 * 1000));
                    carCheckBean.setName(AppUtils.getRes(R.string.license_1) + day + AppUtils.getRes(R.string.license_1_2));
                    carCheckBean.setCls(DriveActivity.class);
                } else if ((mDriveTime - mCurrentTimeMillis) < mSixtyDay) {
                    carCheckBean.setName(AppUtils.getRes(R.string.license_2));
                    carCheckBean.setCls(DriveActivity.class);
                } else if ((mDriveTime - mCurrentTimeMillis) < mNinetyDay) {
                    carCheckBean.setName(AppUtils.getRes(R.string.license_3));
                    carCheckBean.setCls(DriveActivity.class);
                } else {
                    carCheckBean.setCls(DriveActivity.class);
                }
                break;
            case R.mipmap.ic_car_check5:
                if (mTravelTime == 0) {
                    carCheckBean.setName(AppUtils.getRes(R.string.improve_permit));
                    carCheckBean.setCls(TravelInfoActivity.class);
                } else if ((mTravelTime - mCurrentTimeMillis) <= 0) {
                    carCheckBean.setName(AppUtils.getRes(R.string.permit_0));
                    carCheckBean.setCls(TravelActivity.class);
                } else if ((mTravelTime - mCurrentTimeMillis) < mThirtyDay) {
                    int day = (int) ((mTravelTime - mCurrentTimeMillis) / (24 * 60 * 60 * 1000));
                    carCheckBean.setName(AppUtils.getRes(R.string.permit_1) + day + AppUtils.getRes(R.string.permit_1_2));
                    carCheckBean.setCls(TravelActivity.class);
                } else if ((mTravelTime - mCurrentTimeMillis) < mSixtyDay) {
                    carCheckBean.setName(AppUtils.getRes(R.string.permit_2));
                    carCheckBean.setCls(TravelActivity.class);
                } else if ((mTravelTime - mCurrentTimeMillis) < mNinetyDay) {
                    carCheckBean.setName(AppUtils.getRes(R.string.permit_3));
                    carCheckBean.setCls(TravelActivity.class);
                } else {
                    carCheckBean.setCls(TravelActivity.class);
                }
                break;
            case R.mipmap.ic_car_check6:
                // Same maintenance ordering as in setHint2: status first, then distance bands of
                // 100, 300 and 500.
                if (mMaintainStatus == -1){
                    carCheckBean.setName(AppUtils.getRes(R.string.improve_maintenance));
                    carCheckBean.setCls(MaintainActivity.class);
                }else if(mMaintainStatus == 0){
                    carCheckBean.setName(AppUtils.getRes(R.string.maintenance_0));
                    carCheckBean.setCls(MaintainActivity.class);
                }else if (mMaintainDistanceMile == 0) {
                    carCheckBean.setName(AppUtils.getRes(R.string.improve_maintenance));
                    carCheckBean.setCls(MaintainInfoActivity.class);
                } else if (mMaintainDistanceMile <= 0) {
                    carCheckBean.setName(AppUtils.getRes(R.string.maintenance_0));
                    carCheckBean.setCls(MaintainActivity.class);
                } else if (mMaintainDistanceMile < 100){
                    carCheckBean.setName(AppUtils.getRes(R.string.maintenance_1) + mMaintainDistanceMile+AppUtils.getRes(R.string.maintenance_1_2));
                    carCheckBean.setCls(MaintainActivity.class);
                }else if (mMaintainDistanceMile < 300){
                    carCheckBean.setName(AppUtils.getRes(R.string.maintenance_2));
                    carCheckBean.setCls(MaintainActivity.class);
                }else if (mMaintainDistanceMile < 500){
                    carCheckBean.setName(AppUtils.getRes(R.string.maintenance_3));
                    carCheckBean.setCls(MaintainActivity.class);
                }else{
                    carCheckBean.setCls(MaintainActivity.class);
                }
                break;
        }
    }

    /**
     * Normal items keep their incoming names and only receive a target class. ic_car_check0 and
     * ic_car_check1 both open CarStateActivity.
     */
    private void setHint0(CarCheckBean carCheckBean) {
        switch (carCheckBean.getIcon()) {
            case R.mipmap.ic_car_check0:
                carCheckBean.setCls(CarStateActivity.class);
                break;
            case R.mipmap.ic_car_check1:
                carCheckBean.setCls(CarStateActivity.class);
                break;
            case R.mipmap.ic_car_check2:
                carCheckBean.setCls(SecurityDriveActivity.class);
                break;
            case R.mipmap.ic_car_check3:
                carCheckBean.setCls(InsuranceActivity.class);
                break;
            case R.mipmap.ic_car_check4:
                carCheckBean.setCls(DriveActivity.class);
                break;
            case R.mipmap.ic_car_check5:
                carCheckBean.setCls(TravelActivity.class);
                break;
            case R.mipmap.ic_car_check6:
                carCheckBean.setCls(MaintainActivity.class);
                break;
        }
    }

    /**
     * On API 21 and above, sets the system status bar to the band colour chosen in init. Older
     * devices keep their default bar.
     */
    private void setStatusBarColor(int color) {
        // 5.0以上修改状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The window must be flagged to draw system bar backgrounds, otherwise
            // setStatusBarColor has no visible effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Returns the instant one calendar month before millis, in the default time zone. Calendar.add
     * clamps the day, so the 31st of a month lands on the last day of a shorter preceding month.
     */
    private long getOneMonthMillis(long millis) {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(millis);
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, -1);
        return calendar.getTimeInMillis();
    }

    /**
     * Same as getOneMonthMillis but two calendar months earlier, with the same day clamping.
     */
    private long getTwoMonthMillis(long millis) {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(millis);
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, -2);
        return calendar.getTimeInMillis();
    }

    /**
     * Same as getOneMonthMillis but three calendar months earlier. Month lengths vary, so this
     * differs from subtracting mNinetyDay.
     */
    private long getThreeMonthMillis(long millis) {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(millis);
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, -3);
        return calendar.getTimeInMillis();
    }


}

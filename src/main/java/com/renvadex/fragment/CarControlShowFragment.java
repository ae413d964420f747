/*
 * Shows three car values, the dashboard mileage, the remaining fuel and the text carried as
 * distance mile, each time an EventCarShowBean arrives on the main thread. Tapping the centre area
 * opens RefuelManageActivity.
 */
package com.renvadex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.activity.car.RefuelManageActivity;
import com.renvadex.bean.eventbus.EventCarShowBean;
import com.renvadex.utils.LogcatUtils;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarControlShowFragment extends Fragment implements View.OnClickListener {

    private View mFragment;
    private TextView tvVpShowLicheng, tvVpShowYouliang, tvVpShowBaoyang, tvVpShowYouliangDanwei;
    private RelativeLayout rl_center;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mFragment = inflater.inflate(R.layout.fragment_car_control_show, container, false);
        tvVpShowLicheng = (TextView) mFragment.findViewById(R.id.tv_vp_show_licheng);
        tvVpShowYouliang = (TextView) mFragment.findViewById(R.id.tv_vp_show_youliang);
        tvVpShowBaoyang = (TextView) mFragment.findViewById(R.id.tv_vp_show_baoyang);
        tvVpShowYouliangDanwei = (TextView) mFragment.findViewById(R.id.tv_vp_show_youliang_danwei);
        rl_center = (RelativeLayout) mFragment.findViewById(R.id.rl_center);
        rl_center.setOnClickListener(this);
        // It registers in onCreateView but unregisters in onDestroy; the view may be created again
        // without a destroy, so it registers only when not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDistanceMileEvent(EventCarShowBean bean) {

        LogcatUtils.d("L-WL", "onDistanceMileEvent: " + bean.getDistanceMile());
        // Shown as received, with no parsing or fallback.
        tvVpShowBaoyang.setText(bean.getDistanceMile());

        if (bean.getObdDashboardMileage()!=null){
            // Double.valueOf throws NumberFormatException for text that is not a number, and
            // nothing here catches it.
            double obdDashboardMileage=Double.valueOf(bean.getObdDashboardMileage());
            // A mileage of zero or below shows "--", the same as a missing value.
            if (obdDashboardMileage>0){
                tvVpShowLicheng.setText(bean.getObdDashboardMileage());
            }else {
                tvVpShowLicheng.setText("--");
            }
        }else {
            tvVpShowLicheng.setText("--");
        }

        String obdRemainingGas=bean.getObdRemainingGas();

        if (obdRemainingGas!=null){
            double gas=Double.valueOf(obdRemainingGas);
            LogcatUtils.d("L-WL", "onDistanceMileEvent: gas===> "+gas);
            // Above 1.1 the value is taken as litres and truncated, so 35.8 shows "35" with unit
            // L. Between 0 and 1.1 it is taken as a fraction and shown as a percent, so 0.456
            // shows "46" with unit %, and 1.05 shows "105".
            if (gas>1.1){
                int iGas=(int)gas;
                tvVpShowYouliang.setText(String.valueOf(iGas));
                tvVpShowYouliangDanwei.setText("L");
            }else {
                if (gas<1.1&&gas>0){
                    // HALF_UP at two places, so 0.455 becomes 0.46 and 0.454 becomes 0.45.
                    BigDecimal bd=BigDecimal.valueOf(gas).setScale(2,BigDecimal.ROUND_HALF_UP);
                    // The rounded decimal is scaled by 100 exactly, so the percent is not lowered
                    // by binary representation.
                    int iGas=bd.movePointRight(2).intValue();
                    LogcatUtils.d("L-WL", "onDistanceMileEvent: iGas====> "+iGas+" bd ===> "+bd.intValue());
                    tvVpShowYouliang.setText(String.valueOf(iGas));
                    tvVpShowYouliangDanwei.setText("%");
                }else {
                    // Reached for exactly 1.1, for zero or a negative value, and for NaN.
                    tvVpShowYouliang.setText("--");
                }

            }
        }else {
            tvVpShowYouliang.setText("--");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_center:
                //燃油统计页面
                Intent refuelIntent = new Intent(getActivity(), RefuelManageActivity.class);
                startActivity(refuelIntent);
                break;
        }
    }

}

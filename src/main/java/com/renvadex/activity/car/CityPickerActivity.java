/*
 * Picks a city and hands it back with result code 1 and the extra "city" (InsuranceInfoActivity
 * reads them). The top row offers the city the phone is in: it starts locating at once and shows
 * the LocateState it is in (locating, found, failed; a tap on a failure locates again). Below, the
 * server's provinces (HttpApi.getProvince, tag 10033), sorted by first letter; a tap on one lists
 * its cities (HttpApi.getCity, tag 10034) and a tap on a city returns it. Back on the city list
 * goes back to the provinces.
 */
package com.renvadex.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.crjzk.main.R;
import com.renvadex.adapter.CommonIndexesAdapter;
import com.renvadex.adapter.CommonViewHolder;
import com.renvadex.base.BaseActivity;
import com.renvadex.base.BaseApplication;
import com.renvadex.bean.LocateState;
import com.renvadex.bean.ProvincBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.LetterUtils;

import java.util.ArrayList;
import java.util.List;

public class CityPickerActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener, OkHttpWrapper.HttpResultCallBack {
    /** The result code and extra key the callers read. */
    public static final int RESULT_CITY = 1;
    public static final String EXTRA_CITY = "city";

    private TextView tv_locate;
    private ListView lv_city;
    private LocationClient mLocationClient;
    private int mLocateState = LocateState.INIT;
    private String mLocateCity;
    /** true while lv_city shows one province's cities, false while it shows the provinces. */
    private boolean mShowCities;

    private List<ProvincBean> mProvinces = new ArrayList<>();
    private List<ProvincBean> mItems = new ArrayList<>();
    private CommonIndexesAdapter<ProvincBean> mAdapter = new CommonIndexesAdapter<ProvincBean>(BaseApplication.getContext(), mItems, R.layout.item_province) {
        @Override
        public void setViewData(int position, CommonViewHolder viewHolder, ProvincBean bean) {
            super.setViewData(position, viewHolder, bean);
            ((TextView) viewHolder.getView(R.id.tv_province)).setText(bean.getName());
        }
    };

    private final BDLocationListener mLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            mLocationClient.stop();
            if (location != null && location.getLocType() != BDLocation.TypeCriteriaException
                    && !TextUtils.isEmpty(location.getCity())) {
                mLocateCity = location.getCity();
                setLocateState(LocateState.SUCCESS);
            } else {
                setLocateState(LocateState.FAILED);
            }
        }

        @Override
        public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_picker);
        tv_locate = (TextView) findViewById(R.id.tv_locate);
        lv_city = (ListView) findViewById(R.id.lv_city);
        tv_locate.setOnClickListener(this);
        lv_city.setAdapter(mAdapter);
        lv_city.setOnItemClickListener(this);
        setTitle(AppUtils.getRes(R.string.city_picker_title));

        mLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll");
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(mLocationListener);
        locate();

        mCommonLoadDialog.show();
        HttpApi.getInstance().getProvince(this);
    }

    private void locate() {
        setLocateState(LocateState.LOCATING);
        mLocationClient.start();
    }

    private void setLocateState(int state) {
        mLocateState = state;
        switch (state) {
            case LocateState.LOCATING:
                tv_locate.setText(AppUtils.getRes(R.string.city_picker_locating));
                break;
            case LocateState.SUCCESS:
                tv_locate.setText(mLocateCity);
                break;
            case LocateState.FAILED:
                tv_locate.setText(AppUtils.getRes(R.string.city_picker_locate_failed));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_locate) {
            if (mLocateState == LocateState.SUCCESS) {
                returnCity(mLocateCity);
            } else if (mLocateState == LocateState.FAILED) {
                locate();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProvincBean bean = (ProvincBean) parent.getAdapter().getItem(position);
        if (mShowCities) {
            returnCity(bean.getName());
        } else {
            mCommonLoadDialog.show();
            HttpApi.getInstance().getCity(this, bean.getId());
        }
    }

    private void returnCity(String city) {
        setResult(RESULT_CITY, new Intent().putExtra(EXTRA_CITY, city));
        finish();
    }

    @Override
    public void onBackPressed() {
        if (mShowCities) {
            showList(mProvinces, false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        if (!checkResult(tag, result)) {
            return;
        }
        if (tag == 10033 || tag == 10034) {
            List<ProvincBean> beans = ProvincBean.jsonToProvincBeans(result);
            for (ProvincBean bean : beans) {
                bean.setLetter(LetterUtils.getFirstLetter(bean.getName()));
            }
            LetterUtils.letterSort(beans);
            mCommonHandler.obtainMessage(tag, beans).sendToTarget();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        mCommonLoadDialog.dismiss();
        List<ProvincBean> beans = (List<ProvincBean>) msg.obj;
        if (msg.what == 10033) {
            mProvinces = beans;
            showList(beans, false);
        } else if (msg.what == 10034 && !beans.isEmpty()) {
            showList(beans, true);
        }
    }

    private void showList(List<ProvincBean> beans, boolean cities) {
        mShowCities = cities;
        mItems.clear();
        mItems.addAll(beans);
        mAdapter.notifyDataSetChanged();
        lv_city.setSelection(0);
    }

    @Override
    protected void onDestroy() {
        mLocationClient.stop();
        super.onDestroy();
    }
}

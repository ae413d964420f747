/*
 * Lets the user pick a point on a Baidu map and save it as the home or company address, depending
 * on the type passed in the intent. onCreate takes one location fix, which centres the map and
 * records mStartLatLng. The user then selects a point by tapping the map or a POI, or by using the
 * current location, and a keyword search can drop numbered pins to frame the area first. Every
 * selection goes through a reverse geocode whose callback stores address and opens the confirm
 * dialog for mType. Confirming writes the latitude, longitude and address into SPAccounts and
 * finishes, so mSelectLatLng and address must be set by a selection before the dialog can appear.
 */
package com.renvadex.activity.navigation;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 *  class說明：常用地址
 */
public class CommonAddressActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * 类型标志(=0：无意义 =1：家庭位置 =2：公司位置
     **/
    public static final String EXTRA_TYPE = "type";

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;
    private GeoCoder mGeoCoder;
    private EditText et_search;
    /**
     * One confirm dialog per address type; both report to mOnClickCallBack, which decides what to
     * save from mType rather than from the dialog.
     */
    private CommonDialog mCommonHintDialog1, mCommonHintDialog2;
    private PoiSearch mPoiSearch;
    /**
     * mStartLatLng stays null until the first location fix arrives; mSelectLatLng is overwritten
     * before every reverse geocode and read when the user confirms.
     */
    private LatLng mStartLatLng, mSelectLatLng;//开始点，选择点
    /** The city of the phone's fix, which the keyword search needs; "" until a fix names one. */
    private String mCity = "";
    /**
     * Filled by the reverse geocode callback and saved alongside mSelectLatLng on confirmation.
     */
    private String address;
    /**
     * Holds the markers of the latest search so the camera can be fitted to exactly those
     * positions.
     */
    private List<Marker> mMarkers = new ArrayList<>();
    /**
     * Read from EXTRA_TYPE with default 0; values 1 and 2 pick both the dialog and the preference
     * keys, and any other value means a geocode shows no dialog and nothing is saved.
     */
    private int mType;
    /**
     * Search result at index i is drawn with mRedIcons[i], so the first result gets pin 1, the
     * second pin 2, and so on.
     */
    private int[] mRedIcons = {
            R.mipmap.ico_pin_red_1, R.mipmap.ico_pin_red_2, R.mipmap.ico_pin_red_3, R.mipmap.ico_pin_red_4, R.mipmap.ico_pin_red_5
            , R.mipmap.ico_pin_red_6, R.mipmap.ico_pin_red_7, R.mipmap.ico_pin_red_8, R.mipmap.ico_pin_red_9, R.mipmap.ico_pin_red_10};

    /**
     * Acts as a one-shot locator: each fix dismisses the loading dialog, records the start point,
     * updates the location layer and stops the client.
     */
    private BDLocationListener mBdLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            mCommonLoadDialog.dismiss();
            mStartLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            if (bdLocation.getCity() != null) {
                mCity = bdLocation.getCity();
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    .latitude(bdLocation.getLatitude()).longitude(bdLocation.getLongitude())
                    .build();
            // Because onCreate set the location layer to FOLLOWING mode, this also moves the
            // camera onto the fix.
            mBaiduMap.setMyLocationData(locData);
            // Stopping here means later fixes only come when ll_menu1 calls start again.
            mLocationClient.stop();
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }
    };

    /**
     * A tap on blank map and a tap on a POI take the same path: store the point, show the loading
     * dialog, and reverse geocode it into mOnGetGeoCoderResultListener.
     */
    private BaiduMap.OnMapClickListener onMapClickListener = new BaiduMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            mSelectLatLng = latLng;
            mCommonLoadDialog.show();
            mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mSelectLatLng));
        }

        @Override
        public boolean onMapPoiClick(MapPoi mapPoi) {
            mSelectLatLng = mapPoi.getPosition();
            mCommonLoadDialog.show();
            mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mSelectLatLng));
            // Returning true marks the POI tap as handled.
            return true;
        }
    };

    private OnGetGeoCoderResultListener mOnGetGeoCoderResultListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // Closes the loading dialog opened by whichever action started this geocode.
            mCommonLoadDialog.dismiss();
            if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                CommonDialog.showToast(CommonAddressActivity.this, false, "未查找到任何结果");
                return;
            }
            address = reverseGeoCodeResult.getAddress();
            // Types other than 1 and 2 fall through here, so the selection ends without a prompt.
            switch (mType) {
                case 1:
                    mCommonHintDialog1.show();
                    break;
                case 2:
                    mCommonHintDialog2.show();
                    break;
            }
        }
    };

    private CommonDialog.OnClickCallBack mOnClickCallBack = new CommonDialog.OnClickCallBack() {
        @Override
        public void onClickCallBack(CommonDialog commonDialog, View view, String s, int i) {
            // Only the right-hand button confirms; any other button just lets the dialog close
            // without saving.
            if (view.getId() == R.id.bt_hintRight) {
                switch (mType) {
                    case 1:
                        SPAccounts.put(" homeLat", (float) mSelectLatLng.latitude);
                        SPAccounts.put("homeLon", (float) mSelectLatLng.longitude);
                        SPAccounts.put("homeAddr", address);
                        break;
                    case 2:
                        SPAccounts.put("companyLat", (float) mSelectLatLng.latitude);
                        SPAccounts.put("companyLon", (float) mSelectLatLng.longitude);
                        SPAccounts.put("companyAddr", address);
                        break;
                }
                // Reached for every confirmation, so the screen closes even when mType matched
                // neither case.
                finish();
            }
        }
    };

    private OnGetPoiSearchResultListener mOnGetPoiSearchResultListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            mCommonLoadDialog.dismiss();
            // Any error, including no results, only shows a toast and leaves the map as it was.
            if (poiResult.error != SearchResult.ERRORNO.NO_ERROR || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                CommonDialog.showToast(CommonAddressActivity.this, false, "未查找到任何结果");
                return;
            }
            // Restarts the list so the camera bounds below cover only this search's markers.
            for (Marker oldMarker : mMarkers) {
                oldMarker.remove();
            }
            mMarkers.clear();
            List<PoiInfo> poiInfos = poiResult.getAllPoi();
            for (int i = 0; i < poiInfos.size(); i++) {
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(mRedIcons[i]);
                // zIndex(i) stacks later results above earlier ones where pins overlap.
                MarkerOptions markerOptions = new MarkerOptions().position(poiInfos.get(i).location).icon(bitmapDescriptor).zIndex(i);
                Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
                mMarkers.add(marker);
            }
            // Fits the camera to a box around every marker; with three results, for example, the
            // view is zoomed to enclose those three points.
            if (mMarkers.size() > 0) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (Marker marker : mMarkers) {
                    builder.include(marker.getPosition());
                }
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_address);
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setOnEditorActionListener(this);
        mCommonHintDialog1 = new CommonDialog(this, "是否设置为家庭地址？", "否", "是", mOnClickCallBack);
        mCommonHintDialog2 = new CommonDialog(this, "是否设置为公司地址？", "否", "是", mOnClickCallBack);
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(mOnGetPoiSearchResultListener);
        mMapView = (MapView) findViewById(R.id.mMapView);
        mMapView.showZoomControls(false);//隐藏放大缩小
        // FOLLOWING keeps the camera on each new location data point, false turns off the
        // direction indicator, and null keeps the default location icon.
        MyLocationConfiguration mMyLocationConfiguration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, false, null);//定位图层配置
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationConfiguration(mMyLocationConfiguration);
        mBaiduMap.setMyLocationEnabled(true);
        // Zoom 16 is applied before any fix, so the first centring happens at that level.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16)); //设置zoom级别
        mBaiduMap.setOnMapClickListener(onMapClickListener);

        LocationClientOption option = new LocationClientOption();
        // Requests coordinates in Baidu's bd09ll system so fixes line up with the map without
        // conversion.
        option.setCoorType("bd09ll");
        // The fix's city is what the keyword search looks in.
        option.setIsNeedAddress(true);
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(mBdLocationListener);
        mLocationClient.setLocOption(option);//设置定位
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(mOnGetGeoCoderResultListener);//反地址编码监听

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_menu0).setOnClickListener(this);
        findViewById(R.id.ll_menu1).setOnClickListener(this);

        // Must be read before any geocode result can arrive, since the callbacks branch on it.
        mType = getIntent().getIntExtra(EXTRA_TYPE, 0);

        // The loading dialog stays up until onReceiveLocation dismisses it on the first fix.
        mCommonLoadDialog.show();
        mLocationClient.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView must receive the activity's resume, pause and destroy events to manage its
        // own rendering.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocationClient.unRegisterLocationListener(mBdLocationListener);
        mLocationClient.stop();
        mGeoCoder.destroy();
        mPoiSearch.destroy();
        mMapView.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.ll_menu0://当前位置设置
                // The current position is usable only after a fix has set mStartLatLng; before
                // that the user is asked to wait.
                if (mStartLatLng != null) {
                    mSelectLatLng = mStartLatLng;
                    mCommonLoadDialog.show();
                    mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mSelectLatLng));
                } else {
                    CommonDialog.showToast(this, false, "正在定位，请稍后再试");
                }
                break;
            // Restarts the client, which the listener stops again after the next fix, giving a
            // fresh mStartLatLng.
            case R.id.ll_menu1://重新定位
                mCommonLoadDialog.show();
                mLocationClient.start();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the keyboard search action; other actions stay unhandled so the
        // default behaviour applies.
        boolean flag = false;
        //点击键盘上搜索
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
            flag = true;
        }
        return flag;
    }

    /**
     * 搜索地址
     */
    private void search() {
        String search = et_search.getText().toString();
        // Blank input only shows a toast and starts no search.
        if (VerifyUtils.isNull(search)) {
            CommonDialog.showToast(this, false, "请输入搜索信息");
        } else {
            //隐藏键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService can return null, so the keyboard is hidden only when the manager
            // exists.
            if (imm != null) {
                imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
            }
            mCommonLoadDialog.show();    //加载框！
            // The result arrives in mOnGetPoiSearchResultListener, which dismisses the loading
            // dialog shown just above.
            mPoiSearch.searchInCity(new PoiCitySearchOption().city(mCity).keyword(search));
        }
    }
}

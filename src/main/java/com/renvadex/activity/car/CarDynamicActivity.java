/*
 * Shows one car's latest reported state on a Baidu map and refreshes it every five seconds while
 * the screen is visible. Each reply from getCarDynamic is parsed into mCarDynamicBean in
 * mHttpResultCallBack, which then posts message 10010. messageCallBack handles that message: it
 * fills the info panel and the marker window view, redraws the car marker, starts a reverse
 * geocode and recenters the map. The geocode reply fills in the address text. The phone's own fix
 * from LocationClient is kept in mLatLngPeople and is paired with the car point mLatLng for
 * navigation. The overlay buttons toggle traffic, show nearby outlets, open the fence screen or
 * recenter the map.
 */
package com.renvadex.activity.car;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.crjzk.main.R;
import com.squareup.picasso.Picasso;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.CarDynamicBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.CarIconUtils;
import com.renvadex.utils.FunctionJurisdictionUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.LanguageUtil;
import com.renvadex.utils.MapSkipUtils;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.PopupWindowNear;
import com.renvadex.widget.PositionShareDialog;

/**
 * Implementing OnClickListener lets a single switch on the view id handle the four map buttons,
 * the location button and the right menu text.
 */
public class CarDynamicActivity extends BaseActivity implements View
        .OnClickListener {
    //百度地图
    private MapView mMapView;
    //自定义百度地图标注点
    private View v_carDynamic;
    //百度地图
    private BaiduMap mBaiduMap;
    //地理反编码类
    private GeoCoder mGeoCoder;

    //右上角菜单按钮
    private TextView tv_rightMenu;
    //自定义标注点控件
    private TextView tv_windowStatus;
    /**
     * These views live inside v_carDynamic, which is inflated with no parent and never attached to
     * the layout. It is only turned into a bitmap when the marker is tapped, so its texts must
     * already be set by then.
     */
    private TextView tv_windowSpeed;
    private TextView tv_windowAdress;
    private TextView tv_windowTime;
    //车辆信息展示控件
    private ImageView iv_logo;
    private TextView tv_time;
    private TextView tv_address;
    private TextView tv_speed;
    private TextView tv_status;
    //地图覆盖物控件
    private ImageView iv_nav;
    private ImageView iv_near;
    private ImageView iv_condition;
    private ImageView iv_enc;
    //地图覆盖物点击之后的弹框、弹窗
    private CommonDialog mDialog;
    private PositionShareDialog mPositionShareDialog;
    private PopupWindowNear mPopupWindowNear;
    //车辆的位置
    private LatLng mLatLng;
    //人的位置
    private LatLng mLatLngPeople;
    //百度定位
    private LocationClient mLocationClient;

    /**
     * Green marks an online car with acc 1, and yellow an online car with any other acc value.
     * Offline cars use the txt_gray colour resource instead.
     */
    private int mGreen = Color.parseColor("#AEE974");
    private int mYellow = Color.parseColor("#F2AA22");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_dynamic);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // The first load is requested from init, so polling starts only 5000 ms after each resume.
        // mRunnable reposts itself, so every resume starts exactly one chain of requests.
        mCommonHandler.postDelayed(mRunnable, 5000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // Removing the callback ends the chain while the screen is hidden. Without this, requests
        // would keep running in the background, and the next onResume would start a second chain
        // beside the first.
        mCommonHandler.removeCallbacks(mRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocationClient.unRegisterLocationListener(mBdLocationListener);
        mLocationClient.stop();
        mGeoCoder.destroy();
        mMapView.onDestroy();
    }

    /**
     * All listeners, including the geocoder and map listeners, are set before the first request is
     * sent, so the first reply finds every handler in place.
     */
    private void init() {
        //右上角菜单按钮
        tv_rightMenu = (TextView) findViewById(R.id.tv_rightMenu);
        //车辆信息展示控件
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_speed = (TextView) findViewById(R.id.tv_speed);
        tv_status = (TextView) findViewById(R.id.tv_status);
        //自定义标注点控件
        v_carDynamic = View.inflate(this, R.layout.layout_car_dynamic, null);
        tv_windowStatus = (TextView) v_carDynamic.findViewById
                (R.id.tv_windowStatus);
        tv_windowSpeed = (TextView) v_carDynamic.findViewById(R.id
                .tv_windowSpeed);
        tv_windowAdress = (TextView) v_carDynamic.findViewById(R.id
                .tv_windowAdress);
        tv_windowTime = (TextView) v_carDynamic.findViewById(R.id
                .tv_windowTime);
        //附近网点
        mPopupWindowNear = new PopupWindowNear(this);
        //位置共享
        mPositionShareDialog = new PositionShareDialog(this);
        //导航
        mDialog = new CommonDialog(this, new String[]{AppUtils.getRes(R
                .string.baidu_map), AppUtils.getRes(R.string.gaode_map),
                AppUtils.getRes(R.string.tencent_map), AppUtils.getRes(R
                .string.dialog_cancel)}, mOnClickCallBack);
        //百度地图
        mMapView = (MapView) findViewById(R.id.mMapView);
        mBaiduMap = mMapView.getMap();
        //百度地理反编码
        mGeoCoder = GeoCoder.newInstance();
        //百度定位
        LocationClientOption option = new LocationClientOption();
        // bd09ll asks for fixes in the same lat/lng system the Baidu map uses, so mLatLngPeople
        // can be passed to the navigation call alongside the car point.
        option.setCoorType("bd09ll");
        mLocationClient = new LocationClient(getApplicationContext());
        // The listener is registered before start(), so no fix arrives with nobody to receive it.
        mLocationClient.registerLocationListener(mBdLocationListener);
        mLocationClient.setLocOption(option);
        mLocationClient.start();

        tv_rightMenu.setOnClickListener(this);
        iv_nav = (ImageView) findViewById(R.id.iv_nav);
        iv_nav.setOnClickListener(this);
        iv_near = (ImageView) findViewById(R.id.iv_near);
        iv_near.setOnClickListener(this);
        iv_condition = (ImageView) findViewById(R.id.iv_condition);
        iv_condition.setOnClickListener(this);
        iv_enc = (ImageView) findViewById(R.id.iv_enc);
        iv_enc.setOnClickListener(this);
        findViewById(R.id.iv_location).setOnClickListener(this);

        mGeoCoder.setOnGetGeoCodeResultListener(mOnGetGeoCoderResultListener);

        setTitle(R.string.dynamic);
        tv_rightMenu.setText(R.string.home_menu_t2);
        tv_rightMenu.setVisibility(View.VISIBLE);
        //设置地图的缩放级别
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
        mBaiduMap.setOnMarkerClickListener(mOnMarkerClickListener);
        mBaiduMap.setOnMapClickListener(mOnMapClickListener);
        //隐藏缩放按钮
        mMapView.showZoomControls(false);
        // The loading dialog is dismissed in mHttpResultCallBack, but only once checkResult
        // accepts a reply.
        mCommonLoadDialog.show();
        HttpApi.getInstance().getCarDynamic(mHttpResultCallBack);
        // When getLocale returns 1, the four overlay buttons switch to their _en drawables; any
        // other value keeps the images from the layout.
        if (LanguageUtil.getLocale(this) == 1) {
            iv_nav.setImageDrawable(getResources().getDrawable(R.mipmap
                    .ic_car_nav_en));
            iv_condition.setImageDrawable(getResources().getDrawable(R
                    .mipmap.ic_road_condition_false_en));
            iv_near.setImageDrawable(getResources().getDrawable(R.mipmap
                    .ic_car_near_en));
            iv_enc.setImageDrawable(getResources().getDrawable(R.mipmap
                    .ic_car_enc_en));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //导航
            case R.id.iv_nav:
                // Navigation needs both the car point and the phone point. Until the first
                // accepted reply and the first location fix have both arrived, a tap here does
                // nothing.
                if (mLatLng != null && mLatLngPeople != null) {
                    mDialog.show();
                }
                break;
            //附近网点
            case R.id.iv_near:
                // A y offset of minus the button height moves the popup's top edge up to the top
                // of the button, so the popup covers it instead of dropping below it.
                mPopupWindowNear.showAsDropDown(v, 0, -v.getHeight());
                break;
            //实时路况
            case R.id.iv_condition:
                //开关实时路况
                mBaiduMap.setTrafficEnabled(!mBaiduMap.isTrafficEnabled());
                // The traffic state is read back after the toggle, so the icon always shows the
                // new state, using the locale-specific drawable pair.
                if (LanguageUtil.getLocale(this) == 1) {
                    ((ImageView) v).setImageResource(mBaiduMap
                            .isTrafficEnabled() ? R.mipmap
                            .ic_road_condition_true_en : R.mipmap
                            .ic_road_condition_false_en);
                } else {
                    ((ImageView) v).setImageResource(mBaiduMap
                            .isTrafficEnabled() ? R.mipmap
                            .ic_road_condition_true : R.mipmap
                            .ic_road_condition_false);
                }
                break;
            //电子围栏
            case R.id.iv_enc:
                //判断当前功能是否有权限
                if (!FunctionJurisdictionUtils.getJurisdiction(10, this)) {
                    startActivity(new Intent(this, ElectronicFenceActivity
                            .class));
                }
                break;
            //定位展示当前位置
            case R.id.iv_location:
                // mLatLng is null until the first bean has been drawn, so before that the recenter
                // button has no effect.
                if (mLatLng != null) {
                    location(mLatLng);
                }
                break;
            //右上角菜单按钮
            case R.id.tv_rightMenu:
                mPositionShareDialog.show();
                break;
            default:
                break;

        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            case 10010:
                if (mCarDynamicBean != null) {
                    String logo = "https://app.example/android" + SPAccounts.getString
                            ("carLogo", null);
                    // The tag holds the last logo URL handed to Picasso. Because of it, the image
                    // is reloaded only when the stored carLogo changes, not on every five-second
                    // poll.
                    if (!logo.equals(iv_logo.getTag())) {
                        Picasso.with(this).load
                                (logo).into(iv_logo);
                        iv_logo.setTag(logo);
                    }

                    // Every text set in this block goes to two places: the panel view and its twin
                    // in the marker window, where it is prefixed with ": ".
                    tv_time.setText(AppUtils.getRes(R.string.upload_time)
                            + ": \n" + mCarDynamicBean.getTime());
                    tv_windowTime.setText(": " + mCarDynamicBean.getTime());
                    //车辆状态
                    tv_status.setText(mCarDynamicBean.getOnlineText());
                    tv_windowStatus.setText(": " + mCarDynamicBean
                            .getOnlineText());
                    // There are three display states. Online with acc 1 shows the speed, green
                    // text and key_start. Online with any other acc shows "---", yellow text and
                    // key_flameout. Any online value other than 1 shows "---", grey text and
                    // off_line2.
                    if (mCarDynamicBean.getOnline() == 1) {
                        //车辆钥匙
                        if (mCarDynamicBean.getAcc() == 1) {
                            // A positive OBD speed wins over the other speed. For example,
                            // obdSpeed 0 with speed 42 falls through to the else branch and shows
                            // "42KM/H".
                            if (mCarDynamicBean.getObdSpeed() > 0) {
                                tv_speed.setText(mCarDynamicBean
                                        .getObdSpeed() + "KM/H");
                                tv_windowSpeed.setText(": " + mCarDynamicBean
                                        .getObdSpeed() + "KM/H");
                            } else {
                                tv_speed.setText(mCarDynamicBean.getSpeed() +
                                        "KM/H");
                                tv_windowSpeed.setText(": " + mCarDynamicBean
                                        .getSpeed() + "KM/H");
                            }
                            tv_status.setTextColor(mGreen);
                            tv_windowStatus.setTextColor(mGreen);
                            tv_status.setText(AppUtils.getRes(R.string
                                    .key_start));
                            tv_windowStatus.setText(": " + AppUtils.getRes(R
                                    .string.key_start));
                        } else {
                            tv_speed.setText("---");
                            tv_windowSpeed.setText(": ---");
                            tv_status.setTextColor(mYellow);
                            tv_windowStatus.setTextColor(mYellow);
                            tv_status.setText(AppUtils.getRes(R.string
                                    .key_flameout));
                            tv_windowStatus.setText(": " + AppUtils.getRes(R
                                    .string.key_flameout));
                        }
                    } else {
                        tv_speed.setText("---");
                        tv_windowSpeed.setText(": ---");
                        tv_status.setTextColor(getResources().getColor(R
                                .color.txt_gray));
                        tv_windowStatus.setTextColor(getResources().getColor
                                (R.color.txt_gray));
                        tv_status.setText(AppUtils.getRes(R.string.off_line2));

                        tv_windowStatus.setText(": " + AppUtils.getRes(R
                                .string.off_line2));
                    }
                    //清除地图上所有的覆盖物
                    mBaiduMap.clear();
                    LatLng point = new LatLng(mCarDynamicBean.getLat(),
                            mCarDynamicBean.getLon());
                    //设置车图标
                    BitmapDescriptor bitmap = BitmapDescriptorFactory
                            .fromView(CarIconUtils.getCarIcon(this,
                                    mCarDynamicBean.getAcc(),
                                    mCarDynamicBean.getOnline()));
                    //设置车展示的位置
                    MarkerOptions option = new MarkerOptions().position(point)
                            .icon
                                    (bitmap).rotate(-mCarDynamicBean
                                    .getAzimuth());
                    //设置车Marker动画
                    option.animateType(MarkerOptions.MarkerAnimateType.grow);
                    //把覆盖物添加到地图上
                    mBaiduMap.addOverlay(option);
                    //反地理编码
                    mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                            .location(point));
                    //展示车辆位置
                    location(point);
                    // The point is stored only after a successful redraw. Both the recenter button
                    // and the navigation dialog read it from here.
                    mLatLng = point;
                }
                break;
            default:
                break;

        }
    }

    /**
     * 展示车辆位置
     */
    private void location(LatLng point) {
        // The builder sets only the target, so this call pans the map to the point with animation.
        if (point != null) {
            //地图状态
            MapStatus mMapStatus = new MapStatus.Builder()
                    //中心点
                    .target(point).build();
            //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                    .newMapStatus(mMapStatus);
            //改变地图状态
            mBaiduMap.animateMapStatus(mMapStatusUpdate);
        }

    }

    /**
     * Each run sends one request and then reposts itself 5000 ms later. In this class, the chain
     * stops only through removeCallbacks in onPause.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            HttpApi.getInstance().getCarDynamic(mHttpResultCallBack);
            mCommonHandler.postDelayed(mRunnable, 5000);
        }
    };

    /**
     * Positions follow the option array given to mDialog: 0 Baidu, 1 Gaode, 2 Tencent, 3 cancel.
     * Only the Baidu jump gets the phone position as a start point; the other two receive only the
     * car point.
     */
    private CommonDialog.OnClickCallBack mOnClickCallBack = new CommonDialog
            .OnClickCallBack() {
        @Override
        public void onClickCallBack(CommonDialog dialog, View v, String
                content, int position) {
            if (dialog == mDialog) {
                switch (position) {
                    case 0:
                        MapSkipUtils.OnSkipBaiduMap(CarDynamicActivity.this,
                                mLatLngPeople, mLatLng);
                        break;
                    case 1:
                        MapSkipUtils.OnSkipAMap(CarDynamicActivity.this,
                                mLatLng);
                        break;
                    case 2:
                        MapSkipUtils.OnSkipTxMap(CarDynamicActivity.this,
                                mLatLng);
                        break;
                    case 3:
                        mDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    private BaiduMap.OnMarkerClickListener mOnMarkerClickListener = new
            BaiduMap
                    .OnMarkerClickListener() {
                // Each tap renders a fresh bitmap of v_carDynamic, so the window shows the texts
                // as they are at tap time. It is placed at the marker position with the y offset
                // -47. Returning true marks the click as handled.
                @Override
                public boolean onMarkerClick(Marker marker) {
                    //创建InfoWindow
                    InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory
                            .fromView(v_carDynamic), marker
                            .getPosition(), -47, null);
                    //显示InfoWindow
                    mBaiduMap.showInfoWindow(mInfoWindow);
                    return true;
                }
            };

    private BaiduMap.OnMapClickListener mOnMapClickListener = new
            BaiduMap.OnMapClickListener() {
                // Any tap on the map, whether on plain ground or on a POI, hides the open window.
                // The POI branch returns false.
                @Override
                public void onMapClick(LatLng latLng) {
                    //隐藏InfoWindow
                    mBaiduMap.hideInfoWindow();
                }

                @Override
                public boolean onMapPoiClick(MapPoi mapPoi) {
                    //隐藏InfoWindow
                    mBaiduMap.hideInfoWindow();
                    return false;
                }
            };

    private BDLocationListener mBdLocationListener = new
            BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    // Every successful fix replaces the phone position. It is read only as the
                    // start point for the Baidu navigation jump.
                    int type = bdLocation.getLocType();
                    if (type != BDLocation.TypeGpsLocation
                            && type != BDLocation.TypeNetWorkLocation
                            && type != BDLocation.TypeOffLineLocation) {
                        return;
                    }
                    mLatLngPeople = new LatLng(bdLocation.getLatitude(),
                            bdLocation.getLongitude());
                }

                @Override
                public void onConnectHotSpotMessage(String s, int i) {
                }
            };

    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new
            OkHttpWrapper.HttpResultCallBack() {
                @Override
                public void httpResultCallBack(int tag, String result, int
                        progress) {
                    // When checkResult rejects a reply, nothing changes here: the previous bean
                    // stays in place and no redraw is posted.
                    if (checkResult(tag, result)) {
                        mCommonLoadDialog.dismiss();
                        switch (tag) {
                            case 10010:
                                // The bean is stored in a field and the tag is posted back as a
                                // message, so all view updates happen in messageCallBack rather
                                // than in this callback.
                                mCarDynamicBean = GsonUtils.jsonToBean
                                        (result, CarDynamicBean.class);
                                mCommonHandler.sendEmptyMessage(tag);
                                break;
                            default:
                                break;
                        }
                    }
                }
            };

    /**
     * This field is written by mHttpResultCallBack and read by messageCallBack for message 10010.
     * It is null until the first accepted reply.
     */
    private CarDynamicBean mCarDynamicBean;

    //反地理编码回调
    private OnGetGeoCoderResultListener mOnGetGeoCoderResultListener = new
            OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult
                                                              reverseGeoCodeResult) {
                    if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                        return;
                    }
                    // The same address goes into the panel and into the marker window, where it is
                    // prefixed with ": ".
                    tv_address.setText(reverseGeoCodeResult.getAddress());
                    tv_windowAdress.setText(": " + reverseGeoCodeResult
                            .getAddress());
                }
            };
}

/*
 * Shows the user and their friends as avatar markers on a Baidu map and lets the user start Baidu
 * navigation to a friend. initView sets up the map, requests friend positions (tag 30034), starts
 * a location fix and initialises the navigation engine. The HTTP result is parsed in
 * httpResultCallBack and passed through mCommonHandler to messageCallBack, which adds one marker
 * per friend. Tapping a marker opens an info window built by getWindowView, whose navigate button
 * calls baiduNavigation with the current fix as the start point. While the activity is resumed,
 * mRunnable requests the positions again every 60 seconds.
 */
package com.renvadex.activity.social;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.bumptech.glide.Glide;
import com.crjzk.main.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.renvadex.activity.navigation.BaiduNavigatorActivity;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.LocationBean;
import com.renvadex.bean.social.FriendsLatLngBean;
import com.renvadex.info.ApkInfo;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.LocationUtil;
import com.renvadex.utils.LogUtils;
import com.renvadex.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:好友圈
 */
public class FriendsCircleActivity extends BaseActivity implements View.OnClickListener , OkHttpWrapper.HttpResultCallBack,
        BaiduMap.OnMarkerClickListener{

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Latest friend positions from the server. They are replaced on every tag-30034 result and
     * read by addFriendsOverlayList; each bean is also stored in its marker's extra info.
     */
    private List<FriendsLatLngBean> mFriendsLatlng;
    /**
     * The markers addFriendsOverlayList added last, removed before the next round is added.
     */
    private List<Overlay> mFriendMarkers = new ArrayList<>();
    /**
     * Written by the reverse-geocode listener set in latlngToAddress, and returned by that method.
     */
    private String eaddress;
    private GeoCoder geoCoder;
    /**
     * Current fix written by doLocation. Both coordinates stay 0 until a fix with an address
     * arrives, and the navigate button treats 0 as "no fix".
     */
    private double mLat;
    private double mLng = 0;
    /**
     * Marker view most recently inflated by addFriendsOverlayList; it is converted into the
     * marker's bitmap icon.
     */
    private View inflate1;
    /**
     * Address of the current fix, used as the start-node label in baiduNavigation.
     */
    private String address;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_circle);
        initView();
        // Created after initView because only the navigate click uses it, through latlngToAddress.
        // It is released in onDestroy.
        geoCoder = GeoCoder.newInstance();
    }

    /**
     * Starts a reverse geocode of the point and returns eaddress as it stands when the method
     * returns. The listener registered here overwrites eaddress whenever a result arrives.
     */
    private String latlngToAddress(LatLng latlng) {
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latlng));
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // A null result or any error code only shows a toast and leaves eaddress
                // unchanged.
                if (reverseGeoCodeResult == null
                        || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    CommonDialog.showToast(FriendsCircleActivity.this, false, "找不到该地址!");
                } else {
                    eaddress = reverseGeoCodeResult.getAddress();
                }
            }
        });
        return eaddress;
    }

    private void initView() {
        setTitle("好友圈");
        ImageView ivSetting = (ImageView) findViewById(R.id.iv_rightMenu);
        ivSetting.setImageResource(R.mipmap.chat_shengzhi);
        ivSetting.setVisibility(View.VISIBLE);
        ivSetting.setOnClickListener(this);
        mMapView = (MapView) findViewById(R.id.mMapView);
        mMapView.showZoomControls(false);//隐藏变焦键
        mBaiduMap = mMapView.getMap();
		// 设置地图ZOOM类型
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(12));
        // A marker tap opens its info window and a map tap closes it. addFriendsOverlayList later
        // registers it again.
        mBaiduMap.setOnMarkerClickListener(mOnMarkerClickListener);
        mBaiduMap.setOnMapClickListener(mOnMapClickListener);
        // The friend request, the location fix and the navigation init are all started here and
        // report back through separate callbacks.
        getFriendCircle();
        doLocation();
        initDaohang();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // Stops the 60-second refresh cycle while the activity is not visible.
        mCommonHandler.removeCallbacks(mRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // The first periodic refresh comes 60 seconds after resume, because initView has already
        // made the first request.
        mCommonHandler.postDelayed(mRunnable , 60000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        geoCoder.destroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_rightMenu:
                startActivity(new Intent(this, FriendsCircleSettingActivity.class));
                break;
        }
    }

    /***
     * 百度定位
     * */
    private void doLocation() {
        LocationUtil instance = LocationUtil.getInstance(this);
        instance.setLocationListener(new LocationUtil.OnLocationListener() {
            @Override
            public void onLocationResult(LocationBean bean) {
                // Fixes without an address are ignored, so mLat, mLng and address keep their
                // previous values.
                if (bean.getAddress() != null) {
                    mLat = bean.getLatitude();
                    mLng = bean.getLontitude();
                    address = bean.getAddress();
                    LatLng mPos = new LatLng(bean.getLatitude(), bean.getLontitude());
                    // Builds a status with only a new target, so the map recentres on the fix and
                    // keeps its current zoom.
                    MapStatus mMapStatus = new MapStatus.Builder().target(mPos).build();
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                    mBaiduMap.animateMapStatus(mMapStatusUpdate);
                }
            }
        });
        instance.startLocation(false);
    }

    /**
     * 把所有overlay 添加到 baiduMap中
     */
    private void addFriendsOverlayList() {
        // Adds one marker per bean: the user's own entry gets the layout_map_zj view and every
        // friend gets the layout_map_haoyou view, each showing the logo image.
        int len = mFriendsLatlng.size();
        BitmapDescriptor bitmap = null;
        // The last round's markers go first, so each refresh shows only the new positions.
        for (Overlay marker : mFriendMarkers) {
            marker.remove();
        }
        mFriendMarkers.clear();

        for (int i = 0; i<len; i++){
            FriendsLatLngBean bean = mFriendsLatlng.get(i);
            LatLng point = new LatLng(bean.getLat(), bean.getLon());
            String logourl = "https://app.example/android" + bean.getLogoPath();
            MarkerLogo logo;
            // An entry counts as the user's own when its account equals the phone number saved
            // under "cellPhone". An empty saved value matches only an empty account.
            if (bean.getAccount().equals(SPAccounts.getString("cellPhone",""))) {  //表示自己
                inflate1 = View.inflate(this, R.layout.layout_map_zj, null);
                ImageView mTV = (ImageView) inflate1.findViewById(R.id.img_map_zj);
                logo = new MarkerLogo(inflate1);
                Picasso.with(this).load(logourl).noFade().into(mTV, logo);
            }else {
                inflate1 = View.inflate(this, R.layout.layout_map_haoyou, null);
                ImageView mTV = (ImageView) inflate1.findViewById(R.id.img_map_haoyou);
                logo = new MarkerLogo(inflate1);
                Picasso.with(this).load(logourl).noFade().into(mTV, logo);
            }

            bitmap = BitmapDescriptorFactory.fromView(inflate1);

            if (bitmap != null){
                MarkerOptions option = new MarkerOptions().position(point).icon(bitmap);
                // The bean is stored under "info" so mOnMarkerClickListener can rebuild the info
                // window from the tapped marker.
                Bundle bundle = new Bundle();
                bundle.putSerializable("info",bean);
                option.extraInfo(bundle);
                Overlay marker = mBaiduMap.addOverlay(option);
                logo.mMarker = (Marker) marker;
                mFriendMarkers.add(marker);
            }
            mBaiduMap.setOnMarkerClickListener(mOnMarkerClickListener);
        }
    }

    /**
     * Draws a friend's marker again once its logo has loaded, as the marker's icon is a picture of
     * its view taken before that. A logo from the memory cache is in the first picture already.
     * The logo comes without a fade-in, which the picture would catch at its start.
     */
    private static class MarkerLogo extends Callback.EmptyCallback {
        private final View mView;
        private Marker mMarker;

        MarkerLogo(View view) {
            mView = view;
        }

        @Override
        public void onSuccess() {
            if (mMarker != null) {
                mMarker.setIcon(BitmapDescriptorFactory.fromView(mView));
            }
        }
    }

    //获取好友圈位置信息
    private void getFriendCircle(){
        mCommonLoadDialog.show();
        String memberId = SPAccounts.getString("userId","");
        // This activity is the callback, so the result arrives in httpResultCallBack with tag
        // 30034.
        HttpApi.getInstance().getFriendCircle(memberId, this);
    }

    @Override
    public void httpResultCallBack(int tag, String resultContent, int total) {
        if (checkResult(tag , resultContent)){
            switch (tag){
                case 30034:
                    // Empties the old list before the reference is replaced by the newly parsed
                    // list.
                    if (mFriendsLatlng != null) {
                        mFriendsLatlng.clear();
                    }
                    mFriendsLatlng = GsonUtils.jsonToBeans(resultContent, FriendsLatLngBean.class);
                    // A null or empty parse sends no message, so no markers are added for that
                    // round.
                    if (mFriendsLatlng != null && mFriendsLatlng.size() != 0){
                        mCommonHandler.sendEmptyMessage(tag);
                    }
                    break;
            }
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what){
            case 30034:
                // Marker creation runs here, after the message from httpResultCallBack, rather
                // than inside the HTTP callback itself.
                addFriendsOverlayList();
                break;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * Builds the info-window view for a bean. The user's own marker gets a view with only the car
     * number. A friend gets phone, car number, ignition state, speed, distance from the current
     * fix, car logo and a navigate button.
     */
    private View getWindowView(final FriendsLatLngBean bean) {
        View windowView;
        if (bean.getAccount().equals(SPAccounts.getString("cellPhone","")))
        {
            windowView = getLayoutInflater().inflate(R.layout.layout_textview, null);
            TextView tvCarNum = (TextView) windowView.findViewById(R.id.tv_car_num);
            tvCarNum.setText(bean.getCarNumber());
        }else {
            windowView= getLayoutInflater().inflate(R.layout.layout_friend_circle_info_window, null);
            TextView tvPhone = (TextView) windowView.findViewById(R.id.tv_phone);
            TextView tvCarNum = (TextView) windowView.findViewById(R.id.tv_car_num);
            TextView tvDistance = (TextView) windowView.findViewById(R.id.tv_distance);

            TextView tv_friend_shudu = (TextView) windowView.findViewById(R.id.tv_friend_shudu);//当前速度
            TextView tv_friend_ztai = (TextView) windowView.findViewById(R.id.tv_friend_ztai);//点火状态
            ImageView ivCarLogo = (ImageView) windowView.findViewById(R.id.iv_car_logo);
            if (bean!=null) {
                // acc "0" shows stopped with a placeholder speed and "1" shows running with the
                // reported speed. Any other value leaves both texts as the layout defines them.
                if ("0".equals(bean.getAcc())) {
                    tv_friend_ztai.setText("状态：熄火");
                    tv_friend_shudu.setText("速度：--km/h");

                } else if ("1".equals(bean.getAcc())) {
                    tv_friend_ztai.setText("状态：启动");
                    tv_friend_shudu.setText("速度："+bean.getSpeed()+"km/h");
                }
                tvPhone.setText(bean.getAccount());
                tvCarNum.setText(bean.getCarNumber());
                // DistanceUtil gives metres; dividing by 100, rounding and dividing by 10.0 gives
                // kilometres to one decimal place. For example, 12345 m becomes 123.45, rounds to
                // 123, and is shown as 12.3 km.
                double dis = DistanceUtil.getDistance(new LatLng(mLat,mLng), new LatLng(bean.getLat(),bean.getLon()));
                double dis2 = Math.round(dis/100)/10.0;
                tvDistance.setText("距我："+dis2+"km");
                Glide.with(this).load("https://app.example/android/"+bean.getLogoPath()).into(ivCarLogo);
                // The friend's address is asked for as the window opens, so that the navigate
                // button finds it in eaddress, and not an earlier friend's.
                eaddress = null;
                latlngToAddress(new LatLng(bean.getLat(), bean.getLon()));
            }
            windowView.findViewById(R.id.llt_liaotian).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            windowView.findViewById(R.id.iv_navi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation needs non-zero friend coordinates and a non-zero own fix;
                    // otherwise it stops with a "定位失败" toast.
                    if (bean != null && bean.getLat() != 0 && bean.getLon() != 0) {
                        if (mLat == 0 || mLng == 0){
                            CommonDialog.showToast(FriendsCircleActivity.this,false,"定位失败!");
                            return;
                        }
                        mBaiduMap.hideInfoWindow();//导航前隐藏梯形框
                        // The loading dialog is dismissed by baiduNavigation: on its init check,
                        // on route-plan failure or on the jump to the navigator.
                        mCommonLoadDialog.show();//加载动画
                        LatLng mPos2 = new LatLng(bean.getLat(), bean.getLon());
                        // toAddress is whatever eaddress holds when latlngToAddress returns (the
                        // address asked for when this window opened); it becomes the end-node
                        // label and the toast text.
                        String toAddress = latlngToAddress(mPos2);
                        baiduNavigation(mLat, mLng, address, bean.getLat(), bean.getLon(),toAddress);
                    } else {
                        CommonDialog.showToast(FriendsCircleActivity.this, false, "定位失败!");
                    }
                }
            });

        }
        return windowView;
    }

    private BaiduMap.OnMarkerClickListener mOnMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {

            // Reads back the bean stored under "info" when the marker was added.
            FriendsLatLngBean info = (FriendsLatLngBean) marker.getExtraInfo().get("info");

            View v =getWindowView(info);
            //创建InfoWindow
            InfoWindow infoWindow = new InfoWindow(v, marker.getPosition(), -77);
            mBaiduMap.showInfoWindow(infoWindow);
            // Returning true marks the tap as handled after the window is shown.
            return true;
        }
    };
    private BaiduMap.OnMapClickListener mOnMapClickListener = new BaiduMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            //隐藏所有InfoWindow
            mBaiduMap.hideInfoWindow();
        }

        @Override
        public boolean onMapPoiClick(MapPoi mapPoi) {
            //隐藏所有InfoWindow
            mBaiduMap.hideInfoWindow();
            // Returning false leaves the POI tap unconsumed after hiding the window.
            return false;
        }
    };

    /**
     * 隔60s刷新一次
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            getFriendCircle();
            // Posts itself again so the refresh repeats every 60 seconds until onPause removes it.
            mCommonHandler.postDelayed(mRunnable,60000);
        }
    };

//    百度导航SDK
    private Handler ttsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int type = msg.what;
            switch (type) {
                default:
                    return;
            }
        }

    };

    /**
     * Initialises the navigation engine with the external-storage path (or null if storage is not
     * mounted) and the package name. Auth and init outcomes are only logged, with status 0 logged
     * as a successful key check.
     */
    public void initDaohang() {
        BaiduNaviManager.getInstance().init(this, getSdcardDir(), ApkInfo.PACKAGE_NAME, new BaiduNaviManager.NaviInitListener() {
            @Override
            public void onAuthResult(int status, String msg) {
                String result;//授权信息
                if (0 == status) {
                    result = "key校验成功!";
                } else {
                    result = "key校验失败, " + msg;
                }
                LogUtils.showResult("authinfo", result);
            }

            public void initStart() {
                LogUtils.showResult("navi", "百度导航引擎初始化开始");
            }

            public void initSuccess() {
                LogUtils.showResult("navi", "初始化导航引擎成功");
            }

            public void initFailed() {
                LogUtils.showResult("navi", "初始化导航引擎失败");
            }
        }, null, ttsHandler, new BaiduNaviManager.TTSPlayStateListener(){
            public void playStart()
            {
            }
            public void playEnd()
            {
            }
        });
    }

    private String getSdcardDir() {
        // Returns the external-storage root only when its state is MEDIA_MOUNTED; any other state
        // gives null.
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    public void baiduNavigation(double sLatitude, double sLongitude, String sAddress, double eLatitude, double eLongitude, final String eAddress) {
        // Stops before planning if the engine is not initialised or its native libraries did not
        // load, since initDaohang reports failure only to the log.
        if (!BaiduNaviManager.getInstance().isNaviInited() || !BaiduNaviManager.getInstance().isNaviSoLoadSuccess()){
            mCommonLoadDialog.dismiss();
            CommonDialog.showToast(this ,false ,"初始化导航引擎失败，请稍后再试");
            return;
        }
        /**
         * BD09LL	百度经纬度坐标系
         */
        BNRoutePlanNode startPoint = new BNRoutePlanNode(sLongitude, sLatitude, sAddress, null, BNRoutePlanNode.CoordinateType.BD09LL );

        BNRoutePlanNode endPoint = new BNRoutePlanNode(eLongitude , eLatitude ,eAddress, null, BNRoutePlanNode.CoordinateType.BD09LL);

        // The route is just the two nodes, start then end.
        List<BNRoutePlanNode> mlist = new ArrayList<>();
        mlist.add(startPoint);
        mlist.add(endPoint);

        BaiduNaviManager.getInstance().launchNavigator(this ,mlist , 1, true, new BaiduNaviManager.RoutePlanListener() {
            @Override
            public void onJumpToNavigator() {
                // On success the loading dialog is dismissed, the destination address is toasted
                // and BaiduNavigatorActivity is opened.
                mCommonLoadDialog.dismiss();
                CommonDialog.showToast(FriendsCircleActivity.this,false,eAddress);
                //跳转到导航页面
                Intent intent = new Intent(FriendsCircleActivity.this,BaiduNavigatorActivity.class);
                startActivity(intent);
            }
            @Override
            public void onRoutePlanFailed() {
                mCommonLoadDialog.dismiss();
                CommonDialog.showToast(FriendsCircleActivity.this,false,"导航规划失败");
            }
        });

    }
}

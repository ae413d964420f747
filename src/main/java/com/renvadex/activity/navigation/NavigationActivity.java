/*
 * Shows a Baidu map centred on the device location, plots a list of points of interest as numbered
 * pins, and hands a chosen start and end point to the Baidu navigation engine. onCreate sets up
 * the map and a one-shot location client, starts the navigation engine in parallel, and plots any
 * PoiResult passed in the launching Intent. The search and voice screens feed new results or home
 * and company shortcuts back through onActivityResult. The location listener fills mStartLatLng,
 * while setMarker and the marker click listener keep mLastMarker on the selected pin. Both values
 * are read whenever a route is requested, and the route-plan listener then opens
 * BaiduNavigatorActivity or reports the failure.
 */
package com.renvadex.activity.navigation;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.info.ApkInfo;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.ConvertUtils;
import com.renvadex.utils.LogUtils;
import com.renvadex.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航界面
 */
public class NavigationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which callers pass a PoiResult parcelable to be plotted when the
     * screen opens.
     */
    public static String EXTRA_DATA = "data";

    /**
     * One request code serves both the text search and voice screens, so onActivityResult tells
     * their results apart only by the returned Intent action.
     */
    private final int REQUEST_SEARCH_ADDRESS_ACTIVITY = 100;

    private TextView tv_name;
    private TextView tv_address;
    private TextView tv_distance;

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;
    /** The city of the phone's fix, which the search screens' keyword search needs; "" until a fix names one. */
    private String mCity = "";
    /**
     * Pin drawables for unselected results, indexed by a result's position in mPoiInfos; that
     * position is stored as the marker's z-index, so entry 3 is the icon of the fourth result.
     */
    private int[] mRedIcons = new int[]{
            R.mipmap.ico_pin_red_1,
            R.mipmap.ico_pin_red_2,
            R.mipmap.ico_pin_red_3,
            R.mipmap.ico_pin_red_4,
            R.mipmap.ico_pin_red_5,
            R.mipmap.ico_pin_red_6,
            R.mipmap.ico_pin_red_7,
            R.mipmap.ico_pin_red_8,
            R.mipmap.ico_pin_red_9,
            R.mipmap.ico_pin_red_10
    };

    /**
     * Highlighted counterparts of mRedIcons at the same indices; setMarker and the click listener
     * keep exactly one marker, mLastMarker, in blue at a time.
     */
    private int[] mBlueIcons = new int[]{
            R.mipmap.ico_pin_blue_1,
            R.mipmap.ico_pin_blue_2,
            R.mipmap.ico_pin_blue_3,
            R.mipmap.ico_pin_blue_4,
            R.mipmap.ico_pin_blue_5,
            R.mipmap.ico_pin_blue_6,
            R.mipmap.ico_pin_blue_7,
            R.mipmap.ico_pin_blue_8,
            R.mipmap.ico_pin_blue_9,
            R.mipmap.ico_pin_blue_10
    };

    /**
     * Results currently plotted; a marker's z-index is its index in this list.
     */
    private List<PoiInfo> mPoiInfos;
    /**
     * Markers added by setMarker, in result order, used to compute the bounds that fit them all on
     * screen.
     */
    private List<Marker> mMarkers = new ArrayList<>();
    /**
     * Latest fix from the location client in BD09 lat/lng; it is the start of every route and the
     * origin of every distance shown.
     */
    private LatLng mStartLatLng;
    /**
     * Currently selected marker, whose result fills the info panel and is the destination of the
     * navigate button.
     */
    private Marker mLastMarker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_navigation);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//透明状态栏
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            // OR-ing the flag into the existing window flags keeps any flags that were already
            // set.
            winParams.flags |= bits;
            win.setAttributes(winParams);
        }

        // init must run before setMarker, which needs mBaiduMap and the info TextViews.
        init();
        // Engine start-up is asynchronous; startNavigator checks isNaviInited, so a route request
        // made before it finishes shows a toast instead of routing.
        initNavi();
        PoiResult poiResult = getIntent().getParcelableExtra(EXTRA_DATA);
        // Without this extra the map shows only the device location until a search returns
        // results.
        if (poiResult != null) {
            mPoiInfos = poiResult.getAllPoi();
            setMarker();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView is driven through the activity lifecycle here and in onPause and onDestroy,
        // so it pauses, resumes and releases along with the screen.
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
        mMapView.onDestroy();
        mLocationClient.unRegisterLocationListener(mBdLocationListener);
        mLocationClient.stop();
    }

    private void init() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_distance = (TextView) findViewById(R.id.tv_distance);

        mMapView = (MapView) findViewById(R.id.mMapView);
        mMapView.showZoomControls(false);//隐藏缩放控件
        // FOLLOWING mode keeps the map centred on the location dot as new location data arrives;
        // false disables the direction arrow and null keeps the default dot icon.
        MyLocationConfiguration mMyLocationConfiguration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, false, null);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationConfiguration(mMyLocationConfiguration);//配置定位图层显示方式
        mBaiduMap.setMyLocationEnabled(true);//开启定位图层
        // Initial zoom level; setMarker later replaces the view by fitting the bounds of the
        // plotted results.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));//设置缩放
        mBaiduMap.setOnMarkerClickListener(mMarkerClickListener);

//声明LocationClient类
        LocationClientOption option = new LocationClientOption();
        // BD09 lat/lng fixes line up with the Baidu map and with the BD09LL route nodes built from
        // mStartLatLng.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(mBdLocationListener);//注册监听函数
        mLocationClient.setLocOption(option);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_voicer).setOnClickListener(this);
        findViewById(R.id.ll_search).setOnClickListener(this);
        findViewById(R.id.iv_location).setOnClickListener(this);
        findViewById(R.id.bt_navigation).setOnClickListener(this);
        // The loading dialog stays up until the first location callback dismisses it.
        mCommonLoadDialog.show();
        // The listener stops the client after one fix, so each start yields a single location
        // update.
        mLocationClient.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_location:
                // Restarts the one-shot client to refresh mStartLatLng and, through FOLLOWING
                // mode, recentre on the new fix.
                mLocationClient.start();
                break;
            case R.id.ll_search:
                startActivityForResult(new Intent(this, SearchAddressActivity.class).putExtra("city", mCity), REQUEST_SEARCH_ADDRESS_ACTIVITY);
                break;
            case R.id.iv_voicer:
                startActivityForResult(new Intent(this, NavVoiceDistinguishActivity.class).putExtra("city", mCity), REQUEST_SEARCH_ADDRESS_ACTIVITY);
                break;
            case R.id.bt_navigation:
                mCommonLoadDialog.show();
                // Routes from the last location fix to the selected marker; BNRoutePlanNode takes
                // longitude before latitude.
                BNRoutePlanNode startNode = new BNRoutePlanNode(mStartLatLng.longitude, mStartLatLng.latitude, "起点", null, BNRoutePlanNode.CoordinateType.BD09LL);
                BNRoutePlanNode endNode = new BNRoutePlanNode(mLastMarker.getPosition().longitude, mLastMarker.getPosition().latitude, "终点", null, BNRoutePlanNode.CoordinateType.BD09LL);
                startNavigator(startNode, endNode);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or empty results are ignored, and the action string picks one of three flows.
        if (requestCode == REQUEST_SEARCH_ADDRESS_ACTIVITY && resultCode == RESULT_OK && data != null) {
            String action = data.getAction();
            if ("search".equals(action)) {
                // A new search replaces the plotted results and resets the selection to the first
                // one.
                PoiResult poiResult = data.getParcelableExtra("data ");
                if (poiResult != null) {
                    mPoiInfos = poiResult.getAllPoi();
                    setMarker();
                }
            } else if ("home".equals(action)) {
                // Navigates straight to the home coordinates stored in SPAccounts, each read as 0
                // when no value is stored.
                mCommonLoadDialog.show();
                BNRoutePlanNode startNode = new BNRoutePlanNode(mStartLatLng.longitude, mStartLatLng.latitude, "起点", null, BNRoutePlanNode.CoordinateType.BD09LL);
                LogUtils.showResult("" + SPAccounts.getFloat("homeLon", 0), "" + SPAccounts.getFloat(" homeLat", 0));
                BNRoutePlanNode endNode = new BNRoutePlanNode(SPAccounts.getFloat("homeLon", 0), SPAccounts.getFloat(" homeLat", 0), "终点", null, BNRoutePlanNode.CoordinateType.BD09LL);
                startNavigator(startNode, endNode);
            } else if ("company".equals(action)) {
                // Same flow as home, using the stored company coordinates.
                mCommonLoadDialog.show();
                BNRoutePlanNode startNode = new BNRoutePlanNode(mStartLatLng.longitude, mStartLatLng.latitude, "起点", null, BNRoutePlanNode.CoordinateType.BD09LL);
                BNRoutePlanNode endNode = new BNRoutePlanNode(SPAccounts.getFloat("companyLon", 0), SPAccounts.getFloat("companyLat", 0), "终点", null, BNRoutePlanNode.CoordinateType.BD09LL);
                startNavigator(startNode, endNode);
            }
        }
    }

    /**
     * 设置marker
     */
    private void setMarker() {
        // Clearing the map removes the old markers before replotting, and mMarkers is cleared in
        // step so it holds only the new set.
        mBaiduMap.clear();
        mMarkers.clear();
        for (int i = 0; i < mPoiInfos.size(); i++) {
            PoiInfo poiInfo = mPoiInfos.get(i);
            // The first result is preselected: it gets the blue icon, becomes mLastMarker, fills
            // the info panel and reveals the navigate bar.
            if (i == 0) {
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(mBlueIcons[i]);
                // The z-index stores the result index, which the click listener reads back to pick
                // icons and the PoiInfo; for example, the third result gets z-index 2.
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(poiInfo.location)
                        .icon(bitmapDescriptor)
                        .zIndex(i);
                mLastMarker = (Marker) mBaiduMap.addOverlay(markerOptions);
                mMarkers.add(mLastMarker);
                tv_name.setText((i + 1) + ". " + poiInfo.name);
                tv_address.setText(poiInfo.address);
                tv_distance.setText(mStartLatLng != null ? getDistance(mStartLatLng, poiInfo.location) : "");
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(poiInfo.location));
                findViewById(R.id.ll_navigation).setVisibility(View.VISIBLE);
            } else {
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(mRedIcons[i]);
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(poiInfo.location)
                        .icon(bitmapDescriptor)
                        .zIndex(i);
                Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
                mMarkers.add(marker);
            }
        }
        // Fits the camera to the rectangle that covers every marker; with an empty result list
        // nothing is plotted and the camera stays where it is.
        if (mMarkers.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Marker marker : mMarkers) {
                builder.include(marker.getPosition());
            }
            mBaiduMap.setMapStatus( MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

    /**
     * Swaps the highlight between pins: the tapped marker turns blue, the previous one turns red,
     * and the panel shows the tapped result, all looked up by z-index.
     */
    private BaiduMap.OnMarkerClickListener mMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Tapping the marker that is already selected changes nothing.
            if (marker != mLastMarker) {
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(mBlueIcons[marker.getZIndex()]);
                marker.setIcon(bitmapDescriptor);
                BitmapDescriptor mDotMarker = BitmapDescriptorFactory.fromResource(mRedIcons[mLastMarker.getZIndex()]);
                mLastMarker.setIcon(mDotMarker);
                PoiInfo poiInfo = mPoiInfos.get(marker.getZIndex());
                tv_name.setText((marker.getZIndex() + 1) + ". " + poiInfo.name);
                tv_address.setText(poiInfo.address);
                tv_distance.setText(mStartLatLng != null ? getDistance(mStartLatLng, poiInfo.location) : "");
                mLastMarker = marker;
            }
            // Returning true consumes the click, so the map does no default handling of it.
            return true;
        }
    };

    private BDLocationListener mBdLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Closes the dialog that was shown while waiting for a fix.
            mCommonLoadDialog.dismiss();
            // Saved as the start of every route and the origin for distance labels.
            mStartLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            if (bdLocation.getCity() != null) {
                mCity = bdLocation.getCity();
            }
            if (mLastMarker != null) {
                tv_distance.setText(getDistance(mStartLatLng, mLastMarker.getPosition()));
            }
            // 构造定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    .latitude(bdLocation.getLatitude())      //纬度
                    .longitude(bdLocation.getLongitude()).build();//经度
            // 设置定位数据
            mBaiduMap.setMyLocationData(locData);
            // Stopping after the first callback makes location one-shot; the locate button starts
            // it again.
            mLocationClient.stop();
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    };

    /**
     * DistanceUtil returns a straight-line distance in meters; at 1000 or more it is divided into
     * kilometers with a KM suffix, otherwise meters with M, each rounded through
     * ConvertUtils.rounding with 2, so 1534.2 m is passed on as 1.5342 KM.
     */
    private String getDistance(LatLng startLatlng, LatLng endLatlng) {
        double dis = DistanceUtil.getDistance(startLatlng, endLatlng);
        return dis >= 1000 ? ConvertUtils.rounding(dis / 1000, 2) + "KM" : ConvertUtils.rounding(dis, 2) + "M";
    }

    private void startNavigator(BNRoutePlanNode startNode, BNRoutePlanNode endNode) {
        // Routing needs both an initialised engine and its loaded native library; otherwise the
        // loading dialog is closed and a failure toast shown.
        if (BaiduNaviManager.isNaviInited() && BaiduNaviManager.isNaviSoLoadSuccess()) {
            List<BNRoutePlanNode> list = new ArrayList<>();
            list.add(startNode);
            list.add(endNode);
            // The node list is ordered start then end, and the outcome arrives asynchronously in
            // mRoutePlanListener.
            BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true, mRoutePlanListener);
        } else {
            mCommonLoadDialog.dismiss();
            CommonDialog.showToast(this, false, "初始化导航引擎失败，请稍后再试");
        }
    }

    /**
     * Both callbacks close the loading dialog shown before launchNavigator; success opens the
     * guidance screen.
     */
    private BaiduNaviManager.RoutePlanListener mRoutePlanListener = new BaiduNaviManager.RoutePlanListener() {
        @Override
        public void onJumpToNavigator() {
            mCommonLoadDialog.dismiss();
            //算路成功,跳转至诱导页面
            Intent intent = new Intent(NavigationActivity.this, BaiduNavigatorActivity.class);
            startActivity(intent);
        }

        @Override
        public void onRoutePlanFailed() {
            //算路失败
            mCommonLoadDialog.dismiss();
            CommonDialog.showToast(NavigationActivity.this, false, "路线规划失败");
        }
    };

    private void initNavi() {
        String sdcardPath = null;
        // The external storage root is passed as the engine's data directory only when storage is
        // mounted; otherwise null is passed.
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            sdcardPath = Environment.getExternalStorageDirectory().toString();
        }
        // Progress and key authentication results are only logged; an engine that fails to start
        // shows up later as the toast in startNavigator.
        BaiduNaviManager.getInstance().init(this, sdcardPath, ApkInfo.PACKAGE_NAME, new BaiduNaviManager.NaviInitListener() {
            @Override
            public void onAuthResult(int status, String msg) {
                String authinfo;
                if (0 == status) {
                    authinfo = "key校验成功!";
                } else {
                    authinfo = "key校验失败, " + msg;
                }
                LogUtils.showResult("authinfo", authinfo);
            }

            @Override
            public void initStart() {
                LogUtils.showResult("百度导航", "百度导航引擎初始化开始");
            }

            @Override
            public void initSuccess() {
                LogUtils.showResult("百度导航", "百度导航引擎初始化成功");
                //设置诱导界面全览条显示
                BNaviSettingManager.setShowTotalRoadConditionBar(1);
                //更改语音风格
                BNaviSettingManager.setVoiceMode(1);
                BNaviSettingManager.setRealRoadCondition(1);
                BNaviSettingManager.setIsAutoQuitWhenArrived(true);
                Bundle bundle = new Bundle();
                bundle.putString("tts_app_id", "YOUR_TTS_APP_ID");
                BNaviSettingManager.setNaviSdkParam(bundle);
            }

            @Override
            public void initFailed() {
                LogUtils.showResult("百度导航", "百度导航引擎初始化失败");
            }
        }, null, ttsHandler, ttsPlayStateListener);
    }

    /**
     * Receives TTS messages from the engine, but no message type is handled.
     */
    private Handler ttsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int type = msg.what;
            switch (type) {
                default:
                    break;
            }
        }
    };

    /**
     * Playback start and end callbacks that init requires; both take no action.
     */
    private BaiduNaviManager.TTSPlayStateListener ttsPlayStateListener = new BaiduNaviManager.TTSPlayStateListener() {
        @Override
        public void playEnd() {
        }

        @Override
        public void playStart() {
        }
    };
}

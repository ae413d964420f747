/*
 * Shows a map marking the gathering point passed in the launching intent, tracks the device's own
 * position, and starts turn-by-turn navigation from that position to the gathering point. onCreate
 * sets things up in a fixed order: the view and map controller first, then the gathering-point
 * extra, the location client, the marker, the map listeners and the navigation engine. Location
 * callbacks keep mPos2 and address current. Tapping the marker opens a popup that captures those
 * values, and its route icon calls baiduNavigation. That method checks the engine is ready and
 * hands off to BaiduNavigatorActivity. The shared mCommonLoadDialog is shown before navigation and
 * dismissed on every outcome.
 */
package com.renvadex.activity.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.CircuitDetailedBean;
import com.renvadex.info.ApkInfo;
import com.renvadex.utils.LogUtils;
import com.renvadex.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import mapapi.overlayutil.OverlayManager;

/**
 * 目的地路線规划
 */
public class RoadPlaceMapActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The map widget from the layout; its lifecycle is forwarded in onResume, onPause and
     * onDestroy.
     */
    private MapView mMapView;
    private BaiduMap map;
    /**
     * Icon for the gathering-point marker, created when the activity is constructed and recycled
     * in onDestroy.
     */
    private BitmapDescriptor mBitmapA = BitmapDescriptorFactory
            .fromResource(R.mipmap.clue_jhd);
    /**
     * Created in initLocation and configured and started in beginLocation, so initLocation must
     * run first.
     */
    private com.baidu.location.LocationClient locationClient;
    private CircuitDetailedBean.ObjBean.GatherBean gather;
    /**
     * Latest device position from the location callback; it stays null until the first fix arrives
     * and is used as the route start.
     */
    private LatLng mPos2;
    /**
     * Gathering-point coordinates, set only when the intent carried a gathering point.
     */
    private LatLng mdd;
    /**
     * Address text of the latest fix, passed as the start node's name.
     */
    private String address;
    /**
     * Marker options collected by addMarkerA; the OverlayManager returns this same list instead of
     * a copy.
     */
    final List<OverlayOptions> overlayOptions = new ArrayList<>();

    private Overlay overlay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destination_map);
        // initView must come first because initLocation and beginLocation use the map controller
        // it sets.
        initView();
        // Null when the launching intent has no "data" extra; in that case no marker is added.
        gather = (CircuitDetailedBean.ObjBean.GatherBean) getIntent().getSerializableExtra("data");//集合地点
        initLocation();
        // Runs after initLocation, which creates the client that this method configures and
        // starts.
        beginLocation();
        initINtent();
        initMapListener();
        initDaohang();
    }

    private void initINtent() {
        if (gather != null) {
            // LatLng takes latitude first, unlike the navigation nodes built later.
            mdd = new LatLng(gather.getLatitude(), gather.getLongitude());
            addMarkerA();
        }
    }

    private void initMapListener() {
        map.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                showMyInfoWindow(marker);
                // Returning false leaves the map's default marker handling in effect after the
                // popup is shown.
                return false;
            }

        });
        map.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }

            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on empty map closes any open popup.
                map.hideInfoWindow();
            }
        });
    }

    /**
     * 修改点击覆盖物的泡泡显示信息
     *
     * @param marker
     */
    private void showMyInfoWindow(Marker marker) {
        if (mPos2 == null) {
            return;
        }
        // Start and end are copied when the popup opens, so a later location fix does not change
        // the route started from this popup.
        final double sLatitude = mPos2.latitude;
        final double sLongitude = mPos2.longitude;

        final double eLatitude = mdd.latitude;
        final double eLongitude = mdd.longitude;

        View layout = View.inflate(this, R.layout.pop_layout, null);
        TextView name = (TextView) layout.findViewById(R.id.tv_title);
        ImageView imageView = (ImageView) layout.findViewById(R.id.roads);
        name.setText(marker.getTitle());

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.hideInfoWindow();//隐藏Popwindows
                // Shown here; baiduNavigation dismisses it on failure, on the not-ready path and
                // on the jump to the navigator.
                mCommonLoadDialog.show();
                baiduNavigation(sLatitude, sLongitude, address, eLatitude, eLongitude, gather.getAddress());
            }
        });
        //第一个参数view  第二个参数坐标  第三个参数y轴偏移量
        InfoWindow infoWindow = new InfoWindow(layout, marker.getPosition(), -10);
        map.showInfoWindow(infoWindow);
    }


    /**
     * Starts the navigation engine with the storage root as its working directory. The callbacks
     * only log and store nothing, so baiduNavigation asks the manager for readiness when it is
     * called.
     */
    public void initDaohang() {
        BaiduNaviManager.getInstance().init(this, getSdcardDir(), ApkInfo.PACKAGE_NAME, new BaiduNaviManager.NaviInitListener() {
            @Override
            public void onAuthResult(int status, String msg) {
                String result;
                // A status of 0 is treated as a successful key check; any other value is logged
                // together with the SDK message.
                if (0 == status) {
                    result = "key校验成功!";
                } else {
                    result = "key校验失败, " + msg;
                }
                LogUtils.showResult("authinfo", result);
            }

            @Override
            public void initSuccess() {
                LogUtils.showResult("tang", "初始化导航引擎成功");
            }

            @Override
            public void initStart() {
                LogUtils.showResult("tang", "百度导航引擎初始化开始");
            }

            @Override
            public void initFailed() {
                LogUtils.showResult("tang", "初始化导航引擎失败");
            }
        }, null, ttsHandler, new BaiduNaviManager.TTSPlayStateListener() {
            @Override
            public void playStart() {
            }

            @Override
            public void playEnd() {
            }
        });
    }

    /**
     * Returns the external storage root only when storage is mounted, otherwise null, which is
     * then passed to the engine init.
     */
    private String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    /**
     * Builds a two-node route from start to end. BNRoutePlanNode takes longitude before latitude,
     * so the arguments are passed in the reverse order of this method's parameters. BD09LL matches
     * the "bd09ll" coordinates requested in beginLocation.
     */
    public void baiduNavigation(double sLatitude, double sLongitude, String sAddress, double eLatitude, double eLongitude, String eAddress) {
        if (BaiduNaviManager.getInstance().isNaviInited() &&
                BaiduNaviManager.getInstance().isNaviSoLoadSuccess()) {
            BNRoutePlanNode startPoint = new BNRoutePlanNode(sLongitude, sLatitude, sAddress, null,
                    BNRoutePlanNode.CoordinateType.BD09LL);
            BNRoutePlanNode endPoint = new BNRoutePlanNode(eLongitude, eLatitude, eAddress, null,
                    BNRoutePlanNode.CoordinateType.BD09LL);
            List<BNRoutePlanNode> mlist = new ArrayList<>();
            mlist.add(startPoint);
            mlist.add(endPoint);
            // The planner reports back through the listener: on failure the dialog is closed and a
            // toast is shown; on success BaiduNavigatorActivity is opened.
            BaiduNaviManager.getInstance().launchNavigator(this,
                    mlist,
                    1/*起终点算路方式*/,
                    true,                 // 真实导航
                    new BaiduNaviManager.RoutePlanListener() {


                        @Override
                        public void onRoutePlanFailed() {
                            mCommonLoadDialog.dismiss();
                            CommonDialog.showToast(RoadPlaceMapActivity.this, false, "导航规划失败");
                        }

                        @Override
                        public void onJumpToNavigator() {
                            mCommonLoadDialog.dismiss();
                            Intent intent = new Intent(RoadPlaceMapActivity.this, BaiduNavigatorActivity.class);
                            startActivity(intent);
                        }
                    });
        } else {
            // Reached when the engine has not finished initialising or its native library did not
            // load.
            mCommonLoadDialog.dismiss();
            CommonDialog.showToast(RoadPlaceMapActivity.this, false, "初始化导航引擎失败，请稍后再试");
        }
    }

    /**
     * Handler given to the engine for speech messages; every message type falls into the empty
     * default branch.
     */
    private Handler ttsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int type = msg.what;
            switch (type) {
                default: {
                    break;
                }
            }
        }
    };


    /**
     * 添加A点位置maker
     */
    private void addMarkerA() {

        // Needs mdd and gather to be non-null; initINtent calls it only after checking gather.
        MarkerOptions options = new MarkerOptions();
        options.position(mdd);//集合地点的经纬度
        options.title(gather.getAddress());//点击弹出的对话框的 title
        options.icon(mBitmapA);//里展示用的 图标
        //  在地图上添加Marker，并显示
        overlayOptions.add(options);

        if (overlayOptions != null && overlayOptions.size() > 0) {
            // The manager wraps the shared options list so it can fit the camera around the
            // markers; its own marker clicks are consumed by returning true.
            OverlayManager manager = new OverlayManager(map) {
                @Override
                public List<OverlayOptions> getOverlayOptions() {
                    return overlayOptions;
                }

                @Override
                public boolean onPolylineClick(Polyline polyline) {
                    return false;
                }

                @Override
                public boolean onMarkerClick(Marker marker) {
                    return true;
                }
            };
            manager.addToMap();
            // Moves and zooms the camera to cover every marker in the list; with a single
            // gathering point it centres on that point.
            manager.zoomToSpan();
        } else {
            initLocation();
            beginLocation();
        }
    }


    /**
     * 初始定位的方法 ，获取定位的bean文件
     */
    private void initLocation() {
        // Reuses an existing client; each call registers a further listener on it.
        if (locationClient == null) {
            locationClient = new com.baidu.location.LocationClient(this);
        }
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation != null && bdLocation.getLocType() != BDLocation.TypeCriteriaException) {
                    final double lat = bdLocation.getLatitude();
                    final double lng = bdLocation.getLongitude();
                    // Updated on every fix; showMyInfoWindow reads it as the route start.
                    mPos2 = new LatLng(lat, lng);
                    // Filled because beginLocation asks for address information with each fix.
                    address = bdLocation.getAddrStr();
                    bdLocation.getCity();
                    MyLocationData locationData = new MyLocationData.Builder()
                            .latitude(lat).longitude(lng).build(); //latitude 纬度   longitude
                    map.setMyLocationData(locationData);
                }
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {

            }
        });
    }

    /**
     * 开始标定位置
     */
    private void beginLocation() {
        // 开启地图的定位图层
        map.setMyLocationEnabled(true);
        //百度定位的图层的配置
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, null);
        //设置定位的模式
        map.setMyLocationConfigeration(configuration);
        //配置定位参数
        LocationClientOption locationOption = new LocationClientOption();
        // Requests an address with each fix, so getAddrStr can supply the start node's name.
        locationOption.setIsNeedAddress(true);
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Requests the same coordinate system the map and the route nodes use, so positions line
        // up without conversion.
        locationOption.setCoorType("bd09ll");
        locationClient.setLocOption(locationOption);

        // Starts delivering fixes to the listener registered in initLocation.
        locationClient.start(); // 开始定位

    }

    private void initView() {
        setTitle("集合地点");
        mMapView = (MapView) findViewById(R.id.mv_destination_map);
        //获取和地图相关的控制器
        map = mMapView.getMap();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView must get the activity's lifecycle events to pause and resume its rendering.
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
        // Stops location updates so no callbacks reach the activity after it is destroyed.
        locationClient.stop();
        // 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mBitmapA.recycle();
    }

}

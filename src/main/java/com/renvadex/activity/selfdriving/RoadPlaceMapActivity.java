/*
 * Shows a map with a marker at the gathering point passed in through the intent, tracks the device
 * location, and can draw a driving route from the current fix to that point. onCreate must keep
 * its order: initView obtains map before initINtent adds the marker, and initLocation creates
 * locationClient before beginLocation configures and starts it. Location callbacks keep mPos2
 * current. Tapping the marker's info-window title sends mPos2 and mdd to the route search, whose
 * callback draws the first returned route. onDestroy releases the map view, the search and the
 * location client.
 */
package com.renvadex.activity.selfdriving;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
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
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.CircuitDetailedBean;
import com.renvadex.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import mapapi.overlayutil.DrivingRouteOverlay;

public class RoadPlaceMapActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Latest device position from the location listener, used as the route start; null until the
     * first fix arrives.
     */
    private LatLng mPos2;
    /**
     * Gathering point read from the intent extra; it is both the marker position and the route
     * end.
     */
    private LatLng mdd;
    private LocationClient locationClient;
    /**
     * Marker icon, built once when the activity is constructed.
     */
    private BitmapDescriptor mBitmapA = BitmapDescriptorFactory.fromResource(R.mipmap.found_mdd);

    /**
     * Marker added for mdd; showMyInfoWindow compares tapped markers against it by reference to
     * decide whether to start a route search.
     */
    private Overlay overlay;

    private RoutePlanSearch mRoutePlanSearch;


    private BaiduMap map;
    private MapView mMapView;
    private CircuitDetailedBean.ObjBean.GatherBean gather;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destination_map);

        initView();
        initINtent();
        initLocation();
        beginLocation();
        initRoutePlanSearch();
        initMapListener();
    }


    private void initINtent() {
        gather = (CircuitDetailedBean.ObjBean.GatherBean) getIntent().getSerializableExtra
                ("data");
        // Without the "data" extra, mdd stays null and no marker is added.
        if (gather != null) {
            mdd = new LatLng(gather.getLatitude(), gather.getLongitude());
            addMarkerA();
        }
    }

    //地址标记添加的监听
    private void initMapListener() {
        // Every marker tap opens the custom info window until showRouteLineInMap runs; from then
        // on the route overlay replaces this listener, so later marker taps go to the overlay
        // instead.
        map.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                showMyInfoWindow(marker);
                return false;
            }
        });
        map.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Tapping empty map closes any open info window; POI taps are not handled here.
                map.hideInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
    }

    //地址标记自定义布局
    private void showMyInfoWindow(final Marker marker) {
        // The window body is pop_layout showing the marker title, and tapping that title, not the
        // marker itself, is what starts the route search.
        View inflate = View.inflate(this, R.layout.pop_layout, null);
        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        tv_title.setText(marker.getTitle());
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.hideInfoWindow();
                //marker点击
                if (marker == overlay) {
                    if (mPos2 == null) {
                        CommonDialog.showToast(RoadPlaceMapActivity.this, false, "正在定位，请稍后");
                        return;
                    }
                    drivingSearch();
                    CommonDialog.showToast(RoadPlaceMapActivity.this, false, "位置：" + marker.getPosition().toString());
                }
            }
        });
        InfoWindow infoWindow = new InfoWindow(inflate, marker.getPosition(), -10);
        map.showInfoWindow(infoWindow);
    }

    private void addMarkerA() {
        MarkerOptions options = new MarkerOptions();
        options.position(mdd);
        options.title("显示位置");
        options.icon(mBitmapA);
        overlay = map.addOverlay(options);
    }

    //定位
    private void initLocation() {
        locationClient = new LocationClient(this);
        //注册监听函数
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location != null && location.getLocType() != BDLocation.TypeCriteriaException) {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    mPos2 = new LatLng(latitude, longitude);
                    location.getAddrStr();    //获取详细地址信息
                    location.getCity();//获取城市
                    MyLocationData data = new MyLocationData.Builder().latitude(latitude).longitude
                            (longitude).accuracy(location.getRadius()).build();
                    map.setMyLocationData(data);
                }
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {
            }
        });
    }

    private void beginLocation() {
        // Enables the my-location layer that setMyLocationData draws into; FOLLOWING mode makes
        // the map follow each fix, and the null marker leaves the SDK's default location icon.
        map.setMyLocationEnabled(true);


        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration
                .LocationMode.FOLLOWING, true, null);

        map.setMyLocationConfigeration(configuration);
        LocationClientOption option = new LocationClientOption();
        // bd09ll is the coordinate type the Baidu map uses, so each fix can go straight into a
        // LatLng for display and route planning.
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        locationClient.setLocOption(option);

        //启动定位
        locationClient.start();
    }

    //驾车搜索路线
    private void drivingSearch() {
        DrivingRoutePlanOption option = new DrivingRoutePlanOption();
        // The route runs from the last fix in mPos2 to mdd, using the distance-first driving
        // policy.
        PlanNode node = PlanNode.withLocation(mPos2);
        option.from(node);
        PlanNode node2 = PlanNode.withLocation(mdd);
        option.to(node2);
        option.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST);
        // Asynchronous: the result arrives in the listener set in initRoutePlanSearch.
        mRoutePlanSearch.drivingSearch(option);
    }

    private void initRoutePlanSearch() {
        mRoutePlanSearch = RoutePlanSearch.newInstance();
        mRoutePlanSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
            }

            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                // A null result or RESULT_NOT_FOUND ends with a toast; any other error code falls
                // through to the route-line check.
                if (drivingRouteResult == null ||
                        SearchResult.ERRORNO.RESULT_NOT_FOUND ==
                                drivingRouteResult.error) {
                    CommonDialog.showToast(RoadPlaceMapActivity.this, false, "未搜索到结果");
                    return;
                }
                List<DrivingRouteLine> routeLines = drivingRouteResult.getRouteLines();
                if (routeLines == null || routeLines.isEmpty()) {
                    CommonDialog.showToast(RoadPlaceMapActivity.this, false, "未搜索到结果");
                    return;
                }
                // Only the first route line is drawn, and any alternatives are ignored.
                DrivingRouteLine routeLine = routeLines.get(0);
                showRouteLineInMap(routeLine);//添加到地图
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
            }
        });
    }

    //把结果显示到百度地图上
    private void showRouteLineInMap(DrivingRouteLine routeLine) {
        // Registering the overlay as the marker listener lets it handle taps on the route's own
        // markers, and zoomToSpan fits the camera to the drawn route.
        DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(map);
        map.setOnMarkerClickListener(drivingRouteOverlay);
        drivingRouteOverlay.setData(routeLine);
        drivingRouteOverlay.addToMap();
        drivingRouteOverlay.zoomToSpan();

    }

    private void initView() {
        setTitle("集合地点");
        mMapView = (MapView) findViewById(R.id.mv_destination_map);
        // map must be set here first, because every later init step in onCreate uses it.
        map = mMapView.getMap();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The MapView has to receive the activity's resume, pause and destroy calls so it can
        // manage its rendering.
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
        // onCreate always creates mRoutePlanSearch and locationClient, so both are non-null here.
        mRoutePlanSearch.destroy();
        locationClient.stop();
    }

}

/*
 * Shows the way to a service point (a store or a rescue station of NearStoreActivity), passed as
 * the LatLng extra "EndLatlng": the map marks the point, the phone is located once, and a driving
 * route from there to the point is planned and drawn. Without a point the screen closes; when the
 * phone cannot be located or no route is found it says so and keeps the marked point.
 */
package com.renvadex.activity.car;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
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
import com.renvadex.utils.AppUtils;
import com.renvadex.widget.CommonDialog;

import mapapi.overlayutil.DrivingRouteOverlay;

/**
 * 导航到服务网点
 */
public class NavigationServiceActivity extends BaseActivity {
    public static final String EXTRA_END_LATLNG = "EndLatlng";

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LatLng mEndLatLng;
    private LocationClient mLocationClient;
    private RoutePlanSearch mRoutePlanSearch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_service);
        setTitle(AppUtils.getRes(R.string.navigation_service_title));
        mEndLatLng = getIntent().getParcelableExtra(EXTRA_END_LATLNG);
        if (mEndLatLng == null) {
            finish();
            return;
        }
        mMapView = (MapView) findViewById(R.id.mv_navigation);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.addOverlay(new MarkerOptions().position(mEndLatLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_navigation_end)));
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(mEndLatLng));

        mRoutePlanSearch = RoutePlanSearch.newInstance();
        mRoutePlanSearch.setOnGetRoutePlanResultListener(mRoutePlanResultListener);

        mLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(mLocationListener);
        mCommonLoadDialog.show();
        mLocationClient.start();
    }

    private final BDLocationListener mLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            mLocationClient.stop();
            if (location == null || location.getLocType() == BDLocation.TypeCriteriaException) {
                mCommonLoadDialog.dismiss();
                CommonDialog.showToast(NavigationServiceActivity.this, false, AppUtils.getRes(R.string.navigation_service_locate_failed));
                return;
            }
            LatLng start = new LatLng(location.getLatitude(), location.getLongitude());
            mBaiduMap.setMyLocationEnabled(true);
            mBaiduMap.setMyLocationData(new MyLocationData.Builder().latitude(start.latitude)
                    .longitude(start.longitude).accuracy(location.getRadius()).build());
            mRoutePlanSearch.drivingSearch(new DrivingRoutePlanOption()
                    .from(PlanNode.withLocation(start)).to(PlanNode.withLocation(mEndLatLng)));
        }

        @Override
        public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
        }
    };

    private final OnGetRoutePlanResultListener mRoutePlanResultListener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            mCommonLoadDialog.dismiss();
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR
                    || result.getRouteLines() == null || result.getRouteLines().isEmpty()) {
                CommonDialog.showToast(NavigationServiceActivity.this, false, AppUtils.getRes(R.string.navigation_service_no_route));
                return;
            }
            DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
        }

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult result) {
        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult result) {
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult result) {
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mMapView != null) {
            mLocationClient.stop();
            mRoutePlanSearch.destroy();
            mMapView.onDestroy();
        }
        super.onDestroy();
    }
}

/*
 * Lets the user place a circular electronic fence on a Baidu map and then hands its centre and
 * radius to ElectronicFenceSetActivity. A centre comes from a map tap, a tapped map POI, a dragged
 * marker or a tapped keyword-search result, and every path ends in showElectionicFence.
 * showElectionicFence redraws the marker and circle from the shared mLatLng and mRadius fields and
 * reveals the radius controls and confirm button. The seek bar, the minus/plus buttons and the
 * zoom level all derive from mRadius, which is kept in kilometres and converted to metres only for
 * the circle and the outgoing intent.
 */
package com.renvadex.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.manager.ActivityManager;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;

import mapapi.overlayutil.PoiOverlay;

public class ElectronicFenceAddActivity extends BaseActivity implements View.OnClickListener,SeekBar.OnSeekBarChangeListener {

    private TextView tv_rightMenu;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private EditText et_search;
    private SeekBar sb_radius;
    private TextView tv_radius;

    /**
     * Radius in kilometres, starting at 5; the seek bar keeps it at progress + 1, so progress 0
     * means 1 km.
     */
    private float mRadius = 5f; // km
    private LatLng mLatLng;
    private BitmapDescriptor mCenterBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_tag);
    /**
     * These option objects are reused for every redraw; each redraw only resets their position,
     * centre and radius before adding them again.
     */
    private MarkerOptions mCenterMarKer = new MarkerOptions().icon(mCenterBitmapDescriptor).anchor(0.5f, 0.5f).draggable(true);
    private CircleOptions mRangeCircle = new CircleOptions().stroke(new Stroke(5, 0xFF3485FB)).fillColor(0x2259A4FF);

    private PoiSearch mPoiSearch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered as a temporary activity so that ElectronicFenceSetActivity can close this
        // screen with finishAllTemp once a fence is saved.
        ActivityManager.getInstance().addTemp(this);
        setContentView(R.layout.activity_electronic_fence_add);
        init();
    }

    @Override
    protected void onPause() {
        // MapView must be told of each lifecycle change so the map can pause, resume and release
        // its resources along with the activity.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        // Recycled only after the map is destroyed, because the centre marker drawn on the map
        // uses this bitmap.
        mCenterBitmapDescriptor.recycle();
        mPoiSearch.destroy();
        super.onDestroy();
    }

    private void init() {
        tv_rightMenu = (TextView) findViewById(R.id.tv_rightMenu);
        et_search = (EditText) findViewById(R.id.et_search);
        sb_radius = (SeekBar) findViewById(R.id.sb_radius);
        tv_radius = (TextView) findViewById(R.id.tv_radius);
        mMapView = (MapView) findViewById(R.id.mMapView);
        mBaiduMap = mMapView.getMap();
        mPoiSearch = PoiSearch.newInstance();

        findViewById(R.id.tv_rightMenu).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.iv_minus).setOnClickListener(this);
        findViewById(R.id.iv_add).setOnClickListener(this);
        sb_radius.setOnSeekBarChangeListener(this);
        mBaiduMap.setOnMapClickListener(onMapClickListener);
        mBaiduMap.setOnMarkerDragListener(mOnMarkerDragListener);
        mPoiSearch.setOnGetPoiSearchResultListener(mOnGetPoiSearchResultListener);

        setTitle(R.string.address_selection);
        tv_rightMenu.setText(R.string.dialog_confirm);
        mMapView.showZoomControls(false);
        // Starts at zoom 16; after a centre is chosen, getZoom sets the zoom level instead.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                search();
                break;
            case R.id.iv_minus:
                if (mRadius != 1) {
                    // Steps down by writing to the seek bar rather than to mRadius, so
                    // onProgressChanged does the update; at 5 km, progress becomes 5 - 1 - 1 = 3,
                    // giving 4 km.
                    sb_radius.setProgress((int) (mRadius / 1 - 1) - 1);
                }
                break;
            case R.id.iv_add:
                if (mRadius != 1000) {
                    // At 5 km, progress becomes 5 - 1 + 1 = 5, giving 6 km; the check against 1000
                    // stops a step past that value.
                    sb_radius.setProgress((int) (mRadius / 1 - 1) + 1);
                }
                break;
            case R.id.tv_rightMenu:
                // Nothing is sent until a centre has been picked; the radius goes out in whole
                // metres, so 5 km is sent as 5000.
                if (mLatLng != null) {
                    Intent intent = new Intent(this, ElectronicFenceSetActivity.class);
                    intent.putExtra(ElectronicFenceSetActivity.EXTRA_RADIUS, (int) (mRadius * 1000));
                    intent.putExtra(ElectronicFenceSetActivity.EXTRA_LON, mLatLng.longitude);
                    intent.putExtra(ElectronicFenceSetActivity.EXTRA_LAT, mLatLng.latitude);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Radius changes are applied only while the radius text is visible, and
        // showElectionicFence draws nothing while mLatLng is still null.
        if (tv_radius.getVisibility() == View.VISIBLE) {
            // Maps progress p to p + 1 km, e.g. progress 9 gives 10 km, and the 10 km circle is
            // then redrawn around the current centre.
            mRadius = 1 * (progress + 1);
            tv_radius.setText(mRadius + " KM");
            showElectionicFence(mLatLng);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    private void search() {
        String search = et_search.getText().toString();
        // An empty keyword shows the example hint as a toast and sends no search.
        if (VerifyUtils.isNull(search)) {
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.example_search));
        } else {
            // 隐藏输入法
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
            }

            // The loading dialog stays up until onGetPoiResult dismisses it.
            mCommonLoadDialog.show();
            // Searches by keyword with an empty city name; results arrive in
            // mOnGetPoiSearchResultListener.
            mPoiSearch.searchInCity(new PoiCitySearchOption().city("").keyword(search));
        }
    }

    private void showElectionicFence(LatLng latLng) {
        if (latLng != null) {
            // Every way of choosing a centre passes through here, so mLatLng always holds the last
            // centre drawn.
            mLatLng = latLng;
            // Clearing first removes the old marker and circle, and also any search-result
            // markers, so only one fence is ever shown.
            mBaiduMap.clear();
            mBaiduMap.addOverlay(mCenterMarKer.position(mLatLng));
            // The circle radius is in metres, e.g. 4 km becomes 4000.
            mBaiduMap.addOverlay(mRangeCircle.center(mLatLng).radius((int) (mRadius * 1000)));
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(mLatLng));
            // The map is re-centred and then zoomed so that the chosen radius fits on screen.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(getZoom(mRadius)));

            findViewById(R.id.tv_hint).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_radius).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_rightMenu).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks a zoom level from the radius in km by the first upper bound it does not exceed; 5 km
     * gives 13, 20 km gives 11, and anything over 640 gives 5.
     */
    private float getZoom(float radius) {
        float zoom;
        if (radius <= 1f) { // 0-1
            zoom = 16;
        } else if (radius <= 2f) { // 1-2
            zoom = 15;
        } else if (radius <= 4f) { // 2-4
            zoom = 14;
        } else if (radius <= 7f) { // 4-7
            zoom = 13;
        } else if (radius <= 15f) { // 7-15
            zoom = 12;
        } else if (radius <= 20f) { // 15-20
            zoom = 11;
        } else if (radius <= 40f) { // 20-40
            zoom = 10;
        } else if (radius <= 80f) { // 40-80
            zoom = 9;
        } else if (radius <= 160f) { // 80-160
            zoom = 8;
        } else if (radius <= 320f) { // 160-320
            zoom = 7;
        } else if (radius <= 640f) { // 320-640
            zoom = 6;
        } else { // >640
            zoom = 5;
        }
        return zoom;
    }

    private BaiduMap.OnMapClickListener onMapClickListener = new BaiduMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            showElectionicFence(latLng);
        }

        @Override
        public boolean onMapPoiClick(MapPoi mapPoi) {
            // Returning true marks the POI tap as handled after the fence has been moved to that
            // POI.
            showElectionicFence(mapPoi.getPosition());
            return true;
        }
    };
    // 地图Marker覆盖物拖拽事件监听器
    private BaiduMap.OnMarkerDragListener mOnMarkerDragListener = new BaiduMap.OnMarkerDragListener() {
        @Override
        public void onMarkerDrag(Marker marker) {
        }

        @Override
        public void onMarkerDragEnd(Marker marker) {
            // Once the drag ends, the new position becomes the centre and the circle is redrawn
            // there.
            mLatLng = marker.getPosition();
            showElectionicFence(mLatLng);
        }

        @Override
        public void onMarkerDragStart(Marker marker) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for 50 ms as feedback that the marker is now being dragged.
            vibrator.vibrate(50);
        }
    };

    // POI搜索关键字
    private OnGetPoiSearchResultListener mOnGetPoiSearchResultListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            mCommonLoadDialog.dismiss();
            // A not-found result and any other error both end with the same toast and draw
            // nothing.
            if (poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                CommonDialog.showToast(ElectronicFenceAddActivity.this, false, "未查找到任何结果");
                return;
            }
            if (poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
                CommonDialog.showToast(ElectronicFenceAddActivity.this, false, "未查找到任何结果");
                return;
            }
            MyPoiOverlay overlay = new MyPoiOverlay(mBaiduMap);
            // The overlay becomes the marker-click listener, so tapping a result marker reaches
            // MyPoiOverlay.onPoiClick.
            mBaiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(poiResult);
            overlay.addToMap();
            // Zooms so that all result markers fit on screen; they stay on the map until the next
            // showElectionicFence clears it.
            overlay.zoomToSpan();
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        }
    };

    private class MyPoiOverlay extends PoiOverlay {
        public MyPoiOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onPoiClick(int index) {
            super.onPoiClick(index);
            // The index refers to the result list that was passed to setData, so the tapped
            // marker's PoiInfo gives the new fence centre.
            PoiInfo poiInfo = getPoiResult().getAllPoi().get(index);
            showElectionicFence(poiInfo.location);
            return true;
        }
    }
}

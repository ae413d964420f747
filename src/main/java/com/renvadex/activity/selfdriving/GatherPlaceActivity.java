/*
 * Lets the user search for a place, pick one of the results on a Baidu map and return its
 * coordinates, name, address and distance to the calling screen. onCreate must build the views
 * first, then the POI search and the location client, and only then start locating, because each
 * later step uses objects the earlier one creates. A keyword search drops result markers on the
 * map, tapping a marker starts a detail search, and the detail result fills the name, address and
 * distance views. Confirming packs those views into the result Intent.
 */
package com.renvadex.activity.selfdriving;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.widget.CommonDialog;

import java.text.DecimalFormat;

import mapapi.overlayutil.PoiOverlay;

public class GatherPlaceActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack {


    private TextView mTitle1;
    private TextView tv_shoushou;
    private TextView tv_type_date;
    private TextView tv_fujing;
    private TextView tv_licheng;
    private TextView tv_add_title;
    private ImageView img_huanghui;
    private TextView tv_xiayibu;
  /**
   * Coordinates of the last POI chosen through a detail search; they stay 0.0 until initDate runs
   * and are returned as strings by initbean.
   */
  private  double latitude;
   private double longitude;

    private BaiduMap map;
    private LocationClient locationClient;
    /**
     * Reference point for distance: set on every location fix, and read by initDate when a POI
     * detail arrives.
     */
    private LatLng point;
    private MyLocationData data;
    private MapView mMapView;
    private EditText medt;
    private ImageView mImg;
    private LinearLayout mllt;
    private PoiSearch poiSearch;
    private RelativeLayout mRlt;
   private  String address;
    private String type;
    /**
     * Result code passed to setResult, which the caller has to match to tell a confirmed pick from
     * a plain back press.
     */
    public static final int DESCRODE_OK = 2017819;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gather_place);
        // Must run before the Intent extras are applied, because the views they are written into
        // are looked up here.
        initView();
       address = getIntent().getStringExtra("address");
        type = getIntent().getStringExtra("type");
        // The type label only changes the header for the three known values; any other non-empty
        // type is shown, but the header keeps its layout text.
        if(!TextUtils.isEmpty(type)){
            tv_type_date.setText(type);
            if("途经点".equals(type)||"目的地".equals(type)){
                tv_add_title.setText("线路规划");
            }else if("集合点".equals(type)){
                tv_add_title.setText("集合地点");
            }
        }

      // Prefills the search box only; no search runs until the user presses the search button.
      if(!TextUtils.isEmpty(address)){
          medt.setText(address);
      }
        // initSearch and initLocation create poiSearch and locationClient, and beginLocation and
        // onDestroy rely on both existing.
        initSearch();
        initLocation();
        beginLocation();
    }

    private void beginLocation() {
        map.setMyLocationEnabled(true);
        // FOLLOWING mode keeps the map centred on each new location fix set through
        // setMyLocationData.
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, null);
        map.setMyLocationConfigeration(configuration);
        //配置定位
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);//获取具体地址
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        // bd09ll is Baidu's lat/lng coordinate system, matching the coordinates the map and POI
        // search use.
        option.setCoorType("bd09ll");
        locationClient.setLocOption(option);
        // Fixes arrive asynchronously in the listener registered in initLocation, which must
        // already be attached when start is called.
        locationClient.start();
    }

    private void initLocation() {
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation != null) {
                    // Each fix overwrites point with the raw fix coordinates; initDate measures
                    // distance from this point.
                    point= new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                    // These locals shadow the fields of the same name, so a location fix never
                    // changes the selected POI coordinates.
                    double latitude = bdLocation.getLatitude();
                    double Lontitude = bdLocation.getLongitude();
                    data = new MyLocationData.Builder()
                            .latitude(latitude)//纬度
                            .longitude(Lontitude)//经度
                            .accuracy(bdLocation.getRadius())//定位精度
                            .build();
                    // Moves the blue location dot; with FOLLOWING mode the map view follows it.
                    map.setMyLocationData(data);

                }
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {

            }
        });
    }


    private void beginSearch() {
        // The keyword is the trimmed search box text; results come back in onGetPoiResult.
        poiSearch.searchInCity((new PoiCitySearchOption())
                .city("").keyword(medt.getText().toString().trim()));
    }

    private void initSearch() {
        //检索初始化、注册检索监听
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // Only a null result or RESULT_NOT_FOUND shows the toast; any other result, error
                // codes included, goes to showDatasInMap.
                if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    CommonDialog.showToast(GatherPlaceActivity.this, false, "没有搜索到数据");
                    return;
                } else {
                    showDatasInMap(poiResult);
                }


            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
                // A usable detail result fills the info panel through initDate; that is what later
                // allows initPd to pass.
                if (poiDetailResult != null && poiDetailResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    initDate(poiDetailResult);

                } else {
                    CommonDialog.showToast(GatherPlaceActivity.this, false, "没有搜索到数据");
                    return;
                }
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });

    }

    /**
     * Works out the straight-line distance in metres from point to the POI, converts it to km and
     * shows it with one decimal. Example: 1234 m becomes 1.234, which formats as "1.2" and is
     * shown as 1.2 followed by the km unit. It also stores the POI coordinates for initbean.
     */
    private void initDate(PoiDetailResult poiDetailResult) {
        String           name = poiDetailResult.getName();
        String           address = poiDetailResult.getAddress();
        LatLng           location1 = poiDetailResult.getLocation();
        double           jli = DistanceUtil.getDistance(point, location1);
        double           jlis = jli/1000;
        // The pattern gives at least one integer digit and exactly one decimal, so 0.04 km shows
        // as "0.0".
        DecimalFormat df = new DecimalFormat("######0.0");
        String format = df.format(jlis);
        latitude = location1.latitude;
        longitude = location1.longitude;
        mTitle1.setText(name);
        tv_fujing.setText(address);
        tv_licheng.setText(format+"公里");
    }


    private void showDatasInMap(final PoiResult poiResult) {
        // Maps a marker tap back to its PoiInfo by index in poiResult's list, which is the index
        // the overlay uses when it adds the markers.
        final PoiOverlay overlay = new PoiOverlay(map) {
            @Override
            public boolean onPoiClick(int i) {
                PoiInfo bean = poiResult.getAllPoi().get(i);
                // The detail search is asynchronous; the info panel only updates when
                // onGetPoiDetailResult fires.
                searchPOIDetail(bean);
                return super.onPoiClick(i);
            }
        };
        // The map keeps one marker listener, so each new search replaces the previous overlay's
        // handler.
        map.setOnMarkerClickListener(overlay);
        // Clears the markers of the previous search before the new ones are added, so only the
        // latest results can be tapped.
        map.clear();
        overlay.setData(poiResult);
        overlay.addToMap();
        // Zooms and pans the map so that every result marker is visible.
        overlay.zoomToSpan();
    }


    private void searchPOIDetail(PoiInfo bean) {
        PoiDetailSearchOption option = new PoiDetailSearchOption();
        // Only the uid is sent; the detail search looks the place up again by that uid.
        option.poiUid(bean.uid);
        poiSearch.searchPoiDetail(option);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Releases the map view, the POI search and the location updates that were started in
     * onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        poiSearch.destroy();
        locationClient.stop();
    }


    private void initView() {
        img_huanghui = (ImageView) findViewById(R.id.img_huanghui);
        tv_add_title = (TextView) findViewById(R.id.tv_add_title);
        tv_xiayibu = (TextView) findViewById(R.id.tv_xiayibu);
        tv_shoushou = (TextView) findViewById(R.id.tv_shoushou);
        tv_shoushou.setOnClickListener(this);
        // The next-step button is relabelled but hidden; searching goes through tv_shoushou.
        tv_xiayibu.setText("搜索");
        tv_xiayibu.setVisibility(View.GONE);
        img_huanghui.setOnClickListener(this);
        tv_xiayibu.setOnClickListener(this);


        medt = (EditText) findViewById(R.id.tv_found_shurudifang);
        mImg = (ImageView) findViewById(R.id.img_yuying);
        mllt = (LinearLayout) findViewById(R.id.llt_shenweitjd);
        mRlt = (RelativeLayout) findViewById(R.id.rlt_found_butte);
        mRlt.setOnClickListener(this);
        mllt.setOnClickListener(this);
        mImg.setOnClickListener(this);
        tv_type_date = (TextView) findViewById(R.id.tv_type_date);
        mTitle1 = (TextView) findViewById(R.id.tv_utjingdi);
        tv_fujing = (TextView) findViewById(R.id.tv_fujing);
        tv_licheng = (TextView) findViewById(R.id.tv_licheng);
        mMapView = (MapView) findViewById(R.id.mMapView);
        // The BaiduMap is taken from the view once here and then shared by the location, search
        // and overlay code.
        map = mMapView.getMap();
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_shoushou:
                // Empty or whitespace-only input stops here with a toast, so beginSearch never
                // sends a blank keyword.
                if (initVerf()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard only while the input method is active, so the results on
                    // the map are not covered.
                    if(imm.isActive()){
                        imm.hideSoftInputFromWindow(medt.getWindowToken() , 0);
                    }
                    beginSearch();
                }
                break;
            case R.id.llt_shenweitjd:
                // Confirming is only allowed once the name view has text; initDate is the only
                // code here that sets that text.
                if(initPd()){
                    initbean();

                }

                break;
            case R.id.img_huanghui:
                finish();
                break;
        }
    }

    private boolean initPd() {
        if (TextUtils.isEmpty(mTitle1.getText().toString().trim())) {
            CommonDialog.showToast(GatherPlaceActivity.this, false, "请先搜索，或者选择搜索到的结果");
            return false;
        }else {
            return true;
        }
    }

    /**
     * Values are sent as strings: the coordinates through string concatenation and the distance
     * text with its unit suffix. The caller must parse them back.
     */
    private void initbean() {
        Intent i = new Intent();
        i.putExtra("latitude",""+latitude);
        i.putExtra("longitude",""+longitude);
        i.putExtra("mTitle1",mTitle1.getText().toString().trim());
        i.putExtra("tv_fujing",tv_fujing.getText().toString().trim());
        i.putExtra("tv_licheng",tv_licheng.getText().toString().trim());
        // Sets the result before finish so it reaches the caller in onActivityResult.
        setResult(DESCRODE_OK, i);
        finish();
    }

    private boolean initVerf() {
        if (TextUtils.isEmpty(medt.getText().toString().trim())) {
            CommonDialog.showToast(this, false, "搜索不能为空");

            return false;
        }else {
            return true;
        }
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        // Only results that pass checkResult dismiss the loading dialog; tag 20001 is passed on to
        // the handler, and messageCallBack only defers to the base class.
        if (checkResult(tag, result)) {
            mCommonLoadDialog.dismiss();
            if (tag == 20001) {
                mCommonHandler.sendEmptyMessage(tag);
            }
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
    }

}

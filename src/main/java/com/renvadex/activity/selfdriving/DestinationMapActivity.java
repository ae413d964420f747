/*
 * Shows a route's waypoints on a Baidu map and starts turn-by-turn navigation from the device's
 * position to a tapped waypoint. onCreate binds the map and turns the serialized "approachList"
 * extra into markers, with the last entry using the destination icon. It then starts location
 * updates that keep mPos2 and address current, installs marker and map click listeners, and
 * initialises the navigation engine. Tapping a marker opens an info window whose button passes
 * mPos2 as start and the marker as end to baiduNavigation, which opens BaiduNavigatorActivity once
 * the route is planned. initView must run first because every later step reads map, and onDestroy
 * stops the location client and recycles both marker bitmaps.
 */
package com.renvadex.activity.selfdriving;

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
import com.renvadex.activity.navigation.BaiduNavigatorActivity;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.CircuitDetailedBean;
import com.renvadex.info.ApkInfo;
import com.renvadex.utils.LogUtils;
import com.renvadex.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import mapapi.overlayutil.OverlayManager;

public class DestinationMapActivity extends BaseActivity implements View.OnClickListener
{

    /**
     * Created in initLocation; the instance held here is the one stopped in onDestroy.
     */
    private LocationClient locationClient;
    private MapView mMapView;
    private BaiduMap map;

    private Overlay overlay;

    /**
     * Waypoint icon, loaded once per activity and recycled in onDestroy.
     */
    private BitmapDescriptor mBitmapA = BitmapDescriptorFactory.fromResource(R.mipmap.found_tjd);
    /**
     * Icon used only for the last entry of approachList.
     */
    private BitmapDescriptor mBitmapB = BitmapDescriptorFactory.fromResource(R.mipmap.clue_mdd);
    /**
     * Latest position from the location listener in bd09ll; null until the first fix, and used as
     * the navigation start.
     */
    private LatLng mPos2;
    /**
     * Address of that fix, used as the start label of the route.
     */
    private String address;
    /**
     * Filled only in initINtent and also handed out by the OverlayManager below.
     */
    final List<OverlayOptions> overlayOptions = new ArrayList<>();
    private CircuitDetailedBean.ObjBean.GatherBean gather;
    private List<CircuitDetailedBean.ObjBean.ApproachListBeanX> approachList;
    private LatLng mdd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destination_map);
        initView();
        // Markers are added to map, so this runs after initView has bound it.
        initINtent();
        initLocation();
        beginLocation();
        initMapListener();
        initDaohang();
    }

    private void initINtent()
    {
        // The extra must be a serialized List of ApproachListBeanX; when it is absent approachList
        // is null and no markers are drawn.
        approachList = (List<CircuitDetailedBean.ObjBean.ApproachListBeanX>) getIntent().getSerializableExtra("approachList");
        if (approachList != null)
        {
            for (int i = 0; i < approachList.size(); i++)
            {
                CircuitDetailedBean.ObjBean.ApproachListBeanX approachListBeanX = approachList.get(i);

                // A point is kept when either coordinate is positive. Example: (30.5, 0) is drawn,
                // while (0, 0) and (-1, -1) are dropped.
                if (approachListBeanX.getLatitude() > 0 || approachListBeanX.getLongitude() > 0)
                {
                    LatLng mdd = new LatLng(approachListBeanX.getLatitude(), approachListBeanX.getLongitude());
                    MarkerOptions options = new MarkerOptions();
                    options.position(mdd);
                    options.title(approachListBeanX.getAddress());

                    // The icon follows the position in approachList, not among kept points, so if
                    // the last entry was dropped no marker gets mBitmapB.
                    if (i == approachList.size() - 1)
                    {
                        options.icon(mBitmapB);
                    } else
                    {
                        options.icon(mBitmapA);
                    }
                    overlayOptions.add(options);
                }
            }
            // The list is final and created at construction, so only its size decides the branch.
            if (overlayOptions != null && overlayOptions.size() > 0)
            {

                // The manager reads the same options, adds them and moves the camera so every
                // point fits on screen.
                OverlayManager overlayManager = new OverlayManager(map)
                {
                    @Override
                    public boolean onPolylineClick(Polyline polyline)
                    {
                        return false;
                    }

                    @Override
                    public boolean onMarkerClick(Marker marker)
                    {
                        return true;
                    }

                    @Override
                    public List<OverlayOptions> getOverlayOptions()
                    {
                        return overlayOptions;
                    }
                };
                overlayManager.addToMap();
                overlayManager.zoomToSpan();
            } else
            {
                // Reached only when approachList exists but every point was filtered out.
                initLocation();
                beginLocation();
            }
        }

    }


    private void initMapListener()
    {
        map.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener()
        {
            @Override
            public boolean onMarkerClick(final Marker marker)
            {
                // Each marker tap builds a fresh info window for that marker.
                showMyInfoWindow(marker);
                return false;
            }
        });

        map.setOnMapClickListener(new BaiduMap.OnMapClickListener()
        {
            @Override
            public void onMapClick(LatLng latLng)
            {
                // Tapping anywhere on the map closes an open info window.
                map.hideInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi)
            {
                return false;
            }
        });
    }

    /**
     * desc: 展示自定义样式的infoWindow
     */
    private void showMyInfoWindow(final Marker marker)
    {
        LatLng position = marker.getPosition();
        // Copied into finals so the button listener below can use the marker's coordinates.
        final double latitude = position.latitude;
        final double longitude = position.longitude;
        View layout = View.inflate(this, R.layout.pop_layout, null);

        TextView textView = (TextView) layout.findViewById(R.id.tv_title);

        textView.setText(marker.getTitle());
        ImageView roads = (ImageView) layout.findViewById(R.id.roads);
        roads.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                map.hideInfoWindow();
                if (mPos2 == null)
                {
                    CommonDialog.showToast(DestinationMapActivity.this, false, "正在定位，请稍后再试");
                    return;
                }
                mCommonLoadDialog.show();
                // mPos2 holds a fix here; the start is the device position and address, and
                // the end is the marker's position and title.
                baiduNavigation(mPos2.latitude, mPos2.longitude, address, latitude, longitude, marker.getTitle());
            }
        });

        //InfoWindow的构造方法参数说明：
        // view - 需要显示的infoWindow的View
        // position - infoWindow对应的地图位置
        // yOffset - infoWindow在y轴上的偏移量
        final InfoWindow window = new InfoWindow(layout, marker.getPosition(), -10);
        map.showInfoWindow(window);
    }

    /**
     * Handed to the navigation SDK as its TTS handler; every message reaches the default case and
     * is ignored.
     */
    private Handler ttsHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            int type = msg.what;
            switch (type)
            {
                default:
                    break;
            }
        }

    };

    //    百度导航
    public void initDaohang()
    {
        // The engine's directory comes from getSdcardDir; the listener only logs progress, and
        // baiduNavigation checks readiness itself before each route.
        BaiduNaviManager.getInstance().init(this, getSdcardDir(), ApkInfo.PACKAGE_NAME, new BaiduNaviManager.NaviInitListener()
                {
                    @Override
                    public void onAuthResult(int status, String msg)
                    {
                        String authinfo = null;
                        // Status 0 is logged as a key check success, any other status as a failure
                        // with the SDK message.
                        if (0 == status)
                        {
                            authinfo = "key校验成功!";
                        } else
                        {
                            authinfo = "key校验失败, " + msg;
                        }
                        LogUtils.showResult("authinfo", authinfo);
                    }

                    public void initStart()
                    {
                        LogUtils.showResult("tang", "百度导航引擎初始化开始");
                    }

                    public void initSuccess()
                    {
                        LogUtils.showResult("tang", "初始化导航引擎成功");
                    }

                    public void initFailed()
                    {
                        LogUtils.showResult("tang", "初始化导航引擎失败");

                    }
                }, null, ttsHandler, new BaiduNaviManager.TTSPlayStateListener()
                {

                    @Override
                    public void playStart()
                    {
                    }

                    @Override
                    public void playEnd()
                    {
                    }
                }

        );
    }

    private String getSdcardDir()
    {
        // When external storage is not mounted this returns null, and that null is passed to the
        // engine init.
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED))
        {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    //    导航
    public void baiduNavigation(double sLatitude, double sLongitude, String sAddress, double eLatitude, double eLongitude, String eAddress)
    {
        BaiduNaviManager.getInstance();
        // If the engine is not ready, the method stops before planning and dismisses the dialog
        // the info window button opened.
        if (!BaiduNaviManager.isNaviInited() || !BaiduNaviManager.isNaviSoLoadSuccess())
        {
            mCommonLoadDialog.dismiss();
            CommonDialog.showToast(this, false, "初始化导航引擎失败，请稍后再试");
            return;
        }
        // BNRoutePlanNode takes longitude before latitude, the reverse of this method's
        // parameters; both nodes use BD09LL to match the "bd09ll" positions from the location
        // client.
        BNRoutePlanNode startPoint = new BNRoutePlanNode(sLongitude, sLatitude, sAddress, null, BNRoutePlanNode.CoordinateType.BD09LL);
        BNRoutePlanNode endPoint = new BNRoutePlanNode(eLongitude, eLatitude, eAddress, null, BNRoutePlanNode.CoordinateType.BD09LL);
        List<BNRoutePlanNode> mlist = new ArrayList<BNRoutePlanNode>();
        mlist.add(startPoint);
        mlist.add(endPoint);
        // A two-node route; on success the SDK calls onJumpToNavigator, and guidance is shown in
        // BaiduNavigatorActivity.
        BaiduNaviManager.getInstance().launchNavigator(this, mlist, 1, true, new BaiduNaviManager.RoutePlanListener()
        {
            //开始导航回调
            @Override
            public void onJumpToNavigator()
            {
                // Both callbacks dismiss the dialog, so it closes whether planning succeeds or
                // fails.
                mCommonLoadDialog.dismiss();
                Intent intent = new Intent(DestinationMapActivity.this, BaiduNavigatorActivity.class);
                startActivity(intent);
            }

            //导航规划失败回调
            @Override
            public void onRoutePlanFailed()
            {
                mCommonLoadDialog.dismiss();
                CommonDialog.showToast(DestinationMapActivity.this, false, "导航规划失败");
            }
        });
    }

    private void initLocation()
    {
        // Each call stops any previous client, then creates a new one and overwrites the field.
        if (locationClient != null)
        {
            locationClient.stop();
        }
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(new BDLocationListener()
        {

            @Override
            public void onReceiveLocation(BDLocation bdLocation)
            {
                // A null or failed fix is ignored, so mPos2 and address keep their previous values.
                if (bdLocation != null && bdLocation.getLocType() != BDLocation.TypeCriteriaException)
                {
                    double latitude = bdLocation.getLatitude(); // 纬度
                    double longitude = bdLocation.getLongitude(); // 经度
                    mPos2 = new LatLng(latitude, longitude);
                    address = bdLocation.getAddrStr();
                    bdLocation.getCity();
                    // 构建定位数据
                    map.setMyLocationData(new MyLocationData.Builder().
                            // 设置定位数据的纬度信息
                                    latitude(latitude).
                                    // 设置定位数据的经度信息
                                    longitude(longitude).
                                    // 设置定位数据的精度信息，单位：米
                                    accuracy(bdLocation.getRadius()).
                                    // 构建生成定位数据对象
                                            build());


                }
            }

            public void onConnectHotSpotMessage(String string, int result)
            {
            }
        });
    }

    private void beginLocation()
    {
        // FOLLOWING mode makes the camera follow the location layer, the true flag shows
        // direction, and null keeps the default icon.
        map.setMyLocationEnabled(true);

        // 定位图层配置：定位跟随态，显示方向信息，使用默认定位图标
        MyLocationConfiguration configuration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.FOLLOWING,
                true, null);

        map.setMyLocationConfigeration(configuration);

        LocationClientOption option = new LocationClientOption();
        //意思是需要地址信息
        option.setIsNeedAddress(true);
        //高精度定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
        // Matches the BD09LL type used for the route nodes in baiduNavigation.
        option.setCoorType("bd09ll"); // 设置百度经纬度坐标系格式
        locationClient.setLocOption(option);
        // start comes after setLocOption so updates use these options, and locationClient must
        // already exist from initLocation.
        locationClient.start();

    }

    private void initView()
    {
        setTitle("目的地");

        // map is read by every later step of onCreate, so binding it here must come first.
        mMapView = (MapView) findViewById(R.id.mv_destination_map);
        //百度地图
        map = mMapView.getMap();

    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {

        }
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // The MapView is paused and resumed with the activity so the map stops rendering in the
        // background.
        mMapView.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // 在activity执行onDestroy时执行mMapView.onDestroy()
        mMapView.onDestroy();
        // 退出时销毁定位
        if (locationClient != null)
        {
            // Stops location updates so the listener no longer writes mPos2 after the activity is
            // gone.
            locationClient.stop();
        }
        //不再需要的时候将其回收
        mBitmapA.recycle();
        mBitmapB.recycle();
    }

}

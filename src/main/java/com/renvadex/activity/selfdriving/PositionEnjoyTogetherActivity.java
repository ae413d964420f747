/*
 * Shows the cars of a trip group on a map and keeps them current. It also shows a countdown to the
 * group's stop time, the unread announcement count, the phone's own position, and a route to a
 * tapped car. Each HttpApi request answers through httpResultCallBack, which parses the JSON into
 * a field and forwards only the tag to mCommonHandler. messageCallBack then reads that field and
 * updates the views, so fields such as obj, bean, number1, rows and publishBean carry data between
 * the two callbacks. Car data is reloaded every 30 seconds while the screen is resumed. Calls must
 * run in order: initView assigns map before any map use, and initLocation creates locationClient
 * before beginLocation starts it.
 */
package com.renvadex.activity.selfdriving;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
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
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.crjzk.main.R;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.taobao.openimui.sample.LoginSampleHelper;
import com.renvadex.activity.navigation.BaiduNavigatorActivity;
import com.renvadex.adapter.PositionEnjoyTogeterAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.CircuitDetailedBean;
import com.renvadex.bean.MemderHeadBean;
import com.renvadex.bean.PublishBean;
import com.renvadex.bean.SetUpBean;
import com.renvadex.bean.SwichBean;
import com.renvadex.info.ApkInfo;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.CarIconUtils;
import com.renvadex.utils.LogUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import mapapi.overlayutil.OverlayManager;

/**
 * 群组位置共享
 */

public class PositionEnjoyTogetherActivity extends BaseActivity implements View.OnClickListener,
        OkHttpWrapper.HttpResultCallBack {

    private ImageView img_huanghui;
    private TextView mTitle;
    private TextView tv_xiayibu;
    private ImageView img_chat_liaotian;
    private ImageView img_activity_gonggao;
    private ImageView img_chat_list_gone1;
    private ImageView img_position_shouhui;
    private ImageView img_position_sx;
    private ListView mLv;
    private TextView tv_end_time; //结束时间
    private TextView tv_jihe_dizhi;
    private TextView tv_read_number1;

    private PositionEnjoyTogeterAdapter mAdapter;
    /**
     * Holds the other members' cars for the list. The entry whose car number equals the stored
     * "carNum" is left out. Rebuilt from obj on every tag-20013 message.
     */
    private List<MemderHeadBean.ObjBean> mList = new ArrayList<>(); //车辆列表
    private List<CircuitDetailedBean.ObjBean.ApproachListBeanX> approachList;//途径地、目的地
    private MemderHeadBean memderHeadBean; //车辆位置信息
    private CircuitDetailedBean.ObjBean bean; //团详
    private PublishBean publishBean;
    private String address;
    private String groupNoId; //群组id
    private String mid;//活动id
    private String number;
    private String number1; //未读公告数量返回

    /**
     * Written by the location listener on every fix. It is the route start in showMyInfoWindow
     * when mCar is still null.
     */
    private LatLng mPos2; //手机自己的位置
    /**
     * Position of the entry whose car number matches "carNum". It is the preferred route start,
     * the origin for distances in the info window, and the reference handed to the list adapter.
     */
    private LatLng mCar; //带图标的车定位
    /**
     * Overwritten for every member in the position loop, so each MarkerOptions keeps the icon
     * built in its own iteration.
     */
    private BitmapDescriptor descriptor;
    /**
     * Last parsed member list. Read by messageCallBack to draw markers and by showMyInfoWindow to
     * find the tapped car by car number.
     */
    private List<MemderHeadBean.ObjBean> obj; //车辆列表
    /**
     * False while the car list is shown. initShow flips it, so the first tap hides the list.
     */
    private boolean chatListHidden = false;
    private LinearLayout mLlt; //车辆列表控件
    private String memberid;//会员id

    /**
     * Countdown timer. It is replaced by a new one with a tick task each time a group-detail
     * message arrives with a positive remaining time.
     */
    Timer timer = new Timer();
    public long second1;
    /**
     * Set to 1 when a position response has no car that can be placed on the map. Only then does
     * the location listener push the phone's fix onto the my-location layer.
     */
    int biaoshi = 0;
    /**
     * Set to the difference of two getTimeMillis values, in seconds, in the tag-20012 branch, then
     * decremented by one on every timer tick.
     */
    private  long second = 0;

    private LocationClient locationClient;
    /**
     * Final, because the OverlayManager in messageCallBack returns this same instance from
     * getOverlayOptions. Because of that, it is cleared and refilled in place rather than
     * replaced.
     */
    private final List<OverlayOptions> overlayOptions = new ArrayList<>();
    /**
     * Text colour for the engine status "启动" in the info window. mYellow is used for "熄火".
     */
    private int mGreen = Color.parseColor("#AEE974");
    private int mYellow = Color.parseColor("#F0EA6B");
    /**
     * Kept as a field. An azimuth that matches none of the ranges in showMyInfoWindow, such as 360
     * or a negative value, therefore leaves the text from the previous popup.
     */
    private String fangxiang = null;
    /**
     * Request body for the share-status change. It stays null until a tag-20017 row for the
     * current user arrives, and until then the tv_xiayibu tap sends nothing.
     */
    private SwichBean mSwichBean = null;
    private List<SetUpBean.ObjBean.RowsBean> rows = new ArrayList<>();
    /**
     * Share status from the user's tag-20017 row. 2 labels the button "开启共享" and 1 labels it
     * "结束共享".
     */
    private int shareStatus = 0; //状态码

    //地图相关
    private MapView mMapView;
    private BaiduMap map;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: initView assigns map, and the extras are read before initDate because its
        // requests use groupNoId and mid. initLocation must create locationClient before
        // beginLocation configures and starts it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_enjoy_together);
        initView();
        groupNoId = getIntent().getStringExtra("groupNo");
        mid = getIntent().getStringExtra("mid");
        memberid = getIntent().getStringExtra("Memberid");
        initDate();
        initMapListener();
        initLocation();
        beginLocation();
        initDaohang();
    }

    /**
     * Binds the views, fixes the title texts and registers this activity as the click listener for
     * every control handled in onClick.
     */
    private void initView() {
        img_huanghui = (ImageView) findViewById(R.id.img_huanghui);
        mTitle = (TextView) findViewById(R.id.tv_add_title);
        mTitle.setText("车辆位置共享");
        tv_xiayibu = (TextView) findViewById(R.id.tv_xiayibu);
        tv_xiayibu.setText("位置共享");
        // The share-status button starts hidden, and nothing in this class makes it visible again.
        tv_xiayibu.setVisibility(View.GONE);
        img_chat_liaotian = (ImageView) findViewById(R.id.img_chat_liaotian);
        img_activity_gonggao = (ImageView) findViewById(R.id.img_activity_gonggao);
        img_chat_list_gone1 = (ImageView) findViewById(R.id.img_chat_list_gone);
        img_position_shouhui = (ImageView) findViewById(R.id.img_position_shouhui);
        img_position_sx = (ImageView) findViewById(R.id.img_position_sx);
        mLv = (ListView) findViewById(R.id.lv_chat_car_list);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_jihe_dizhi = (TextView) findViewById(R.id.tv_jihe_dizhi);
        tv_read_number1 = (TextView) findViewById(R.id.tv_read_number1);
        //不显示收回按钮
        img_position_shouhui.setVisibility(View.GONE);

        //地图相关
        mMapView = (MapView) findViewById(R.id.position_mapview);
        // map is used by the marker drawing, the listeners and the location layer, so initView has
        // to run before all of them.
        map = mMapView.getMap();
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        findViewById(R.id.rlt_position_enjoy_mdd).setOnClickListener(this);

        mLlt = (LinearLayout) findViewById(R.id.llt_gone_carList);
        img_chat_liaotian.setOnClickListener(this);
        img_activity_gonggao.setOnClickListener(this);
        img_chat_list_gone1.setOnClickListener(this);
        img_position_shouhui.setOnClickListener(this);
        img_position_sx.setOnClickListener(this);
        img_huanghui.setOnClickListener(this);
        tv_xiayibu.setOnClickListener(this);
    }

    /**
     * 分享定位
     */
    private void beginLocation() {
        // The my-location layer must be enabled before setMyLocationData has any effect. FOLLOWING
        // mode keeps the camera on the phone's position once data arrives.
        map.setMyLocationEnabled(true);
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, null);
        map.setMyLocationConfigeration(configuration);

        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        //设置高精度定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll coordinates match the BD09LL coordinate type that baiduNavigation gives its route
        // nodes, so mPos2 can be used as a route start directly.
        option.setCoorType("bd09ll");

        // Fixes arrive through the listener that initLocation registered on this same client.
        // Calling this before initLocation would hit a null client.
        locationClient.setLocOption(option);
        locationClient.start();
    }


    /**
     * Shows the loading dialog, which the next successful httpResultCallBack dismisses. It then
     * fires three requests whose answers come back under tags 20013 (positions), 20012 (group
     * detail) and 20039 (announcement count). The refresh button calls it again.
     */
    private void initDate() {
        mCommonLoadDialog.show();
        //请求车辆位置
        HttpApi.getInstance().InquiryMemderHead(this, groupNoId);
        //查询团详
        HttpApi.getInstance().InquiryActivityInformation(this, mid);
        //公告数量查询
        HttpApi.getInstance().ClueInquiryActivity(PositionEnjoyTogetherActivity.this, mid);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlt_position_enjoy_mdd: //经途地点
                // Opens the route-point map only after a group-detail answer has set a non-empty
                // approachList. Before that, the tap does nothing.
                if (approachList != null) {
                    if (approachList.size() > 0) {
                        Intent intent2 = new Intent(PositionEnjoyTogetherActivity.this, DestinationMapActivity.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable("approachList", (Serializable) approachList);
                        intent2.putExtras(bundle2);
                        startActivity(intent2);
                    }
                }
                break;
            case R.id.img_chat_liaotian://群聊天
                YWIMKit imkit = LoginSampleHelper.getInstance().getIMKit();
                // Long.parseLong throws NumberFormatException when groupNoId is null or not
                // numeric, so the chat opens only for a numeric group id.
                long tribeId;
                try {
                    tribeId = Long.parseLong(groupNoId);
                } catch (NumberFormatException e) {
                    break;
                }
                Intent groupIntent = imkit.getTribeChattingActivityIntent(tribeId);
                startActivity(groupIntent);

                break;
            case R.id.img_activity_gonggao://查看公告
                startActivity(new Intent(PositionEnjoyTogetherActivity.this, CrowdAnnouncementActivity.class).putExtra("id", groupNoId));
                break;
            case R.id.img_chat_list_gone: //时时数据
                initShow();
                break;
            case R.id.img_position_sx://刷新数据
                initDate();
                break;
            case R.id.img_position_shouhui: //收回按钮
                CommonDialog.showToast(PositionEnjoyTogetherActivity.this, false, "语言");
                break;
            case R.id.img_huanghui://返回上一页
                finish();
                break;
            case R.id.tv_xiayibu://位置共享的状态
                if (mSwichBean != null) {
                    // Flips 1 and 2 only on the bean that is sent. The shareStatus field and the
                    // button text change only when the next tag-20017 answer comes in. Any other
                    // status is sent unchanged.
                    if (shareStatus == 1) {
                        mSwichBean.setShareStatus(2);
                    } else if (shareStatus == 2) {
                        mSwichBean.setShareStatus(1);
                    }
                    Gson gson = new Gson();
                    // The server call takes a JSON array, so the single object is wrapped as
                    // "[{...}]".
                    String toJson = "[" + gson.toJson(mSwichBean) + "]";
                    HttpApi.getInstance().ReviseCarNumber(PositionEnjoyTogetherActivity.this, toJson);
                }
                break;
        }
    }

    /**
     * Toggles the car list's visibility and swaps the toggle icon to match. chatListHidden records
     * which state is showing.
     */
    private void initShow() {
        if (chatListHidden) {
            mLv.setVisibility(View.VISIBLE);
            Picasso.with(this).load(R.mipmap.chat_list_v).into(img_chat_list_gone1);
            chatListHidden = false;
        } else {
            mLv.setVisibility(View.GONE);
            Picasso.with(this).load(R.mipmap.chat_list_g).into(img_chat_list_gone1);
            chatListHidden = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // Skips the request when no group id came with the intent.
        if(!TextUtils.isEmpty(groupNoId)) {
            HttpApi.getInstance().InquirySaveMemderQuantity(this, groupNoId);
        }
        // Starts the 30-second refresh chain. onPause removes the pending post, so the chain runs
        // only while the screen is in front.
        mCommonHandler.postDelayed(mRunnable, 30000);

    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        //退出的时候，取消定时请求
        mCommonHandler.removeCallbacks(mRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        timer.cancel();
        if(locationClient != null) {
            // Null check, since locationClient exists only after initLocation. Only the client
            // held at this point is stopped.
            locationClient.stop();
        }
    }

    /**
     * Re-requests positions and group detail, but not the announcement count, then posts itself
     * again. The result is a refresh every 30 seconds until removeCallbacks in onPause.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            HttpApi.getInstance().InquiryMemderHead(PositionEnjoyTogetherActivity.this, groupNoId);
            HttpApi.getInstance().InquiryActivityInformation(PositionEnjoyTogetherActivity.this, mid);
            mCommonHandler.postDelayed(mRunnable, 30000);
        }
    };

    /**
     * Only parses the body into fields and forwards the tag. All view work happens later in
     * messageCallBack, which reads those fields when mCommonHandler delivers the message.
     */
    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        if (checkResult(tag, result)) {
            // Any answer that passes checkResult closes the loading dialog, even though initDate
            // started three requests.
            mCommonLoadDialog.dismiss();
            if (tag == 20013) {
                //车辆位置
                Gson gson = new Gson();
                memderHeadBean = gson.fromJson(result, MemderHeadBean.class);
                // Empties the previous list before obj points at the new one. The old list is
                // therefore not reused after a refresh.
                if(obj!=null) {
                    obj.clear();
                }
                // May be null when the answer has no obj. messageCallBack then skips the whole
                // marker update and leaves the old markers on the map.
                obj = memderHeadBean.getObj();
                mCommonHandler.sendEmptyMessage(tag);
            } else if (tag == 20012) {
                //团详
                Gson gson = new Gson();
                CircuitDetailedBean circuitDetailedBean = gson.fromJson(result, CircuitDetailedBean.class);
                if (bean != null) {
                    bean = null;
                }
                bean = circuitDetailedBean.getObj();
                mCommonHandler.sendEmptyMessage(tag);
            }else if (tag == 20039) {
                //公告数量
                Gson gson = new Gson();
                PublishBean publishBean = gson.fromJson(result, PublishBean.class);
                // Count kept as a String. messageCallBack hides the badge for "0" and leaves it
                // untouched when the string is empty.
                number1 = publishBean.getObj();
                mCommonHandler.sendEmptyMessage(tag);
            }else if(tag == 20017){
                Gson gson = new Gson();
                SetUpBean setUpBean = gson.fromJson(result, SetUpBean.class);
                SetUpBean.ObjBean obj = setUpBean.getObj();
                if(rows!=null){
                    if(rows.size()>0) {
                        rows.clear();
                    }
                }
                // Replaced by the parsed rows, which may be null. The 20017 branch checks for null
                // before looping.
                rows = obj.getRows();
                mCommonHandler.sendEmptyMessage(tag);
            }else if(tag == 20024){
                Gson gson = new Gson();
                publishBean = gson.fromJson(result, PublishBean.class);
                mCommonHandler.sendEmptyMessage(tag);
            }
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        // Rebuilds mList and all markers from obj each time, so the map shows only the latest
        // answer.
        if (msg.what == 20013) {
            //车辆位置
            if (obj != null) {
                if(mList!=null){
                    if(mList.size()>0) {
                        mList.clear();
                    }
                }
                if(overlayOptions!=null){
                    if(overlayOptions.size()>0) {
                        overlayOptions.clear();
                    }
                }
                for (int i = 0; i < obj.size(); i++) {
                    MemderHeadBean.ObjBean objBean = obj.get(i);
                    MemderHeadBean.ObjBean.ActivityMemberBean activityMember = objBean.getActivityMember();
                    MemderHeadBean.ObjBean.MemberCarBean memberCar = objBean.getMemberCar();
                   // The first member gets layout_pops_imgview, which includes a flag image. The
                   // others get layout_pop_imgview. Both backgrounds come from CarIconUtils using
                   // the car's acc and online values.
                   if (i == 0) {
                    View inflate = View.inflate(this, R.layout.layout_pops_imgview, null);
                    TextView mTV1 = (TextView) inflate.findViewById(R.id.car_haoma1);
                    RelativeLayout mRlt = (RelativeLayout) inflate.findViewById(R.id.rlt_car_thead);
                    ImageView view = (ImageView) inflate.findViewById(R.id.img_qizhi);
                    mRlt.setBackgroundDrawable(CarIconUtils.getCarIcon(PositionEnjoyTogetherActivity.this, objBean.getAcc(), objBean.getOnline()).getDrawable());
                    if(activityMember!=null) {
                        mTV1.setText("" + activityMember.getFleetNo());//车队号
                    }else{
                        mTV1.setText("--");
                    }
                    // Turns the inflated view into a marker bitmap. The fleet number shows "--"
                    // when the member has no ActivityMember data.
                    descriptor = BitmapDescriptorFactory.fromView(inflate);
                } else {
                    View inflate1 = View.inflate(PositionEnjoyTogetherActivity.this, R.layout.layout_pop_imgview, null);
                    RelativeLayout mRlt = (RelativeLayout) inflate1.findViewById(R.id.rlt_car_bg_map);
                    TextView mTV = (TextView) inflate1.findViewById(R.id.car_haoma);
                    mRlt.setBackgroundDrawable(CarIconUtils.getCarIcon(PositionEnjoyTogetherActivity.this, objBean.getAcc(), objBean.getOnline()).getDrawable());
                    if(activityMember!=null) {
                        mTV.setText("" + activityMember.getFleetNo());//车队号
                    }else{
                        mTV.setText("--");
                    }
                    descriptor = BitmapDescriptorFactory.fromView(inflate1);
                }
                    MemderHeadBean.ObjBean.MemberCarBean car = objBean.getMemberCar();
                    if (car != null) {
                        // getCarNumber is called on the result without a null check, so a car
                        // without a number throws here. A matching number marks the user's own
                        // car, which is stored in mCar and kept out of the list.
                        if (!car.getCarNumber().equals(SPAccounts.getString("carNum", ""))) {
                            mList.add(objBean);
                        } else {
                            //说明为车主本人车辆
                            mCar = new LatLng(objBean.getLatitude(), objBean.getLongitude());
                            number = memberCar.getCarNumber(); //车牌号
                        }
                    }

                    //车子位置设置
                    if (objBean.getLatitude() > 0 || objBean.getLongitude() > 0) {
                        LatLng latLng = new LatLng(objBean.getLatitude(), objBean.getLongitude());
                        MarkerOptions options = new MarkerOptions();
                        options.position(latLng);
                        if(memberCar!=null) {
                            // The title is the car number. showMyInfoWindow matches markers to
                            // members and spots the user's own car through this title.
                            options.title(memberCar.getCarNumber());
                        }
                        options.icon(descriptor);
                        // Rotation is the negated azimuth. For example, azimuth 90 gives
                        // rotate(-90).
                        options.rotate(-objBean.getAzimuth());
                        overlayOptions.add(options);
                    }
                }
                //添加OverlayOptions
                if (overlayOptions != null && overlayOptions.size() > 0) {
                    // Wraps the shared overlayOptions so zoomToSpan can fit the camera around
                    // every car. Its own marker click returns true, and the map's listener from
                    // initMapListener does the popup work.
                    OverlayManager overlayManager = new OverlayManager(map) {
                        @Override
                        public boolean onPolylineClick(Polyline polyline) {
                            return false;
                        }

                        @Override
                        public boolean onMarkerClick(Marker marker) {
                            return true;
                        }

                        @Override
                        public List<OverlayOptions> getOverlayOptions() {
                            return overlayOptions;
                        }
                    };
                    //添加到地图，修改地图显示范围
                    overlayManager.addToMap();
                    overlayManager.zoomToSpan();
                    map.clear();
                    map.addOverlays(overlayOptions);
                } else {
                    // No car could be placed, so a new location client is created and started, and
                    // biaoshi=1 lets its fixes move the my-location layer instead.
                    biaoshi = 1;
                    if (locationClient != null) {
                        locationClient.stop();
                    }
                    initLocation();
                    beginLocation();
                }
                //列表适配
                if (mList != null && mList.size() > 0) {
                    mLlt.setVisibility(View.VISIBLE);
                } else {
                    mLlt.setVisibility(View.GONE);
                }
                // A new adapter is built each time. It gets the fresh mList and mCar, which may
                // still be null when the user's car was not in this answer.
                mAdapter = new PositionEnjoyTogeterAdapter(PositionEnjoyTogetherActivity.this, mList, mCar);
                mLv.setAdapter(mAdapter);
            }
        } else if (msg.what == 20012) {
            //团详
            if (bean != null) {
                String stopTime = bean.getStopTime();
                // Without a stop time, no countdown is started, and the view keeps its layout
                // visibility.
                if (!VerifyUtils.isNull(stopTime)) {
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 用来格式化日期
                    SimpleDateFormat formatter = new SimpleDateFormat ("yyyyy-MM-dd HH:mm:ss");
                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                    String str = formatter.format(curDate);
                    try {
                        Date start = df.parse(stopTime);
                        Date end = df.parse(str);
                        // Remaining time is the difference of the two getTimeMillis values in
                        // seconds. For example, a stop time two hours ahead gives 7,200 here.
                        long starttimeMillis = getTimeMillis(stopTime);
                        long enttimeMillis = getTimeMillis(str);
                        second = (starttimeMillis - enttimeMillis) / 1000;
                        if(second>0){
                            tv_end_time.setVisibility(View.VISIBLE);
                            //定时器
                            timer.cancel();
                            timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            second--;
                                            tv_end_time.setText("" + VerifyUtils.getTime(second));
                                            if (second <= 0) {
                                                timer.cancel();
                                                tv_end_time.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                }
                            }, 1000, 1000);

                        }else{
                            tv_end_time.setVisibility(View.GONE);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // Stored for the route-point screen opened in onClick. The last entry's address is
                // shown as the gathering address.
                approachList = bean.getApproachList();
                if (approachList == null || approachList.isEmpty()) {
                    tv_jihe_dizhi.setText("");
                } else {
                    tv_jihe_dizhi.setText("" + approachList.get(approachList.size() - 1).getAddress());
                }
            }

        }else if(msg.what == 20039){
            //公告数量
            if(!TextUtils.isEmpty(number1)){
                // The badge is hidden at "0" and shows the raw string otherwise. An empty count
                // leaves the badge as it was.
                if("0".equals(number1)){
                    tv_read_number1.setVisibility(View.GONE);
                }else{
                    tv_read_number1.setVisibility(View.VISIBLE);
                    tv_read_number1.setText(number1);
                }
            }
        }else if(msg.what == 20017){
            //请求自己车队状态
            if(rows!=null) {
                if (rows.size() > 0) {
                    for (int i = 0; i < rows.size(); i++) {
                        SetUpBean.ObjBean.RowsBean rowsBean = rows.get(i);
                        SetUpBean.ObjBean.RowsBean.MemberBean member = rowsBean.getMember();
                        if(member!=null) {
                            if (SPAccounts.getString("userId", "").equals(member.getId())) {
                                //会员id相等，同时活动id相等
                                SetUpBean.ObjBean.RowsBean.ClubActivityBean clubActivity = rowsBean.getClubActivity();
                                if (clubActivity != null) {
                                    String id1 = clubActivity.getId();
                                    mSwichBean = new SwichBean();
                                    mSwichBean.setId(rowsBean.getId());
                                    mSwichBean.setJoinNum(rowsBean.getJoinNum());
                                    mSwichBean.setMsgDisturb(rowsBean.getMsgDisturb());
                                    // The fleet number is copied only when positive. Otherwise the
                                    // bean's fleet number is left unset.
                                    if(rowsBean.getFleetNo()>0) {
                                        mSwichBean.setFleetNo(rowsBean.getFleetNo()+"");
                                    }
                                    mSwichBean.setShareStatus(rowsBean.getShareStatus());

                                    SwichBean.ClubActivityBean activity = new SwichBean.ClubActivityBean();
                                    activity.setId(id1);
                                    mSwichBean.setClubActivity(activity);
                                }
                                // Updated even when the row has no club activity. In that case
                                // mSwichBean is not rebuilt for this row.
                                shareStatus = rowsBean.getShareStatus();
                                if (shareStatus == 2) {
                                    tv_xiayibu.setText("开启共享");
                                } else if (shareStatus == 1) {
                                    tv_xiayibu.setText("结束共享");
                                }
                            }
                        }
                    }
                }
            }
        }else if(msg.what == 20024){
            //位置更新
            if(publishBean!=null){
                CommonDialog.showToast(this,true, publishBean.getMessage());
                HttpApi.getInstance().ClueInquiryActivity(this, mid);
            }
        }
    }

    //得到毫秒数
    private long getTimeMillis(String strTime){
        long returnMillis=0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d = sdf.parse(strTime);
            returnMillis =d.getTime();
        } catch (ParseException e) {
        }
        return  returnMillis;
    }


    /**
     * Marker taps move the camera to that marker at zoom level 18 and open its info window. A tap
     * elsewhere on the map closes the window.
     */
    private void initMapListener() {
        map.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                LatLng cenpt = new LatLng(marker.getPosition().latitude, marker.getPosition().longitude);

                //定义地图状态
                MapStatus mMapStatus = new MapStatus.Builder()
                        .target(cenpt)
                        .zoom(18)
                        .build();
                //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                PositionEnjoyTogetherActivity.this.map.setMapStatus(mMapStatusUpdate);
                showMyInfoWindow(marker);
                // Returning false leaves the map's default marker handling in place after the
                // popup is shown.
                return false;
            }
        });
        map.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 点击地图某一点
             *
             * @param latLng 点击的地理坐标
             */
            @Override
            public void onMapClick(LatLng latLng) {
                map.hideInfoWindow();
            }

            /**
             * 点击地图上的底图标注
             *
             * @param mapPoi 点击的mapPoi对象
             * @return 返回 true表示拦截此事件，false则默认响应地图处理。
             */
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // Returning false lets the map handle taps on its own base-map labels.
                return false;
            }
        });
    }

    /**
     * Starts the navigation engine once, from onCreate. baiduNavigation later checks isNaviInited
     * and isNaviSoLoadSuccess, so routes work only after initSuccess has run. The storage path is
     * null when external storage is not mounted.
     */
    public void initDaohang() {
        BaiduNaviManager.getInstance().init(PositionEnjoyTogetherActivity.this, getSdcardDir(),
                ApkInfo.PACKAGE_NAME, new BaiduNaviManager.NaviInitListener() {
                    @Override
                    public void onAuthResult(int status, String msg) {
                        String authinfo = null;
                        // Status 0 means the key check passed. Either way the result is only
                        // logged.
                        if (0 == status) {
                            authinfo = "key校验成功!";
                        } else {
                            authinfo = "key校验失败, " + msg;
                        }
                        LogUtils.showResult("authinfo", authinfo);
                    }

                    public void initStart() {
                        LogUtils.showResult("tang", "百度导航引擎初始化开始");
                    }

                    public void initSuccess() {
                        LogUtils.showResult("tang", "初始化导航引擎成功");
                        // These settings are applied only after the engine reports success, since
                        // they configure the running engine.
                        BNaviSettingManager.setShowTotalRoadConditionBar(1);
                        BNaviSettingManager.setVoiceMode(1);
                        BNaviSettingManager.setRealRoadCondition(1);
                        BNaviSettingManager.setIsAutoQuitWhenArrived(true);
                        Bundle bundle = new Bundle();
                        bundle.putString("tts_app_id", "YOUR_TTS_APP_ID");
                        BNaviSettingManager.setNaviSdkParam(bundle);
                    }

                    public void initFailed() {
                        LogUtils.showResult("tang", "初始化导航引擎失败");
                    }
                }, null, ttsHandler, new BaiduNaviManager.TTSPlayStateListener() {
                    public void playStart() {
                    }

                    public void playEnd() {
                    }
                });
    }

    private String getSdcardDir() {
        // Returns the external storage root only when it is mounted, otherwise null. The result
        // goes straight to the engine's init.
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    /**
     * Passed to the navigation engine for TTS messages. Every message type falls into the empty
     * default branch.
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
     * Builds the popup for the tapped marker and fills it from the obj entry whose car number
     * equals the marker title. If no entry matches, the speed, status, direction and distance
     * fields keep their layout defaults.
     */
    private void showMyInfoWindow(final Marker marker) {
        LatLng position = marker.getPosition();
        final double latitude = position.latitude;
        final double longitude = position.longitude;
        View layout = View.inflate(this, R.layout.pop_layout_type, null);
        //车牌号
        TextView tv_car_pai = (TextView) layout.findViewById(R.id.tv_car_pai);
        //车速度
        TextView tv_car_shudu = (TextView) layout.findViewById(R.id.tv_car_shudu);
        //车状态
        TextView tv_car_zhuangtai = (TextView) layout.findViewById(R.id.tv_car_zhuangtai);
        //车方向
        TextView tv_car_fangxiang = (TextView) layout.findViewById(R.id.tv_car_fangxiang);
        //距离
        TextView tv_car_juwo = (TextView) layout.findViewById(R.id.tv_car_juwo);
        //同行时间
        TextView tv_car_tongxing_time = (TextView) layout.findViewById(R.id.tv_car_tongxing_time);
        tv_car_pai.setText(marker.getTitle());
        ImageView tv_liaotian = (ImageView) layout.findViewById(R.id.tv_liaotian);
        ImageView img_diaohang = (ImageView) layout.findViewById(R.id.img_diaohang);
        if(!VerifyUtils.isNull(marker.getTitle())){
            // On the user's own car, chat and route are hidden with INVISIBLE, which keeps their
            // space so the layout does not shift.
            if(marker.getTitle().equals(SPAccounts.getString("carNum", ""))){
                tv_liaotian.setVisibility(View.INVISIBLE);
                img_diaohang.setVisibility(View.INVISIBLE);
            }else{
                tv_liaotian.setVisibility(View.VISIBLE);
                img_diaohang.setVisibility(View.VISIBLE);
            }
        }
        if (obj != null) {
            if (obj.size() > 0) {
                for (int i = 0; i < obj.size(); i++) {
                    MemderHeadBean.ObjBean objBean = obj.get(i);
                    if(objBean!=null) {
                        MemderHeadBean.ObjBean.MemberCarBean memberCar = objBean.getMemberCar();
                        if(memberCar!=null) {
                            // A marker without a title matches no member here.
                            if (marker.getTitle() != null && marker.getTitle().equals(memberCar.getCarNumber())) {
                                //车速度
                                if (objBean.getOnline() == 1) {
                                    tv_car_shudu.setText(objBean.getSpeed() + "KM/H");
                                    //设置同行时间
                                    tv_car_tongxing_time.setText(objBean.getTime());
                                    if (objBean.getAcc() == 1) {
                                        tv_car_zhuangtai.setTextColor(mGreen);
                                        tv_car_zhuangtai.setText("启动");
                                    } else {
                                        tv_car_zhuangtai.setTextColor(mYellow);
                                        tv_car_zhuangtai.setText("熄火");
                                    }
                                } else {
                                    tv_car_shudu.setText("--");
                                    tv_car_zhuangtai.setTextColor(getResources().getColor(R.color.txt_red));
                                    tv_car_zhuangtai.setText("离线");
                                }
                                int azimuth = objBean.getAzimuth();
                                // Exact multiples of 90 give a compass point, and values in
                                // between give a quadrant. For example, 45 gives "东北方向" and 200
                                // gives "西南方向".
                                if (azimuth == 0) {
                                    fangxiang = "正北";
                                } else if (azimuth == 90) {
                                    fangxiang = "正东";
                                } else if (azimuth == 180) {
                                    fangxiang = "正南";
                                } else if (azimuth == 270) {
                                    fangxiang = "正西";
                                } else if (azimuth > 0 && azimuth < 90) {
                                    fangxiang = "东北方向";
                                } else if (azimuth > 90 && azimuth < 180) {
                                    fangxiang = "东南方向";
                                } else if (azimuth > 180 && azimuth < 270) {
                                    fangxiang = "西南方向";
                                } else if (azimuth > 270 && azimuth < 360) {
                                    fangxiang = "西北方向";
                                }
                                //设置车方向
                                tv_car_fangxiang.setText(fangxiang);
                                if (mCar != null) {
                                    // DistanceUtil returns metres. Dividing by 1000 and formatting
                                    // with one decimal turns 2345 m into "2.3KM".
                                    double jli = DistanceUtil.getDistance(mCar, position) / 1000;
                                    DecimalFormat df = new DecimalFormat("######0.0");
                                    String format = df.format(jli);
                                    tv_car_juwo.setText(format + "KM");
                                } else {
                                    tv_car_juwo.setText("--");
                                }
                            }
                        }
                    }
                }
            }
        }
        tv_liaotian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        img_diaohang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.hideInfoWindow();
                mCommonLoadDialog.show();
                // The route starts from the user's car when it is known, otherwise from the
                // phone's fix. The start label is the last address from the location listener, and
                // the end label is the marker's car number.
                if (mCar != null) {
                    baiduNavigation(mCar.latitude, mCar.longitude, address, latitude, longitude, marker.getTitle());
                } else if (mPos2 != null) {
                    baiduNavigation(mPos2.latitude, mPos2.longitude, address, latitude, longitude, marker.getTitle());
                } else {
                    mCommonLoadDialog.dismiss();
                }
            }
        });
        // The -130 offset moves the window up from the marker point so it does not cover the car
        // icon.
        InfoWindow infoWindow = new InfoWindow(layout, marker.getPosition(), -130);
        map.showInfoWindow(infoWindow);
    }

    /**
     * Plans a two-point route in BD09LL and opens BaiduNavigatorActivity when planning succeeds.
     * The loading dialog, shown by the caller, is dismissed on every outcome: success, planning
     * failure, or engine not ready.
     */
    public void baiduNavigation(double sLatitude, double sLongitude,
                                String sAddress, double eLatitude,
                                double eLongitude, String eAddress) {
        if (BaiduNaviManager.isNaviInited() && BaiduNaviManager.isNaviSoLoadSuccess()) {
            // The node constructor takes longitude before latitude, the reverse of this method's
            // parameter order.
            BNRoutePlanNode startPoint = new BNRoutePlanNode(sLongitude, sLatitude, sAddress, null,
                    BNRoutePlanNode.CoordinateType.BD09LL);
            BNRoutePlanNode endPoint = new BNRoutePlanNode(eLongitude, eLatitude, eAddress, null,
                    BNRoutePlanNode.CoordinateType.BD09LL);
            List<BNRoutePlanNode> mlist = new ArrayList<>();
            mlist.add(startPoint);
            mlist.add(endPoint);
            BaiduNaviManager.getInstance().launchNavigator(PositionEnjoyTogetherActivity.this, mlist, 1, true,
                    new BaiduNaviManager.RoutePlanListener() {
                        @Override
                        public void onJumpToNavigator() {
                            mCommonLoadDialog.dismiss();
                            Intent intent = new Intent(PositionEnjoyTogetherActivity.this,
                                    BaiduNavigatorActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onRoutePlanFailed() {
                            mCommonLoadDialog.dismiss();
                            CommonDialog.showToast(PositionEnjoyTogetherActivity.this, false, "导航规划失败");
                        }
                    });
        } else {
            mCommonLoadDialog.dismiss();
            CommonDialog.showToast(this, false, "初始化导航引擎失败，请稍后再试");
        }
    }


    /**
     * Creates a new client on every call and attaches a listener that records mPos2 and address on
     * each fix. These values are the fallback route start and start label in showMyInfoWindow.
     */
    private void initLocation() {
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation != null && bdLocation.getLocType() != BDLocation.TypeCriteriaException) {
                    double latitude = bdLocation.getLatitude();
                    double longitude = bdLocation.getLongitude();
                    PositionEnjoyTogetherActivity.this.mPos2 = new LatLng(latitude, longitude);
                    address = bdLocation.getAddrStr();
                    bdLocation.getCity();
                    //设置定位数据, 只有先允许定位图层后设置数据才会生效，参见 setMyLocationEnabled(boolean)
                    MyLocationData data = new MyLocationData.Builder()
                            .latitude(latitude)
                            .longitude(longitude)
                            .accuracy(bdLocation.getRadius())
                            .build();

                    // Position data reaches the map layer only after a position answer had no
                    // placeable car. Before that, mPos2 and address are still updated on every
                    // fix.
                    if (biaoshi == 1) {
                        map.setMyLocationData(data);
                    }
                }
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {
            }
        });
    }

}

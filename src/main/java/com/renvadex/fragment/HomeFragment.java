/*
 * Runs a home screen as an activity. It shows the bound car's latest position on a locked map, its
 * latest trip figures, a points total, a notification line, a news list and two menu grids.
 * onCreate picks a layout by locale, registers for EventBus and a finish broadcast, then init
 * wires the views and builds the default menus. onResume sends the network queries and starts a
 * car-position poll that onPause cancels. Each network callback parses JSON into a field and posts
 * its tag to mCommonHandler, and messageCallBack switches on the same tag to update the views.
 */
package com.renvadex.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.crjzk.main.R;
import com.google.gson.Gson;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.renvadex.activity.car.AddCarActivity;
import com.renvadex.activity.car.CarCheckActivity;
import com.renvadex.activity.car.CarDynamicActivity;
import com.renvadex.activity.car.MaintainManualActivity;
import com.renvadex.activity.car.NearStoreActivity;
import com.renvadex.activity.home.IntegralDetailsActivity;
import com.renvadex.activity.home.SocialCFriendActivity;
import com.renvadex.activity.home.SocialInformationActivity;
import com.renvadex.activity.home.WebInformationActivity;
import com.renvadex.activity.main.WebActivity;
import com.renvadex.activity.my.MsgCenterActivity;
import com.renvadex.activity.navigation.NavigationActivity;
import com.renvadex.activity.selfdriving.ScanActivity;
import com.renvadex.activity.selfdriving.SelfParadeActivity;
import com.renvadex.adapter.CommonAdapter;
import com.renvadex.adapter.CommonViewHolder;
import com.renvadex.adapter.social.SocialInfomationAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.base.BaseApplication;
import com.renvadex.bean.CarDynamicBean;
import com.renvadex.bean.FinalDrivingBean;
import com.renvadex.bean.InquiryClueStatusBean;
import com.renvadex.bean.IntegralBean;
import com.renvadex.bean.MenuBean;
import com.renvadex.bean.MenuBean2;
import com.renvadex.bean.PersonalInfoBean;
import com.renvadex.bean.PublishBean;
import com.renvadex.bean.QueryAppCustomInfoBean;
import com.renvadex.bean.eventbus.EventShowGvs;
import com.renvadex.bean.eventbus.EventShowHideContrailBean;
import com.renvadex.bean.social.InfoMationInfo;
import com.renvadex.fragment.social.SocialFragment;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.CarIconUtils;
import com.renvadex.utils.FunctionJurisdictionUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.LanguageUtil;
import com.renvadex.utils.TimeUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.BannerView;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.ControlShareDialog;
import com.renvadex.widget.NoScrollGridView;
import com.renvadex.widget.NoScrollListView;
import com.renvadex.widget.PositionShareDialog;
import com.zs.mobile.xmly.XmlyMainActivity;
import com.zs.mobile.xmly.util.ToolUtil;
import com.zs.mobile.xmly.widget.XmlyManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the single click listener for the buttons, the item listener for gv_menu, an empty
 * scroll listener for the news list and the count callback for ControlShareDialog.
 */
public class HomeFragment extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener, ControlShareDialog.DialogCallback {


    private BaiduMap mBaiduMap;

    private ImageView img_car_start;

    private TextView tv_time;

    private TextView tv_score;

    private TextView tv_mileage;

    private TextView tv_travelTime;

    private TextView tv_oil;

    private TextView tv_averageOil;

    private TextView tv_notifyContent;

    private ImageView img_person;

    private List<MenuBean> mMenuBeens = new ArrayList<>();

    private List<MenuBean2> mMenuBeens2 = new ArrayList<>();

    private List<InfoMationInfo> mInfoMationInfos = new ArrayList<>();

    private NoScrollGridView gv_menu;

    private NoScrollGridView gv_menu2;

    private NoScrollListView no_listview;

    private SocialInfomationAdapter mAdapter;

    private String obd;

    private UiSettings settings;

    private CommonDialog mDeviceBindDialog;

    private PublishBean dianzhang;
    /**
     * Last record count reported by shareDialog through callBack, mirrored into SPAccounts.
     */
    private int mShareRecordCount = 0;
    private ControlShareDialog shareDialog;

    private PositionShareDialog mPositionShareDialog;

    private MapView mMapView;

    /**
     * Points total parsed from the tag 10020 response; it is shown in my_integral_text and passed
     * to IntegralDetailsActivity as the "integral" extra.
     */
    private int totalPoint;

    private PersonalInfoBean personalInfoBean;

    private RelativeLayout my_integral_rl;

    private TextView my_integral_text;

    private ImageView home_turn_left;

    private ImageView home_turn_right;

    private TextView tv_home_title;

    private BannerView mBannerView;

    private ImageView img_my;

    private TextView tv_carNum;

    private LinearLayout llXmly;

    private CircleImageView ivXmly;

    private LinearLayout ll_gvs;

    private TextView tv_notifyTime;

    /**
     * Dialog created on a car-control tap and kept here so onDestroy can dismiss it.
     */
    private CommonDialog home;

    /**
     * Filled from the tag 20181210 response and read when that tag reaches messageCallBack to set
     * the title.
     */
    private QueryAppCustomInfoBean.ObjBean.AppCustomBean appCustom;

    /**
     * Stays null until a tag 20181210 response carries an org; initSocial picks the two- or
     * three-item second grid from it.
     */
    private QueryAppCustomInfoBean.ObjBean.AppCustomBean.OrgBean appCustomOrg = null;

    /**
     * Banner data from the tag 20181210 response; the banner loads only when it is non-null.
     */
    private QueryAppCustomInfoBean.ObjBean.AdPositionBean adPosition;

    /**
     * Parallel to mTitles and mLogos: index j of all three arrays describes the same menu entry,
     * so all three must keep six entries in the same order.
     */
    private String[] mDescribes = {"年、月度行车数据", "实时位置好友共享", "掌握爱车动态", "车辆安全检测", "汽车保养手册", "记录轨迹和开车路线"};

    private int[] mLogos = {R.mipmap.ic_menu0, R.mipmap.ic_menu1, R.mipmap.ic_menu2, R.mipmap.ic_menu3, R.mipmap.ic_menu4, R.mipmap.ic_menu5};

    /**
     * Logos for the two-item second grid, indexed together with mTitle2 and mDescribe2; only the
     * first two entries are reached.
     */
    private int[] mLogo2 = {R.mipmap.home_mde1, R.mipmap.img_mymk1, R.mipmap.home_carqung1};

    /**
     * Logos for the three-item second grid, indexed together with mTitle and mDescribe.
     */
    private int[] mLogo = {R.mipmap.home_mde1, R.mipmap.img_mymk1, R.mipmap.ic_zjy_mp};

    /**
     * Background per second-grid position, shared by both the two- and three-item layouts, so it
     * needs at least three entries.
     */
    private int[] bg2 = {R.mipmap.home_mde, R.mipmap.img_mymk, R.mipmap.home_carqung};

    /**
     * Formatted end time of the latest trip; null or empty means no trip was received, and the
     * trip tap then uses today's date.
     */
    private String time;

    private CarDynamicBean mCarDynamicBean;

    private String[] mDescribe;

    private String[] mDescribe2;

    private String[] mTitle2;

    private String[] mTitle;

    private String[] mTitles;

    /**
     * Status object from the tag 20009 response; it stays null when that response is null.
     */
    private InquiryClueStatusBean.ObjBean obj1;

    /**
     * Locale code from LanguageUtil; 0 and 1 select the Chinese and English layouts and icons.
     */
    private int language;

    private void initData() {
        // Must run before init, because initMoreFunction and the onItemClick title matching read
        // mTitles. mTitles has six entries to match mDescribes and mLogos.
        mTitles = new String[]{AppUtils.getRes(R.string.home_menu_t1), AppUtils.getRes(R.string.home_menu_t2),
                AppUtils.getRes(R.string.home_menu_t3), AppUtils.getRes(R.string.home_menu_t4),
                AppUtils.getRes(R.string.home_menu_t5), AppUtils.getRes(R.string.home_menu_t6)};
        mTitle2 = new String[]{AppUtils.getRes(R.string.home_menu2_t1), AppUtils.getRes(R.string.home_menu2_t2)};
        // The three-item arrays reuse the two resource strings and add a literal third entry. The
        // grid's click handler compares against that literal.
        mTitle = new String[]{AppUtils.getRes(R.string.home_menu2_t1), AppUtils.getRes(R.string.home_menu2_t2), "轻松自在"};
        mDescribe2 = new String[]{AppUtils.getRes(R.string.home_menu2_t3), AppUtils.getRes(R.string.home_menu2_t4)};
        mDescribe = new String[]{AppUtils.getRes(R.string.home_menu2_t3), AppUtils.getRes(R.string.home_menu2_t4), "自驾游"};
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the string arrays first, because init reads them.
        initData();
        language = LanguageUtil.getLocale(this);

        // Only locale codes 0 and 1 have a layout here.
        if (language == 0) {
            setContentView(R.layout.fragment_home);
        } else if (language == 1) {
            setContentView(R.layout.fragment_home_en);
        }
        // Registered before init, so the onEvent handlers can run as soon as views exist;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Must follow setContentView, since init looks up every view by id.
        init();

        IntentFilter intentFilter = new IntentFilter();
        // Any broadcast of this action closes the screen through receiver; onDestroy unregisters
        // it.
        intentFilter.addAction("com.renvadex.finish");
        registerReceiver(receiver, intentFilter);


    }


    /**
     * Ignores the intent contents; receiving the action is enough to finish.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Pixel coordinates of the last ACTION_DOWN and ACTION_UP, compared by dispatchTouchEvent to
     * detect a swipe.
     */
    float x1 = 0, x2 = 0, y1 = 0, y2 = 0;

    /**
     * Empty body, so focus changes cause no work on this screen.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    /**
     * Detects horizontal swipes before the views see the event. Only gestures that start below y =
     * 700 px count. The horizontal travel must exceed 220 px, and the vertical change must stay
     * under 300 px either way. Example: down at (600, 900), up at (300, 950) gives x1 − x2 = 300
     * and a vertical change of 50, so it opens MyFragment and consumes the ACTION_UP. Any other
     * gesture goes to super unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //左右滑动切换页面
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            //获取x坐标
            x1 = ev.getX();

            //获取y坐标
            y1 = ev.getY();

        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            //获取x坐标
            x2 = ev.getX();
            //获取y坐标
            y2 = ev.getY();
            //判断上下或者左右滑动

            float y = y2 - y1;
            // y3 is the negation of y; requiring both to be under 300 bounds the vertical change
            // to less than 300 px in either direction.
            float y3 = y1 - y2;
            if (y1 > 700) {

                if (x1 - x2 > 220) {
                    ///向左滑
                    //left

                    if (y3 < 300 && y < 300) {
                        // A left swipe does the same as the home_turn_right button.
                        startActivity(new Intent(this, MyFragment.class));
                        return true;
                    }
                } else if (x2 - x1 > 220) {//向右滑
                    //right

                    if (y3 < 300 && y < 300) {
                        // A right swipe does the same as the home_turn_left button, closing this
                        // screen.
                        finish();
                        return true;
                    }

                }

            }

        }
        return super.dispatchTouchEvent(ev);
    }

    //判断是否绑定设备
    private boolean addCar() {
        // Returns true and shows the bind dialog when no device id is stored; callers go on only
        // when it returns false.
        if (VerifyUtils.isNull(SPAccounts.getString("carDId", ""))) {//如果当前没有绑定设备,弹框提示绑定设备
            mDeviceBindDialog.show();
            return true;
        } else {
            return false;

        }
    }

    @Override
    public void callBack(int size) {
        // The count is persisted under "control_share_count" as well as kept in the field.
        mShareRecordCount = size;
        SPAccounts.put("control_share_count", mShareRecordCount);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to the screen, so points, custom info, notification and news are
        // refreshed each time.
        HttpApi.getInstance().queryIntegral(mHttpResultCallBack);
        HttpApi.getInstance().queryAppCustomInfo(mHttpResultCallBack);
        // The trip query is skipped when no device is bound, so the trip views keep their layout
        // defaults.
        if (!TextUtils.isEmpty(SPAccounts.getString("carDId", ""))) {
            HttpApi.getInstance().getFinalDriving(mHttpResultCallBack);
        }
        setNotification();
        getInfomationList();

        mMapView.onResume();
        // Immediate position query; the delayed post below then starts mRunnable's 30-second
        // cycle.
        HttpApi.getInstance().getCarDynamic(mHttpResultCallBack);//查询车辆当前所在位置
        // onPause removes this callback. Without that, each onResume would start another
        // self-reposting chain.
        mCommonHandler.postDelayed(mRunnable, 5000);//五秒后获取车辆动态信息
    }


    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // Stops the polling chain while the screen is not visible. mRunnable reposts itself, so it
        // would otherwise keep querying in the background.
        mCommonHandler.removeCallbacks(mRunnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Closing and clearing the dialog here ends its use after the screen is gone.
        if (shareDialog != null) {
            shareDialog.close();
            shareDialog = null;
        }
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(receiver);
        mMapView.onDestroy();
        if (home != null) {
            home.dismiss();
        }

        // ivXmly is set only by setXmlyPlay, hence the null check; this stops the rotation it
        // starts.
        if (ivXmly != null) {
            ivXmly.clearAnimation();
        }

    }

    /**
     * Rebuilds the first grid in place. i == 1 drops index 3 and yields five entries; any other
     * value yields all six. The list is cleared first so repeated calls never duplicate entries.
     * mMenuAdapter was built with this same list object, so notifying it is enough.
     */
    private void initMoreFunction(int i) {
        if (mMenuBeens != null) {
            mMenuBeens.clear();
        }
        if (i == 1) {
            for (int j = 0; j < mTitles.length; j++) {
                if (j != 3) {
                    MenuBean menuBean = new MenuBean();
                    menuBean.setTitle(mTitles[j]);
                    menuBean.setDescribe(mDescribes[j]);
                    menuBean.setLogo(mLogos[j]);
                    mMenuBeens.add(menuBean);
                }
            }
        } else {
            for (int j = 0; j < mTitles.length; j++) {
                MenuBean menuBean = new MenuBean();
                menuBean.setTitle(mTitles[j]);
                menuBean.setDescribe(mDescribes[j]);
                menuBean.setLogo(mLogos[j]);
                mMenuBeens.add(menuBean);
            }
        }
        mMenuAdapter.notifyDataSetChanged();
    }

    //设置喜马拉雅图标显示

    private void setXmlyPlay() {
        // The ll_xmly click listener is set here, not in init.
        llXmly = (LinearLayout) findViewById(R.id.ll_xmly);
        llXmly.setOnClickListener(this);
        TextView tvXmly = (TextView) findViewById(R.id.tv_xmly);
        ivXmly = (CircleImageView) findViewById(R.id.iv_xmly);
        XmlyManager xmlyManager = XmlyManager.getInstance(BaseApplication.getContext());
        XmPlayerManager playerManager = xmlyManager.getPlayManager();
        // The strip is shown only when the player is playing and has a current track. In every
        // other case the code falls through, stops the rotation and hides the strip.
        if (playerManager.isPlaying()) {
            Track track = xmlyManager.getCurrPlayTrack();
            if (track != null) {
                llXmly.setVisibility(View.VISIBLE);
                Glide.with(this).load(track.getCoverUrlSmall()).into(ivXmly);
                tvXmly.setText(track.getTrackTitle());
                ToolUtil.startRotateAnim(this, ivXmly);

                return;
            }
        }
        ivXmly.clearAnimation();
        llXmly.setVisibility(View.GONE);
    }


    private void showLLgvs(boolean b) {
        ll_gvs.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * Wires the screen in dependency order. gv_menu gets its adapter before initMoreFunction
     * notifies it. mAdapter exists before informationclick attaches it. mDeviceBindDialog exists
     * before any listener can call addCar. The custom info has not arrived yet, so initSocial
     * builds the default two-item grid.
     */
    private void init() {

        my_integral_rl = (RelativeLayout) findViewById(R.id.my_integral_rl);
        my_integral_rl.setOnClickListener(this);
        my_integral_text = (TextView) findViewById(R.id.my_integral_text);

        home_turn_left = (ImageView) findViewById(R.id.home_turn_left);
        home_turn_right = (ImageView) findViewById(R.id.home_turn_right);

        ll_gvs = (LinearLayout) findViewById(R.id.ll_gvs);

        img_person = (ImageView) findViewById(R.id.img_person);
        img_car_start = (ImageView) findViewById(R.id.img_car_start);

        if (language == 0) {
            img_car_start.setBackgroundResource(R.mipmap.car_dynamic);
        } else if (language == 1) {
            img_car_start.setBackgroundResource(R.mipmap.car_dynamic_en);
        }

        tv_home_title = (TextView) findViewById(R.id.tv_home_title);
        tv_carNum = (TextView) findViewById(R.id.tv_carNum);
        mBannerView = (BannerView) findViewById(R.id.banner_view);
        tv_notifyContent = (TextView) findViewById(R.id.tv_notifyContent);
        tv_notifyTime = (TextView) findViewById(R.id.tv_notifyTime);
        // Passing this registers callBack to receive the share record count.
        shareDialog = new ControlShareDialog(this, this);
        gv_menu = (NoScrollGridView) findViewById(R.id.gv_menu);
        gv_menu2 = (NoScrollGridView) findViewById(R.id.gv_menu2);
        gv_menu.setAdapter(mMenuAdapter);
        no_listview = (NoScrollListView) findViewById(R.id.no_listview);
        // SetGoodCallBack routes like taps from the news adapter to setmInfomationGood.
        mAdapter = new SocialInfomationAdapter(this, new SetGoodCallBack(), R.layout.item_information_main, 1);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_score = (TextView) findViewById(R.id.tv_score);
        tv_mileage = (TextView) findViewById(R.id.tv_mileage);
        tv_travelTime = (TextView) findViewById(R.id.tv_travelTime);
        tv_oil = (TextView) findViewById(R.id.tv_oil);
        tv_averageOil = (TextView) findViewById(R.id.tv_averageOil);


        // The right button opens AddCarActivity through mOnClickCallBack; the dialog is shown by
        // addCar whenever no device is bound.
        mDeviceBindDialog = new CommonDialog(this, AppUtils.getRes(R.string.dialog_have_not_addcar), AppUtils.getRes(R.string.dialog_N), AppUtils.getRes(R.string.dialog_Y), mOnClickCallBack);
        mPositionShareDialog = new PositionShareDialog(this);

        img_car_start.setOnClickListener(this);
        img_person.setOnClickListener(this);

        gv_menu.setOnItemClickListener(this);

        findViewById(R.id.iv_carControl).setOnClickListener(this);
        findViewById(R.id.ll_hint).setOnClickListener(this);
        findViewById(R.id.ll_service0).setOnClickListener(this);
        findViewById(R.id.ll_service1).setOnClickListener(this);
        findViewById(R.id.ll_service2).setOnClickListener(this);
        findViewById(R.id.ll_service3).setOnClickListener(this);
        findViewById(R.id.ll_service4).setOnClickListener(this);
        findViewById(R.id.ll_trip).setOnClickListener(this);
        findViewById(R.id.tv_gengduo).setOnClickListener(this);
        findViewById(R.id.rl_title).setOnClickListener(this);
        findViewById(R.id.rl_zixun).setOnClickListener(this);

        home_turn_left.setOnClickListener(this);
        home_turn_right.setOnClickListener(this);


        initBaiduMap();
        informationclick();
        initSocial();

        // Starts with all six entries; the tag 10021 response or an EventShowHideContrailBean can
        // later switch to the five-entry set.
        initMoreFunction(0);//初始化我的功能-基础模板
        // The reply arrives as tag 10021, which picks the first grid's variant from the user's
        // sTravel value.
        HttpApi.getInstance().getPersonalInfo(mHttpResultCallBack);
        changeFunctionView();
    }

    //控制按钮显示隐藏
    private void changeFunctionView() {
        // ll_gvs is shown only for a non-empty obd type containing either substring; an
        // EventShowGvs event can override this later.
        obd = SPAccounts.getString("obdType", "");
        if (!TextUtils.isEmpty(obd) && (obd.contains("Y-OBD") || obd.contains("AIR"))) {
            showLLgvs(true);
        } else {
            showLLgvs(false);
        }
    }

    /**
     * Fixes zoom at 16 and turns off all gestures, so the map is a static preview; taps still
     * reach mOnMapClickListener, which opens CarDynamicActivity.
     */
    private void initBaiduMap() {
        mMapView = (MapView) findViewById(R.id.home_mapview);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
        mBaiduMap.setOnMapClickListener(mOnMapClickListener);
        settings = mBaiduMap.getUiSettings();
        //隐藏缩放控件
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);
        //设置地图所有手势是否可用
        settings.setAllGesturesEnabled(false);
        //设置地图是否可以改变俯视状态
        settings.setOverlookingGesturesEnabled(false);
        //设置是否允许缩放手势
        settings.setZoomGesturesEnabled(false);
        //百度logo
        View child = mMapView.getChildAt(1);
        // Hides the map view's child at index 1 only when it is an ImageView or ZoomControls; any
        // other child is left as is.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Rebuilds the second grid from appCustomOrg. An org name equal to the fixed name gives three
     * items and writes that name to "self_type". Another org gives two items and clears
     * "self_type". A null org gives two items and leaves "self_type" untouched.
     */
    private void initSocial() {

        if (mMenuBeens2 != null) {
            mMenuBeens2.clear();
        }

        if (appCustomOrg != null) {
            if (!TextUtils.isEmpty(appCustomOrg.getName()) && "测试部门".equals(appCustomOrg.getName())) {//是特定的企业
                //是
                SPAccounts.put("self_type", "测试部门");
                for (int j = 0; j < mTitle.length; j++) {
                    MenuBean2 menuBean2 = new MenuBean2();
                    menuBean2.setTitle(mTitle[j]);
                    menuBean2.setBg(bg2[j]);
                    menuBean2.setDescribe(mDescribe[j]);
                    menuBean2.setLogo(mLogo[j]);
                    mMenuBeens2.add(menuBean2);
                }
            } else {
                //否
                SPAccounts.put("self_type", "");
                for (int j = 0; j < mTitle2.length; j++) {
                    MenuBean2 menuBean2 = new MenuBean2();
                    menuBean2.setTitle(mTitle2[j]);
                    menuBean2.setBg(bg2[j]);
                    menuBean2.setDescribe(mDescribe2[j]);
                    menuBean2.setLogo(mLogo2[j]);
                    mMenuBeens2.add(menuBean2);
                }
            }
        } else {
            for (int j = 0; j < mTitle2.length; j++) {
                MenuBean2 menuBean2 = new MenuBean2();
                menuBean2.setTitle(mTitle2[j]);
                menuBean2.setBg(bg2[j]);
                menuBean2.setDescribe(mDescribe2[j]);
                menuBean2.setLogo(mLogo2[j]);
                mMenuBeens2.add(menuBean2);
            }
        }

        // Column count equals the item count, so the grid shows two or three items in one row.
        gv_menu2.setNumColumns(mMenuBeens2.size());
        gv_menu2.setAdapter(mMenuAdapter2);
        mMenuAdapter2.notifyDataSetChanged();

        // Each call replaces the previous listener, so rebuilding after tag 20181210 leaves only
        // one listener.
        gv_menu2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MenuBean2 menuBean2 = (MenuBean2) parent.getAdapter().getItem(position);
                // Items are matched by displayed title against literals. An entry whose title
                // comes from a resource triggers a branch only when the resource text equals the
                // literal.
                if ("高保真".equals(menuBean2.getTitle())) {
                    if (!FunctionJurisdictionUtils.getJurisdiction(16, HomeFragment.this)) {
                        startActivity(new Intent(HomeFragment.this, XmlyMainActivity.class));
                    }
                } else if ("共享快乐".equals(menuBean2.getTitle())) {
                    startActivity(new Intent(HomeFragment.this, SocialFragment.class));
                } else if ("轻松自在".equals(menuBean2.getTitle())) {

                    // Needs a bound device and a false check 17. The load dialog then stays up
                    // while the clue-status query runs, and its tag 20009 reply decides which
                    // screen opens.
                    if (VerifyUtils.isNull(SPAccounts.getString("carDId", ""))) {
                        mDeviceBindDialog.show();
                    } else if (!FunctionJurisdictionUtils.getJurisdiction(17, HomeFragment.this)) {
                        mCommonLoadDialog.show();
                        HttpApi.getInstance().InquiryClueStatus(mHttpResultCallBack);

                    }
                } else if ("万能的".equals(menuBean2.getTitle()) && !FunctionJurisdictionUtils.getJurisdiction(18, HomeFragment.this)) {
                    startActivity(new Intent(HomeFragment.this, SocialCFriendActivity.class));

                }
            }
        });

    }


    private void informationclick() {
        // A default ColorDrawable is transparent, so the 2 px divider shows as a gap.
        no_listview.setDividerHeight(2);
        no_listview.setDivider(new ColorDrawable());
        no_listview.setOnScrollListener(this);
        no_listview.setAdapter(mAdapter);
        no_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the clicked row from mInfoMationInfos by position, so that list must match
                // what the adapter shows, in the same order.
                InfoMationInfo infoMationInfo = mInfoMationInfos.get(position);
                Bundle mbundle = new Bundle();
                mbundle.putSerializable("InfoMationInfo", infoMationInfo);
                Intent intent = new Intent(HomeFragment.this, WebInformationActivity.class);
                intent.putExtra("title", "资讯详情");
                intent.putExtra("like", infoMationInfo.getLikeState());
                intent.putExtras(mbundle);
                // The detail address is a fixed prefix plus the item's own content path.
                intent.putExtra("url", "https://carapp.example/android/" + infoMationInfo.getInfContentUrl());

                startActivity(intent);
                // Reports the view with type "2" after opening the detail. A tag 30028 reply is
                // parsed into dianzhang and posted, and messageCallBack then reloads the news
                // list.
                HttpApi.getInstance().doGoodInfomation(infoMationInfo.getId(), "2", new OkHttpWrapper.HttpResultCallBack() {

                    @Override
                    public void httpResultCallBack(int tag, String result, int progress) {
                        if (checkResult(tag, result)) {
                            switch (tag) {
                                case 30028://点赞
                                    Gson gson = new Gson();
                                    dianzhang = gson.fromJson(result, PublishBean.class);
                                    mCommonHandler.sendEmptyMessage(tag);
                                    break;
                            }

                        }

                    }
                });
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_carControl:
                // The dialog is shown and the screen finishes at once; onDestroy dismisses the
                // dialog through the home field.
                home = new CommonDialog(this);
                home.show();
                finish();
                break;
            case R.id.ll_hint:
                // Needs a bound device first, then a false check 27.
                if (!addCar()) {
                    if (!FunctionJurisdictionUtils.getJurisdiction(27, this)) {
                        startActivity(new Intent(HomeFragment.this, MsgCenterActivity.class));
                    }
                }
                break;

            case R.id.img_person:
                startActivity(new Intent(this, MyFragment.class));
                break;

            case R.id.ll_xmly:
                if (!FunctionJurisdictionUtils.getJurisdiction(16, this)) {
                    startActivity(new Intent(this, XmlyMainActivity.class));
                }
                break;

            case R.id.my_integral_rl:
                if (!FunctionJurisdictionUtils.getJurisdiction(14, this)) {
                    startActivity(new Intent(this, IntegralDetailsActivity.class).putExtra("integral", totalPoint));
                }
                break;

            case R.id.ll_trip:
                if (!addCar()) {
                    if (!FunctionJurisdictionUtils.getJurisdiction(14, this)) {
                        String url;
                        // With no trip time, today's date is formatted as yyyy-MM-dd. Otherwise
                        // the stored trip time is converted by TimeUtils.dateFormat.
                        if (VerifyUtils.isNull(time)) {//如果当前日期没有行程，显示当前日期的
                            url = "https://carapp.example/carh5/carInf/toDrGuideIndex?one=iOS&deviceId=" + SPAccounts.getString("carDId", "") +
                                    "&app_member_sid=" + SPAccounts.getString("appSid", "") +
                                    "&dateTime=" + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()) + "&qczk=1";
                        } else {//如果当前日期有行程，跳转到具体日期的
                            url = "https://carapp.example/carh5/carInf/toDrGuideIndex?one=iOS&deviceId=" + SPAccounts.getString("carDId", "") +
                                    "&app_member_sid=" + SPAccounts.getString("appSid", "") +
                                    "&dateTime=" + TimeUtils.dateFormat(time) + "&qczk=1";
                        }
                        // Appends the locale code, 0 or 1, so the web page matches the app
                        // language.
                        url += "&lang=" + LanguageUtil.getLocale(this);
                        startActivity(new Intent(this, WebActivity.class).putExtra("url", url));
                    }
                }

                break;
            case R.id.img_car_start:
                if (!addCar()) {
                    if (!FunctionJurisdictionUtils.getJurisdiction(9, this)) {
                        startActivity(new Intent(HomeFragment.this, CarDynamicActivity.class));
                    }
                }
                break;

            case R.id.ll_service0://加油站
                if (!FunctionJurisdictionUtils.getJurisdiction(19, this)) {
                    startActivity(new Intent(this, NearStoreActivity.class)
                            .putExtra("title", AppUtils.getRes(R.string.home_fragment_gas_station))
                            .putExtra("search", AppUtils.getRes(R.string.home_fragment_gas_station)));
                }
                break;

            case R.id.ll_service1://停车场
                if (!FunctionJurisdictionUtils.getJurisdiction(20, this)) {
                    startActivity(new Intent(this, NearStoreActivity.class)
                        .putExtra("title", AppUtils.getRes(R.string.home_fragment_parking_lot))
                        .putExtra("search", AppUtils.getRes(R.string.home_fragment_parking_lot)));
                }
                break;

            case R.id.ll_service2://汽车美容
                if (!FunctionJurisdictionUtils.getJurisdiction(21, this)) {
                    startActivity(new Intent(this, NearStoreActivity.class)
                        .putExtra("title", AppUtils.getRes(R.string.home_fragment_car_beauty))
                        .putExtra("search", AppUtils.getRes(R.string.home_fragment_car_beauty)));
                }
                break;
            case R.id.ll_service3://道路救援
                if (!FunctionJurisdictionUtils.getJurisdiction(22, this)) {
                    startActivity(new Intent(this, NearStoreActivity.class)
                        .putExtra("title", AppUtils.getRes(R.string.home_fragment_rescue))
                        .putExtra("search", "附近汽修"));
                }
                break;

            case R.id.ll_service4://导航

                // Navigation needs a bound device as well as a false check 23, unlike the other
                // service entries.
                if (!addCar()) {
                    if (!FunctionJurisdictionUtils.getJurisdiction(23, this)) {
                        startActivity(new Intent(this, NavigationActivity.class));
                    }
                }
                break;

            case R.id.tv_gengduo:
                if (!FunctionJurisdictionUtils.getJurisdiction(24, this)) {
                    HomeFragment.this.startActivity(new Intent(HomeFragment.this, SocialInformationActivity.class));
                }

                break;
            case R.id.home_turn_left:
                // Same effect as a right swipe.
                finish();
                break;

            case R.id.home_turn_right:
                // Same effect as a left swipe.
                startActivity(new Intent(this, MyFragment.class));
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every first-grid item needs a bound device first.
        if (!addCar()) {
            MenuBean menuBean = (MenuBean) parent.getAdapter().getItem(position);
            // Matches by title, not position, because the five-entry variant drops index 3 and
            // shifts later positions. For example, position 3 there is mTitles[4] and must open
            // MaintainManualActivity.
            if (mTitles[0].equals(menuBean.getTitle())) {//年、月度行车数据
                if (!FunctionJurisdictionUtils.getJurisdiction(12, this)) {
                    String url;
                    url = "https://carapp.example/carh5/carInf/toDrIndex?" + "deviceId=" + SPAccounts.getString("carDId", "")
                            + "&carId=" + SPAccounts.getString("carId", "")
                            + "&app_member_sid=" + SPAccounts.getString("appSid", "") + "&qczk=1";

                    url += "&lang=" + LanguageUtil.getLocale(this);
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            } else if (mTitles[1].equals(menuBean.getTitle())) {//实时位置好友共享
                if (!FunctionJurisdictionUtils.getJurisdiction(3, this)) {
                    mPositionShareDialog.show();
                }

            } else if (mTitles[2].equals(menuBean.getTitle())) {//掌握爱车动态
                if (!FunctionJurisdictionUtils.getJurisdiction(13, this)) {
                    startActivity(new Intent(this, CarCheckActivity.class));
                }
            } else if (mTitles[3].equals(menuBean.getTitle())) {//车辆安全检测
                if (!FunctionJurisdictionUtils.getJurisdiction(14, this)) {
                    // The address carries device id, session sid and today's date as yyyy-MM-dd,
                    // plus the locale code.
                    String url = "https://carapp.example/carh5/carInf/toDrGuideIndex?one=iOS&deviceId=" + SPAccounts.getString("carDId", "") +
                            "&app_member_sid=" + SPAccounts.getString("appSid", "") +
                            "&dateTime=" + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date())
                            + "&qczk=1&lang=" + LanguageUtil.getLocale(this);
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            } else if (mTitles[4].equals(menuBean.getTitle())) {//汽车保养手册
                if (!FunctionJurisdictionUtils.getJurisdiction(15, this)) {
                    startActivity(new Intent(this, MaintainManualActivity.class));
                }
            } else if (mTitles[5].equals(menuBean.getTitle())) {
                if (!FunctionJurisdictionUtils.getJurisdiction(16, this)) {
                    // Only requests the address; the page opens when the tag 20181211 reply
                    // reaches messageCallBack.
                    HttpApi.getInstance().getViolationsInquiryUrl(mHttpResultCallBack);
                }
            }
        }


    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            // Clears all overlays first, so the old marker disappears even when the new position
            // is not drawn.
            case 10010://查询车辆动态
                if (mCarDynamicBean != null) {
                    mBaiduMap.clear();
                    // Only positive latitude and longitude draw a marker; for example, lat 0
                    // leaves the map empty without moving it.
                    if (mCarDynamicBean.getLat() > 0 && mCarDynamicBean.getLon() > 0) {
                        LatLng point = new LatLng(mCarDynamicBean.getLat(), mCarDynamicBean.getLon());
                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(CarIconUtils.getCarIcon(this,
                                mCarDynamicBean.getAcc(), mCarDynamicBean.getOnline()));
                        MarkerOptions option = new MarkerOptions()
                                .position(point)
                                .icon(bitmap)
                                .rotate(-mCarDynamicBean.getAzimuth());
                        option.animateType(MarkerOptions.MarkerAnimateType.grow);
                        mBaiduMap.addOverlay(option);
                        // Centres the map on the new marker each poll.
                        location(point);
                    }
                }


                break;
            case 10020:
                my_integral_text.setText(totalPoint + AppUtils.getRes(R.string.str_points));
                break;
            case 10021:
                // sTravel 0 gives the full six-entry menu; any other value drops index 3.
                int sTravel = personalInfoBean.getsTravel();
                if (sTravel == 0) {
                    initMoreFunction(0);
                } else {
                    initMoreFunction(1);
                }
                break;
            case 10057:
                // This tag carries its bean in msg.obj, not in a field.
                FinalDrivingBean finalDrivingBean = (FinalDrivingBean) msg.obj;
                // Any exception, such as a null bean or a bad time value, skips the rest of the
                // updates and leaves the remaining views as they were.
                try {
                    // time is assigned before display, so the trip tap later uses this value; an
                    // exception here leaves the previous value.
                    time = TimeUtils.timeFormat(finalDrivingBean.getAccOffTime());//设置具体时间
                    if (TextUtils.isEmpty(time)) {
                        tv_time.setText("--");
                    } else {
                        tv_time.setText(time);
                    }

                    tv_score.setText(finalDrivingBean.getScore() + "");
                    tv_mileage.setText(finalDrivingBean.getMileage() + "");
                    tv_travelTime.setText(finalDrivingBean.getTime());
                    tv_oil.setText(finalDrivingBean.getOil() + "L");
                    tv_averageOil.setText(finalDrivingBean.getAverageOil() + "L/100KM");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case 20009:
                if (obj1 != null) {

                    int status = obj1.getStatus();
                    // Status 0 opens ScanActivity. Status 1 or 2 opens SelfParadeActivity with the
                    // bean. Any other status opens nothing.
                    if (status == 0) {
                        startActivity(new Intent(this, ScanActivity.class));
                        return;
                    } else if (status == 1 || status == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", obj1);
                        Intent intent = new Intent(this, SelfParadeActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;
            case 30027:
                // Hands the refreshed list to the news adapter after getInfomationList has
                // replaced its contents.
                mAdapter.setData(mInfoMationInfos);
                mAdapter.notifyDataSetChanged();
                break;
            case 30028:
                // A like or view report succeeded, so the list is fetched again to show updated
                // like data.
                getInfomationList();
                break;
            case 20181210:
                if (appCustom != null) {
                    // Locale 0 uses the custom app name, falling back to a fixed default when it
                    // is empty; other locales always show a fixed English title.
                    if (LanguageUtil.getLocale(this) == 0) {
                        if (!TextUtils.isEmpty(appCustom.getAppName())) {
                            tv_home_title.setText(appCustom.getAppName());
                        } else {
                            tv_home_title.setText("车人甲");
                        }
                    } else {
                        tv_home_title.setText("Home page");
                    }

                }
                // Rebuilds the second grid now that appCustomOrg may be set by this response.
                initSocial();
                if (adPosition != null) {
                    mBannerView.loadData(adPosition);
                }
                break;

            case 20181211:
                // Uses the returned address when it is non-empty and otherwise falls back to
                // WebActivity.URL_ILLEGAL_QUERY; both open with mTitles[5] as the title.
                if (getUrlBean != null && !TextUtils.isEmpty(getUrlBean.getObj())) {
                    Intent viIntent = new Intent(this, WebActivity.class);
                    viIntent.putExtra("title", mTitles[5]);
                    viIntent.putExtra("url", getUrlBean.getObj());
                    startActivity(viIntent);
                } else {
                    Intent viIntent = new Intent(this, WebActivity.class);
                    viIntent.putExtra("title", mTitles[5]);
                    viIntent.putExtra("url", WebActivity.URL_ILLEGAL_QUERY);
                    startActivity(viIntent);
                }
                break;

            default:
                break;
        }
    }

    private PublishBean getUrlBean;

    /**
     * Shared by the queries sent with mHttpResultCallBack. Tags 10010 and 10057 are handled even
     * when checkResult would reject them; every other tag needs checkResult to pass. Each case
     * stores its parsed data before posting the tag, so messageCallBack sees the new value.
     */
    public OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            if (tag == 10010 ||
                    tag == 10057 || checkResult(tag, result)) {
                switch (tag) {
                    case 10020:
                        IntegralBean integralBean = GsonUtils.jsonToBean(result, IntegralBean.class);
                        totalPoint = integralBean.getTotalPoint();
                        mCommonHandler.sendEmptyMessage(tag);
                        break;
                    case 10021:
                        personalInfoBean = GsonUtils.jsonToBean(result, PersonalInfoBean.class);
                        SPAccounts.putPersonalInfo(personalInfoBean);
                        mCommonHandler.sendEmptyMessage(tag);
                        break;

                    case 10010:
                        mCarDynamicBean = GsonUtils.jsonToBean(result, CarDynamicBean.class);
                        mCommonHandler.sendEmptyMessage(tag);
                        break;
                    case 10057:
                        FinalDrivingBean finalDrivingBean = GsonUtils.jsonToBean(result, FinalDrivingBean.class);
                        // obtainMessage attaches the bean as msg.obj, and messageCallBack casts it
                        // back.
                        mCommonHandler.obtainMessage(tag, finalDrivingBean).sendToTarget();
                        break;
                    case 20009:
                        Gson gson = new Gson();
                        InquiryClueStatusBean inquiryClueStatusBean = gson.fromJson(result, InquiryClueStatusBean.class);
                        if (inquiryClueStatusBean != null) {
                            // obj1 keeps its previous value when the whole response parses to
                            // null.
                            obj1 = inquiryClueStatusBean.getObj();
                        }
                        mCommonHandler.sendEmptyMessage(tag);
                        break;

                    case 20181210:
                        // If the whole response parses to null, the custom fields keep their
                        // previous values. A present response with no obj clears all three.
                        QueryAppCustomInfoBean mQueryAppCustomInfoBean = GsonUtils.jsonToBeanDirect(result, QueryAppCustomInfoBean.class);
                        if (mQueryAppCustomInfoBean != null) {
                            QueryAppCustomInfoBean.ObjBean obj = mQueryAppCustomInfoBean.getObj();
                            if (obj != null) {
                                appCustom = obj.getAppCustom();
                                adPosition = obj.getAdPosition();

                                if (appCustom != null) {
                                    // When appCustom is null, appCustomOrg is not updated here and
                                    // keeps its previous value.
                                    appCustomOrg = appCustom.getOrg();
                                }


                            } else {
                                appCustom = null;
                                adPosition = null;
                                appCustomOrg = null;
                            }

                        }
                        mCommonHandler.sendEmptyMessage(tag);

                        break;
                    case 20181211:
                        //接收url地址
                        Gson geturl = new Gson();
                        // messageCallBack reads the address from getObj of this bean.
                        getUrlBean = geturl.fromJson(result, PublishBean.class);
                        mCommonHandler.sendEmptyMessage(tag);
                        break;

                    default:
                        break;
                }
            }
        }
    };

    /**
     * The whole map acts as one button: any tap or POI tap opens CarDynamicActivity when a device
     * is bound and check 9 is false.
     */
    private BaiduMap.OnMapClickListener mOnMapClickListener = new BaiduMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            if (!addCar()) {
                if (!FunctionJurisdictionUtils.getJurisdiction(9, HomeFragment.this)) {
                    startActivity(new Intent(HomeFragment.this, CarDynamicActivity.class));
                }
            }
        }

        @Override
        public boolean onMapPoiClick(MapPoi mapPoi) {
            if (!addCar()) {
                if (!FunctionJurisdictionUtils.getJurisdiction(9, HomeFragment.this)) {
                    startActivity(new Intent(HomeFragment.this, CarDynamicActivity.class));
                    // Returns false after opening the screen; it returns true whenever no screen
                    // was opened.
                    return false;
                }
            }
            return true;
        }
    };

    /**
     * Registered on the news list, but scroll state changes do nothing.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Scroll positions are ignored.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Adapter hook for like taps; it forwards the row and item to setmInfomationGood.
     */
    public class SetGoodCallBack implements SocialInfomationAdapter.IInfomationCallBack {

        @Override
        public void setGood(int position, InfoMationInfo infoMationInfo) {
            setmInfomationGood(position, infoMationInfo);
        }
    }

    /**
     * Field initializers run in textual order, so mMenuBeens is already non-null when this adapter
     * is built; the adapter is bound to that list object.
     */
    private CommonAdapter<MenuBean> mMenuAdapter = new CommonAdapter<MenuBean>(this, mMenuBeens, R.layout.item_menu) {
        @Override
        public void setViewData(int position, CommonViewHolder viewHolder, MenuBean bean) {
            TextView tv_title = (TextView) viewHolder.getView(R.id.tv_title);

            ImageView iv_logo = (ImageView) viewHolder.getView(R.id.iv_logo);

            tv_title.setText(bean.getTitle());

            // Only title and logo are shown in the first grid; the describe text set in
            // initMoreFunction is not displayed.
            iv_logo.setImageResource(bean.getLogo());
        }

    };

    /**
     * Bound to the mMenuBeens2 list object, which initSocial clears and refills in place.
     */
    private CommonAdapter<MenuBean2> mMenuAdapter2 = new CommonAdapter<MenuBean2>(this, mMenuBeens2, R.layout.item_menu2) {
        @Override
        public void setViewData(int position, CommonViewHolder viewHolder, MenuBean2 bean) {
            TextView tv_title2 = (TextView) viewHolder.getView(R.id.tv_title2);

            ImageView iv_logo2 = (ImageView) viewHolder.getView(R.id.iv_logo2);

            TextView tv_content2 = (TextView) viewHolder.getView(R.id.tv_content2);

            // Each cell's background comes from bg2 by position, set in initSocial.
            viewHolder.getView(R.id.ll_title).setBackgroundResource(bean.getBg());

            tv_title2.setText(bean.getTitle());

            iv_logo2.setImageResource(bean.getLogo());

            tv_content2.setText(bean.getDescribe());


        }

    };
    private CommonDialog.OnClickCallBack mOnClickCallBack = new CommonDialog.OnClickCallBack() {
        @Override
        public void onClickCallBack(CommonDialog commonDialog, View view, String content, int type) {
            // Only the right button acts here, opening AddCarActivity to bind a car.
            switch (view.getId()) {
                case R.id.bt_hintRight:
                    startActivity(new Intent(HomeFragment.this, AddCarActivity.class));
                    break;
            }
        }
    };

    public void setNotification() {
        String notifyContent = SPAccounts.getString("newNotifyContent", "");

        // With no stored message, a fixed placeholder is shown and the time is hidden; the stored
        // time text is still set either way.
        if (VerifyUtils.isNull(notifyContent)) {
            notifyContent = "暂无最新消息";
            tv_notifyTime.setVisibility(View.GONE);
        } else {
            tv_notifyTime.setVisibility(View.VISIBLE);
        }
        tv_notifyContent.setText(notifyContent);

        tv_notifyTime.setText(SPAccounts.getString("newNotifyTime", ""));
    }

    protected void setmInfomationGood(final int position, final InfoMationInfo infoMationInfo) {
        // Sends a like with type "1". On success it posts tag 30028, so messageCallBack refetches
        // the list to show the new like state.
        HttpApi.getInstance().doGoodInfomation(infoMationInfo.getId(), "1", new OkHttpWrapper.HttpResultCallBack() {

            @Override
            public void httpResultCallBack(int tag, String result, int progress) {
                if (checkResult(tag, result)) {
                    switch (tag) {
                        case 30028://点赞
                            mCommonHandler.sendEmptyMessage(tag);
                            break;
                    }
                }

            }
        });

    }

    private void getInfomationList() {

        // Always requests the first page, so the list never grows beyond one page.
        HttpApi.getInstance().getInfomationList("1", new OkHttpWrapper.HttpResultCallBack() {

            @Override
            public void httpResultCallBack(int tag, String result, int progress) {
                if (checkResult(tag, result)) {
                    switch (tag) {
                        case 30027://获取资讯列表

                            try {
                                List<InfoMationInfo> infoMationInfos = GsonUtils.jsonToBeans(result, InfoMationInfo.class);


                                if (mInfoMationInfos != null) {
                                    // The shared list is cleared and refilled in place, so the
                                    // list object itself never changes.
                                    mInfoMationInfos.clear();
                                }
                                // If parsing fails or returns null, the exception is caught after
                                // the clear, leaving the list empty or partly filled.
                                for (int i = 0; i < infoMationInfos.size(); i++) {
                                    InfoMationInfo infoMationInfo = infoMationInfos.get(i);
                                    mInfoMationInfos.add(infoMationInfo);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Posted even after a parse failure, so the adapter always matches
                            // mInfoMationInfos.
                            mCommonHandler.sendEmptyMessage(tag);
                            break;
                    }

                }

            }
        });

    }


    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            HttpApi.getInstance().getCarDynamic(mHttpResultCallBack);
            // Reposts itself every 30 seconds; only the removeCallbacks in onPause ends the chain.
            mCommonHandler.postDelayed(mRunnable, 30000);//30秒执行一次
        }
    };


    /**
     * Null points are ignored. The animated update changes only the target, centring the map on
     * the car.
     */
    private void location(LatLng point) {
        if (point != null) {
            MapStatus mMapStatus = new MapStatus.Builder()
                    .target(point)
                    .build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            // Animates instead of jumping, so each 30-second poll pans smoothly to the new
            // position.
            mBaiduMap.animateMapStatus(mMapStatusUpdate);
        }
    }


    /**
     * Delivered on the main thread, so it can touch the adapter directly. A value of 1 gives the
     * five-entry menu and any other value the full six.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventShowHideContrailBean eventShowHideContrailBean) {
        int i = eventShowHideContrailBean.i;
        if (i == 1) {
            initMoreFunction(1);
        } else {
            initMoreFunction(0);
        }

    }

    /**
     * Delivered on the main thread. A value of 0 shows ll_gvs and any other value hides it, the
     * opposite of EventShowHideContrailBean's convention.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventShowGvs eventShowGvs) {
        int i = eventShowGvs.i;
        if (i == 0) {
            //显示
            showLLgvs(true);
        } else {
            //不显示
            showLLgvs(false);
        }

    }

}

/*
 * Runs the app's home screen. It inflates a Chinese or English layout and wires click handlers for
 * function grids, service shortcuts, a banner, a short information list and a map that does not
 * respond to gestures, then fills them from server replies. Replies are parsed by tag into fields,
 * and the tag is posted to mCommonHandler so that messageCallBack updates the views for that tag.
 * onCreateView registers EventBus and a finish broadcast, onResume starts requests and a
 * car-position poll, onPause stops the poll, and onDestroy undoes the registrations. Most actions
 * first need a saved device id and a false result from FunctionJurisdictionUtils.getJurisdiction.
 */
package com.renvadex.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.crjzk.main.R;
import com.google.gson.Gson;
import com.stx.xhb.xbanner.XBanner;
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
import com.renvadex.activity.my.MyInsuranceActivity;
import com.renvadex.activity.navigation.NavigationActivity;
import com.renvadex.activity.selfdriving.ScanActivity;
import com.renvadex.activity.selfdriving.SelfParadeActivity;
import com.renvadex.adapter.CommonAdapter;
import com.renvadex.adapter.CommonViewHolder;
import com.renvadex.adapter.social.SocialInfomationAdapter;
import com.renvadex.base.BaseApplication;
import com.renvadex.base.BaseFragment;
import com.renvadex.bean.BannerBean;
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
import org.json.JSONObject;

/**
 * The fragment is its own click, grid-item, scroll and share-dialog listener, so onClick
 * dispatches by view id and onItemClick by item title for the controls wired in init.
 */
public class HomepageFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, ControlShareDialog.DialogCallback {

    /**
     * Function grid backed by mMenuBeens through mMenuAdapter; item taps on it arrive in
     * onItemClick.
     */
    private NoScrollGridView gv_menu;

    /**
     * Social grid filled by initSocial; its column count is set to its entry count, which is 2 or
     * 3.
     */
    private NoScrollGridView gv_menu2;
    /**
     * Shown only by clickMenu1, which is reached from the function grid.
     */
    private PositionShareDialog mPositionShareDialog;
    /**
     * Cover image that rotates while audio plays; onDestroy clears its animation.
     */
    private CircleImageView ivXmly;
    private TextView tv_oil, tv_averageOil;
    private LinearLayout llXmly;
    /**
     * Read from the obdType preference in changeFunctionView.
     */
    private String obd;
    private TextView tv_time, tv_score, tv_mileage, tv_travelTime;
    /**
     * Backing list shared with mMenuAdapter; initMoreFunction clears and refills it in place, so
     * the adapter always sees the current entries.
     */
    private List<MenuBean> mMenuBeens = new ArrayList<>();
    private List<MenuBean2> mMenuBeens2 = new ArrayList<>();
    /**
     * Holds at most six information entries, refilled in place by getInfomationList and read by
     * position when a list row is tapped.
     */
    private List<InfoMationInfo> mInfoMationInfos = new ArrayList<>();
    private NoScrollListView no_listview;

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private UiSettings settings;
    private LinearLayout ll_gvs;
    /**
     * Parsed bodies for tags 30028 and 20181211; getUrlBean.getObj() supplies the URL that
     * messageCallBack opens.
     */
    private PublishBean dianzhang, getUrlBean;
    /**
     * Prompt shown by addCar when no device id is saved; its confirm button opens AddCarActivity
     * through mOnClickCallBack.
     */
    private CommonDialog mDeviceBindDialog;
    /**
     * 客户自行分享控车权限记录
     */
    private ControlShareDialog shareDialog;
    /**
     * Last size reported by the share dialog through callBack, mirrored to the control_share_count
     * preference.
     */
    private int mShareRecordCount = 0;
    private ImageView img_person, home_turn_left, home_turn_right;
    private ImageView img_my;
    private ImageView img_car_start;
    private TextView tv_home_title, tv_carNum;
    private XBanner mBannerView;
    /**
     * Set from tag 20047 and read in two places: when the banner is filled, and when a banner item
     * is tapped, where the tap position indexes its ad list.
     */
    private BannerBean bannerBean;
    /**
     * Set from tag 10021; its sTravel value decides whether the function grid hides its fourth
     * entry.
     */
    private PersonalInfoBean personalInfoBean;
    private TextView tv_notifyTime, tv_notifyContent;

    /**
     * Set from tag 20181210; appCustomOrg stays null until a reply carries an org, and initSocial
     * picks between its two menus from it.
     */
    private QueryAppCustomInfoBean.ObjBean.AppCustomBean appCustom;
    private QueryAppCustomInfoBean.ObjBean.AppCustomBean.OrgBean appCustomOrg = null;
    private CommonDialog home;
    /**
     * Index-aligned with mTitles and mLogos: entry i of each array forms one MenuBean, so all
     * three arrays need six entries.
     */
    private String[] mDescribes = new String[]{"年、月度行车数据", "实时位置好友共享", "掌握爱车动态", "车辆安全检测", "汽车保养手册", "记录轨迹和开车路线"};
    private int[] mLogos = new int[]{R.mipmap.ic_menu0, R.mipmap.ic_menu1, R.mipmap.ic_menu2,
            R.mipmap.ic_menu3, R.mipmap.ic_menu4, R.mipmap.ic_menu5};

    /**
     * Value from LanguageUtil.getLocale: 0 selects the Chinese layout and car image, and 1 selects
     * the English ones.
     */
    private int language;

    /**
     * Logos for the three-entry social menu. mLogo2 serves the two-entry menu. Both share bg2 by
     * index.
     */
    private int[] mLogo = new int[]{R.mipmap.home_mde1, R.mipmap.img_mymk1, R.mipmap.ic_zjy_mp};
    private int[] mLogo2 = new int[]{R.mipmap.home_mde1, R.mipmap.img_mymk1, R.mipmap.home_carqung1};
    private String[] mTitles;
    private String[] mTitle, mTitle2;
    private String[] mDescribe2, mDescribe;
    /**
     * Tile backgrounds for the social menu, indexed the same way as the title, description and
     * logo arrays.
     */
    private int[] bg2 = new int[]{R.mipmap.home_mde, R.mipmap.img_mymk, R.mipmap.home_carqung};
    /**
     * Binds each MenuBean's title and logo into item_menu. It is built at field initialisation
     * over mMenuBeens, so that list is mutated rather than replaced.
     */
    private CommonAdapter<MenuBean> mMenuAdapter = new CommonAdapter<MenuBean>(BaseApplication.getContext(), mMenuBeens, R.layout.item_menu) {
        @Override
        public void setViewData(int position, CommonViewHolder viewHolder, MenuBean bean) {
            TextView tv_title = (TextView) viewHolder.getView(R.id.tv_title);
            ImageView iv_logo = (ImageView) viewHolder.getView(R.id.iv_logo);
            tv_title.setText(bean.getTitle());
            iv_logo.setImageResource(bean.getLogo());
        }
    };
    /**
     * Points total from tag 10020. It is shown in my_integral_text and passed as the integral
     * extra to IntegralDetailsActivity.
     */
    private int totalPoint;
    /**
     * Latest car position from tag 10010. The poll in mRunnable refreshes it, and it is drawn as
     * the map marker.
     */
    private CarDynamicBean mCarDynamicBean;
    /**
     * Binds title, logo, description and the ll_title background of each MenuBean2 into
     * item_menu2.
     */
    private CommonAdapter<MenuBean2> mMenuAdapter2 = new CommonAdapter<MenuBean2>(BaseApplication.getContext(), mMenuBeens2, R.layout.item_menu2) {
        @Override
        public void setViewData(int position, CommonViewHolder viewHolder, MenuBean2 bean) {
            TextView tv_title2 = (TextView) viewHolder.getView(R.id.tv_title2);
            ImageView iv_logo2 = (ImageView) viewHolder.getView(R.id.iv_logo2);
            TextView tv_content2 = (TextView) viewHolder.getView(R.id.tv_content2);
            viewHolder.getView(R.id.ll_title).setBackgroundResource(bean.getBg());
            tv_title2.setText(bean.getTitle());
            iv_logo2.setImageResource(bean.getLogo());
            tv_content2.setText(bean.getDescribe());
        }
    };
    /**
     * Information list adapter; it receives SetGoodCallBack, so a like tap in a row reaches
     * setmInfomationGood.
     */
    private SocialInfomationAdapter mAdapter;
    /**
     * Formatted accOffTime of the last trip (tag 10057); when it is empty, the trip link uses
     * today's date instead.
     */
    private String time;
    private RelativeLayout my_integral_rl;//积分布局
    private TextView my_integral_text;//积分

    /**
     * Root view inflated in onCreateView; init and its helpers find every child through it, so
     * inflation must happen before init runs.
     */
    private View view;
    /**
     * Broadcast "com.renvadex.finish" closes the hosting activity. It is registered in onCreateView
     * and unregistered in onDestroy against the same activity.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            getActivity().finish();
        }

    };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // initData runs first because init reads the arrays it builds, through initMoreFunction
        // and initSocial.
        initData();
        language = LanguageUtil.getLocale(getActivity());
        // Only values 0 and 1 select a layout; init reads language again to choose the car image.
        if (language == 0) {

            view = View.inflate(getActivity(), R.layout.fragment_home, null);
        } else if (language == 1) {

            view = View.inflate(getActivity(), R.layout.fragment_home_en, null);
        }

        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // init must follow inflation since it resolves views from view; the isRegistered guard
        // above avoids registering the same subscriber twice.
        init();
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.renvadex.finish");
        getActivity().registerReceiver(receiver, intentFilter);
        // The reply arrives as tag 20047, and messageCallBack fills the XBanner from it.
        HttpApi.getInstance().getBanner(mHttpResultCallBack, "DB0AE2E76AA345C683C872C28A47499C");
        return view;
    }

    private void initData() {
        // mTitles must stay index-aligned with mDescribes and mLogos; onItemClick and the 20181211
        // handler read it by index up to 5.
        mTitles = new String[]{AppUtils.getRes(R.string.home_menu_t1), AppUtils.getRes(R.string.home_menu_t2), AppUtils.getRes(R.string.home_menu_t3),
                AppUtils.getRes(R.string.home_menu_t4), AppUtils.getRes(R.string.home_menu_t5), AppUtils.getRes(R.string.home_menu_t6)};
        mTitle2 = new String[]{AppUtils.getRes(R.string.home_menu2_t1), AppUtils.getRes(R.string.home_menu2_t2)};
        // mTitle and mDescribe add a third fixed-literal entry to the two resource entries of
        // mTitle2 and mDescribe2, for the three-entry social menu.
        mTitle = new String[]{AppUtils.getRes(R.string.home_menu2_t1), AppUtils.getRes(R.string.home_menu2_t2), "轻松自在"};
        mDescribe2 = new String[]{AppUtils.getRes(R.string.home_menu2_t3), AppUtils.getRes(R.string.home_menu2_t4)};
        mDescribe = new String[]{AppUtils.getRes(R.string.home_menu2_t3), AppUtils.getRes(R.string.home_menu2_t4), "自驾游"};


    }

    /**
     * Returns true after showing the bind prompt when carDId is empty; callers return early on
     * true, so false means a device id is saved.
     */
    private boolean addCar() {
        boolean result = false;
        if (VerifyUtils.isNull(SPAccounts.getString("carDId", ""))) {
            mDeviceBindDialog.show();
            result = true;
        }
        return result;
    }

    @Override
    public void callBack(int size) {
        // Called by ControlShareDialog with a record count, which is kept both in the field and in
        // preferences.
        mShareRecordCount = size;
        SPAccounts.put("control_share_count", mShareRecordCount);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume fetches points, custom info and car position again, and refreshes the
        // notification text and the information list.
        HttpApi.getInstance().queryIntegral(mHttpResultCallBack);
        if (!TextUtils.isEmpty(SPAccounts.getString("carDId", ""))) {
            // The last-trip request is sent only when a device id is saved; its tag 10057 reply
            // fills the trip figures.
            HttpApi.getInstance().getFinalDriving(mHttpResultCallBack);
        }
        // Its reply (tag 20181210) rebuilds the social grid through initSocial.
        HttpApi.getInstance().queryAppCustomInfo(mHttpResultCallBack);
        setNotification();

        getInfomationList();
        // MapView needs the host's resume, pause and destroy calls passed on to it.
        mMapView.onResume();

        HttpApi.getInstance().getCarDynamic(mHttpResultCallBack);
        // The first poll runs 5 seconds after resume; mRunnable then reschedules itself every 30
        // seconds.
        mCommonHandler.postDelayed(mRunnable, 5000);

    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // Removing the callback ends the self-rescheduling poll while the fragment is paused;
        // onResume starts it again.
        mCommonHandler.removeCallbacks(mRunnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销EventBus
        EventBus.getDefault().unregister(this);
        // The share dialog created in init is closed and dropped here.
        if (shareDialog != null) {
            shareDialog.close();
            shareDialog = null;
        }
        // Matches the registerReceiver call on the same activity in onCreateView.
        getActivity().unregisterReceiver(receiver);
        mMapView.onDestroy();

        // home exists only after the iv_carControl case in onClick has created it.
        if (home != null) {
            home.dismiss();
        }
        if (ivXmly != null) {

            ivXmly.clearAnimation();
        }

    }

    /**
     * 构建更多功能菜单
     *
     * @param type 1-不显示第四项，其他-全部显示
     */
    private void initMoreFunction(int type) {
        // Clearing first lets repeated calls run without duplicating entries: each call leaves
        // either five or six items.
        if (mMenuBeens != null) {
            mMenuBeens.clear();
        }
        // With type 1, index 3 is skipped, so the six titles give five entries and later ones
        // shift down; for example, mTitles[4] lands at position 3.
        if (type == 1) {
            for (int i = 0; i < mTitles.length; i++) {
                if (i != 3) {
                    MenuBean menuBean = new MenuBean();
                    menuBean.setTitle(mTitles[i]);
                    menuBean.setDescribe(mDescribes[i]);
                    menuBean.setLogo(mLogos[i]);
                    mMenuBeens.add(menuBean);
                }
            }
        } else {
            for (int i = 0; i < mTitles.length; i++) {

                MenuBean menuBean = new MenuBean();
                menuBean.setTitle(mTitles[i]);
                menuBean.setDescribe(mDescribes[i]);
                menuBean.setLogo(mLogos[i]);
                mMenuBeens.add(menuBean);
            }
        }

        // The adapter shares mMenuBeens, so notifying is enough to redraw the grid.
        mMenuAdapter.notifyDataSetChanged();
    }


    private void setXmlyPlay() {
        llXmly = (LinearLayout) view.findViewById(R.id.ll_xmly);
        llXmly.setOnClickListener(this);
        TextView tvXmly = (TextView) view.findViewById(R.id.tv_xmly);
        ivXmly = (CircleImageView) view.findViewById(R.id.iv_xmly);
        XmlyManager xmlyManger = XmlyManager.getInstance(BaseApplication.getContext());
        XmPlayerManager playerManager = xmlyManger.getPlayManager();
        // The strip is shown only when the player reports playing and has a current track; it then
        // loads the small cover, sets the title and starts the rotation.
        boolean playing = playerManager.isPlaying();
        if (playing) {
            Track track = xmlyManger.getCurrPlayTrack();
            if (track != null) {
                llXmly.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(track.getCoverUrlSmall()).into(ivXmly);
                tvXmly.setText(track.getTrackTitle());
                ToolUtil.startRotateAnim(getActivity(), ivXmly);
                return;
            }
        }
        // Every other case, including playing with a null track, stops the rotation and hides the
        // strip.
        ivXmly.clearAnimation();
        llXmly.setVisibility(View.GONE);

    }

    private void showLLgvs(boolean show) {
    }


    private void init() {
        my_integral_rl = (RelativeLayout) view.findViewById(R.id.my_integral_rl);
        my_integral_rl.setOnClickListener(this);
        my_integral_text = (TextView) view.findViewById(R.id.my_integral_text);
        home_turn_left = (ImageView) view.findViewById(R.id.home_turn_left);
        // Both turn arrows start hidden; their click listeners are still attached further down.
        home_turn_left.setVisibility(View.GONE);
        home_turn_right = (ImageView) view.findViewById(R.id.home_turn_right);
        home_turn_right.setVisibility(View.GONE);


        ll_gvs = (LinearLayout) view.findViewById(R.id.ll_gvs);
        img_person = (ImageView) view.findViewById(R.id.img_person);
        img_car_start = (ImageView) view.findViewById(R.id.img_car_start);
        // Same 0/1 language split as the layout choice, applied to the car-dynamic image.
        if (language == 0) {
            img_car_start.setBackgroundResource(R.mipmap.car_dynamic);
        } else if (language == 1) {
            img_car_start.setBackgroundResource(R.mipmap.car_dynamic_en);
        }
        tv_home_title = (TextView) view.findViewById(R.id.tv_home_title);
        tv_carNum = (TextView) view.findViewById(R.id.tv_carNum);
        mBannerView = (XBanner) view.findViewById(R.id.banner_view);
        mBannerView.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // position indexes the ad list of the current bannerBean, the same list that was
                // given to setData.
                if (bannerBean != null && bannerBean.getObj() != null) {
                    String title = bannerBean.getObj().getAdList().get(position).getName();
                    String api = bannerBean.getObj().getAdList().get(position).getUrl();
                    int type = bannerBean.getObj().getAdList().get(position).getType();
                    // Type 5 opens the URL in WebActivity titled with the ad name; type 1 hands it
                    // to an external viewer through ACTION_VIEW; type 4 needs a bound device
                    // before opening MyInsuranceActivity. Other types do nothing.
                    if (type == 5) {
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("TYPE", type);
                        intent.putExtra("url", api);
                        startActivity(intent);
                    } else if (type == 1) {
                        Uri uri = Uri.parse(api);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } else if (type == 4) {
                        if (addCar()) {
                            return;
                        }
                        startActivity(new Intent(getContext(), MyInsuranceActivity.class));
                    }
                }
            }
        });
        tv_notifyContent = (TextView) view.findViewById(R.id.tv_notifyContent);
        tv_notifyTime = (TextView) view.findViewById(R.id.tv_notifyTime);
        // Passing this fragment as the callback is how callBack receives record counts.
        shareDialog = new ControlShareDialog(getActivity(), this);

        gv_menu = (NoScrollGridView) view.findViewById(R.id.gv_menu);
        gv_menu2 = (NoScrollGridView) view.findViewById(R.id.gv_menu2);
        // The adapter is attached here, but the grid content comes from initMoreFunction at the
        // end of init and again from tag 10021.
        gv_menu.setAdapter(mMenuAdapter);
        no_listview = (NoScrollListView) view.findViewById(R.id.no_listview);


        // SetGoodCallBack routes like taps from the adapter back to setmInfomationGood.
        mAdapter = new SocialInfomationAdapter(getActivity(),
                new SetGoodCallBack(), R.layout.item_information_main, 1);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_score = (TextView) view.findViewById(R.id.tv_score);
        tv_mileage = (TextView) view.findViewById(R.id.tv_mileage);
        tv_travelTime = (TextView) view.findViewById(R.id.tv_travelTime);
        tv_oil = (TextView) view.findViewById(R.id.tv_oil);
        tv_averageOil = (TextView) view.findViewById(R.id.tv_averageOil);

        // Built from the string resources dialog_have_not_addcar, dialog_N and dialog_Y;
        // mOnClickCallBack handles its buttons.
        mDeviceBindDialog = new CommonDialog(getActivity(), AppUtils.getRes(R.string.dialog_have_not_addcar), AppUtils.getRes(R.string.dialog_N), AppUtils.getRes(R.string.dialog_Y), mOnClickCallBack);
        mPositionShareDialog = new PositionShareDialog(getActivity());

        img_car_start.setOnClickListener(this);
        img_person.setVisibility(View.GONE);
        gv_menu.setOnItemClickListener(this);
        view.findViewById(R.id.iv_carControl).setVisibility(View.GONE);
        view.findViewById(R.id.ll_hint).setOnClickListener(this);
        view.findViewById(R.id.ll_service0).setOnClickListener(this);
        view.findViewById(R.id.ll_service1).setOnClickListener(this);
        view.findViewById(R.id.ll_service2).setOnClickListener(this);
        view.findViewById(R.id.ll_service3).setOnClickListener(this);
        view.findViewById(R.id.ll_service4).setOnClickListener(this);
        view.findViewById(R.id.ll_trip).setOnClickListener(this);
        view.findViewById(R.id.tv_gengduo).setOnClickListener(this);
        view.findViewById(R.id.rl_title).setOnClickListener(this);
        view.findViewById(R.id.rl_zixun).setOnClickListener(this);
        view.findViewById(R.id.home_menu0).setOnClickListener(this);
        view.findViewById(R.id.home_menu1).setOnClickListener(this);
        view.findViewById(R.id.home_menu2).setOnClickListener(this);
        view.findViewById(R.id.home_menu3).setOnClickListener(this);
        view.findViewById(R.id.home_menu4).setOnClickListener(this);
        home_turn_left.setOnClickListener(this);
        home_turn_right.setOnClickListener(this);
        // The map, list listeners and social grid are set up before the personal-info request is
        // sent.
        initBaiduMap();
        informationclick();
        initSocial();
        // Shows the full six-entry grid until the tag 10021 reply decides whether it drops to
        // five.
        initMoreFunction(0);

        // Its reply, tag 10021, is also saved to preferences through SPAccounts.putPersonalInfo.
        HttpApi.getInstance().getPersonalInfo(mHttpResultCallBack);

        changeFunctionView();
    }

    /**
     * 多款车型相应功能判断
     */
    private void changeFunctionView() {

        obd = SPAccounts.getString("obdType", "");
        // Matches obdType values that contain Y-OBD or AIR anywhere in the string; an empty or
        // missing value counts as neither.
        if (!TextUtils.isEmpty(obd) && (obd.contains("Y-OBD") || obd.contains("AIR"))) {//Y-OBD或AIR车型
            showLLgvs(true);
        } else {
            showLLgvs(false);
        }
    }

    private void initBaiduMap() {
        mMapView = (MapView) view.findViewById(R.id.home_mapview);
        mBaiduMap = mMapView.getMap();
        // The map starts at zoom level 16.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
        // With all gestures turned off below, a tap is the only map input, and mOnMapClickListener
        // turns it into a car-dynamics shortcut.
        mBaiduMap.setOnMapClickListener(mOnMapClickListener);
        View view;
        settings = mBaiduMap.getUiSettings();
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);//设置比例尺不可见
        settings.setAllGesturesEnabled(false);//设置地图上所有手势不可用
        settings.setOverlookingGesturesEnabled(false);//2D地图禁用
        settings.setZoomGesturesEnabled(false);//设置是否允许缩放手势，默认允许（true）

        // 去除baiduLogo
        view = mMapView.getChildAt(1);
        // Child index 1 of the MapView is hidden only when it is an ImageView or ZoomControls; any
        // other child type stays visible.
        if (view != null && (view instanceof ImageView || view instanceof ZoomControls)) {
            view.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 初始化社交
     */
    private void initSocial() {
        // Runs once from init, while appCustomOrg is still null, and again on every tag 20181210
        // reply.
        if (mMenuBeens2 != null) {
            mMenuBeens2.clear();
        }
        // Only an org whose name equals the fixed literal gets the three-entry menu and stores
        // that name under self_type. Any other org gets two entries and an empty self_type. With
        // no org, self_type is left untouched.
        if (appCustomOrg != null) {
            if (!TextUtils.isEmpty(appCustomOrg.getName()) && appCustomOrg.getName().equals("测试部门")) {
                SPAccounts.put("self_type", "测试部门");
                for (int i = 0; i < mTitle.length; i++) {
                    MenuBean2 menuBean2 = new MenuBean2();
                    menuBean2.setTitle(mTitle[i]);
                    menuBean2.setBg(bg2[i]);
                    menuBean2.setDescribe(mDescribe[i]);
                    menuBean2.setLogo(mLogo[i]);
                    mMenuBeens2.add(menuBean2);
                }
            } else {
                SPAccounts.put("self_type", "");
                for (int i = 0; i < mTitle2.length; i++) {
                    MenuBean2 menuBean2 = new MenuBean2();
                    menuBean2.setTitle(mTitle2[i]);
                    menuBean2.setBg(bg2[i]);
                    menuBean2.setDescribe(mDescribe2[i]);
                    menuBean2.setLogo(mLogo2[i]);
                    mMenuBeens2.add(menuBean2);
                }
            }
        } else {
            for (int i = 0; i < mTitle2.length; i++) {
                MenuBean2 menuBean2 = new MenuBean2();
                menuBean2.setTitle(mTitle2[i]);
                menuBean2.setBg(bg2[i]);
                menuBean2.setDescribe(mDescribe2[i]);
                menuBean2.setLogo(mLogo2[i]);
                mMenuBeens2.add(menuBean2);
            }
        }
        // The column count follows the entry count, so all items sit in one row: 2 columns
        // normally, 3 for the matching org.
        gv_menu2.setNumColumns(mMenuBeens2.size());
        gv_menu2.setAdapter(mMenuAdapter2);
        mMenuAdapter2.notifyDataSetChanged();
        // Dispatch compares the tapped item's title with fixed literals, so an entry whose title
        // matches none of them does nothing.
        gv_menu2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MenuBean2 menuBean2 = (MenuBean2) parent.getAdapter().getItem(position);
                if ("高保真".equals(menuBean2.getTitle())) {
                    // Each branch goes ahead only when getJurisdiction returns false for its
                    // numeric code.
                    if (!FunctionJurisdictionUtils.getJurisdiction(16, getActivity())) {

                        startActivity(new Intent(getActivity(), XmlyMainActivity.class));
                    }
                } else if ("共享快乐".equals(menuBean2.getTitle())) {
                    startActivity(new Intent(getActivity(), SocialFragment.class));
                } else if ("轻松自在".equals(menuBean2.getTitle())) {
                    // The third entry needs a saved device id; without one it opens the bind
                    // prompt instead.
                    if (VerifyUtils.isNull(SPAccounts.getString("carDId", ""))) {
                        mDeviceBindDialog.show();
                    } else {
                        if (!FunctionJurisdictionUtils.getJurisdiction(17, getActivity())) {

                            // The loading dialog is shown before the clue-status request; the tag
                            // 20009 reply then picks ScanActivity or SelfParadeActivity.
                            mCommonLoadDialog.show();
                            HttpApi.getInstance().InquiryClueStatus(mHttpResultCallBack);
                        }
                    }
                } else if ("万能的".equals(menuBean2.getTitle())) {
                    if (!FunctionJurisdictionUtils.getJurisdiction(18, getActivity())) {
                        startActivity(new Intent(getActivity(), SocialCFriendActivity.class));
                    }
                }
            }
        });
    }

    private void informationclick() {
        // A two-pixel divider drawn with a default ColorDrawable.
        no_listview.setDividerHeight(2);
        no_listview.setDivider(new ColorDrawable());
        no_listview.setOnScrollListener(this);
        no_listview.setAdapter(mAdapter);
        no_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // position indexes mInfoMationInfos directly, the same list that the 30027 handler
                // gives to mAdapter.
                InfoMationInfo InfoMationInfo = mInfoMationInfos.get(position);
                Bundle mbundle = new Bundle();
                mbundle.putSerializable("InfoMationInfo", InfoMationInfo);
                Intent intent = new Intent(getActivity(), WebInformationActivity.class);
                intent.putExtra("title", "资讯详情");
                intent.putExtra("like", InfoMationInfo.getLikeState());
                intent.putExtras(mbundle);
                // The entry's content path is appended to the fixed host to form the page URL.
                intent.putExtra("url",
                        "https://service.example/android/" + InfoMationInfo.getInfContentUrl());
                startActivity(intent);

                // After the page opens, doGoodInfomation is sent with "2"; a 30028 reply that
                // passes checkResult stores dianzhang and reloads the list through
                // messageCallBack.
                HttpApi.getInstance().doGoodInfomation(InfoMationInfo.getId(), "2", new OkHttpWrapper.HttpResultCallBack() {
                    @Override
                    public void httpResultCallBack(int tag, String result, int progress) {
                        if (checkResult(tag, result)) {
                            switch (tag) {
                                case 30028:
                                    Gson gson = new Gson();
                                    dianzhang = gson.fromJson(result, PublishBean.class);
                                    mCommonHandler.sendEmptyMessage(tag);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
            }
        });


    }


    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Polls the car position, which comes back as tag 10010.
            HttpApi.getInstance().getCarDynamic(mHttpResultCallBack);
            // Each run queues the next one 30 seconds later, so the poll repeats until onPause
            // removes it.
            mCommonHandler.postDelayed(mRunnable, 30 * 1000);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_carControl:
                // Creates the dialog kept in home, shows it and finishes the activity; onDestroy
                // dismisses it.
                home = new CommonDialog(getActivity());

                home.show();

                getActivity().finish();

                break;
            case R.id.ll_hint:
                // Cases that begin with addCar leave onClick at once when no device id is saved.
                if (addCar()) {
                    return;
                }
                if (!FunctionJurisdictionUtils.getJurisdiction(27, getActivity())) {

                    startActivity(new Intent(getActivity(), MsgCenterActivity.class));
                }
                break;
            case R.id.img_person:
                startActivity(new Intent(getActivity(), MyFragment.class));
                break;
            case R.id.ll_xmly:
                if (!FunctionJurisdictionUtils.getJurisdiction(16, getActivity())) {
                    startActivity(new Intent(getActivity(), XmlyMainActivity.class));
                }
                break;
            case R.id.my_integral_rl://积分布局
                if (!FunctionJurisdictionUtils.getJurisdiction(14, getActivity())) {

                    startActivity(new Intent(getActivity(), IntegralDetailsActivity.class).putExtra("integral", totalPoint));
                }
                break;
            case R.id.ll_trip:
                if (addCar()) {
                    return;
                }
                // The trip page uses the same permission code, 14, as the points entry and
                // clickMenu3.
                if (!FunctionJurisdictionUtils.getJurisdiction(14, getActivity())) {

                    String api;
                    // With no last-trip time, the date is today in yyyy-MM-dd form; otherwise
                    // TimeUtils.dateFormat(time) gives the date of the last trip.
                    if (VerifyUtils.isNull(time)) {
                        api = "https://service.example/carh5/carInf/toDrGuideIndex?one=iOS" +
                                "&deviceId=" + SPAccounts.getString("carDId", "")
                                + "&app_member_sid=" + SPAccounts.getString("appSid", "")
                                + "&dateTime=" +
                                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()) +
                                "&qczk=1";
                    } else {
                        api = "https://service.example/carh5/carInf/toDrGuideIndex?one=iOS" +
                                "&deviceId=" + SPAccounts.getString("carDId", "")
                                + "&app_member_sid=" + SPAccounts.getString("appSid", "")
                                + "&dateTime=" + TimeUtils.dateFormat(time)
                                + "&qczk=1";
                    }
                    // lang is the integer from LanguageUtil; for example, locale value 1 appends
                    // &lang=1.
                    api = api + "&lang=" + LanguageUtil.getLocale(getContext());

                    startActivity(new Intent(getActivity(), WebActivity.class)
                            .putExtra("url", api

                            ));
                }
                break;
            case R.id.img_car_start:
                if (addCar()) {
                    return;
                }
                if (!FunctionJurisdictionUtils.getJurisdiction(9, getActivity())) {

                    // Same action as home_menu1 and a map tap: CarDynamicActivity behind code 9.
                    startActivity(new Intent(getActivity(), CarDynamicActivity.class));
                }
                break;
            case R.id.home_menu0:
                if (addCar()) {
                    return;
                }
                clickMenu0();
                break;
            case R.id.home_menu1:
                if (addCar()) {
                    return;
                }
                if (!FunctionJurisdictionUtils.getJurisdiction(9, getActivity())) {

                    startActivity(new Intent(getActivity(), CarDynamicActivity.class));
                }
                break;
            case R.id.home_menu2:
                if (addCar()) {
                    return;
                }
                clickMenu2();
                break;
            case R.id.home_menu3:
                if (addCar()) {
                    return;
                }
                clickMenu3();
                break;
            // home_menu4 uses clickMenu5, the same path as the sixth function-grid entry.
            case R.id.home_menu4:
                if (addCar()) {
                    return;
                }
                clickMenu5();
                break;
            case R.id.ll_service0:
                // Each service shortcut opens NearStoreActivity with a title and a search term;
                // ll_service3 searches a fixed literal rather than its title resource.
                if (!FunctionJurisdictionUtils.getJurisdiction(19, getActivity())) {

                    startActivity(new Intent(getActivity(),
                            NearStoreActivity.class)
                            .putExtra("title",
                                    AppUtils.getRes(R.string.home_fragment_gas_station))
                            .putExtra("search",
                                    AppUtils.getRes(R.string.home_fragment_gas_station)));
                }
                break;
            case R.id.ll_service1:
                if (!FunctionJurisdictionUtils.getJurisdiction(20, getActivity())) {

                    startActivity(new Intent(getActivity(),
                            NearStoreActivity.class)
                            .putExtra("title",
                                    AppUtils.getRes(R.string.home_fragment_parking_lot))
                            .putExtra("search",
                                    AppUtils.getRes(R.string.home_fragment_parking_lot)));
                }
                break;
            case R.id.ll_service2:
                if (!FunctionJurisdictionUtils.getJurisdiction(21, getActivity())) {

                    startActivity(new Intent(getActivity(),
                            NearStoreActivity.class)
                            .putExtra("title",
                                    AppUtils.getRes(R.string.home_fragment_car_beauty))
                            .putExtra("search",
                                    AppUtils.getRes(R.string.home_fragment_car_beauty)));
                }
                break;
            case R.id.ll_service3:
                if (!FunctionJurisdictionUtils.getJurisdiction(22, getActivity())) {

                    startActivity(new Intent(getActivity(),
                            NearStoreActivity.class)
                            .putExtra("title",
                                    AppUtils.getRes(R.string.home_fragment_rescue))
                            .putExtra("search", "附近汽修"));
                }
                break;
            case R.id.ll_service4:
                if (!FunctionJurisdictionUtils.getJurisdiction(23, getActivity())) {

                    // The navigation shortcut opens NavigationActivity directly, with no
                    // bound-device check.
                    startActivity(new Intent(getActivity(),
                            NavigationActivity.class));
                }
                break;
            case R.id.tv_gengduo:
                if (!FunctionJurisdictionUtils.getJurisdiction(24, getActivity())) {

                    startActivity(new Intent(getActivity(), SocialInformationActivity.class));
                }
                break;
            case R.id.home_turn_left:
                // The left arrow finishes the hosting activity.
                getActivity().finish();
                break;
            case R.id.home_turn_right:
                startActivity(new Intent(getActivity(), MyFragment.class));
                break;

        }
    }

    private void clickMenu0() {
        // Builds the driving-data page URL from the saved device id, car id and session id, then
        // appends lang.
        if (!FunctionJurisdictionUtils.getJurisdiction(12, getActivity())) {
            String url = "https://service.example/carh5/carInf/toDrIndex?deviceId=" + SPAccounts.getString("carDId", "") +
                    "&carId=" + SPAccounts.getString("carId", "") +
                    "&app_member_sid=" + SPAccounts.getString("appSid", "") +
                    "&qczk=1";
            url = url + "&lang=" + LanguageUtil.getLocale(getActivity());

            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    private void clickMenu1() {
        // Only shows the position-share dialog; it is reached from the function grid, not from a
        // home_menu view.
        if (!FunctionJurisdictionUtils.getJurisdiction(3, getActivity())) {

            mPositionShareDialog.show();
        }
    }

    private void clickMenu2() {
        // Opens the vehicle-check screen behind code 13.
        if (!FunctionJurisdictionUtils.getJurisdiction(13, getActivity())) {
            startActivity(new Intent(getActivity(), CarCheckActivity.class));
        }
    }

    private void clickMenu3() {
        // Opens the same page as ll_trip, but always dated today.
        if (!FunctionJurisdictionUtils.getJurisdiction(14, getActivity())) {

            String url = "https://service.example/carh5/carInf/toDrGuideIndex?one=iOS" +
                    "&deviceId=" + SPAccounts.getString("carDId", "")
                    + "&app_member_sid=" + SPAccounts.getString("appSid", "")
                    + "&dateTime=" +
                    new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()) +
                    "&qczk=1";
            url = url + "&lang=" + LanguageUtil.getLocale(getContext());

            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    private void clickMenu5() {
        // Only requests the violations URL; the page opens later, when tag 20181211 reaches
        // messageCallBack.
        if (!FunctionJurisdictionUtils.getJurisdiction(16, getActivity())) {

            HttpApi.getInstance().getViolationsInquiryUrl(mHttpResultCallBack);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Every grid entry needs a bound device first.
        if (addCar()) {
            return;
        }
        // Matching by title rather than position keeps each action correct when
        // initMoreFunction(1) drops index 3. For example, position 3 then holds mTitles[4] and
        // opens MaintainManualActivity.
        MenuBean menuBean = (MenuBean) parent.getAdapter().getItem(position);

        if (mTitles[0].equals(menuBean.getTitle())) {
            clickMenu0();
        } else if (mTitles[1].equals(menuBean.getTitle())) {
            clickMenu1();
        } else if (mTitles[2].equals(menuBean.getTitle())) {
            clickMenu2();
        } else if (mTitles[3].equals(menuBean.getTitle())) {
            clickMenu3();
        } else if (mTitles[4].equals(menuBean.getTitle())) {
            if (!FunctionJurisdictionUtils.getJurisdiction(15, getActivity())) {

                startActivity(new Intent(getActivity(), MaintainManualActivity.class));
            }
        } else if (mTitles[5].equals(menuBean.getTitle())) {
            clickMenu5();
        }
    }


    public OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {

        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            // 车辆动态和最近行程不经过结果校验
            if (tag != 10010 && tag != 10057 && !checkResult(tag, result)) {
                return;
            }

            // Each case stores its parsed bean in a field or message and posts the tag to
            // mCommonHandler; messageCallBack does the view work for the same tag.
            switch (tag) {
                case 10021:
                    personalInfoBean = GsonUtils.jsonToBean(result, PersonalInfoBean.class);
                    // The personal info is also saved to preferences before the grid is rebuilt.
                    SPAccounts.putPersonalInfo(personalInfoBean);
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
                case 10010:
                    mCarDynamicBean = GsonUtils.jsonToBean(result, CarDynamicBean.class);
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
                case 10057:
                    FinalDrivingBean finalDrivingBean = GsonUtils.jsonToBean(result, FinalDrivingBean.class);
                    // The trip bean travels in msg.obj rather than in a field.
                    mCommonHandler.obtainMessage(tag, finalDrivingBean).sendToTarget();
                    break;
                case 20047:
                    // Uses a plain Gson parse, unlike the GsonUtils helpers used for the other
                    // tags.
                    bannerBean = new Gson().fromJson(result, BannerBean.class);
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
                case 20181211:
                    Gson geturl = new Gson();
                    getUrlBean = geturl.fromJson(result, PublishBean.class);
                    mCommonHandler.sendEmptyMessage(tag);
                    break;

                case 20181210:
                    //自定义请求返回处理
                    QueryAppCustomInfoBean mQueryAppCustomInfoBean = GsonUtils.jsonToBeanDirect(result, QueryAppCustomInfoBean.class);
                    // A null parse changes nothing; a missing obj clears both fields; a missing
                    // appCustom keeps the previous org. The tag is posted every time, so
                    // initSocial always runs again.
                    if (mQueryAppCustomInfoBean != null) {
                        QueryAppCustomInfoBean.ObjBean obj = mQueryAppCustomInfoBean.getObj();
                        if (obj != null) {
                            appCustom = obj.getAppCustom();
                            if (appCustom != null) {
                                appCustomOrg = appCustom.getOrg();
                            }
                        } else {
                            appCustom = null;
                            appCustomOrg = null;
                        }
                    }
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
                case 20009:
                    Gson gsonStatus = new Gson();
                    InquiryClueStatusBean status = gsonStatus.fromJson(result, InquiryClueStatusBean.class);
                    // obj1 keeps its previous value when parsing gives null.
                    if (status != null) {

                        obj1 = status.getObj();
                    }
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
                case 10020:
                    IntegralBean integralBean = GsonUtils.jsonToBean(result, IntegralBean.class);
                    // The total is read straight from the parsed bean before the view update is
                    // posted.
                    totalPoint = integralBean.getTotalPoint();
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Clue status from tag 20009, read in messageCallBack to choose the next screen.
     */
    private InquiryClueStatusBean.ObjBean obj1;

    @Override
    public void messageCallBack(Message msg) {
        // super runs first; then the tag picks the view update that matches the parse done in
        // mHttpResultCallBack.
        super.messageCallBack(msg);
        switch (msg.what) {
            case 20047:
                // The banner is filled only when the ad list is non-empty; otherwise its earlier
                // content stays.
                if (bannerBean != null && bannerBean.getObj() != null && bannerBean.getObj().getAdList() != null && bannerBean.getObj().getAdList().size() > 0) {
                    BannerBean.ObjBean obj = bannerBean.getObj();
                    mBannerView.setData(obj.getAdList(), null);
                    mBannerView.loadImage(new XBanner.XBannerAdapter() {
                        @Override
                        public void loadBanner(XBanner banner, Object model, View view, int position) {
                            ImageView imageView = (ImageView) view;
                            // Glide delivers a Bitmap to this target, which wraps it in a
                            // RoundedBitmapDrawable before setting it on the slot's ImageView.
                            SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {

                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    imageView.setImageDrawable(circularBitmapDrawable);
                                }
                            };

                            try {
                                // The image URL is the fixed host plus the ad's path; exceptions
                                // thrown while starting the load are caught and ignored.
                                Glide.with(getActivity()).load("https://service.example/android" + obj.getAdList().get(position).getPath())
                                        .asBitmap().into(simpleTarget);
                            } catch (Exception e) {
                            }
                        }
                    });
                }
                break;
            case 10010:
                if (mCarDynamicBean != null) {
                    // The map is cleared on every update, so there is at most one car marker; a
                    // lat or lon of zero or less, for example lat 0, leaves the map empty.
                    mBaiduMap.clear();
                    if (mCarDynamicBean.getLat() > 0 && mCarDynamicBean.getLon() > 0) {
                        LatLng point = new LatLng(mCarDynamicBean.getLat(), mCarDynamicBean.getLon());
                        // The icon view comes from CarIconUtils, based on the acc and online
                        // state.
                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(CarIconUtils.getCarIcon(getActivity(), mCarDynamicBean.getAcc(), mCarDynamicBean.getOnline()));
                        MarkerOptions option = new MarkerOptions()
                                .position(point)
                                .icon(bitmap)
                                .rotate(-mCarDynamicBean.getAzimuth());
                        // The rotation is the negated azimuth, so an azimuth of 90 rotates the
                        // marker by -90; the marker grows in when added.
                        option.animateType(MarkerOptions.MarkerAnimateType.grow);
                        mBaiduMap.addOverlay(option);
                        // Recentres the map on the car after each marker update.
                        location(point);
                    }
                }
                break;
            case 10020:
                // Shows the total followed by the str_points suffix.
                my_integral_text.setText(totalPoint + AppUtils.getRes(R.string.str_points));
                break;
            case 10021:
                int sTravel = personalInfoBean.getsTravel();
                // sTravel 0 shows all six entries; any other value hides the fourth.
                if (sTravel == 0) {
                    initMoreFunction(0);
                } else {
                    initMoreFunction(1);
                }
                break;
            case 10057:
                FinalDrivingBean finalDrivingBean = (FinalDrivingBean) msg.obj;
                try {
                    // time is also read by the ll_trip link; an empty result shows "--" here.
                    time = TimeUtils.timeFormat(finalDrivingBean.getAccOffTime());
                    if (TextUtils.isEmpty(time)) {
                        tv_time.setText("--");
                    } else {
                        tv_time.setText(time);
                    }
                    // Score, mileage, oil and average oil are shown as raw numbers with fixed unit
                    // suffixes; any exception while filling is printed and the rest is skipped.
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
                    // Status 0 opens ScanActivity; 1 or 2 passes obj1 to SelfParadeActivity; any
                    // other status does nothing.
                    if (status == 0) {
                        startActivity(new Intent(getActivity(), ScanActivity.class));
                    } else if (status == 1 || status == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean",
                                obj1);
                        Intent intent = new Intent(getActivity(),
                                SelfParadeActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;

            case 30027:
                // Gives the same list instance to the adapter and refreshes it.
                mAdapter.setData(mInfoMationInfos);
                mAdapter.notifyDataSetChanged();
                break;
            case 30028:
                // A like reply from either the row tap or the adapter triggers a full list reload.
                getInfomationList();
                break;
            case 20181211:
                // A non-empty URL from getUrlBean is opened; otherwise
                // WebActivity.URL_ILLEGAL_QUERY is used. Both pages are titled mTitles[5].
                if (getUrlBean != null && !TextUtils.isEmpty(getUrlBean.getObj())) {
                    Intent viIntent = new Intent(getActivity(), WebActivity.class);
                    viIntent.putExtra("title", mTitles[5]);
                    viIntent.putExtra("url", getUrlBean.getObj());
                    startActivity(viIntent);
                } else {
                    Intent viIntent = new Intent(getActivity(), WebActivity.class);
                    viIntent.putExtra("title", mTitles[5]);

                    viIntent.putExtra("url", WebActivity.URL_ILLEGAL_QUERY);
                    startActivity(viIntent);
                }
                break;
            case 20181210:
                // Rebuilds the social grid from the appCustomOrg just stored.
                initSocial();
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    public void setNotification() {
        // Reads the latest notification text and time saved in preferences.
        String notifyContent = SPAccounts.getString("newNotifyContent", "");
        // With no text, a placeholder literal is shown and the time view is hidden; otherwise both
        // are shown.
        if (VerifyUtils.isNull(notifyContent)) {
            notifyContent = "暂无最新消息";
            tv_notifyTime.setVisibility(View.GONE);
        } else {
            tv_notifyTime.setVisibility(View.VISIBLE);
        }
        tv_notifyContent.setText(notifyContent);
        tv_notifyTime.setText(SPAccounts.getString("newNotifyTime", ""));
    }


    protected void setmInfomationGood(int position, InfoMationInfo info) {
        // Sends doGoodInfomation with "1"; a 30028 reply that passes checkResult posts the tag, so
        // the list reloads.
        HttpApi.getInstance().doGoodInfomation(info.getId(), "1", new OkHttpWrapper.HttpResultCallBack() {
            @Override
            public void httpResultCallBack(int tag, String result, int progress) {
                if (checkResult(tag, result)) {
                    switch (tag) {
                        case 30028:
                            mCommonHandler.sendEmptyMessage(tag);
                            break;
                    }
                }
            }
        });
    }

    private void getInfomationList() {
        // Requests the list with the argument "1"; tag 30027 carries the reply.
        HttpApi.getInstance().getInfomationListAll("1", new OkHttpWrapper.HttpResultCallBack() {
            @Override
            public void httpResultCallBack(int tag, String result, int progress) {
                if (checkResult(tag, result)) {
                    switch (tag) {
                        case 30027:

                            try {
                                JSONObject obj = new JSONObject(result);
                                // Rows are read from the rows array inside obj.
                                JSONObject obj2 = obj.optJSONObject("obj");
                                List<InfoMationInfo> infoMationInfos = GsonUtils.jsonToList("rows", obj2.toString(), InfoMationInfo.class);
                                if (mInfoMationInfos != null) {
                                    mInfoMationInfos.clear();
                                }
                                // Only the first six rows are kept; for example, 10 rows keep 6,
                                // and 4 rows keep all 4.
                                if (infoMationInfos.size() > 6) {
                                    for (int i = 0; i < 6; i++) {
                                        InfoMationInfo list = infoMationInfos.get(i);
                                        mInfoMationInfos.add(list);
                                    }
                                } else {
                                    for (int i = 0; i < infoMationInfos.size(); i++) {
                                        InfoMationInfo list = infoMationInfos.get(i);
                                        mInfoMationInfos.add(list);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Tag 30027 is posted even after a parse exception, so the adapter
                            // then shows whatever the list holds, which may be empty after the
                            // clear.
                            mCommonHandler.sendEmptyMessage(tag);
                            break;
                    }
                }
            }
        });
    }

    private void location(LatLng point) {
        // Animates the map centre to point; a null point is ignored.
        if (point != null) {
            MapStatus mMapStatus = new MapStatus.Builder().target(point).build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            mBaiduMap.animateMapStatus(mMapStatusUpdate);
        }
    }


    private CommonDialog.OnClickCallBack mOnClickCallBack = new CommonDialog.OnClickCallBack() {
        @Override
        public void onClickCallBack(CommonDialog commonDialog, View view, String content, int position) {
            //点击confirm
            if (view.getId() == R.id.bt_hintRight) {
                // Only the bt_hintRight button acts, opening AddCarActivity; other buttons do
                // nothing here.
                startActivity(new Intent(getActivity(), AddCarActivity.class));
            }
        }
    };

    private BaiduMap.OnMapClickListener mOnMapClickListener = new BaiduMap.OnMapClickListener() {

        public void onMapClick(LatLng point) {
            // A map tap opens car dynamics when a device is bound and code 9 permits it.
            if (!addCar()) {
                if (!FunctionJurisdictionUtils.getJurisdiction(9, getActivity())) {
                    startActivity(new Intent(getActivity(), CarDynamicActivity.class));
                }
            }

        }

        public boolean onMapPoiClick(MapPoi poi) {
            // Returns false only when CarDynamicActivity was started; it returns true when the
            // bind prompt appeared or permission was refused.
            if (!addCar()) {
                if (!FunctionJurisdictionUtils.getJurisdiction(9, getActivity())) {
                    startActivity(new Intent(getActivity(), CarDynamicActivity.class));
                    return false;
                }
            }
            return true;
        }
    };


    /**
     * Passes the adapter's like callback on to setmInfomationGood.
     */
    public class SetGoodCallBack implements SocialInfomationAdapter.IInfomationCallBack {

        @Override
        public void setGood(int position, InfoMationInfo info) {
            setmInfomationGood(position, info);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventShowHideContrailBean eventShowHideContrailBean) {
        // Event value 1 trims the grid to five entries, and any other value restores six;
        // ThreadMode.MAIN lets the handler update the adapter directly.
        int type = eventShowHideContrailBean.i;
        if (type == 1) {
            initMoreFunction(1);
        } else {
            initMoreFunction(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventShowGvs eventShowGvs) {
        // Maps event value 0 to showLLgvs(true) and any other value to false.
        int type = eventShowGvs.i;
        showLLgvs(type == 0);
    }


}

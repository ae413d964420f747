/*
 * Builds and wires the car control home screen. initView looks up the views, creates the
 * confirmation dialogs, car list popup and share dialogs, registers this activity as the listener
 * for buttons, grid items and the message list, and starts the first network requests. The message
 * list holds two fixed rows, kept as mCarCommandMessage and mHostMessage. It can't be dragged by
 * hand and jumps back to the top whenever its last row comes into view. A banner tap opens the ad
 * in WebActivity or in the system viewer, depending on the ad's type. A menu grid tap is matched
 * by title against mTitles, passes two checks, then opens a web page, a dialog or another
 * activity.
 */
package com.renvadex.activity.home;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.crjzk.main.R;
import com.stx.xhb.xbanner.XBanner;
import com.renvadex.activity.car.CarCheckActivity;
import com.renvadex.activity.car.MaintainManualActivity;
import com.renvadex.activity.main.WebActivity;
import com.renvadex.adapter.CarControlMessageAdapter;
import com.renvadex.adapter.CommonAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.CarMessageBean;
import com.renvadex.bean.MenuBean;
import com.renvadex.bean.QueryAppCustomInfoBean;
import com.renvadex.layout.AirCleanerLayout;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.FunctionJurisdictionUtils;
import com.renvadex.utils.LanguageUtil;
import com.renvadex.widget.ButtonImageView;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.ControlShareDialog;
import com.renvadex.widget.NoScrollGridView;
import com.renvadex.widget.PopupWindowCarList;
import com.renvadex.widget.PositionShareDialog;
import com.renvadex.widget.ViewPagerSlide;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implementing all five listener interfaces makes this one object the receiver for view clicks,
 * grid item clicks, custom button clicks, message row clicks and share dialog results. Each
 * handler must tell its sources apart itself.
 */
public class CarControlActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, ButtonImageView.onButtonClickListener, CarControlMessageAdapter.OnClickListViewListener, ControlShareDialog.DialogCallback {

    private boolean get = false;
    private TextView ly_db;
    private ImageView img_person, img_airlevel, imageView5;
    private RelativeLayout rl_kqjhq;
    private CommonDialog mDeviceBindDialog, mYyygsDialog, mZdgsDialog, mZdksDialog;
    private ControlShareDialog shareDialog;
    private LinearLayout ll_yobd_control, ll_cobd_function;
    private MediaPlayer mClose;
    private ImageView imageView;
    private ImageView iv_gif_map2;
    private String[] mTitles;
    private String type;
    private XBanner car_control_banner_view;
    private ImageView iv_car, iv_arrow, iv_use_help;
    private ViewPagerSlide vp_gif;
    private QueryAppCustomInfoBean.ObjBean.AdPositionBean controlAd;
    private ImageView img_share, img_home_ly, img_home_xh;//分享,蓝牙关开
    private CarMessageBean mCarCommandMessage, mHostMessage;//任务信息和主机状态
    private RelativeLayout mMainLayout, mRlBottom;
    private RelativeLayout mLLTop;
    private PositionShareDialog mPositionShareDialog;
    private CarControlMessageAdapter mMessageAdapter;
    private PopupWindowCarList mPopupWindowCarList;
    private ListView mLvMessage;
    private AirCleanerLayout airCleanerLayout;
    private ClipboardManager clipboard;
    private ButtonImageView iv_carControl0;
    private GifImageView iv_carControl001;
    private ButtonImageView iv_carControl1;
    private ButtonImageView iv_carControl2;
    private ButtonImageView iv_carControl3, iv_carControl4, iv_carControl5, iv_carControl66;
    private TextView iv_carControl6, iv_carControl7;
    private TextView tv_carNum, tv_riss, tv_car_zhangtai, tv_car_shudu;
    private CommonDialog mOffLineDialog, mOffLineBleDialog, mBleDialog, mKongtiaoDialog, mPsdDialog, mPsdDialog2, mBleNoOff, mCZBDSJDialog;//弹出框

    //参数---
    private int mCurrentItem;//展示数据
    /**
     * Only the message list's scroll listener writes these two flags. Both change only at the
     * first row or the last row. At any row in between, the previous values stay as they were.
     */
    private boolean mBLvIsTop, mBLvIsBottom;

    private LinearLayout llt_lx_wf;

    /**
     * initView hands these three callbacks to the popup, the dialogs and the requests. Java passes
     * the reference each field holds at that moment, so each must hold its final object before
     * initView runs. Assigning one later does not reach the objects already built.
     */
    private PopupWindowCarList.CarCallBack mCarCallBack;
    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack;
    private CommonDialog.OnClickCallBack mOnClickCallBack;

    /**
     * Runs the whole screen setup in one pass, and the order matters wherever a later step reads
     * an earlier one. mMessageAdapter is attached before rows 0 and 1 are taken from it. iv_arrow
     * is found before the car list popup is anchored to it.
     */
    private void initView() {
        initDrawerLayout();
        airCleanerLayout = (AirCleanerLayout) findViewById(R.id.airCleanerLayout);
        car_control_banner_view = (XBanner) findViewById(R.id.car_control_banner_view);
        car_control_banner_view.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // A banner tap that comes before controlAd is set is ignored. position indexes
                // straight into getAdList, so the banner pages must match that list in order and
                // count.
                if (controlAd != null) {
                    String title = controlAd.getAdList().get(position).getName();
                    String api = controlAd.getAdList().get(position).getUrl();
                    // This local int shadows the String field type, and the field is left
                    // unchanged.
                    int type = controlAd.getAdList().get(position).getType();
                    // Type 5 opens the ad's url inside WebActivity, with the ad name as title and
                    // the type passed along. Type 1 hands the parsed URI to whichever app handles
                    // ACTION_VIEW. Any other type does nothing.
                    if (type == 5) {
                        Intent intent = new Intent(CarControlActivity.this, WebActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("TYPE", type);
                        intent.putExtra("url", api);
                        startActivity(intent);
                    } else if (type == 1) {
                        Uri uri = Uri.parse(api);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                }
            }
        });
        ly_db = (TextView) findViewById(R.id.ly_db);
        rl_kqjhq = (RelativeLayout) findViewById(R.id.rl_kqjhq);
        rl_kqjhq.setOnClickListener(this);
        img_airlevel = (ImageView) findViewById(R.id.img_airlevel);
        ll_yobd_control = (LinearLayout) findViewById(R.id.ll_yobd_control);
        ll_cobd_function = (LinearLayout) findViewById(R.id.ll_cobd_function);

        // initView fixes this pairing: ll_yobd_control hidden and ll_cobd_function shown.
        ll_yobd_control.setVisibility(View.GONE);
        ll_cobd_function.setVisibility(View.VISIBLE);

        // Every CommonDialog built below receives the same mOnClickCallBack, so that single
        // callback has to work out which dialog a click came from.
        shareDialog = new ControlShareDialog(this, this);
        mBleNoOff = new CommonDialog(this, AppUtils.getRes(R.string.dialog_mBleNoOff), AppUtils.getRes(R.string.dialog_cancel), "打开", mOnClickCallBack);
        mBleDialog = new CommonDialog(this, AppUtils.getRes(R.string.dialog_mBleDialog), AppUtils.getRes(R.string.dialog_cancel), AppUtils.getRes(R.string.dialog_confirm), mOnClickCallBack);//使用BLE连接
        // mOffLineDialog and mOffLineBleDialog use the CommonDialog constructor with a leading
        // int, 0 and 1 respectively. Unlike the dialogs around them, their cancel-side label is
        // passed second rather than first.
        mOffLineDialog = new CommonDialog(0, this, AppUtils.getRes(R.string.dialog_mOffLineDialog), "确定，下一步", AppUtils.getRes(R.string.dialog_cancel), mOnClickCallBack);//启动
        mOffLineBleDialog = new CommonDialog(1, this, AppUtils.getRes(R.string.dialog_mOffLineBleDialog), AppUtils.getRes(R.string.key_start), AppUtils.getRes(R.string.key_flameout), mOnClickCallBack);//点火
        mKongtiaoDialog = new CommonDialog(this, AppUtils.getRes(R.string.dialog_mKongtiaoDialog), AppUtils.getRes(R.string.dialog_cancel), AppUtils.getRes(R.string.dialog_confirm), mOnClickCallBack);//空调
        mPsdDialog = new CommonDialog(this, AppUtils.getRes(R.string.dialog_mPsdDialog), AppUtils.getRes(R.string.dialog_cancel), AppUtils.getRes(R.string.dialog_set), mOnClickCallBack);
        mPsdDialog2 = new CommonDialog(this, AppUtils.getRes(R.string.dialog_mPsdDialog2), AppUtils.getRes(R.string.dialog_cancel), AppUtils.getRes(R.string.dialog_open), mOnClickCallBack);
        mZdksDialog = new CommonDialog(this, AppUtils.getRes(R.string.dialog_mZdksDialog), AppUtils.getRes(R.string.dialog_cancel), AppUtils.getRes(R.string.dialog_open), mOnClickCallBack);
        mZdgsDialog = new CommonDialog(this, AppUtils.getRes(R.string.dialog_mZdgsDialog), AppUtils.getRes(R.string.dialog_cancel), AppUtils.getRes(R.string.dialog_open), mOnClickCallBack);
        mYyygsDialog = new CommonDialog(this, AppUtils.getRes(R.string.dialog_mYyygsDialog), AppUtils.getRes(R.string.dialog_cancel), AppUtils.getRes(R.string.dialog_open), mOnClickCallBack);
        mCZBDSJDialog = new CommonDialog(this, AppUtils.getRes(R.string.dialog_mCZBDSJDialog), AppUtils.getRes(R.string.dialog_cancel), AppUtils.getRes(R.string.dialog_confirm), mOnClickCallBack);
        mDeviceBindDialog = new CommonDialog(this, AppUtils.getRes(R.string.dialog_have_not_addcar), AppUtils.getRes(R.string.dialog_N), AppUtils.getRes(R.string.dialog_Y), mOnClickCallBack);//未绑定设备

        img_share = (ImageView) findViewById(R.id.img_share);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        iv_car = (ImageView) findViewById(R.id.iv_car);
        iv_use_help = (ImageView) findViewById(R.id.iv_use_help);
        img_person = (ImageView) findViewById(R.id.img_person);

        // The popup is anchored to iv_arrow, which is why iv_arrow is looked up just above. The
        // car a user picks is reported through mCarCallBack.
        mPopupWindowCarList = new PopupWindowCarList(this, iv_arrow, mCarCallBack);

        iv_carControl0 = (ButtonImageView) findViewById(R.id.iv_carControl0);
        iv_carControl001 = (GifImageView) findViewById(R.id.iv_carControl001);
        iv_carControl1 = (ButtonImageView) findViewById(R.id.iv_carControl1);
        iv_carControl2 = (ButtonImageView) findViewById(R.id.iv_carControl2);
        iv_carControl3 = (ButtonImageView) findViewById(R.id.iv_carControl3);
        iv_carControl4 = (ButtonImageView) findViewById(R.id.iv_carControl4);
        iv_carControl5 = (ButtonImageView) findViewById(R.id.iv_carControl5);
        iv_carControl66 = (ButtonImageView) findViewById(R.id.iv_carControl66);
        iv_carControl6 = (TextView) findViewById(R.id.iv_carControl6);
        iv_carControl7 = (TextView) findViewById(R.id.iv_carControl7);

        findViewById(R.id.ll_carNum).setOnClickListener(this);
        tv_carNum = (TextView) findViewById(R.id.tv_carNum);
        tv_riss = (TextView) findViewById(R.id.tv_riss);
        tv_car_zhangtai = (TextView) findViewById(R.id.tv_car_zhangtai);
        tv_car_shudu = (TextView) findViewById(R.id.tv_car_shudu);

        mLvMessage = (ListView) findViewById(R.id.lv_message);
        mMessageAdapter = new CarControlMessageAdapter(this, this);
        mLvMessage.setAdapter(mMessageAdapter);

        // The adapter must already hold at least two items right after construction, because rows
        // 0 and 1 are fetched at once. The fields keep the very objects the adapter returns for
        // those rows.
        mCarCommandMessage = mMessageAdapter.getItem(0);
        mHostMessage = mMessageAdapter.getItem(1);
        mPositionShareDialog = new PositionShareDialog(this);//分享定位
        mLLTop = (RelativeLayout) findViewById(R.id.llt_tilte);
        mLLTop.setOnClickListener(this);
        mRlBottom = (RelativeLayout) findViewById(R.id.rl_bottom1);
        mRlBottom.setOnClickListener(this);
        imageView5 = (ImageView) findViewById(R.id.imageView5);
        imageView5.setOnClickListener(this);

        mLvMessage.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // mCurrentItem always follows the first visible row, whichever branch runs next.
                mCurrentItem = firstVisibleItem;
                if (firstVisibleItem == 0) {
                    mBLvIsTop = true;
                    mBLvIsBottom = false;
                } else if (firstVisibleItem == totalItemCount - 1) {
                    mBLvIsTop = false;
                    mBLvIsBottom = true;
                    // reaching the last item jumps the list back to the top
                    mLvMessage.post(new Runnable() {
                        @Override
                        public void run() {
                            mBLvIsBottom = false;
                            mLvMessage.setSelection(0);
                        }
                    });
                }
            }
        });
        // swallow down and move events so the list cannot be scrolled by hand
        mLvMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN and ACTION_MOVE are consumed. Returning false for up, cancel
                // and every other action passes them on to the ListView.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        return true;
                }
                return false;
            }
        });
        llt_lx_wf = (LinearLayout) findViewById(R.id.llt_lx_wf);
        img_home_ly = (ImageView) findViewById(R.id.img_home_ly);

        img_home_xh = (ImageView) findViewById(R.id.img_home_xh);
        vp_gif = (ViewPagerSlide) findViewById(R.id.vp_gif);
        vp_gif.setSlide(false);
        llt_lx_wf.setOnClickListener(this);
        img_share.setOnClickListener(this);
        iv_use_help.setOnClickListener(this);
        img_person.setOnClickListener(this);
        iv_carControl0.setButtonClickListener(this);
        iv_carControl1.setButtonClickListener(this);
        iv_carControl2.setButtonClickListener(this);
        iv_carControl3.setButtonClickListener(this);
        iv_carControl4.setButtonClickListener(this);
        iv_carControl5.setButtonClickListener(this);
        iv_carControl66.setButtonClickListener(this);
        iv_carControl6.setOnClickListener(this);
        findViewById(R.id.iv_voice).setOnClickListener(this);
        findViewById(R.id.rl_temprature).setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.iv_gif_map);
        imageView.setOnClickListener(this);
        iv_gif_map2 = (ImageView) findViewById(R.id.iv_gif_map2);
        iv_gif_map2.setOnClickListener(this);

        Window window = getWindow();
        // setStatusBarColor exists only from API 21, so this guard keeps older devices from
        // calling it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.BLACK);     //设置状态栏颜色
        }
        // MediaPlayer.create returns null when the resource cannot be prepared, so any code that
        // plays mClose has to allow for a null player.
        mClose = MediaPlayer.create(this, R.raw.close); // 引用音频资源;

        initViewPager();
        initGuide();
        mMainLayout = (RelativeLayout) findViewById(R.id.rl_main);

        mMainLayout.setLongClickable(true);
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // All four startup requests report to the same mHttpResultCallBack, so that callback has
        // to tell which request each result belongs to.
        HttpApi.getInstance().getAppVersion(mHttpResultCallBack);
        HttpApi.getInstance().getAppDynamicParameter(mHttpResultCallBack);
        // The flow information request is keyed by the stored carDId.
        HttpApi.getInstance().RateOfFlowInformation(mHttpResultCallBack, SPAccounts.getString("carDId", ""));
        gv_menu = (NoScrollGridView) findViewById(R.id.gv_menu);
        gv_menu2 = (NoScrollGridView) findViewById(R.id.gv_menu2);
        // mMenuAdapter is read here, so it must already be built when initView runs. Taps on
        // gv_menu arrive at this activity's onItemClick.
        gv_menu.setAdapter(mMenuAdapter);
        gv_menu.setOnItemClickListener(this);
        initSocial();
        initMoreFunction(0);
        HttpApi.getInstance().getPersonalInfo(mHttpResultCallBack);
    }


    private CommonAdapter<MenuBean> mMenuAdapter;
    private NoScrollGridView gv_menu, gv_menu2;

    /**
     * Compares the tapped item's title with mTitles[0] through mTitles[5] in that order and acts
     * on the first match. A title matching none of them does nothing. mTitles must be non-null and
     * hold an entry at every index the chain reaches, or the lookup throws.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When addCar() returns true, the tap is dropped before the item is even read from the
        // adapter.
        if (addCar()) {
            return;
        }
        MenuBean menuBean = (MenuBean) parent.getAdapter().getItem(position);
        if (mTitles[0].equals(menuBean.getTitle())) {//行车日志
            // Each branch first calls FunctionJurisdictionUtils.getJurisdiction with its own code
            // (12, 3, 13, 14, 15 or 16). It returns when the answer is true, so the action runs
            // only when the answer is false.
            if (FunctionJurisdictionUtils.getJurisdiction(12, this)) {
                return;
            }
            // The page address carries the stored carDId, carId and appSid as query values. The
            // locale from LanguageUtil is appended on the next line.
            String url = "https://app.example/carh5/carInf/toDrIndex?deviceId=" + SPAccounts.getString("carDId", "") + "&carId=" + SPAccounts.getString("carId", "") + "&app_member_sid=" + SPAccounts.getString("appSid", "") + "&qczk=1";
            url = url + "&lang=" + LanguageUtil.getLocale(this);
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        } else if (mTitles[1].equals(menuBean.getTitle())) {//位置分享
            if (FunctionJurisdictionUtils.getJurisdiction(3, this)) {
                return;
            }
            // This reuses the single PositionShareDialog built in initView rather than creating a
            // new one on each tap.
            mPositionShareDialog.show();
        } else if (mTitles[2].equals(menuBean.getTitle())) {//车辆检查
            if (FunctionJurisdictionUtils.getJurisdiction(13, this)) {
                return;
            }
            Intent intent = new Intent(this, CarCheckActivity.class);
            startActivity(intent);
        } else if (mTitles[3].equals(menuBean.getTitle())) {//驾驶指南
            if (FunctionJurisdictionUtils.getJurisdiction(14, this)) {
                return;
            }
            // This address carries today's date, formatted with the pattern yyyy-MM-dd in the
            // default locale, together with carDId and appSid, but no carId.
            String url = "https://app.example/carh5/carInf/toDrGuideIndex?one=iOS&deviceId=" + SPAccounts.getString("carDId", "") + "&app_member_sid=" + SPAccounts.getString("appSid", "") + "&dateTime=" + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()) + "&qczk=1";
            url = url + "&lang=" + LanguageUtil.getLocale(this);
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        } else if (mTitles[4].equals(menuBean.getTitle())) {//维修手册
            if (FunctionJurisdictionUtils.getJurisdiction(15, this)) {
                return;
            }
            Intent intent = new Intent(this, MaintainManualActivity.class);
            startActivity(intent);
        } else if (mTitles[5].equals(menuBean.getTitle())) {//违章查询
            if (FunctionJurisdictionUtils.getJurisdiction(16, this)) {
                return;
            }
            // No screen opens here. The request is sent, and whatever follows is left to
            // mHttpResultCallBack.
            HttpApi.getInstance().getViolationsInquiryUrl(mHttpResultCallBack);
        }
    }

}

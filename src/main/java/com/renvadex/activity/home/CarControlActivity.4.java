/*
 * Builds the car control home screen: a side drawer of switches and settings, a grid of feature
 * shortcuts, a paged animation area and a row of control buttons, and it also sets how the
 * hardware keys behave. Persistent state lives in SPSettings and SPAccounts. The drawer switches
 * read per-account lists from SPSettings, add a default entry for the current account when it has
 * none, and write the list back. Several init methods read fields that must already be filled: the
 * parallel title, describe, logo and background arrays, the list and adapter fields, db_list_name
 * and mOnClickCallBack. Grid, drawer and key handlers then pass user actions to other activities,
 * dialogs, HttpApi or BLE commands, each gated by a FunctionJurisdictionUtils check.
 */
package com.renvadex.activity.home;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.crjzk.main.R;
import com.renvadex.Command;
import com.renvadex.adapter.CarControlGIFAdapter;
import com.renvadex.adapter.CarControlMessageAdapter;
import com.renvadex.adapter.CommonAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.BleAndPsdBean;
import com.renvadex.bean.CarIdBean;
import com.renvadex.bean.MenuBean;
import com.renvadex.bean.MenuBean2;
import com.renvadex.bean.PsdBean;
import com.renvadex.bean.QueryAppCustomInfoBean;
import com.renvadex.bean.eventbus.EventHasGifBean;
import com.renvadex.fragment.CarControlGIFFragment;
import com.renvadex.fragment.social.SocialFragment;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.service.Constant;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.utils.FileUtils;
import com.renvadex.utils.FunctionJurisdictionUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.ButtonImageView;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.ControlShareDialog;
import com.renvadex.widget.NoScrollGridView;
import com.renvadex.widget.ViewPagerSlide;
import com.zs.mobile.xmly.XmlyMainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity registers itself as the listener for grid items, drawer views, control buttons,
 * message list clicks and the share dialog, so all of those callbacks arrive on this same
 * instance.
 */
public class CarControlActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, ButtonImageView.onButtonClickListener, CarControlMessageAdapter.OnClickListViewListener, ControlShareDialog.DialogCallback {

    /**
     * Control buttons. changeBtnState either routes all seven to this activity's button callbacks
     * or swaps in listeners whose presses only show the disabled images.
     */
    private ButtonImageView iv_carControl0, iv_carControl1, iv_carControl2, iv_carControl3, iv_carControl4,  iv_carControl5, iv_carControl66;

    /**
     * Pager for the car animation; initViewPager gives it a single CarControlGIFFragment page.
     */
    private ViewPagerSlide vp_gif;

    /**
     * Guide overlay and the root it is added to, both set by initGuide; they stay null when the
     * guide is not shown.
     */
    private View mCover;
    private FrameLayout mRoot;

    /**
     * Connection text read by onKeyDown. The volume keys act only when it equals 已连接, and an empty
     * or null value makes them do nothing.
     */
    private String ble_type;
    /**
     * Set to 0 by initBleAndPsdNO_Off once the password list holds an entry for the current
     * account; 1 means none was found, so a default entry gets added.
     */
    private int psd = 1;
    /**
     * Same role as psd, for the Bluetooth switch list.
     */
    private int ble = 1;

    /**
     * Background ids indexed in step with mTitle2, mDescribe2 and mLogo2, so it must be at least
     * as long as mTitle2.
     */
    private int bg2[];

    private NoScrollGridView gv_menu2;
    /**
     * Items shown in gv_menu2. initSocial clears and refills this same list object, so
     * mMenuAdapter2 must be bound to it for a refill to appear.
     */
    private List<MenuBean2> mMenuBeens2;
    private CommonAdapter<MenuBean2> mMenuAdapter2;
    private int[] mLogo2;
    private String[] mTitle2 ;
    private String[] mDescribe2 ;
    /**
     * Receives the InquiryClueStatus reply started from the grid while the load dialog is showing.
     */
    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack;
    /**
     * Shown instead of sending the request when no carDId is stored for the account.
     */
    private CommonDialog mDeviceBindDialog;

    /**
     * When non-null, initSocial adds no built-in items, so the grid list stays empty after the
     * clear.
     */
    private QueryAppCustomInfoBean.ObjBean.AppCustomBean.OrgBean appCustomOrg;

    /**
     * Rebuilds the shortcut grid from the four parallel arrays with one item per title. A title
     * array of 4 yields 4 items and, through setNumColumns, 4 columns in a single row.
     */
    private void initSocial() {

        // Clearing first keeps repeated calls from stacking a duplicate of every item.
        if (mMenuBeens2!=null){
            mMenuBeens2.clear();
        }

        if (appCustomOrg==null){
            for (int i = 0; i < mTitle2.length; i++) {
                MenuBean2 menuBean2 = new MenuBean2();

                menuBean2.setTitle(mTitle2[i]);
                menuBean2.setBg(bg2[i]);
                menuBean2.setDescribe(mDescribe2[i]);
                menuBean2.setLogo(mLogo2[i]);
                mMenuBeens2.add(menuBean2);
            }
        }

        // The column count follows the item count so every shortcut fits on one row.
        gv_menu2.setNumColumns(mMenuBeens2.size());
        gv_menu2.setAdapter(mMenuAdapter2);
        mMenuAdapter2.notifyDataSetChanged();

        gv_menu2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read back from the adapter and dispatched by its title text, so
                // renaming a title in the string arrays disconnects its action without any error.
                MenuBean2 menuBean2 = (MenuBean2) parent.getAdapter().getItem(position);
                if ("高保真".equals(menuBean2.getTitle())){
                    //喜马拉雅
                    if (!FunctionJurisdictionUtils.getJurisdiction(16,CarControlActivity.this)){
                        // Reached only when the check with 16 returns false; a true result does
                        // nothing here.
                        startActivity(new Intent(CarControlActivity.this,XmlyMainActivity.class));
                    }
                }else if ("共享快乐".equals(menuBean2.getTitle())){
                    startActivity(new Intent(CarControlActivity.this,SocialFragment.class));
                }else if("轻松自在".equals(menuBean2.getTitle())){
                    // An empty stored carDId means no device is bound, so the bind dialog opens
                    // and no request is sent.
                    if (VerifyUtils.isNull(SPAccounts.getString("carDId",""))){
                        mDeviceBindDialog.show();
                    }else {
                        if (!FunctionJurisdictionUtils.getJurisdiction(17,CarControlActivity.this)){
                            // The load dialog is shown before the request so it covers the wait
                            // until mHttpResultCallBack handles the reply.
                            mCommonLoadDialog.show();
                            HttpApi.getInstance().InquiryClueStatus(mHttpResultCallBack);
                        }
                    }
                }else if ("万能的".equals(menuBean2.getTitle())){
                    if (!FunctionJurisdictionUtils.getJurisdiction(18,CarControlActivity.this)){//万能的
                        // Same gating as the other entries, using the value 18.
                        startActivity(new Intent(CarControlActivity.this,SocialCFriendActivity.class));
                    }
                }
            }
        });
    }


    /**
     * Items for the more-functions list, rebuilt in place by initMoreFunction from mTitles,
     * mDescribes and mLogos, which must have equal lengths.
     */
    private List<MenuBean> mMenuBeens;
    private CommonAdapter<MenuBean> mMenuAdapter;
    private String[] mDescribes;
    private String[] mTitles;
    private int[] mLogos;

    /**
     * Type 1 builds every entry except index 3, and any other type builds all of them. With five
     * titles, type 1 gives four items (indices 0, 1, 2, 4) and type 2 gives five.
     */
    private void initMoreFunction(int type) {
        if (mMenuBeens!=null){
            mMenuBeens.clear();
        }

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
        // Only notifies; mMenuAdapter must already hold mMenuBeens for the change to show.
        mMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Labels for the distance choices, indexed in step with Command.db_list; read by both the
     * choice dialog and update_zdks_db.
     */
    private String[] db_list_name;
    private DrawerLayout drawer;
    private NavigationView navigationView;
    private ImageView ble_off_no, kongtiao_off_no, img_psd_off_no, img_log, img_zdks_off_no, img_zdgs_off_no, img_yyss_off_no;
    private TextView tv_csh;
    private TextView txt_zdksjl;
    private TextView tv_bzzx;
    private TextView tv_kongzhi;
    private CommonDialog mDbChooseDialog;
    /**
     * Captured by mDbChooseDialog when it is built, so it must be assigned before initDrawerLayout
     * runs.
     */
    private CommonDialog.OnClickCallBack mOnClickCallBack;

    /**
     * Wires the drawer header. The logo, switch images and text entries all get this activity as
     * click listener, then each switch image is set from stored settings.
     */
    private void initDrawerLayout() {

        // The dialog takes db_list_name and mOnClickCallBack as they are at this moment;
        // reassigning either field later does not reach this dialog.
        mDbChooseDialog = new CommonDialog(CarControlActivity.this, db_list_name, mOnClickCallBack);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);

        // The header is inflated into the navigation view here, so every drawer control below is
        // looked up in headview and not in the activity layout.
        View headview = navigationView.inflateHeaderView(R.layout.drawerlayout_item);
        img_log = (ImageView) headview.findViewById(R.id.img_log);
        // A stored QUERY_APP_CUSTOM_INFO value is appended to a fixed base address to load a
        // custom logo. A failed load, or an empty value, falls back to home_logo.
        if (!TextUtils.isEmpty(SPSettings.getString("QUERY_APP_CUSTOM_INFO", ""))){
            Glide.with(this)
                    .load("https://app.example/android"+SPSettings.getString("QUERY_APP_CUSTOM_INFO", ""))
                    .error(R.mipmap.home_logo)
                    .into(img_log);
        }else {
            Glide.with(this)
                    .load(R.mipmap.home_logo)
                    .error(R.mipmap.home_logo)
                    .into(img_log);
        }

        ble_off_no = (ImageView) headview.findViewById(R.id.ble_off_no);
        kongtiao_off_no = (ImageView) headview.findViewById(R.id.kongtiao_off_no);
        img_psd_off_no = (ImageView) headview.findViewById(R.id.img_psd_off_no);
        img_zdks_off_no = (ImageView) headview.findViewById(R.id.img_zdks_off_no);
        img_zdgs_off_no = (ImageView) headview.findViewById(R.id.img_zdgs_off_no);
        img_yyss_off_no = (ImageView) headview.findViewById(R.id.img_yyss_off_no);

        tv_kongzhi = (TextView) headview.findViewById(R.id.tv_kongzhi);

        txt_zdksjl = (TextView) headview.findViewById(R.id.txt_zdksjl);
        // Must follow the txt_zdksjl lookup, since update_zdks_db writes into that view.
        update_zdks_db();

        tv_csh = (TextView) headview.findViewById(R.id.tv_csh);

        tv_bzzx = (TextView) headview.findViewById(R.id.tv_bzzx);

        headview.findViewById(R.id.ll_drawer).setOnClickListener(this);
        tv_bzzx.setOnClickListener(this);
        tv_csh.setOnClickListener(this);
        tv_kongzhi.setOnClickListener(this);
        txt_zdksjl.setOnClickListener(this);
        ble_off_no.setOnClickListener(this);
        kongtiao_off_no.setOnClickListener(this);
        img_psd_off_no.setOnClickListener(this);
        img_zdks_off_no.setOnClickListener(this);
        img_zdgs_off_no.setOnClickListener(this);
        img_yyss_off_no.setOnClickListener(this);

        // Sets the Bluetooth and password images from the stored per-account lists, and may write
        // default entries back to SPSettings.
        initBleAndPsdNO_Off();
        updateNoOff("ZDKS_NO_OFF", img_zdks_off_no);
        updateNoOff("ZDGS_NO_OFF", img_zdgs_off_no);
        // The voice switch shows off (home_off) when YYY_KS_NO_OFF has never been stored.
        if (SPSettings.getNoOff("YYY_KS_NO_OFF", false)) {
            img_yyss_off_no.setImageDrawable(getResources().getDrawable(R.mipmap.home_no));
        } else {
            img_yyss_off_no.setImageDrawable(getResources().getDrawable(R.mipmap.home_off));
        }
    }

    /**
     * The stored index drives both the label and Constant.ZDKS_DB, so it must lie within both
     * db_list_name and Command.db_list. For example, index 2 shows db_list_name[2] and sets
     * Constant.ZDKS_DB to Command.db_list[2].
     */
    private void update_zdks_db() {
        int ZDKS_DB_NUM = SPSettings.getZDKS_DB_NUM();
        txt_zdksjl.setText(db_list_name[ZDKS_DB_NUM]);
        Constant.ZDKS_DB = Command.db_list[ZDKS_DB_NUM];
    }

    /**
     * Loads the per-account switch lists for Bluetooth and password and shows the current
     * account's stored state. An account with no entry gets a default: Bluetooth on (no_off 1),
     * password off (no_off 0). The whole list, old entries included, is saved back on every call.
     */
    private void initBleAndPsdNO_Off() {
        /**
         * 蓝牙
         */
        List<BleAndPsdBean> bleAndpsdList = SPSettings.getBleAndpsdList("blenooff");
        if (bleAndpsdList != null && bleAndpsdList.size() > 0) {
            List<BleAndPsdBean> mblebBean = new ArrayList<>();
            mblebBean.clear();
            for (int i = 0; i < bleAndpsdList.size(); i++) {
                BleAndPsdBean bleAndPsdBean = bleAndpsdList.get(i);
                // Entries are matched on dId against the stored accounts value; entries that
                // belong to other accounts are left as they are.
                if (bleAndPsdBean.getdId().equals(SPSettings.getString("accounts", ""))) {
                    ble = 0;
                    if (bleAndPsdBean.getNo_off() == 1) {
                        ble_off_no.setImageDrawable(getResources().getDrawable(R.mipmap.home_no));
                    } else {
                        ble_off_no.setImageDrawable(getResources().getDrawable(R.mipmap.home_off));
                    }
                }
                // Every entry is copied, matching or not, so saving mblebBean keeps the other
                // accounts' settings.
                mblebBean.add(bleAndPsdBean);
            }

            // This method only ever lowers ble from 1 to 0 and does not reset it, so a 0 left by
            // an earlier call also skips this branch.
            if (ble != 0) {
                // An account with no stored entry starts with Bluetooth shown as on.
                ble_off_no.setImageDrawable(getResources().getDrawable(R.mipmap.home_no));

                BleAndPsdBean mpsdBean = new BleAndPsdBean();
                mpsdBean.setdId("" + SPSettings.getString("accounts", ""));
                mpsdBean.setNo_off(1);
                mblebBean.add(mpsdBean);
            }
            SPSettings.setBleAndpsdList("blenooff", mblebBean);
        } else {
            // With nothing stored yet, the list is created holding only the current account,
            // switched on.
            ble_off_no.setImageDrawable(getResources().getDrawable(R.mipmap.home_no));

            BleAndPsdBean mpsdBean = new BleAndPsdBean();
            mpsdBean.setdId(SPSettings.getString("accounts", ""));
            mpsdBean.setNo_off(1);
            List<BleAndPsdBean> mList = new ArrayList<>();
            mList.add(mpsdBean);
            SPSettings.setBleAndpsdList("blenooff", mList);
        }


        // The password list follows the same steps as the Bluetooth list, but its default entry is
        // off.
        List<PsdBean> psdList = SPSettings.getpsdList("psdnooff");
        if (psdList != null && psdList.size() > 0) {
            List<PsdBean> mList = new ArrayList<>();
            mList.clear();

            for (int i = 0; i < psdList.size(); i++) {
                PsdBean psdBean = psdList.get(i);
                if (psdBean.getdId().equals(SPSettings.getString("accounts", ""))) {
                    psd = 0;
                    if (psdBean.getNo_off() == 1) {
                        img_psd_off_no.setImageDrawable(getResources().getDrawable(R.mipmap.home_no));
                    } else {
                        img_psd_off_no.setImageDrawable(getResources().getDrawable(R.mipmap.home_off));
                    }
                }
                mList.add(psdBean);
            }

            // psd works like ble above: it is only lowered here, so a 0 from an earlier call also
            // skips adding a default.
            if (psd != 0) {
                img_psd_off_no.setImageDrawable(getResources().getDrawable(R.mipmap.home_off));
                PsdBean mpsdBean = new PsdBean();
                mpsdBean.setdId(SPSettings.getString("accounts", ""));
                mpsdBean.setNo_off(0);
                mList.add(mpsdBean);
            }
            SPSettings.setpsdList("psdnooff", mList);
        } else {
            // With nothing stored yet, the list is created holding only the current account,
            // switched off.
            img_psd_off_no.setImageDrawable(getResources().getDrawable(R.mipmap.home_off));

            PsdBean mpsdBean = new PsdBean();
            mpsdBean.setdId(SPSettings.getString("accounts", ""));
            mpsdBean.setNo_off(0);

            List<PsdBean> mList = new ArrayList<>();
            mList.add(mpsdBean);
            SPSettings.setpsdList("psdnooff", mList);
        }
    }

    //判断是否已经下载该车系GIF图片
    private void initCarMap() {
        SPAccounts.getString("carSeriesId", "");
        // The expected image path is DIR_GIF/<carSeriesId>/<carSeriesId>_carOne.png. With
        // carSeriesId 12 that gives DIR_GIF/12/12_carOne.png.
        String mapPathName = FileUtils.DIR_GIF + File.separator + SPAccounts.getString("carSeriesId", "") + File.separator + SPAccounts.getString("carSeriesId", "");
        File mNormalFile = new File(mapPathName + "_carOne.png");
        List<CarIdBean> carIDList = SPSettings.getCarIDList("CarIDList");
        // Whether carNum matches or not, each branch posts EventHasGifBean(true) and returns as
        // soon as the file exists. An empty or missing list checks the file once, and when the
        // file is absent nothing is posted.
        if (carIDList != null && carIDList.size() > 0) {
            for (int i = 0; i < carIDList.size(); i++) {
                CarIdBean carIdBean = carIDList.get(i);
                if (SPAccounts.getString("carNum", "").equals(carIdBean.getCarNum())) {
                    if (mNormalFile.exists()) {
                        // Returning right after posting keeps the event from being sent once per
                        // list entry.
                        EventBus.getDefault().post(new EventHasGifBean(true));
                        return;
                    }
                } else {
                    if (mNormalFile.exists()) {
                        EventBus.getDefault().post(new EventHasGifBean(true));
                        return;
                    }
                }
            }
        } else {
            if (mNormalFile.exists()) {
                EventBus.getDefault().post(new EventHasGifBean(true));
            }
        }
    }

    /**
     * A list holding one fragment gives a single-page pager.
     */
    private void initViewPager() {
        List<Fragment> list = new ArrayList<>();
        list.add(new CarControlGIFFragment());
        CarControlGIFAdapter carControlGIFAdapter = new CarControlGIFAdapter(getSupportFragmentManager(), list);
        vp_gif.setAdapter(carControlGIFAdapter);
    }

    /**
     * Shows the guide overlay when the guide setting is anything but 1 (the default -1 included)
     * and the stored obdType contains Y-OBD.
     */
    private void initGuide() {
        String type = SPAccounts.getString("obdType", "");
        int guide = SPSettings.getInt("guide", -1);
        if (guide != 1) {
            if (type.contains("Y-OBD")) {
                mCover = getLayoutInflater().inflate(R.layout.guide_layout, null);
                // Both the overlay and its close button send clicks to this activity's onClick, so
                // onClick must recognise mCover and iv_close.
                mCover.setOnClickListener(this);
                mCover.findViewById(R.id.iv_close).setOnClickListener(this);
                mRoot = (FrameLayout) findViewById(R.id.root);
                // Added last to the FrameLayout root, so it is drawn above the rest of the screen.
                mRoot.addView(mCover);
            }
        }
    }

    private void initGuide2(){

    }

    /**
     * When true, all seven buttons route to this activity's callbacks. When false, each gets its
     * own listener whose click and long-click only set buttons 1 to 5 and 66 to their _d images
     * and send nothing; onButtonFirst does nothing.
     */
    private void changeBtnState(boolean state) {
        if (state) {
            iv_carControl0.setButtonClickListener(this);
            iv_carControl1.setButtonClickListener(this);
            iv_carControl2.setButtonClickListener(this);
            iv_carControl3.setButtonClickListener(this);
            iv_carControl4.setButtonClickListener(this);
            iv_carControl5.setButtonClickListener(this);
            iv_carControl66.setButtonClickListener(this);
        } else {
            // iv_carControl0's own image is not among those set; only the other six buttons
            // change.
            iv_carControl0.setButtonClickListener(new ButtonImageView.onButtonClickListener() {
                @Override
                public void onButtonClick(View v) {
                    iv_carControl1.setImageResource(R.mipmap.ic_car_control1_d);
                    iv_carControl2.setImageResource(R.mipmap.ic_car_control2_d);
                    iv_carControl3.setImageResource(R.mipmap.ic_car_control3_d);
                    iv_carControl4.setImageResource(R.mipmap.ic_car_control4_d);
                    iv_carControl5.setImageResource(R.mipmap.ic_car_control55_d);
                    iv_carControl66.setImageResource(R.mipmap.ic_car_control66_d);
                }

                @Override
                public void onButtonLongClick(View v) {
                    iv_carControl1.setImageResource(R.mipmap.ic_car_control1_d);
                    iv_carControl2.setImageResource(R.mipmap.ic_car_control2_d);
                    iv_carControl3.setImageResource(R.mipmap.ic_car_control3_d);
                    iv_carControl4.setImageResource(R.mipmap.ic_car_control4_d);
                    iv_carControl5.setImageResource(R.mipmap.ic_car_control55_d);
                    iv_carControl66.setImageResource(R.mipmap.ic_car_control66_d);
                }

                @Override
                public void onButtonFirst(View v) {

                }
            });
            iv_carControl1.setButtonClickListener(new ButtonImageView.onButtonClickListener() {
                @Override
                public void onButtonClick(View v) {
                    iv_carControl1.setImageResource(R.mipmap.ic_car_control1_d);
                    iv_carControl2.setImageResource(R.mipmap.ic_car_control2_d);
                    iv_carControl3.setImageResource(R.mipmap.ic_car_control3_d);
                    iv_carControl4.setImageResource(R.mipmap.ic_car_control4_d);
                    iv_carControl5.setImageResource(R.mipmap.ic_car_control55_d);
                    iv_carControl66.setImageResource(R.mipmap.ic_car_control66_d);
                }

                @Override
                public void onButtonLongClick(View v) {
                    iv_carControl1.setImageResource(R.mipmap.ic_car_control1_d);
                    iv_carControl2.setImageResource(R.mipmap.ic_car_control2_d);
                    iv_carControl3.setImageResource(R.mipmap.ic_car_control3_d);
                    iv_carControl4.setImageResource(R.mipmap.ic_car_control4_d);
                    iv_carControl5.setImageResource(R.mipmap.ic_car_control55_d);
                    iv_carControl66.setImageResource(R.mipmap.ic_car_control66_d);
                }

                @Override
                public void onButtonFirst(View v) {

                }
            });
            iv_carControl2.setButtonClickListener(new ButtonImageView.onButtonClickListener() {
                @Override
                public void onButtonClick(View v) {
                    iv_carControl1.setImageResource(R.mipmap.ic_car_control1_d);
                    iv_carControl2.setImageResource(R.mipmap.ic_car_control2_d);
                    iv_carControl3.setImageResource(R.mipmap.ic_car_control3_d);
                    iv_carControl4.setImageResource(R.mipmap.ic_car_control4_d);
                    iv_carControl5.setImageResource(R.mipmap.ic_car_control55_d);
                    iv_carControl66.setImageResource(R.mipmap.ic_car_control66_d);
                }

                @Override
                public void onButtonLongClick(View v) {
                    iv_carControl1.setImageResource(R.mipmap.ic_car_control1_d);
                    iv_carControl2.setImageResource(R.mipmap.ic_car_control2_d);
                    iv_carControl3.setImageResource(R.mipmap.ic_car_control3_d);
                    iv_carControl4.setImageResource(R.mipmap.ic_car_control4_d);
                    iv_carControl5.setImageResource(R.mipmap.ic_car_control55_d);
                    iv_carControl66.setImageResource(R.mipmap.ic_car_control66_d);
                }

                @Override
                public void onButtonFirst(View v) {

                }
            });
            iv_carControl3.setButtonClickListener(new ButtonImageView.onButtonClickListener() {
                @Override
                public void onButtonClick(View v) {
                    iv_carControl1.setImageResource(R.mipmap.ic_car_control1_d);
                    iv_carControl2.setImageResource(R.mipmap.ic_car_control2_d);
                    iv_carControl3.setImageResource(R.mipmap.ic_car_control3_d);
                    iv_carControl4.setImageResource(R.mipmap.ic_car_control4_d);
                    iv_carControl5.setImageResource(R.mipmap.ic_car_control55_d);
                    iv_carControl66.setImageResource(R.mipmap.ic_car_control66_d);
                }

                @Override
                public void onButtonLongClick(View v) {
                    iv_carControl1.setImageResource(R.mipmap.ic_car_control1_d);
                    iv_carControl2.setImageResource(R.mipmap.ic_car_control2_d);
                    iv_carControl3.setImageResource(R.mipmap.ic_car_control3_d);
                    iv_carControl4.setImageResource(R.mipmap.ic_car_control4_d);
                    iv_carControl5.setImageResource(R.mipmap.ic_car_control55_d);
                    iv_carControl66.setImageResource(R.mipmap.ic_car_control66_d);
                }

                @Override
                public void onButtonFirst(View v) {

                }
            });
            iv_carControl4.setButtonClickListener(new ButtonImageView.onButtonClickListener() {
                @Override
                public void onButtonClick(View v) {
                    iv_carControl1.setImageResource(R.mipmap.ic_car_control1_d);
                    iv_carControl2.setImageResource(R.mipmap.ic_car_control2_d);
                    iv_carControl3.setImageResource(R.mipmap.ic_car_control3_d);
                    iv_carControl4.setImageResource(R.mipmap.ic_car_control4_d);
                    iv_carControl5.setImageResource(R.mipmap.ic_car_control55_d);
                    iv_carControl66.setImageResource(R.mipmap.ic_car_control66_d);
                }

                @Override
                public void onButtonLongClick(View v) {
                    iv_carControl1.setImageResource(R.mipmap.ic_car_control1_d);
                    iv_carControl2.setImageResource(R.mipmap.ic_car_control2_d);
                    iv_carControl3.setImageResource(R.mipmap.ic_car_control3_d);
                    iv_carControl4.setImageResource(R.mipmap.ic_car_control4_d);
                    iv_carControl5.setImageResource(R.mipmap.ic_car_control55_d);
                    iv_carControl66.setImageResource(R.mipmap.ic_car_control66_d);
                }

                @Override
                public void onButtonFirst(View v) {

                }
            });
            iv_carControl5.setButtonClickListener(new ButtonImageView.onButtonClickListener() {
                @Override
                public void onButtonClick(View v) {
                    iv_carControl1.setImageResource(R.mipmap.ic_car_control1_d);
                    iv_carControl2.setImageResource(R.mipmap.ic_car_control2_d);
                    iv_carControl3.setImageResource(R.mipmap.ic_car_control3_d);
                    iv_carControl4.setImageResource(R.mipmap.ic_car_control4_d);
                    iv_carControl5.setImageResource(R.mipmap.ic_car_control55_d);
                    iv_carControl66.setImageResource(R.mipmap.ic_car_control66_d);
                }

                @Override
                public void onButtonLongClick(View v) {
                    iv_carControl1.setImageResource(R.mipmap.ic_car_control1_d);
                    iv_carControl2.setImageResource(R.mipmap.ic_car_control2_d);
                    iv_carControl3.setImageResource(R.mipmap.ic_car_control3_d);
                    iv_carControl4.setImageResource(R.mipmap.ic_car_control4_d);
                    iv_carControl5.setImageResource(R.mipmap.ic_car_control55_d);
                    iv_carControl66.setImageResource(R.mipmap.ic_car_control66_d);
                }

                @Override
                public void onButtonFirst(View v) {

                }
            });
            iv_carControl66.setButtonClickListener(new ButtonImageView.onButtonClickListener() {
                @Override
                public void onButtonClick(View v) {
                    iv_carControl1.setImageResource(R.mipmap.ic_car_control1_d);
                    iv_carControl2.setImageResource(R.mipmap.ic_car_control2_d);
                    iv_carControl3.setImageResource(R.mipmap.ic_car_control3_d);
                    iv_carControl4.setImageResource(R.mipmap.ic_car_control4_d);
                    iv_carControl5.setImageResource(R.mipmap.ic_car_control55_d);
                    iv_carControl66.setImageResource(R.mipmap.ic_car_control66_d);
                }

                @Override
                public void onButtonLongClick(View v) {
                    iv_carControl1.setImageResource(R.mipmap.ic_car_control1_d);
                    iv_carControl2.setImageResource(R.mipmap.ic_car_control2_d);
                    iv_carControl3.setImageResource(R.mipmap.ic_car_control3_d);
                    iv_carControl4.setImageResource(R.mipmap.ic_car_control4_d);
                    iv_carControl5.setImageResource(R.mipmap.ic_car_control55_d);
                    iv_carControl66.setImageResource(R.mipmap.ic_car_control66_d);
                }

                @Override
                public void onButtonFirst(View v) {

                }
            });
        }
    }


    /**
     * Back sends the task to the background and falls through to return true, so Back does not
     * finish the activity. The volume keys become BLE shortcuts: up passes sendUnlock and down
     * passes sendLock to initBleRetry, but only when ble_type is 已连接 and the check with 5 returns
     * false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//KEYCODE_BACK为返回键 ，return true表示拦截返回键的返回，返回false不进行拦截
            moveTaskToBack(true);//返回手机桌面
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {//音量加键
            // With no connection text, or any text other than 已连接, the key is consumed and the
            // volume does not change.
            if (!TextUtils.isEmpty(ble_type)) {
                if ("已连接".equals(ble_type)) {
                    if (FunctionJurisdictionUtils.getJurisdiction(5,CarControlActivity.this)) {
                        // When the check with 5 returns true, the key goes to the default
                        // handling, so it changes the volume as usual.
                        return super.onKeyDown(keyCode, event);
                    }else {
                        initBleRetry("sendUnlock");
                        // Returning true after the command keeps the system volume unchanged.
                        return true;
                    }
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {//音量减
            // Mirrors the volume-up branch, with sendLock in place of sendUnlock.
            if (!TextUtils.isEmpty(ble_type)) {
                if ("已连接".equals(ble_type)) {
                    if (FunctionJurisdictionUtils.getJurisdiction(5,CarControlActivity.this)) {
                        return super.onKeyDown(keyCode, event);
                    }else {
                        initBleRetry("sendLock");
                        return true;
                    }
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } else {
            // All other keys keep their default handling.
            return super.onKeyDown(keyCode, event);
        }
        // Reached only from the Back branch; consuming the key keeps the default Back handling
        // from running.
        return true;
    }

}

/*
 * Runs a chat-style voice assistant for the car app. Spoken text from PopupVoice or typed text
 * from the edit box goes into inputContent, which tests it against fixed keywords and then against
 * keyword groups fetched from the server. Each match appends a user bubble and a reply bubble to
 * mVoiceBeens, which mAdapter shows and VoiceBeanUtils stores, and TTSUtil speaks the reply. A
 * match opens another screen or, for car-control commands, hands the command text back to the
 * calling activity and closes. Navigate-to phrases run asynchronously: the location client starts,
 * its listener extracts the destination into search, and mHandler shows a dialog for choosing a
 * map app.
 */
package com.renvadex.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.bumptech.glide.Glide;
import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.activity.car.CarCheckActivity;
import com.renvadex.activity.car.CarDynamicActivity;
import com.renvadex.activity.car.DriveInfoActivity;
import com.renvadex.activity.car.ElectronicFenceActivity;
import com.renvadex.activity.car.InsuranceInfoActivity;
import com.renvadex.activity.car.MaintainManualActivity;
import com.renvadex.activity.car.NearStoreActivity;
import com.renvadex.activity.car.TravelInfoActivity;
import com.renvadex.activity.main.MainActivity;
import com.renvadex.activity.main.WebActivity;
import com.renvadex.activity.my.MsgCenterActivity;
import com.renvadex.activity.my.PersonalInfoActivity;
import com.renvadex.activity.navigation.NavigationActivity;
import com.renvadex.adapter.CommonAdapter;
import com.renvadex.adapter.CommonViewHolder;
import com.renvadex.base.BaseActivity;
import com.renvadex.base.BaseApplication;
import com.renvadex.bean.VoiceBean;
import com.renvadex.bean.keywordsWholdBean;
import com.renvadex.fragment.social.SocialFragment;
import com.renvadex.manager.ActivityManager;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sqlite.VoiceBeanUtils;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.DeviceUtils;
import com.renvadex.utils.LanguageUtil;
import com.renvadex.utils.MapSkipUtils;
import com.renvadex.utils.TTSUtil;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.PopupCarControl;
import com.renvadex.widget.PopupVoice;
import com.zs.mobile.xmly.XmlyMainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VoiceActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    // result code handed back to the caller together with a control command
    private static final int DESCRODE_OK1 = 20171027;
    private TextView tv_rightMenu;
    private ListView lv_content;
    private ImageView iv_voice_left_menu;
    private ImageView iv_voice_right_menu;
    private EditText et_content;
    private PopupCarControl mPopupCarControl;
    /**
     * Voice capture popup. mResultCallBack sends its recognised text into inputContent. It opens
     * by itself on the first window focus and again from the right menu icon.
     */
    private PopupVoice mPopupVoice;
    /**
     * Chat history, loaded from the VoiceBeanUtils store when the activity is built. mAdapter
     * shares this same list object. Every append below goes both to this list and to the store, so
     * the next launch shows the same conversation. This field must stay above mAdapter, because
     * mAdapter's initializer reads this reference.
     */
    private List<VoiceBean> mVoiceBeens = VoiceBeanUtils.get();
    /**
     * Makes the voice popup open only on the first gain of window focus, not each time focus comes
     * back after a child page or dialog.
     */
    private boolean mIsOnce = true;
    private String device_id;
    /**
     * Draws each VoiceBean by its id: 1 is a user bubble on the right and 2 is an assistant bubble
     * on the left. Other ids change nothing, so a recycled row keeps its old look. The application
     * context is used because field initializers run while the activity is being constructed,
     * before its own context is attached.
     */
    private CommonAdapter<VoiceBean> mAdapter = new CommonAdapter<VoiceBean>(BaseApplication.getContext(), mVoiceBeens, R.layout.item_voice) {

        @Override
        public void setViewData(int position, CommonViewHolder viewHolder, VoiceBean bean) {
            // Both icons in every row use the activity as listener. onClick tells them apart only
            // by view id, so every row's position icon opens the same car dynamic page and every
            // trajectory icon opens the same report.
            viewHolder.getView(R.id.iv_voice_trajectory).setOnClickListener(VoiceActivity.this);
            viewHolder.getView(R.id.iv_voice_position).setOnClickListener(VoiceActivity.this);
            switch (bean.getId()) {
                case 1:
                    // User bubble: hide the left layout and show the right one, so a recycled row
                    // never shows both.
                    viewHolder.getView(R.id.ll_left).setVisibility(View.GONE);
                    viewHolder.getView(R.id.ll_right).setVisibility(View.VISIBLE);
                    TextView tv_content_right = (TextView) viewHolder.getView(R.id.tv_content_right);
                    ImageView iv_header_right = (ImageView) viewHolder.getView(R.id.iv_header_right);
                    tv_content_right.setText(bean.getContent());
                    // The avatar address is the server base path plus the stored header
                    // preference.
                    Glide.with(VoiceActivity.this).load("https://app.carservice.example/android/" + SPAccounts.getString("header", null)).into(iv_header_right);
                    break;
                case 2:
                    viewHolder.getView(R.id.ll_left).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.ll_right).setVisibility(View.GONE);
                    TextView tv_content_left = (TextView) viewHolder.getView(R.id.tv_content_left);
                    ImageView iv_header_left = (ImageView) viewHolder.getView(R.id.iv_header_left);
                    tv_content_left.setText(bean.getContent());
                    // The assistant avatar comes from the stored carLogo preference appended to
                    // the server path.
                    Glide.with(VoiceActivity.this).load("https://app.carservice.example/android" + SPAccounts.getString("carLogo", null)).into(iv_header_left);

                    // Type 1 is set only on the car-position quick reply and shows the position
                    // icon. Type 2 is set on trajectory replies and shows the trajectory icon. Any
                    // other type hides both, so a recycled row never keeps an icon from the item
                    // it showed before.
                    if (bean.getType() == 1) {
                        viewHolder.getView(R.id.iv_voice_trajectory).setVisibility(View.GONE);
                        viewHolder.getView(R.id.iv_voice_position).setVisibility(View.VISIBLE);
                    } else if (bean.getType() == 2) {
                        viewHolder.getView(R.id.iv_voice_trajectory).setVisibility(View.VISIBLE);
                        viewHolder.getView(R.id.iv_voice_position).setVisibility(View.GONE);
                    } else {
                        viewHolder.getView(R.id.iv_voice_trajectory).setVisibility(View.GONE);
                        viewHolder.getView(R.id.iv_voice_position).setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };
    /**
     * Sends the popup's recognised text through the same parser as typed input, so voice and
     * keyboard requests behave the same.
     */
    private PopupVoice.ResultCallBack mResultCallBack = new PopupVoice.ResultCallBack() {
        @Override
        public void resultCallBack(String result) {
            inputContent(result);
        }
    };
    /**
     * Its listener is registered in onCreate. The result handler below opens NavigationActivity
     * with whatever PoiResult arrives.
     */
    private PoiSearch mPoiSearch;
    /**
     * Created and configured in onCreate. Only the navigate-to branch of inputContent starts it,
     * and the listener stops it after the first fix.
     */
    private LocationClient mLocationClient;
    private BDLocationListener mBdLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Closes the loading dialog that inputContent opened, and stops the client so later
            // fixes do not repeat this parsing and dialog.
            mCommonLoadDialog.dismiss();
            mLocationClient.stop();
            LatLng cenpt = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            // Re-checks mContent, which inputContent set just before starting the client. A fix
            // with no pending navigate-to phrase does nothing more.
            if (!TextUtils.isEmpty(mContent) && (mContent.indexOf("导航到") != -1 || mContent.indexOf("导航去") != -1)) {
                // The text is split on 到 if it contains one, otherwise on 去, and split[1] is the
                // text between the first separator and the next one. Example: 导航到天安门。 contains 到,
                // splits into [导航, 天安门。], and 天安门。 becomes the candidate. For 导航去北京 there is no 到,
                // so the split on 去 gives [导航, 北京].
                String[] split = mContent.split("导航");
                if (mContent.indexOf("到") != -1) {
                    split = mContent.split("到");
                } else if (mContent.indexOf("去") != -1) {
                    split = mContent.split("去");
                }
                // If nothing follows the separator, search keeps its previous value, and the
                // handler below does not run.
                if (split.length>=2 && !TextUtils.isEmpty(split[1])) {
                    // Removes every 。 so 天安门。 becomes 天安门 before it is passed to the map apps.
                    if (split[1].indexOf("。") != -1) {
                        search = split[1].replace("。", "");
                    } else {
                        search = split[1];
                    }
                    // Hands over to mHandler, which adds the bubbles and shows the map-choice dialog.
                    // handleMessage ignores the message number.
                    mHandler.sendEmptyMessage(100);
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    };
    /**
     * Text of the last navigate-to request. It is kept here because the location and POI callbacks
     * arrive later and need it to build the user bubble.
     */
    private String mContent;
    /**
     * Map-choice dialog created in mHandler. The click callback compares against it to tell its
     * clicks apart from other dialogs.
     */
    private CommonDialog mDialog;
    /**
     * On success, logs the request and a found reply, speaks the reply and opens
     * NavigationActivity with the whole PoiResult as an extra. On any error it logs and speaks a
     * not-found reply and opens nothing.
     */
    private OnGetPoiSearchResultListener mOnGetPoiSearchResultListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            mCommonLoadDialog.dismiss();
            // Success means the error equals NO_ERROR. Every other code, RESULT_NOT_FOUND
            // included, goes to the not-found branch.
            if (poiResult.error == SearchResult.ERRORNO.NO_ERROR
                    && poiResult.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                VoiceBean voiceBean = new VoiceBean();
                voiceBean.setId(1);
                voiceBean.setContent(mContent);
                mVoiceBeens.add(voiceBean);
                // Saved in the order user then reply, matching the order in the list, so reloaded
                // history alternates the same way.
                VoiceBeanUtils.add(voiceBean);

                VoiceBean voiceBean1 = new VoiceBean();
                voiceBean1.setId(2);
                voiceBean1.setContent("已为您找到要去的地方！");
                mVoiceBeens.add(voiceBean1);
                VoiceBeanUtils.add(voiceBean1);

                // Refresh first, then scroll, so the new rows exist when the list moves to the
                // end.
                mAdapter.notifyDataSetChanged();
                lv_content.setSelection(mAdapter.getCount());
                TTSUtil.getInstance(VoiceActivity.this).play("已为您找到要去的地方！");

                // The full PoiResult travels under NavigationActivity.EXTRA_DATA. The voice screen
                // stays in the back stack.
                startActivity(new Intent(VoiceActivity.this, NavigationActivity.class)
                        .putExtra(NavigationActivity.EXTRA_DATA, poiResult));
            } else {
                VoiceBean voiceBean = new VoiceBean();
                voiceBean.setId(1);
                voiceBean.setContent(mContent);
                mVoiceBeens.add(voiceBean);
                VoiceBeanUtils.add(voiceBean);

                VoiceBean voiceBean1 = new VoiceBean();
                voiceBean1.setId(2);
                voiceBean1.setContent("没有找到您要去的地方！");
                mVoiceBeens.add(voiceBean1);
                VoiceBeanUtils.add(voiceBean1);
                mAdapter.notifyDataSetChanged();
                lv_content.setSelection(mAdapter.getCount());
                TTSUtil.getInstance(VoiceActivity.this).play("没有找到您要去的地方！");
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };
    /**
     * Destination parsed from the last navigate-to phrase. The map-choice callback reads it when
     * the user picks an app.
     */
    String search;

    /**
     * Each tag hands search to one MapSkipUtils launcher. The tags follow the label order given in
     * mHandler.
     */
    private CommonDialog.OnClickCallBack mOnClickCallBack = new CommonDialog.OnClickCallBack() {
        @Override
        public void onClickCallBack(CommonDialog dialog, View view, String content, int tag) {
            // Clicks from any dialog other than the current map-choice dialog are ignored.
            if (dialog==mDialog){
                switch (tag){
                    case 0:
                        MapSkipUtils.OnBaiduAMapPOI(VoiceActivity.this, search);
                        break;
                    case 1:
                        MapSkipUtils.OnSkipAMapPOI(VoiceActivity.this, search);
                        break;
                    case 2:
                        MapSkipUtils.OnTTMapPOI(VoiceActivity.this, search);
                        break;
                    case 3:
                        mDialog.dismiss();
                        break;
                }
            }
        }
    };
    /**
     * Server keyword groups. They stay null until the keyword response arrives, so input typed
     * earlier skips the server-keyword step and gets the default reply.
     */
    private List<keywordsWholdBean.ObjBean> obj;
    /**
     * Handles HTTP replies. checkResult must accept a reply before it is parsed, and the code
     * decides how to parse it.
     */
    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack=new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int code, String response, int type) {
            if (!checkResult(code, response))return;
            switch (code) {
                case 20056:
                    // Code 20056 carries the keyword list, which Gson parses into
                    // keywordsWholdBean. Its obj list replaces the field.
                    keywordsWholdBean keywordsWholdBean = new Gson().fromJson(response, keywordsWholdBean.class);
                    if (obj!=null && obj.size()>0){
                        obj.clear();
                    }
                     obj = keywordsWholdBean.getObj();
                    break;
            }
        }
    };
    /**
     * Created when the activity is constructed, so it runs on the main thread. That lets
     * navigation results touch views and show a dialog after the location callback.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Logs the original request and a prompt in history, then asks which external map app
            // should take the destination held in search.
            VoiceBean voiceBean = new VoiceBean();
            voiceBean.setId(1);
            voiceBean.setContent(mContent);
            mVoiceBeens.add(voiceBean);
            VoiceBeanUtils.add(voiceBean);

            VoiceBean voiceBean1 = new VoiceBean();
            voiceBean1.setId(2);
            voiceBean1.setContent("已为您找到要去的地方,请选择您使用的地图!");
            mVoiceBeens.add(voiceBean1);
            VoiceBeanUtils.add(voiceBean1);

            mAdapter.notifyDataSetChanged();
            // Scroll to the newest bubble before the dialog covers the screen.
            lv_content.setSelection(mAdapter.getCount());
            TTSUtil.getInstance(VoiceActivity.this).play("已为您找到要去的地方,请选择您使用的地图");

            // Label order sets the tags the callback receives. Indexes 0 to 2 launch a map app,
            // and index 3, 取消, only dismisses.
            mDialog=new CommonDialog(VoiceActivity.this,new String[]{"百度地图导航","高德地图导航","腾讯地图导航","取消"},mOnClickCallBack);
            mDialog.show();
        }
    };

    /**
     * Binds views, wires listeners, prepares the popup, POI search and location client, and starts
     * the keyword request. The popup itself is shown later, in onWindowFocusChanged.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice);
        // The title is the stored carNum preference.
        setTitle(SPAccounts.getString("carNum", null));
        tv_rightMenu = (TextView) findViewById(R.id.tv_rightMenu);
        // The right-hand title button clears the conversation; see onClick.
        tv_rightMenu.setText(AppUtils.getRes(R.string.voice_txt25));
        tv_rightMenu.setVisibility(View.VISIBLE);
        tv_rightMenu.setOnClickListener(this);
        lv_content = (ListView) findViewById(R.id.lv_content);
        lv_content.setAdapter(mAdapter);
        // Opens scrolled to the bottom of the stored history.
        lv_content.setSelection(mAdapter.getCount());
        iv_voice_left_menu = (ImageView) findViewById(R.id.iv_voice_left_menu);
        iv_voice_right_menu = (ImageView) findViewById(R.id.iv_voice_right_menu);
        et_content = (EditText) findViewById(R.id.et_content);
        mPopupCarControl = new PopupCarControl(this);
        mPopupVoice = new PopupVoice(this);
        mPoiSearch = PoiSearch.newInstance();
        mLocationClient = new LocationClient(getApplicationContext());

        device_id = DeviceUtils.getIMEI(this);

        iv_voice_left_menu.setOnClickListener(this);
        iv_voice_right_menu.setOnClickListener(this);
        // The four quick-command buttons send fixed requests without going through inputContent.
        findViewById(R.id.tv_voice_0).setOnClickListener(this);
        findViewById(R.id.tv_voice_1).setOnClickListener(this);
        findViewById(R.id.tv_voice_2).setOnClickListener(this);
        findViewById(R.id.tv_voice_3).setOnClickListener(this);
        // The keyboard action key submits typed text through onEditorAction.
        et_content.setOnEditorActionListener(this);

        mPopupVoice.setResultCallBack(mResultCallBack);
        mPoiSearch.setOnGetPoiSearchResultListener(mOnGetPoiSearchResultListener);

        // Location fixes use the bd09ll coordinate type. The option is set here, before any start,
        // which only comes from a navigate-to request.
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        mLocationClient.registerLocationListener(mBdLocationListener);
        mLocationClient.setLocOption(option);
        // The keyword request goes out now so obj is usually ready before the first request. The
        // reply arrives in mHttpResultCallBack.
        HttpApi.getInstance().InquiryWholdLanguageKeywords(mHttpResultCallBack);
    }

    /**
     * The popup opens here rather than in onCreate because showAtLocation needs the window
     * attached, which is true once focus arrives. mIsOnce stops it from reopening on later focus
     * gains.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && mIsOnce) {
            mPopupVoice.showAtLocation(tv_rightMenu, Gravity.CENTER, 0, 0);
            mIsOnce = false;
        }
    }

    @Override
    protected void onDestroy() {
        mLocationClient.unRegisterLocationListener(mBdLocationListener);
        mLocationClient.stop();
        mPoiSearch.destroy();
        super.onDestroy();
    }

    /**
     * One dispatcher for the menu icons, the quick-command buttons, the icons inside chat rows and
     * the clear button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_voice_left_menu:
                // Toggles the quick-command panel, and swaps the icon between the keyboard and
                // menu images to match the panel's state.
                if (findViewById(R.id.ll_menu).getVisibility() == View.GONE) {
                    findViewById(R.id.ll_menu).setVisibility(View.VISIBLE);
                    iv_voice_left_menu.setImageResource(R.mipmap.ic_voice_keyboard);
                } else {
                    findViewById(R.id.ll_menu).setVisibility(View.GONE);
                    iv_voice_left_menu.setImageResource(R.mipmap.ic_voice_left_menu);
                }
                break;
            // Re-opens the voice popup. The keyboard is hidden first so it does not stay over the
            // popup.
            case R.id.iv_voice_right_menu:
                View inputView = getCurrentFocus();//强制隐藏键盘
                if (inputView != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(inputView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                ActivityManager.getInstance().removeAtivity(this);
                mPopupVoice.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
            case R.id.tv_voice_0:
                // Car-position quick command. Its reply is given type 1, so the row shows the
                // position icon that opens CarDynamicActivity.
                VoiceBean voiceBean0 = new VoiceBean();
                voiceBean0.setId(1);
                voiceBean0.setContent("车位置");
                mVoiceBeens.add(voiceBean0);
                VoiceBeanUtils.add(voiceBean0);
                VoiceBean voiceBean0_ = new VoiceBean();
                voiceBean0_.setId(2);
                voiceBean0_.setType(1);
                voiceBean0_.setContent("已为您找到车辆的位置，请点击查看。");
                mVoiceBeens.add(voiceBean0_);
                VoiceBeanUtils.add(voiceBean0_);
                mAdapter.notifyDataSetChanged();
                lv_content.setSelection(mAdapter.getCount());
                // Speaks the same text that was shown in the bubble.
                TTSUtil.getInstance(VoiceActivity.this).play("已为您找到车辆的位置，请点击查看。");
                break;
            case R.id.tv_voice_1:
                VoiceBean voiceBean1 = new VoiceBean();
                voiceBean1.setId(1);
                voiceBean1.setContent("历史轨迹");
                mVoiceBeens.add(voiceBean1);
                VoiceBeanUtils.add(voiceBean1);
                VoiceBean voiceBean1_ = new VoiceBean();
                voiceBean1_.setId(2);
                // Type 2 makes the row show the trajectory icon, which opens the web driving
                // report.
                voiceBean1_.setType(2);
                voiceBean1_.setContent("这是您的历史轨迹，请点击查看。");
                mVoiceBeens.add(voiceBean1_);
                VoiceBeanUtils.add(voiceBean1_);
                mAdapter.notifyDataSetChanged();
                lv_content.setSelection(mAdapter.getCount());
                TTSUtil.getInstance(VoiceActivity.this).play("这是您的历史轨迹，请点击查看。");
                break;
            case R.id.tv_voice_2:
                VoiceBean voiceBean2 = new VoiceBean();
                voiceBean2.setId(1);
                voiceBean2.setContent("车况");
                mVoiceBeens.add(voiceBean2);
                VoiceBeanUtils.add(voiceBean2);
                VoiceBean voiceBean2_ = new VoiceBean();
                voiceBean2_.setId(2);
                voiceBean2_.setContent("已为您打开车辆检测页面，请查看。");
                mVoiceBeens.add(voiceBean2_);
                VoiceBeanUtils.add(voiceBean2_);
                mAdapter.notifyDataSetChanged();
                lv_content.setSelection(mAdapter.getCount());
                TTSUtil.getInstance(VoiceActivity.this).play("已为您打开车辆检测页面，请查看。");
                // The car check page opens on top, and the voice screen stays underneath.
                startActivity(new Intent(this, CarCheckActivity.class));
                break;
            case R.id.tv_voice_3:
                VoiceBean voiceBean3 = new VoiceBean();
                voiceBean3.setId(1);
                voiceBean3.setContent("违章");
                mVoiceBeens.add(voiceBean3);
                VoiceBeanUtils.add(voiceBean3);
                VoiceBean voiceBean3_ = new VoiceBean();
                voiceBean3_.setId(2);
                voiceBean3_.setContent("已为您打开违章查询页面，请查看。");
                mVoiceBeens.add(voiceBean3_);
                VoiceBeanUtils.add(voiceBean3_);
                mAdapter.notifyDataSetChanged();
                lv_content.setSelection(mAdapter.getCount());
                TTSUtil.getInstance(VoiceActivity.this).play("已为您打开违章查询页面，请查看。");
                // The violation query is a web page: WebActivity gets a title and the
                // URL_ILLEGAL_QUERY constant.
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra("title", "违章查询")
                        .putExtra("url", WebActivity.URL_ILLEGAL_QUERY));
                break;
            case R.id.iv_voice_trajectory:
                // The report address carries the stored carDId and appSid preferences, today's
                // date formatted yyyy-MM-dd in the default locale, and the app language. Missing
                // preferences become empty strings.
                String url = "https://app.carservice.example" + "/carh5/carInf/toDrGuideIndex?one=iOS" +
                        "&deviceId=" + SPAccounts.getString("carDId", "") +
                        "&app_member_sid=" + SPAccounts.getString("appSid", "") +
                        "&dateTime=" + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()) +
                        "&lang=" + LanguageUtil.getLocale(this);
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.iv_voice_position:
                // Position icon: opens the car dynamic page.
                startActivity(new Intent(this, CarDynamicActivity.class));
                break;
            case R.id.tv_rightMenu:
                // Clears the stored history first, then the in-memory list, then refreshes so the
                // view empties.
                VoiceBeanUtils.clear();
                mVoiceBeens.clear();
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Handles the keyboard action key. Empty text shows a toast, and the text is passed to
        // inputContent.
        String content = v.getText().toString();
        if (VerifyUtils.isNull(content)) {
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.voice_txt26));
            return true;
        }
        inputContent(content);
        // Clears the box after parsing so the next request starts empty. Returning true consumes
        // the action, so the default editor handling does not run.
        v.setText("");
        return true;
    }

    /**
     * Parses one request with substring tests in a fixed if-else order. The first branch whose
     * keyword appears wins, so earlier branches hide later ones. Example: 查看车况报告 contains both 车况
     * and 报告 and opens the car check page, not the report page. Every branch except navigate-to
     * appends a user bubble and a reply and sets result, which the tail shows and speaks.
     */
    private void inputContent(String content) {
        // Stays null when no branch sets it. The server-keyword step uses that to detect no match
        // and fall back to voice_txt27.
        String result = null;
        if (content.indexOf("钥匙")!=-1){
            VoiceBean voiceBean_ = new VoiceBean();
            voiceBean_.setId(1);
            voiceBean_.setContent(content);
            mVoiceBeens.add(voiceBean_);
            VoiceBeanUtils.add(voiceBean_);
            result="已为您打开控制分享页面请操作！";
            VoiceBean voiceBean1 = new VoiceBean();
            voiceBean1.setId(2);
            voiceBean1.setContent(result);
            mVoiceBeens.add(voiceBean1);
            VoiceBeanUtils.add(voiceBean1);
            // Returns the fixed word 钥匙 rather than the full input. Sikacontrol finishes the
            // screen, but the tail below still runs, so the reply is still shown and spoken.
            Sikacontrol("钥匙");
        } else if (content.indexOf("位置共享") != -1
                || content.indexOf("位置分享") != -1) {
            VoiceBean voiceBean = new VoiceBean();
            voiceBean.setId(1);
            voiceBean.setContent(content);
            mVoiceBeens.add(voiceBean);
            VoiceBeanUtils.add(voiceBean);
            result = "已为您打开位置分享页面，请查看！";
            VoiceBean voiceBean1 = new VoiceBean();
            voiceBean1.setId(2);
            voiceBean1.setContent(result);
            mVoiceBeens.add(voiceBean1);
            VoiceBeanUtils.add(voiceBean1);
            // Returns the fixed word 位置 to the caller, not the user's text.
            Sikacontrol("位置");
        } else if (content.indexOf("轨迹") != -1) {
            VoiceBean voiceBean = new VoiceBean();
            voiceBean.setId(1);
            voiceBean.setContent(content);
            mVoiceBeens.add(voiceBean);
            VoiceBeanUtils.add(voiceBean);
            // This branch comes before 车况, 报告 and the others, so any phrase with 轨迹 gets a
            // trajectory reply with type 2. It opens nothing itself; the row icon does.
            result = "这是您的历史轨迹，请点击查看。";
            VoiceBean voiceBean1 = new VoiceBean();
            voiceBean1.setId(2);
            voiceBean1.setType(2);
            voiceBean1.setContent(result);
            mVoiceBeens.add(voiceBean1);
            VoiceBeanUtils.add(voiceBean1);
        } else if (content.indexOf("车况") != -1
                || content.indexOf("检测") != -1
                || content.indexOf("诊断") != -1) {
            VoiceBean voiceBean = new VoiceBean();
            voiceBean.setId(1);
            voiceBean.setContent(content);
            mVoiceBeens.add(voiceBean);
            VoiceBeanUtils.add(voiceBean);
            result = "已为您打开车辆检测页面，请查看。";
            VoiceBean voiceBean1 = new VoiceBean();
            voiceBean1.setId(2);
            voiceBean1.setContent(result);
            mVoiceBeens.add(voiceBean1);
            VoiceBeanUtils.add(voiceBean1);
            // The car check page opens on top and this screen stays open.
            startActivity(new Intent(this, CarCheckActivity.class));
        } else if (content.indexOf("违章") != -1) {
            VoiceBean voiceBean = new VoiceBean();
            voiceBean.setId(1);
            voiceBean.setContent(content);
            mVoiceBeens.add(voiceBean);
            VoiceBeanUtils.add(voiceBean);
            result = "已为您打开违章查询页面，请查看。";
            VoiceBean voiceBean1 = new VoiceBean();
            voiceBean1.setId(2);
            voiceBean1.setContent(result);
            mVoiceBeens.add(voiceBean1);
            VoiceBeanUtils.add(voiceBean1);
            startActivity(new Intent(this, WebActivity.class)
                    .putExtra("title", "违章查询")
                    .putExtra("url", WebActivity.URL_ILLEGAL_QUERY));
        } else if(content.indexOf("导航到") != -1 || content.indexOf("导航去") != -1){
            // Navigate-to runs asynchronously: the text is stored in mContent, the loading dialog
            // shows and the location client starts. The return skips the common tail because the
            // location listener and mHandler add the bubbles and speak later. This branch must
            // stay above the plain 导航 branch, which would otherwise catch these phrases.
            mContent = content;
            mCommonLoadDialog.show();
            mLocationClient.start();
            return;
        } else if (content.indexOf("车动态") != -1
                || content.indexOf("车辆位置") != -1
                || content.indexOf("我的汽车") != -1) {
            VoiceBean voiceBean = new VoiceBean();
            voiceBean.setId(1);
            voiceBean.setContent(content);
            mVoiceBeens.add(voiceBean);
            VoiceBeanUtils.add(voiceBean);
            result = "已为您打开车动态页面，请查看。";
            VoiceBean voiceBean1 = new VoiceBean();
            voiceBean1.setId(2);
            voiceBean1.setContent(result);
            mVoiceBeens.add(voiceBean1);
            VoiceBeanUtils.add(voiceBean1);
            // 车辆位置 reaches this branch only because the earlier location-sharing test needs 位置共享
            // or 位置分享 in the text.
            startActivity(new Intent(this, CarDynamicActivity.class));
        } else if (content.indexOf("报告") != -1
                || content.indexOf("报表") != -1) {
            VoiceBean voiceBean = new VoiceBean();
            voiceBean.setId(1);
            voiceBean.setContent(content);
            mVoiceBeens.add(voiceBean);
            VoiceBeanUtils.add(voiceBean);
            result = "已为您打开行车报告页面，请查看。";
            VoiceBean voiceBean1 = new VoiceBean();
            voiceBean1.setId(2);
            voiceBean1.setContent(result);
            mVoiceBeens.add(voiceBean1);
            VoiceBeanUtils.add(voiceBean1);
            // Report address built from the stored carDId, carId and appSid preferences, with the
            // app language added after.
            String url = "https://app.carservice.example" + "/carh5/carInf/toDrIndex" +
                    "?deviceId=" + SPAccounts.getString("carDId", "") +
                    "&carId=" + SPAccounts.getString("carId", "") +
                    "&app_member_sid=" + SPAccounts.getString("appSid", "");
            url += "&lang=" + LanguageUtil.getLocale(this);
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        } else if (content.indexOf("保养") != -1) {
            VoiceBean voiceBean = new VoiceBean();
            voiceBean.setId(1);
            voiceBean.setContent(content);
            mVoiceBeens.add(voiceBean);
            VoiceBeanUtils.add(voiceBean);
            result = "已为您打开保养手册页面，请查看。";
            VoiceBean voiceBean1 = new VoiceBean();
            voiceBean1.setId(2);
            voiceBean1.setContent(result);
            mVoiceBeens.add(voiceBean1);
            VoiceBeanUtils.add(voiceBean1);
            // Maintenance manual opens on top, and the voice screen stays in the back stack.
            startActivity(new Intent(this, MaintainManualActivity.class));
        } else if (content.indexOf("保险") != -1) {
            VoiceBean voiceBean = new VoiceBean();
            voiceBean.setId(1);
            voiceBean.setContent(content);
            mVoiceBeens.add(voiceBean);
            VoiceBeanUtils.add(voiceBean);
            result = "已为您打开保险信息页面，请查看。";
            VoiceBean voiceBean1 = new VoiceBean();
            voiceBean1.setId(2);
            voiceBean1.setContent(result);
            mVoiceBeens.add(voiceBean1);
            VoiceBeanUtils.add(voiceBean1);
            startActivity(new Intent(this, InsuranceInfoActivity.class));
        } else if (content.indexOf("年审") != -1
                || content.indexOf("行驶证") != -1) {
            VoiceBean voiceBean = new VoiceBean();
            voiceBean.setId(1);
            voiceBean.setContent(content);
            mVoiceBeens.add(voiceBean);
            VoiceBeanUtils.add(voiceBean);
            result = "已为您打开行驶证信息页面，请查看。";
            VoiceBean voiceBean1 = new VoiceBean();
            voiceBean1.setId(2);
            voiceBean1.setContent(result);
            mVoiceBeens.add(voiceBean1);
            VoiceBeanUtils.add(voiceBean1);
            // Both 年审 and 行驶证 lead to the same travel-info page.
            startActivity(new Intent(this, TravelInfoActivity.class));
        } else if (content.indexOf("驾照") != -1
                || content.indexOf("驾驶证") != -1) {
            VoiceBean voiceBean = new VoiceBean();
            voiceBean.setId(1);
            voiceBean.setContent(content);
            mVoiceBeens.add(voiceBean);
            VoiceBeanUtils.add(voiceBean);
            result = "已为您打开驶证信息页面，请查看。";
            VoiceBean voiceBean1 = new VoiceBean();
            voiceBean1.setId(2);
            voiceBean1.setContent(result);
            mVoiceBeens.add(voiceBean1);
            VoiceBeanUtils.add(voiceBean1);
            // 驾照 and 驾驶证 open DriveInfoActivity. This branch is checked after 行驶证, so a phrase
            // containing both goes to the travel-info page.
            startActivity(new Intent(this, DriveInfoActivity.class));
        } else if (content.indexOf("控制台") != -1
                || content.indexOf("遥控器") != -1
                || content.indexOf("车控") != -1) {
            VoiceBean voiceBean = new VoiceBean();
            voiceBean.setId(1);
            voiceBean.setContent(content);
            mVoiceBeens.add(voiceBean);
            VoiceBeanUtils.add(voiceBean);
            result = "已为您打开控制台，请查看。";
            VoiceBean voiceBean1 = new VoiceBean();
            voiceBean1.setId(2);
            voiceBean1.setContent(result);
            mVoiceBeens.add(voiceBean1);
            VoiceBeanUtils.add(voiceBean1);
            // Opens MainActivity without finishing this screen.
            startActivity(new Intent(this, MainActivity.class));
        } else if (content.toLowerCase().indexOf(AppUtils.getRes(R.string.voice_txt4)) != -1) {
            // From here to the voice_txt23 branch the keywords are string resources, matched
            // against the lower-cased input. Letter case in the input does not matter, but a
            // resource with an upper-case letter can never match. Each of these branches ends in
            // Sikacontrol with the full user text.
            VoiceBean voiceBean_ = new VoiceBean();
            voiceBean_.setId(1);
            voiceBean_.setContent(content);
            mVoiceBeens.add(voiceBean_);
            VoiceBeanUtils.add(voiceBean_);
            result=AppUtils.getRes(R.string.voice_txt5);
            VoiceBean voiceBean1 = new VoiceBean();
            voiceBean1.setId(2);
            voiceBean1.setContent(result);
            mVoiceBeens.add(voiceBean1);
            VoiceBeanUtils.add(voiceBean1);
            Sikacontrol(content);
        } else if (content.toLowerCase().indexOf(AppUtils.getRes(R.string.voice_txt6)) != -1) {
            VoiceBean voiceBean_ = new VoiceBean();
            voiceBean_.setId(1);
            voiceBean_.setContent(content);
            mVoiceBeens.add(voiceBean_);
            VoiceBeanUtils.add(voiceBean_);
            result=AppUtils.getRes(R.string.voice_txt7);
            VoiceBean voiceBean1 = new VoiceBean();
            voiceBean1.setId(2);
            voiceBean1.setContent(result);
            mVoiceBeens.add(voiceBean1);
            VoiceBeanUtils.add(voiceBean1);
            Sikacontrol(content);
        } else if (content.toLowerCase().indexOf(AppUtils.getRes(R.string.voice_txt8)) != -1) {
            VoiceBean voiceBean_ = new VoiceBean();
            voiceBean_.setId(1);
            voiceBean_.setContent(content);
            mVoiceBeens.add(voiceBean_);
            VoiceBeanUtils.add(voiceBean_);
            result=AppUtils.getRes(R.string.voice_txt9);
            VoiceBean voiceBean1 = new VoiceBean();
            voiceBean1.setId(2);
            voiceBean1.setContent(result);
            mVoiceBeens.add(voiceBean1);
            VoiceBeanUtils.add(voiceBean1);
            Sikacontrol(content);
        } else if (content.toLowerCase().indexOf(AppUtils.getRes(R.string.voice_txt10)) != -1) {
            VoiceBean voiceBean_ = new VoiceBean();
            voiceBean_.setId(1);
            voiceBean_.setContent(content);
            mVoiceBeens.add(voiceBean_);
            VoiceBeanUtils.add(voiceBean_);
            result=AppUtils.getRes(R.string.voice_txt11);
            VoiceBean voiceBean1 = new VoiceBean();
            voiceBean1.setId(2);
            voiceBean1.setContent(result);
            mVoiceBeens.add(voiceBean1);
            VoiceBeanUtils.add(voiceBean1);
            Sikacontrol(content);
        } else if (content.toLowerCase().indexOf(AppUtils.getRes(R.string.voice_txt12)) != -1) {
            VoiceBean voiceBean_ = new VoiceBean();
            voiceBean_.setId(1);
            voiceBean_.setContent(content);
            mVoiceBeens.add(voiceBean_);
            VoiceBeanUtils.add(voiceBean_);
            result=AppUtils.getRes(R.string.voice_txt13);
            VoiceBean voiceBean1 = new VoiceBean();
            voiceBean1.setId(2);
            voiceBean1.setContent(result);
            mVoiceBeens.add(voiceBean1);
            VoiceBeanUtils.add(voiceBean1);
            Sikacontrol(content);
        } else if (content.toLowerCase().indexOf(AppUtils.getRes(R.string.voice_txt14)) != -1) {
            VoiceBean voiceBean_ = new VoiceBean();
            voiceBean_.setId(1);
            voiceBean_.setContent(content);
            mVoiceBeens.add(voiceBean_);
            VoiceBeanUtils.add(voiceBean_);
            result=AppUtils.getRes(R.string.voice_txt15);
            VoiceBean voiceBean1 = new VoiceBean();
            voiceBean1.setId(2);
            voiceBean1.setContent(result);
            mVoiceBeens.add(voiceBean1);
            VoiceBeanUtils.add(voiceBean1);
            Sikacontrol(content);
        } else if (content.toLowerCase().indexOf(AppUtils.getRes(R.string.voice_txt16)) != -1) {
            VoiceBean voiceBean_ = new VoiceBean();
            voiceBean_.setId(1);
            voiceBean_.setContent(content);
            mVoiceBeens.add(voiceBean_);
            VoiceBeanUtils.add(voiceBean_);
            result=AppUtils.getRes(R.string.voice_txt17);
            VoiceBean voiceBean1 = new VoiceBean();
            voiceBean1.setId(2);
            voiceBean1.setContent(result);
            mVoiceBeens.add(voiceBean1);
            VoiceBeanUtils.add(voiceBean1);
            Sikacontrol(content);
        } else if (content.toLowerCase().indexOf(AppUtils.getRes(R.string.voice_txt18)) != -1) {
            VoiceBean voiceBean_ = new VoiceBean();
            voiceBean_.setId(1);
            voiceBean_.setContent(content);
            mVoiceBeens.add(voiceBean_);
            VoiceBeanUtils.add(voiceBean_);
            // The reply depends on whether the stored obdType contains AC. Both paths pass the
            // command on to the caller.
            String type=SPAccounts.getString("obdType","");
            if (type.contains("AC")){
                result=AppUtils.getRes(R.string.voice_txt19);
                VoiceBean voiceBean = new VoiceBean();
                voiceBean.setId(2);
                voiceBean.setContent(result);
                mVoiceBeens.add(voiceBean);
                VoiceBeanUtils.add(voiceBean);
                Sikacontrol(content);
            }else {
                result=AppUtils.getRes(R.string.voice_txt20);
                VoiceBean voiceBean = new VoiceBean();
                voiceBean.setId(2);
                voiceBean.setContent(result);
                mVoiceBeens.add(voiceBean);
                VoiceBeanUtils.add(voiceBean);
                Sikacontrol(content);
            }
        } else if (content.toLowerCase().indexOf(AppUtils.getRes(R.string.voice_txt21)) != -1) {
            VoiceBean voiceBean_ = new VoiceBean();
            voiceBean_.setId(1);
            voiceBean_.setContent(content);
            mVoiceBeens.add(voiceBean_);
            VoiceBeanUtils.add(voiceBean_);
            result=AppUtils.getRes(R.string.voice_txt22);
            VoiceBean voiceBean1 = new VoiceBean();
            voiceBean1.setId(2);
            voiceBean1.setContent(result);
            mVoiceBeens.add(voiceBean1);
            VoiceBeanUtils.add(voiceBean1);
            Sikacontrol(content);
        } else if (content.toLowerCase().indexOf(AppUtils.getRes(R.string.voice_txt23)) != -1) {
            VoiceBean voiceBean_ = new VoiceBean();
            voiceBean_.setId(1);
            voiceBean_.setContent(content);
            mVoiceBeens.add(voiceBean_);
            VoiceBeanUtils.add(voiceBean_);
            result=AppUtils.getRes(R.string.voice_txt24);
            VoiceBean voiceBean1 = new VoiceBean();
            voiceBean1.setId(2);
            voiceBean1.setContent(result);
            mVoiceBeens.add(voiceBean1);
            VoiceBeanUtils.add(voiceBean1);
            Sikacontrol(content);
        } else if (content.indexOf("消息") != -1
                || content.indexOf("通知") != -1
                || content.indexOf("提醒") != -1) {
            VoiceBean voiceBean = new VoiceBean();
            voiceBean.setId(1);
            voiceBean.setContent(content);
            mVoiceBeens.add(voiceBean);
            VoiceBeanUtils.add(voiceBean);
            // The message-centre branch catches 消息, 通知 or 提醒 and keeps this screen open.
            result = "已为您打开消息中心页面，请查看。";
            VoiceBean voiceBean1 = new VoiceBean();
            voiceBean1.setId(2);
            voiceBean1.setContent(result);
            mVoiceBeens.add(voiceBean1);
            VoiceBeanUtils.add(voiceBean1);
            startActivity(new Intent(this, MsgCenterActivity.class));
        } else if (content.indexOf("导航") != -1) {
            // Plain 导航 only sees phrases without 导航到 or 导航去, which an earlier branch took. It
            // opens the navigation page with no search data.
            VoiceBean voiceBean = new VoiceBean();
            voiceBean.setId(1);
            voiceBean.setContent(content);
            mVoiceBeens.add(voiceBean);
            VoiceBeanUtils.add(voiceBean);
            result = "已为您打开导航页面，请查看。";
            VoiceBean voiceBean1 = new VoiceBean();
            voiceBean1.setId(2);
            voiceBean1.setContent(result);
            mVoiceBeens.add(voiceBean1);
            VoiceBeanUtils.add(voiceBean1);
            startActivity(new Intent(this, NavigationActivity.class));
        } else if (content.indexOf("资讯") != -1) {
            VoiceBean voiceBean = new VoiceBean();
            voiceBean.setId(1);
            voiceBean.setContent(content);
            mVoiceBeens.add(voiceBean);
            VoiceBeanUtils.add(voiceBean);
            result = "已为您打开资讯页面，请查看。";
            VoiceBean voiceBean1 = new VoiceBean();
            voiceBean1.setId(2);
            voiceBean1.setContent(result);
            mVoiceBeens.add(voiceBean1);
            VoiceBeanUtils.add(voiceBean1);
            startActivity(new Intent(this, SocialInformationActivity.class));
            // From here on, each page-opening branch also calls finish, so leaving that page does
            // not return to the voice screen.
            finish();
        } else if (content.indexOf("音乐") != -1) {
            VoiceBean voiceBean = new VoiceBean();
            voiceBean.setId(1);
            voiceBean.setContent(content);
            mVoiceBeens.add(voiceBean);
            VoiceBeanUtils.add(voiceBean);
            result = "已为您打开音乐页面，请查看。";
            VoiceBean voiceBean1 = new VoiceBean();
            voiceBean1.setId(2);
            voiceBean1.setContent(result);
            mVoiceBeens.add(voiceBean1);
            VoiceBeanUtils.add(voiceBean1);
            startActivity(new Intent(this, XmlyMainActivity.class));
            finish();
        } else if (content.indexOf("电子围栏") != -1) {
            VoiceBean voiceBean = new VoiceBean();
            voiceBean.setId(1);
            voiceBean.setContent(content);
            mVoiceBeens.add(voiceBean);
            VoiceBeanUtils.add(voiceBean);
            result = "已为您打开附近电子围栏页面，请查看。";
            VoiceBean voiceBean1 = new VoiceBean();
            voiceBean1.setId(2);
            voiceBean1.setContent(result);
            mVoiceBeens.add(voiceBean1);
            VoiceBeanUtils.add(voiceBean1);
            startActivity(new Intent(this, ElectronicFenceActivity.class));
            finish();
        } else if (content.indexOf("加油站") != -1) {
            VoiceBean voiceBean = new VoiceBean();
            voiceBean.setId(1);
            voiceBean.setContent(content);
            mVoiceBeens.add(voiceBean);
            VoiceBeanUtils.add(voiceBean);
            result = "已为您打开附近加油站页面，请查看。";
            VoiceBean voiceBean1 = new VoiceBean();
            voiceBean1.setId(2);
            voiceBean1.setContent(result);
            mVoiceBeens.add(voiceBean1);
            VoiceBeanUtils.add(voiceBean1);
            // NearStoreActivity gets the same word as its title and as its search term.
            startActivity(new Intent(this, NearStoreActivity.class)
                    .putExtra("title", "加油站")
                    .putExtra("search", "加油站"));
            finish();
        } else if (content.indexOf("酒店") != -1) {
            VoiceBean voiceBean = new VoiceBean();
            voiceBean.setId(1);
            voiceBean.setContent(content);
            mVoiceBeens.add(voiceBean);
            VoiceBeanUtils.add(voiceBean);
            result = "已为您打开附近酒店页面，请查看。";
            VoiceBean voiceBean1 = new VoiceBean();
            voiceBean1.setId(2);
            voiceBean1.setContent(result);
            mVoiceBeens.add(voiceBean1);
            VoiceBeanUtils.add(voiceBean1);
            startActivity(new Intent(this, NearStoreActivity.class)
                    .putExtra("title", "酒店")
                    .putExtra("search", "酒店"));
            finish();
        } else if (content.indexOf("银行") != -1) {
            VoiceBean voiceBean = new VoiceBean();
            voiceBean.setId(1);
            voiceBean.setContent(content);
            mVoiceBeens.add(voiceBean);
            VoiceBeanUtils.add(voiceBean);
            result = "已为您打开附近银行页面，请查看。";
            VoiceBean voiceBean1 = new VoiceBean();
            voiceBean1.setId(2);
            voiceBean1.setContent(result);
            mVoiceBeens.add(voiceBean1);
            VoiceBeanUtils.add(voiceBean1);
            startActivity(new Intent(this, NearStoreActivity.class)
                    .putExtra("title", "银行")
                    .putExtra("search", "银行"));
            finish();
        } else if (content.indexOf("停车场") != -1) {
            VoiceBean voiceBean = new VoiceBean();
            voiceBean.setId(1);
            voiceBean.setContent(content);
            mVoiceBeens.add(voiceBean);
            VoiceBeanUtils.add(voiceBean);
            result = "已为您打开附近停车场页面，请查看。";
            VoiceBean voiceBean1 = new VoiceBean();
            voiceBean1.setId(2);
            voiceBean1.setContent(result);
            mVoiceBeens.add(voiceBean1);
            VoiceBeanUtils.add(voiceBean1);
            startActivity(new Intent(this, NearStoreActivity.class)
                    .putExtra("title", "停车场")
                    .putExtra("search", "停车场"));
            finish();
        } else if (content.indexOf("汽车美容") != -1) {
            VoiceBean voiceBean = new VoiceBean();
            voiceBean.setId(1);
            voiceBean.setContent(content);
            mVoiceBeens.add(voiceBean);
            VoiceBeanUtils.add(voiceBean);
            result = "已为您打开附近汽车美容页面，请查看。";
            VoiceBean voiceBean1 = new VoiceBean();
            voiceBean1.setId(2);
            voiceBean1.setContent(result);
            mVoiceBeens.add(voiceBean1);
            VoiceBeanUtils.add(voiceBean1);
            startActivity(new Intent(this, NearStoreActivity.class)
                    .putExtra("title", "汽车美容")
                    .putExtra("search", "汽车美容"));
            finish();
        } else if (content.indexOf("救援") != -1
                || content.indexOf("附近汽修") != -1) {
            VoiceBean voiceBean = new VoiceBean();
            voiceBean.setId(1);
            voiceBean.setContent(content);
            mVoiceBeens.add(voiceBean);
            VoiceBeanUtils.add(voiceBean);
            result = "已为您打开附近救援页面，请查看。";
            VoiceBean voiceBean1 = new VoiceBean();
            voiceBean1.setId(2);
            voiceBean1.setContent(result);
            mVoiceBeens.add(voiceBean1);
            VoiceBeanUtils.add(voiceBean1);

            // Rescue shows 救援 as the title but searches for 附近汽修.
            startActivity(new Intent(this, NearStoreActivity.class)
                    .putExtra("title", "救援")
                    .putExtra("search", "附近汽修"));
            finish();
        } else if (content.indexOf("车友圈") != -1) {
            VoiceBean voiceBean = new VoiceBean();
            voiceBean.setId(1);
            voiceBean.setContent(content);
            mVoiceBeens.add(voiceBean);
            VoiceBeanUtils.add(voiceBean);
            result = "已为您打开车友圈页面，请查看。";
            VoiceBean voiceBean1 = new VoiceBean();
            voiceBean1.setId(2);
            voiceBean1.setContent(result);
            mVoiceBeens.add(voiceBean1);
            VoiceBeanUtils.add(voiceBean1);

            startActivity(new Intent(this, SocialCFriendActivity.class));
            finish();
        } else if (content.indexOf("社交") != -1
                || content.indexOf("通讯录") != -1
                || content.indexOf("聊天") != -1) {
            VoiceBean voiceBean = new VoiceBean();
            voiceBean.setId(1);
            voiceBean.setContent(content);
            mVoiceBeens.add(voiceBean);
            VoiceBeanUtils.add(voiceBean);
            result = "已为您打开社交页面，请查看。";
            VoiceBean voiceBean1 = new VoiceBean();
            voiceBean1.setId(2);
            voiceBean1.setContent(result);
            mVoiceBeens.add(voiceBean1);
            VoiceBeanUtils.add(voiceBean1);

            startActivity(new Intent(this, SocialFragment.class));
            finish();
        } else if (content.indexOf("我的资料") != -1
                || content.indexOf("个人资料") != -1) {
            VoiceBean voiceBean = new VoiceBean();
            voiceBean.setId(1);
            voiceBean.setContent(content);
            mVoiceBeens.add(voiceBean);
            VoiceBeanUtils.add(voiceBean);
            result = "已为您打开个人资料页面，请查看。";
            VoiceBean voiceBean1 = new VoiceBean();
            voiceBean1.setId(2);
            voiceBean1.setContent(result);
            mVoiceBeens.add(voiceBean1);
            VoiceBeanUtils.add(voiceBean1);

            // Personal info is the last fixed keyword. Anything not matched so far goes to the
            // server keyword groups.
            startActivity(new Intent(this, PersonalInfoActivity.class));
            finish();
        } else if (obj!=null && obj.size()>0){
            for (int a=0;a<obj.size() && result==null;a++){
                keywordsWholdBean.ObjBean objBean = obj.get(a);
                String keywords = objBean.getKeywords();
                if (!TextUtils.isEmpty(keywords)){
                    String[] split = keywords.split("-");
                    for (int i=0;i<split.length && result==null;i++){
                        if (content.indexOf(split[i])!=-1){
                            // Types 1 to 9 reuse the request and reply resources of a fixed branch
                            // and log that request text instead of the user's words: 1 uses txt10,
                            // 2 txt12, 3 txt23, 4 txt21, 5 txt8, 6 txt14, 7 txt6, 8 txt4, 9 txt16.
                            // Type 10 mirrors txt18 but returns the raw input. Other types leave
                            // result unset.
                            switch (objBean.getType()) {
                                case 1:
                                    VoiceBean voiceBean = new VoiceBean();
                                    voiceBean.setId(1);
                                    voiceBean.setContent(AppUtils.getRes(R.string.voice_txt10));
                                    mVoiceBeens.add(voiceBean);
                                    VoiceBeanUtils.add(voiceBean);
                                    result=AppUtils.getRes(R.string.voice_txt11);
                                    VoiceBean voiceBean1 = new VoiceBean();
                                    voiceBean1.setId(2);
                                    voiceBean1.setContent(result);
                                    mVoiceBeens.add(voiceBean1);
                                    VoiceBeanUtils.add(voiceBean1);
                                    // The caller receives the resource text, not what the user
                                    // said, so all synonyms in a group arrive as one command.
                                    Sikacontrol(AppUtils.getRes(R.string.voice_txt10));
                                    break;
                                case 2:
                                    VoiceBean gs = new VoiceBean();
                                    gs.setId(1);
                                    gs.setContent(AppUtils.getRes(R.string.voice_txt12));
                                    mVoiceBeens.add(gs);
                                    VoiceBeanUtils.add(gs);
                                    result=AppUtils.getRes(R.string.voice_txt13);
                                    VoiceBean gs2 = new VoiceBean();
                                    gs2.setId(2);
                                    gs2.setContent(result);
                                    mVoiceBeens.add(gs2);
                                    VoiceBeanUtils.add(gs2);
                                    Sikacontrol(AppUtils.getRes(R.string.voice_txt12));
                                    break;
                                case 3:
                                    VoiceBean sc = new VoiceBean();
                                    sc.setId(1);
                                    sc.setContent(AppUtils.getRes(R.string.voice_txt23));
                                    mVoiceBeens.add(sc);
                                    VoiceBeanUtils.add(sc);
                                    result=AppUtils.getRes(R.string.voice_txt24);
                                    VoiceBean sc2 = new VoiceBean();
                                    sc2.setId(2);
                                    sc2.setContent(result);
                                    mVoiceBeens.add(sc2);
                                    VoiceBeanUtils.add(sc2);
                                    Sikacontrol(AppUtils.getRes(R.string.voice_txt23));
                                    break;
                                case 4:
                                    VoiceBean jc = new VoiceBean();
                                    jc.setId(1);
                                    jc.setContent(AppUtils.getRes(R.string.voice_txt21));
                                    mVoiceBeens.add(jc);
                                    VoiceBeanUtils.add(jc);
                                    result=AppUtils.getRes(R.string.voice_txt22);
                                    VoiceBean jc2 = new VoiceBean();
                                    jc2.setId(2);
                                    jc2.setContent(result);
                                    mVoiceBeens.add(jc2);
                                    VoiceBeanUtils.add(jc2);
                                    Sikacontrol(AppUtils.getRes(R.string.voice_txt21));
                                    break;
                                case 5:
                                    VoiceBean zc = new VoiceBean();
                                    zc.setId(1);
                                    zc.setContent(AppUtils.getRes(R.string.voice_txt8));
                                    mVoiceBeens.add(zc);
                                    VoiceBeanUtils.add(zc);
                                    result=AppUtils.getRes(R.string.voice_txt9);
                                    VoiceBean zc2 = new VoiceBean();
                                    zc2.setId(2);
                                    zc2.setContent(result);
                                    mVoiceBeens.add(zc2);
                                    VoiceBeanUtils.add(zc2);
                                    Sikacontrol(AppUtils.getRes(R.string.voice_txt8));
                                    break;
                                case 6:
                                    VoiceBean hbx = new VoiceBean();
                                    hbx.setId(1);
                                    hbx.setContent(AppUtils.getRes(R.string.voice_txt14));
                                    mVoiceBeens.add(hbx);
                                    VoiceBeanUtils.add(hbx);
                                    result=AppUtils.getRes(R.string.voice_txt15);
                                    VoiceBean hbx2 = new VoiceBean();
                                    hbx2.setId(2);
                                    hbx2.setContent(result);
                                    mVoiceBeens.add(hbx2);
                                    VoiceBeanUtils.add(hbx2);
                                    Sikacontrol(AppUtils.getRes(R.string.voice_txt14));
                                    break;
                                case 7:
                                    VoiceBean pd = new VoiceBean();
                                    pd.setId(1);
                                    pd.setContent(AppUtils.getRes(R.string.voice_txt6));
                                    mVoiceBeens.add(pd);
                                    VoiceBeanUtils.add(pd);
                                    result=AppUtils.getRes(R.string.voice_txt7);
                                    VoiceBean pd2 = new VoiceBean();
                                    pd2.setId(2);
                                    pd2.setContent(result);
                                    mVoiceBeens.add(pd2);
                                    VoiceBeanUtils.add(pd2);
                                    Sikacontrol(AppUtils.getRes(R.string.voice_txt6));
                                    break;
                                case 8:
                                    VoiceBean xh = new VoiceBean();
                                    xh.setId(1);
                                    xh.setContent(AppUtils.getRes(R.string.voice_txt4));
                                    mVoiceBeens.add(xh);
                                    VoiceBeanUtils.add(xh);
                                    result=AppUtils.getRes(R.string.voice_txt5);
                                    VoiceBean xh2 = new VoiceBean();
                                    xh2.setId(2);
                                    xh2.setContent(result);
                                    mVoiceBeens.add(xh2);
                                    VoiceBeanUtils.add(xh2);
                                    Sikacontrol(AppUtils.getRes(R.string.voice_txt4));
                                    break;
                                case 9:
                                    VoiceBean kqjhq = new VoiceBean();
                                    kqjhq.setId(1);
                                    kqjhq.setContent(AppUtils.getRes(R.string.voice_txt16));
                                    mVoiceBeens.add(kqjhq);
                                    VoiceBeanUtils.add(kqjhq);
                                    result=AppUtils.getRes(R.string.voice_txt17);
                                    VoiceBean kqjhq2 = new VoiceBean();
                                    kqjhq2.setId(2);
                                    kqjhq2.setContent(result);
                                    mVoiceBeens.add(kqjhq2);
                                    VoiceBeanUtils.add(kqjhq2);
                                    Sikacontrol(AppUtils.getRes(R.string.voice_txt16));
                                    break;
                                case 10:
                                    VoiceBean kt = new VoiceBean();
                                    kt.setId(1);
                                    kt.setContent(AppUtils.getRes(R.string.voice_txt18));
                                    mVoiceBeens.add(kt);
                                    VoiceBeanUtils.add(kt);
                                    // Same obdType test as the fixed txt18 branch. Either way, the
                                    // raw input goes to Sikacontrol.
                                    String type=SPAccounts.getString("obdType","");
                                    if (type.contains("AC")){
                                        result=AppUtils.getRes(R.string.voice_txt19);
                                        VoiceBean voiceBeanAC = new VoiceBean();
                                        voiceBeanAC.setId(2);
                                        voiceBeanAC.setContent(result);
                                        mVoiceBeens.add(voiceBeanAC);
                                        VoiceBeanUtils.add(voiceBeanAC);
                                        Sikacontrol(content);
                                    }else {
                                        result=AppUtils.getRes(R.string.voice_txt20);
                                        VoiceBean voiceBeanAC2 = new VoiceBean();
                                        voiceBeanAC2.setId(2);
                                        voiceBeanAC2.setContent(result);
                                        mVoiceBeens.add(voiceBeanAC2);
                                        VoiceBeanUtils.add(voiceBeanAC2);
                                        Sikacontrol(content);
                                    }
                                    break;
                            }
                        }
                    }
                }
            }
            // A null result here means no fragment matched a handled type. The input is logged
            // with the default voice_txt27 reply.
            if (TextUtils.isEmpty(result)){
                VoiceBean voiceBean_ = new VoiceBean();
                voiceBean_.setId(1);
                voiceBean_.setContent(content);
                mVoiceBeens.add(voiceBean_);
                VoiceBeanUtils.add(voiceBean_);
                result=AppUtils.getRes(R.string.voice_txt27);
                VoiceBean voiceBean1 = new VoiceBean();
                voiceBean1.setId(2);
                voiceBean1.setContent(result);
                mVoiceBeens.add(voiceBean1);
                VoiceBeanUtils.add(voiceBean1);
            }
        }else {
            // No keyword list yet, either not loaded or empty: the same default reply.
            VoiceBean voiceBean = new VoiceBean();
            voiceBean.setId(1);
            voiceBean.setContent(content);
            mVoiceBeens.add(voiceBean);
            VoiceBeanUtils.add(voiceBean);
            result=AppUtils.getRes(R.string.voice_txt27);
            VoiceBean voiceBean1 = new VoiceBean();
            voiceBean1.setId(2);
            voiceBean1.setContent(result);
            mVoiceBeens.add(voiceBean1);
            VoiceBeanUtils.add(voiceBean1);
        }
        // Common tail for every branch that did not return: refresh, scroll to the newest row and
        // speak result. Branches that called finish still reach this point before the screen
        // closes.
        mAdapter.notifyDataSetChanged();
        lv_content.setSelection(mAdapter.getCount());
        TTSUtil.getInstance(VoiceActivity.this).play(result);
    }

    /**
     * Hands a control command back to the starting activity. The text goes into the date extra
     * with result code DESCRODE_OK1, and the screen finishes. Only a caller that used
     * startActivityForResult receives it. finish does not stop the code after the call.
     */
    private void Sikacontrol(String voiceControl) {
        Intent intent = new Intent();
        intent.putExtra("date", voiceControl);
        setResult(DESCRODE_OK1, intent);
        finish();
    }


}

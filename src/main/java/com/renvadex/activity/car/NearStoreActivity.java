/*
 * Shows places near the device's current position for a search keyword passed in the launching
 * intent. init starts a Baidu LocationClient. The first fix builds a 5 km nearby POI search and,
 * depending on the keyword and the stored "carDId" preference, either runs the Baidu search at
 * once or first asks the app server through HttpApi. Server replies reach httpResultCallBack and
 * are handed through mCommonHandler to messageCallBack, which may start the Baidu search and merge
 * its results. Two adapters share one row layout, one for PoiInfo and one for server list beans,
 * and onClick picks navigation or dialing by the type of the row tag.
 */
package com.renvadex.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.crjzk.main.R;
import com.renvadex.adapter.CommonAdapter;
import com.renvadex.adapter.CommonViewHolder;
import com.renvadex.base.BaseActivity;
import com.renvadex.base.BaseApplication;
import com.renvadex.bean.NewJiuYuanBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.ConvertUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近门店
 */
public class NearStoreActivity extends BaseActivity implements View.OnClickListener
        , OkHttpWrapper.HttpResultCallBack {
    /**
     * Intent key for the search keyword. It must be present, because onReceiveLocation calls
     * contains on it without a null check.
     */
    public static final String EXTRA_SEARCH = "search";
    public static final String EXTRA_TITLE = "title";
    private ListView lv_store;
    private LocationClient mLocationClient;

    /**
     * Position from the latest fix. Both adapters measure each row's distance from it.
     */
    private LatLng mLatLng;
    private String keyword;
    private PoiSearch mPoiSearch;
    /**
     * Built on every fix and reused later by messageCallBack, so the server path depends on a fix
     * having arrived first.
     */
    private PoiNearbySearchOption poiNearBy;
    /**
     * Backing list of mPoiInfoAdapter, replaced wholesale in onGetPoiResult.
     */
    private List<PoiInfo> mPoiInfos = new ArrayList<>();
    /**
     * Backing list of mPoiInfoAdapter_my. It holds the server rows, and when baiduFlag is 1,
     * converted Baidu rows are appended after them.
     */
    private List<NewJiuYuanBean.ObjBean.ListBean> mPoiInfos_my = new ArrayList<>();

    /**
     * Last parsed server payload, or null after a failed request. Its baiduFlag decides in
     * onGetPoiResult whether Baidu results become server-style rows.
     */
    private NewJiuYuanBean.ObjBean mJbData = null;
    /**
     * Set once a server lookup is scheduled, so later fixes start nothing new. The Baidu-only
     * branches leave it false, so every fix that arrives reaches them again.
     */
    private boolean mFlag = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.near_store_activity);
        init();
    }

    /**
     * Registers both listeners and sets the location options before start(), so the first fix is
     * delivered with these settings. The loading dialog shown here is dismissed in onGetPoiResult.
     */
    private void init() {
        keyword = getIntent().getStringExtra(EXTRA_SEARCH);
        mFlag = false;
        lv_store = (ListView) findViewById(R.id.lv_store);
        mLocationClient = new LocationClient(getApplicationContext());
        mPoiSearch = PoiSearch.newInstance();
        LocationClientOption option = new LocationClientOption();
        // Requests Baidu "bd09ll" coordinates so fixes line up with Baidu POI locations and
        // DistanceUtil.
        option.setCoorType("bd09ll");
        mLocationClient.registerLocationListener(mBdLocationListener);
        mLocationClient.setLocOption(option);
        mPoiSearch.setOnGetPoiSearchResultListener(mOnGetPoiSearchResultListener);

        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        mCommonLoadDialog.show();
        mLocationClient.start();
    }

    /**
     * Stops location updates and releases the POI search before the base teardown, so no further
     * fixes or results arrive for this screen.
     */
    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient = null;
        }
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
            mPoiSearch = null;
        }
        super.onDestroy();
    }

    /**
     * Row binder for raw Baidu results. It is built at field initialisation with the application
     * context.
     */
    private CommonAdapter<PoiInfo> mPoiInfoAdapter = new CommonAdapter<PoiInfo>(BaseApplication.getContext(), mPoiInfos,
            R.layout.item_near_store) {
        @Override
        public void setViewData(int position, CommonViewHolder viewHolder, PoiInfo bean) {
            ImageView iv_location = (ImageView) viewHolder.getView(R.id.iv_location);
            ImageView iv_phone = (ImageView) viewHolder.getView(R.id.iv_phone);
            TextView tv_name = (TextView) viewHolder.getView(R.id.tv_name);
            TextView tv_address = (TextView) viewHolder.getView(R.id.tv_address);
            TextView tv_distance = (TextView) viewHolder.getView(R.id.tv_distance);

            // The row's bean goes into both icon tags so onClick can tell which row was tapped and
            // which bean type it carries.
            iv_location.setTag(bean);
            iv_phone.setTag(bean);

            tv_name.setText(bean.name);
            tv_address.setText(bean.address);

            // Converts metres to kilometres before rounding to 2 places. For example, 1234 m gives
            // 1.234 before rounding.
            double dis = DistanceUtil.getDistance(mLatLng, bean.location);
            tv_distance.setText(ConvertUtils.rounding(dis / 1000, 2) + "km");

            iv_location.setOnClickListener(NearStoreActivity.this);
            iv_phone.setOnClickListener(NearStoreActivity.this);
            // setOnClickListener makes a view clickable, so setClickable(false) must come after it
            // to disable a row with no phone number. That row also gets the grey icon.
            if (!VerifyUtils.isNull(bean.phoneNum)) {
                iv_phone.setImageResource(R.mipmap.ic_store_phone_b);
                iv_phone.setClickable(true);
            } else {
                iv_phone.setImageResource(R.mipmap.ic_store_phone_g);
                iv_phone.setClickable(false);
            }
        }
    };

    /**
     * Row binder for server beans, where a latitude or longitude of 0 means no coordinates.
     */
    private CommonAdapter<NewJiuYuanBean.ObjBean.ListBean> mPoiInfoAdapter_my = new CommonAdapter<NewJiuYuanBean.ObjBean.ListBean>(BaseApplication.getContext(), mPoiInfos_my,
            R.layout.item_near_store) {
        @Override
        public void setViewData(int position, CommonViewHolder viewHolder, NewJiuYuanBean.ObjBean.ListBean bean) {
            ImageView iv_location = (ImageView) viewHolder.getView(R.id.iv_location);
            ImageView iv_phone = (ImageView) viewHolder.getView(R.id.iv_phone);
            TextView tv_name = (TextView) viewHolder.getView(R.id.tv_name);
            TextView tv_address = (TextView) viewHolder.getView(R.id.tv_address);
            TextView tv_distance = (TextView) viewHolder.getView(R.id.tv_distance);

            iv_location.setTag(bean);
            iv_phone.setTag(bean);

            tv_name.setText(bean.getName());
            tv_address.setText(bean.getAddress());

            iv_location.setOnClickListener(NearStoreActivity.this);
            // Both coordinates must be non-zero. Otherwise the distance is blanked and the
            // navigation icon is hidden, matching the check in onClick.
            if (bean.getLatitude() != 0 && bean.getLongitude() != 0) {
                LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
                double dis = DistanceUtil.getDistance(mLatLng, latLng);
                tv_distance.setText(ConvertUtils.rounding(dis / 1000, 2) + "km");
                iv_location.setClickable(true);
                iv_location.setEnabled(true);
                iv_location.setVisibility(View.VISIBLE);
            } else {
                tv_distance.setText("");
                iv_location.setClickable(false);
                iv_location.setVisibility(View.GONE);
            }

            iv_phone.setOnClickListener(NearStoreActivity.this);
            if (!VerifyUtils.isNull(bean.getPhone())) {
                iv_phone.setImageResource(R.mipmap.ic_store_phone_b);
                iv_phone.setClickable(true);
            } else {
                iv_phone.setImageResource(R.mipmap.ic_store_phone_g);
                iv_phone.setClickable(false);
            }
        }
    };

    /**
     * Handles each location fix. It stores the position, rebuilds the 5 km search for the keyword,
     * and chooses a data source by keyword.
     */
    private BDLocationListener mBdLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            mLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            poiNearBy = new PoiNearbySearchOption();
            poiNearBy.keyword(keyword);
            poiNearBy.location(mLatLng);
            poiNearBy.radius(5000);
            if (!mFlag) {
                // Only the first branch listed here, along with any keyword not matched, goes
                // straight to the Baidu search.
                if (keyword.contains("加油站") || keyword.contains("停车场")) {
                    mPoiSearch.searchNearby(poiNearBy);
                } else if (keyword.contains("汽修") || keyword.contains("救援")) {
                    if (mLatLng != null) {
                        mFlag = true;
                        // Runs 100 ms later on mCommonHandler.
                        mCommonHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // With no stored "carDId", the server list is cleared and only
                                // Baidu is searched. Otherwise the server is asked with longitude
                                // before latitude, and the reply returns through
                                // httpResultCallBack.
                                if (TextUtils.isEmpty(SPAccounts.getString("carDId", ""))) {
                                    mPoiInfos_my.clear();
                                    mPoiSearch.searchNearby(poiNearBy);
                                } else {
                                    HttpApi.getInstance().InquiryJiuyuanList(mLatLng.longitude, mLatLng.latitude, NearStoreActivity.this);
                                }
                            }
                        }, 100);
                    } else {
                        mPoiSearch.searchNearby(poiNearBy);
                    }
                } else if (keyword.contains("美容")) {
                    if (mLatLng != null) {
                        mFlag = true;
                        // Same flow as the branch above, but it sends the other server request.
                        mCommonHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (TextUtils.isEmpty(SPAccounts.getString("carDId", ""))) {
                                    mPoiInfos_my.clear();
                                    mPoiSearch.searchNearby(poiNearBy);
                                } else {
                                    HttpApi.getInstance().InquiryMeirongList(mLatLng.longitude, mLatLng.latitude, NearStoreActivity.this);
                                }
                            }
                        }, 100);
                    } else {
                        mPoiSearch.searchNearby(poiNearBy);
                    }
                } else {
                    // Any other keyword searches Baidu only, and results come back in
                    // onGetPoiResult.
                    mPoiSearch.searchNearby(poiNearBy);
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    };

    private OnGetPoiSearchResultListener mOnGetPoiSearchResultListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // The dialog is dismissed on every outcome. Not-found and other errors show the same
            // toast and leave the lists untouched.
            mCommonLoadDialog.dismiss();
            if (poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                CommonDialog.showToast(NearStoreActivity.this, false, "未查找到任何结果");
            } else if (poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
                CommonDialog.showToast(NearStoreActivity.this, false, "未查找到任何结果");
            } else {
                List<PoiInfo> poiInfos = poiResult.getAllPoi();
                mPoiInfos.clear();
                // Replaces the Baidu rows with this result's full POI list.
                mPoiInfos.addAll(poiInfos);
                // With a server payload whose baiduFlag is 1, Baidu results are appended to the
                // server rows instead of shown separately. This relies on messageCallBack having
                // already set mPoiInfoAdapter_my on the list.
                if (mJbData != null && mJbData.getBaiduFlag() == 1) {
                    // An empty Baidu result returns here, so nothing is appended or refreshed.
                    if (mPoiInfos == null || mPoiInfos.size() <= 0) {
                        return;
                    }
                    for (int i = 0; i < mPoiInfos.size(); i++) {
                        NewJiuYuanBean.ObjBean.ListBean mList = new NewJiuYuanBean.ObjBean.ListBean();
                        PoiInfo info = mPoiInfos.get(i);
                        // Copies only non-empty fields and the location when present, leaving the
                        // rest of the new bean unset.
                        if (!TextUtils.isEmpty(info.name)) {
                            mList.setName(info.name);
                        }
                        if (!TextUtils.isEmpty(info.address)) {
                            mList.setAddress(info.address);
                        }
                        if (!TextUtils.isEmpty(info.phoneNum)) {
                            mList.setPhone(info.phoneNum);
                        }
                        if (info.location != null) {
                            mList.setLatitude(info.location.latitude);
                            mList.setLongitude(info.location.longitude);
                        }
                        mPoiInfos_my.add(mList);
                    }
                    mPoiInfoAdapter_my.notifyDataSetChanged();
                } else {
                    // No server payload with baiduFlag 1: the raw Baidu list is shown with its own
                    // adapter.
                    lv_store.setAdapter(mPoiInfoAdapter);
                    mPoiInfoAdapter.notifyDataSetChanged();
                }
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
     * Dispatches on the tag type set by the adapters. Navigation passes the destination as
     * "EndLatlng", and dialing goes through AppUtils.callPhone.
     */
    @Override
    public void onClick(View v) {
        Object object = v.getTag();
        if (object instanceof PoiInfo) {
            PoiInfo bean = (PoiInfo) object;
            switch (v.getId()) {
                case R.id.iv_location:
                    startActivity(new Intent(NearStoreActivity.this, NavigationServiceActivity.class)
                            .putExtra("EndLatlng", bean.location));
                    break;
                case R.id.iv_phone:
                    AppUtils.callPhone(NearStoreActivity.this, bean.phoneNum);
                    break;
                default:
                    break;
            }
        } else if (object instanceof NewJiuYuanBean.ObjBean.ListBean) {
            NewJiuYuanBean.ObjBean.ListBean bean = (NewJiuYuanBean.ObjBean.ListBean) object;
            switch (v.getId()) {
                case R.id.iv_location:
                    LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
                    // Same zero-coordinate rule as the row binder, so a server bean without a
                    // location never starts navigation.
                    if (latLng.latitude != 0 && latLng.longitude != 0) {
                        startActivity(new Intent(NearStoreActivity.this, NavigationServiceActivity.class)
                                .putExtra("EndLatlng", latLng));
                    }
                    break;
                case R.id.iv_phone:
                    AppUtils.callPhone(NearStoreActivity.this, bean.getPhone());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only records the outcome and posts the tag, leaving list and search work to messageCallBack.
     * On failure mJbData is cleared and the tag is still posted, so messageCallBack falls back to
     * Baidu.
     */
    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        if (!checkResult(tag, result)) {
            mJbData = null;
            mCommonHandler.sendEmptyMessage(tag);
            return;
        }
        switch (tag) {
            // Only tag 30042 is parsed. The payload's obj becomes mJbData.
            case 30042:
                NewJiuYuanBean mData = GsonUtils.jsonToBeanDirect(result, NewJiuYuanBean.class);
                mJbData = mData.getObj();
                mCommonHandler.sendEmptyMessage(tag);
                break;
            default:
                break;
        }
    }

    /**
     * A non-empty server list fills mPoiInfos_my and is shown. If baiduFlag is 1, a Baidu search
     * also starts, and onGetPoiResult appends its results. For example, 3 server rows plus 10
     * Baidu hits show 13 rows with the server rows first. A failed or empty reply clears the
     * server rows and searches Baidu only.
     */
    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            case 30042:
                if (mJbData != null && mJbData.getList() != null && mJbData.getList().size() > 0) {
                    mPoiInfos_my.clear();
                    mPoiInfos_my.addAll(mJbData.getList());
                    if (mJbData.getBaiduFlag() == 1) {
                        mPoiSearch.searchNearby(poiNearBy);
                    } else {
                        mPoiInfos.clear();
                    }

                    lv_store.setAdapter(mPoiInfoAdapter_my);
                    mPoiInfoAdapter_my.notifyDataSetChanged();
                } else {
                    mPoiInfos_my.clear();
                    mPoiSearch.searchNearby(poiNearBy);
                }
                break;
            default:
                break;
        }
    }
}

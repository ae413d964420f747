/*
 * Hosts two tabbed fragment pages for offline maps and owns the Baidu MKOfflineMap instance,
 * exposed through a public field. The map module is initialised in onCreate and destroyed in
 * onDestroy. Every state change it reports is rebroadcast as an Intent with action
 * ACTION_OFFLINE_MAP, so any receiver registered for that action can react to it.
 */
package com.renvadex.activity.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.crjzk.main.R;
import com.renvadex.adapter.CommonFragmentPagerAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.fragment.OfflineMapFragment0;
import com.renvadex.fragment.OfflineMapFragment1;

public class OfflineMapActivity extends BaseActivity {

    /**
     * Broadcast action sent on every offline map state callback.
     */
    public static final String ACTION_OFFLINE_MAP = "OfflineMapActivity";

    public static final String EXTRA_CITY_ID = "CityId";
    /**
     * 离线地图接口
     */
    public MKOfflineMap mKOfflineMap = new MKOfflineMap();

    /**
     * Pages and tab titles are paired by position: all regions first, download management second.
     */
    private CommonFragmentPagerAdapter mAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(),
            new Fragment[]{new OfflineMapFragment0(), new OfflineMapFragment1()},
            new String[]{"所有地区", "下载管理"});

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_offline_map);
        TabLayout tl_menu = (TabLayout) findViewById(R.id.tl_menu);
        ViewPager vp_content = (ViewPager) findViewById(R.id.vp_content);
        tl_menu.setupWithViewPager(vp_content);
        vp_content.setAdapter(mAdapter);
        /**
         * 离线地图
         */
        mKOfflineMap.init(mkOfflineMapListener);
        setTitle(R.string.my_fragment_offline_map);
    }

    @Override
    public void onDestroy() {
        /**
         * 退出时，销毁离线地图模块
         */
        mKOfflineMap.destroy();
        super.onDestroy();
    }

    /**
     * 离线地图回调
     */
    private MKOfflineMapListener mkOfflineMapListener = new MKOfflineMapListener() {
        @Override
        public void onGetOfflineMapState(int type, int state) {
            Intent intent = new Intent();
            intent.setAction(ACTION_OFFLINE_MAP);
            // The value stored under EXTRA_CITY_ID is the state argument; the type argument is not
            // forwarded.
            intent.putExtra(EXTRA_CITY_ID,state);
            sendBroadcast(intent);
        }
    };
}

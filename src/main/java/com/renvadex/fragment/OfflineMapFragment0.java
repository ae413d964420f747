/*
 * Lists offline-map cities to download inside OfflineMapActivity, using that activity's
 * MKOfflineMap. The adapter holds the same mRecords list, so a refresh clears and refills that
 * list in place and then notifies the adapter. While the fragment is resumed, a broadcast receiver
 * listens for two actions: the activity's action triggers a delayed check of one city's update
 * state, and the other action reloads the list at once.
 */
package com.renvadex.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.crjzk.main.R;
import com.renvadex.activity.navigation.OfflineMapActivity;
import com.renvadex.adapter.OfflineMapFragmentAdapter0;
import com.renvadex.base.BaseFragment;

import java.util.List;

/**
 * 标题：个人中心 ---> 离线地图 --> 下载地图 --> OfflineMapFragment0
 * 标题：个人中心 ---> 离线地图 --> 管理地图 --> OfflineMapFragment1
 * 功能描述：下载地图界面
 */

public class OfflineMapFragment0 extends BaseFragment {
    private ExpandableListView elv_area;
    private OfflineMapFragmentAdapter0 mOfflineMapFragmentAdapter0;
    public MKOfflineMap mKOfflineMap;
    private List<MKOLSearchRecord> mRecords;
    private long mTimeMillis;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View inflate = inflater.inflate(R.layout.fragment_offline_map_0, container, false);
        // The host must be OfflineMapActivity with mKOfflineMap already set; any other host makes
        // the cast fail.
        mKOfflineMap = ((OfflineMapActivity)getActivity()).mKOfflineMap;
        mRecords = mKOfflineMap.getOfflineCityList();
        // The adapter keeps this same list reference, which is why refreshes change mRecords in
        // place instead of replacing it.
        mOfflineMapFragmentAdapter0 = new OfflineMapFragmentAdapter0(getContext(), mKOfflineMap, mRecords);
        elv_area = (ExpandableListView) inflate.findViewById(R.id.elv_area);
        // A null group indicator removes the default expand arrow.
        elv_area.setGroupIndicator(null);

        elv_area.setAdapter(mOfflineMapFragmentAdapter0);
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and unregistered in onPause, so refreshes only happen while the
        // fragment is visible; the two calls have to stay paired.
        IntentFilter filter = new IntentFilter();
        filter.addAction("OfflineMapActivity");
        filter.addAction("OfflineMapFragment1");
        getContext().registerReceiver(mBroadcastReceiver,filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        getContext().unregisterReceiver(mBroadcastReceiver);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() { //离线地图 把城市传递传递进来
        @Override
        public void onReceive(Context context, Intent intent) {
            reloadData(intent);
        }
    };
    /**
     * A missing "CityId" extra gives city id 0.
     */
    private void reloadData(Intent intent) {

        //离线地图 通过城市id重新刷新界面
        final int cityID = intent.getIntExtra("CityId", 0);
        String action = intent.getAction();
        if ("OfflineMapActivity".equals(action)) {
            // The update info is read after a 1000 ms delay; the list is reloaded only if that
            // info exists and its status is 10 or 4.
            mCommonHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MKOLUpdateElement updateInfo = mKOfflineMap.getUpdateInfo(cityID);
                    if (updateInfo == null || (updateInfo.status != 10 && updateInfo.status != 4)) {
                        return;
                    }
                    // The list is cleared and refilled rather than reassigned, so the adapter's
                    // reference still points to the current data.
                    mRecords.clear(); //要清空
                    mRecords.addAll(mKOfflineMap.getOfflineCityList()); //重新加载城市列表
                    mOfflineMapFragmentAdapter0.notifyDataSetChanged(); //提示数据集已更新
                }
            },1000);
        } else if ("OfflineMapFragment1".equals(action)) {
            // For this action the list is reloaded at once, without any status check.
            mRecords.clear(); //要清空
            mRecords.addAll(mKOfflineMap.getOfflineCityList()); //重新加载城市列表
            mOfflineMapFragmentAdapter0.notifyDataSetChanged(); //提示数据集已更新
        }

    }


}

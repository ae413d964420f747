/*
 * Lists the offline map packages that the Baidu MKOfflineMap reports through getAllUpdateInfo.
 * Each row shows the city's downloaded size and percentage, plus one action button whose label and
 * effect follow the element's status code. The MKOfflineMap comes from the hosting
 * OfflineMapActivity in onCreateView, so the fragment only works inside that activity. A tap reads
 * the city ID stored in the button's tag, re-reads the live status, and pauses, starts or updates
 * that city. A long press remembers the city and opens a confirm dialog whose right button removes
 * it and broadcasts ACTION_OFFLINE_MAP. While resumed, a receiver for that action and for
 * "OfflineMapActivity" reloads the whole list one second after each broadcast.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.crjzk.main.R;
import com.renvadex.activity.navigation.OfflineMapActivity;
import com.renvadex.adapter.CommonAdapter;
import com.renvadex.adapter.CommonViewHolder;
import com.renvadex.base.BaseApplication;
import com.renvadex.base.BaseFragment;
import com.renvadex.utils.ConvertUtils;
import com.renvadex.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class OfflineMapFragment1 extends BaseFragment implements View.OnClickListener, AdapterView.OnItemLongClickListener {//已下载

    /**
     * Action sent after a removal; the fragment's own receiver also listens for it, so a deletion
     * made here reloads this list.
     */
    public static final String ACTION_OFFLINE_MAP="OfflineMapFragment1";

    /**
     * Extra key that carries the removed city's ID as an int.
     */
    public static final String EXTRA_CITY_ID="CityId";

    /**
     * Assigned in onCreateView from the host activity, so it stays null until the view has been
     * created.
     */
    public MKOfflineMap mMKOfflineMap;

    /**
     * Backing list that the adapter was built with; it is only cleared and refilled in place,
     * never reassigned, so the adapter keeps seeing the current data.
     */
    private List<MKOLUpdateElement> mMKOLUpdateElements=new ArrayList<>();
    private ListView lv_area;
    /**
     * Built at field initialisation with the application context; each row is bound from one
     * MKOLUpdateElement.
     */
    private CommonAdapter<MKOLUpdateElement> mAdapter=new CommonAdapter<MKOLUpdateElement>(BaseApplication.getContext(), mMKOLUpdateElements,R.layout.item_mkolsearchrecord_child) {
        @Override
        public void setViewData(int position, CommonViewHolder viewHolder, MKOLUpdateElement bean) {
            TextView tv_name=(TextView) viewHolder.getView(R.id.tv_name);
            TextView tv_size=(TextView) viewHolder.getView(R.id.tv_size);
            TextView tv_ok=(TextView) viewHolder.getView(R.id.tv_ok);

            tv_name.setText(bean.cityName);
            // Bytes are shown as megabytes rounded to two places, and size over serversize as a
            // truncated whole percent. For example, size 5242880 of serversize 10485760 gives 5
            // megabytes and 50 percent.
            tv_size.setText("" + ConvertUtils.rounding(bean.size * 1.0 / 1024.0 / 1024.0, 2) + "M（" + (int)ConvertUtils.rounding(bean.size * 100.0 / bean.serversize, 2) + "%）");
            // The blue style is applied first on every bind, so a recycled row that was grey is
            // reset; only the finished states switch it back to grey below.
            tv_ok.setBackgroundResource(R.drawable.bt_blue_10);
            tv_ok.setTextColor(OfflineMapFragment1.this.getContext().getResources().getColor(R.color.txt_white));
            // onClick reads this tag back and casts it to int, so it must hold the Integer city
            // ID.
            tv_ok.setTag(bean.cityID);
            tv_ok.setOnClickListener(OfflineMapFragment1.this);
            // Each status code chooses a button label here, and onClick chooses the matching
            // action from the same code.
            switch (bean.status) {
                case 1://下载中
                    tv_ok.setText("暂停");
                    break;
                case 3://暂停
                    tv_ok.setText("继续下载");
                    break;
                case 2://等待
                    tv_ok.setText("等待中");
                    break;
                case 4://已完成
                    // A finished package with its update flag set offers an update instead of
                    // showing as done.
                    if (bean.update){
                        tv_ok.setText("更新");
                    }else{
                        tv_ok.setText("已下载");
                        tv_ok.setBackgroundResource(R.drawable.bt_white_gray_10);
                        tv_ok.setTextColor(OfflineMapFragment1.this.getContext().getResources().getColor(R.color.txt_gray));
                    }
                    break;
                case 5://校验失败
                    // The name was just set from bean.cityName, so these error suffixes are added
                    // once per bind and do not pile up on recycled rows.
                    tv_name.setText(tv_name.getText()+"（校验失败）");
                    tv_ok.setText("重新下载");
                    break;
                case 6://网络异常
                    tv_name.setText(tv_name.getText()+"（网络异常)");
                    tv_ok.setText("继续下载");
                    break;
                case 7://读写异常
                    tv_name.setText(tv_name.getText()+"（读写异常）");
                    tv_ok.setText("重新下载");
                    break;
                case 8://无wifi
                    tv_name.setText(tv_name.getText()+"（wifi网络异常)");
                    tv_ok.setText("继续下载");
                    break;
                case 9:
                    tv_ok.setText("下载");
                    break;
                case 10:
                    tv_ok.setText(tv_name.getText() + "（已下载）");
                    tv_ok.setText("已下载");
                    tv_ok.setBackgroundResource(R.drawable.bt_white_gray_10);
                    tv_ok.setTextColor(OfflineMapFragment1.this.getContext().getResources().getColor(R.color.txt_gray));
            }
        }
    };
    private CommonDialog mCommonHintDialog;
    private int cityID;
    /**
     * Only the right button of the confirm dialog acts, and it uses the cityID field last set by
     * onItemLongClick.
     */
    private CommonDialog.OnClickCallBack mOnClickCallBack=new CommonDialog.OnClickCallBack() {
        @Override
        public void onClickCallBack(CommonDialog commonDialog, View view, String content, int position) {
            if (view.getId()==R.id.bt_hintRight){
                // After removal the list is not edited here; the broadcast reaches this fragment's
                // receiver, which reloads everything.
                mMKOfflineMap.remove(cityID);
                Intent intent=new Intent();
                intent.setAction(ACTION_OFFLINE_MAP);
                intent.putExtra(EXTRA_CITY_ID,cityID);
                getContext().sendBroadcast(intent);
            }

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View fragment = inflater.inflate(R.layout.fragment_offline_map_1, container, false);
        // The cast throws ClassCastException if the host is not an OfflineMapActivity.
        mMKOfflineMap=((OfflineMapActivity)getActivity()).mKOfflineMap;
     List<MKOLUpdateElement> mKOLUpdateElements = mMKOfflineMap.getAllUpdateInfo();
        // getAllUpdateInfo can return null, and the list then stays empty.
        if (mKOLUpdateElements!=null){
            mMKOLUpdateElements.addAll(mKOLUpdateElements);
        }
        lv_area = (ListView) fragment.findViewById(R.id.lv_area);
        lv_area.setOnItemLongClickListener(this);
        lv_area.setAdapter(mAdapter);
        // The dialog is created once per view and reused for every long press.
        mCommonHintDialog=new CommonDialog(getContext(),"是否删除离线地图","否","是",mOnClickCallBack);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // The status is re-queried from MKOfflineMap instead of taken from the row, because the
        // row only refreshes on the next reload.
        int cityID= (int) v.getTag();
        MKOLUpdateElement element = mMKOfflineMap.getUpdateInfo(cityID);
        if (element != null) {
            // Waiting (2) and code 10 do nothing, and a finished package acts only when update is
            // true. Code 9 and the error states 5 to 8 all restart the download.
            switch (element.status) {
                case 1://下载中
                    mMKOfflineMap.pause(cityID);
                    break;
                case 3://暂停
                    mMKOfflineMap.start(cityID);
                    break;
                case 2://等待
                    break;
                case 4://已完成
                    if (element.update){
                        mMKOfflineMap.update(cityID);
                    }
                    break;
                case 5://校验失败
                    mMKOfflineMap.start(cityID);
                    break;
                case 6://网络异常
                    mMKOfflineMap.start(cityID);
                    break;
                case 7://读写异常
                    mMKOfflineMap.start(cityID);
                    break;
                case 8://无wifi
                    mMKOfflineMap.start(cityID);
                    break;
                case 9:
                    mMKOfflineMap.start(cityID);
                    break;
                case 10:
                    break;
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's element is fetched from the adapter by position.
        MKOLUpdateElement mkolUpdateElement = (MKOLUpdateElement) parent.getAdapter().getItem(position);
        // Kept in a field because the dialog callback gets no reference to the pressed row.
        cityID = mkolUpdateElement.cityID;
        mCommonHintDialog.show();
        // Returning false reports the long press as not consumed.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here and unregistration in onPause must stay paired; unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        IntentFilter filter=new IntentFilter();
        filter.addAction("OfflineMapActivity");
        filter.addAction(ACTION_OFFLINE_MAP);
        getContext().registerReceiver(mBroadcastReceiver,filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        getContext().unregisterReceiver(mBroadcastReceiver);
    }

    private BroadcastReceiver mBroadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
                    // The intent's extras are not read; any matching broadcast triggers a full
                    // reload.
                    reloadData(intent);
        }
    };

    private void reloadData(Intent intent) {
        // Runs 1000 ms later on the inherited mCommonHandler. The list is cleared and refilled in
        // place, so the existing adapter reference stays valid.
        mCommonHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<MKOLUpdateElement> mKOLUpdateElements = mMKOfflineMap.getAllUpdateInfo();
                mMKOLUpdateElements.clear();
                if (mKOLUpdateElements!=null){
                    mMKOLUpdateElements.addAll(mKOLUpdateElements);
                }
                mAdapter.notifyDataSetChanged();
            }
        },1000);
    }
}

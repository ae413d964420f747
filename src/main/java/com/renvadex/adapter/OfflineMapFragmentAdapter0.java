/*
 * Lists Baidu offline map cities in an expandable list and starts downloads or updates from it.
 * Groups are search records: a record of cityType 1 expands into its child cities, and any other
 * record shows itself as its single child. Each child row shows the name, the size in megabytes
 * and a button whose text and style come from the offline map's update info for that city. The
 * button keeps the city id in its tag. The adapter is itself the click listener, reads that id
 * back, and then starts a download, queues an update, or only reports that the city is already
 * downloaded.
 */
package com.renvadex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.crjzk.main.R;
import com.renvadex.utils.ConvertUtils;
import com.renvadex.widget.CommonDialog;

import java.util.List;

public class OfflineMapFragmentAdapter0 extends BaseExpandableListAdapter implements View.OnClickListener {

    private Context mContext;
    private MKOfflineMap mMKOfflineMap;
    /**
     * Top-level search records; must not be null, because the counts read it without a check.
     */
    private List<MKOLSearchRecord> mMKOLSearchRecord;

    public OfflineMapFragmentAdapter0(Context context, MKOfflineMap mKOfflineMap, List<MKOLSearchRecord> mMKOLSearchRecord) {
        mContext = context;
        mMKOfflineMap = mKOfflineMap;
        this.mMKOLSearchRecord = mMKOLSearchRecord;
    }

    @Override
    public int getGroupCount() {
        return mMKOLSearchRecord.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        MKOLSearchRecord mkolRecord = mMKOLSearchRecord.get(groupPosition);
        // For example, a cityType 1 record with three childCities gives three children, while a
        // record of any other type gives one child, which is the record itself.
        return mkolRecord.cityType == 1 ? mkolRecord.childCities.size() : 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mMKOLSearchRecord.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        MKOLSearchRecord mkolRecord = mMKOLSearchRecord.get(groupPosition);
        return mkolRecord.cityType == 1 ? mkolRecord.childCities.get(childPosition) : mkolRecord;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Every lookup goes through CommonViewHolder, and the view returned to the list is its
        // getLayout().
        CommonViewHolder viewHolder = CommonViewHolder.getInstance(mContext, convertView, R.layout.item_mkolsearchrecord_group);
        TextView tv_name = viewHolder.getView(R.id.tv_name);
        tv_name.setText(mMKOLSearchRecord.get(groupPosition).cityName);
        return viewHolder.getLayout();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CommonViewHolder viewHolder = CommonViewHolder.getInstance(mContext, convertView, R.layout.item_mkolsearchrecord_child);
        TextView tv_name = viewHolder.getView(R.id.tv_name);
        TextView tv_size = viewHolder.getView(R.id.tv_size);
        TextView tv_ok = viewHolder.getView(R.id.tv_ok);
        MKOLSearchRecord mkolRecord = mMKOLSearchRecord.get(groupPosition);
        // Follows the same rule as getChild: a cityType 1 group shows the child city's record, and
        // any other group shows its own record.
        if (mkolRecord.cityType == 1)
            mkolRecord = mkolRecord.childCities.get(childPosition);
        tv_name.setText(mkolRecord.cityName);
        // The size is in bytes and is divided twice by 1024 before ConvertUtils.rounding keeps two
        // places; 5,242,880 bytes gives 5.0 before rounding.
        tv_size.setText(ConvertUtils.rounding(mkolRecord.size * 1.0 / 1024.0 / 1024.0, 2) + "M");
        MKOLUpdateElement mkolUpdateElement;
        // Only a finished download counts as present, so a missing entry or any other status gets
        // the download button. A finished city with update set offers an update, and otherwise it
        // is marked as downloaded.
        if ((mkolUpdateElement = mMKOfflineMap.getUpdateInfo(mkolRecord.cityID)) != null && mkolUpdateElement.status == MKOLUpdateElement.FINISHED) {
            if (mkolUpdateElement.update) {
                tv_ok.setText("更新");
                tv_ok.setBackgroundResource(R.drawable.bt_blue_10);
                tv_ok.setTextColor(mContext.getResources().getColor(R.color.txt_white));
            } else {
                tv_ok.setText("已下载");
                tv_ok.setBackgroundResource(R.drawable.bt_white_gray_10);
                tv_ok.setTextColor(mContext.getResources().getColor(R.color.txt_gray));
            }
        } else {
            tv_ok.setText("下载");
            tv_ok.setBackgroundResource(R.drawable.bt_blue_10);
            tv_ok.setTextColor(mContext.getResources().getColor(R.color.txt_white));
        }
        // One listener serves every button, so the city id travels in the tag and is read back in
        // onClick.
        tv_ok.setTag(mkolRecord.cityID);
        tv_ok.setOnClickListener(this);
        return viewHolder.getLayout();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the boxed int set during binding. The update info is fetched again here,
        // so the action follows the status at click time rather than the status shown when the row
        // was bound.
        int cityID = (int) v.getTag();
        MKOLUpdateElement mkolUpdateElement;
        if ((mkolUpdateElement = mMKOfflineMap.getUpdateInfo(cityID)) != null && mkolUpdateElement.status == MKOLUpdateElement.FINISHED) {
            if (mkolUpdateElement.update) {
                mMKOfflineMap.update(cityID);
                CommonDialog.showToast(mContext, true, "已添加任务");
            } else
                CommonDialog.showToast(mContext, true, "已下载");
        } else {
            // Any city without a finished download, including one still in progress, is passed to
            // start.
            mMKOfflineMap.start(cityID);
            CommonDialog.showToast(mContext, true, "已添加任务");
        }
    }
}

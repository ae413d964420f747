package com.renvadex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.bean.CarCheckBean;
import com.renvadex.bean.CarCheckResultBean;

import java.util.List;

/**
 * Car check result list: one group per status (its big status icon and name), each holding the
 * check items of that status (the item's icon and its hint text). The list is the caller's own
 * instance, so notifyDataSetChanged shows what the caller added to it.
 */
public class CarCheckResultAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<CarCheckResultBean> mCarCheckResultBeens;

    public CarCheckResultAdapter(Context context, List<CarCheckResultBean> carCheckResultBeens) {
        this.mContext = context;
        this.mCarCheckResultBeens = carCheckResultBeens;
    }

    @Override
    public int getGroupCount() {
        return mCarCheckResultBeens == null ? 0 : mCarCheckResultBeens.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<CarCheckBean> children = getGroup(groupPosition).getCarCheckBeens();
        return children == null ? 0 : children.size();
    }

    @Override
    public CarCheckResultBean getGroup(int groupPosition) {
        return mCarCheckResultBeens.get(groupPosition);
    }

    @Override
    public CarCheckBean getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getCarCheckBeens().get(childPosition);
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
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_check_result_group, parent, false);
        }
        CarCheckResultBean bean = getGroup(groupPosition);
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(bean.getIcon());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_check_result_child, parent, false);
        }
        CarCheckBean bean = getChild(groupPosition, childPosition);
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(bean.getIcon());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getName());
        // The arrow shows which rows open a screen when tapped.
        convertView.findViewById(R.id.iv_arrow).setVisibility(bean.getCls() != null ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

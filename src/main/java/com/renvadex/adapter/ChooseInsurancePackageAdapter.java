package com.renvadex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.base.BaseApplication;

import java.util.List;

/**
 * Rows of PopupWindowPublic: one text per entry of the caller's list (the same instance, so a
 * change to that list shows after notifyDataSetChanged).
 */
public class ChooseInsurancePackageAdapter extends BaseAdapter {
    private List<String> mData;

    public ChooseInsurancePackageAdapter(List<String> data) {
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public String getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.item_choose_insurance_package, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(getItem(position));
        return convertView;
    }
}

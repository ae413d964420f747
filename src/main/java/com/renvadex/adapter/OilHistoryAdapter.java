package com.renvadex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.bean.OilListBean;

import java.util.ArrayList;

/**
 * Refuelling records of one month: when, how many litres, and the mileage then. addList shows
 * the given list in place of the previous one (the screen hands in each month's whole list).
 */
public class OilHistoryAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<OilListBean> mOilListBeans = new ArrayList<>();

    public OilHistoryAdapter(Context context) {
        this.mContext = context;
    }

    public void addList(ArrayList<OilListBean> oilListBeans) {
        this.mOilListBeans = oilListBeans == null ? new ArrayList<OilListBean>() : oilListBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mOilListBeans.size();
    }

    @Override
    public OilListBean getItem(int position) {
        return mOilListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_oil_history, parent, false);
        }
        OilListBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getTime());
        ((TextView) convertView.findViewById(R.id.tv_oil)).setText(bean.getOil() + "L");
        ((TextView) convertView.findViewById(R.id.tv_mileage)).setText(bean.getMileage() + "km");
        return convertView;
    }
}

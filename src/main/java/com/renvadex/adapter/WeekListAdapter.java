/*
 * Shows weekday rows, each with a check icon, and keeps per-row checked flags in select_list, all
 * true at first. When type is set, every bind recomputes a row's flag and icon from it: "0" checks
 * all rows, otherwise a row is checked if type contains its day digit. A row tap, made only when a
 * listener is registered, calls the listener with the position and then flips that row's flag and
 * icon. Because binding recomputes from type, a rebind replaces earlier taps while type is
 * non-null.
 */
package com.renvadex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.YWChannel;
import com.crjzk.main.R;
import com.renvadex.bean.WeekListBean;

import java.util.List;

public class WeekListAdapter extends ArrayAdapter {
    private List<WeekListBean> weekListBeans;
    RelativeLayout week_list_id;
    int[][] array;
    /**
     * One flag per row, indexed by position; its fixed length of seven means the list may hold at
     * most seven entries.
     */
    private boolean[] select_list;
    private Context mContext;
    private View view;
    private String type;

    private OnItemClickListener onItemClickListener;

    /**
     * With type left null, binding keeps the layout's default icon and leaves the flags untouched.
     */
    public void setType(String type) {
        this.type = type;
    }

    public WeekListAdapter(Context context, int resource, List<WeekListBean> list) {
        super(context, resource, list);
        array = new int[7][2];
        mContext = context;
        weekListBeans = list;
        select_list = new boolean[]{true, true, true, true, true, true, true};

    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        view = LayoutInflater.from(mContext).inflate(R.layout.week_list_item,
                null);
        final WeekListBean item = (WeekListBean) getItem(i);

        TextView tv_week_day = (TextView) view.findViewById(R.id.tv_week_day);
        tv_week_day.setText(item.getWeek_day());
        final ImageView icon = (ImageView) view.findViewById(R.id.iv_checked_icon);
        //设置周几图标
        //0代表一周不限
        if (type != null){
            int day;
            // Row 0 stands for day 7 and rows 1 to 6 for days 1 to 6; for example type "17" checks
            // rows 0 and 1 and clears row 2.
            if (i == 0){
                day =7;
            }else {
                day = i;
            }
            //type0代表全部选中
             if ("0".equals(type)){
                select_list[i] = true;
                icon.setImageDrawable(YWChannel.getResources().getDrawable(R.mipmap.ic_checked));
             }else {
                // A substring test, so the digits may appear in any order or with separators.
                if (type.contains(day+"")){
                    select_list[i] = true;
                    icon.setImageDrawable(YWChannel.getResources().getDrawable(R.mipmap.ic_checked));
                }else {
                    select_list[i] = false;
                    icon.setImageDrawable(YWChannel.getResources().getDrawable(R.mipmap.ic_no_checked));
                }
             }

        }
        week_list_id = (RelativeLayout) view.findViewById(R.id.week_list_id);
        week_list_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The listener is called before the flip, and without a listener the row neither
               // notifies nor toggles.
               if (onItemClickListener != null){
                   onItemClickListener.onItemClick(i);
                   change(i,icon);
               }
            }
        });
        return view;
    }
    /**
     * Flips one row's flag and sets the matching icon, so the icon passed in must belong to row i.
     */
    public void change(int i,ImageView icon){
        if (select_list[i]){
            icon.setImageDrawable(YWChannel.getResources().getDrawable(R.mipmap.ic_no_checked));
            select_list[i] = false;
        }else {
            icon.setImageDrawable(YWChannel.getResources().getDrawable(R.mipmap.ic_checked));
            select_list[i] = true;
        }
    }


    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}

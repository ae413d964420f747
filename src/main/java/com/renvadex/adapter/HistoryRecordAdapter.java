/*
 * Lists history records for a device, one book_time_histroy_item2 row per
 * HistoryRecordBean.ObjBean showing an icon, a label and the record's time. getView looks up its
 * child views on every call, without a holder. It hands the icon and label to the static
 * setRecordView, which other code can also call directly. setRecordView picks between two type
 * tables depending on whether the "obdType" value stored in SPAccounts contains "ANION", so the
 * same type number can produce different labels.
 */
package com.renvadex.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.bean.HistoryRecordBean;
import com.renvadex.sharedPreferences.SPAccounts;

import java.util.List;

public class HistoryRecordAdapter
        extends BaseAdapter {

    private Context mContext;
    /**
     * Must not be null, because getCount reads its size without a check.
     */
    private List<HistoryRecordBean.ObjBean> historyRecordBeans ;

    private int[] recordNameListAnion = {R.string.manual_opening, R.string.Appointment_ozone_on, R.string.Intelligent_ozone_on, R.string.over_standard_open, R.string.close,R.string.Appointment_anion_on,R.string.Intelligent_anion_on};

    private int[] recordNameList = {R.string.manual_opening, R.string.appointment_opening, R.string.intelligent_opening, R.string.over_standard_open, R.string.manual_closing};
    private int[] actionIconListAnion = {R.mipmap.ic_diy_open, R.mipmap.ic_book_clock, R.mipmap.ic_smart_open, R.mipmap.ic_warning,  R.mipmap.ic_diy_open, R.mipmap.ic_book_clock, R.mipmap.ic_smart_open };

    private int[] actionIconList = {R.mipmap.ic_diy_open, R.mipmap.ic_book_clock, R.mipmap.ic_smart_open, R.mipmap.ic_warning, R.mipmap.ic_diy_open};

    public HistoryRecordAdapter(Context context , List<HistoryRecordBean.ObjBean> historyRecordBeans){
        mContext = context;
        this.historyRecordBeans = historyRecordBeans;
    }
    @Override
    public int getCount() {
        return historyRecordBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return historyRecordBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {
            // Inflated with a null parent, so the layout parameters on the row's root in the XML
            // are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.book_time_histroy_item2, null);
        }
        HistoryRecordBean.ObjBean objBean = historyRecordBeans.get(i);
            ImageView iv_action_icon = (ImageView) convertView.findViewById(R.id.iv_action_icon);
            TextView tv_recordName = (TextView) convertView.findViewById(R.id.tv_recordName);
            TextView tv_recordTime = (TextView) convertView.findViewById(R.id.tv_recordTime);

            // The type number alone decides the icon and label; the time text is set as it comes.
            setRecordView(tv_recordName,iv_action_icon,objBean.getType());

            tv_recordTime.setText(objBean.getTime());
            // Logs each bound position with its time text under the tag "tv_recordTime".
            Log.d("tv_recordTime",i+" === "+tv_recordTime.getText());
        return convertView;
    }

    /**
     * Reads the stored obdType on every call, so a change to it takes effect the next time a row
     * is bound. With the empty default, a missing value picks the second table.
     */
    public static void setRecordView(TextView tv_recordName, ImageView iv_action_icon, int type) {
        if (SPAccounts.getString("obdType","").contains("ANION")) {
            // With ANION, types 1 to 7 use manual_opening, Appointment_ozone_on,
            // Intelligent_ozone_on, over_standard_open, close, Appointment_anion_on and
            // Intelligent_anion_on. Icons repeat, e.g. 5 shares ic_diy_open with 1.
            switch (type) {
                case 1:
                    iv_action_icon.setImageResource(R.mipmap.ic_diy_open);
                    tv_recordName.setText(R.string.manual_opening);
                    break;
                case 2:
                    iv_action_icon.setImageResource(R.mipmap.ic_book_clock);
                    tv_recordName.setText(R.string.Appointment_ozone_on);

                    break;
                case 3:
                    iv_action_icon.setImageResource(R.mipmap.ic_smart_open);
                    tv_recordName.setText(R.string.Intelligent_ozone_on);//智能自动开机

                    break;
                case 4:
                    iv_action_icon.setImageResource(R.mipmap.ic_warning);
                    tv_recordName.setText(R.string.over_standard_open);//自动开机

                    break;
                case 5:
                    iv_action_icon.setImageResource(R.mipmap.ic_diy_open);
                    tv_recordName.setText(R.string.close);

                    break;
                case 6:
                    iv_action_icon.setImageResource(R.mipmap.ic_book_clock);
                    tv_recordName.setText(R.string.Appointment_anion_on);//自动开机

                    break;
                case 7:
                    iv_action_icon.setImageResource(R.mipmap.ic_smart_open);
                    tv_recordName.setText(R.string.Intelligent_anion_on);//自动开机

                    break;
            }
        } else {
            // Without ANION, only types 1 to 5 are mapped, and 5 shows manual_closing with the
            // same icon as 1. Any other type, here or above, leaves the icon and text unchanged,
            // so a recycled row keeps its earlier values.
            switch (type) {
                case 1:
                    iv_action_icon.setImageResource(R.mipmap.ic_diy_open);
                    tv_recordName.setText(R.string.manual_opening);

                    break;
                case 2:
                    iv_action_icon.setImageResource(R.mipmap.ic_book_clock);
                    tv_recordName.setText(R.string.appointment_opening);

                    break;
                case 3:
                    iv_action_icon.setImageResource(R.mipmap.ic_smart_open);
                    tv_recordName.setText(R.string.intelligent_opening);

                    break;
                case 4:
                    iv_action_icon.setImageResource(R.mipmap.ic_warning);
                    tv_recordName.setText(R.string.over_standard_open);

                    break;
                case 5:
                    iv_action_icon.setImageResource(R.mipmap.ic_diy_open);
                    tv_recordName.setText(R.string.manual_closing);

                    break;
            }
        }
    }
}

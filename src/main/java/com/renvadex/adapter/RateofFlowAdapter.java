/*
 * Lists purchasable plans, showing each plan's name, sale price in yuan and validity in months,
 * with "--" for missing or non-positive values. The row whose index equals mPosition gets the
 * larger highlighted background and every other row gets the normal one. Rows are reused through a
 * holder stored as the view tag.
 */
package com.renvadex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.bean.RateofFlowBean;

import java.util.List;

public class RateofFlowAdapter extends BaseAdapter {
    /**
     * Starts at 0, so the first row is highlighted until setSelection is called.
     */
    private int mPosition;

    public void setSelection(int position) {
        // Only stores the index. The caller has to notify the list to redraw before the highlight
        // moves.
        this.mPosition = position;
    }


    class ViewHodle {
        TextView tv_rateof_flow_jiag;
        LinearLayout llt_rateof_flow_itme;
        TextView tv_rateof_folw_name;
        TextView tv_rateof_folw_time;

    }

    private final Context context;
    private ViewHodle mHodler;
    List<RateofFlowBean.ObjBean> strings;

    public RateofFlowAdapter(Context mCtent, List<RateofFlowBean.ObjBean> mList) {
        this.context = mCtent;
        this.strings = mList;
    }

    @Override
    public int getCount() {
        return strings == null ? 0 : strings.size();
    }

    @Override
    public Object getItem(int i) {
        return strings.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A new holder is made on each call. It is replaced by the tagged holder when a recycled
        // view is passed in.
        mHodler = new ViewHodle();
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.rateof_flow_item, null);
            convertView.setTag(mHodler);
            mHodler.llt_rateof_flow_itme = (LinearLayout) convertView.findViewById(R.id.llt_rateof_flow_itme);
            mHodler.tv_rateof_folw_name = (TextView) convertView.findViewById(R.id.tv_rateof_folw_name);
            mHodler.tv_rateof_folw_time = (TextView) convertView.findViewById(R.id.tv_rateof_folw_time);
            mHodler.tv_rateof_flow_jiag = (TextView) convertView.findViewById(R.id.tv_rateof_flow_jiag);
        } else {
            mHodler = (ViewHodle) convertView.getTag();
        }
        RateofFlowBean.ObjBean objBean = strings.get(i);

        if (objBean != null) {
            if (!TextUtils.isEmpty(objBean.getName())) {
                mHodler.tv_rateof_folw_name.setText(objBean.getName());
            } else {
                mHodler.tv_rateof_folw_name.setText("--");

            }
            /**
             * 价格
             */

            if (objBean.getSalePrice() > 0) {
                // Only a positive sale price is shown. Zero or a negative price shows "--".
                mHodler.tv_rateof_flow_jiag.setText(objBean.getSalePrice()+"元");
            } else {
                mHodler.tv_rateof_flow_jiag.setText("--");
            }
            /**
             * 时间
             */
            if (objBean.getIndate()>0){
                // Validity is in months, so 12 shows as "有效期：12个月". Zero or less shows "--".
                mHodler.tv_rateof_folw_time.setText("有效期："+objBean.getIndate()+"个月");
            }else {
                mHodler.tv_rateof_folw_time.setText("--");
            }


        }
        // Applied outside the null check, so every row, including a null one, gets the correct
        // background for the current selection.
        if (mPosition == i) {
            mHodler.llt_rateof_flow_itme.setBackgroundResource(R.drawable.my_btn_shape_big);
        } else {

            mHodler.llt_rateof_flow_itme.setBackgroundResource(R.drawable.my_btn_shape);
        }
        return convertView;
    }
}

/*
 * Shows a fixed two-entry payment method chooser built from index-aligned icon and label arrays.
 * The row count comes from the label array. The selected index lives in isSelect, which starts at
 * 0 so the first entry is checked. A row click only reports its position to the listener. The
 * caller decides whether to call setIsSelect, which stores the index and redraws every row.
 */
package com.renvadex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.base.BaseApplication;

public class PayWayAdapter extends RecyclerView.Adapter<PayWayAdapter.ViewHolder> {
    private int isSelect = 0;
    /**
     * Must stay the same length as str_pay_way, because binding indexes both arrays by position
     * and the count comes from str_pay_way.
     */
    private int res_pay_way[] = {R.mipmap.ic_pay_way1, R.mipmap.ic_pay_way2};
    private String str_pay_way[] = {"支付宝", "微信"};

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.activity_pay_way_item, null);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.iv_pay_way_icon.setImageResource(res_pay_way[position]);
        holder.tv_pay_way_thrid.setText(str_pay_way[position]);
        // Only the row whose position equals isSelect gets the checked icon. All other rows get
        // the unchecked icon.
        if (getIsSelect() == position) {
            holder.iv_select_pay_way.setImageResource(R.mipmap.ic_select_true);
        } else {
            holder.iv_select_pay_way.setImageResource(R.mipmap.ic_select_false);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured at bind time and forwarded unchanged. Selection does
                // not change until setIsSelect is called.
                listener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return str_pay_way.length;
    }

    public void setIsSelect(int position) {
        this.isSelect = position;
        // notifyDataSetChanged rebinds every row, so the previously checked row is redrawn as
        // unchecked.
        notifyDataSetChanged();
    }

    public int getIsSelect() {
        return isSelect;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pay_way_icon;
        TextView tv_pay_way_thrid;
        ImageView iv_select_pay_way;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_pay_way_icon = (ImageView) itemView.findViewById(R.id.iv_pay_way_icon);
            tv_pay_way_thrid = (TextView) itemView.findViewById(R.id.tv_pay_way_thrid);
            iv_select_pay_way = (ImageView) itemView.findViewById(R.id.iv_select_pay_way);
        }
    }

    /**
     * 设置监听器
     *
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // The stored listener is invoked on every row click, so it has to be set before rows can
        // be tapped.
        this.listener = listener;
    }

    private OnItemClickListener listener;

    //接口
    public interface OnItemClickListener {
        void onClick(int position);
    }
}

package com.renvadex.adapter.social;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.bean.social.GroupSearchBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups found by a group search: the group number, and an "apply" button that hands the row's
 * position to the listener.
 */
public class AddGroupSearchAadpter extends BaseAdapter {
    private Context mContext;
    private IAddGroupAgreeListener mListener;
    private List<GroupSearchBean> mGroups = new ArrayList<>();

    public AddGroupSearchAadpter(Context context, IAddGroupAgreeListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    /**
     * Keeps the caller's list; the owner calls notifyDataSetChanged afterwards.
     */
    public void setData(List<GroupSearchBean> groups) {
        this.mGroups = groups;
    }

    @Override
    public int getCount() {
        return mGroups != null ? mGroups.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_add_group_search, null);
            holder = new ViewHolder();
            holder.tvGroupId = (TextView) convertView.findViewById(R.id.tv_groupid);
            holder.tvApply = (TextView) convertView.findViewById(R.id.tv_apply);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvGroupId.setText(mGroups.get(position).getId());
        holder.tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClickAgree(position);
                }
            }
        });
        return convertView;
    }

    public interface IAddGroupAgreeListener {
        void onItemClickAgree(int position);
    }

    private class ViewHolder {
        TextView tvGroupId, tvApply;
    }
}

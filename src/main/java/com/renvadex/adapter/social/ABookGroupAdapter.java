package com.renvadex.adapter.social;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.squareup.picasso.Picasso;
import com.renvadex.bean.social.GroupInfo;
import com.renvadex.utils.VerifyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The address book's "my groups" list: each row shows a group's avatar and name.
 */
public class ABookGroupAdapter extends BaseAdapter {
    private Context mContext;
    private List<GroupInfo> mGroupInfos = new ArrayList<>();

    public ABookGroupAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list; the owner calls notifyDataSetChanged afterwards.
     */
    public void setData(List<GroupInfo> groupInfos) {
        this.mGroupInfos = groupInfos;
    }

    @Override
    public int getCount() {
        return mGroupInfos != null ? mGroupInfos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mGroupInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_abook_group, null);
            holder = new ViewHolder();
            holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_group_head);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_group_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GroupInfo.GroupBean group = mGroupInfos.get(position).getGroup();
        if (group != null) {
            holder.tvName.setText(group.getName());
        } else {
            holder.tvName.setText("--");
        }
        if (group != null && !VerifyUtils.isNull(group.getImgPath())) {
            Picasso.with(mContext).load("https://app.example/android/" + group.getImgPath())
                    .placeholder(R.mipmap.crowd_head).error(R.mipmap.crowd_head).into(holder.ivHead);
        } else {
            holder.ivHead.setImageResource(R.mipmap.crowd_head);
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView ivHead;
        TextView tvName;
    }
}

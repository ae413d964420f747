/*
 * Binds group members to grid cells, with the last cell always drawn as an add button rather than
 * as a member. Two view types keep these layouts apart, so a recycled add cell is never reused for
 * a member or the other way round. setData replaces the list reference directly. Members are shown
 * with a rounded avatar and their nickname.
 */
package com.renvadex.adapter.social;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.crjzk.main.R;
import com.renvadex.bean.social.GroupInfo;
import com.zs.mobile.xmly.util.GlideToolUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {

    private final int MEMBER_TYPE = 0;
    private final int ADD_TYPE = 1;
    private final int REMOVE_TYPE = 2;

    private List<GroupInfo> mMembers = new ArrayList<>();
    private Context mContext;
    private boolean isAll = false;

    public GroupMemberAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the list reference without copying it, and stores isAll alongside it.
     */
    public void setData(List<GroupInfo> members, boolean isAll) {
        mMembers = members;
        this.isAll = isAll;
    }

    @Override
    public int getCount() {
        return mMembers != null ? mMembers.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mMembers.get(position);
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values that getItemViewType returns.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the add cell and all earlier positions are members. With 5 items,
        // positions 0 to 3 are members and 4 is the add cell, so the list's final entry is never
        // shown as a member.
        return (position < getCount() - 1) ? MEMBER_TYPE : ADD_TYPE;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Add cells leave the holder fields empty, and their image view is looked up again on
            // every bind.
            if (getItemViewType(position) == ADD_TYPE) {
                convertView = View.inflate(mContext, R.layout.item_group_member_edit, null);
            } else {
                convertView = View.inflate(mContext, R.layout.item_group_member, null);
                holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (getItemViewType(position) == ADD_TYPE) {
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
            Glide.with(mContext).load(R.mipmap.group_member_add).into(imageView);
        } else {
            GroupInfo memberInfo = mMembers.get(position);
            // A member cell is filled only when both the entry and its member are present.
            if (memberInfo != null && memberInfo.getMember() != null) {
                String url = "https://app.example/android/" + memberInfo.getMember().getImgPath();
                new GlideToolUtil().setRoundImage(mContext, url, R.mipmap.ic_default_header, holder.ivImage);
                holder.tvName.setText(memberInfo.getMember().getNickName());
            }
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView ivImage;
        TextView tvName;
    }
}

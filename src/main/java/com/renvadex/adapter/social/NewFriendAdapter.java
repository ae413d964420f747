/*
 * Backs a list of incoming friend requests, showing each requester's avatar, name, remark and a
 * status label. getView reuses rows through a ViewHolder kept in the view's tag, so every bound
 * value is reset for each position. Only requests with status "1" get a working button; tapping it
 * hands the ids to NewFriendsActivity.addFiend. The adapter therefore must be built with that
 * activity as its context.
 */
package com.renvadex.adapter.social;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.squareup.picasso.Picasso;
import com.renvadex.activity.social.NewFriendsActivity;
import com.renvadex.bean.social.FriendInfo;
import com.renvadex.bean.social.NewFriendInfo;
import com.renvadex.utils.VerifyUtils;

import java.util.List;

public class NewFriendAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Null until setData runs; getCount reports zero rows in that case.
     */
    private List<NewFriendInfo> newFriendInfos;

    public NewFriendAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Stores the caller's list reference as is and does not notify, so the list view redraws only
     * after notifyDataSetChanged is called.
     */
    public void setData(List<NewFriendInfo> newFriendInfos) {
        this.newFriendInfos = newFriendInfos;
    }

    @Override
    public int getCount() {
        return newFriendInfos != null ? newFriendInfos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return newFriendInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows inflate item_new_friend once and cache its four child views. Recycled rows
        // reuse them, so every field below must be set again or it keeps the previous row's value.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_new_friend, null);
            holder = new ViewHolder();
            holder.ivImage = convertView.findViewById(R.id.iv_image);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvMessage = convertView.findViewById(R.id.tv_message);
            holder.tvStatus = convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final NewFriendInfo info = newFriendInfos.get(position);
        final FriendInfo friendInfo = info.getFriend();
        // An empty or null nickname falls back to the account.
        holder.tvName.setText(((friendInfo.getNickName() == null || "".equals(friendInfo.getNickName())) ? friendInfo.getAccount() : friendInfo.getNickName()) + " 申请加你为好友");
        // A remark that VerifyUtils.isNull treats as missing is replaced by the tip message before
        // the fixed prefix is added.
        String remark = info.getRemark();
        if (VerifyUtils.isNull(remark)) {
            remark = info.getTipMessage();
        }
        holder.tvMessage.setText("备注：" + remark);
        // The friend's image path is appended to a fixed base URL. The default header shows until
        // Picasso finishes, or if the load fails.
        Picasso.with(mContext).load("https://app.example/android/" + info.getFriend().getImgPath())
                .placeholder(R.mipmap.ic_default_header).into(holder.ivImage);

        // This stays null on the non-pending branch, so the setBackground call at the end clears a
        // blue background left on a recycled row.
        Drawable drawable = null;
        // Only status "1" offers the accept action. Any other value, including null, shows the
        // added label.
        if ("1".equals(info.getApplyStatus())) {
            holder.tvStatus.setText("接受");
            holder.tvStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast needs the adapter's context to be a NewFriendsActivity; any other
                    // context throws ClassCastException on click.
                    NewFriendsActivity baseActivity = (NewFriendsActivity) mContext;
                    String memberId = info.getSelf().getId();
                    String friendId = friendInfo.getId();
                    baseActivity.addFiend(friendId, memberId, friendInfo);
                }
            });
            // The two-argument getDrawable and getColor overloads exist only from API 21 and 23,
            // so older devices use the deprecated forms.
            if (Build.VERSION.SDK_INT >= 21) {
                drawable = mContext.getResources().getDrawable(R.drawable.bt_blue_30, null);
            } else {
                drawable = mContext.getResources().getDrawable(R.drawable.bt_blue_30);
            }
            if (Build.VERSION.SDK_INT >= 23) {
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.colorOranges, null));
            } else {
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.colorOranges));
            }
        } else {
            holder.tvStatus.setText("已添加");
            // The empty listener replaces an accept listener a recycled row may still hold, so
            // tapping an added row does nothing.
            holder.tvStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            if (Build.VERSION.SDK_INT >= 23) {
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.txt_gray, null));
            } else {
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.txt_gray));
            }
        }

        // View.setBackground was added in API 16. Below that, the deprecated setBackgroundDrawable
        // does the same job.
        if (Build.VERSION.SDK_INT >= 16) {
            holder.tvStatus.setBackground(drawable);
        } else {
            holder.tvStatus.setBackgroundDrawable(drawable);
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView ivImage;
        TextView tvName, tvMessage, tvStatus;
    }
}

/*
 * Binds a list of friends to rows showing each friend's avatar (loaded with Glide), name, car
 * number and a position-sharing status icon. setData copies entries into the adapter's own list,
 * which getView reads from. Tapping the status icon changes nothing locally. Instead it reports
 * the row and its current status string to the IToggleListener, leaving any change and refresh to
 * the owner.
 */
package com.renvadex.adapter.social;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.crjzk.main.R;
import com.renvadex.bean.social.FriendInfo;
import com.renvadex.bean.social.MyFriendInfo;
import com.renvadex.utils.VerifyUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendsCircleAdapter extends BaseAdapter {

    private List<MyFriendInfo> mFriendInfos = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    private IToggleListener IToggleListener;

    public FriendsCircleAdapter(Context context, IToggleListener IToggleListener) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.IToggleListener = IToggleListener;
    }

    /**
     * A null list is ignored and the current items stay; otherwise the old items are cleared and
     * the new ones are copied in.
     */
    public void setData(List<MyFriendInfo> list) {
        if (list != null) {
            mFriendInfos.clear();
            mFriendInfos.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return mFriendInfos != null ? mFriendInfos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mFriendInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_social_friends_circle, null);
            holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_header);
            holder.ivStatus = (ImageView) convertView.findViewById(R.id.iv_status);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvCarnum = (TextView) convertView.findViewById(R.id.tv_carNum);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MyFriendInfo friendInfo = mFriendInfos.get(position);
        FriendInfo friend = friendInfo.getFriend();
        // Without a friend record the header is reset to the default and the name is cleared, so a
        // recycled row does not show the previous row's values.
        if (friend != null) {
            Glide.with(mContext).load("https://app.example/android/" + friend.getImgPath()).placeholder(R.mipmap.ic_default_header).into(holder.ivImage);
            // Shows the name unless VerifyUtils.isNull rejects it, in which case the nickname is
            // shown.
            holder.tvName.setText(VerifyUtils.isNull(friend.getName()) ? friend.getNickName() : friend.getName());
        } else {
            Glide.with(mContext).load(R.mipmap.ic_default_header).into(holder.ivImage);
            holder.tvName.setText("");
        }

        // Only the exact string "0" shows the off image; any other value, null included, shows the
        // on image.
        if ("0".equals(friendInfo.getPositionStatus())) {
            holder.ivStatus.setImageResource(R.mipmap.images_off);
        } else {
            holder.ivStatus.setImageResource(R.mipmap.images_on);
        }

        holder.ivStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read from the row's item when the click happens, and is passed on
                // together with the row position.
                IToggleListener.onToggle(position, friendInfo.getPositionStatus());
            }
        });

        holder.tvCarnum.setText(friendInfo.getCarNumber());
        return convertView;
    }

    private class ViewHolder {
        ImageView ivImage, ivStatus;
        TextView tvName, tvCarnum;
    }

    /**
     * Receives the tapped row's position and its current position-sharing status string.
     */
    public interface IToggleListener {
        void onToggle(int position, String positionStatus);
    }

}

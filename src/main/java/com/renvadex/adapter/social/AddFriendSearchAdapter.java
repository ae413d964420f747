package com.renvadex.adapter.social;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.squareup.picasso.Picasso;
import com.renvadex.bean.social.FriendInfo;
import com.renvadex.utils.VerifyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Users found by a friend search: avatar, name and account, and an "add" button that hands the
 * row's position to the listener.
 */
public class AddFriendSearchAdapter extends BaseAdapter {
    private Context mContext;
    private IAddFriendAgreeListener mListener;
    private List<FriendInfo> mFriends = new ArrayList<>();

    public AddFriendSearchAdapter(Context context, IAddFriendAgreeListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    /**
     * Keeps the caller's list; the owner calls notifyDataSetChanged afterwards.
     */
    public void setData(List<FriendInfo> friends) {
        this.mFriends = friends;
    }

    @Override
    public int getCount() {
        return mFriends != null ? mFriends.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mFriends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_add_friend_search, null);
            holder = new ViewHolder();
            holder.ivHeader = (ImageView) convertView.findViewById(R.id.iv_header);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvAccount = (TextView) convertView.findViewById(R.id.tv_account);
            holder.tvAdd = (TextView) convertView.findViewById(R.id.tv_add);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FriendInfo info = mFriends.get(position);
        holder.tvName.setText(VerifyUtils.isNull(info.getNickName()) ? info.getAccount() : info.getNickName());
        holder.tvAccount.setText(info.getAccount());
        Picasso.with(mContext).load("https://app.example/android/" + info.getImgPath())
                .placeholder(R.mipmap.ic_default_header).error(R.mipmap.ic_default_header).into(holder.ivHeader);
        holder.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClickAgree(position);
                }
            }
        });
        return convertView;
    }

    public interface IAddFriendAgreeListener {
        void onItemClickAgree(int position);
    }

    private class ViewHolder {
        ImageView ivHeader;
        TextView tvName, tvAccount, tvAdd;
    }
}

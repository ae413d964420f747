package com.renvadex.adapter.social;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.crjzk.main.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture grid of a car-friend post: one cell per image path, the path being relative to the
 * image server.
 */
public class CarFriendImageAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mPaths;

    public CarFriendImageAdapter(Context context, List<String> paths) {
        this.mContext = context;
        this.mPaths = paths != null ? paths : new ArrayList<String>();
    }

    @Override
    public int getCount() {
        return mPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return mPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_carfriend_image, null);
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv_image);
        Picasso.with(mContext).load("https://app.example/android/" + mPaths.get(position))
                .placeholder(R.mipmap.social_image_default).error(R.mipmap.social_image_default).into(iv);
        return convertView;
    }
}

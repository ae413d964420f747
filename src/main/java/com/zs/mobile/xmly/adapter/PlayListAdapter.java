package com.zs.mobile.xmly.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.zs.mobile.xmly.R;
import com.zs.mobile.xmly.util.GlideToolUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 底部播放列表 (节目封面与标题)
 */
public class PlayListAdapter extends BaseAdapter {

    private final Context mContext;
    private List<Track> mTracks = new ArrayList<Track>();

    public PlayListAdapter(Context context) {
        mContext = context;
    }

    /** The tracks to list; null empties the list. Call notifyDataSetChanged afterwards. */
    public void setData(List<Track> tracks) {
        mTracks = tracks == null ? new ArrayList<Track>() : tracks;
    }

    @Override
    public int getCount() {
        return mTracks.size();
    }

    @Override
    public Track getItem(int position) {
        return mTracks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.view_list_item, null);
            holder = new ViewHolder();
            holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Track track = mTracks.get(position);
        holder.tvName.setText(track.getTrackTitle());
        GlideToolUtil.getInstance().glideLoad(mContext, track.getCoverUrlSmall(), holder.ivImage, R.drawable.image_default_album_s);
        return convertView;
    }

    private static class ViewHolder {
        ImageView ivImage;
        TextView tvName;
    }
}

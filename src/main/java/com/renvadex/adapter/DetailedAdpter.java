/*
 * Shows a list of image files in a ListView. Each row loads its File with Glide and offers a tap
 * target that removes that file from the backing list. Removal changes the list the caller passed
 * in, so the caller's list shrinks too, and notifyDataSetChanged redraws the rows.
 */
package com.renvadex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.crjzk.main.R;

import java.io.File;
import java.util.List;

public class DetailedAdpter extends BaseAdapter {
    private Context context;
    private List<File> strings;
    private ViewHodle mHodler;
    private String[] str;

    public DetailedAdpter(Context mCtent, List<File> mList, String[] split) {
        str = split;
        context = mCtent;
        strings = mList;
    }

    @Override
    public int getCount() {
        return strings == null ? 0 : strings.size();
    }

    @Override
    public Object getItem(int position) {
        return strings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new holder is kept only for a freshly inflated row; recycled rows reuse the tagged
        // holder.
        mHodler = new ViewHodle();
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_detailed_imgerview, null);
            convertView.setTag(mHodler);
            // img_detele_map is bound to the img_detailed_map view and shows the picture; img_map
            // is bound to the img_detele_map view and removes the entry.
            mHodler.img_detele_map = (ImageView) convertView.findViewById(R.id.img_detailed_map);
            mHodler.img_map = (ImageView) convertView.findViewById(R.id.img_detele_map);
        } else {
            mHodler = (ViewHodle) convertView.getTag();
        }
        File file = strings.get(position);
        Glide.with(context).load(file).into(mHodler.img_detele_map);
        mHodler.img_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound; notifyDataSetChanged rebinds every
                // row, so each listener gets its new index after a removal.
                strings.remove(position);
                DetailedAdpter.this.notifyDataSetChanged();
            }
        });
        mHodler.img_detele_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return convertView;
    }

    class ViewHodle {
        ImageView img_detele_map;
        ImageView img_map;
    }
}

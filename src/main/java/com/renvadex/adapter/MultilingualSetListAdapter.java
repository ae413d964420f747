package com.renvadex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.crjzk.main.R;

/**
 * The language names, with a tick on the selected one; the position is the language index.
 */
public class MultilingualSetListAdapter extends BaseAdapter {
    private Context mContext;
    private String[] mNames;
    private int isSelect = 0;

    public MultilingualSetListAdapter(Context context, String[] names) {
        this.mContext = context;
        this.mNames = names;
    }

    @Override
    public int getCount() {
        return mNames.length;
    }

    @Override
    public Object getItem(int position) {
        return mNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_multilingual_set, null);
        }
        TextView tv_language = (TextView) convertView.findViewById(R.id.tv_language);
        ImageView iv_select = (ImageView) convertView.findViewById(R.id.iv_language_select);
        tv_language.setText(mNames[position]);
        iv_select.setVisibility(position == isSelect ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    public void setIsSelect(int position) {
        this.isSelect = position;
        notifyDataSetChanged();
    }

    public int getIsSelect() {
        return isSelect;
    }
}

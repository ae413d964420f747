/*
 * Shows a grid of expression images and reports taps to the listener given at construction. The
 * constructor fills the image list, inflates a layout holding a GridView, sets an adapter that
 * draws one image per list entry, and wires item taps. A tap on the final cell is reported as a
 * delete. Any other cell is reported with the expression code at the same index in the code array,
 * so the image list and code array must stay aligned by position.
 */
package com.renvadex.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.crjzk.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 *表情自适应
 */

public class ExpressionView extends LinearLayout {
    private Context mContext;
    private GridView gridview;
    private List<Integer> list=new ArrayList<>();
    /**
     * Expression codes indexed by grid position. There are 20 codes for 21 images, so the last
     * cell, position 20, has no code and acts as delete.
     */
    private String[] face={"[@01]","[@02]","[@03]","[@04]","[@05]","[@06]","[@07]","[@08]","[@09]","[@10]"
            ,"[@11]","[@12]","[@13]","[@14]","[@15]","[@16]","[@17]","[@18]","[@19]","[@20]"};
    /**
     * Called on every tap without a null check, so the listener passed in must not be null.
     */
    private OnMyViewClickListener Listener;

    public ExpressionView(Context context,OnMyViewClickListener myListener) {
        super(context);
        this.mContext = context;
        this.Listener = myListener;
        // Must run before the adapter is set, because getCount reads the list size.
        initData();
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_chat_expression, null);
        gridview= (GridView) view.findViewById(R.id.gridview);
        gridview.setAdapter(new adapter());
        addView(view);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the last item is the delete key
                if(position==list.size()-1){
                    Listener.onDelete();
                }else {
                    // With 21 images, positions 0 to 19 reach this branch and index the 20 codes
                    // directly; for example, position 4 sends "[@05]".
                    String s= face[position];
                    Listener.onSelect(s);
                }
            }
        });
    }

    private void initData(){
        list.add(R.mipmap.face_1);
        list.add(R.mipmap.face_2);
        list.add(R.mipmap.face_3);
        list.add(R.mipmap.face_4);
        list.add(R.mipmap.face_5);
        list.add(R.mipmap.face_6);
        list.add(R.mipmap.face_7);
        list.add(R.mipmap.face_8);
        list.add(R.mipmap.face_9);
        list.add(R.mipmap.face_10);
        list.add(R.mipmap.face_11);
        list.add(R.mipmap.face_12);
        list.add(R.mipmap.face_13);
        list.add(R.mipmap.face_14);
        list.add(R.mipmap.face_15);
        list.add(R.mipmap.face_16);
        list.add(R.mipmap.face_17);
        list.add(R.mipmap.face_18);
        list.add(R.mipmap.face_19);
        list.add(R.mipmap.face_20);
        list.add(R.mipmap.face_21);
    }
    private class adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return list==null?0:position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses a recycled cell and its cached ImageView when one is offered, and inflates
            // only when none exists.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_imageview, null);
                holder.iv = (ImageView) convertView.findViewById(R.id.iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.iv.setImageDrawable(getResources().getDrawable(list.get(position)));
            return convertView;
        }

        class ViewHolder {
            ImageView iv;
        }
    }

    public interface OnMyViewClickListener {
        void onSelect(String expression);
        void onDelete();

    }
}

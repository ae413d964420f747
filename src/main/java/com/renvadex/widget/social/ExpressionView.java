/*
 * Shows a grid of face images and reports taps to a listener given to the constructor. The
 * drawable list and the token array share indexes, so grid positions 0 to 19 send the matching
 * "[@NN]" token through onSelect. The last cell, position 20, calls onDelete instead. The
 * constructor fills the list before attaching the adapter, because the adapter reads it for both
 * the cell count and each image.
 */
package com.renvadex.widget.social;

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

public class ExpressionView extends LinearLayout {
	private Context mContext;
	private GridView gridview;
	/**
	 * Drawable ids, one per grid cell; the 21st entry is the delete cell and has no matching
	 * token.
	 */
	private  List<Integer> list=new ArrayList<Integer>();
	/**
	 * Holds 20 tokens, one fewer than list, so face[position] is only read for non-delete cells.
	 */
	private  String[] face={"[@01]","[@02]","[@03]","[@04]","[@05]","[@06]","[@07]","[@08]","[@09]","[@10]",
	"[@11]","[@12]","[@13]","[@14]","[@15]","[@16]","[@17]","[@18]","[@19]",
	"[@20]"};
	private OnMyViewClickListener Listener;
	
	
	public interface OnMyViewClickListener{
		abstract void onSelect(String content);
		abstract void onDelete();
	}
	
	public ExpressionView(Context context,OnMyViewClickListener myListener) {
		super(context);
		this.mContext=context;
		this.Listener=myListener;
		// Must run before setAdapter so getCount sees all 21 entries.
		initData();
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.view_chat_expression, null);
		gridview = (GridView) view.findViewById(R.id.gridview);
		gridview.setAdapter(new adapter());
		addView(view);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// the last cell is the delete key
				if (position == list.size() - 1) {
					Listener.onDelete();
				} else {
					// With 21 cells, list.size()-1 is 20, so position 4 sends "[@05]" and position
					// 20 never reaches here.
					String content = face[position];
					Listener.onSelect(content);
				}
			}
		});

	}
	
	
	
	/**
	 * Each cell shows list.get(position) as its image.
	 */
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
			return list == null ? 0 : position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup container) {
			ViewHolder holder=null;
			// Recycled cells reuse the ViewHolder stored in their tag, skipping inflate and
			// findViewById.
			if (convertView == null) {
				holder=new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_chat_expression, null);
				holder.iv=(ImageView) convertView.findViewById(R.id.iv);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			// Set on every call, including recycled views, so a reused cell never keeps an earlier
			// face.
			holder.iv.setImageDrawable(getResources().getDrawable(list.get(position)));
			return convertView;
		}
		
		class ViewHolder{
			ImageView iv;
		}
	}
	
	/**
	 * The order of adds fixes grid order, and the last entry added becomes the delete cell.
	 */
	private void initData() {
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
}

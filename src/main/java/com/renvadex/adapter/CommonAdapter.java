/*
 * Generic list adapter: subclasses pass in the data list and row layout id, and fill each row in
 * setViewData. getView gets a CommonViewHolder, which inflates or reuses the row and caches its
 * child views, then hands it and the row's item to setViewData.
 */
package com.renvadex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter{
	private Context mContext;
	private List<T> mTs;
	private int mLayoutId;
	public CommonAdapter(Context context, List<T> ts, int layoutId) {
		this.mContext = context;
		this.mTs = ts;
		this.mLayoutId = layoutId;
	}

	@Override
	public int getCount() {
		return mTs.size();
	}

	@Override
	public T getItem(int position) {
		return mTs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CommonViewHolder viewHolder = CommonViewHolder.getInstance(mContext, view, mLayoutId);
		setViewData(position, viewHolder, getItem(position));
		return viewHolder.getLayout();
	}
	public abstract void setViewData(int poisition, CommonViewHolder viewHolder, T t);
}

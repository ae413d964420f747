/*
 * Caches the views of one inflated row. getInstance inflates the layout and stores the holder as
 * its tag on first use, or reads the tag back for a recycled view. getView then looks up each id
 * once and remembers it.
 */
package com.renvadex.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

public class CommonViewHolder {
	private View mLayout;
	private SparseArray<View> mViews;

	private CommonViewHolder(View layout) {
		this.mLayout = layout;
		mViews = new SparseArray<>();
	}

	public static CommonViewHolder getInstance(Context context, View layout, int layoutId) {
		CommonViewHolder commonViewHolder;
		if (layout == null) {
			layout = View.inflate(context, layoutId, null);
			commonViewHolder = new CommonViewHolder(layout);
			layout.setTag(commonViewHolder);
		} else {
			// A recycled view must have come from getInstance, or this tag cast fails.
			commonViewHolder = (CommonViewHolder) layout.getTag();
		}
		return commonViewHolder;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mLayout.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public View getLayout() {
		return mLayout;
	}
}

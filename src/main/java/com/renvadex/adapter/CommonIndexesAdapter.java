/*
 * Extends CommonAdapter for IndexesBean items, adding section indexing, letter headers and
 * filtering. init rebuilds the section maps and letter list from the current items. It runs at
 * construction and after each notifyDataSetChanged or notifyDataSetInvalidated, so the indexes
 * follow the data. Items should be grouped by letter, because a new section starts wherever a
 * row's letter differs from the previous row's. Filtering calls a FilterCallBack to change the
 * data and then notifies.
 */
package com.renvadex.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.bean.IndexesBean;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonIndexesAdapter<T extends IndexesBean> extends CommonAdapter<T> implements SectionIndexer,Filterable {
	private SparseIntArray mPositions = new SparseIntArray();//组头字母为位置
	private SparseIntArray mSections = new SparseIntArray();//位置为组头字母
	private List<String> mLetters = new ArrayList<>();
	public FilterCallBack mFilterCallBack;
	private MyFilter mFilter;
	public CommonIndexesAdapter(Context context, List<T> ts, int layoutId) {
		super(context, ts, layoutId);
		init();
	}
	@Override
	public int getPositionForSection(int section) {
		// SparseIntArray.get returns 0 for a missing key, so an unknown section maps to row 0.
		return mPositions.get(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		return mSections.get(position);
	}

	@Override
	public Object[] getSections() {
		return mLetters.toArray(new String[mLetters.size()]);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		init();
	}

	@Override
	public void notifyDataSetInvalidated() {
		super.notifyDataSetInvalidated();
		init();
	}

	private void init() {
		mPositions.clear();
		mSections.clear();
		mLetters.clear();
		// Example: letters A, A, B, C give mPositions {0→0, 1→2, 2→3}, mSections {0→0, 1→0, 2→1,
		// 3→2} and mLetters A, A, B, C.
		if (getCount() == 0) return;
		mPositions.put(0, 0);
		mSections.put(0, 0);
		mLetters.add(getItem(0).getLetter());
		for (int i = 1, p = 0; i < getCount(); i++) {
			String lastLetter = getItem(i - 1).getLetter();
			String letter = getItem(i).getLetter();
			if (!letter.equals(lastLetter)) {
				mPositions.put(++p, i);
			}
			// Every row records its section. One letter is added per row, not per section, so
			// getSections()[i] is row i's letter, which LetterSidebarView uses as a row position.
			mSections.put(i, p);
			mLetters.add(letter);
		}
	}

	@Override
	public void setViewData(int poisition, CommonViewHolder viewHolder, T t) {
		TextView tv_letter = (TextView) viewHolder.getView(R.id.tv_letter);
		// The first row shows its header unless its letter is '☆'. Any later row shows a header
		// only where its letter differs from the previous row's.
		if (poisition == 0&&!"☆".equals(t.getLetter())) {
			tv_letter.setVisibility(View.VISIBLE);
			tv_letter.setText(t.getLetter());
			viewHolder.getView(R.id.v_letter).setVisibility(View.VISIBLE);
		} else if (poisition == 0 || t.getLetter().equals(getItem(poisition - 1).getLetter())) {
			tv_letter.setVisibility(View.GONE);
			viewHolder.getView(R.id.v_letter).setVisibility(View.GONE);
		} else {
			tv_letter.setVisibility(View.VISIBLE);
			tv_letter.setText(t.getLetter());
			viewHolder.getView(R.id.v_letter).setVisibility(View.VISIBLE);
		}
	}

	public void setFilterCallBack(FilterCallBack filterCallBack) {
		mFilterCallBack = filterCallBack;
	}

	@Override
	public Filter getFilter() {
		if (mFilter == null) {
			mFilter = new MyFilter();
		}
		return mFilter;
	}

	private class MyFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			// performFiltering runs on the Filter's worker thread, so the callback runs off the
			// main thread. Without a callback the count stays 0. The constraint must be non-null
			// because it is lowercased.
			if (mFilterCallBack != null) {
				results.count = mFilterCallBack.filterCallBack(constraint.
						toString().toLowerCase());
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Notifying here also reruns init, so the sections match the filtered data.
			notifyDataSetChanged();
		}
	}
	public interface FilterCallBack {
		int filterCallBack(String constraint);
	}
}

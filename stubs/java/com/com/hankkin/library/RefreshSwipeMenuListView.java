/*
 * Stand-in for RefreshSwipeMenuListView (package com.com.hankkin.library), a pull-to-refresh ListView with swipe
 * menus, which no registry reached here serves. A ListView with a header row (list position 0) that grows while
 * the list is pulled down from its top and starts onRefresh when released far enough, and a "load more" footer
 * that starts onLoadMore when tapped or when the list is pushed up at its end; complete() ends either. With a
 * SwipeMenuCreator, every row can be swiped left to show its menu; a tap on a menu button calls
 * OnMenuItemClickListener with the row's adapter position. Children are built in code.
 */
package com.com.hankkin.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

public class RefreshSwipeMenuListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private static final String PULL = "Pull down to refresh";
    private static final String RELEASE = "Release to refresh";
    private static final String REFRESHING = "Refreshing...";
    private static final String MORE = "Load more";
    private static final String LOADING = "Loading...";

    private static final int NONE = 0, PULLING = 1, SWIPING = 2, SCROLLING = 3;

    private TextView mHeader;
    private TextView mFooter;
    private int mThreshold;
    private int mTouchSlop;
    private OnRefreshListener mRefreshListener;
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mMenuItemClickListener;
    private boolean mBusy;

    private int mMode = NONE;
    private float mDownX, mDownY;
    private SwipeRow mTouchRow;
    private int mTouchRowStart;
    private SwipeRow mOpenRow;

    public RefreshSwipeMenuListView(Context context) {
        super(context);
        init(context);
    }

    public RefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefreshSwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        mThreshold = (int) (56 * density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = label(context, PULL, 0);
        addHeaderView(mHeader, null, false);
        mFooter = label(context, MORE, mThreshold);
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(mFooter, null, false);
    }

    private static TextView label(Context context, String text, int height) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, height));
        return view;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        mMenuCreator = creator;
        // rows built before this must be rebuilt with a menu
        ListAdapter adapter = getAdapter();
        if (adapter instanceof WrapperListAdapter) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof MenuAdapter) {
            ((MenuAdapter) adapter).notifyChanged();
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** Ends a running refresh or load-more: the header folds away and the footer reads "Load more" again. */
    public void complete() {
        mBusy = false;
        setHeaderHeight(0);
        mHeader.setText(PULL);
        mFooter.setText(MORE);
    }

    private void startRefresh() {
        if (mBusy || mRefreshListener == null) {
            setHeaderHeight(0);
            return;
        }
        mBusy = true;
        setHeaderHeight(mThreshold);
        mHeader.setText(REFRESHING);
        mRefreshListener.onRefresh();
    }

    private void startLoadMore() {
        if (mBusy || mRefreshListener == null) {
            return;
        }
        mBusy = true;
        mFooter.setText(LOADING);
        mRefreshListener.onLoadMore();
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
        lp.height = Math.max(0, height);
        mHeader.setLayoutParams(lp);
    }

    private boolean atTop() {
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    private boolean atEnd() {
        return getLastVisiblePosition() >= getCount() - 1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mMode = NONE;
                mTouchRow = rowAt((int) ev.getX(), (int) ev.getY());
                mTouchRowStart = mTouchRow == null ? 0 : mTouchRow.getScrollX();
                if (mOpenRow != null && mOpenRow != mTouchRow) {
                    mOpenRow.close();
                    mOpenRow = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMode == NONE) {
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)
                            && mTouchRow != null && mTouchRow.hasMenu()) {
                        mMode = SWIPING;
                        cancelSuper(ev);
                    } else if (dy > mTouchSlop && !mBusy && mRefreshListener != null && atTop()) {
                        mMode = PULLING;
                        cancelSuper(ev);
                    } else if (Math.abs(dy) > mTouchSlop) {
                        mMode = SCROLLING;
                    }
                }
                if (mMode == SWIPING) {
                    mTouchRow.setOffset((int) (mTouchRowStart - dx));
                    return true;
                }
                if (mMode == PULLING) {
                    int height = (int) (dy / 2);
                    setHeaderHeight(height);
                    mHeader.setText(height >= mThreshold ? RELEASE : PULL);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int mode = mMode;
                mMode = NONE;
                if (mode == SWIPING) {
                    if (mTouchRow.getScrollX() > mTouchRow.menuWidth() / 2) {
                        mTouchRow.open();
                        mOpenRow = mTouchRow;
                    } else {
                        mTouchRow.close();
                    }
                    return true;
                }
                if (mode == PULLING) {
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && dy / 2 >= mThreshold) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                        mHeader.setText(PULL);
                    }
                    return true;
                }
                boolean handled = super.dispatchTouchEvent(ev);
                if (mode == SCROLLING && dy < -mTouchSlop && atEnd() && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startLoadMore();
                }
                return handled;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Ends the ListView's own handling of this gesture (pressed rows, scrolling) when a pull or a swipe takes it. */
    private void cancelSuper(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private SwipeRow rowAt(int x, int y) {
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeRow ? (SwipeRow) child : null;
    }

    /** Wraps the caller's adapter: with a menu creator set, each row view is put in a SwipeRow beside its menu. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter mInner;
        private final android.database.DataSetObservable mObservable = new android.database.DataSetObservable();

        MenuAdapter(ListAdapter inner) {
            mInner = inner;
            mInner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    mObservable.notifyChanged();
                }

                @Override
                public void onInvalidated() {
                    mObservable.notifyInvalidated();
                }
            });
        }

        void notifyChanged() {
            mObservable.notifyChanged();
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mInner;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (mMenuCreator == null) {
                return mInner.getView(position, convertView instanceof SwipeRow ? null : convertView, parent);
            }
            SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView : null;
            View content = mInner.getView(position, row != null ? row.mContent : null, parent);
            if (row == null || row.mContent != content) {
                SwipeMenu menu = new SwipeMenu(getContext());
                mMenuCreator.create(menu);
                row = new SwipeRow(getContext(), content, menu);
            }
            row.mPosition = position;
            row.close();
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mInner.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mInner.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mObservable.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mObservable.unregisterObserver(observer);
        }

        @Override
        public int getCount() {
            return mInner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mInner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mInner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mInner.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mInner.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mInner.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mInner.isEmpty();
        }
    }

    /** One row: the caller's view at full width, its menu laid out to the right; scrolling the row shows the menu. */
    private class SwipeRow extends ViewGroup {
        final View mContent;
        final SwipeMenu mMenu;
        final LinearLayout mMenuView;
        int mPosition;

        SwipeRow(Context context, View content, SwipeMenu menu) {
            super(context);
            mContent = content;
            mMenu = menu;
            mMenuView = new LinearLayout(context);
            mMenuView.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                final int index = i;
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView button = new TextView(context);
                button.setText(item.getTitle());
                button.setTextSize(item.getTitleSize());
                button.setTextColor(item.getTitleColor());
                button.setGravity(Gravity.CENTER);
                button.setBackground(item.getBackground());
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        close();
                        if (mOpenRow == SwipeRow.this) {
                            mOpenRow = null;
                        }
                        if (mMenuItemClickListener != null) {
                            mMenuItemClickListener.onMenuItemClick(mPosition, mMenu, index);
                        }
                    }
                });
                mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
            addView(content);
            addView(mMenuView);
        }

        boolean hasMenu() {
            return !mMenu.getMenuItems().isEmpty();
        }

        int menuWidth() {
            int width = 0;
            for (SwipeMenuItem item : mMenu.getMenuItems()) {
                width += item.getWidth();
            }
            return width;
        }

        void setOffset(int offset) {
            scrollTo(Math.max(0, Math.min(menuWidth(), offset)), 0);
        }

        void open() {
            setOffset(menuWidth());
        }

        void close() {
            scrollTo(0, 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            ViewGroup.LayoutParams lp = mContent.getLayoutParams();
            int childHeight = lp == null ? LayoutParams.WRAP_CONTENT : lp.height;
            mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, childHeight));
            int height = mContent.getMeasuredHeight();
            mMenuView.measure(MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            int height = b - t;
            mContent.layout(0, 0, width, height);
            mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), height);
        }
    }
}

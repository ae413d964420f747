/*
 * Stand-in for XBanner (com.stx.xhb.xbanner), an image banner library that no registry reached here serves.
 * A FrameLayout holding a support ViewPager with one ImageView page per model given to setData; the
 * XBannerAdapter fills each page's ImageView, a tap on a page calls OnItemClickListener with its model and
 * position, and while attached with more than one page it moves to the next page every 5 seconds, wrapping
 * round. A small label shows "page/count" and the page's tip when tips were given. Children are built in code.
 */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    private static final long AUTO_PLAY_MS = 5000;

    private final ViewPager mPager;
    private final TextView mLabel;
    private final List<Object> mModels = new ArrayList<>();
    private List<String> mTips;
    private XBannerAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private boolean mAttached;

    private final Runnable mAutoPlay = new Runnable() {
        @Override
        public void run() {
            if (mModels.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mModels.size(), true);
            }
            scheduleAutoPlay();
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPager = new ViewPager(context);
        mPager.setId(View.generateViewId());
        mPager.setAdapter(new Pages());
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showLabel();
            }
        });
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLabel = new TextView(context);
        mLabel.setTextColor(0xffffffff);
        mLabel.setBackgroundColor(0x66000000);
        int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
        mLabel.setPadding(pad, 0, pad, 0);
        addView(mLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    /** The pages' models (one page each) and, optionally, a tip text for each page. */
    public void setData(List<?> models, List<String> tips) {
        mModels.clear();
        if (models != null) {
            mModels.addAll(models);
        }
        mTips = tips;
        mPager.getAdapter().notifyDataSetChanged();
        mPager.setCurrentItem(0, false);
        showLabel();
        scheduleAutoPlay();
    }

    /** Sets what fills each page's ImageView, and fills the pages already built. */
    public void loadImage(XBannerAdapter adapter) {
        mAdapter = adapter;
        mPager.getAdapter().notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private void showLabel() {
        int count = mModels.size();
        if (count == 0) {
            mLabel.setVisibility(GONE);
            return;
        }
        int position = mPager.getCurrentItem();
        String tip = mTips != null && position < mTips.size() ? mTips.get(position) + "  " : "";
        mLabel.setText(tip + (position + 1) + "/" + count);
        mLabel.setVisibility(VISIBLE);
    }

    private void scheduleAutoPlay() {
        removeCallbacks(mAutoPlay);
        if (mAttached && mModels.size() > 1) {
            postDelayed(mAutoPlay, AUTO_PLAY_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        scheduleAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttached = false;
        removeCallbacks(mAutoPlay);
        super.onDetachedFromWindow();
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return mModels.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final Object model = mModels.get(position);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(XBanner.this, model, image, position);
                    }
                }
            });
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (mAdapter != null) {
                mAdapter.loadBanner(XBanner.this, model, image, position);
            }
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // rebuild every page after setData/loadImage
            return POSITION_NONE;
        }
    }
}

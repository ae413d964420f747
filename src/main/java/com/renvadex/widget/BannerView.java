/*
 * Shows a looping carousel of ad images in a pager, with a row of dots over its bottom edge
 * marking the current item. loadData copies the ad list and adds a copy of the last item in front
 * and of the first item at the end. It builds one ImageView per padded entry and one dot per real
 * entry, shows page 1 and schedules an auto-advance on a Handler. When a padding page is reached,
 * onPageSelected maps it to the real item it copies, and reaching idle jumps there without
 * animation and schedules the next advance. A tap opens a screen or link chosen by the current
 * item's type.
 */
package com.renvadex.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.crjzk.main.R;
import com.renvadex.activity.main.WebActivity;
import com.renvadex.activity.my.MyInsuranceActivity;
import com.renvadex.base.BaseApplication;
import com.renvadex.bean.BannerBean;
import com.renvadex.bean.QueryAppCustomInfoBean;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.ConvertUtils;
import com.renvadex.utils.VerifyUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends RelativeLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private WrapContentHeightViewPager vp_banner;
    private LinearLayout ll_indicator;

    /**
     * Dot index of the current item, always one less than mImagePosition because the padding page
     * at index 0 has no dot.
     */
    private int mIndicatorPosition;
    /**
     * Index into the padded mAdList of the item on screen; after onPageSelected it lies between 1
     * and size - 2. onClick, the runnable and the idle snap all read it.
     */
    private int mImagePosition;
    /**
     * Dot currently drawn white, kept so changeIndicator can turn it gray again before
     * highlighting the next one.
     */
    private View v_lastIndicator;
    private List<ImageView> mImageViews = new ArrayList<>();
    private Context mContext;
    private BannerBean mBannerBean;
    private Handler mHandler = new Handler();
    /**
     * Auto-advance delay in milliseconds, passed straight to postDelayed; loadData resets it on
     * each call.
     */
    private long mWhellCycle = 3 * 1000;
    /**
     * Padded copy of the ads, two entries longer than the list given to loadData.
     */
    private List<QueryAppCustomInfoBean.ObjBean.AdPositionBean.AdListBean> mAdList;
    public interface OnClickListener {
        void onClick(String id);
    }

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the layout in code: a full-width pager whose height wraps its image, then a dot row
     * fixed to the bottom centre with 5dp margins. The pager is added first so the dots are drawn
     * over it.
     */
    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;

        setGravity(Gravity.CENTER);

        LayoutParams vpParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        vp_banner = new WrapContentHeightViewPager(mContext);
        vp_banner.setScrollable(false);
        vp_banner.setLayoutParams(vpParams);
        vp_banner.setAdapter(mPagerAdapter);
        vp_banner.addOnPageChangeListener(this);

        int margin = (int) ConvertUtils.dpToPx(5);

        LayoutParams llParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llParams.addRule(ALIGN_PARENT_BOTTOM);
        llParams.addRule(CENTER_HORIZONTAL, TRUE);
        llParams.setMargins(margin, margin, margin, margin);

        ll_indicator = new LinearLayout(mContext);
        ll_indicator.setLayoutParams(llParams);

        addView(vp_banner);
        addView(ll_indicator);
    }

    /**
     * A null bean, or a bean whose ad list is null or empty, leaves the banner as it was.
     */
    public void loadData(QueryAppCustomInfoBean.ObjBean.AdPositionBean bannerBeen) {
        if (bannerBeen != null) {
            // spaceTime is used as milliseconds; zero or a negative value falls back to 3000.
            if (bannerBeen.getSpaceTime() > 0) {
                mWhellCycle = bannerBeen.getSpaceTime();
            } else {
                mWhellCycle = 3 * 1000;
            }
            List<QueryAppCustomInfoBean.ObjBean.AdPositionBean.AdListBean> adList = bannerBeen.getAdList();

            if (adList != null && !adList.isEmpty()) {
                if (mAdList != null) {
                    mAdList.clear();
                }
                mAdList = new ArrayList<>(adList);
                // Pad the list with the last item in front and the first item at the end so the pager can loop
                QueryAppCustomInfoBean.ObjBean.AdPositionBean.AdListBean startAdList = mAdList.get(mAdList.size() - 1);
                QueryAppCustomInfoBean.ObjBean.AdPositionBean.AdListBean EndAdList = mAdList.get(0);
                mAdList.add(0, startAdList);
                mAdList.add(EndAdList);
                // Images are built before notifyDataSetChanged because getCount reads mImageViews.
                // The dot count comes from the padded list size minus two.
                initImageView();
                initIndicator();
                mPagerAdapter.notifyDataSetChanged();

                // A limit equal to the page count keeps every page attached, so instantiateItem
                // does not add the same ImageView twice.
                vp_banner.setOffscreenPageLimit(mAdList.size());
                // Page 1 is the first real item, matching the first dot that initIndicator turns
                // white.
                vp_banner.setCurrentItem(1);

                if (mWhellCycle > 0) {
                    mHandler.postDelayed(runnable, mWhellCycle);
                }
            }
        }

    }

    /**
     * Creates one center-cropped, clickable ImageView per padded entry, so both padding pages show
     * the same picture as the items they copy.
     */
    private void initImageView() {
        mImageViews.clear();

        if (mAdList == null && mAdList.size() <= 0) {
            ImageView imageView = new ImageView(mContext);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(this);
            mImageViews.add(imageView);

            Glide.with(BaseApplication.getContext())
                    .load(R.mipmap.bg_bannerl)
                    .error(R.mipmap.bg_bannerl)
                    .placeholder(R.mipmap.bg_bannerl)
                    .into(imageView);

        } else {
            for (int i = 0; i < mAdList.size();i++) {
                ImageView imageView = new ImageView(mContext);
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(this);
                mImageViews.add(imageView);
                // The address is a fixed base plus the item's path. Glide uses the application
                // context and shows bg_bannerl while loading and on error.
                String imageUrl = "https://banner-host.example/android" + mAdList.get(i).getPath();
                Glide.with(BaseApplication.getContext())
                        .load(imageUrl)
                        .error(R.mipmap.bg_bannerl)
                        .placeholder(R.mipmap.bg_bannerl)
                        .into(imageView);
            }

        }
    }

    /**
     * Adds one gray dot per real item, each with 3dp side margins and a 10dp bottom margin.
     */
    private void initIndicator() {
        ll_indicator.removeAllViews();

        int margin = (int) ConvertUtils.dpToPx(3);
        int margin_bottom = (int) ConvertUtils.dpToPx(10);

        if (mAdList == null && mAdList.size() <=0){
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(margin, 0, margin, 0);

            ImageView imageView = new ImageView(mContext);
            imageView.setBackgroundResource(R.mipmap.gray_point);
            imageView.setLayoutParams(layoutParams);

            ll_indicator.addView(imageView);
        } else {
            for (int i = 0; i < mAdList.size()-2; i++) {

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(margin, 0, margin, margin_bottom);

                ImageView imageView = new ImageView(mContext);
                imageView.setBackgroundResource(R.mipmap.gray_point);
                imageView.setLayoutParams(layoutParams);


                ll_indicator.addView(imageView);
            }
        }




        // Highlights the first dot, since loadData opens the pager on page 1.
        v_lastIndicator = ll_indicator.getChildAt(0);
        v_lastIndicator.setBackgroundResource(R.mipmap.white_point);
    }

    /**
     * Grays the previous dot and whitens the one at mIndicatorPosition; an index with no child is
     * skipped.
     */
    private void changeIndicator() {
        if (v_lastIndicator != null) {
            v_lastIndicator.setBackgroundResource(R.mipmap.gray_point);
        }

        v_lastIndicator = ll_indicator.getChildAt(mIndicatorPosition);

        if (v_lastIndicator != null) {
            v_lastIndicator.setBackgroundResource(R.mipmap.white_point);
        }
    }




    @Override
    public void onClick(View v) {

                // The target is the item at mImagePosition, so it follows the page last reported
                // by onPageSelected.
                int type = mAdList.get(mImagePosition).getType();
                String title = mAdList.get(mImagePosition).getName();
                String api = mAdList.get(mImagePosition).getUrl();
        // Nothing happens when the URL is empty, or when the type is anything other than 5, 1 or
        // 4.
        if(!VerifyUtils.isNull(api)){
            // Type 5 opens WebActivity with title, type and url extras; type 1 hands the URL to
            // any app that can view it.
            if (type==5){
                Intent intent = new Intent(mContext,WebActivity.class);
                intent.putExtra("title",title);
                intent.putExtra("TYPE",type);
                intent.putExtra("url",api);
                mContext.startActivity(intent);
            }else if(type==1){
                Uri uri = Uri.parse(api);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
            } else if(type==4){
                // Type 4 opens MyInsuranceActivity only when a non-empty carDId is stored in
                // SPAccounts.
                if (!VerifyUtils.isNull(SPAccounts.getString("carDId",""))){
                    mContext.startActivity(new Intent(getContext(),MyInsuranceActivity.class));
                }
            }

        }



    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Example with 5 padded pages: position 0 maps to 3 (the real C, dot 2), position 4 maps to 1
     * (the real A, dot 0), and position 2 stays 2 (dot 1).
     */
    @Override
    public void onPageSelected(int position) {
        // Map the padding pages at both ends back to the real items they duplicate
        if (position == 0) {
            mImagePosition = mAdList.size() - 2;
        } else if (position == mAdList.size() - 1) {
            mImagePosition = 1;
        } else {
            mImagePosition = position;
        }

        mIndicatorPosition = mImagePosition - 1;

        changeIndicator();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                // Jumps without animation from a padding page to the real one, so the loop never
                // stops on an edge page; on a real page this is a no-op move.
                vp_banner.setCurrentItem(mImagePosition, false);
                // The pending advance is removed before a new one is posted, so at most one stays
                // queued from this path.
                mHandler.removeCallbacks(runnable);

                if (mWhellCycle > 0) {
                    mHandler.postDelayed(runnable, mWhellCycle);
                }
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                // Stops the auto-advance while the user drags; the next idle state schedules it
                // again.
                mHandler.removeCallbacks(runnable);
                break;
        }
    }

    /**
     * Animates to the next page. The resulting idle state reposts this runnable, which keeps the
     * carousel cycling.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            vp_banner.setCurrentItem(mImagePosition + 1);
        }
    };

    /**
     * Serves the prebuilt ImageViews by position. Each page's key object is the view itself, which
     * is why isViewFromObject compares identity.
     */
    private PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mImageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mImageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mImageViews.get(position);
            container.addView(view);
            return view;
        }
    };
}

/*
 * Hosts the paged view behind "我的自驾游". The pages come from SelfFragmentPagerAdapter, and the tabs
 * are linked to the pager. ClueId exposes the "id" intent extra.
 */
package com.renvadex.activity.selfdriving;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.crjzk.main.R;
import com.renvadex.adapter.SelfFragmentPagerAdapter;
import com.renvadex.base.BaseActivity;

/**
 * @Description 群主要活动管理
 */

public class MySelfDrivingActivity extends BaseActivity {
    private ViewPager mVp;
    private TabLayout mTly;
    private TabLayout.Tab one;
    private TabLayout.Tab two;
    private TabLayout.Tab three;
    private TabLayout.Tab four;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_driving);
        initView();
    }

    private void initView() {
        setTitle("我的自驾游");
        mVp = findViewById(R.id.viewPager);
        // The adapter must be on the pager before setupWithViewPager, because that call creates
        // the tabs from the adapter's pages.
        SelfFragmentPagerAdapter myFragmentPagerAdapter = new SelfFragmentPagerAdapter(getSupportFragmentManager());
        mVp.setAdapter(myFragmentPagerAdapter);
        mTly = findViewById(R.id.tabLayout);
        mTly.setupWithViewPager(mVp);
        // getTabAt returns null for any index past the adapter's page count.
        one = mTly.getTabAt(0);
        two = mTly.getTabAt(1);
        three = mTly.getTabAt(2);
        four = mTly.getTabAt(3);
    }

    /**
     * Reads the intent on every call and returns null if no "id" extra was given.
     */
    public String ClueId() {
        String id = getIntent().getStringExtra("id");
        return id;
    }
}

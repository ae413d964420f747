package com.renvadex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the car control animation pager (vp_gif): one page per fragment of the given list, in
 * list order.
 */
public class CarControlGIFAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;

    public CarControlGIFAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}

/*
 * Supplies four tabs whose titles come from mTitles, creating a fragment class per position.
 * getCount is the title array's length, so adding a title without a new branch in getItem gives
 * that page SelfFragment1.
 */
package com.renvadex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renvadex.fragment.SelfFragment1;
import com.renvadex.fragment.SelfFragment2;
import com.renvadex.fragment.SelfFragment3;
import com.renvadex.fragment.SelfFragment4;

public class SelfFragmentPagerAdapter extends FragmentPagerAdapter {
    private String[] mTitles = new String[]{"全部", "出发中", "待出发", "已结束"};

    public SelfFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 1 to 3 map to SelfFragment2 to SelfFragment4; 0 and any other value give
        // SelfFragment1. FragmentPagerAdapter calls getItem only when no fragment already exists
        // for that position.
        return
                position == 1 ?
                        new SelfFragment2()
                        : position == 2 ?
                        new SelfFragment3()
                        : position == 3 ?
                        new SelfFragment4()
                        :
                        new SelfFragment1();
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}

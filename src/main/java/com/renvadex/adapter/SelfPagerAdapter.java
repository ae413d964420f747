/*
 * Supplies four tabs titled from mTitles and creates a fragment class per position. getCount is
 * the title array's length, so titles and the branches in getItem must stay in the same order.
 */
package com.renvadex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renvadex.fragment.ActivityAddFragment;
import com.renvadex.fragment.ActivityAwaitFragment;
import com.renvadex.fragment.ActivityFinishFragment;
import com.renvadex.fragment.ActivityTripFragment;

public class SelfPagerAdapter extends FragmentPagerAdapter {
    private String[] mTitles = new String[]{"待出行", "出行中", "已结束", "全部"};

    public SelfPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 and any unmatched value give ActivityAwaitFragment, matching the first title;
        // 1 to 3 map to trip, finish and add fragments in title order.
        return position == 1 ? new ActivityTripFragment() :
                position == 2 ? new ActivityFinishFragment() :
                        position == 3 ? new ActivityAddFragment() : new ActivityAwaitFragment();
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

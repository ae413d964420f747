/*
 * Hosts three swipeable pages for the IM kit returned by LoginSampleHelper: the kit's conversation
 * and contacts fragments and a TribeFragment. Tab labels and page swipes stay in sync through
 * doSelected, which marks the selected tab and shows the add button only away from the first page.
 * The add button opens a screen that depends on the current page, and the right menu button opens
 * AuthoritySetActivity. When no IM kit is available, only the back button is wired and the pager
 * is never set up.
 */
package com.renvadex.fragment.social;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.crjzk.main.R;
import com.taobao.openimui.demo.TribeFragment;
import com.taobao.openimui.sample.LoginSampleHelper;
import com.taobao.openimui.tribe.SearchTribeActivity;
import com.renvadex.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SocialFragment extends BaseActivity implements View.OnClickListener {
    private ImageView iv_add;
    private ImageView iv_rightMenu;
    public static final String TAB_MESSAGE = "message";
    public static final String TAB_CONTACT = "contact";
    public static final String TAB_TRIBE = "tribe";
    private TextView mMessageTab;
    private TextView mContactTab;
    private TextView mTribeTab;
    /**
     * Tab labels indexed by page position; doSelected relies on tabs[i] belonging to page i.
     */
    private TextView[] tabs = new TextView[3];
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private YWIMKit mIMKit;

    /**
     * Pages in display order, filled once the IM kit is known; MyPagerAdapter reads them by
     * position.
     */
    private List<Fragment> viewsList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_social);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SocialFragment.this.finish();
            }
        });
        mIMKit = LoginSampleHelper.getInstance().getIMKit();
        if (mIMKit!=null) {
            iv_add = (ImageView) findViewById(R.id.iv_add);
            iv_add.setOnClickListener(this);

            iv_rightMenu = (ImageView) findViewById(R.id.iv_rightMenu);
            iv_rightMenu.setOnClickListener(this);

            tabs[0] = (TextView) findViewById(R.id.tv_table0);
            tabs[1] = (TextView) findViewById(R.id.tv_table1);
            tabs[2] = (TextView) findViewById(R.id.tv_table2);

            tabs[0].setOnClickListener(tabClickListener);
            tabs[1].setOnClickListener(tabClickListener);
            tabs[2].setOnClickListener(tabClickListener);

            viewsList.clear();
            viewsList.add(mIMKit.getConversationFragment());
            viewsList.add(mIMKit.getContactsFragment());
            viewsList.add(new TribeFragment());
            viewsList.add(SocialABookFragment.newInstance(null, null)); // the address book, past the groups page

            viewPager = (ViewPager) findViewById(R.id.viewpager);

            pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            // ViewPager raises a limit below 1 to its default of 1, so the neighbouring page is
            // still kept alive.
            viewPager.setOffscreenPageLimit(0);
            viewPager.addOnPageChangeListener(new PageChangeListener());
            // Called directly because setting the pager to the item it already shows does not fire
            // onPageSelected, so the tabs and add button would otherwise stay unset.
            doSelected(0);
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * The add button acts per page: page 1 opens AddFriendActivity1, page 2 opens
     * SearchTribeActivity, and page 0 does nothing, since doSelected hides the button there.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.iv_add){
            switch (viewPager.getCurrentItem()){
                case 1:
                    startActivity(new Intent(this,AddFriendActivity1.class));
                    break;
                case 2:
                    startActivity(new Intent(this, SearchTribeActivity.class));
                    break;
            }
        }
        else if (v.getId()==R.id.iv_rightMenu){
            startActivity(new Intent(this, AuthoritySetActivity.class));
        }
    }

    /**
     * Tab taps only move the pager; the tab styling then follows through onPageSelected and
     * doSelected.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_table0:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.tv_table1:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.tv_table2:
                    viewPager.setCurrentItem(2);
                    break;
            }
        }
    };

    /**
     * Serves fragments straight from viewsList by position.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return viewsList.get(position);
        }

        @Override
        public int getCount() {
            return viewsList.size();
        }

        /**
         * POSITION_NONE makes ViewPager treat every page as changed whenever the adapter reports a
         * data change.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int pos) {
            doSelected(pos);
        }
    }

    /**
     * Expects the views set up in onCreate. With pos 2, for example, the add button is shown and
     * only tabs[2] is selected.
     */
    private void doSelected(int pos) {
        if (pos == 0) {
            iv_add.setVisibility(View.GONE);
        } else {
            iv_add.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < tabs.length; i++) {

            if (i == pos) {
                tabs[i].setSelected(true);
            } else {
                tabs[i].setSelected(false);
            }
        }

    }


}

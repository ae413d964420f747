/*
 * Runs the main screen: a ViewPager of fragments kept in step with a bottom navigation bar. init
 * builds the page list from the stored KEY_STRAVEL flag. The car-control page always comes first
 * and the personal page last. The homepage sits between them unless the flag is 1, in which case
 * its tab is hidden and the pager has two pages instead of three. Tab taps move the pager, and
 * pager changes re-check the matching tab through the shared menuItem field. A later
 * EventShowHideContrailBean on the EventBus hides or restores the homepage. Each resume reports
 * the push device ID to the server.
 */
package com.renvadex.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.crjzk.main.R;
import com.renvadex.adapter.FragmentAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.eventbus.EventShowHideContrailBean;
import com.renvadex.fragment.CarControlFragment;
import com.renvadex.fragment.HomepageFragment;
import com.renvadex.fragment.MineFragment;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    public static final String EXTRA_POSITION="position";
    public  MyViewPager view_pager;
    private CarControlFragment carControlFragment;//爱车
    private HomepageFragment homepageFragment;//首页
    private MineFragment mineFragment;//我的

    private BottomNavigationView mBottomNavigationView;

    private FragmentAdapter myAdapter;
    /**
     * Pages in pager order; onEvent removes or reinserts the homepage here and then calls
     * notifyDataSetChanged on the adapter built from this list.
     */
    List<Fragment> listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registering here lets onEvent receive show/hide events for the homepage tab on the main
        // thread.
        EventBus.getDefault().register(this);
        init();
    }

    protected void onResume() {
        super.onResume();
        // Sends the cloud push service's device ID on every resume; the callback ignores the
        // server's answer.
        HttpApi.getInstance().setPushDeviceID(PushServiceFactory.getCloudPushService().getDeviceId(), new OkHttpWrapper.HttpResultCallBack() {
            @Override
            public void httpResultCallBack(int request, String result, int TYPE) {
            }
        });
    }
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    //初始化组件
    private void init() {
            mBottomNavigationView=(BottomNavigationView)findViewById(R.id.navigation);
            // A null tint list makes the bar draw each icon in its own colours instead of tinting
            // them.
            mBottomNavigationView.setItemIconTintList(null);
            mBottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
            view_pager=findViewById(R.id.view_pager);
            listFragment=new ArrayList<>();
            carControlFragment = new CarControlFragment();
            homepageFragment = new HomepageFragment();
            mineFragment = new MineFragment();
            int sTravel = SPAccounts.getInt("KEY_STRAVEL", 0);
        // The car-control page is always index 0, which onNavigationItemSelected relies on.
        listFragment.add(carControlFragment);
            // With the flag at 1, the homepage tab view is hidden and its fragment is never added,
            // so the personal page becomes index 1.
            if(sTravel==1){
                //隐藏
                hideBottomNavigationItem(R.id.navigation_home,mBottomNavigationView);

            }else{
            listFragment.add(homepageFragment);
            }
            listFragment.add(mineFragment);

            // A limit equal to the page count keeps every fragment alive instead of letting the
            // pager destroy pages that scroll off screen.
            view_pager.setOffscreenPageLimit(listFragment.size());
            myAdapter=new FragmentAdapter(getSupportFragmentManager(),this,listFragment);
            view_pager.setAdapter(myAdapter);

            view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // menuItem is null until a tab has been tapped or a page selected, so on the
                    // first change menu item 0 (car control) is unchecked instead.
                    if (menuItem != null) {
                    menuItem.setChecked(false);
                    } else {
                        //第一次启动
                        mBottomNavigationView.getMenu().getItem(0).setChecked(false);
                    }
                    // Maps page position to menu index. With the homepage hidden there are only
                    // pages 0 and 1, and page 1 is the personal page, so it maps to menu item 2;
                    // otherwise position and menu index are equal (0, 1, 2).
                    int sTravel = SPAccounts.getInt("KEY_STRAVEL", 0);
                    if (sTravel == 1 && position == 1) {
                        //首页隐藏时，第二页对应“我的”
                        menuItem = mBottomNavigationView.getMenu().getItem(2);

                    } else {
                        menuItem = mBottomNavigationView.getMenu().getItem(position);
                    }

                    menuItem.setChecked(true);

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });


    }
    //当前选中的tab
    private MenuItem menuItem;

    /**
     * 底部导航栏点击事件
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Stored so the page listener can uncheck this tab on the next page change; returning
            // true lets the bar show the item as selected, and false is returned for unknown ids.
            menuItem = item;
            item.setChecked(false);
            boolean b = true;
            switch (item.getItemId()) {
                case R.id.navigation_control:
                    // Calls the fragment's onResume directly so the car-control page refreshes
                    // each time its tab is tapped, even though the pager keeps it alive.
                    carControlFragment.onResume();
                    view_pager.setCurrentItem(0);
                    break;
                case R.id.navigation_home:
                    view_pager.setCurrentItem(1);
                    break;
                case R.id.navigation_my:
                    mineFragment.loadData();
                    // The last index is the personal page in both layouts: 1 with two pages, 2
                    // with three.
                    view_pager.setCurrentItem(listFragment.size() - 1);
                    break;
                default:
                    b = false;
            }
            return b;
        }

    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press, including Back, is handed to the car-control fragment, and its return
        // value decides whether the event is consumed.
        return carControlFragment.onKeyDown(keyCode, event);
    }
    //隐藏底部控件
    public void hideBottomNavigationItem(int id,BottomNavigationView bnv){
        //获取底部导航菜单视图
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bnv.getChildAt(0);
        // Relies on child 0 of the BottomNavigationView being its menu view; GONE takes the item
        // out of the layout so the other tabs spread over the freed space.
        menuView.findViewById(id).setVisibility(View.GONE);
    }
    //显示底部控件
    public void showBottomNavigationItem(int id,BottomNavigationView bnv){
        //获取底部导航菜单视图
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bnv.getChildAt(0);
        menuView.findViewById(id).setVisibility(View.VISIBLE);
    }
    /**
     * i == 1 hides the homepage; any other value shows it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void onEvent(EventShowHideContrailBean eventShowHideContrailBean){
        int i = eventShowHideContrailBean.i;
        if(i == 1){
            //隐藏
            hideBottomNavigationItem(R.id.navigation_home,mBottomNavigationView);
           //隐藏   去掉集合中的fragment
            listFragment.remove(homepageFragment);

        }else{
           //显示
            showBottomNavigationItem(R.id.navigation_home,mBottomNavigationView);
            //添加
            listFragment.add(1, homepageFragment);
        }
        // Refreshes the pager after the list edit and then jumps to the last page, which is the
        // personal page in both layouts.
        myAdapter.notifyDataSetChanged();
        view_pager.setCurrentItem(listFragment.size() - 1);
        view_pager.setCurrentItem(listFragment.size() - 1);
    }
}

/*
 * Shows a swipeable full-screen view of the images passed in the intent, one FragmentPhoto per
 * entry, starting at a given index. A caption shows the one-based place as "(n/total)" and the
 * entry's remark, and both change as pages change. The screen closes at once when the extras or
 * the list are missing.
 */
package com.renvadex.activity.social;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.social.UploadImage;
import com.renvadex.fragment.photo.FragmentPhoto;
import com.renvadex.utils.VerifyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片大图list
 */

public class PhotoviewListActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewpager;
    private TextView curr_select;  //当前图片位置
    private TextView remark;       //备注
    private String title = "图片预览";

    /**
     * Filled from the "list" extra. Both the captions and the fragment paths read it by the same
     * index.
     */
    private List<UploadImage> paths = new ArrayList<UploadImage>();
    /**
     * Zero-based index from the "position" extra. getInt gives 0 when the extra is absent.
     */
    private int position;

    private List<FragmentPhoto> fragmentlist = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photolist);
        // With no extras there is nothing to show. The return keeps initView from running after
        // finish().
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        paths = (List<UploadImage>) getIntent().getSerializableExtra("list");
        if (paths == null) {
            Toast.makeText(getApplicationContext(),"缺少必要参数", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Must fall inside paths, because initView calls paths.get(position). An empty list or an
        // index out of range throws there.
        position = getIntent().getExtras().getInt("position");

        initView();
        initViewpager();
    }

    private void initView() {
        curr_select = (TextView)findViewById(R.id.curr_select);
        remark  = (TextView)findViewById(R.id.remark);

        // Shown one-based, so position 2 in a list of 5 reads "(3/5)".
        curr_select.setText("("+(position+1)+"/"+paths.size()+")");
        remark.setText(paths.get(position).getRemark());
    }

    private void initViewpager(){
        fragmentlist = new ArrayList<FragmentPhoto>();
        FragmentPhoto photo = null;
        // Builds every fragment up front in list order, so pager index i always matches paths
        // index i. The local path is preferred, and the web path is used when VerifyUtils.isNull
        // flags the local one.
        for(int i=0;i<paths.size();i++){
            //判断 如果从本地中取不到  就从网络上获取
            if(VerifyUtils.isNull(paths.get(i).getImgPath())){
                photo = new FragmentPhoto();
                Bundle bundle = new Bundle();
                bundle.putString("path",paths.get(i).getWebimgPath());
                photo.setArguments(bundle);
            }else{
                Bundle bundle = new Bundle();
                bundle.putString("path",paths.get(i).getImgPath());
                photo = new FragmentPhoto();
                photo.setArguments(bundle);
            }
            fragmentlist.add(photo);
        }

        viewpager = (ViewPager)findViewById(R.id.viewpager);
        viewpager.setAdapter(new MyViewpagerAdapter(getSupportFragmentManager()));
        // Keeps the caption in step with swipes, reading paths at the newly selected index.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                curr_select.setText("("+(arg0+1)+"/"+paths.size()+")");
                remark.setText(paths.get(arg0).getRemark());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // Set after the adapter so that pages exist. This opens on the chosen image instead of the
        // first one.
        viewpager.setCurrentItem(position);
    }

    /**
     * Serves the prebuilt fragments by index. getCount returns 0 while fragmentlist is still
     * unset.
     */
    private class MyViewpagerAdapter extends FragmentPagerAdapter{

        public MyViewpagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragmentlist.get(arg0);
        }

        @Override
        public int getCount() {
            return fragmentlist!=null ? fragmentlist.size() : 0;
        }
    }

    @Override
    public void onClick(View arg0) {
    }
}

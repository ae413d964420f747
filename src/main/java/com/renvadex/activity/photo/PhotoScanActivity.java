/*
 * Shows a list of UploadImage entries, passed in the "paths" extra, as a swipeable pager with one
 * FragmentPhoto per image, and lets the user tick or untick each image through its status field (1
 * ticked, 0 not). currPhoto follows the page on screen, so the checkbox acts on that entry. The
 * counters and the result are all worked out again from the statuses, and the cap from the
 * "NeedCount" extra applies only when it is positive. Confirming returns the paths of the ticked
 * entries as the "paths" string list with RESULT_OK.
 */
package com.renvadex.activity.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.crjzk.main.R;
import com.renvadex.bean.social.UploadImage;
import com.renvadex.fragment.photo.FragmentPhoto;
import com.renvadex.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class PhotoScanActivity extends FragmentActivity implements View.OnClickListener{

	private String title = "图片预览";
	private Button confirm;		
	/**
	 * Each entry's status is the only selection state, read by the checkbox, the confirm counter
	 * and the returned result.
	 */
	private List<UploadImage> paths = new ArrayList<UploadImage>();//图片列表	
	private ViewPager viewpager;
	private List<FragmentPhoto> fragmentlist = null;
	private UploadImage currPhoto;
	private int position;
	private int needCount;
	private TextView curr_select;
	private ImageView select;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photoscan);
		Bundle bundle = getIntent().getExtras();
		if(bundle == null){
			finish();
		}
		paths = (List<UploadImage>) getIntent().getSerializableExtra("paths");
		if(paths == null){
			Toast.makeText(getApplicationContext(),"缺少必要参数",Toast.LENGTH_SHORT).show();
		}else{
			position = getIntent().getIntExtra("position", 0);
			// The default of -1 means no cap, and the button then shows only the ticked count,
			// such as "(2)完成".
			needCount = getIntent().getIntExtra("NeedCount", -1);
			if(paths == null || paths.size() <= 0){
				finish();
				return;
			}
			initTilte();
			initView();
			initViewpager();
		}
	}
	private void initView(){
		confirm = (Button) findViewById(R.id.btn_common);
		confirm.setOnClickListener(this);
		curr_select = (TextView) findViewById(R.id.curr_select);
		if(needCount > 0){
			confirm.setText("("+(getCount())+"/"+needCount+")完成");
		}else{
			confirm.setText("("+(getCount())+")完成");
		}
		// The position is zero-based and the label is one-based, so position 0 of 5 images reads
		// "(1/5)".
		curr_select.setText("("+(position+1)+"/"+paths.size()+")");
		findViewById(R.id.ll_phoneselect).setOnClickListener(this);
		select = (ImageView) findViewById(R.id.phoneselect);
	}
	private void initViewpager() {
		fragmentlist =new ArrayList<FragmentPhoto>();
		// All pages are built up front, each fragment getting only its image path under the "path"
		// argument.
		for (int i = 0; i < paths.size(); i++) {	
			FragmentPhoto fragment = new FragmentPhoto();
			Bundle bundle = new Bundle();
			bundle.putString("path", paths.get(i).getImgPath());
			fragment.setArguments(bundle);
			fragmentlist.add(fragment);
		}
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		viewpager.setAdapter(new MyViewpagerAdapter(getSupportFragmentManager()));
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				curr_select.setText("("+(arg0+1)+"/"+paths.size()+")");
				// A status of 0 shows the empty box and any other value shows the ticked one, and
				// currPhoto is moved so later taps toggle this page's entry.
				if (paths.get(arg0).getStatus()==0) {
					select.setImageDrawable(getApplicationContext().getResources().getDrawable(R.mipmap.checkbox_false));
				} else {
					select.setImageDrawable(getApplicationContext().getResources().getDrawable(R.mipmap.checkbox_true));
				}
				currPhoto = paths.get(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		viewpager.setCurrentItem(position);
		// Sets the toggle target for the first page shown, so a tap works before any swipe.
		currPhoto = paths.get(position);
	}
	private void initTilte() {
		TextView head = (TextView) findViewById(R.id.tv_header);
		head.setText(title);

		Button back = (Button) findViewById(R.id.backBtn);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	public void onClick(View v) {
		// Collects ticked paths in pager order, so the result may be an empty list if nothing is
		// ticked.
		if(v.getId() == R.id.btn_common){
			ArrayList<String> list = new ArrayList<String>();
			for(int i=0; i<paths.size(); i++){
				if(paths.get(i).getStatus() == 1){
					list.add(paths.get(i).getImgPath());
				}
			}
			Intent intent = new Intent();
			intent.putStringArrayListExtra("paths", list);
			setResult(RESULT_OK, intent);
			finish();
		}else if(v.getId() == R.id.ll_phoneselect){
			// Once the cap is reached, only ticking a new image is refused and unticking still
			// works; with needCount 3 and 3 ticked, tapping an unticked page shows the warning,
			// while tapping a ticked one drops the count to 2.
			if(needCount > 0 && getCount() >= needCount && currPhoto.getStatus() == 0){
				CommonDialog.showToast(this, false, "选择图片不能超过"+ needCount+"张");
			}else{
				if(currPhoto.getStatus() == 0){
					currPhoto.setStatus(1);
					select.setImageDrawable(getApplicationContext().getResources().getDrawable(R.mipmap.checkbox_true));
				}else{
					currPhoto.setStatus(0);
					select.setImageDrawable(getApplicationContext().getResources().getDrawable(R.mipmap.checkbox_false));
				}
			}
			// The label is refreshed after a refused tap too, though the count is then unchanged.
			if(needCount > 0){
				confirm.setText("("+(getCount())+"/"+needCount+")完成");
			}else{
				confirm.setText("("+(getCount())+")完成");
			}
		}
	}
	
	/**
	 * Counts by scanning every entry on each call, so the value always matches the current
	 * statuses.
	 */
	private int getCount(){
		int c = 0;
		for(UploadImage p: paths){
			if(p.getStatus() == 1){
				c++;
			}
		}
		return c;
	}	
	/**
	 * Serves the prebuilt fragments by index, and its own getCount is the page count, not the
	 * ticked count of the outer method.
	 */
	private class MyViewpagerAdapter extends FragmentPagerAdapter {

		public MyViewpagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentlist.get(position);
		}

		@Override
		public int getCount() {
			return fragmentlist != null ? fragmentlist.size() : 0;
		}

	}
}

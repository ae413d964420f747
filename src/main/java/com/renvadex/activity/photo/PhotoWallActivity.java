/*
 * Shows a grid of device images, first the newest ones from MediaStore up to a limit, then either
 * a folder picked in PhotoAlbumActivity or the newest list again. Selection is kept by
 * PhotoWallAdapter, which receives the shared list, the set list, the confirm button and the cap.
 * Confirming returns the adapter's selected paths as "paths". Preview opens PhotoScanActivity with
 * those paths all ticked, and its OK result is passed straight back as this screen's result.
 * initTitle must run before initView, because initView uses the confirm button that initTitle
 * finds.
 */
package com.renvadex.activity.photo;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.adapter.photo.PhotoWallAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.social.UploadImage;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.utils.social.ScreenUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoWallActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleTV;
	private Button confirmBtn;
	private GridView mPhotoWall;
	private PhotoWallAdapter adapter;
	private String latest_first_img;
	private List<UploadImage> list = new ArrayList<UploadImage>();	
	private List<String> set = new ArrayList<String>();
	private String currentFolder = null;
	private boolean isLatest = true;
	private int latest_count = 0;
	private int maxCount = 99;
	private int needCount = -1;
	private static final int requestCode_phone = 1;
	public static final int requestCode_scan = 2;
	private boolean firstIn = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_wall);
		// A non-positive limit is raised to 9999, so "LastmaxCount" 0 loads up to 9999 newest
		// images.
		maxCount = getIntent().getIntExtra("LastmaxCount", 99);
		needCount = getIntent().getIntExtra("NeedCount", -1);
		if(maxCount <= 0){
			maxCount = 9999;
		}
		initTitle();
		initView();
	}

	/** 初始化视图 */
	private void initView() {
		Button phonealbum = (Button) findViewById(R.id.phonealbum);
		phonealbum.setOnClickListener(this);
		Button phonescan = (Button) findViewById(R.id.phonescan);
		phonescan.setOnClickListener(this);
		mPhotoWall = (GridView) findViewById(R.id.photo_wall_grid);
		// The count and first path of this startup list are kept to pass to the album screen, and
		// they are not updated when the grid switches later.
		list = getLatestImagePaths(maxCount);
		if(list != null && list.size() > 0){
			latest_count = list.size();
			latest_first_img = list.get(0).getImgPath();
		}
		ScreenUtils.initScreen(this);
		adapter = new PhotoWallAdapter(this, list, set, confirmBtn, needCount);
		mPhotoWall.setAdapter(adapter);
		if(needCount > 0){
			// set is still empty here, so the label starts at zero, such as "(0/3)完成".
			confirmBtn.setText("("+set.size()+"/"+needCount+")完成");
		}else{
			confirmBtn.setText("("+set.size()+")完成");
		}
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitle() {
		titleTV = (TextView) findViewById(R.id.tv_header);
		titleTV.setText("选择照片");

		Button backBtn = (Button) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		confirmBtn = (Button) findViewById(R.id.btn_common);
		confirmBtn.setOnClickListener(this);
	}

	/**
	 * Refills the same list object the adapter holds, by clear and addAll rather than
	 * reassignment, so notifyDataSetChanged shows the new contents; code 100 loads a folder, 200
	 * the newest images, and any other code leaves the grid empty.
	 */
	private void updateView(int code, String folderPath) {
		// 更新图片列表
		list.clear();
		if (code == 100) {
			// The title is the text after the last separator, so "/sdcard/DCIM/Camera" gives
			// "Camera"; with no separator, lastIndexOf gives -1 and the whole path is used.
			int lastSeparator = folderPath.lastIndexOf(File.separator);
			String folderName = folderPath.substring(lastSeparator + 1);
			titleTV.setText(folderName);
			// getAllImagePathsByFolder returns an empty list for an empty or unreadable
			// folder.
			list.addAll(getAllImagePathsByFolder(folderPath));
		} else if (code == 200) {
			titleTV.setText("最近照片");
			list.addAll(getLatestImagePaths(maxCount));
		}
		// 通知GridView改变并调整到顶部
		adapter.notifyDataSetChanged();
		if (list.size() > 0) {
			mPhotoWall.smoothScrollToPosition(0);
		}

	}

	/** 获取指定文件夹内所有图片的路径 */
	private List<UploadImage> getAllImagePathsByFolder(String folderPath) {
		File folder = new File(folderPath);
		String[] allFileNames = folder.list();
		if (allFileNames == null || allFileNames.length == 0) {
			return new ArrayList<UploadImage>();
		}
		List<UploadImage> imageFilePaths = new ArrayList<UploadImage>();
		// Walks the names from last to first as File.list returned them, keeping only names
		// VerifyUtils.isImage accepts and joining each to the folder path.
		for (int i = allFileNames.length - 1; i >= 0; i--) {
			if (VerifyUtils.isImage(allFileNames[i])) {
				imageFilePaths.add(new UploadImage(folderPath + File.separator + allFileNames[i]));
			}
		}
		return imageFilePaths;
	}

	/** 获取最新的图片，最多maxCount张 */
	private List<UploadImage> getLatestImagePaths(int maxCount){
		Cursor cursor = null;
		List<UploadImage> latestImages = new ArrayList<UploadImage>();
		Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String key_MIME_TYPE = MediaStore.Images.Media.MIME_TYPE;
		String key_DATA = MediaStore.Images.Media.DATA;
		// The query returns only the file-path column for rows of any of three MIME types, sorted
		// by DATE_MODIFIED ascending, since no order direction is given.
		ContentResolver mContentResolver = PhotoWallActivity.this.getContentResolver();
		// 只查询jpeg和png的图片
		cursor = mContentResolver.query(mImageUri, new String[] { key_DATA }, key_MIME_TYPE + "=? or "
				+ key_MIME_TYPE + "=? or " + key_MIME_TYPE + "=?", new String[] { "image/jpg", "image/jpeg",
				"image/png" }, MediaStore.Images.Media.DATE_MODIFIED);

		if (cursor != null) {
			// Reading from the last row backwards gives newest first; the do-while adds a row
			// before testing the limit, so with maxCount 99 and 250 rows exactly the 99 newest are
			// kept.
			if (cursor.moveToLast()) {
				do {
					String path = cursor.getString(0);				
					latestImages.add(new UploadImage(path));
				} while (latestImages.size() < maxCount && cursor.moveToPrevious());
			}
			cursor.close();
		}
		
		return latestImages;
    }

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.phonealbum){
			Intent intent = new Intent(PhotoWallActivity.this, PhotoAlbumActivity.class);//图片列表
			if(latest_count > 0){
				intent.putExtra("latest_count", latest_count);
				intent.putExtra("latest_first_img", latest_first_img);
			}
			this.startActivityForResult(intent, requestCode_phone);
		}else if(v.getId() == R.id.btn_common){
			ArrayList<String> paths = (ArrayList<String>) adapter.getData();
			Intent data = new Intent();
			data.putStringArrayListExtra("paths",paths);
			setResult(RESULT_OK,data);
			finish();
		}else if(v.getId() == R.id.phonescan){
			// Each selected path becomes a new entry with status 1, so the preview shows only the
			// chosen images, all ticked, and nothing opens when none are chosen.
			ArrayList<String> paths = (ArrayList<String>) adapter.getData();
			List<UploadImage> photos= new ArrayList<UploadImage>();
			for(int i=0;i<paths.size();i++){
				UploadImage p = new UploadImage(paths.get(i));
				p.setStatus(1);
				photos.add(p);
			}
			if(photos.size()>0){
				Intent intent = new Intent(PhotoWallActivity.this, PhotoScanActivity.class);
				intent.putExtra("paths", (Serializable) photos);
				intent.putExtra("NeedCount", needCount);
				this.startActivityForResult(intent, requestCode_scan);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case requestCode_phone:
				// 100 means a folder was picked and 200 means the newest list; the default -1
				// matches neither branch.
				int code = data.getIntExtra("code", -1);
				if(code == 100){
					String folderPath = data.getStringExtra("folderPath");
					// 当前为最近照片或选择了其他文件夹时更新列表
					if (isLatest || (folderPath != null && !folderPath.equals(currentFolder))) {
						currentFolder = folderPath;
						updateView(100, currentFolder);
						isLatest = false;
					}
				}else if(code == 200){
					// 切换回最近照片时更新列表
					if (!isLatest){
						updateView(200, null);
						isLatest = true;
					}
				}
				break;
			case requestCode_scan:
				// The preview's ticked paths go straight back to this screen's caller, skipping
				// the grid; a preview closed without OK fails the resultCode check above, and the
				// grid stays.
				ArrayList<String> list = (ArrayList<String>) data.getSerializableExtra("paths");
				setResult(RESULT_OK,new Intent().putStringArrayListExtra("paths", list));
				finish();
				break;
			}
		}
	}
}

/*
 * Collects the text and up to nine images for a new post and sends them to the server. A grid,
 * backed by imagePathList through UploadImageAdapter, shows the chosen images, with an add
 * placeholder kept as the last entry. Tapping the placeholder opens a chooser between camera
 * capture and PhotoWallActivity, and both results come back through onActivityResult. Publishing
 * calls doSubmit, which uploads the content, cached coordinates and image list. A successful reply
 * is posted to mCommonHandler, and messageCallBack then closes the screen.
 */
package com.renvadex.activity.social;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.activity.photo.PhotoWallActivity;
import com.renvadex.adapter.social.UploadImageAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.LocationBean;
import com.renvadex.bean.social.UploadImage;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.FileUtils;
import com.renvadex.utils.ImageUtils;
import com.renvadex.utils.LocationUtil;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.utils.social.ScreenUtils;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.EaseExpandGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddNewPostActivity extends BaseActivity implements OkHttpWrapper.HttpResultCallBack, View.OnClickListener {
    private EditText etInput;
    /**
     * Shared with mAdapter by reference, so every add or remove here must be followed by
     * notifyDataSetChanged for the grid to match.
     */
    private List<UploadImage> imagePathList = new ArrayList<UploadImage>();
    private List<String> imgIds = new ArrayList<>();
    private UploadImageAdapter mAdapter;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
     * the album, camera and crop results apart.
     */
    private final int REQUEST_ALBUM = 100;
    private final int REQUEST_CAMERA = 200;
    private final int REQUEST_CUT = 300;
    /**
     * Output path of the latest camera capture, set in photo() before the camera starts. Read back
     * in onActivityResult for both the camera and crop results.
     */
    private String mHeaderPath = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_post);
        initView();
    }

    private void initView() {
        setTitle("发帖");
        ScreenUtils.initScreen(this);
        TextView tvRight = (TextView) findViewById(R.id.tv_rightMenu);
        etInput = (EditText) findViewById(R.id.et_content);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("发布");
        tvRight.setOnClickListener(this);

        // A listener is attached only when no coordinates are cached, but startLocation runs
        // either way. doSubmit later reads these same two preference keys.
        String lat = SPAccounts.getString("locationLat", "");
        String lon = SPAccounts.getString("locationLon", "");
        if (VerifyUtils.isNull(lat) || VerifyUtils.isNull(lon)) {
            LocationUtil.getInstance(this).setLocationListener(new LocationUtil.OnLocationListener() {
                @Override
                public void onLocationResult(LocationBean locationResult) {

                }
            });
        }
        LocationUtil.getInstance(this).startLocation(false);

        EaseExpandGridView mainGV = (EaseExpandGridView) findViewById(R.id.main_gridView);
        // The last grid item is always the "add picture" placeholder
        UploadImage photo_add = new UploadImage("assets://icon_addpic_unfocused.png");
        // Status 0 marks the placeholder, while images added from the album or camera get status
        // 11.
        photo_add.setStatus(0);
        imagePathList.add(photo_add);
        mAdapter = new UploadImageAdapter(this, imagePathList);
        mainGV.setAdapter(mAdapter);
        mainGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The size includes the placeholder, so size > 9 means nine real images are
                // already present. For example, nine photos plus the placeholder give size 10,
                // which shows the toast instead of the chooser.
                if (position == imagePathList.size() - 1) {
                    if (imagePathList.size() > 9) {
                        CommonDialog.showToast(AddNewPostActivity.this, false, "限制最多只能上传9张，请长按图片删除！");
                    } else {
                        String str[] = {"拍照", "从相册中选取"};
                        CommonDialog chooseDialog = new CommonDialog(AddNewPostActivity.this, str, AddNewPostActivity.this.mOnClickCallBack);
                        chooseDialog.show();
                    }
                } else {
                    // Tapping a real image only fetches its entry and takes no further action.
                    UploadImage image = imagePathList.get(position);
                }
            }
        });

        mainGV.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                final UploadImage photo = imagePathList.get(position);
                // Acts only on real images whose status is 2 or 3; the placeholder and other
                // statuses are ignored. Returning false leaves the long press unconsumed.
                if (position != imagePathList.size() - 1 && (photo.getStatus() == 2 || photo.getStatus() == 3)) {
                    String msg = "该图片暂不上传？";
                    CommonDialog hintDialog = new CommonDialog(AddNewPostActivity.this, msg, "取消", "确定", new CommonDialog.OnClickCallBack() {
                        @Override
                        public void onClickCallBack(CommonDialog commonDialog, View view, String content, int position) {
                            if (view.getId() == R.id.bt_hintRight) {
                                // Removing by object rather than by index leaves the placeholder
                                // as the last element.
                                imagePathList.remove(photo);
                                imgIds.remove(photo.getImgPath());
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                    hintDialog.show();
                }
                return false;
            }
        });
    }


    @Override
    public void httpResultCallBack(int tag, String result, int progress) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rightMenu:
                doSubmit();
                break;

            default:
                break;
        }
    }

    private CommonDialog.OnClickCallBack mOnClickCallBack = new CommonDialog.OnClickCallBack() {
        @Override
        public void onClickCallBack(CommonDialog commonDialog, View view, String content, int position) {

            // Position 0 of the chooser is the camera and any other position is the album.
            // NeedCount is 10 minus the list size, which counts the placeholder. For example,
            // three photos plus the placeholder give size 4, so up to 6 more may be picked, for a
            // total of nine.
            if (position == 0) {
                photo();
            } else {
                AddNewPostActivity.this.startActivityForResult(new Intent(AddNewPostActivity.this,
                        PhotoWallActivity.class).putExtra("NeedCount", 10 - imagePathList.size()), REQUEST_ALBUM);
            }
        }
    };

    public void photo() {
        // Without mounted external storage the method does nothing, so no capture starts.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                File filePath = new File(FileUtils.DIR_TEMP + File.separator);
                if (!filePath.exists()) {
                    filePath.mkdirs();
                }

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                //用于保存调用相机拍照后所生成的文件
                File f = new File(FileUtils.DIR_TEMP + File.separator, FileUtils.getPhotoFileName());
                // Stored because the camera writes the image to EXTRA_OUTPUT rather than returning
                // it, so onActivityResult rebuilds the file from this path.
                mHeaderPath = f.getAbsolutePath();
                Uri u = Uri.fromFile(f);
                intent.putExtra(MediaStore.Images.Media.ORIENTATION, 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                startActivityForResult(intent, REQUEST_CAMERA);
            } catch (ActivityNotFoundException e) {
                CommonDialog.showToast(this, false, "未找到相机应用！");
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so a cancelled pick or capture leaves the
        // list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ALBUM:
                    // Album picks become status-11 entries, and a fresh placeholder is appended
                    // after them.
                    ArrayList<String> paths = (ArrayList<String>) data.getStringArrayListExtra("paths");
                    List<UploadImage> list = new ArrayList<>();
                    for (String string : paths) {
                        UploadImage p = new UploadImage(string);
                        p.setStatus(11);
                        list.add(p);
                    }
                    UploadImage photo_add = new UploadImage("assets://icon_addpic_unfocused.png");
                    photo_add.setStatus(0);
                    list.add(photo_add);
                    // The old placeholder is dropped before appending so exactly one placeholder
                    // stays last. For example, [a, +] plus picks b and c becomes [a, b, c, +].
                    imagePathList.remove(imagePathList.size() - 1);
                    imagePathList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_CAMERA:
                    // The captured image is taken from the file at mHeaderPath, not from the
                    // result intent.
                    File f = new File(mHeaderPath);
                    String photo = f.getAbsolutePath();
                    List<UploadImage> listphoto = new ArrayList<>();
                    UploadImage p = new UploadImage(photo);
                    p.setStatus(11);
                    listphoto.add(p);
                    UploadImage photo_add2 = new UploadImage("assets://icon_addpic_unfocused.png");
                    photo_add2.setStatus(0);
                    listphoto.add(photo_add2);
                    imagePathList.remove(imagePathList.size() - 1);
                    imagePathList.addAll(listphoto);
                    mAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_CUT:
                    // The bitmap in the "data" extra is written over mHeaderPath and, once saved,
                    // sent with modifyHeader, with the loading dialog shown while it uploads.
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap bitmap = extras.getParcelable("data");
                        if (ImageUtils.saveImage(bitmap, mHeaderPath)) {
                            mCommonLoadDialog.show();
                            HttpApi.getInstance().modifyHeader(this, mHeaderPath);
                        }
                    }
                    break;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void doSubmit() {
        String content = etInput.getText().toString();
        // Empty content is rejected with a toast before any loading dialog or request starts.
        if (VerifyUtils.isNull(content)) {
            CommonDialog.showToast(this, false, "内容不能为空！");
        } else {
            mCommonLoadDialog.show();
            String lat = SPAccounts.getString("locationLat", "");
            String lon = SPAccounts.getString("locationLon", "");
            boolean flag = false;
            if (imagePathList.size() <= 0) {
                flag = true;
            }
            // The whole imagePathList, placeholder included, goes to doSubmitPost. The reply is
            // forwarded to mCommonHandler only when checkResult accepts it and its tag is 30026.
            HttpApi.getInstance().doSubmitPost(this, content, lat, lon, imagePathList, flag, new OkHttpWrapper.HttpResultCallBack() {
                @Override
                public void httpResultCallBack(int tag, String result, int progress) {
                    if (checkResult(tag, result)) {
                        if (tag == 30026) {
                            mCommonHandler.sendEmptyMessage(tag);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        // Matches the tag forwarded from doSubmit. It removes the temp directory entry used for
        // camera captures, shows a success toast and leaves the screen.
        if (msg.what == 30026) {
            File file = new File(FileUtils.DIR_TEMP + File.separator);
            if (file.exists()) {
                File[] children = file.listFiles();
                if (children != null) {
                    for (File child : children) {
                        child.delete();
                    }
                }
                file.delete();
            }
            CommonDialog.showToast(this, true, "成功！");
            onBackPressed();
        }
    }
}

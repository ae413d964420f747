/*
 * Edits the description text and up to nine images of an activity entry, then uploads them and
 * returns the server's answer to the caller. Existing text and a comma-separated list of image
 * paths arrive as intent extras. Each image is fetched on its own worker thread, and a file in the
 * cache directory keyed by the URL is used when present. The main-thread handler then writes each
 * bitmap to a new file in mList, the list that backs the grid adapter. Camera or gallery picks go
 * through a 300x300 crop and are appended to the same list, and the confirm button validates the
 * text and uploads every file in mList.
 */
package com.renvadex.activity.selfdriving;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.adapter.DetailedAdpter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.MapBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.NoScrollGridView;
import com.renvadex.widget.PopDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DetailedInformationActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack,
        AdapterView.OnItemClickListener {

    /**
     * Result code set, with the server's obj and the trimmed text, just before the activity
     * finishes after a successful upload.
     */
    public static final int DETAILED_INFO = 2017822;
    private ImageView img_huanghui, imageView;
    private TextView mTitle, tv_xiayibu;
    private EditText mEdt1;
    private NoScrollGridView mBridView;
    private String[] split;
    private PopDialog mDialog;
    /**
     * initMap and setPicToView append a timestamp and ".jpg" straight onto this string, while
     * TakeUpload adds "/IMG" first.
     */
    private String IMAGE_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/head_pic";
    private String detail, image;
    private File file, file2;
    private MapBean activityBean;
    private String filePath;
    private DetailedAdpter mAdapter1;
    /**
     * The same list instance is handed to DetailedAdpter, so anything added here is what the grid
     * shows and what initUpload sends; onClick and initVr hold it to nine entries.
     */
    private List<File> mList = new ArrayList<>();
    /**
     * Written by TakeUpload before the camera starts and read back in onActivityResult for request
     * code 2 to find the captured photo.
     */
    private String takePicturePath;
    /**
     * The worker thread tags each message with one of these codes; only the first two carry a
     * Bitmap in msg.obj.
     */
    private static final int IMAGE_MSG_CACHE_PIC = 1;//加载缓存
    private static final int IMAGE_MSG_NEW_PIC = 2;//加载网络
    private static final int IMAGE_ERROR = 3;
    private static final int IMAGE_EXCEPTION = 4;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_information);
        detail = getIntent().getStringExtra("detail");
        image = getIntent().getStringExtra("image");
        // initView must run first because initData writes into mEdt1 and fills split, which the
        // adapter receives on the next line; downloads are still running, so mList may be empty
        // when the adapter is built.
        initView();
        initData();
        mAdapter1 = new DetailedAdpter(this, mList, split);
        mBridView.setAdapter(mAdapter1);
        mAdapter1.notifyDataSetChanged();
    }

    private void initData() {
        if (!TextUtils.isEmpty(detail)) {
            mEdt1.setText(detail);
        }
        if (!TextUtils.isEmpty(image)) {
            // For example "a.jpg,b.jpg" yields two paths, each fetched separately; String.split
            // drops trailing empty entries.
            split = image.split(",");

            if (split.length > 0) {
                if (mList != null) {
                    // Cleared before any download starts so fetched files are not appended to
                    // leftover entries.
                    mList.clear();
                }
                for (int i = 0; i < split.length; i++) {
                    // Each path starts its own thread, so files land in mList in the order
                    // downloads finish, not the order of the string.
                    downloadBitmap("https://app.example/android" + split[i]);
                }
            } else {
                downloadBitmap("https://app.example/android" + image);

            }
        }

    }

    /**
     * Writes the bitmap as PNG, where the quality value is ignored, to a fresh timestamped file,
     * overwriting the filePath and file fields; exceptions are only printed and the File is
     * returned either way.
     */
    private File initMap(Bitmap bitmap) {
        filePath = IMAGE_FILE_PATH + "/" + System.currentTimeMillis() + ".jpg";
        file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        try {

            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 下载图片：缓存存在时直接读取缓存，否则从网络下载并写入缓存
     */
    private void downloadBitmap(final String imageUrl) {
        new Thread() {
            public void run() {
                // The cache name is the Base64 of the full URL bytes, so the same URL maps to the
                // same cache file across visits.
                File file = new File(getCacheDir(), Base64.encodeToString(imageUrl.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));
                // A zero-length file counts as missing, so an empty leftover triggers a new
                // download that rewrites it.
                if (file.exists() && file.length() > 0) {
                    //拿缓存
                    Log.e("DetailedInfo", "图片存在，拿缓存");
                    // Decoding happens on the worker thread; only the finished Bitmap crosses to
                    // the main thread through the handler.
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    if (bitmap == null) {
                        file.delete();
                    }
                    Message cacheMsg = new Message();
                    cacheMsg.what = bitmap != null ? IMAGE_MSG_CACHE_PIC : IMAGE_ERROR;
                    cacheMsg.obj = bitmap;
                    handler.sendMessage(cacheMsg);
                } else {
                    Log.e("DetailedInfo", "图片不存在，获取数据生成缓存");
                    HttpURLConnection conn = null;
                    InputStream in = null;
                    FileOutputStream out = null;
                    try {
                        URL url = new URL(imageUrl);
                        conn = (HttpURLConnection) url.openConnection();
                        // Only status 200 is treated as success. Any other status sends
                        // IMAGE_ERROR, and a thrown exception sends IMAGE_EXCEPTION; both end in
                        // the same toast.
                        if (conn.getResponseCode() == 200) {
                            in = conn.getInputStream();
                            out = new FileOutputStream(file);
                            int len = 0;
                            byte[] buff = new byte[1024];
                            // Copies in 1024-byte chunks until read returns -1. The whole body is
                            // on disk before decoding, which also fills the cache for the next
                            // visit.
                            while ((len = in.read(buff)) != -1) {
                                out.write(buff, 0, len);
                            }
                            in.close();
                            out.close();
                            //再将该File解析成BItmap
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            Message newMsg = new Message();
                            newMsg.obj = bitmap;
                            newMsg.what = IMAGE_MSG_NEW_PIC;
                            handler.sendMessage(newMsg);
                        } else {
                            Message errorMsg = new Message();
                            errorMsg.what = IMAGE_ERROR;
                            handler.sendMessage(errorMsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        file.delete();
                        Message exceptionMsg = new Message();
                        exceptionMsg.what = IMAGE_EXCEPTION;
                        handler.sendMessage(exceptionMsg);
                    } finally {
                        try {
                            if (in != null) {
                                in.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (out != null) {
                                out.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }

                }

            }

        }.start();
    }

    //处理message
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler is built during activity construction with the no-argument constructor,
            // so it is bound to the main looper, and mList is only touched on the UI thread.
            // Cached and freshly downloaded bitmaps take the same path: initMap writes each one to
            // a file and appends it.
            switch (msg.what) {
                case IMAGE_MSG_CACHE_PIC://缓存图片
                    Bitmap bitmap = (Bitmap) msg.obj;
                    mList.add(initMap(bitmap));
                    mAdapter1.notifyDataSetChanged();
                    break;
                case IMAGE_MSG_NEW_PIC:
                    Bitmap newBitmap = (Bitmap) msg.obj;
                    mList.add(initMap(newBitmap));
                    mAdapter1.notifyDataSetChanged();
                    break;
                case IMAGE_ERROR:
                case IMAGE_EXCEPTION:
                    CommonDialog.showToast(DetailedInformationActivity.this, false, "图片加载失败");
                    break;
            }
        }
    };

    /**
     * Looks up the views, sets the title and button text, and registers this class for back,
     * confirm, image-picker and grid-item events.
     */
    private void initView() {
        mDialog = new PopDialog();
        img_huanghui = (ImageView) findViewById(R.id.img_huanghui);
        mTitle = (TextView) findViewById(R.id.tv_add_title);
        tv_xiayibu = (TextView) findViewById(R.id.tv_xiayibu);
        mTitle.setText("活动详细描述");
        tv_xiayibu.setText("完成");
        img_huanghui.setOnClickListener(this);
        tv_xiayibu.setOnClickListener(this);
        mEdt1 = (EditText) findViewById(R.id.et_content);
        mBridView = (NoScrollGridView) findViewById(R.id.gv_detailed);
        mBridView.setOnItemClickListener(this);
        imageView = (ImageView) findViewById(R.id.img_xuanzhe);
        imageView.setOnClickListener(this);
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_xuanzhe:
                // Nine files is the limit; below it the camera/gallery choice dialog opens.
                if (mList.size() >= 9) {
                    imageView.setClickable(false);
                    CommonDialog.showToast(this, false, "最多可以上传9张图片");
                } else {
                    imageView.setClickable(true);
                    initDialog();
                }
                break;
            // These three views live in the dialog layout inflated by initDialog, whose listeners
            // point back to this method.
            case R.id.tv_take:
                //选择拍照
                TakeUpload();
                break;
            case R.id.tv_clue_take:
                //选择相册
                Phoht();
                break;
            case R.id.tv_clue_puxiao:
                //取消
                mDialog.dismiss();
                break;
            case R.id.img_huanghui:
                finish();
                break;
            case R.id.tv_xiayibu:
                // Upload starts only when the text and image count pass initVr.
                if (initVr()) {
                    initUpload();
                }
                break;
        }
    }

    /**
     * Checks run in order, and the first failure shows its toast and returns false. The trimmed
     * text must be non-empty and 10 to 300 characters; for example "  hello world  " trims to 11
     * characters and passes. More than nine files is also rejected.
     */
    private boolean initVr() {
        String contents = mEdt1.getText().toString().trim();
        boolean verify = false;
        if (VerifyUtils.isNull(contents)) {
            CommonDialog.showToast(this, false, "描述内容不可以为空");
        } else if (contents.length() < 10 || contents.length() > 300) {
            CommonDialog.showToast(this, false, "描述内容字数在10-300");
        } else if (mList != null && mList.size() > 9) {
            CommonDialog.showToast(this, false, "最多只能上传九张图片");
        } else {
            verify = true;
        }
        return verify;
    }

    /**
     * Copies mList into the array the upload API takes. An empty list shows a toast instead, and
     * the loading dialog shown here is dismissed in httpResultCallBack.
     */
    private void initUpload() {
        File[] imgFiles = new File[mList.size()];
        for (int i = 0; i < mList.size(); i++) {
            imgFiles[i] = mList.get(i);
        }
        if (mList != null && mList.size() > 0) {
            mCommonLoadDialog.show();
            HttpApi.getInstance().ClueActivityMap(this, imgFiles);
        } else {
            CommonDialog.showToast(this, false, "请选择图片");
        }
    }

    private void initDialog() {
        mDialog.initSexDialog(DetailedInformationActivity.this, R.layout.layout_clue_dialog);
        mDialog.inflate.findViewById(R.id.tv_take).setOnClickListener(this);
        mDialog.inflate.findViewById(R.id.tv_clue_puxiao).setOnClickListener(this);
        mDialog.inflate.findViewById(R.id.tv_clue_take).setOnClickListener(this);
        mDialog.Show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Request 1 is a gallery pick and request 2 a camera
        // capture; both feed the crop, whose result returns as request 3.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                try {
                    // The gallery returns the picked image's content Uri in the result intent.
                    startPhotoZoom(data.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    // The camera wrote to the EXTRA_OUTPUT file, so the saved path, not the result
                    // intent, locates the photo.
                    File temp = new File(takePicturePath);
                    startPhotoZoom(Uri.fromFile(temp));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    if (data != null) {
                        setPicToView(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    //相册
    private void Phoht() {
        Intent in = new Intent(Intent.ACTION_PICK, null);
        in.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        takePicturePath = getIntent().getStringExtra("data");
        startActivityForResult(in, 1);
        mDialog.dismiss();
    }

    //拍照
    private void TakeUpload() {
        // 判断存储卡是否可用，存储拍照图片
        String status = Environment.getExternalStorageState();
        // The output file sits under external storage, so capture starts only when that storage is
        // mounted.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent_c = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            new File(IMAGE_FILE_PATH).mkdirs();
            takePicturePath = IMAGE_FILE_PATH + "/IMG"
                    + System.currentTimeMillis() + ".jpg";
            Uri imageUri = Uri.fromFile(new File(takePicturePath));
            intent_c.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent_c, 2);
            mDialog.dismiss();

        } else {
            CommonDialog.showToast(this, false, "未检测到内存卡");
        }
    }

    /**
     * 裁剪图片方法实现
     */
    public void startPhotoZoom(Uri uri) {

        // The crop is square (aspect 1:1) at 300x300 pixels. return-data true makes the cropped
        // Bitmap come back under the "data" extra that setPicToView reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    /**
     * Saves the cropped bitmap as JPEG at quality 90 to a timestamped file, then appends it to
     * mList and refreshes the grid.
     */
    private void setPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            // 取出图片
            Bitmap photo = extras.getParcelable("data");
            FileOutputStream fos = null;
            boolean saved = false;
            // 新建目录，存放图片
            File filedi = new File(IMAGE_FILE_PATH);
            filedi.mkdirs();
            // 新文件名
            filePath = IMAGE_FILE_PATH + "/" + System.currentTimeMillis() + ".jpg";
            try {
                file2 = new File(filePath);
                if (file2.exists()) {
                    file2.delete();
                } else {
                    file2.createNewFile();
                }
                fos = new FileOutputStream(file2);
                saved = photo.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                try {
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    saved = false;
                    e.printStackTrace();
                }
                // The file is appended and shown only when the write succeeded.
                if (saved) {
                    mList.add(file2);
                    mAdapter1.notifyDataSetChanged();
                }
            }
        }
    }

    //接口回调
    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        // Only tag 20006, the upload, is handled. The loading dialog is dismissed only when
        // checkResult passes. Parsing happens here, and the UI work follows through mCommonHandler
        // with the same tag, which messageCallBack matches.
        if (checkResult(tag, result)) {
            mCommonLoadDialog.dismiss();
            if (tag == 20006) {
                Gson gson = new Gson();
                activityBean = gson.fromJson(result, MapBean.class);
                gson.toJson(activityBean);
                mCommonHandler.sendEmptyMessage(tag);
            }
        }
    }

    //处理上传结果
    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        // The server message is toasted, but the activity returns obj under "date" and the trimmed
        // text under "content" only when both are non-empty; otherwise it stays open.
        if (msg.what == 20006) {
            if (activityBean != null) {
                CommonDialog.showToast(DetailedInformationActivity.this, true, activityBean.getMessage());
            }
            if (!VerifyUtils.isNull(mEdt1.getText().toString().trim())) {
                if (!VerifyUtils.isNull(activityBean.getObj())) {
                    Intent intent = new Intent();
                    intent.putExtra("date", activityBean.getObj());
                    intent.putExtra("content", mEdt1.getText().toString().trim());
                    setResult(DETAILED_INFO, intent);
                    finish();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}

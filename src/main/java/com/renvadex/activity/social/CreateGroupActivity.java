/*
 * Collects an avatar, a name and a description for a new group chat, then hands off to a friend
 * picker before the group is created. The avatar comes from either the camera (request 2) or the
 * gallery (request 1). Both paths feed startPhotoZoom, whose cropped bitmap comes back as request
 * 3 and is written to a JPEG in setPicToView, which sets file2. The confirm menu goes on only once
 * file2, the name and the remark are all present. The friend list returned under
 * CHOICE_GROUP_FRIEND is passed to createGroup, which reads the same two text fields again.
 */
package com.renvadex.activity.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crjzk.main.R;
import com.squareup.picasso.Picasso;
import com.renvadex.base.BaseActivity;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.PopDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;

public class CreateGroupActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack {

    private RelativeLayout mRet;
    private CircleImageView mImag;
    private PopDialog mDialog;
    /**
     * Request code for the friend picker; it must differ from the 1, 2 and 3 used for image
     * requests so onActivityResult can tell the replies apart.
     */
    private final int CHOICE_GROUP_FRIEND = 101;
    /**
     * Folder for camera captures and saved avatars, resolved once from external storage when the
     * activity object is constructed.
     */
    private String IMAGE_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/head_pic";
    /**
     * Saved cropped avatar; it stays null until setPicToView runs, and the confirm button checks
     * it to know an avatar was chosen.
     */
    private File file2;
    private EditText etName;
    private EditText etRemark;
    /**
     * File the camera writes to; it is set before the camera is launched and read back when
     * request 2 returns.
     */
    private String takePicturePath;
    private String filePath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        initView();
    }

    private void initView() {
        setTitle("新建群聊");
        // The shared title bar's right-hand menu is made visible and reused as the confirm button.
        TextView tvRight = (TextView) findViewById(R.id.tv_rightMenu);
        mRet = (RelativeLayout) findViewById(R.id.rlt_quzu_head);
        mImag = (CircleImageView) findViewById(R.id.clv_quzhu_head);
        mDialog = new PopDialog();
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("确定");
        tvRight.setOnClickListener(this);
        mRet.setOnClickListener(this);
        etName = (EditText) this.findViewById(R.id.et_name);
        etRemark = (EditText) this.findViewById(R.id.et_remark);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the header row, the three dialog buttons and the confirm menu, so it
        // dispatches on the view id.
        switch (v.getId()) {
            case R.id.rlt_quzu_head:
                initDialog();
                break;
            case R.id.tv_take:
                TakeUpload();
                break;
            case R.id.tv_clue_take:
                Phoht();
                break;
            case R.id.tv_clue_puxiao:
                mDialog.dismiss();
                break;
            case R.id.tv_rightMenu:
                String name = etName.getText().toString();
                String remark = etRemark.getText().toString();
                // Checks run in the order avatar, name, description; the first missing one shows
                // its toast and returns, so the friend picker opens only when all three are set.
                if(file2==null){
                    CommonDialog.showToast(this, false, "请选择上传头像~");
                    return;
                }
                if(VerifyUtils.isNull(name)){
                    CommonDialog.showToast(this, false, "请填写群名称~");
                    return;
                }
                if(VerifyUtils.isNull(remark)){
                    CommonDialog.showToast(this, false, "请填写群描述~");
                    return;
                }
                // The bundle is empty, so the picker receives no extras from here.
                Bundle bundle = new Bundle();
                startActivityForResult(new Intent(this, GroupChoiceFriendActivity.class).putExtras(bundle), CHOICE_GROUP_FRIEND);
                break;
        }
    }

    private void initDialog() {
        // The dialog layout is inflated first so its buttons exist before listeners are attached;
        // Show comes last.
        mDialog.initSexDialog(this, R.layout.layout_clue_dialog);
        mDialog.inflate.findViewById(R.id.tv_take).setOnClickListener(this);
        mDialog.inflate.findViewById(R.id.tv_clue_puxiao).setOnClickListener(this);
        mDialog.inflate.findViewById(R.id.tv_clue_take).setOnClickListener(this);
        mDialog.Show();
    }

    private void TakeUpload() {
        // Camera output goes to external storage, so capture is refused with a toast when storage
        // is not mounted.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            CommonDialog.showToast(this, false, "未检测到内存卡");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// "android.media.action.IMAGE_CAPTURE"
        // A millisecond timestamp names each capture, as in head_pic/IMG<millis>.jpg, so repeated
        // shots get distinct names.
        takePicturePath = IMAGE_FILE_PATH + "/IMG" + System.currentTimeMillis() + ".jpg";
        new File(IMAGE_FILE_PATH).mkdirs();
        // EXTRA_OUTPUT makes the camera write the image to that file instead of returning it in
        // the result intent, which is why request 2 rebuilds the Uri from takePicturePath rather
        // than reading data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(takePicturePath)));
        startActivityForResult(intent, 2);
        mDialog.dismiss();
    }

    private void Phoht() {
        Intent phone = new Intent(Intent.ACTION_PICK, null);
        phone.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        takePicturePath = getIntent().getStringExtra("data");
        startActivityForResult(phone, 1);
        mDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results of any request are ignored, leaving earlier state untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The gallery returns the picked image's Uri in the result intent.
                    startPhotoZoom(data.getData());
                    break;
                case 2:
                    File temp = new File(takePicturePath);
                    startPhotoZoom(Uri.fromFile(temp));
                    break;
                case 3:
                    if (data != null) {
                        setPicToView(data);
                    }
                    break;
                case CHOICE_GROUP_FRIEND:
                    // The picker is expected to return its selection as the "friends" string
                    // extra.
                    String mFriends = data.getExtras().getString("friends");
                    createGroup(mFriends);
                    break;
            }
        }

    }

    /**
     * Launches the system crop action on the given image with a 1:1 aspect ratio; its result comes
     * back as request 3.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        // return-data asks the cropper to put the cropped bitmap in the result extras under
        // "data", which setPicToView reads; the 150 by 150 output keeps that bitmap small.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    private void setPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            FileOutputStream fos = null;
            File dir = new File(IMAGE_FILE_PATH);
            // 创建一个文件夹
            dir.mkdirs();
            // 压缩并保存图片文件
            filePath = IMAGE_FILE_PATH + "/" + System.currentTimeMillis() + ".jpg";
            try {
                file2 = new File(filePath);
                if (file2.exists()) {
                    file2.delete();
                } else {
                    // 如果文件不存在，就创建文件
                    file2.createNewFile();
                }
                fos = new FileOutputStream(file2);
                // Quality 100 is the highest JPEG quality setting, so the crop is saved with the
                // least loss.
                if (!photo.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                    file2 = null;
                }
            } catch (Exception e) {
                file2 = null;
                e.printStackTrace();
            } finally {
                try {
                    fos.flush();
                    fos.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Picasso shows the saved file in the round header view, with crowd_head displayed
                // while loading and on error.
                Picasso.with(this).load(file2).placeholder(R.mipmap.crowd_head).error(R.mipmap.crowd_head).into(mImag);
            }
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        // Only tag 30007 is handled here: it shows the success toast and leaves the screen.
        if (msg.what == 30007) {
            CommonDialog.showToast(this, true, "创建成功!");
            onBackPressed();
        }
    }

    /**
     * Re-reads the name and description from the fields and requires a non-empty friend string,
     * showing a toast otherwise; when one is present it shows the shared loading dialog.
     */
    private void createGroup(String mFriends) {
        String id = SPAccounts.getString("userId","");
        String name = etName.getText().toString();
        String remark = etRemark.getText().toString();
        String friends = mFriends;
        if(VerifyUtils.isNull(friends)){
            CommonDialog.showToast(this, false, "请选择群成员");
            return;
        }
        mCommonLoadDialog.show();
        HttpApi.getInstance().createGroup(file2, id, name, remark, "", friends, "1", this);
    }

    /**
     * Passes a non-empty createGroup reply (tag 30007) on to messageCallBack.
     */
    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        if (checkResult(tag, result)) {
            mCommonHandler.sendEmptyMessage(tag);
        }
    }
}

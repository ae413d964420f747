/*
 * Shows a club's profile passed in through the launching intent and, when the record's status
 * allows it, lets the user edit the name, phone, introduction and head image and then submit them.
 * Picking or shooting a photo leads to a square crop; the cropped bitmap is saved as a JPEG and
 * uploaded, and the server path that comes back replaces url. The url field is shared state: the
 * upload callback fills it and the submit callback clears it, and messageCallBack reads it to pick
 * its toast and decide whether to close. Introduction edits come back from DescribeActivity
 * through onActivityResult.
 */
package com.renvadex.activity.selfdriving;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.renvadex.activity.clue.DescribeActivity;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.InquiryClueStatusBean;
import com.renvadex.bean.MapBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.PopDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;

public class SelfSetActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack {
    private TextView mTitle;
    private CircleImageView mCiv;
    private RelativeLayout rlt_clue_title1;
    private PopDialog mDialog;
    private String url;
    private EditText name;
    private EditText mPhone;
    private TextView mStatus;
    /**
     * Set before the camera is launched so the request code 2 result can find the photo, since the
     * camera writes into this file rather than returning it.
     */
    private String takePicturePath;
    private RelativeLayout rl_describe;
    private String status;
    private String introduction;
    private InquiryClueStatusBean.ObjBean.ClubBean club;
    private ImageView img_huanghui;
    private TextView tv_xiayibu;
    private InquiryClueStatusBean.ObjBean bean;
    /**
     * Result code expected from DescribeActivity with the edited text. It shares request code 1
     * with the gallery pick, so onActivityResult tells the two apart by this value versus -1.
     */
    private static final int DESCRODE_OK = 2;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            takePicturePath = savedInstanceState.getString("takePicturePath");
        }
        setContentView(R.layout.activity_slef_title_map);
        initView();
        // Runs after initView because it fills the views found there.
        initDates();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("takePicturePath", takePicturePath);
    }

    private void initDates() {
        // The intent must carry this extra, since getClub is called on it right away.
        bean = (InquiryClueStatusBean.ObjBean) getIntent().getSerializableExtra("bean");//俱乐部
        club = bean.getClub();
        url = club.getHeadPortrait();
        // The stored head portrait is a server path, so it is appended to the fixed base address
        // before loading.
        Picasso.with(this).load("https://app.example/android" + url).into(mCiv);    //头像
        name.setText(club.getEnterpriseName());       //名字
        mPhone.setText(club.getTelephone());                //手机
        introduction = club.getIntroduction();  //简介
        // Club status 1, 2 and 3 map to the pending, certified and rejected texts. Any other value
        // leaves status as it was, which is null on first load.
        if (club.getStatus() == 1) {
            status = "审核中...";
        } else if (club.getStatus() == 2) {
            status = "已认证";
        } else if (club.getStatus() == 3) {
            status = "审核不通过";
        }
        mStatus.setText(status);
        // Record status 1 hides the finish button and locks the inputs. Status 2 shows the button
        // labelled as finish and unlocks them. Other values change neither.
        if (bean.getStatus() == 1) {
            tv_xiayibu.setVisibility(View.GONE);
            setClick1(false);
        } else if (bean.getStatus() == 2) {
            tv_xiayibu.setVisibility(View.VISIBLE);
            tv_xiayibu.setText("完成");
            setClick1(true);
        }
    }

    private void initView() {
        mDialog = new PopDialog();
        img_huanghui = ((ImageView) findViewById(R.id.img_huanghui));
        mTitle = (TextView) findViewById(R.id.tv_add_title);
        tv_xiayibu = ((TextView) findViewById(R.id.tv_xiayibu));
        mTitle.setText("俱乐部信息");
        mCiv = (CircleImageView) findViewById(R.id.clue_zbf_title);
        name = (EditText) findViewById(R.id.et_zbf_name);
        mPhone = (EditText) findViewById(R.id.et_zbf_phone);
        rl_describe = ((RelativeLayout) findViewById(R.id.rl_zbf_describe));
        mStatus = (TextView) findViewById(R.id.tv_zbf_certificate);
        rlt_clue_title1 = ((RelativeLayout) findViewById(R.id.rlt_zbf_clue_title));
        rlt_clue_title1.setOnClickListener(this);
        mCiv.setOnClickListener(this);
        rl_describe.setOnClickListener(this);
        img_huanghui.setOnClickListener(this);
        tv_xiayibu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The header row and the avatar both open the same photo source dialog.
            case R.id.rlt_zbf_clue_title:
            case R.id.clue_zbf_title:
                initDialog();
                break;
            case R.id.rl_zbf_describe:
                Intent intent = new Intent(this, DescribeActivity.class);
                intent.putExtra("introduction", introduction);
                intent.putExtra("biaozhi",bean.getStatus() + "");
                startActivityForResult(intent, 1);
                break;
            // 拍摄
            case R.id.tv_take:
                TakeUpload();
                break;
            // 相册
            case R.id.tv_clue_take:
                Phoht();
                break;
            // 取消
            case R.id.tv_clue_puxiao:
                mDialog.dismiss();
                break;
            case R.id.img_huanghui:
                finish();
                break;
            case R.id.tv_xiayibu:
                // Submits the trimmed fields together with url and introduction. url holds either
                // the freshly uploaded head path or the one loaded from the club. The answer
                // arrives as type 20010.
                if (initVerify()) {
                    mCommonLoadDialog.show();
                    HttpApi.getInstance().
                            CertificationBody2(SelfSetActivity.this, club.getId(), name.getText().toString().trim(),
                                    url, introduction, mPhone.getText().toString().trim());
                }
                break;
        }
    }

    private boolean initVerify() {
        boolean isVerify=true;
        // The checks run when bean is loaded, which initDates always ensures. The first failing
        // check shows its toast and ends the chain, so only one message
        // appears.
        if (bean != null) {
            if (VerifyUtils.isNull(url)) {
                CommonDialog.showToast(SelfSetActivity.this, false, "请上传头像");
                isVerify= false;
            } else if (VerifyUtils.isNull(name.getText().toString().trim())) {
                CommonDialog.showToast(SelfSetActivity.this, false, "名称为空");
                isVerify = false;
            } else if (VerifyUtils.isNull(mPhone.getText().toString().trim())) {
                CommonDialog.showToast(SelfSetActivity.this, false, "手机号为空");
                isVerify = false;
            } else if (!VerifyUtils.isCellPhone(mPhone.getText().toString().trim())) {
                CommonDialog.showToast(SelfSetActivity.this, false, "手机格式不对");
                isVerify = false;
            }
        }
        return isVerify;
    }

    // 相册
    private void Phoht() {
        Intent phone = new Intent(Intent.ACTION_PICK, null);
        phone.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        takePicturePath = getIntent().getStringExtra("data");
        startActivityForResult(phone, 1);
        mDialog.dismiss();
    }

    // 拍摄
    private void TakeUpload() {
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            CommonDialog.showToast(SelfSetActivity.this, false, "未检测到内存卡");
        } else {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The current time in milliseconds makes each capture file name distinct.
            new File(IMAGE_FILE_PATH).mkdirs();
            takePicturePath = IMAGE_FILE_PATH + "/IMG" + System.currentTimeMillis() + ".jpg";
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(takePicturePath)));
            startActivityForResult(intent, 2);
            mDialog.dismiss();
        }
    }

    private void initDialog() {
        // The dialog layout is inflated first, because its buttons only exist after initSexDialog;
        // all three route back to onClick.
        mDialog.initSexDialog(this, R.layout.layout_clue_dialog);
        mDialog.inflate.findViewById(R.id.tv_take).setOnClickListener(this);
        mDialog.inflate.findViewById(R.id.tv_clue_puxiao).setOnClickListener(this);
        mDialog.inflate.findViewById(R.id.tv_clue_take).setOnClickListener(this);
        mDialog.Show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // -1 is RESULT_OK. Both the gallery and the camera results lead to the crop, and the
            // crop result leads to the save and upload.
            if (resultCode == -1) {
                switch (requestCode) {
                    // 如果是直接从相册获取
                    case 1:
                        startPhotoZoom(data.getData());
                        break;
                    // 如果是调用相机拍照时
                    case 2:
                        // The camera result carries no data, so the photo is rebuilt from the path
                        // chosen before launch.
                        File temp = new File(takePicturePath);
                        startPhotoZoom(Uri.fromFile(temp));
                        break;
                    // 取得裁剪后的图片
                    case 3:
                        if (data != null) {
                            setPicToView(data);
                        }
                        break;
                    default:
                        break;
                }
            } else if (requestCode == 1 && resultCode == DESCRODE_OK && data != null) {
                String date = data.getExtras().getString("date");
                introduction = date;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 下面这个crop = true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // The crop output is 150 by 150 pixels at a 1:1 ratio. return-data asks for the bitmap to
        // come back in the extras under data instead of as a file.
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    private void setPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");// 返回data是一个Bitmap
            FileOutputStream b = null;
            boolean saved = false;
            // The folder is created first so the new file can be written into it.
            File file = new File(IMAGE_FILE_PATH);
            file.mkdirs();// 创建文件夹
            // Every save gets a new time-based name under head_pic.
            filePath = IMAGE_FILE_PATH + "/" + System.currentTimeMillis() + ".jpg";
            try {
                file2 = new File(filePath);
                if (file2.exists()) {
                    file2.delete();
                } else {
                    file2.createNewFile();
                }
                b = new FileOutputStream(file2);
                // Quality 100 writes the cropped bitmap with the least JPEG loss.
                saved = photo.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // 关闭流
                    b.flush();
                    b.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The upload is started in finally, so it runs after the stream is closed, and
                // only when the image was written. The answer comes back as type 20001.
                if (saved) {
                    mCommonLoadDialog.show();
                    HttpApi.getInstance().UpliadMap(this, file2);
                }
            }
        }
    }

    private String filePath;
    private File file2;
    /**
     * Set when the activity object is built, from the external storage root; both the camera
     * photos and the cropped images go under it.
     */
    private String IMAGE_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/head_pic";

    @Override
    public void httpResultCallBack(int type, String result, int progress) {
        // Only results accepted by checkResult reach the branches below, and the loading dialog is
        // closed for both types.
        if (checkResult(type, result)) {
            mCommonLoadDialog.dismiss();
            // 20001: 头像上传完成
            if (type == 20001) {
                Gson gson = new Gson();
                MapBean mapBean = gson.fromJson(result, MapBean.class);
                // The server returns the stored path in obj. Keeping it in url feeds the later
                // submit and tells messageCallBack that this message came from an upload.
                url = mapBean.getObj();
                mCommonHandler.sendEmptyMessage(type);
            // 20010: 资料提交完成
            }else if(type== 20010){
                // Clearing url tells messageCallBack that this message came from a submit.
                url=null;
                mCommonHandler.sendEmptyMessage(type);
            }
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        // An empty url means the submit finished, so it confirms and closes; otherwise the new
        // head image is shown. For example, after 20001 url holds a path and the image reloads,
        // and after 20010 url is null and the screen finishes.
        if (VerifyUtils.isNull(url)) {
            CommonDialog.showToast(SelfSetActivity.this, true, "修改资料成功");
            finish();
        } else {
            CommonDialog.showToast(SelfSetActivity.this, true, "头像上传成功");
            Picasso.with(this).load("https://app.example/android" + url).into(mCiv);
        }
    }
    /**
     * With false, both text fields can no longer take focus or show a cursor, and the header and
     * avatar stop responding to taps. The description row always stays clickable, so the
     * introduction can still be opened.
     */
    private void setClick1(boolean clickable) {
        name.setCursorVisible(clickable);
        name.setFocusable(clickable);
        name.setFocusableInTouchMode(clickable);
        mPhone.setFocusableInTouchMode(clickable);
        mPhone.setCursorVisible(clickable);
        mPhone.setFocusable(clickable);
        rlt_clue_title1.setClickable(clickable);
        mCiv.setClickable(clickable);
        rl_describe.setClickable(true);
    }
}

/*
 * Collects an organization's or enterprise's name, registration code, representative name and
 * licence photo, and submits them as a certification request. onCreate binds the views, reads the
 * launching Intent, and, when an existing ClueBean.ObjBean is passed, fills the fields and takes
 * type and status from it: status 1 or 2 locks the form, and status 3 reopens it for resubmission.
 * A photo comes from the camera (request 2) or the gallery (request 1). Either way it goes through
 * a crop activity (request 3), is saved as a JPEG and is uploaded with HttpApi.UpliadMap, and the
 * returned path becomes photoPath. Submitting sends the fields plus photoPath through
 * CertificationBody. The shared shuzhi flag tells messageCallBack which of the two responses it is
 * handling.
 */
package com.renvadex.activity.clue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.ClueBean;
import com.renvadex.bean.MapBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.PopDialog;

import java.io.File;
import java.io.FileOutputStream;

public class OrganizationAttestationActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack {
    private String type;
    private TextView tv_clue_name, tv_clue_zhizhao, tv_clue_zhuchengma, tv_biaoshi;
    private PopDialog mDialog;
    private EditText et_name, et_register, et_deputy;
    private ImageView img;
    private TextView tv_upload_statue, tv_start_attestation, tv_yaoq, tv_zhuyi, tv_sxsc;
    private ImageView mImgStatue;
    /**
     * The JPEG written by setPicToView from the cropped bitmap; it is the file handed to the photo
     * upload.
     */
    private File file2;
    private String phone;
    private String id;
    private String name;
    /**
     * url and introduction1 come unchanged from the launching Intent. The three et_*_1 values are
     * the trimmed field texts, captured by initVerify just before each submission.
     */
    private String url, et_name_1, et_deputy_1, et_register_1, introduction1, filePath;
    /**
     * Set only from bean in initAssignment, so it stays 0 when no bean is passed; none of the
     * initOnClick branches then apply and the form stays editable.
     */
    private int status;
    //头像图片路径
    private String IMAGE_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/head_pic";
    // 拍照完整路径
    private String takePicturePath;
    private ClueBean.ObjBean bean;
    private String mapUrl = null;
    /**
     * Server-side photo path sent with the submission. It starts as the bean's photo and is
     * replaced by each upload response, and initVerify refuses to submit while it is empty.
     */
    private String photoPath = null;
    /**
     * 0 after a photo-upload response and 1 after the other handled response; messageCallBack
     * chooses its branch from this value.
     */
    private int shuzhi = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_attestation);
        // Order matters: the views must be bound before initDate writes to them, and the Intent
        // must be read first because initType and initAssignment depend on bean and type.
        initView();
        initInTent();
        initDate();
    }

    private void initDate() {
        // initType labels the form before initAssignment may replace type. initOnClick comes last
        // because it reads the status that initAssignment sets.
        initType();
        initAssignment();
        initOnClick();
    }

    private void initInTent() {
        name = getIntent().getStringExtra("name");
        phone = getIntent().getStringExtra("phone");
        url = getIntent().getStringExtra("url");
        type = getIntent().getStringExtra("type");
        bean = (ClueBean.ObjBean) getIntent().getSerializableExtra("bean");
        introduction1 = getIntent().getStringExtra("introduction");
    }

    private void initAssignment() {
        if (bean != null) {
            if (bean.getStatus() != 3) {
                // For a rejected record (status 3) the type from the Intent is kept. Otherwise the
                // bean's numeric type becomes the string that is submitted, e.g. 2 becomes "2".
                type = bean.getType() + "";
            }
            photoPath = bean.getPhoto();
            mapUrl = bean.getPhoto();
            et_name.setText(bean.getEnterpriseName());
            et_register.setText(bean.getEnterpriseCode());
            et_deputy.setText(bean.getLegalPerson());
            // mapUrl holds only the relative path here; the fixed base is prepended just for
            // loading the image.
            Picasso.with(this).load("https://api.example/android" + mapUrl).into(img);
            try {
                status = bean.getStatus();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    private void initType() {
        if (bean != null) {
            // With a bean, the enterprise labels win if either the Intent type is "2" or the bean
            // type is 2. Any other value, including a null Intent type, gives the organization
            // labels.
            if ("2".equals(type) || bean.getType() == 2) {
                setTitle("申请企业认证");
                tv_clue_name.setText("企业名称");
                tv_clue_zhizhao.setText("工商执照注册码");
                tv_clue_zhuchengma.setText("法定代表人姓名");
                tv_biaoshi.setText("工商营业执照照片");
            } else {
                setTitle("申请组织认证");
                tv_clue_name.setText("组织机构名称");
                tv_clue_zhizhao.setText("组织机构代码");
                tv_clue_zhuchengma.setText("负责人姓名");
                tv_biaoshi.setText("组织机构代码照片");
            }
        } else {
            if ("2".equals(type)) {
                setTitle("申请企业认证");
                tv_clue_name.setText("企业名称");
                tv_clue_zhizhao.setText("工商执照注册码");
                tv_clue_zhuchengma.setText("法定代表人姓名");
                tv_biaoshi.setText("工商营业执照照片");
            } else {
                setTitle("申请组织认证");
                tv_clue_name.setText("组织机构名称");
                tv_clue_zhizhao.setText("组织机构代码");
                tv_clue_zhuchengma.setText("负责人姓名");
                tv_biaoshi.setText("组织机构代码照片");
            }
        }
    }

    private void initOnClick() {
        // Statuses 1 and 2 hide the submit and re-upload buttons and lock the inputs, while 3
        // shows them and unlocks. Any other status keeps the defaults from initView.
        if (1 == status) {
            mImgStatue.setVisibility(View.VISIBLE);
            Picasso.with(this).load(R.mipmap.clue_shenghezhoang).into(mImgStatue);
            tv_sxsc.setVisibility(View.GONE);
            tv_start_attestation.setVisibility(View.GONE);
            tv_upload_statue.setText("审核中...");
            setClick1(false);
        } else if (2 == status) {
            mImgStatue.setVisibility(View.VISIBLE);
            Picasso.with(this).load(R.mipmap.clue_tongguo).into(mImgStatue);
            tv_sxsc.setVisibility(View.GONE);
            tv_start_attestation.setVisibility(View.GONE);
            tv_upload_statue.setText("已通过");
            setClick1(false);
        } else if (status == 3) {
            mImgStatue.setVisibility(View.VISIBLE);
            Picasso.with(this).load(R.mipmap.clue_butongguo).into(mImgStatue);
            tv_sxsc.setVisibility(View.VISIBLE);
            tv_start_attestation.setVisibility(View.VISIBLE);
            tv_upload_statue.setText("审核不通过");
            setClick1(true);
        }
    }

    /**
     * The three inputs are locked through focus and cursor, not setEnabled. The clickable flags
     * are set after initView has attached the listeners, so they hold; attaching a listener again
     * later would make those views clickable once more.
     */
    private void setClick1(boolean bool) {
        et_name.setCursorVisible(bool);
        et_name.setFocusable(bool);
        et_name.setFocusableInTouchMode(bool);
        et_register.setFocusableInTouchMode(bool);
        et_register.setCursorVisible(bool);
        et_register.setFocusable(bool);
        et_deputy.setFocusableInTouchMode(bool);
        et_deputy.setCursorVisible(bool);
        et_deputy.setFocusable(bool);
        img.setClickable(bool);
        tv_start_attestation.setClickable(bool);
        tv_sxsc.setClickable(bool);
    }

    private void initView() {
        tv_clue_name = (TextView) findViewById(R.id.tv_clue_name);
        tv_clue_zhizhao = (TextView) findViewById(R.id.tv_clue_zhizhao);
        tv_clue_zhuchengma = (TextView) findViewById(R.id.tv_clue_zhuchengma);
        tv_biaoshi = (TextView) findViewById(R.id.tv_biaoshi);
        mDialog = new PopDialog();
        et_name = (EditText) findViewById(R.id.et_name);
        et_register = (EditText) findViewById(R.id.et_register);
        et_deputy = (EditText) findViewById(R.id.et_deputy);
        img = (ImageView) findViewById(R.id.img_upload_map);
        tv_upload_statue = (TextView) findViewById(R.id.tv_upload_statue);
        tv_start_attestation = (TextView) findViewById(R.id.tv_start_attestation);
        tv_yaoq = (TextView) findViewById(R.id.tv_yaoq);
        tv_zhuyi = (TextView) findViewById(R.id.tv_zhuyi);
        tv_sxsc = (TextView) findViewById(R.id.tv_sxsc);
        mImgStatue = (ImageView) findViewById(R.id.img_statue);
        tv_start_attestation.setOnClickListener(this);
        tv_start_attestation.setVisibility(View.VISIBLE);
        img.setOnClickListener(this);
        tv_sxsc.setOnClickListener(this);
        SpannableStringBuilder builder = new SpannableStringBuilder("请确保照片信息完整，清晰，不反光");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.BLUE);
        // Offsets are character indices into the literal: 5..16 colours from the sixth character
        // to the end of this 16-character text. Editing the wording means recomputing them.
        builder.setSpan(span, 5, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_yaoq.setText(builder);
        SpannableStringBuilder builder1 = new SpannableStringBuilder("注：只支持中国大陆工商局或市场监督管理局颁发的工商营业执照，且必须在有效期内。");
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.BLUE);
        // 5..20 covers characters 5 through 19 of this 39-character notice, and 34..38 covers
        // characters 34 through 37 just before the final full stop.
        builder1.setSpan(span1, 5, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder1.setSpan(new ForegroundColorSpan(Color.BLUE), 34, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_zhuyi.setText(builder1);
    }

    @Override
    public void onClick(View view) {
        // One listener serves the activity's own views and the picker dialog's buttons, which
        // initDialog wires to this activity; tv_take, tv_clue_take and tv_clue_puxiao are looked
        // up only in the dialog layout.
        switch (view.getId()) {
            case R.id.img_upload_map:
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
            case R.id.tv_sxsc:
                initDialog();
                break;
            case R.id.tv_start_attestation:
                initUpload();
                break;
        }
    }

    /**
     * Both branches make the same call and differ only in the id: the bean's id for an existing
     * record, null for a new one. initVerify runs first because it also fills the et_*_1 values
     * passed here.
     */
    private void initUpload() {
        if (bean != null) {
            if (initVerify()) {
                mCommonLoadDialog.show();
                HttpApi.getInstance().CertificationBody(this, bean.getId(), name, url, introduction1, phone, type, et_name_1, et_register_1, et_deputy_1, photoPath);
            }
        } else {
            if (initVerify()) {
                mCommonLoadDialog.show();
                HttpApi.getInstance().CertificationBody(this, null, name, url, introduction1, phone, type, et_name_1, et_register_1, et_deputy_1, photoPath);
            }
        }
    }

    /**
     * The checks run in order (name, representative, registration code, photo), and the first
     * empty value shows a toast and returns false.
     */
    private boolean initVerify() {
        boolean result = false;
        et_name_1 = et_name.getText().toString().trim();
        et_deputy_1 = et_deputy.getText().toString().trim();
        et_register_1 = et_register.getText().toString().trim();
        if (VerifyUtils.isNull(et_name_1)) {
            CommonDialog.showToast(this, false, "请输入企业名称");
        } else if (VerifyUtils.isNull(et_deputy_1)) {
            CommonDialog.showToast(this, false, "请输入企业名称");
        } else if (VerifyUtils.isNull(et_register_1)) {
            CommonDialog.showToast(this, false, "请输入企业名称");
        } else if (VerifyUtils.isNull(photoPath)) {
            CommonDialog.showToast(this, false, "请上传营业执照照片");
        } else {
            result = true;
        }
        return result;
    }

    private void initDialog() {
        // The dialog layout is rebuilt on every open, so its button listeners are attached again
        // each time before it is shown.
        mDialog.initSexDialog(this, R.layout.layout_clue_dialog);
        mDialog.inflate.findViewById(R.id.tv_take).setOnClickListener(this);
        mDialog.inflate.findViewById(R.id.tv_clue_puxiao).setOnClickListener(this);
        mDialog.inflate.findViewById(R.id.tv_clue_take).setOnClickListener(this);
        mDialog.Show();
    }

    private void TakeUpload() {
        if (!Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            CommonDialog.showToast(this, false, "未检测到内存卡");
            return;
        }
        Intent intentFromCapture = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // The path has the form IMAGE_FILE_PATH + "/IMG<millis>.jpg". It is kept in a field
        // because the camera writes to EXTRA_OUTPUT, and the request 2 result reopens that file by
        // path.
        new File(IMAGE_FILE_PATH).mkdirs();
        takePicturePath = IMAGE_FILE_PATH + "/" + "IMG" + System.currentTimeMillis() + ".jpg";
        intentFromCapture.putExtra(
                MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(takePicturePath)));
        this.startActivityForResult(intentFromCapture, 2);
        mDialog.dismiss();
    }

    private void Phoht() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The gallery result is read from the returned Intent's data URI, so takePicturePath is
        // not used on the request 1 path.
        takePicturePath = getIntent().getStringExtra("data");
        startActivityForResult(intent, 1);
        mDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, so cancelled or failed results are ignored. Requests 1 and 2
        // both feed startPhotoZoom, whose result comes back as request 3.
        if (resultCode == -1) {
            switch (requestCode) {
                case 1:
                    try {
                        startPhotoZoom(data.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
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
                default:
                    break;
            }
        }
    }

    public void startPhotoZoom(Uri uri) {
        // Asks for a square 150x150 crop with return-data true, so the bitmap comes back in the
        // result extras under "data", where setPicToView reads it.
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
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    private void setPicToView(Intent picdata) {
        //获取extras
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap head = (Bitmap) extras.getParcelable("data");
            FileOutputStream b = null;
            boolean saved = false;
            File file = new File(IMAGE_FILE_PATH);
            file.mkdirs();// 创建文件夹
            // A new timestamped name is made for every crop, so repeated uploads do not reuse one
            // file name.
            filePath = IMAGE_FILE_PATH + "/" + System.currentTimeMillis() + ".jpg";
            try {
                file2 = new File(filePath);
                if (file2.exists()) {
                    file2.delete();
                } else {
                    file2.createNewFile();
                }
                b = new FileOutputStream(file2);
                // Quality 100 writes the cropped bitmap at maximum JPEG quality; the file is
                // already small because the crop is 150x150.
                saved = head.compress(Bitmap.CompressFormat.JPEG, 100, b);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    b.flush();
                    b.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The loading dialog stays up until a checked response reaches httpResultCallBack
                // or messageCallBack.
                if (saved) {
                    mCommonLoadDialog.show();
                    HttpApi.getInstance().UpliadMap(this, file2);
                }
            }
        }
    }

    @Override
    public void httpResultCallBack(int type, String result, int num) {
        // Only responses accepted by checkResult change state here. The upload and submission
        // answers both arrive through this callback and are told apart by type.
        if (checkResult(type, result)) {
            mCommonLoadDialog.dismiss();
            if (type == 20001) {
                Gson gson = new Gson();
                // The upload response is parsed as MapBean, and its obj string becomes the stored
                // photo path for later submission.
                MapBean mapBean = gson.fromJson(result, MapBean.class);
                photoPath = mapBean.getObj();
                // shuzhi is reset to 0 so the handler message is treated as a photo upload even
                // after an earlier other response.
                shuzhi = 0;
                mCommonHandler.sendEmptyMessage(type);
            } else if (type == 20003) {
                mCommonHandler.sendEmptyMessage(type);
                // The value 1 makes messageCallBack report success and close this screen.
                shuzhi = 1;
            }
        }
    }

    @Override
    public void messageCallBack(Message message) {
        super.messageCallBack(message);
        mCommonLoadDialog.dismiss();
        // After a submission, the status shows as under review and a toast confirms before the
        // activity finishes.
        if (shuzhi == 1) {
            mImgStatue.setVisibility(View.VISIBLE);
            tv_upload_statue.setText("审核中...");
            CommonDialog.showToast(this, true, "认证上传成功");
            finish();
        } else if (shuzhi == 0) {
            // After a photo upload, the preview is refreshed only when a path came back: the
            // re-upload button appears and the full URL is base + photoPath.
            if (!VerifyUtils.isNull(photoPath)) {
                tv_sxsc.setVisibility(View.VISIBLE);
                CommonDialog.showToast(this, true, "上传成功");
                mapUrl = "https://api.example/android" + photoPath;
                Picasso.with(this).load(mapUrl).into(img);
            }
        }
    }
}

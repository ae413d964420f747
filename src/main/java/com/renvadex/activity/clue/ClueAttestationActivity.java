/*
 * Lets the user apply for club certification or view an existing application. Every resume fetches
 * the club record, and a non-null record fills and may lock the form. The avatar popup offers
 * camera or gallery, and a returned bitmap is saved to a temp JPEG and uploaded. Both server
 * responses land in httpResultCallBack, which sets uploadFlag and posts a handler message, and
 * messageCallBack uses that flag to choose between showing the new avatar and filling the form.
 * The description text comes back from DescribeActivity, and the certificate row validates the
 * input and forwards everything to the next screen.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.ClueBean;
import com.renvadex.bean.MapBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.FileUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.PopDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 申请俱乐部认证
 */

public class ClueAttestationActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack {

    /**
     * Popup holding the photo-source buttons; initDialog registers this activity as their
     * listener, so their clicks arrive in onClick.
     */
    private PopDialog mDialog;
    private EditText name;
    private EditText mPhone;
    private RelativeLayout rl_describe;
    private RelativeLayout rl_certificate;
    private CircleImageView mCiv;
    private TextView tv_miaoshu;

    /**
     * Temp directory where a returned bitmap is written before upload.
     */
    private String IMAGE_FILE_PATH = FileUtils.DIR_TEMP;

    private String takePicturePath;
    private File file2;
    private String filePath;
    /**
     * Server-relative avatar path, set by the upload response or by initDate; initVerify requires
     * it and it is forwarded as the "url" extra.
     */
    private String url = null;
    private String introduction = null;
    /**
     * Stays null until a getClue response supplies a record; null means a first application, and
     * the form is then validated before moving on.
     */
    private ClueBean.ObjBean clueInfo;
    private RelativeLayout rlt_clue_title;
    private RelativeLayout rlt_clue_title1;
    /**
     * A non-null value marks the last handled response as an upload (20001), and null marks it as
     * the club fetch (20002); messageCallBack branches on the message, not on this.
     */
    private String uploadFlag;
    private String clueName;
    private String cluePhone;
    /**
     * Must equal DescribeActivity.DESCRODE_OK, the result code that activity returns with the
     * description.
     */
    private static final int DESCRODE_OK = 2;

    private TextView mtv;
    private String status;
    private boolean formFilled;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clue_attestation);
        initView();
    }

    private void initView() {
        setTitle("申请俱乐部认证");
        mDialog = new PopDialog();
        mCiv = (CircleImageView) findViewById(R.id.clue_title);
        name = (EditText) findViewById(R.id.et_name);
        mPhone = (EditText) findViewById(R.id.et_phone);
        rl_describe = (RelativeLayout) findViewById(R.id.rl_describe);
        rl_certificate = (RelativeLayout) findViewById(R.id.rl_certificate);
        mtv = (TextView) findViewById(R.id.tv_certificate);
        tv_miaoshu = (TextView) findViewById(R.id.tv_miaoshu);
        rlt_clue_title1 = (RelativeLayout) findViewById(R.id.rlt_clue_title);
        rlt_clue_title1.setOnClickListener(this);
        mCiv.setOnClickListener(this);
        rl_describe.setOnClickListener(this);
        rl_certificate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlt_clue_title:
            case R.id.clue_title:
                initDialog();
                break;
            case R.id.rl_describe:
                Intent intent = new Intent(this, DescribeActivity.class);
                intent.putExtra("introduction", introduction);
                // The reply comes back with result code 2 and is handled in the else-if branch of
                // onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_certificate:
                initTransmit();
                break;

            case R.id.tv_take:
                TakeUpload();//拍照上传
                break;
            case R.id.tv_clue_take:

                Phoht();   //打开相册
                break;
            case R.id.tv_clue_puxiao:
                mDialog.dismiss();
                break;
        }
    }

    /**
     * @Title: initTransmit
     * @Description: TODO申请认证跳转
     * @Return void
     */
    private void initTransmit() {
        // Stored in fields because initVerify reads them rather than taking parameters.
        clueName = name.getText().toString().trim();
        cluePhone = mPhone.getText().toString().trim();

        if (initVerify()) {
            // No record goes to the status screen with plain extras, status 3 (rejected) goes to
            // the same screen with the record attached, and any other status goes to
            // OrganizationAttestationActivity.
            if (clueInfo == null) {
                startActivity(new Intent(this, StatusAttestationActivity.class).putExtra("introduction", introduction)
                        .putExtra("name", clueName).putExtra("phone", cluePhone).putExtra("url", url));
            } else {
                if (clueInfo.getStatus() == 3) {
                    Intent i2 = new Intent(this, StatusAttestationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", clueInfo);
                    i2.putExtras(bundle);
                    i2.putExtra("introduction", introduction);
                    i2.putExtra("name", clueName);
                    i2.putExtra("phone", cluePhone);
                    i2.putExtra("url", url);
                    startActivity(i2);
                } else {
                    Intent intent1 = new Intent(this, OrganizationAttestationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", clueInfo);
                    intent1.putExtras(bundle);
                    intent1.putExtra("introduction", introduction);
                    intent1.putExtra("name", clueName);
                    intent1.putExtra("phone", cluePhone);
                    intent1.putExtra("url", url);
                    startActivity(intent1);
                }
            }
        }
    }

    /**
     * @Title: initVerify
     * @Description: TODO校验
     * @Param @return
     * @Return boolean
     */
    private boolean initVerify() {
        // All checks run when no record exists or the record was rejected, so an application under
        // review or certified always passes.
        if (clueInfo == null || clueInfo.getStatus() == 3) {
            if (VerifyUtils.isNull(url)) {

                CommonDialog.showToast(this, false, "请上传头像");

                return false;
            }
            if (VerifyUtils.isNull(clueName)) {
                CommonDialog.showToast(this, false, "名称为空");

                return false;
            }
            if (VerifyUtils.isNull(cluePhone)) {
                CommonDialog.showToast(this, false, "手机号为空");

                return false;
            }
            // Format check comes last, so an empty number gets the "empty" toast first.
            if (!VerifyUtils.isCellPhone(cluePhone)) {
                CommonDialog.showToast(this, false, "手机格式不对");

                return false;
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after DescribeActivity or the camera; when
        // a record exists initDate fills name, phone and introduction from the server only once.
        mCommonLoadDialog.show();
        HttpApi.getInstance().getClue(this);
    }

    /**
     * 从相册中取图片
     */
    private void Phoht() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The path is read from this activity's own launch intent under "data".
        takePicturePath = getIntent().getStringExtra("data");
        startActivityForResult(intent, 1);
        mDialog.dismiss();
    }

    private void TakeUpload() {
        Intent intent2;
        // Camera capture is offered only when external storage reports MEDIA_MOUNTED.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            CommonDialog.showToast(this, false, "未检测到内存卡");
        } else {
            intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // Name is "IMG" plus the current epoch milliseconds, which gives each capture its own
            // file. The folder is made first, so the camera can write into it.
            new File(IMAGE_FILE_PATH).mkdirs();
            takePicturePath = IMAGE_FILE_PATH + "/" + "IMG"
                    + System.currentTimeMillis() + ".jpg";
            intent2.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(takePicturePath)));
            startActivityForResult(intent2, 2);
            mDialog.dismiss();

        }
    }

    private void initDialog() {
        mDialog.initSexDialog(this, R.layout.layout_clue_dialog);
        mDialog.inflate.findViewById(R.id.tv_take).setOnClickListener(this);
        mDialog.inflate.findViewById(R.id.tv_clue_puxiao).setOnClickListener(this);
        mDialog.inflate.findViewById(R.id.tv_clue_take).setOnClickListener(this);
        mDialog.Show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is -1, so the description result code 2 never enters this branch.
        if (resultCode == RESULT_OK) {    //resultCode为0表示返回按钮
            switch (requestCode) {
                case 1: // the album's picture is cropped to the avatar (the result of case 3)
                    startActivityForResult(new Intent("com.android.camera.action.CROP").setDataAndType(data.getData(), "image/*").putExtra("return-data", true), 3);
                    break;
                case 2:
                    try {
                        File images = new File(takePicturePath);
                        // the camera's picture is cropped to the avatar as the album's is
                        startActivityForResult(new Intent("com.android.camera.action.CROP").setDataAndType(Uri.fromFile(images), "image/*").putExtra("return-data", true), 3);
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
        } else if (requestCode == 1 && resultCode == DESCRODE_OK) {
            if (data != null) {
                try {
                    // Key "date" matches the extra that DescribeActivity puts on its result.
                    String date = data.getExtras().getString("date");
                    introduction = date;
                    tv_miaoshu.setText("已描述");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 保存图片并上传
     *
     * @param picdata
     */
    private void setPicToView(Intent picdata) {
        // Expects the image as a Bitmap parcelable under the "data" extra.
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {

            Bitmap photo = bundle.getParcelable("data");
            FileOutputStream b = null;
            boolean saved = false;
            File file = new File(IMAGE_FILE_PATH);
            file.mkdirs();// 创建文件夹
            // Names the file by the millisecond timestamp, inside the directory.
            filePath = IMAGE_FILE_PATH + "/" + System.currentTimeMillis() + ".jpg";

            try {
                file2 = new File(filePath);
                // An existing file is deleted, a missing one is created, and the FileOutputStream
                // that follows writes the file either way.
                if (file2.exists()) {
                    file2.delete();
                } else {
                    file2.createNewFile();
                }
                b = new FileOutputStream(file2);
                saved = photo.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // 关闭流
                    b.flush();
                    b.close();
                } catch (Exception e) {
                    saved = false;
                    e.printStackTrace();
                }
                // Runs in the finally block, but the upload request is sent only when the JPEG was
                // written.
                if (saved) {
                    mCommonLoadDialog.show();
                    HttpApi.getInstance().UpliadMap(this, file2);
                }
            }
        }
    }

    @Override
    public void httpResultCallBack(int type, String json, int progress) {
        // Failed results pass through checkResult, which is not shown, and nothing here dismisses
        // the loading dialog for them.
        if (checkResult(type, json)) {
            mCommonLoadDialog.dismiss();
            // The response body's obj field is the uploaded image's server path.
            if (type == 20001) {//上传图片
                Gson gs = new Gson();
                MapBean signBean = gs.fromJson(json, MapBean.class);
                url = signBean.getObj();
                // Any non-null string works, since only its nullness carries meaning.
                uploadFlag = "hehhe";
                mCommonHandler.sendEmptyMessage(type);
            } else if (type == 20002) {//获取俱乐部信息
                // Cleared so the flag marks the club fetch as the last handled response.
                uploadFlag = null;
                Gson gs = new Gson();
                ClueBean signBean = gs.fromJson(json, ClueBean.class);
                clueInfo = signBean.getObj();
                mCommonHandler.sendEmptyMessage(type);
            }
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        if (msg.what != 20001) {
            if (clueInfo != null) {
                initDate();
            }
        } else {//上传图片成功
            CommonDialog.showToast(this, true, "头像上传成功");
            // The server-relative path is appended to a fixed base address before Picasso loads it
            // into the round avatar.
            Picasso.with(this).load("https://app.example/android" + url).into(mCiv);
        }
    }

    /**
     * @Title: initDate
     * @Description: TODO有值跟显示
     * @Param
     * @Return void
     */
    private void initDate() {
        // Takes url from the record as well, so a forward without a new upload still carries the
        // stored avatar path.
        if (!formFilled) {
            formFilled = true;
            url = clueInfo.getHeadPortrait();
            Picasso.with(this).load("https://app.example/android" + url).into(mCiv);
            name.setText(clueInfo.getName());
            mPhone.setText(clueInfo.getTelephone());

            introduction = clueInfo.getIntroduction();
            if (introduction != null) {
                tv_miaoshu.setText("已描述");
            }
        }
        //1：审核中... 2：已认证 3：审核不通过
        if (clueInfo.getStatus() == 1) {
            status = "审核中...";
            setClick1(false);
        } else if (clueInfo.getStatus() == 2) {
            status = "已认证";
            setClick1(false);
        } else if (clueInfo.getStatus() == 3) {

            status = "审核不通过";
            setClick1(true);
        }
        // Type 1 shows the organization label and type 2 the enterprise label; any other type
        // leaves mtv unchanged.
        if (clueInfo.getType() == 1) {

            String a1 = "组织认证(" + status + ")";
            SpannableStringBuilder style = new SpannableStringBuilder(a1);//设置样式
            //设置指定位置textview的样式
            style.setSpan(new ForegroundColorSpan(Color.BLUE), 5, a1.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mtv.setText(style);
        } else if (clueInfo.getType() == 2) {

            String a1 = "企业认证(" + status + ")";
            SpannableStringBuilder style = new SpannableStringBuilder(a1);//设置样式
            //设置指定位置textview的样式
            style.setSpan(new ForegroundColorSpan(Color.BLUE), 5, a1.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mtv.setText(style);


        }
    }

    /**
     * 控件是否点击
     */
    private void setClick1(boolean trea) {
        name.setCursorVisible(trea);
        name.setFocusable(trea);
        name.setFocusableInTouchMode(trea);

        mPhone.setFocusableInTouchMode(trea);
        mPhone.setCursorVisible(trea);
        mPhone.setFocusable(trea);

        rlt_clue_title1.setClickable(trea);
        mCiv.setClickable(trea);
        rl_describe.setClickable(trea);
        // Always true, so the certificate row stays usable while the form is locked and the user
        // can still open the next screen.
        rl_certificate.setClickable(true);
    }
}

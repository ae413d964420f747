/*
 * Shows and edits the signed-in user's profile: header image, name, nickname, sex, phone and one
 * more text field. init() wires the views and dialogs and starts a profile fetch, and
 * httpResultCallBack parses each response and posts its tag to mCommonHandler so that the views
 * are only touched later in messageCallBack. A header change runs as a chain of activity results:
 * album or camera, then crop into mHeaderOutPath, then upload of that file. save() checks the
 * fields and only sends a modify request when every check passes.
 */
package com.renvadex.activity.my;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.activity.safesetup.ReviseNserPasswordActivity;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.InquiryClueStatusBean;
import com.renvadex.bean.PersonalInfoBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.FileUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.CommonToast;

import java.io.File;

public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack {
    private ImageView iv_header;
    private EditText et_name;
    private EditText et_nickName;
    private TextView tv_sex;
    private EditText et_cellPhone;
    private EditText et_qq;
    /**
     * These three codes are how onActivityResult tells album, camera and crop results apart, so
     * they must stay distinct.
     */
    private final int REQUEST_ALBUM = 100;
    private final int REQUEST_CAMERA = 200;
    private final int REQUEST_CUT = 300;
    private CommonDialog mHeaderChooseDialog;
    private CommonDialog mSexChooseDialog;
    /**
     * mHeaderPath is where the camera writes its photo, and mHeaderOutPath is both the crop target
     * and the file that is uploaded.
     */
    private String mHeaderPath = FileUtils.PATH_TEMP_IMAGE;
    private String mHeaderOutPath = FileUtils.PATH_OUT_TEMP_IMAGE;
    private PersonalInfoBean mPersonalInfoBean;
    private LinearLayout ll_verify;
    /**
     * Only the tag 20009 branch of httpResultCallBack writes this; while it is null, tapping the
     * verify row does nothing.
     */
    private InquiryClueStatusBean.ObjBean obj = null;
    /**
     * Nickname and phone as sent by the last modify request, stored locally when it succeeds.
     */
    private volatile String mSentNickName;
    private volatile String mSentCellPhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        init();
    }



    private void init() {
        iv_header = (ImageView) findViewById(R.id.iv_header);
        et_name = (EditText) findViewById(R.id.et_name);
        et_nickName = (EditText) findViewById(R.id.et_nickName);
        et_cellPhone = (EditText) findViewById(R.id.et_cellPhone);
        et_qq = (EditText) findViewById(R.id.et_qq);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        ll_verify = (LinearLayout) findViewById(R.id.ll_verify);


        // Both dialogs share mOnClickCallBack, which tells them apart by object identity, because
        // the same position means album/camera in one dialog and woman/man in the other.
        mHeaderChooseDialog = new CommonDialog(this, new String[]{AppUtils.getRes(R.string.album), AppUtils.getRes(R.string.camera)}, mOnClickCallBack);
        mSexChooseDialog = new CommonDialog(this, sex_list, mOnClickCallBack);

        // The verify row is shown only when the stored self_type equals the fixed department
        // string; a missing or empty value hides it.
        if (!TextUtils.isEmpty(SPAccounts.getString("self_type","")) && "测试部门".equals(SPAccounts.getString("self_type",""))) {
            ll_verify.setVisibility(View.VISIBLE);
        } else {
            ll_verify.setVisibility(View.GONE);
        }

        findViewById(R.id.rl_header).setOnClickListener(this);
        findViewById(R.id.ll_sex).setOnClickListener(this);
        findViewById(R.id.ll_modifyPassword).setOnClickListener(this);
        ll_verify.setOnClickListener(this);
        findViewById(R.id.bt_save).setOnClickListener(this);

        setTitle(R.string.personal_information);
        // The profile fields keep their layout defaults until the tag 10021 result reaches
        // messageCallBack.
        mCommonLoadDialog.show();
        HttpApi.getInstance().getPersonalInfo(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_save:
                save();
                break;
            case R.id.rl_header:
                mHeaderChooseDialog.show();
                break;
            case R.id.ll_sex:
                mSexChooseDialog.show();
                break;
            case R.id.ll_modifyPassword:
                startActivity(new Intent(this, ReviseNserPasswordActivity.class));
                break;
            case R.id.ll_verify:
                if (obj != null) {
                    // Only status 1 gives feedback; any other status, or a null obj, leaves the
                    // click silent.
                    int status = obj.getStatus();
                    if (status == 1) {
                        CommonToast.show(AppUtils.getRes(R.string.tips_joined_club));
                    }
                }

                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a single toast. For example,
     * a filled name with an empty nickname shows only the nickname tip, and the phone is never
     * checked.
     */
    private void save() {
        String name = et_name.getText().toString();
        if (VerifyUtils.isNull(name)) {
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.tips_input_name));
            return;
        }

        final String nickName = et_nickName.getText().toString();
        if (VerifyUtils.isNull(nickName)) {
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.tips_input_nickname));
            return;
        }

        String sex = tv_sex.getText().toString();
        if (VerifyUtils.isNull(sex)) {
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.tips_input_sex));
            return;
        } else {
            // Turns the displayed label into the code the request sends: sex_list[1] becomes "1"
            // and sex_list[0] becomes "0". Text that matches neither label is sent unchanged.
            if (sex_list[1].equals(sex)) {
                sex = "1";
            } else if (sex_list[0].equals(sex)) {
                sex = "0";
            }
        }

        String cellPhone = et_cellPhone.getText().toString();
        if (VerifyUtils.isNull(cellPhone)) {
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.tips_input_phone));
            return;
        }

        // The format check comes after the empty check, so an empty phone gets its own message
        // rather than the format one.
        if (!VerifyUtils.isCellPhone(cellPhone)) {
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.tips_input_phone_format));
            return;
        }

        String qq = et_qq.getText().toString();
        if (VerifyUtils.isNull(qq)) {
            CommonDialog.showToast(this, false, AppUtils.getRes(R.string.tips_input_qq));
            return;
        }

        mCommonLoadDialog.show();
        mSentNickName = nickName;
        mSentCellPhone = cellPhone;
        HttpApi.getInstance().modifyPersonalInfo(this, name, nickName, sex, cellPhone, qq);

    }

    /**
     * Index order here is the sex code (0 and 1), shared by save(), the sex dialog and
     * messageCallBack, so reordering the array would swap codes everywhere. Like the callback
     * below, it is set during construction, before onCreate runs.
     */
    private String[] sex_list = new String[]{AppUtils.getRes(R.string.woman), AppUtils.getRes(R.string.man)};
    private CommonDialog.OnClickCallBack mOnClickCallBack = new CommonDialog.OnClickCallBack() {
        @Override
        public void onClickCallBack(CommonDialog commonDialog, View view, String content, int position) {
            if (commonDialog == mHeaderChooseDialog) {
                switch (position) {
                    case 0:
                        AppUtils.oPenAlbum(PersonalInfoActivity.this, REQUEST_ALBUM);
                        break;
                    case 1:
                        // The camera writes to mHeaderPath, which the REQUEST_CAMERA branch of
                        // onActivityResult then hands to the crop step.
                        AppUtils.oPenCamera(PersonalInfoActivity.this, REQUEST_CAMERA, mHeaderPath);
                        break;
                }
            } else if (commonDialog == mSexChooseDialog) {
                switch (position) {
                    case 0:
                        tv_sex.setText(sex_list[0]);
                        break;
                    case 1:
                        tv_sex.setText(sex_list[1]);
                        break;
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so the header stays as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ALBUM:
                    // Turns the album's content Uri into a file path by reading the MediaStore
                    // DATA column of the first row.
                    Uri selectedImage = data.getData();
                    String[] filePathColumns = {MediaStore.Images.Media.DATA};
                    Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                    c.moveToFirst();
                    int columnIndex = c.getColumnIndex(filePathColumns[0]);
                    String imagePath = c.getString(columnIndex);
                    c.close();

                    // The album and camera paths both end in a crop that writes mHeaderOutPath,
                    // and the crop result then uploads that same file.
                    AppUtils.cutImage(this, imagePath, mHeaderOutPath, REQUEST_CUT);
                    break;
                case REQUEST_CAMERA:
                    AppUtils.cutImage(this, mHeaderPath, mHeaderOutPath, REQUEST_CUT);
                    break;
                case REQUEST_CUT:
                    mCommonLoadDialog.show();
                    HttpApi.getInstance().modifyHeader(this, mHeaderOutPath);
                    break;
            }
        }
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        // The clue status response is handled without checkResult
        if (tag == 20009) {
            Gson gson = new Gson();
            InquiryClueStatusBean inquiryClueStatusBean = gson.fromJson(result, InquiryClueStatusBean.class);
            if (inquiryClueStatusBean != null) {
                obj = inquiryClueStatusBean.getObj();
            }
            mCommonHandler.sendEmptyMessage(tag);
            return;
        }

        // Tag 20009 skips this check, but every other tag must pass it; failed responses post
        // nothing, so the screen is not updated.
        if (checkResult(tag, result)) {
            switch (tag) {
                case 10021:
                    mPersonalInfoBean = GsonUtils.jsonToBean(result, PersonalInfoBean.class);
                    // The parsed profile is also stored in SPAccounts as well as kept in
                    // mPersonalInfoBean for messageCallBack.
                    SPAccounts.putPersonalInfo(mPersonalInfoBean);
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
                case 10022:
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
                case 10023:
                    // Both values are the ones captured when save was pressed, so edits made
                    // in between are not stored.
                    SPAccounts.put("nickName", mSentNickName);
                    SPAccounts.put("cellPhone", mSentCellPhone);
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
            }
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            case 10021:
                // The URL is a fixed prefix plus File.separator plus the image path. On Android
                // the separator is "/", so an imgPath of "a/b.jpg" becomes prefix + "/a/b.jpg".
                String header = "https://api.example/android" + File.separator + mPersonalInfoBean.getImgPath();
                // Skips loading when the ImageView tag already equals this URL; a failed load
                // shows ic_default_header.
                if (!header.equals(iv_header.getTag())) {
                    Glide.with(this).load(header).asBitmap().error(R.mipmap.ic_default_header).into(iv_header);
                }
                et_name.setText(mPersonalInfoBean.getName());
                et_nickName.setText(mPersonalInfoBean.getNickName());
                // A sex value other than 0 or 1 leaves tv_sex unchanged.
                int sex = mPersonalInfoBean.getSex();
                if (sex == 0) {
                    tv_sex.setText(sex_list[0]);
                } else if (sex == 1) {
                    tv_sex.setText(sex_list[1]);
                }
                et_cellPhone.setText(mPersonalInfoBean.getPhone());
                et_qq.setText(mPersonalInfoBean.getEmail());
                break;
            case 10022:
                mCommonLoadDialog.show();
                // A fresh fetch runs the 10021 path again and rewrites every field, replacing any
                // unsaved edits.
                HttpApi.getInstance().getPersonalInfo(this);
                break;
            case 10023:
                CommonDialog.showToast(this, true, AppUtils.getRes(R.string.tips_modified_success));
                break;
        }
    }

}

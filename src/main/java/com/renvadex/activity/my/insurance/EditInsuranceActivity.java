/*
 * Collects a real name and three document photos (identity card front, identity card back and
 * driving licence) before an insurance order goes on to payment or is resubmitted. Tapping an
 * image stores its slot index in setImgID and opens a chooser dialog. The album or camera result
 * comes back through onActivityResult, which compresses the picture into that slot's temp file and
 * uploads it. Network replies reach httpResultCallBack, are parsed into publishBean and are passed
 * as a tag to mCommonHandler, so that messageCallBack does the view work. The next button either
 * resubmits the name under orderNo or opens InsuranceChoosePayWayActivity; for a new order it does
 * so only once all three slots are flagged as uploaded.
 */
package com.renvadex.activity.my.insurance;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.PublishBean;
import com.renvadex.manager.ActivityManager;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.FileUtils;
import com.renvadex.utils.ImageUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;

import java.io.File;

public class EditInsuranceActivity extends BaseActivity {
    @BindView(R.id.real_name)
    EditText realName;
    @BindView(R.id.iv_id_card1)
    ImageView ivIdCard1;
    @BindView(R.id.iv_id_card2)
    ImageView ivIdCard2;
    @BindView(R.id.car_num)
    TextView carNum;
    @BindView(R.id.iv_driving_license)
    ImageView ivDrivingLicense;
    @BindView(R.id.next)
    Button next;
    private CommonDialog mIVChooseDialog;
    /**
     * Request codes that onActivityResult uses to tell an album pick from a camera shot.
     */
    private final int REQUEST_ALBUM = 100;
    private final int REQUEST_CAMERA = 200;
    private final int REQUEST_CUT = 300;
    private PublishBean publishBean;
    private String str_realName, str_carNum;
    /**
     * The two flags select the mode of the next button, and isResubmit wins when both are set.
     */
    private boolean isResubmit = false, isChangeOrder = false;// 是否为重新提交的数据
    private String orderNo;
    private String idFrontPath;
    private String idBackPath;
    private String permitPath;
    /**
     * Photo slot being edited: 0 is the card front, 1 the card back and 2 the licence. It must
     * keep its value from the dialog tap through onActivityResult to uploadImg, because all three
     * index by it.
     */
    private int setImgID = 0;
    /**
     * Indexed by slot and set to true only in uploadImg. A new order needs all three to be true
     * before it can go to payment.
     */
    private boolean[] tag_isUpload = new boolean[]{false, false, false};//上传的图片
    /**
     * The camera writes its raw photo to the slot's file here. For example, slot 1 uses
     * insurance_img_temp2.jpg, and its compressed copy goes to c_insurance_img_temp2.jpg in
     * c_path_temp_list.
     */
    private String[] path_temp_list = new String[]{FileUtils.PATH_TEMP + "insurance_img_temp1.jpg", FileUtils.PATH_TEMP + "insurance_img_temp2.jpg", FileUtils.PATH_TEMP + "insurance_img_temp3.jpg"};
    private String[] c_path_temp_list = new String[]{FileUtils.PATH_TEMP + "c_insurance_img_temp1.jpg", FileUtils.PATH_TEMP + "c_insurance_img_temp2.jpg", FileUtils.PATH_TEMP + "c_insurance_img_temp3.jpg"};
    /**
     * First holds the picked source path, then the compressed path. uploadImg reads the compressed
     * path later to show the image.
     */
    private String resultPath;
    /**
     * Created only in resubmit mode, so it stays null otherwise.
     */
    private CommonDialog backConfirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_insurance);
        // Adds this screen to ActivityManager's temp group, the same group that
        // ExchangeCodeActivity passes to finishAllTemp once the payment status qualifies.
        ActivityManager.getInstance().addTemp(this);
        // Binding has to happen after setContentView and before init, because init writes to the
        // bound next, realName and carNum views.
        ButterKnife.bind(this);
        setTitle("编辑信息");
        init();
    }

    private void init() {
        Intent intent = getIntent();
        str_realName = intent.getStringExtra("realName");
        isResubmit = intent.getBooleanExtra("isResubmit", false);
        isChangeOrder = intent.getBooleanExtra("isChangeOrder", false);
        orderNo = intent.getStringExtra("orderNo");
        //已有图片的地址，没有则为空
        idFrontPath = intent.getStringExtra("idFrontPath");
        idBackPath = intent.getStringExtra("idBackPath");
        permitPath = intent.getStringExtra("permitPath");
        if (isResubmit) {
            //点击返回确认对话框
            backConfirmDialog = new CommonDialog(EditInsuranceActivity.this, "关闭当前页面，输入的数据不会保存，确定关闭？", "取消", "确定", mOnClickCallBack);
            next.setText("提交");
        }
        if (idFrontPath != null) {
            ImageUtils.loadIntoUseFitWidth(EditInsuranceActivity.this, idFrontPath, R.mipmap.ic_auth_identity_front, ivIdCard1);
        }

        if (idBackPath != null) {
            ImageUtils.loadIntoUseFitWidth(EditInsuranceActivity.this, idBackPath, R.mipmap.ic_auth_identity_reverse, ivIdCard2);
        }

        if (permitPath != null) {
            ImageUtils.loadIntoUseFitWidth(EditInsuranceActivity.this, permitPath, R.mipmap.ic_auth_drive_dront_reverse, ivDrivingLicense);
        }


        // Resubmit and change modes take the name from the intent. Otherwise the saved account
        // name is used, but only if it is non-empty.
        if (isChangeOrder || isResubmit) {
            realName.setText(str_realName);
        } else {
            if (!TextUtils.isEmpty(SPAccounts.getString("name", ""))) {
                realName.setText(SPAccounts.getString("name", ""));
            }
        }
        str_carNum = SPAccounts.getString("carNum", "");
        // Whatever VerifyUtils.isNull flags becomes an empty string, so the label and the later
        // extras carry "".
        if (VerifyUtils.isNull(str_carNum)) {
            str_carNum = "";
        }
        carNum.setText(str_carNum);
        //打开相册或拍照
        mIVChooseDialog = new CommonDialog(EditInsuranceActivity.this, new String[]{AppUtils.getRes(R.string.album), AppUtils.getRes(R.string.camera)}, mOnClickCallBack);
    }

    @OnClick({R.id.iv_id_card1, R.id.iv_id_card2, R.id.iv_driving_license, R.id.next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_id_card1://正面身份证
                // The slot is recorded before the dialog opens, so the picker result and the
                // upload target this image.
                setImgID = 0;
                mIVChooseDialog.show();
                break;
            case R.id.iv_id_card2://反面
                setImgID = 1;
                mIVChooseDialog.show();
                break;
            case R.id.iv_driving_license://驾驶证
                setImgID = 2;
                mIVChooseDialog.show();
                break;
            case R.id.next://下一步
                // The name is trimmed first, so a name made only of spaces counts as empty and
                // shows the toast.
                str_realName = realName.getText().toString().trim();
                if (str_realName.equals("")) {
                    CommonDialog.showToast(EditInsuranceActivity.this, false, "请输入您的真实姓名");
                } else {
                    if (isResubmit) {
                        mCommonLoadDialog.show();
                        // Resubmit sends only the order number and the name. The reply comes back
                        // through httpResultCallBack, and case 30074 in messageCallBack acts on
                        // it.
                        HttpApi.getInstance().resubmitAuditData(httpResultCallBack, orderNo, str_realName);
                    } else if (isChangeOrder) {
                        startActivity(new Intent(EditInsuranceActivity.this, InsuranceChoosePayWayActivity.class).putExtra("realName", str_realName).putExtra("carNum", str_carNum));
                    } else {
                        // Only the three upload flags are checked here; in change mode the photo
                        // slots are not required.
                        if (tag_isUpload[0] && tag_isUpload[1] && tag_isUpload[2]) {
                            startActivity(new Intent(EditInsuranceActivity.this, InsuranceChoosePayWayActivity.class).putExtra("realName", str_realName).putExtra("carNum", str_carNum));
                        } else {
                            CommonDialog.showToast(EditInsuranceActivity.this, false, "请先完善证件信息");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Both handled tags parse into the shared publishBean, so it holds the latest reply. Every
     * other tag is ignored.
     */
    private OkHttpWrapper.HttpResultCallBack httpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int total) {
            switch (tag) {
                case 30070:
                case 30074:
                    publishBean = new Gson().fromJson(result, PublishBean.class);
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
            }
        }
    };

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            // uploadImg reads the current setImgID and resultPath to mark and show the slot.
            case 30070://图片上传后显示
                uploadImg();
                break;
            case 30074://重新提交
                // On success the message is shown and the screen closes. Any other status shows
                // the message and stays open, and a null bean does nothing.
                if (publishBean != null && publishBean.getStatus().equals("success")) {
                    CommonDialog.showToast(EditInsuranceActivity.this, true, publishBean.getMessage());
                    finish();
                } else if (publishBean != null) {
                    CommonDialog.showToast(EditInsuranceActivity.this, false, publishBean.getMessage());
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or shot changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case REQUEST_ALBUM://获取相册图片
                    Uri selectedImage = data.getData();
                    // The album Uri is turned into a file path by reading the DATA column of the
                    // first row.
                    String[] filePathColumns = {MediaStore.Images.Media.DATA};
                    Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                    c.moveToFirst();
                    int columnIndex = c.getColumnIndex(filePathColumns[0]);
                    resultPath = c.getString(columnIndex);
                    c.close();
                    break;
                case REQUEST_CAMERA: //通过照相获取图片
                    // The camera saved its photo to the slot's temp path given to oPenCamera, so
                    // the returned data is not needed.
                    resultPath = path_temp_list[setImgID];
                    break;
            }
            mCommonLoadDialog.show("正在上传图片...");
            // Both sources go through here. The picture is compressed into the slot's c_ file, and
            // that copy is uploaded.
            ImageUtils.compressImageToFile(resultPath, c_path_temp_list[setImgID]);
            resultPath = c_path_temp_list[setImgID];
            if (setImgID == 0) {
                // The ID-card upload takes front and back as separate arguments. Slot 0 passes the
                // front path, slot 1 the back path, and the other argument is null.
                HttpApi.getInstance().upLoadIDCard(httpResultCallBack, resultPath, null);
            } else if (setImgID == 1) {
                HttpApi.getInstance().upLoadIDCard(httpResultCallBack, null, resultPath);
            } else if (setImgID == 2) {
                HttpApi.getInstance().upLoadDrivingPermit(httpResultCallBack, resultPath);
            }
        }
    }

    /**
     * 设置图片
     */
    private void uploadImg() {
        // The view shows the local compressed file, so the image appears without fetching it from
        // the server.
        Uri uri = AppUtils.getUri(EditInsuranceActivity.this, null, new File(resultPath));
        switch (setImgID) {
            case 0:
                tag_isUpload[0] = true;
                ImageUtils.loadIntoUseFitWidth(EditInsuranceActivity.this, uri, R.mipmap.ic_auth_identity_front, ivIdCard1);
                break;
            case 1:
                tag_isUpload[1] = true;
                ImageUtils.loadIntoUseFitWidth(EditInsuranceActivity.this, uri, R.mipmap.ic_auth_identity_front, ivIdCard2);
                break;
            case 2:
                tag_isUpload[2] = true;
                ImageUtils.loadIntoUseFitWidth(EditInsuranceActivity.this, uri, R.mipmap.ic_auth_identity_front, ivDrivingLicense);
                break;
        }
    }

    //点击身份证信息图片回调
    private CommonDialog.OnClickCallBack mOnClickCallBack = new CommonDialog.OnClickCallBack() {
        @Override
        public void onClickCallBack(CommonDialog dialog, View v, String content,
                                    int whichButton) {
            // One callback serves both dialogs, and it tells them apart by comparing the dialog
            // instances. For the back dialog, the right button (bt_hintRight) is the confirm
            // button that closes the page.
            if (dialog == backConfirmDialog) {
                if (v.getId() == R.id.bt_hintRight) {
                    finish();
                } else {
                    backConfirmDialog.dismiss();
                }
            }
            if (dialog == mIVChooseDialog) {
                switch (whichButton) {
                    case 0:
                        AppUtils.oPenAlbum(EditInsuranceActivity.this, REQUEST_ALBUM);
                        break;
                    case 1: {
                        // The camera is given the slot's raw temp path, and onActivityResult later
                        // reads the photo from that path.
                        AppUtils.oPenCamera(EditInsuranceActivity.this, REQUEST_CAMERA, path_temp_list[setImgID]);
                        break;
                    }
                }
            }
        }
    };
}

/*
 * Creates a club activity, or edits one. SelfParadeActivity starts it with the club's "id" and
 * "name" to create; SelfManageActivity starts it for a result with the activity as "bean"
 * (CircuitDetailedBean.ObjBean) to edit. The form is gathered in a FoundNewBean: title, cover
 * picture, start and end time, walkie-talkie frequency, cost and remark are entered here; the
 * description and its pictures come from DetailedInformationActivity, the route (waypoints, then
 * the destination last) from RoutePlanningActivity, the gathering point from GatherPlaceActivity
 * and the contact phone, sign-up deadline and ID-card rule from SignUpSetUpActivity. Publishing
 * sends the bean with HttpApi.AddClueActivity (tag 20008) or ReviseClueActivity (tag 20027); after
 * an edit is saved the screen answers DESCRODE_ACTIVITY, which closes SelfManageActivity too.
 */
package com.renvadex.activity.selfdriving;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.CircuitDetailedBean;
import com.renvadex.bean.FoundNewBean;
import com.renvadex.bean.PublishBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.PopDialog;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 创建/编辑俱乐部活动
 */
public class FoundNewActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack {

    /** Answer to SelfManageActivity (and SelectActivity) once an edit is saved. */
    private static final int DESCRODE_ACTIVITY = 17091617;
    /** RoutePlanningActivity answers a saved route with this code (its own constant is private). */
    private static final int DESCRODE_SAVE = 20170903;

    private static final int REQUEST_DETAIL = 1;
    private static final int REQUEST_ROUTE = 2;
    private static final int REQUEST_GATHER = 3;
    private static final int REQUEST_SIGN_UP = 4;
    private static final int REQUEST_GALLERY = 5;
    private static final int REQUEST_CAMERA = 6;
    private static final int REQUEST_CROP = 7;

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private TextView tv_xiayibu;
    private ImageView img_found_cover;
    private EditText edt_found_title, edt_found_frequency, edt_found_cost, edt_found_remark;
    private TextView tv_found_start_time, tv_found_end_time, tv_found_gather, tv_found_route,
            tv_found_detail, tv_found_signup;
    private PopDialog mDialog;

    private final FoundNewBean found = new FoundNewBean();
    /** Waypoints followed by the destination, as RoutePlanningActivity takes and returns them. */
    private ArrayList<FoundNewBean.ApproachList> route = new ArrayList<>();
    /** "1": sign-ups close when the activity starts; "2": they close at the time picked. */
    private String cutoffMode = "1";
    /** True when editing an activity of the server (bean extra), false when creating one. */
    private boolean editing;
    private String takePicturePath;
    private PublishBean publishBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_new);
        initView();
        CircuitDetailedBean.ObjBean bean = (CircuitDetailedBean.ObjBean) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            editing = true;
            initBean(bean);
        } else {
            found.setClub_id(getIntent().getStringExtra("id"));
            found.setClub_name(getIntent().getStringExtra("name"));
        }
        ((TextView) findViewById(R.id.tv_add_title)).setText(editing ? "编辑活动" : "创建活动");
        tv_xiayibu.setText(editing ? "保存" : "发布");
        showForm();
    }

    private void initView() {
        mDialog = new PopDialog();
        findViewById(R.id.img_huanghui).setOnClickListener(this);
        tv_xiayibu = (TextView) findViewById(R.id.tv_xiayibu);
        tv_xiayibu.setVisibility(View.VISIBLE);
        tv_xiayibu.setOnClickListener(this);
        img_found_cover = (ImageView) findViewById(R.id.img_found_cover);
        img_found_cover.setOnClickListener(this);
        edt_found_title = (EditText) findViewById(R.id.edt_found_title);
        edt_found_frequency = (EditText) findViewById(R.id.edt_found_frequency);
        edt_found_cost = (EditText) findViewById(R.id.edt_found_cost);
        edt_found_remark = (EditText) findViewById(R.id.edt_found_remark);
        tv_found_start_time = (TextView) findViewById(R.id.tv_found_start_time);
        tv_found_end_time = (TextView) findViewById(R.id.tv_found_end_time);
        tv_found_gather = (TextView) findViewById(R.id.tv_found_gather);
        tv_found_route = (TextView) findViewById(R.id.tv_found_route);
        tv_found_detail = (TextView) findViewById(R.id.tv_found_detail);
        tv_found_signup = (TextView) findViewById(R.id.tv_found_signup);
        findViewById(R.id.rlt_found_start_time).setOnClickListener(this);
        findViewById(R.id.rlt_found_end_time).setOnClickListener(this);
        findViewById(R.id.rlt_found_gather).setOnClickListener(this);
        findViewById(R.id.rlt_found_route).setOnClickListener(this);
        findViewById(R.id.rlt_found_detail).setOnClickListener(this);
        findViewById(R.id.rlt_found_signup).setOnClickListener(this);
    }

    /** Fills the form with the activity being edited. */
    private void initBean(CircuitDetailedBean.ObjBean bean) {
        found.setId(bean.getId());
        found.setTitle(bean.getTitle());
        found.setStartTime(bean.getStartTime());
        found.setEndTime(bean.getEndTime());
        found.setCutoffTime(bean.getCutoffTime());
        found.setFrequency(bean.getFrequency());
        found.setTelephone(bean.getTelephone());
        found.setCost(bean.getCost());
        found.setIdCard(bean.getIdCard());
        found.setRemark(bean.getRemark());
        found.setDetail(bean.getDetail());
        found.setImage(bean.getImage());
        cutoffMode = !VerifyUtils.isNull(bean.getCutoffTime()) && !bean.getCutoffTime().equals(bean.getStartTime()) ? "2" : "1";
        CircuitDetailedBean.ObjBean.GatherBean gather = bean.getGather();
        if (gather != null && !VerifyUtils.isNull(gather.getAddress())) {
            found.setGather_address(gather.getAddress());
            found.setGather_latitude(String.valueOf(gather.getLatitude()));
            found.setGather_longitude(String.valueOf(gather.getLongitude()));
        }
        List<CircuitDetailedBean.ObjBean.ApproachListBeanX> approachList = bean.getApproachList();
        if (approachList != null) {
            for (int i = 0; i < approachList.size(); i++) {
                CircuitDetailedBean.ObjBean.ApproachListBeanX point = approachList.get(i);
                FoundNewBean.ApproachList item = new FoundNewBean.ApproachList();
                item.setSequence(i);
                item.setAddress(point.getAddress());
                item.setLatitude(point.getLatitude());
                item.setLongitude(point.getLongitude());
                route.add(item);
            }
        }
        if (!VerifyUtils.isNull(bean.getSubject())) {
            Picasso.with(this).load("https://api.example/android" + bean.getSubject()).into(img_found_cover);
        }
    }

    /** Shows the bean's values in the form. */
    private void showForm() {
        edt_found_title.setText(text(found.getTitle()));
        edt_found_frequency.setText(text(found.getFrequency()));
        edt_found_cost.setText(text(found.getCost()));
        edt_found_remark.setText(text(found.getRemark()));
        tv_found_start_time.setText(shortTime(found.getStartTime()));
        tv_found_end_time.setText(shortTime(found.getEndTime()));
        tv_found_gather.setText(text(found.getGather_address()));
        showRoute();
        tv_found_detail.setText(text(found.getDetail()));
        tv_found_signup.setText(text(found.getTelephone()));
    }

    private void showRoute() {
        if (route.isEmpty() || VerifyUtils.isNull(route.get(route.size() - 1).getAddress())) {
            tv_found_route.setText("");
        } else {
            tv_found_route.setText(route.get(route.size() - 1).getAddress());
        }
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /** "2017-09-16 08:30:00" is shown as "2017-09-16 08:30". */
    private static String shortTime(String time) {
        if (VerifyUtils.isNull(time)) {
            return "";
        }
        return time.length() > 16 ? time.substring(0, 16) : time;
    }

    /** Times go to the server with seconds: "2017-09-16 08:30" becomes "2017-09-16 08:30:00". */
    private static String fullTime(String time) {
        if (VerifyUtils.isNull(time)) {
            return time;
        }
        return time.length() == 16 ? time + ":00" : time;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_huanghui:
                finish();
                break;
            case R.id.tv_xiayibu:
                readForm();
                if (initVerify()) {
                    publish();
                }
                break;
            case R.id.img_found_cover:
                initDialog();
                break;
            case R.id.tv_take:
                takePhoto();
                break;
            case R.id.tv_clue_take:
                Intent pick = new Intent(Intent.ACTION_PICK, null);
                pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(pick, REQUEST_GALLERY);
                mDialog.dismiss();
                break;
            case R.id.tv_clue_puxiao:
                mDialog.dismiss();
                break;
            case R.id.rlt_found_start_time:
                pickTime(true);
                break;
            case R.id.rlt_found_end_time:
                pickTime(false);
                break;
            case R.id.rlt_found_gather:
                startActivityForResult(new Intent(this, GatherPlaceActivity.class).putExtra("type", "集合点")
                        .putExtra("address", found.getGather_address()), REQUEST_GATHER);
                break;
            case R.id.rlt_found_route:
                Bundle bundle = new Bundle();
                bundle.putSerializable("List", copyRoute());
                startActivityForResult(new Intent(this, RoutePlanningActivity.class).putExtras(bundle), REQUEST_ROUTE);
                break;
            case R.id.rlt_found_detail:
                startActivityForResult(new Intent(this, DetailedInformationActivity.class).putExtra("detail", found.getDetail())
                        .putExtra("image", found.getImage()), REQUEST_DETAIL);
                break;
            case R.id.rlt_found_signup:
                Intent signUp = new Intent(this, SignUpSetUpActivity.class).putExtra("telehone", found.getTelephone())
                        .putExtra("idcard", found.getIdCard());
                if ("1".equals(cutoffMode)) {
                    signUp.putExtra("Type", cutoffMode);
                } else {
                    signUp.putExtra("getCreateTime", shortTime(found.getCutoffTime()));
                }
                startActivityForResult(signUp, REQUEST_SIGN_UP);
                break;
        }
    }

    /** A copy, so that RoutePlanningActivity's edits only count once it saves. */
    private ArrayList<FoundNewBean.ApproachList> copyRoute() {
        ArrayList<FoundNewBean.ApproachList> copy = new ArrayList<>();
        for (FoundNewBean.ApproachList item : route) {
            FoundNewBean.ApproachList point = new FoundNewBean.ApproachList();
            point.setSequence(item.getSequence());
            point.setAddress(item.getAddress());
            point.setLatitude(item.getLatitude());
            point.setLongitude(item.getLongitude());
            copy.add(point);
        }
        return copy;
    }

    private void pickTime(final boolean start) {
        DatePickDialog dialog = new DatePickDialog(this);
        dialog.setYearLimt(5);
        dialog.setTitle(start ? "开始时间" : "结束时间");
        dialog.setType(DateType.TYPE_ALL);
        dialog.setMessageFormat("yyyy-MM-dd HH:mm");
        dialog.setOnChangeLisener(null);
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                String time = new SimpleDateFormat(TIME_FORMAT, Locale.ROOT).format(date);
                if (start) {
                    found.setStartTime(time);
                    tv_found_start_time.setText(shortTime(time));
                } else {
                    found.setEndTime(time);
                    tv_found_end_time.setText(shortTime(time));
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void initDialog() {
        mDialog.initSexDialog(this, R.layout.layout_clue_dialog);
        mDialog.inflate.findViewById(R.id.tv_take).setOnClickListener(this);
        mDialog.inflate.findViewById(R.id.tv_clue_take).setOnClickListener(this);
        mDialog.inflate.findViewById(R.id.tv_clue_puxiao).setOnClickListener(this);
        mDialog.Show();
    }

    private void takePhoto() {
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        takePicturePath = new File(dir, "IMG" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(takePicturePath)));
        startActivityForResult(intent, REQUEST_CAMERA);
        mDialog.dismiss();
    }

    /** Crops the picture to a 2:1 cover of 600x300, returned as the "data" bitmap. */
    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP);
    }

    /** Saves the cropped cover as JPEG; it is sent as imageFile. */
    private void setCover(Bitmap photo) {
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File file = new File(dir, "cover" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            photo.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            found.setImageFile(file);
            img_found_cover.setImageBitmap(photo);
        } catch (Exception e) {
            e.printStackTrace();
            CommonDialog.showToast(this, false, "图片保存失败");
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_DETAIL:
                if (resultCode == DetailedInformationActivity.DETAILED_INFO && data != null) {
                    found.setImage(data.getStringExtra("date"));
                    found.setDetail(data.getStringExtra("content"));
                    tv_found_detail.setText(text(found.getDetail()));
                }
                break;
            case REQUEST_ROUTE:
                if (resultCode == DESCRODE_SAVE && data != null) {
                    Bundle bundle = data.getBundleExtra("bundle");
                    Serializable list = bundle == null ? null : bundle.getSerializable("mLsit");
                    if (list instanceof List) {
                        route = new ArrayList<>((List<FoundNewBean.ApproachList>) list);
                        showRoute();
                    }
                }
                break;
            case REQUEST_GATHER:
                if (resultCode == GatherPlaceActivity.DESCRODE_OK && data != null) {
                    found.setGather_address(data.getStringExtra("mTitle1"));
                    found.setGather_latitude(data.getStringExtra("latitude"));
                    found.setGather_longitude(data.getStringExtra("longitude"));
                    tv_found_gather.setText(text(found.getGather_address()));
                }
                break;
            case REQUEST_SIGN_UP:
                if (resultCode == SignUpSetUpActivity.DESCRODE_PHONE && data != null) {
                    found.setTelephone(data.getStringExtra("phone"));
                    cutoffMode = "2".equals(data.getStringExtra("time")) ? "2" : "1";
                    if ("2".equals(cutoffMode)) {
                        found.setCutoffTime(fullTime(data.getStringExtra("times")));
                    }
                    if (data.getStringExtra("sfz") != null) {
                        found.setIdCard(data.getStringExtra("sfz"));
                    }
                    tv_found_signup.setText(text(found.getTelephone()));
                }
                break;
            case REQUEST_GALLERY:
                if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                    startPhotoZoom(data.getData());
                }
                break;
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK && takePicturePath != null) {
                    startPhotoZoom(Uri.fromFile(new File(takePicturePath)));
                }
                break;
            case REQUEST_CROP:
                if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                    Bitmap photo = data.getExtras().getParcelable("data");
                    if (photo != null) {
                        setCover(photo);
                    }
                }
                break;
        }
    }

    /** Takes the typed fields into the bean. */
    private void readForm() {
        found.setTitle(edt_found_title.getText().toString().trim());
        found.setFrequency(edt_found_frequency.getText().toString().trim());
        found.setCost(edt_found_cost.getText().toString().trim());
        found.setRemark(edt_found_remark.getText().toString().trim());
        if ("1".equals(cutoffMode)) {
            found.setCutoffTime(found.getStartTime());
        }
    }

    /** The first missing or wrong field is named in a toast. */
    private boolean initVerify() {
        String message = null;
        if (VerifyUtils.isNull(found.getTitle())) {
            message = "请输入活动标题";
        } else if (!editing && found.getImageFile() == null) {
            message = "请选择活动封面";
        } else if (VerifyUtils.isNull(found.getStartTime())) {
            message = "请选择开始时间";
        } else if (VerifyUtils.isNull(found.getEndTime())) {
            message = "请选择结束时间";
        } else if (found.getEndTime().compareTo(found.getStartTime()) <= 0) {
            message = "结束时间要晚于开始时间";
        } else if (VerifyUtils.isNull(found.getGather_address())) {
            message = "请选择集合地点";
        } else if (route.isEmpty() || VerifyUtils.isNull(route.get(route.size() - 1).getAddress())) {
            message = "请规划线路并选择目的地";
        } else if (VerifyUtils.isNull(found.getDetail())) {
            message = "请填写活动详细描述";
        } else if (VerifyUtils.isNull(found.getTelephone())) {
            message = "请完成报名设置";
        } else if (VerifyUtils.isNull(found.getCutoffTime())) {
            message = "请设置报名截止时间";
        } else if (found.getCutoffTime().compareTo(found.getStartTime()) > 0) {
            message = "报名截止时间不能晚于开始时间";
        } else if (!VerifyUtils.isNull(found.getCost()) && !found.getCost().matches("\\d+(\\.\\d{1,2})?")) {
            message = "请输入正确的费用";
        }
        if (message != null) {
            CommonDialog.showToast(this, false, message);
            return false;
        }
        return true;
    }

    /** Sends the bean; waypoints never picked on the map (no address) are left out. */
    private void publish() {
        List<FoundNewBean.ApproachList> points = new ArrayList<>();
        for (FoundNewBean.ApproachList item : route) {
            if (!VerifyUtils.isNull(item.getAddress())) {
                points.add(item);
            }
        }
        found.setmList(points);
        mCommonLoadDialog.show();
        if (editing) {
            HttpApi.getInstance().ReviseClueActivity(this, found);
        } else {
            HttpApi.getInstance().AddClueActivity(this, found);
        }
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        if (checkResult(tag, result)) {
            mCommonLoadDialog.dismiss();
            if (tag == 20008 || tag == 20027) {
                try {
                    publishBean = new Gson().fromJson(result, PublishBean.class);
                } catch (Exception e) {
                    publishBean = null;
                }
                mCommonHandler.sendEmptyMessage(tag);
            }
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        if (msg.what == 20008 || msg.what == 20027) {
            if (publishBean == null) {
                CommonDialog.showToast(this, false, getString(R.string.network_error));
                return;
            }
            boolean ok = publishBean.getStatus() == null || "success".equals(publishBean.getStatus());
            String message = publishBean.getMessage();
            CommonDialog.showToast(this, ok, !TextUtils.isEmpty(message) ? message : (ok ? "发布成功" : "发布失败"));
            if (ok) {
                if (editing) {
                    setResult(DESCRODE_ACTIVITY, new Intent().putExtra("id", found.getId()));
                }
                finish();
            }
        }
    }
}

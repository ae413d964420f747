/*
 * Shows one car, passed in the intent as a CarBean, and lets the user rename its plate, switch
 * push messages for it on or off, download its animation pack and ask for a device firmware
 * upgrade. Every request goes through HttpApi with mHttpResultCallBack. Replies that pass
 * checkResult are either handled on the UI thread directly or forwarded to mCommonHandler, which
 * calls messageCallBack. The download uses its own callback, mDownloadResultCallBack, which drives
 * the progress bar and, at completion, starts the unzip and an EventBus notice. mCarBean is the
 * shared state: its plate and receive flag are changed locally after successful replies, so the
 * screen and the stored car lists stay in step.
 */
package com.renvadex.activity.car;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.CarBean;
import com.renvadex.bean.GifLineBean;
import com.renvadex.bean.ResultBean;
import com.renvadex.bean.eventbus.EventGifDownBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.FileUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.LogcatUtils;
import com.renvadex.widget.CommonDialog;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改车辆
 */
public class EditCarActivity extends BaseActivity implements View.OnClickListener, CommonDialog.OnClickCallBack {

    /**
     * Intent extra key under which callers must put a Serializable CarBean. Without it the screen
     * closes at once.
     */
    public static final String EXTRA_CAR_BEAN = "carBean";

    private AlertDialog mAlertDialog;
    private TextView tv_brand, tv_series, tv_type, tv_device, tv_versionNo, tv_newVersionNo,
            tv_newRemark, tv_num_save, tv_down_succeed;
    private EditText tv_num;

    private ImageView cb_push_message, iv_down;
    private RelativeLayout rl_push_message, rl_theme;
    private CommonDialog pushSetDialog;
    private ProgressBar pb_down;

    private CarBean mCarBean;
    private GifLineBean mGifLineBean;
    /**
     * Base path for one car series, built as DIR_GIF/cxId/cxId. Each animation file below adds its
     * own suffix to it.
     */
    private String fileDir;
    private File mNormalFile, mStartCarFile, mUnlockFile, mLockFile, mOpenWinFile, mCloseWinFile, mFindCarFile, mOpenTrunkFile, mStartCarSuccFile;
    /**
     * Upper-cased plate sent in the latest save request. It is copied into mCarBean and the stored
     * lists only when the reply reports success.
     */
    private String car_num;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_car);
        init();
    }

    private void init() {
        tv_num = (EditText) findViewById(R.id.tv_num);
        tv_brand = (TextView) findViewById(R.id.tv_brand);
        tv_series = (TextView) findViewById(R.id.tv_series);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_device = (TextView) findViewById(R.id.tv_device);
        tv_versionNo = (TextView) findViewById(R.id.tv_versionNo);
        tv_newVersionNo = (TextView) findViewById(R.id.tv_newVersionNo);
        tv_newRemark = (TextView) findViewById(R.id.tv_newRemark);
        rl_theme = (RelativeLayout) findViewById(R.id.rl_theme);
        tv_down_succeed = (TextView) findViewById(R.id.tv_down_succeed);
        pb_down = (ProgressBar) findViewById(R.id.pb_down);
        iv_down = (ImageView) findViewById(R.id.iv_down);
        tv_num_save = (TextView) findViewById(R.id.tv_num_save);
        tv_num_save.setOnClickListener(this);
        iv_down.setOnClickListener(this);
        rl_push_message = (RelativeLayout) findViewById(R.id.rl_push_message);
        rl_push_message.setOnClickListener(this);
        cb_push_message = (ImageView) findViewById(R.id.cb_push_message);

        // The upgrade dialog's buttons report to this activity's onClick, so tv_cancle and
        // tv_update are handled there next to the screen's own views.
        View view = View.inflate(this, R.layout.dialog_upgrade_device, null);
        view.findViewById(R.id.tv_cancle).setOnClickListener(this);
        view.findViewById(R.id.tv_update).setOnClickListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        mAlertDialog = builder.create();

        findViewById(R.id.bt_ok).setOnClickListener(this);

        mCarBean = (CarBean) getIntent().getSerializableExtra(EXTRA_CAR_BEAN);
        // The return after finish() keeps the setup below from dereferencing a null bean.
        if (mCarBean == null) {
            CommonDialog.showToast(this, false, "车辆异常");
            finish();
            return;
        }

        CarBean.Device device = mCarBean.getDevice();
        if (device != null) {
            int versionNo = MyCarActivity.parseVersion(device.getVersionNo());
            int newVersionNo = MyCarActivity.parseVersion(device.getNewVersionNo());

            // When no newer version is available, the new-version row, its remark and the upgrade
            // button are hidden, though their texts are still filled in below.
            if (versionNo < 0 || newVersionNo <= versionNo) {
                findViewById(R.id.v_newVersionNo).setVisibility(View.GONE);
                findViewById(R.id.ll_newVersionNo).setVisibility(View.GONE);
                tv_newRemark.setVisibility(View.GONE);
                findViewById(R.id.bt_ok).setVisibility(View.GONE);
            }
            // Each version text is the category id directly followed by the version string.
            tv_versionNo.setText(device.getCategoryId() + device.getVersionNo());
            tv_newVersionNo.setText(device.getCategoryId() + device.getNewVersionNo());
            tv_newRemark.setText(device.getNewRemark());
        }

        setTitle(R.string.vehicle_information);
        tv_num.setText(mCarBean.getCarNumber());
        tv_brand.setText(mCarBean.getCpName());
        tv_series.setText(mCarBean.getCxName());
        tv_type.setText(mCarBean.getCxgName());
        tv_device.setText(mCarBean.getdId());
        // type stays null when there is no device, so the animation section below is skipped.
        String type = device != null ? device.getCategoryId() : null;
        // The animation section appears only when the series has images and the device category
        // contains "Y-OBD".
        if (mCarBean.getHasSeriesImg() == 1 && !TextUtils.isEmpty(type) && type.contains("Y-OBD")) {
            fileDir = FileUtils.DIR_GIF + File.separator + mCarBean.getCxId() + File.separator + mCarBean.getCxId();
            mNormalFile = new File(fileDir + "_carOne.png");
            mStartCarFile = new File(fileDir + "_startStop.gif");
            mUnlockFile = new File(fileDir + "_unlock.gif");
            mLockFile = new File(fileDir + "_lock.gif");
            mOpenWinFile = new File(fileDir + "_openWin.gif");
            mCloseWinFile = new File(fileDir + "_closeWin.gif");
            mFindCarFile = new File(fileDir + "_findCar.gif");
            mOpenTrunkFile = new File(fileDir + "_openTrunk.gif");
            mStartCarSuccFile = new File(fileDir + "_carTwo.png");
            rl_theme.setVisibility(View.VISIBLE);
            // The download line is requested every time the section shows, even if the files
            // already exist. Its reply fills mGifLineBean, which the download button needs.
            HttpApi.getInstance().getGifLine(mHttpResultCallBack, mCarBean.getCxId());
            // The download button is swapped for the finished label only when all nine files
            // exist; a single missing file leaves the button in place.
            if (mNormalFile.exists() && mStartCarFile.exists()
                    && mUnlockFile.exists() && mLockFile.exists()
                    && mOpenWinFile.exists() && mCloseWinFile.exists()
                    && mFindCarFile.exists() && mOpenTrunkFile.exists()
                    && mStartCarSuccFile.exists()) {
                iv_down.setVisibility(View.GONE);
                tv_down_succeed.setVisibility(View.VISIBLE);
            }
        }

        initPushSet();
        // This confirmation is used only when turning pushes off. Turning them on goes straight to
        // the server.
        pushSetDialog = new CommonDialog(this, "关闭开关后无法收到该车辆所有推送消息", "取消", "确定", this);
    }

    private void initPushSet() {
        // A receive value of 1 means pushes are on and picks home_no. Any other value picks
        // contrail_hide.
        if (mCarBean.getReceive() == 1)
            cb_push_message.setBackgroundResource(R.mipmap.home_no);
        else
            cb_push_message.setBackgroundResource(R.mipmap.contrail_hide);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ok: // 升级
                mAlertDialog.show();
                break;
            case R.id.tv_num_save: // 车牌号
                // Only a completely empty field is rejected; text made only of spaces still
                // passes.
                if ("".equals("" + tv_num.getText())) {
                    Toast.makeText(this, "车牌号不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                mCommonLoadDialog.show();
                // The plate is upper-cased before sending, so "ab123" becomes "AB123". It is kept
                // in car_num for the success handler.
                car_num = (tv_num.getText() + "").toUpperCase();
                HttpApi.getInstance().appSetCarInf(mHttpResultCallBack, car_num, mCarBean.getId());
                break;
            case R.id.iv_down:
                // Does nothing until the download-line reply has set mGifLineBean.
                if (mGifLineBean != null) {
                    iv_down.setVisibility(View.GONE);
                    pb_down.setVisibility(View.VISIBLE);
                    // The saved file name is the last path segment of the URL, so ".../x/pack.zip"
                    // gives "pack.zip". If the URL has no slash, lastIndexOf returns -1 and the
                    // whole URL is used.
                    int last = mGifLineBean.getDownUrl().lastIndexOf("/");
                    String fileName = mGifLineBean.getDownUrl().substring(last + 1);
                    HttpApi.getInstance().downGifFile(mGifLineBean.getDownUrl(), FileUtils.PATH_GIF + fileName, mDownloadResultCallBack);
                }
                break;
            case R.id.rl_push_message:
                // Turning pushes off needs confirmation through pushSetDialog. Turning them on
                // sends receive 1 at once.
                if (mCarBean.getReceive() == 1)
                    pushSetDialog.show();
                else{
                    mCommonLoadDialog.show();
                    HttpApi.getInstance().updReceive(mHttpResultCallBack, 1, mCarBean.getId());
                }
                break;
            case R.id.tv_cancle:
                mAlertDialog.dismiss();
                break;
            case R.id.tv_update:
                mAlertDialog.dismiss();
                upgrade();
                break;
            default:
                break;
        }
    }

    private void upgrade() {
        CarBean.Device device = mCarBean.getDevice();
        if (device != null) {
            mCommonLoadDialog.show();
            // Sends the OTA ask command with the device's new version number. Nothing is sent when
            // the car has no device.
            HttpApi.getInstance().sendCommand(mHttpResultCallBack, mCarBean.getdId(), "V-OBD", "OBD-OTA-ASK", 2, device.getNewVersionNo());
        }
    }

    private OkHttpWrapper.HttpResultCallBack mDownloadResultCallBack = new OkHttpWrapper.HttpResultCallBack() {

        @Override
        public void httpResultCallBack(final int tag, String result, final int progress) {
            // Only tag 30038 is handled here. Progress arrives off the UI thread, so view changes
            // are posted with runOnUiThread.
            if (tag == 30038) {
                LogcatUtils.d("L-WL", "httpResultCallBack: progress===> " + progress);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pb_down.setProgress(progress);
                        // Completion is detected only when progress is exactly 100. At that point
                        // messageCallBack is triggered to unzip the file.
                        if (progress == 100) {
                            pb_down.setVisibility(View.GONE);
                            tv_down_succeed.setVisibility(View.VISIBLE);
                            mCommonHandler.sendEmptyMessage(tag);
                        }
                    }
                });
            }
        }
    };
    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {

        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            if (checkResult(tag, result)) {
                // Each tag is tested with its own if, so a reply matches at most one branch. Only
                // 10030 and 30077 close the loading dialog from this callback.
                if (tag == 10030) {
                    mCommonLoadDialog.dismiss();
                    mCommonHandler.sendEmptyMessage(tag);
                }

                if (tag == 30037) {
                    // Stored without any UI change; the download button reads it later.
                    mGifLineBean = GsonUtils.jsonToBean(result, GifLineBean.class);
                }
                if (tag == 30065) { // 推送开关设置
                    mCommonHandler.sendEmptyMessage(tag);
                }

                if (tag == 30077) { //保存车牌号
                    final ResultBean resultBean = new Gson().fromJson(result, ResultBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mCommonLoadDialog.dismiss();
                            if (resultBean != null) {
                                // On success the new plate replaces the old one in three places:
                                // the current-car preference (only if it held this car's old
                                // plate), the first matching entry in the stored car list, and
                                // mCarBean.
                                if ("success".equals(resultBean.getStatus())) {
                                    String carNum = SPAccounts.getString("carNum", "");
                                    if (carNum.equals(mCarBean.getCarNumber())) {
                                        SPAccounts.put("carNum", car_num);
                                    }
                                    List<CarBean> dataList = SPAccounts.getDataList("carall");
                                    for (int i = 0; i < dataList.size(); i++) {
                                        if (mCarBean.getCarNumber().equals(dataList.get(i).getCarNumber())) {
                                            dataList.get(i).setCarNumber(car_num);
                                            break;
                                        }
                                    }
                                    // mCarBean is updated after the list search because the search
                                    // matches on the old plate.
                                    mCarBean.setCarNumber(car_num);
                                    tv_num.setText(car_num);
                                    // The list is written back even when no entry matched.
                                    SPAccounts.setDataList("carall", dataList);
                                    Toast.makeText(EditCarActivity.this, AppUtils.getRes(R.string.tips_modified_success), Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(EditCarActivity.this, AppUtils.getRes(R.string.tips_modified_fail), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(EditCarActivity.this, AppUtils.getRes(R.string.tips_modified_fail), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        }
    };

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        if (msg.what == 10030) {
            // Reaching this message shows the upgrade-in-progress toast and closes the screen.
            CommonDialog.showToast(this, true, "升级进行中，稍后将推送提示升级状态");
            finish();
        }
        if (msg.what == 30038) {
            LogcatUtils.d("L-WL", "messageCallBack: 车系ID==》 " + mCarBean.getCxId());
            LogcatUtils.d("L-WL", "messageCallBack: 品牌ID==》 " + mCarBean.getCpId());
            // Unzips this series' downloaded pack into PATH_GIF, then posts EventGifDownBean(true)
            // so listeners can reload the animations.
            FileUtils.Unzip(FileUtils.getPathGifFile(mCarBean.getCxId()), FileUtils.PATH_GIF, mCarBean.getCxId());
            EventBus.getDefault().post(new EventGifDownBean(true));
        } else if (msg.what == 30065) {
            mCommonLoadDialog.dismiss();
            // The local flag is flipped to match the value just sent (0 or 1) instead of being
            // reloaded from the server.
            mCarBean.setReceive((mCarBean.getReceive() == 1) ? 0 : 1);
            CommonDialog.showToast(this, true, "设置成功");
            initPushSet();
        }
    }

    @Override
    public void onClickCallBack(CommonDialog commonDialog, View view, String content, int position) {
        if (pushSetDialog == commonDialog) { // 关推送
            pushSetDialog.dismiss();
            // Only the right-hand button sends receive 0. The left one just closes the dialog.
            if (view.getId() != R.id.bt_hintLeft && view.getId() == R.id.bt_hintRight) {
                mCommonLoadDialog.show();
                HttpApi.getInstance().updReceive(mHttpResultCallBack, 0, mCarBean.getId());
            }
        }
    }
}

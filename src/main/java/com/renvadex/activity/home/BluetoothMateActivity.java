/*
 * Shows the Bluetooth pairing password for the current car and helps the user pair with it.
 * Depending on the "psd" extra, applyForPW either reads a cached password from SPAccounts or asks
 * the server for one. The password is then shown, copied to the clipboard and announced with a
 * hint. Server replies arrive in mHttpResultCallBack, which posts the tag to mCommonHandler so
 * that messageCallBack closes the loading dialog, and does its UI work through runOnUiThread.
 * Returning from the system Bluetooth settings sends an inquiry and shows a dialog whose buttons
 * both close the screen. BLE scan events from EventBus fill mBleListAdapter.
 */
package com.renvadex.activity.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.adapter.ble.BleListAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.BleAndPsdBean;
import com.renvadex.bean.BlePWBean;
import com.renvadex.bean.BluetoothLeDeviceBean;
import com.renvadex.bean.BluetoothMateBean;
import com.renvadex.bean.BluetoothPwdBean;
import com.renvadex.bean.eventbus.EventBleScanBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.service.BleService;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.utils.DeviceUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.LogcatUtils;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.ControlShareDialog;
import com.renvadex.widget.PopDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 功 能： 配对页面
 */

public class BluetoothMateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key; onCreate reads its value into mDID.
     */
    public static final String DEVICE_ID = "DEVICE_ID";
    private ImageView mImg;
    private Button but_ok;
    private TextView tv_dj_fz;
    private TextView tv_ly_pds;
    /**
     * Value of the "psd" extra, which picks the applyForPW branch: "OBD-BT-PWD-QRY" reads the
     * cache or asks the server, and "OBD-BT-PWD-UD" always asks the server; null or any other
     * value does nothing.
     */
    private String psd;
    private String mDID;
    /**
     * 跳转系统蓝牙设置页面的请求码
     */
    private static final int REQUEST_ENABLE_BT = 2;
    /**
     * 蓝牙信息*
     */
    private BluetoothPwdBean blePwdJsonBean;
    private BluetoothMateBean bleJsonBean;
    private BluetoothMateBean.ObjBean mBleObjBean;
    private ImageView img_fx;
    private PopDialog mDialog;
    private BleListAdapter mBleListAdapter;
    private PopDialog mHintDialog;

    private ClipboardManager clipboard;
    /**
     * Current password, set by a cache hit in applyForPW or by the network callback; the share
     * dialog and the connect intent read it as it stands, which may still be null.
     */
    private String mPw;
    private BlePWBean mBlePWBean;
    private ControlShareDialog shareDialog;
    private String device_id;
    private Intent bindIntent;
    private CommonDialog mCommonHintDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_mate);
        mDID = getIntent().getStringExtra(DEVICE_ID);
        psd = getIntent().getStringExtra("psd");
        initView();
        isResume = false;
        // Registration here pairs with the unregister in onDestroy; without it onEventBleList
        // would receive no scan events.
        EventBus.getDefault().register(this);
        // mOnClickCallBack acts only when the dialog it gets is this exact instance, so the dialog
        // shown after returning from settings must be this field.
        mCommonHintDialog = new CommonDialog(this, "请确定在系统蓝牙界面连接对应设备", "以后配对",
                "已连接", mOnClickCallBack);
        // device_id is the first argument of the InquiryGainBlePain call made after returning from
        // Bluetooth settings.
        device_id = DeviceUtils.getIMEI(BluetoothMateActivity.this);
        bindIntent = new Intent(this, BleService.class);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the hint dialog makes showHint do nothing, so a network reply that arrives late
        // cannot open a dialog on a destroyed activity.
        mHintDialog = null;
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        // The clipboard must be fetched before applyForPW runs below, because a cache hit writes
        // to it at once.
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        mDialog = new PopDialog();
        mHintDialog = new PopDialog();
        mImg = (ImageView) findViewById(R.id.img_fuanghui);
        img_fx = (ImageView) findViewById(R.id.img_fx);
        but_ok = (Button) findViewById(R.id.btn_pairing);
        tv_dj_fz = (TextView) findViewById(R.id.tv_dj_fz);
        tv_ly_pds = (TextView) findViewById(R.id.tv_ly_pds);
        mImg.setOnClickListener(this);
        tv_dj_fz.setOnClickListener(this);
        img_fx.setOnClickListener(this);
        but_ok.setOnClickListener(this);
        // 获取硬件的唯一识别码
        device_id = DeviceUtils.getIMEI(BluetoothMateActivity.this);
        // This call comes last because it needs tv_ly_pds, clipboard and mHintDialog, which are
        // all set above.
        applyForPW();

    }

    /**
     * Re-inflates the hint layout on every call, sets the text from the string resource id, and
     * makes the button dismiss the dialog. Does nothing once mHintDialog is null, after onDestroy
     * or after the 0x1000 result.
     */
    private void showHint(int id) {
        if (mHintDialog != null) {
            mHintDialog.initCentralityDialog(this, R.layout.layout_dialog_hint);
            ((TextView) mHintDialog.view.findViewById(R.id.tv_hint)).setText(id);
            mHintDialog.view.findViewById(R.id.btn_i_got_it).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHintDialog.mdismiss();

                }
            });
            mHintDialog.mShow();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.img_fuanghui:
                finish();
                break;
            case R.id.img_fx:
                // Shares mPw as it is at the moment of the tap.
                shareDialog = new ControlShareDialog(BluetoothMateActivity.this, "分享到", mPw);
                shareDialog.show(3);
                break;
            case R.id.tv_dj_fz:
                // Repeats the branch chosen by psd; with a cached password it only copies the
                // password again and sends nothing to the server.
                applyForPW();
                break;
            case R.id.btn_pairing:
                intent = new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);  //跳转至蓝牙系统设置页面
                // onActivityResult handles this request code without checking resultCode, so
                // leaving the settings page by any route triggers the inquiry.
                startActivityForResult(intent, REQUEST_ENABLE_BT);
                break;
            default:
                break;
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        // Runs for every tag the callback posts. A toast appears only for tag 20045 when the
        // parsed status is "failed", but the loading dialog is dismissed for every tag.
        if (msg.what == 20045 && bleJsonBean != null && !TextUtils.isEmpty(bleJsonBean.getStatus())) {
            if ("failed".equals(bleJsonBean.getStatus())) {
                CommonDialog.showToast(this, false, bleJsonBean.getMessage());
            }

        }
        mCommonLoadDialog.dismiss();

    }

    private void applyForPW() {
        // With a null or empty psd the password field stays blank.
        if (psd != null && psd.length() > 0) {
            if (psd.equals("OBD-BT-PWD-QRY")) {
                /**先从本地取密码，没有的话在网络获取，再保存到本地**/
                String deviceId = SPAccounts.getString("carDId", "");
                String blePwd = SPAccounts.getString(deviceId + "_blePwd", "");
                if (blePwd != null && blePwd.length() > 0) {
                    tv_ly_pds.setText(blePwd);
                    // 将文本内容放到系统剪贴板里。
                    ClipData clip = ClipData.newPlainText("text", blePwd.trim());
                    clipboard.setPrimaryClip(clip);
                    showHint(R.string.ble_pw_hint_copy);
                    mPw = blePwd;
                } else {
                    // On a cache miss the loading dialog stays up until the callback posts its tag
                    // and messageCallBack dismisses it.
                    mCommonLoadDialog.show();
                    HttpApi.getInstance().sendGetBtPwd(mHttpResultCallBack, SPAccounts.getString("obdType", ""));

                }
            } else if (psd.equals("OBD-BT-PWD-UD")) {
                // The update branch never reads the cache, so it always makes a request.
                mCommonLoadDialog.show();
                HttpApi.getInstance().sendUpdateBtPwd(mHttpResultCallBack, SPAccounts.getString("obdType", ""));
            }
        }
    }

    /**
     * Builds the device list dialog. Tapping a row opens BluetoothConnectActivity with that
     * device's address and mPw, using request code 4096, and closes the dialog; the title text
     * also closes it.
     */
    private void initDialog() {

        mDialog.initCentralityDialog(this, R.layout.activity_bluetooth_dialog);
        mDialog.view.findViewById(R.id.tv_dialog_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.mdismiss();

            }
        });
        ListView listView = (ListView) mDialog.view.findViewById(R.id.lv_ly);
        // A new adapter is created on each call; onEventBleList adds scanned devices to whichever
        // adapter is current.
        mBleListAdapter = new BleListAdapter(this);
        listView.setAdapter(mBleListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String address = mBleListAdapter.getClickDevice(position).getBluetoothAddress();
                Intent in = new Intent(BluetoothMateActivity.this, BluetoothConnectActivity.class);
                in.putExtra("macAddr", address);
                in.putExtra("macPw", mPw);
                // 4096 equals 0x1000, so when the connect screen returns, onActivityResult takes
                // the branch that closes the dialogs and finishes.
                startActivityForResult(in, 4096);
                mDialog.mdismiss();
            }
        });
        mDialog.mShow();
    }


    /**
     * 获取蓝牙密码回调
     */
    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, final String result, int progress) {
            LogcatUtils.d("L-WL", "httpResultCallBack: tag===> " + tag);
            LogcatUtils.d("L-WL", "httpResultCallBack: result length===> " + (result != null ? result.length() : 0));
            Gson gs = new Gson();
            switch (tag) {
                case 30040:
                    try {
                        if (result != null) {

                            // Tag 30040 carries the password directly in obj. If result is null,
                            // mPw keeps its previous value and the check below decides what to
                            // show.
                            blePwdJsonBean = gs.fromJson(result, BluetoothPwdBean.class);
                            mPw = blePwdJsonBean.getObj();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty password shows the failure hint instead, and nothing is
                                // cached.
                                if (!TextUtils.isEmpty(mPw)) {
                                    tv_ly_pds.setText(mPw);
                                    // 将文本内容放到系统剪贴板里。
                                    ClipData clip = ClipData.newPlainText("text", mPw.trim());
                                    clipboard.setPrimaryClip(clip);

                                    showHint(R.string.ble_pw_hint_copy);
                                    // The password is cached only when carDId is non-empty, so the
                                    // next query with the same carDId hits the cache in
                                    // applyForPW.
                                    String deviceId = SPAccounts.getString("carDId", "");
                                    if (deviceId.length() > 0) {
                                        SPAccounts.put(deviceId + "_blePwd", mPw);
                                    }
                                } else {
                                    showHint(R.string.ble_pw_get_fail);
                                }
                            }
                        });

                    } catch (Exception e) {
                        LogcatUtils.d("L-WL", "httpResultCallBack: e ====> " + e);
                    }
                    break;
                case 20045:
                    try {
                        // The same JSON is parsed twice: the envelope goes into bleJsonBean, whose
                        // status and message messageCallBack reads, and the obj part goes into
                        // mBleObjBean.
                        bleJsonBean = gs.fromJson(result, BluetoothMateBean.class);
                        mBleObjBean = GsonUtils.jsonToBean(result, BluetoothMateBean.ObjBean.class);
                        LogcatUtils.d("L-WL", "httpResultCallBack: passwordBean received===> " + (mBleObjBean != null));
                        // reply is itself a JSON string; for example, a reply of {"pw":"1234"}
                        // sets mPw to "1234". A missing reply or "pw" key throws, the error is
                        // logged, and nothing is shown. Unlike tag 30040, this branch does not
                        // write to the cache.
                        JSONObject repObj = new JSONObject(mBleObjBean.getReply());
                        mPw = repObj.getString("pw");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(mPw)) {
                                    tv_ly_pds.setText(mPw);
                                    // 将文本内容放到系统剪贴板里。
                                    ClipData clip = ClipData.newPlainText("text", mPw.trim());
                                    clipboard.setPrimaryClip(clip);

                                    showHint(R.string.ble_pw_hint_copy);
                                }

                            }
                        });

                    } catch (Exception e) {
                        LogcatUtils.d("L-WL", "httpResultCallBack: e ====> " + e);
                    }

                    break;
                // Tags -1 and -3 both show the device error hint.
                case -1:
                case -3:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showHint(R.string.ble_device_err);
                        }
                    });
                    break;
                default:
                    break;
            }
            mCommonHandler.sendEmptyMessage(tag);


        }
    };

    /**
     * 蓝牙搜索返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBleList(EventBleScanBean bean) {

        LogcatUtils.d("L-WL", "onEventBleList: name:----->" + bean.getBleName());
        if (mBleListAdapter != null) {
            mBleListAdapter.addDevice(new BluetoothLeDeviceBean(bean.getBleName(), bean.getBleAddr(), bean.getBleRssi()));
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ENABLE_BT:
                // The inquiry is sent and the confirm dialog is shown at once; the dialog does not
                // wait for the reply, which goes through mHttpResultCallBack.
                HttpApi.getInstance().InquiryGainBlePain(device_id, mHttpResultCallBack);
                mCommonHintDialog.show();
                break;
            // Result of the connect screen started with 4096. The dialogs are dismissed and
            // nulled, so any later showHint does nothing, and then the activity finishes.
            case 0x1000:
                if (mHintDialog != null) {
                    mHintDialog.mdismiss();
                    mHintDialog = null;
                }
                if (mDialog != null) {
                    mDialog.mdismiss();
                    mDialog = null;
                }
                finish();
                break;
        }
    }

    /**
     * Either button of mCommonHintDialog ends by dismissing it and finishing the activity; the
     * right button first reads the stored "blenooff" list.
     */
    private CommonDialog.OnClickCallBack mOnClickCallBack = new CommonDialog.OnClickCallBack() {
        @Override
        public void onClickCallBack(CommonDialog commonDialog, View view, String content, int position) {
            if (commonDialog == mCommonHintDialog) {
                if (view.getId() == R.id.bt_hintRight) {
                    List<BleAndPsdBean> bleAndpsdList = SPSettings.getBleAndpsdList("blenooff");
                    if (bleAndpsdList != null && bleAndpsdList.size() > 0) {
                        for (int i = 0; i < bleAndpsdList.size(); i++) {
                            BleAndPsdBean bleAndPsdBean = bleAndpsdList.get(i);
                            if (bleAndPsdBean.getdId().equals(SPSettings.getString("accounts", ""))) {
                                if (bleAndPsdBean.getNo_off() == 1) {

                                }
                            }
                        }
                    }
                    mCommonHintDialog.dismiss();
                    finish();
                } else {
                    mCommonHintDialog.dismiss();
                    finish();
                }
            }
        }
    };

}

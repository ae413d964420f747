/*
 * Shows the state of the vehicle device's Bluetooth link, along with its auto-unlock and auto-lock
 * switches. On creation it asks the server to reset the OBD Bluetooth, registers for EventBus
 * connection events and builds the views from the network and ble_type extras. For an obdType
 * containing "NP" it also fetches a Bluetooth seed, and it asks for Bluetooth to be enabled if it
 * is off. Connection events update the type field, which initdjs reads 15 seconds after a connect
 * attempt to choose the final layout. Switch states are stored through SPSettings and shown by
 * updateNoOff.
 */
package com.renvadex.activity.home;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.PublishBean;
import com.renvadex.bean.eventbus.EventBleConnectBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.service.BleService;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 蓝牙连接状态界面
 * 判断设备是否支持蓝牙，是否打开
 */
public class BluetoothActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_CAR_BEAN = "carBean";

    /**
     * Request code for the settings and pairing screens. onActivityResult compares against the
     * same value, 16, and closes this screen when that result arrives.
     */
    public static final int BLUETOOTHACTIVITY_REQUESTCODE = 16;
    private static final int NETWORKTYPE_WIFI = 0;
    private static final int NETWORKTYPE_4G = 1;
    private static final int NETWORKTYPE_2G = 2;
    private static final int NETWORKTYPE_NONE = 3;
    private ImageView mImg, img_sz, img_bluetooth_ly, img_bluetooth_xh;
    private FrameLayout gif_img;
    private TextView mTv;
    private int type1;
    private ImageView img_statue;
    private LinearLayout llt_cxlj, mLlt, llt_myzt, ll_ks_gs;
    private Button mBut, btnBleKey;
    /**
     * type holds the latest connection-state text written by onMoonEvent and read by the delayed
     * check in initdjs. It stays null until an event arrives, and null sends that check to its
     * fallback retry layout.
     */
    private String network, type, ble_type;
    private ImageView img_zdks_off_no, img_zdgs_off_no;
    private CommonDialog mZdksDialog, mZdgsDialog, mDeviceBindDialog;
    /**
     * Targets BleService. Calling stopService and then startService with this intent restarts the
     * service, which both the seed fetch and the reconnect button do.
     */
    private Intent bindIntent;
    /**
     * Created while the activity is constructed on the main thread, so its delayed runnable, the
     * Bluetooth enable request, runs on the UI thread.
     */
    private Handler myHandler = new Handler();
    /**
     * Only the right-hand button of either switch dialog acts. It calls SPSettings.setNoOff, the
     * same call onClick makes for the opposite change, and then redraws that switch's icon from
     * the stored value. Clicks from mDeviceBindDialog match neither branch.
     */
    private CommonDialog.OnClickCallBack mOnClickCallBack = new CommonDialog.OnClickCallBack() {
        @Override
        public void onClickCallBack(CommonDialog commonDialog, View v, String str, int index) {
            if (commonDialog == mZdksDialog) {
                if (v.getId() == R.id.bt_hintRight) {
                    SPSettings.setNoOff("ZDKS_NO_OFF");
                    updateNoOff("ZDKS_NO_OFF", img_zdks_off_no);
                }
            } else if (commonDialog == mZdgsDialog) {
                if (v.getId() == R.id.bt_hintRight) {
                    SPSettings.setNoOff("ZDGS_NO_OFF");
                    updateNoOff("ZDGS_NO_OFF", img_zdgs_off_no);
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth);
        //重启obd设备蓝牙
        HttpApi.getInstance().sendObdCommand(
                new OkHttpWrapper.HttpResultCallBack() {
                    @Override
                    public void httpResultCallBack(int flag, String returndata, int errorType) {
                    }
                },
                "OBD-BT-RESET",
                SPAccounts.getString("obdType", ""), null);
        // Registered before any connection event can matter to this screen. The matching
        // unregister is in onDestroy, so events stop reaching a destroyed activity.
        EventBus.getDefault().register(this);
        bindIntent = new Intent(this, BleService.class);
        initView();
        // Only "NP" device types use a seed. The same check hides the lock switches in setView.
        if (SPAccounts.getString("obdType", "").contains("NP")) {
            getBluetoothSeed();
        }
        checkBluetooth();//检查蓝牙是否打开，没打开打开蓝牙
    }

    /**
     * If the device has no Bluetooth adapter, nothing happens. If Bluetooth is off, the system
     * enable prompt opens with request code 1001, which onActivityResult ignores because it reacts
     * only to 16.
     */
    private void checkBluetooth() {
        // 检查设备是否支持蓝牙
        BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
        if (blueadapter != null) {
            if (!blueadapter.isEnabled()) {
                Intent openBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(openBluetoothIntent, 1001);
            }
        }
    }

    /**
     * The seed is cached in SPAccounts under the device id plus "__SEED"; for example, device id
     * "123" uses the key "123__SEED". When a non-empty seed is already cached, no request is made.
     */
    private void getBluetoothSeed() {
        String device_id = SPAccounts.getString("carDId", "");
        String seed = SPAccounts.getString(device_id + "__SEED", "");
        if (TextUtils.isEmpty(seed)) {
            HttpApi.getInstance().queryBluetoothSeed(new OkHttpWrapper.HttpResultCallBack() {
                @Override
                public void httpResultCallBack(int flag, String returndata, int errorType) {
                    // The seed is stored only when checkResult accepts the response and obj is
                    // non-empty. Otherwise the seed stays empty and the fetch is tried again the
                    // next time this screen is created.
                    if (checkResult(flag, returndata)) {
                        Gson gson = new Gson();
                        PublishBean publishBean = gson.fromJson(returndata, PublishBean.class);
                        if (publishBean != null && !TextUtils.isEmpty(publishBean.getObj())) {
                            // The key is rebuilt from carDId at response time rather than from the
                            // device_id captured when the request was sent.
                            SPAccounts.put(SPAccounts.getString("carDId", "") + "__SEED", publishBean.getObj());
                            // After the seed is stored, BleService is stopped and started again,
                            // so the running service is restarted.
                            BluetoothActivity.this.stopService(bindIntent);
                            BluetoothActivity.this.startService(bindIntent);
                        }
                    }
                }
            }, device_id, SPAccounts.getString("obdType", ""));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        mImg = (ImageView) findViewById(R.id.img_fuanghui);
        img_sz = (ImageView) findViewById(R.id.img_sz);
        img_bluetooth_ly = (ImageView) findViewById(R.id.img_bluetooth_ly);
        img_bluetooth_xh = (ImageView) findViewById(R.id.img_bluetooth_xh);
        mTv = (TextView) findViewById(R.id.tv_bluetooth_jiaocheng);
        // Draws the tutorial link with an underline.
        mTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTv.getPaint().setAntiAlias(true);//抗锯齿
        gif_img = (FrameLayout) findViewById(R.id.gif_img);
        mLlt = (LinearLayout) findViewById(R.id.llt_img_statue);
        img_statue = (ImageView) findViewById(R.id.img_statue);
        llt_cxlj = (LinearLayout) findViewById(R.id.llt_cxlj);
        llt_myzt = (LinearLayout) findViewById(R.id.llt_myzt);
        mBut = (Button) findViewById(R.id.but_cxlj);
        btnBleKey = (Button) findViewById(R.id.btn_start_bluetooth_key);
        //给点击事件添加监听器
        btnBleKey.setOnClickListener(this);
        mTv.setOnClickListener(this);
        img_bluetooth_ly.setOnClickListener(this);
        mImg.setOnClickListener(this);
        img_sz.setOnClickListener(this);
        mBut.setOnClickListener(this);
        // network and ble_type must be read before setView runs at the end of this method, because
        // setView chooses the icons and layouts from them.
        network = getIntent().getStringExtra("network");
        ble_type = getIntent().getStringExtra("ble_type");
        ll_ks_gs = (LinearLayout) findViewById(R.id.ll_ks_gs);
        ll_ks_gs.setOnClickListener(this);
        img_zdks_off_no = (ImageView) findViewById(R.id.img_zdks_off_no);
        img_zdgs_off_no = (ImageView) findViewById(R.id.img_zdgs_off_no);
        img_zdks_off_no.setOnClickListener(this);
        img_zdgs_off_no.setOnClickListener(this);
        // Sets both switch icons from the stored settings before the user taps anything.
        updateNoOff("ZDKS_NO_OFF", img_zdks_off_no);
        updateNoOff("ZDGS_NO_OFF", img_zdgs_off_no);
        mZdksDialog = new CommonDialog(this, "打开以后设备蓝牙连接成功时会自动下发开锁指令!", "取消", "开启", mOnClickCallBack);
        mZdgsDialog = new CommonDialog(this, "打开以后远离车辆时会自动下发蓝牙关锁指令!", "取消", "开启", mOnClickCallBack);
        mDeviceBindDialog = new CommonDialog(this, "2131361999", "2131361989", "2131361990", mOnClickCallBack);
        setView();
    }

    /**
     * 根据网络状态和蓝牙连接状态显示界面
     */
    private void setView() {
        // For obdType values without "NP", the auto-unlock and auto-lock row is hidden.
        if (!SPAccounts.getString("obdType", "").contains("NP")) {
            ll_ks_gs.setVisibility(View.GONE);
        }
        // Only the exact value "有网络" selects the signal icon. A missing extra or any other text
        // shows the other icon.
        if (!TextUtils.isEmpty(network) && "有网络".equals(network)) {
            img_bluetooth_xh.setImageResource(R.mipmap.bluetooth_xinghao);
        } else {
            img_bluetooth_xh.setImageResource(R.mipmap.bluetooth_xh_zt);
        }
        // "已连接" shows the connected status at once. "已断开" shows the animation and starts the
        // 15-second check. Any other value, including a missing extra, shows the llt_myzt layout.
        if ("已连接".equals(ble_type)) {
            mLlt.setVisibility(View.VISIBLE);
            img_statue.setImageResource(R.mipmap.ic_cbljz);
            llt_cxlj.setVisibility(View.GONE);
            gif_img.setVisibility(View.GONE);
            llt_myzt.setVisibility(View.GONE);
        } else if ("已断开".equals(ble_type)) {
            gif_img.setVisibility(View.VISIBLE);
            mLlt.setVisibility(View.GONE);
            llt_cxlj.setVisibility(View.GONE);
            llt_myzt.setVisibility(View.GONE);
            initdjs();
        } else {
            mLlt.setVisibility(View.GONE);
            llt_cxlj.setVisibility(View.GONE);
            gif_img.setVisibility(View.GONE);
            llt_myzt.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_fuanghui:
                finish();
                break;
            case R.id.img_sz:
                //跳转蓝牙设置界面
                Intent intent = new Intent(this, BluetoothSetActivity.class);
                startActivityForResult(intent, BLUETOOTHACTIVITY_REQUESTCODE);
                break;

            case R.id.img_zdks_off_no:
                //当没有绑定车辆的时候提示绑定
                if (addCar()) return;
                // Turning a switch off happens at once. Turning it on goes through mZdksDialog,
                // and the change happens only when the user confirms in mOnClickCallBack.
                if (SPSettings.getNoOff("ZDKS_NO_OFF")) {
                    SPSettings.setNoOff2("ZDKS_NO_OFF");
                    updateNoOff("ZDKS_NO_OFF", img_zdks_off_no);
                } else {
                    mZdksDialog.show();
                }
                break;
            case R.id.img_zdgs_off_no:
                //当没有绑定车辆的时候提示绑定
                if (addCar()) return;
                if (SPSettings.getNoOff("ZDGS_NO_OFF")) {
                    SPSettings.setNoOff2("ZDGS_NO_OFF");
                    updateNoOff("ZDGS_NO_OFF", img_zdgs_off_no);
                } else {
                    mZdgsDialog.show();
                }
                break;
            // If the key app is installed, BleService is stopped first, then the app is launched
            // with the deviceId and seed extras. The seed is empty if it was never fetched.
            case R.id.btn_start_bluetooth_key:
                //启动蓝牙钥匙控制，先跳转app
                //需要先判断是否安装蓝牙钥匙app
                PackageManager packageManager = this.getPackageManager();
                String packageName = "com.example.administrator.bleapp";
                boolean isInstalled = checkPackInfo(packageName);
                if(isInstalled){
                    //关闭蓝牙服务
                    stopService(bindIntent);
                    // Launch intent of the key app. checkPackInfo has just confirmed the package
                    // exists.
                    Intent startIntent = packageManager.getLaunchIntentForPackage(packageName);
                    String deviceId = SPAccounts.getString("carDId", "");
                    String seed = SPAccounts.getString(deviceId + "__SEED", "");

                    startIntent.putExtra("deviceId", deviceId);
                    startIntent.putExtra("seed", seed);
                    startActivity(startIntent);
                }else{
                    Toast.makeText(this, "未安装蓝牙钥匙", Toast.LENGTH_LONG).show();
                }

                break;
            // Reconnect sequence: show the animation, restart BleService, start the 15-second
            // check, and turn Bluetooth off. 2000 ms later the enable prompt is requested, so the
            // adapter comes back on for the new connection attempt.
            case R.id.but_cxlj:
                gif_img.setVisibility(View.VISIBLE);
                mLlt.setVisibility(View.GONE);
                llt_cxlj.setVisibility(View.GONE);
                llt_myzt.setVisibility(View.GONE);
                //关闭蓝牙服务
                stopService(bindIntent);
                //开启蓝牙服务，开始连接蓝牙
                startService(bindIntent);
                initdjs();
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                bluetoothAdapter.disable();
                /**
                 * postDelayed: 在一段时间间隔后再执行某个runnable
                 *Object:Runnable
                 */
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent openBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(openBluetoothIntent, 1001);
                    }
                }, 2000);
                break;
            case R.id.img_bluetooth_ly:
                // Passes the password query command, and passes obdType under the DEVICE_ID key.
                Intent intent1 = new Intent(this, BluetoothMateActivity.class).putExtra("psd", "OBD-BT-PWD-QRY").putExtra("DEVICE_ID",
                        SPAccounts.getString("obdType", ""));
                startActivityForResult(intent1, BLUETOOTHACTIVITY_REQUESTCODE);
                // This screen closes right after launching the pairing screen, so it does not wait
                // for that result.
                finish();
                break;
            case R.id.tv_bluetooth_jiaocheng:
                startActivity(new Intent(this, BluetoothCourseActivity.class));

                break;
        }
    }

    /**
     * 检查系统中是否已经安装应用
     * @param packageName 包名
     * @return 是否安装
     */
    private boolean checkPackInfo(String packageName) {
        // If the package is unknown, NameNotFoundException leaves packageInfo null and the method
        // returns false. Any found package returns true.
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * 从蓝牙设置或配对界面返回后关闭本界面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so returning from the settings screen closes this one
        // even when it was cancelled. Code 1001 from the enable prompt falls through.
        if (requestCode == 16) {
            finish();
        }
    }


    /**
     * Delivered on the main thread, so it can change views directly. State 256 updates the views
     * at once. -2 and 512 only record text for initdjs, and any other state leaves type unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(EventBleConnectBean msg) {
        switch (msg.getBleState()) {
            case -2:
                type = "未配对";
                break;
            case 256:
                mLlt.setVisibility(View.VISIBLE);
                img_statue.setImageResource(R.mipmap.ic_cbljz);
                llt_cxlj.setVisibility(View.GONE);
                gif_img.setVisibility(View.GONE);
                llt_myzt.setVisibility(View.GONE);
                type = "蓝牙连接";
                break;
            case 512:
                type = "蓝牙断开";
                break;
        }
    }

    /**
     * 15秒后根据蓝牙状态更新界面
     */
    private void initdjs() {
        // Each call starts a new thread that sleeps 15000 ms and then posts the layout choice to
        // the UI thread. It reads type at that moment. For example, if a 512 event arrives after 5
        // s, at 15 s the retry layout with ic_ljcs is shown. An interrupt skips the update.
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(15000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // "未配对" shows the llt_myzt layout, and "蓝牙连接" shows the connected
                            // status.
                            if ("未配对".equals(type)) {
                                llt_myzt.setVisibility(View.VISIBLE);
                                mLlt.setVisibility(View.GONE);
                                llt_cxlj.setVisibility(View.GONE);
                                gif_img.setVisibility(View.GONE);
                            } else if ("蓝牙连接".equals(type)) {
                                llt_myzt.setVisibility(View.GONE);
                                mLlt.setVisibility(View.VISIBLE);
                                llt_cxlj.setVisibility(View.GONE);
                                gif_img.setVisibility(View.GONE);
                                img_statue.setImageResource(R.mipmap.ic_cbljz);
                            } else if ("蓝牙断开".equals(type)) {
                                llt_cxlj.setVisibility(View.VISIBLE);
                                mLlt.setVisibility(View.VISIBLE);
                                gif_img.setVisibility(View.GONE);
                                img_statue.setImageResource(R.mipmap.ic_ljcs);
                            } else {
                                llt_cxlj.setVisibility(View.VISIBLE);
                                mLlt.setVisibility(View.VISIBLE);
                                gif_img.setVisibility(View.GONE);
                                img_statue.setImageResource(R.mipmap.ic_ljcs);
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Reads carDId with an empty default. When VerifyUtils.isNull reports it unset, the bind
     * dialog is shown and true is returned so callers can stop.
     */
    private boolean addCar() {
        boolean noBinding = false;
        if (VerifyUtils.isNull(SPAccounts.getString("carDId", ""))) {
            noBinding = true;
            mDeviceBindDialog.show();
        }
        return noBinding;
    }

    /**
     * The type parameter is the SPSettings key, such as "ZDKS_NO_OFF", not the connection-state
     * field with the same name. A stored on value shows home_no; anything else shows home_off.
     */
    private void updateNoOff(String type, ImageView img) {
        if (SPSettings.getNoOff(type)) {
            img.setImageDrawable(getResources().getDrawable(R.mipmap.home_no));
        } else {
            img.setImageDrawable(getResources().getDrawable(R.mipmap.home_off));
        }
    }
}

/*
 * Runs as a foreground Android service that finds one vehicle module over BLE, connects to it,
 * subscribes to its notifications, and turns user orders and received signal-strength readings
 * into command writes. onCreate reads the module type, device name and seed from SPAccounts and
 * posts scanRunnable; startScan calls connect when a found device matches, and a successful
 * connect leads to danote with mRnResult, whose onNotify dispatches each incoming packet. A
 * disconnect seen by mBleCallback retries through connectRunnable after two seconds, and a stopped
 * or cancelled scan without a match reposts scanRunnable after one second. Flags such as
 * is_connect_success and is_notify_succeed, and the signal counters, are shared by these
 * callbacks, the handler runnables and a worker thread started for auto-unlock. Connection states
 * go out as EventBleConnectBean posts and command results as EventBleCommandSucceedBean, while
 * EventBleOrder events arrive through onEvent.
 */
package com.renvadex.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.clj.ble.lib.BleManager;
import com.clj.ble.lib.connect.listener.BleCallback;
import com.clj.ble.lib.connect.response.BcResult;
import com.clj.ble.lib.connect.response.RnResult;
import com.clj.ble.lib.connect.response.RuResult;
import com.clj.ble.lib.connect.response.RwResult;
import com.clj.ble.lib.model.Bgpf;
import com.clj.ble.lib.search.SearchResult;
import com.clj.ble.lib.search.response.SearchResponse;
import com.crjzk.main.R;
import com.renvadex.Command;
import com.renvadex.bean.BleAndPsdBean;
import com.renvadex.bean.communication.ReceBean;
import com.renvadex.bean.eventbus.EventBleCommandSucceedBean;
import com.renvadex.bean.eventbus.EventBleConnectBean;
import com.renvadex.bean.eventbus.EventBleOrder;
import com.renvadex.info.CommInfo;
import com.renvadex.listener.ShakeListener;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.HexUtil;
import com.renvadex.utils.QueueHelper;
import com.renvadex.utils.VerifyUtils;

import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 蓝牙连接服务
 */

public class BleService extends Service {

    private static final String TAG = "BleService";
    /**
     * Each entry is one command packet; writeDataRunnable removes one entry per 300 ms tick.
     */
    private QueueHelper mQueue;    //往ble发送数据的队列
    private Handler handler;
    BleManager bleManager;
    /**
     * Address of the matched device, set in connect(SearchResult) and used by every write and
     * reconnect; it stays null until the first match, which is why dschaoHandle checks it.
     */
    private String device_mac;

    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Set true once a device matches, so the stop and cancel callbacks of the scan do not schedule
     * another scan.
     */
    private boolean is_scan_success;

    private static final String WRITE_UUID = "6E400002-B5A3-F393-E0A9-E50E24DCCA9E";
    private static final String READ_UUID = "6E400003-B5A3-F393-E0A9-E50E24DCCA9E";
    private static final String SERVICE_UUID = "6E400001-B5A3-F393-E0A9-E50E24DCCA9E";

    /**
     * State codes carried in EventBleConnectBean; this service itself posts NO_PARES, CONNECTED
     * and DISCONNECTED.
     */
    public static final int BLE_STATE_NORMAL = 0;           //蓝牙正常状态
    public static final int BLE_STATE_NO_PARES = -2;        //用户未配对
    public static final int BLE_STATE_CONNECTED = 256;         //已连接
    public static final int BLE_STATE_DISCONNECTED = 512;      //失去连接
    public static final int BLE_STATE_NO_BL = 1024;            //蓝牙未打开

    /**
     * Lets only the first success code of a connect attempt start danote; it is cleared on a
     * failed connect and on disconnect.
     */
    public static boolean is_connect_success = false;

    private MediaPlayer mBgmMediaPlayer;
    private ShakeListener shakeListener;
    private boolean is_connect_fail;

    /**
     * Number of consecutive readings above 80 in autoLock, which also serves as the next write
     * slot in mRssiArray.
     */
    private int highRssi = 0; //大于阈值个数
    private int lowRssi = 0; //低于阈值个数
    private final int RSSI_ARRAY_COUNT = 3;
    private int[] mRssiArray = new int[RSSI_ARRAY_COUNT]; //缓存强度数据
    /**
     * Set true by result values 7 or 2 and false by 8 or 3; sendAutoLock writes only while it is
     * false.
     */
    private boolean mAutoLockFlag = true;

    /**
     * Arms a single auto-lock; sendAutoLock consumes it and autoLock re-arms it when the strength
     * drops below 70.
     */
    private boolean mFirstLockFlag = true; //第一次自动落锁立即发送数据
    private boolean mFirstUnLockFlag = true; //守候时不发送连续开锁

    /**
     * onDeviceFounded takes the last six characters of KEY_CAR_DID, so it needs at least six
     * characters.
     */
    String KEY_CAR_DID, deviceName;
    private String OBD_TYPE;

    /**
     * Must match the channel created in onCreate, otherwise the notification has no channel on API
     * 26 and later.
     */
    String CHANNEL_ONE_ID = "com.app.qczk.service.N1";

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate() {
        Log.i(TAG, "onCreate: ");
		Notification notification = createNotification("车人甲", AppUtils.getRes(R.string.running_in_the_background));
	    String CHANNEL_ONE_NAME = "ChannelOne";
	    // The channel is created before startForeground posts the notification that refers to it.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
		    NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
				    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
		    notificationChannel.enableLights(true);
		    notificationChannel.setLightColor(Color.RED);
		    notificationChannel.setShowBadge(true);
		    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
		    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		    manager.createNotificationChannel(notificationChannel);
	    }
	    // 调用 startForeground() 开启前台服务
	    startForeground(1, notification);
        EventBus.getDefault().register(this);             //必须注册，否则作为订阅者的方法不会被调用
        mAutoLockFlag = true;
        mFirstLockFlag = true;
        mFirstUnLockFlag = true;
        highRssi = 0;
        lowRssi = 0;
        isDestroy = false;
        // A type containing "BLE" matches by name only and derives the seed from the device
        // address later; any other type matches by address or name and uses a stored seed.
        OBD_TYPE = SPAccounts.getString("obdType", "");
        String bluetoothName = SPAccounts.getString("bluetoothName", "");
        KEY_CAR_DID = SPAccounts.getString("carDId", "");
        //obd设备BLE()
        if (OBD_TYPE.contains("BLE")) {
            deviceName = bluetoothName;
            // An empty stored name falls back to the car id.
            if (deviceName == null || "".equals(deviceName)) {
                deviceName = KEY_CAR_DID;
            }
            isMacToSeed = true;
            CommInfo.setBlueTooth_type(2);
        } else {
            deviceName = KEY_CAR_DID;
            // The seed key is the car id plus "__SEED", for example "A1B2C3__SEED"; an empty seed
            // selects type 1 and clears the seed, a stored one selects type 2.
            String seed = SPAccounts.getString(KEY_CAR_DID + "__SEED", "");
            if (TextUtils.isEmpty(seed)) {
                CommInfo.setBlueTooth_type(1);
                CommInfo.setSeed("");
            } else {
                CommInfo.setBlueTooth_type(2);
                CommInfo.setSeed(seed);
            }
        }
        // Built without a Looper argument, so it runs on the thread of onCreate; every runnable
        // posted here shares that thread.
        handler = new Handler();
        mQueue = new QueueHelper();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // First scan starts one second after creation.
        handler.postDelayed(scanRunnable, 1000);
        //播放后台音乐保活
        if (mBgmMediaPlayer == null) {
            // Looping playback at volume 0, released in onDestroy.
            mBgmMediaPlayer = MediaPlayer.create(this, R.raw.success);
            mBgmMediaPlayer.setLooping(true);
            mBgmMediaPlayer.setVolume(0, 0);
            mBgmMediaPlayer.start();
        }
        //启动BLEmanager
        bleManager = new BleManager(this);

        // With shake checking off, isShake is held true so autoToUnLock does not depend on motion.
        if (is_open_shake_check) {
            //启动摇动监听
            shakeListener = new ShakeListener(this);
            shakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
                @Override
                public void onShake() {
                    Log.d("ShakeListener", "onShake");
                    isShake = true;
                }

                @Override
                public void onStopShake() {
                    Log.d("ShakeListener", "onStopShake");
                    isShake = false;
                    // Stopping shaking also clears is_notify_succeed, which blocks auto-unlock
                    // until a notify response sets it again.
                    is_notify_succeed = false;
                }
            });
        } else {
            isShake = true;
        }
	 }
	@Override
	public void onDestroy() {
        Log.i(TAG, "onDestroy: ");
        EventBus.getDefault().unregister(this);     //如果上面有注册,这里需要注销,避免内存泄漏
        // Marked before anything else so connect() ignores any reconnect that still runs.
        isDestroy = true;
        // Clears the pending scan, reconnect and write runnables before the link is closed.
        handler.removeCallbacksAndMessages(null);       //停掉所有的的Runnable
        bleManager.stopScan();//停止扫描蓝牙
        dschaoHandle();

        if (is_open_shake_check) {
            if (shakeListener != null)
                shakeListener.stop();
        }
        if (mBgmMediaPlayer != null) {
            mBgmMediaPlayer.stop();
            mBgmMediaPlayer.release();
            mBgmMediaPlayer = null;
        }
    }

    private Notification createNotification(String title, String content) {
	    // 使用 NotificationCompat.Builder 需要引入 android.x 依赖
	    Notification notification = new NotificationCompat.Builder(this)
			    // 设置状态栏图标
			    .setSmallIcon(R.mipmap.ic_app)
			    // 设置渠道 Id
			    .setChannelId(CHANNEL_ONE_ID)
			    .setContentTitle(title)
			    .setContentText(content)
			    .setVibrate(new long[]{0})
			    .setSound(null)
			    .setPriority(Notification.PRIORITY_DEFAULT)
			    .build();
	    return notification;
    }

    /**
     * 是否开启指定蓝牙自动连接
     */
    private Boolean isOpenBLESW() {
        // Returns true only when the stored "blenooff" list holds an entry whose dId equals the
        // saved "accounts" value and whose no_off is 1; a null or empty list gives false.
        List<BleAndPsdBean> bleAndpsdList = SPSettings.getBleAndpsdList("blenooff");
        if (bleAndpsdList != null && bleAndpsdList.size() > 0) {
            for (int i = 0; i < bleAndpsdList.size(); i++) {
                BleAndPsdBean bleAndPsdBean = bleAndpsdList.get(i);
                if (bleAndPsdBean.getdId().equals(SPSettings.getString("accounts", ""))) {
                    if (bleAndPsdBean.getNo_off() == 1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new LocalBinder, but all of them hand out this same instance.
        return new LocalBinder();
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(service, conn, flags);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand: ");
        // The service is restarted after being killed; the intent is not used, so a null one does
        // no harm.
        return START_STICKY;
    }

    /**
     * 检查当前蓝牙状态  是否已经被配对
     *
     * @param mac mac地址
     */
    private boolean checkBleState(String mac) {
        boolean blue_state = false;
        // A null or empty address counts as not paired.
        if (VerifyUtils.isNull(mac))
            return blue_state;
        else {
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                Log.i(TAG, "checkBleState: 蓝牙已关闭");
            } else {
                //mac地址查询蓝牙搜索配对蓝牙列表，若查找到则表示当前已配对成功
                Set<BluetoothDevice> bluetoothDevices
                        = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
                for (BluetoothDevice bluetoothDevice : bluetoothDevices) {
                    // Exact, case-sensitive match against the address of each bonded device;
                    // Bluetooth switched off also gives false.
                    if (mac.equals(bluetoothDevice.getAddress()))
                        blue_state = true;
                }
            }
        }
        return blue_state;
    }

    private void startScan() {
        Log.i(TAG, "startScan: " + OBD_TYPE);
        // Reset on every attempt so a match from an earlier scan does not stop retries.
        is_scan_success = false;
        final String mac = SPAccounts.getString("carmac", "");
        boolean flag = checkBleState(mac);
        // Unpaired devices end the scan loop here unless CommInfo.blueTypeIsNp() is true; nothing
        // reposts scanRunnable on this path.
        if (!flag && !CommInfo.blueTypeIsNp()) {
            EventBus.getDefault().post(new EventBleConnectBean(null, null, BLE_STATE_NO_PARES));//未配对
            return;
        }
        // When the auto-connect switch for this account is off, the loop also ends without a
        // retry.
        if (!isOpenBLESW()) {
            EventBus.getDefault().post(new EventBleConnectBean(null, null, BLE_STATE_DISCONNECTED));
            return;
        } else {
            //开始搜索
            EventBus.getDefault().post(new EventBleConnectBean(null, null, BLE_STATE_DISCONNECTED));
            // With Bluetooth off no scan starts and no retry is scheduled.
            if (bleManager.isBluetoothOpened()) {
                bleManager.scan(new SearchResponse() {
                    @Override
                    public void onSearchStarted() {
                    }

                    @Override
                    public void onDeviceFounded(SearchResult device) {
                        Log.d(TAG, "onDeviceFounded ; " + device.getAddress() + "---" + mac);
                        // A car id ending in "123456" gives the name "ZSBLE123456".
                        String device_name = "ZSBLE" + KEY_CAR_DID.substring(KEY_CAR_DID.length() - 6, KEY_CAR_DID.length());
                        Log.d("device_name", "device_name = " + device_name);
                        // BLE types connect only on an exact name match; other types accept the
                        // stored address, the configured name or the ZSBLE name.
                        if (OBD_TYPE.contains("BLE")) {
                            if (deviceName.equals(device.getName())) {
                                connect(device);
                            }
                        } else {
                            if (mac.equals(device.getAddress()) || deviceName.equals(device.getName()) || device_name.equals(device.getName())) {
                                connect(device);
                            }
                        }
                    }

                    @Override
                    public void onSearchStopped() {
                        if (!is_scan_success) {
                            // A scan that ended without a match tries again one second later.
                            handler.postDelayed(scanRunnable, 1000);
                        }
                    }

                    @Override
                    public void onSearchCanceled() {
                        if (!is_scan_success) {
                            handler.postDelayed(scanRunnable, 1000);
                        }
                    }
                });
            }
        }
    }

    /**
     * 搜索到后先 停止搜索然后连接
     */
    private void connect(SearchResult device) {
        // Set before stopScan so the stop callback does not repost scanRunnable.
        is_scan_success = true;
        device_mac = device.getAddress();
        mDeviceName = device.getName();
        bleManager.stopScan();
        // Must follow the assignment of device_mac, which macToSeed reads.
        macToSeed();
        connect(device_mac);
    }

    /**
     * 连接蓝牙
     */
    private void connect(final String mac) {
        // Keeps reconnects from the handler or from callbacks from opening a link after onDestroy.
        if (!isDestroy) {
            Log.i(TAG, "connect: " + mac);
            // mBleCallback is passed to hsListener for this address before connecting; the
            // disconnect branch passes it to rgfListener, and the next connect passes it here
            // again.
            bleManager.hsListener(mac, mBleCallback);
            is_connect_success = false;
            bleManager.connect(mac, new BcResult() {
                @Override
                public void onResponse(int code, Bgpf data) {
                    Log.d(TAG, "connect code : " + code);
                    // Code 0 is success; any other code posts DISCONNECTED and schedules no retry
                    // from here.
                    if (code == 0) {
                        if (!is_connect_success) {
                            is_connect_success = true;
                            bleManager.danote(mac, UUID.fromString(SERVICE_UUID), UUID.fromString(READ_UUID), mRnResult);
                        }
                    } else {
                        is_connect_success = false;
                        EventBus.getDefault().post(new EventBleConnectBean(null, null, BLE_STATE_DISCONNECTED));
                    }
                }
            });
        }
    }

    /**
     * 处理当前蓝牙连接
     */
    private void dschaoHandle() {
        // Nothing is done before the first match, when device_mac is still null.
        if (device_mac != null) {
            // gbott on the read characteristic runs before dschao closes the address; its result
            // is ignored.
            bleManager.gbott(device_mac, UUID.fromString(SERVICE_UUID), UUID.fromString(READ_UUID), new RuResult() {
                @Override
                public void onResponse(int i) {
                }
            });
            bleManager.dschao(device_mac);
        }
    }

    /**
     * 连接状态改变监听
     */
    private final BleCallback mBleCallback = new BleCallback() {

        @Override
        public void onConnectStatusChanged(String mac, int status) {
            // Status 16 is only logged; status 32 resets the connection state and schedules a
            // reconnect.
            if (status == 16) {
                Log.d(TAG, "connect STATUS_CONNECTED");
            } else if (status == 32) {
                Log.d(TAG, "connect STATUS_DISCONNECTED");
                is_connect_success = false;
                // Cleared so auto-unlock needs a fresh notify response after the link returns.
                auto_unlock_dx = 0;
                is_notify_succeed = false;
                bleManager.rgfListener(device_mac, mBleCallback);
                EventBus.getDefault().post(new EventBleConnectBean(null, null, BLE_STATE_DISCONNECTED));
                // Reconnects to the same address after two seconds without scanning again.
                handler.postDelayed(connectRunnable, 2000);
            }
        }
    };

    /**
     * 主要用来通信主动去读 单片机返回的上行命令数据
     */
    RnResult mRnResult = new RnResult() {

        @Override
        public void onResponse(int code) {
            Log.i(TAG, "UNResponse code: " + code);
            // Code 0 reports CONNECTED with the scanned name and address; any other code closes
            // the link through dschaoHandle.
            if (code == 0) {
                Log.i(TAG, "onNotifySuccess: ");
                is_notify_succeed = true;
                EventBus.getDefault().post(new EventBleConnectBean(mDeviceName, device_mac, BLE_STATE_CONNECTED));
            } else {
                dschaoHandle();
            }
        }

        @Override
        public void onNotify(UUID service, UUID character, byte[] data) {
            if (data != null) {
                String result = HexUtil.encodeHexStr(data);
                Log.i(TAG, "onCharacteristicChanged: " + result);
                byte[] commandByte = new byte[2];
                // Strength packets need at least six bytes, and bytes 4 and 5 are copied out as
                // the command.
                boolean hasCommand = data.length >= 6;
                if (hasCommand) {
                    System.arraycopy(data, 4, commandByte, 0, 2);
                }
                // The check passes when byte 4 encodes as "ab"; byte 5 then holds the strength,
                // for example 0x55, which is 85.
                if (hasCommand && HexUtil.encodeHexStr(commandByte).startsWith("ab")) {
                    byte rssiByte = data[5];// 强度数据
                    // Kept as a signed byte, so readings 0x80 and above are negative here.
                    Constant.DB = rssiByte;
                    // CK types answer each strength packet with REPLY_ORDER while no manual order
                    // is pending.
                    if (OBD_TYPE.contains("CK") && !is_send_order) {
                        sendReplyOrder();
                    }
                    autoToUnLock(rssiByte);
                    // autoLock runs only with the ZDGS_NO_OFF switch on; autoToUnLock checks its
                    // own switch inside.
                    if (SPSettings.getNoOff("ZDGS_NO_OFF")) {
                        autoLock(rssiByte);
                    }
                } else if (CommInfo.checkReceEncrypt(data)) {
                    ReceBean rb = new ReceBean();
                    boolean flag = rb.setData(data);
                    if (flag) {
                        // The encrypted request is answered with a reply built by CommInfo; a null
                        // or empty reply is not written.
                        byte[] send_data = CommInfo.makeSendBufferFromRece(rb);
                        if (send_data != null && send_data.length > 0) {
                            writeData(send_data);
                        }
                    }
                } else if (CommInfo.checkReceNormal(data)) {
                    ReceBean rb = new ReceBean();
                    boolean flag = rb.setData(data);
                    if (flag) {
                        int value = CommInfo.getInfoValue(rb.getmCmd(), rb.getmState(), rb.getmReason());
                        // Values 7 and 2 hold back auto-lock; values 8 and 3 allow it, stop the
                        // first-unlock path and start the six-second window used by autoToUnLock.
                        if (value == 7 || value == 2) {
                            mAutoLockFlag = true;
                        } else if (value == 8 || value == 3) {
                            mFirstUnLockFlag = false;
                            mAutoLockFlag = false;
                            send_order_time = new Date().getTime();
                        }
                        // Any parsed normal packet ends the auto-unlock retry thread and clears
                        // the pending manual order.
                        is_sendUnlock = true;
                        is_send_order = false;
                        EventBus.getDefault().post(new EventBleCommandSucceedBean(value));
                    }
                }
            }
        }
    };

    /**
     * Time in milliseconds of the last unlock result or of the last reading discarded inside the
     * six-second window.
     */
    private long send_order_time = 0;

    /**
     * 自动开锁发送状态，最多发送3次，间隔2秒
     */
    private boolean is_sendUnlock = false;
    /**
     * Counts retry writes; the loop stops after the third write.
     */
    private int auto_is_sendUnlock_num = 0;

    /** 低于蓝牙数值 次数 被触发自动开锁 */
    private boolean is_notify_succeed = false;
    /**
     * Counts readings below Constant.ZDKS_DB; strong readings do not reset it, only a trigger, the
     * six-second branch or a disconnect does.
     */
    private int auto_unlock_dx = 0;

    /**
     * 满足条件 自动开锁
     */
    private void autoToUnLock(byte rssiByte) {
        // Within six seconds of an unlock result the reading is discarded and is_notify_succeed is
        // cleared, so auto-unlock stays off until the next successful notify response.
        if (is_notify_succeed && (new Date().getTime() - send_order_time < 6000)) {
            auto_unlock_dx = 0;
            is_notify_succeed = false;
            send_order_time = new Date().getTime();
            return;
        }
        // Compares the signed byte; for example, with a threshold of 90 a reading of 0x55 (85)
        // counts and 0xA0 (-96) also counts.
        if (isShake && is_notify_succeed && rssiByte < Constant.ZDKS_DB) {
            auto_unlock_dx += 1;
            // The third counted reading triggers, since the count must exceed 2.
            if (auto_unlock_dx > 2) {
                auto_unlock_dx = 0;
                is_notify_succeed = false;
                // The trigger is consumed even when the switch is off; with it on, the thread
                // writes OBD_AUTO_UNLOCK, sleeps 2 s, writes again, sleeps, writes a third time
                // and stops, or stops sooner once a normal packet sets is_sendUnlock.
                if (SPSettings.getNoOff("ZDKS_NO_OFF")) {       // 自动开锁开关
                    is_sendUnlock = false;
                    auto_is_sendUnlock_num = 0;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            while (!is_sendUnlock) {
                                autoUnLock();
                                auto_is_sendUnlock_num++;
                                if (auto_is_sendUnlock_num < 3) {
                                    try {
                                        Thread.sleep(2000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    is_sendUnlock = true;
                                    break;
                                }
                            }
                        }
                    }).start();
                }
            }
        }
    }

    private boolean isMacToSeed;

    private void macToSeed() {
        if (isMacToSeed) {
            CommInfo.setBlueTooth_type(2);
            // Address "AA:BB:CC:DD:EE:FF" gives "aabbccddeeff" twice followed by "ffffffff", a
            // seed of 32 hex characters.
            String mac = device_mac.replace(":", "").toLowerCase();
            String seed = mac + mac + "ffffffff";
            Log.d("seed", seed);
            CommInfo.setSeed(seed);
        }
    }

    /**
     * 检测信号强度有效性
     *
     * @return true时，数据有效，false时，数据无效
     */
    private boolean checkIssi(int[] data, int valid_len) {
        // Only an array of length 3 with two or three filled slots can pass; anything else gives
        // false.
        boolean result = false;
        if (data != null) {
            int len = data.length;
            if (len == 3 && (valid_len == 3 || valid_len == 2)) {
                final int RSSI_MAX_INTERVAL = 90;
                // With two readings both must exceed 90, for example {95, 96}.
                if (valid_len == 2) {
                    result = true;
                    for (int i = 0; i < valid_len; i++) {
                        if (data[i] <= RSSI_MAX_INTERVAL)
                            result = false;
                    }
                } else {
                    //判断最后一个和倒数第二个如果大于 强度阈值90 认为有效
                    if (data[2] <= RSSI_MAX_INTERVAL
                            || data[1] <= RSSI_MAX_INTERVAL) {
                        //判断三个数是不是都相同，如果都相同，则判定为无效
                        boolean equeal_all = true;
                        // Three equal readings such as {85, 85, 85} are rejected.
                        for (int i = 0; i < 2; i++) {
                            if (data[i] != data[i + 1]) {
                                equeal_all = false;
                                break;
                            }
                        }
                        if (!equeal_all) {
                            result = true;
                            // Otherwise the newest reading must be the largest: {82, 85, 88}
                            // passes, while {85, 92, 88} fails because 92 is above 88.
                            for (int i = 0; i < 2; i++) {
                                if (data[i] > data[2])
                                    result = false;
                            }
                        }
                    } else {
                        // Both newest readings above 90 pass at once.
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 强度数据连续大于阈值时  自动落锁
     *
     * @param bytes 强度数据
     */
    private void autoLock(byte bytes) {
        // Masked to 0 to 255 so the strength compares unsigned.
        int rssi = (bytes & 0xff);
        final int RSSI_MAX_THREE = 80;
        if (rssi > RSSI_MAX_THREE) {
            if (highRssi >= RSSI_ARRAY_COUNT) {
                highRssi = 0;
            }
            mRssiArray[highRssi] = rssi;
            highRssi++;
            // Two strong readings are checked first; if they fail, a third is added and checked.
            if (highRssi == RSSI_ARRAY_COUNT - 1) {
                boolean flag = checkIssi(mRssiArray, highRssi);
                if (flag) {
                    highRssi = 0;
                    sendAutoLock();
                }
            } else if (highRssi == RSSI_ARRAY_COUNT) {
                boolean flag = checkIssi(mRssiArray, highRssi);
                if (flag) {
                    highRssi = 0;
                    sendAutoLock();
                } else {
                    // A failed three-reading check drops the oldest reading and keeps two, so the
                    // next strong reading fills slot 2 and the window slides.
                    System.arraycopy(mRssiArray, 1, mRssiArray, 0, RSSI_ARRAY_COUNT - 1);
                    mRssiArray[RSSI_ARRAY_COUNT - 1] = 0;
                    highRssi = RSSI_ARRAY_COUNT - 1;
                }
            }
        } else {
            // Any reading of 80 or less starts the count again.
            highRssi = 0;
        }
        //低于该强度后 可以再次自动落锁
        final int RSSI_LOCK_START_VALUE = 70;
        if (rssi < RSSI_LOCK_START_VALUE) {
            mFirstLockFlag = true;
        }
    }

    /**
     * 强度数据连续3次小于阈值  自动解锁
     * 走自动开锁
     */
    private void autoUnLock(byte bytes) {
        //接收数据
        int rssi = bytes & 0xff;
        final int RSSI_UNLOCK_INTERVAL = 89;
        if (rssi < RSSI_UNLOCK_INTERVAL) {
            lowRssi++;
            int RSSI_ARRAY_COUNT_LOCK = 3;
            if (lowRssi >= RSSI_ARRAY_COUNT_LOCK) {
                if (mFirstUnLockFlag) {
                    if (mAutoLockFlag) {
                        lowRssi = 0;
                        mQueue.addData(Command.OBD_AUTO_UNLOCK);
                    } else {
                        lowRssi = 0;
                    }
                } else {
                    lowRssi = 0;
                }
                mFirstUnLockFlag = false;
            }
        } else {
            lowRssi = 0;
        }
    }

    //发送自动开锁指令
    private void autoUnLock() {
        // Written directly; the retry thread calls this from outside the main thread.
        writeData(Command.OBD_AUTO_UNLOCK);
    }

    public void sendAutoLock() {
        // One auto-lock per arm cycle; the arm is consumed even when mAutoLockFlag blocks the
        // write.
        if (mFirstLockFlag) {
            if (!mAutoLockFlag) {
                writeData(Command.OBD_AUTO_LOCK);
            }
            mFirstLockFlag = false;
        }
    }

    public void sendUnlock() {
        Log.d("sendUnlock", "yyyyyyyyyy");
        writeData(Command.OBD_UNLOCK);
    }

    public void sendUrgency() {
        // Each send method writes its fixed command packet straight away, without going through
        // mQueue.
        writeData(Command.OBD_URGENCY_UNLOCK);
    }

    public void sendLock() {
        writeData(Command.OBD_LOCK);
    }

    public void sendOpenTrunk() {
        writeData(Command.OBD_OPEN_TRUNK);
    }

    public void sendFindCar() {
        writeData(Command.OBD_FIND_CAR);
    }

    public void sendStartCar() {
        writeData(Command.OBD_START_CAR);
    }

    public void sendStopCar() {
        writeData(Command.OBD_STOP_CAR);
    }

    public void sendOpenWin() {
        writeData(Command.OBD_OPEN_WIN);
    }

    public void sendCloseWin() {
        writeData(Command.OBD_CLOSE_WIN);
    }

    /**
     * 心跳包
     */
    Runnable eplyOrderRunnable = new Runnable() {
        @Override
        public void run() {
            if (is_connect_success) {
                if (!is_send_order)
                    sendReplyOrder();
                handler.postDelayed(eplyOrderRunnable, 1000);
            }
        }
    };

    public void sendReplyOrder() {
        Log.d("eplyOrderrRunnable", "sendReplyOrder");
        is_eplyOrder = true;
        writeData2(Command.REPLY_ORDER);
    }

    /**
     * ble往车机写数据
     *
     * @param data data
     */
    private void writeData(byte[] data) {//自定义方法，用来实现发送编码
        Log.d("RwResult", "writeData");
        // Every command goes to the same service and write characteristic of device_mac; mRwResult
        // only logs the result code.
        bleManager.write(device_mac, UUID.fromString(SERVICE_UUID),
                UUID.fromString(WRITE_UUID), data, mRwResult);
    }

    /**
     * 写回调
     * 无特殊处理
     */
    RwResult mRwResult = new RwResult() {
        @Override
        public void onResponse(int code) {
            Log.d("RwResult", "code = " + code);
        }
    };

    /**
     * 心跳包写入，不处理写回调
     */
    private void writeData2(byte[] data) {//自定义方法，用来实现发送编码
        bleManager.write(device_mac, UUID.fromString(SERVICE_UUID),
                UUID.fromString(WRITE_UUID), data, new RwResult() {
                    @Override
                    public void onResponse(int code) {
                    }
                });
    }

    /**
     * 轮询发送指令
     */
    Runnable writeDataRunnable = new Runnable() {
        @Override
        public void run() {
            if (!is_eplyOrder && mQueue != null && mQueue.size() > 0) {
                // Skipped while a reply is pending; the runnable reposts itself every 300 ms
                // whether or not anything was written.
                byte[] data = mQueue.removeFirst();
                bleManager.write(device_mac, UUID.fromString(SERVICE_UUID),
                        UUID.fromString(WRITE_UUID), data, mRwResult);
            }
            handler.postDelayed(writeDataRunnable, 300);
        }
    };

    /**
     * 扫描
     */
    private Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            startScan();
        }
    };

    /**
     * 自动连蓝牙
     */
    private Runnable connectRunnable = new Runnable() {
        @Override
        public void run() {
            is_connect_fail = false;
            // Reconnects to the last matched address without scanning.
            connect(device_mac);
        }
    };

    /**
     * Name from the scan result, reported with CONNECTED.
     */
    String mDeviceName;
    private boolean is_send_order = false; //是否正在手动发送指令
    private boolean isShake = false; //是否摇动
    private boolean is_open_shake_check = false; //是否开启摇动监听

    private boolean isDestroy = false;

    /**
     * eventBus处理手动指令操作
     *
     * @param messageEvent 发送命令
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBleOrder messageEvent) {
        String message = messageEvent.getOrder(); //获取消息
        // Set for any order string, including ones that match no case and write nothing; it stays
        // set until a normal packet clears it, which holds back CK replies meanwhile.
        is_send_order = true;
        switch (message) {
            case "sendStartCar":
                sendStartCar();
                break;
            case "sendStopCar":
                sendStopCar();
                break;
            case "sendOpenWin":
                sendOpenWin();
                break;
            case "sendCloseWin":
                sendCloseWin();
                break;
            case "sendLock":
                sendLock();
                break;
            case "sendOpenTrunk":
                sendOpenTrunk();
                break;
            case "sendFindCar":
                sendFindCar();
                break;
            case "sendUnlock":
                sendUnlock();
                break;
            case "sendUrgency":
                sendUrgency();
                break;
        }
    }

    private boolean is_eplyOrder = false;

    public class LocalBinder extends Binder {
        /**
         * Bound clients call the send methods on this instance directly.
         */
        public BleService getService() {
            return BleService.this;
        }
    }
}

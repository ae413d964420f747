/*
 * Foreground Android service that keeps one BLE link to a vehicle device through FastBle. A
 * one-second runnable either connects to the cached "mac" address or scans for the device and
 * caches its address. After a connection it subscribes to notifications on the read
 * characteristic. Incoming frames either carry a signal-strength byte that drives automatic lock
 * and unlock, or are parsed into ReceBean; parsed results are posted on EventBus. Outgoing frames
 * come from EventBus orders, the proximity logic and replies to encrypted frames, and go into a
 * QueueHelper that a second runnable drains one frame every 300 ms. Several boolean fields pass
 * state between these callbacks and loops.
 */
package com.renvadex.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.crjzk.main.R;
import com.renvadex.Command;
import com.renvadex.bean.BleAndPsdBean;
import com.renvadex.bean.communication.ReceBean;
import com.renvadex.bean.eventbus.EventBleCommandSucceedBean;
import com.renvadex.bean.eventbus.EventBleConnectBean;
import com.renvadex.bean.eventbus.EventBleOrder;
import com.renvadex.info.CommInfo;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.utils.HexUtil;
import com.renvadex.utils.QueueHelper;
import com.renvadex.utils.VerifyUtils;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Started as a foreground service and also bindable through LocalBinder; commands can come in
 * either by direct calls to the send methods or as EventBleOrder events.
 */
public class BleService0 extends Service {

    /**
     * Connection states posted inside EventBleConnectBean; startScan posts -2 when the configured
     * car MAC has no bond and the Bluetooth type is not np.
     */
    public static final int BLE_STATE_NO_PARES = -2;//未配对
    public static final int BLE_STATE_NORMAL = 0;//未连接
    public static final int BLE_STATE_CONNECTED = 256;//已连接
    public static final int BLE_STATE_DISCONNECTED = 512;//断开连接
    public static final int BLE_STATE_NO_BL = 1024;//不支持蓝牙


    private static final String TAG = "BleService";

    /**
     * Created in onCreate before either runnable is posted; both loops reschedule themselves on it
     * until onDestroy removes every callback.
     */
    private Handler handler;
    /**
     * Outgoing frame queue; addData appends commands, while addDataInHead puts replies to
     * encrypted frames ahead of any waiting commands.
     */
    private QueueHelper mQueue;
    /**
     * Set on connect success; the send methods and the writer do nothing while it is null, that
     * is, before the first successful connection.
     */
    private BleDevice mBleDevice;
    /**
     * highRssi counts filled slots of mRssiArray during a run of readings above 80; lowRssi counts
     * consecutive readings below 89.
     */
    private int highRssi = 0;
    private int lowRssi = 0;
    private final int RSSI_ARRAY_COUNT = 3;
    /**
     * Sliding window of up to three high readings, checked by checkIssi.
     */
    private int[] mRssiArray = new int[RSSI_ARRAY_COUNT];
    /**
     * Cleared by result types 8 or 3 and set by types 7 or 2; autoUnLock queues an unlock only
     * while it is true, and sendAutoLock queues a lock only while it is false.
     */
    private boolean mAutoLockFlag = true;
    /**
     * One-shot arm for auto lock: cleared when sendAutoLock fires, re-armed when a reading drops
     * below 70.
     */
    private boolean mFirstLockFlag = true;
    /**
     * One-shot arm for auto unlock: cleared once the unlock condition is met or after result types
     * 8 or 3, re-armed on disconnect.
     */
    private boolean mFirstUnLockFlag = true;
    private NotificationManagerCompat notificationManager;
    private Notification notification2, notification3;

    private static final String CHANNEL_ONE_ID = "com.app.qczk.service.N1";
    /**
     * Service holding both characteristics: commands are written to WRITE_UUID, and responses
     * arrive as notifications on READ_UUID.
     */
    private static final String SERVICE_UUID = "6E400001-B5A3-F393-E0A9-E50E24DCCA9E";
    private static final String WRITE_UUID = "6E400002-B5A3-F393-E0A9-E50E24DCCA9E";
    private static final String READ_UUID = "6E400003-B5A3-F393-E0A9-E50E24DCCA9E";

    @Override
    public void onCreate() {
        Log.i(TAG, "onCreate: ");

        // The order matters here: on API 26+ the channel must exist before startForeground uses
        // notification1. Counters and flags are then reset. The stored seed chooses Bluetooth type
        // 1 (no seed) or type 2, and only after that do the two loops start.
        notificationManager = NotificationManagerCompat.from(this);
        // From Android 8 the foreground notification needs its channel.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ONE_ID, "ChannelOne", NotificationManager.IMPORTANCE_HIGH);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        Notification notification1 = createNotification("车人甲", "正在后台运行");
        notification2 = createNotification("设备连接状态", "已断开");
        notification3 = createNotification("设备连接状态", "已连接");

        startForeground(1, notification1);

        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mBleReceiver, intentFilter);

        EventBus.getDefault().register(this);
        mAutoLockFlag = true;
        mFirstLockFlag = true;
        mFirstUnLockFlag = true;
        highRssi = 0;
        lowRssi = 0;

        // The seed is stored under the device id plus "__SEED"; an empty result means type 1 with
        // an empty seed.
        String device_id = SPAccounts.getString("carDId", "");
        String seed = SPAccounts.getString(device_id + "__SEED", "");
        if (TextUtils.isEmpty(seed)) {
            CommInfo.setBlueTooth_type(1);
            CommInfo.setSeed("");
        } else {
            CommInfo.setBlueTooth_type(2);
            CommInfo.setSeed(seed);
        }
        // The handler and queue must exist before the runnables are posted, because both runnables
        // use them on their first run one second later.
        handler = new Handler();
        mQueue = new QueueHelper();
        handler.postDelayed(runnable, 1000);
        handler.postDelayed(writeDataRunnable, 1000);

    }

    /**
     * Every notification goes to CHANNEL_ONE_ID, with a zero vibration pattern and no sound.
     */
    private Notification createNotification(String contentTile,String contentText) {
        return new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_app)
                .setChannelId(CHANNEL_ONE_ID)
                .setContentTitle(contentTile)
                .setContentText(contentText)
                .setVibrate(new long[]{0})   //通知时的震动
                .setSound(null)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)   //通知的优先级
                .build();
    }

    //判断蓝牙开关是否打开
    private Boolean isOpenBLESW() {
        // Returns true only when some entry in the "blenooff" list has a dId equal to the stored
        // "accounts" value and no_off equal to 1; a null or empty list gives false.
        List<BleAndPsdBean> mBleAndPsdlist = SPSettings.getBleAndpsdList("blenooff");
        if (mBleAndPsdlist != null && mBleAndPsdlist.size() > 0) {
            for (int i = 0; i < mBleAndPsdlist.size(); i++) {
                BleAndPsdBean bleAndPsdBean = mBleAndPsdlist.get(i);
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
        // A new binder is returned on each bind, and its getService hands back this same service
        // instance.
        return new LocalBinder();
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(service, conn, flags);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand: ");
        // START_STICKY asks the system to recreate the service after it is killed; this method
        // does no work of its own.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy: ");
        if (mBleReceiver != null) {
            unregisterReceiver(mBleReceiver);
        }
        // Stops both the connect/scan loop and the write loop. Clearing "mac" makes the next start
        // scan again instead of reconnecting to a cached address.
        handler.removeCallbacksAndMessages(null);
        BleManager.getInstance().disconnectAllDevice();
        SPAccounts.put("mac", "");
        EventBus.getDefault().unregister(this);
    }

    /**
     * i counts finished scans and is used for its parity. flag allows a connect attempt and is
     * false while an attempt is in progress or a link is up. scanFinished gates new scans. isFail
     * records that the previous connect attempt failed.
     */
    private int i = 1;
    private boolean flag = true;
    private boolean scanFinished = true;
    private boolean isFail = false;

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // "mac" is the address cached by a scan, while startScan reads the configured target
            // from "carmac". An empty cache sends the loop to scanning, and a non-empty one to
            // connecting.
            String carMac = SPAccounts.getString("mac", "");
            if (!TextUtils.isEmpty(carMac)) {
                if (flag)
                    connect(carMac);
            } else {
                if (scanFinished)
                    startScan();
            }

            // Reschedules itself every second no matter which branch ran.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * 检查车辆蓝牙配对状态
     */
    private boolean checkBleState(String carMac) {
        // Returns true only when the MAC is non-null, BLE is supported, the adapter is enabled and
        // a bonded device has exactly that address; this local flag hides the field of the same
        // name.
        boolean flag = false;

        if (!VerifyUtils.isNull(carMac)) {
            if (!BleManager.getInstance().isSupportBle()) {
                Log.i(TAG, "checkBleState: 该设备不支持蓝牙");
            } else if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                Log.i(TAG, "checkBleState: 蓝牙已关闭");
            } else {
                flag = false;
                Set<BluetoothDevice> bondedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
                for (BluetoothDevice bondedDevice : bondedDevices) {
                    if (carMac.equals(bondedDevice.getAddress())) {
                        flag = true;
                    }
                }
            }
        }

        return flag;
    }

    /**
     * 开始扫描
     */
    private void startScan() {

        Log.i(TAG, "startScan: ");

        boolean bleState;
        String carMac = SPAccounts.getString("carmac", "");
        bleState = checkBleState(carMac);
        // An unbonded target blocks scanning unless the type is np, which matches by advertised
        // name instead of by bond.
        if (!bleState && !CommInfo.blueTypeIsNp()) {
            EventBus.getDefault().post(new EventBleConnectBean(null, null, BLE_STATE_NO_PARES));
        } else {
            // Both branches post DISCONNECTED; a scan starts only when the per-account switch is
            // on.
            if (!isOpenBLESW()) {
                EventBus.getDefault().post(new EventBleConnectBean(null, null, BLE_STATE_DISCONNECTED));
            } else {
                EventBus.getDefault().post(new EventBleConnectBean(null, null, BLE_STATE_DISCONNECTED));
                //扫描配置
                BleScanRuleConfig bleScanRuleConfig;
                // For type np the scan filters on an advertised name equal to the stored carDId,
                // otherwise on the configured MAC.
                if (CommInfo.blueTypeIsNp()) {
                    bleScanRuleConfig = new BleScanRuleConfig.Builder()
                            .setDeviceName(true, SPAccounts.getString("carDId", ""))   // 只扫描指定广播名的设备，可选
                            .build();                                       // 执行scan()方法是开始执行扫描
                } else {
                    bleScanRuleConfig = new BleScanRuleConfig.Builder()
                            .setDeviceMac(carMac)                  // 只扫描指定mac的设备，可选
                            .build();                                       // 执行scan()方法是开始执行扫描
                }
                BleManager.getInstance().initScanRule(bleScanRuleConfig);

                if (BleManager.getInstance().isBlueEnable()) {
                    BleManager.getInstance().scan(new BleScanCallback() {

                        @Override
                        public void onScanStarted(boolean success) {
                            Log.i(TAG, "onScanStarted: ");
                            // Blocks the one-second loop from starting an overlapping scan until
                            // onScanFinished sets it back.
                            scanFinished = false;
                        }

                        @Override
                        public void onLeScan(BleDevice bleDevice) {
                            Log.i(TAG, "onLeScan: " + bleDevice.getName());
                        }

                        @Override
                        public void onScanning(BleDevice bleDevice) {
                            Log.i(TAG, "onScanning: " + bleDevice.getName());
                            // 找到了目标设备是取消扫描
                            BleManager.getInstance().cancelScan();

                            if (i % 2 == 0) {
                                SPAccounts.put("mac", bleDevice.getMac());
                            }

                        }

                        @Override
                        public void onScanFinished(List<BleDevice> scanResultList) {
                            Log.i(TAG, "onScanFinished: ");
                            // Advancing i flips which scans may cache a match, and
                            // scanFinished=true lets the loop scan again.
                            i++;
                            scanFinished = true;
                        }
                    });
                }
            }

        }

    }

    /**
     * 断开后重新连接
     *
     * @param carMac
     */
    private void connect(String carMac) {
        Log.i(TAG, "connect: " + carMac);
        // Does nothing when the address is already connected or the adapter is off.
        if (!BleManager.getInstance().isConnected(carMac)) {
            if (BleManager.getInstance().isBlueEnable()) {
                BleManager.getInstance().connect(carMac, new BleGattCallback() {

                    @Override
                    public void onStartConnect() {
                        Log.i(TAG, "onStartConnect: ");
                        // Stops the one-second loop from starting another connect while this
                        // attempt runs.
                        flag = false;
                    }

                    @Override
                    public void onConnectFail(BleDevice bleDevice, BleException exception) {
                        Log.i(TAG, "onConnectFail: ");
                        // The first failure only sets isFail. A second failure in a row clears
                        // "mac", so the loop goes back to scanning. Setting flag allows a retry.
                        if (isFail) {
                            SPAccounts.put("mac", "");
                        }
                        isFail = true;
                        scanFinished = true;
                        flag = true;
                    }

                    @Override
                    public void onConnectSuccess(final BleDevice bleDevice, BluetoothGatt gatt, int status) {
                        Log.i(TAG, "onConnectSuccess: ");
                        // Resets the failure streak; mBleDevice becomes the write target, and
                        // CONNECTED is reported only after the notify subscription succeeds.
                        isFail = false;
                        flag = false;
                        mBleDevice = bleDevice;


                        BleManager.getInstance().notify(
                                bleDevice,
                                SERVICE_UUID,
                                READ_UUID,
                                bleNotifyCallback);

                    }

                    @Override
                    public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                        Log.i(TAG, "onDisConnected: ");
                        // Lets the loop reconnect to the cached address on its next tick.
                        flag = true;
                        // Out of range: the next approach may unlock again.
                        mFirstUnLockFlag = true;
                        EventBus.getDefault().post(new EventBleConnectBean(null, null, BLE_STATE_DISCONNECTED));
                    }
                });
            }
        }
    }

    BleNotifyCallback bleNotifyCallback = new BleNotifyCallback() {

        @Override
        public void onNotifySuccess() {
            Log.i(TAG, "onNotifySuccess: ");
            flag = false;
            // Subscribers learn of the connection here, once notifications are active, not at GATT
            // connect.
            EventBus.getDefault().post(new EventBleConnectBean(mBleDevice.getName(), mBleDevice.getMac(), BLE_STATE_CONNECTED));

        }

        @Override
        public void onNotifyFailure(BleException exception) {
            Log.i(TAG, "onNotifyFailure: ");
            // A failed subscription drops the link and re-enables the connect loop, so the whole
            // connect-and-subscribe sequence is retried.
            BleManager.getInstance().disconnect(mBleDevice);
            flag = true;
        }

        @Override
        public void onCharacteristicChanged(byte[] data) {
            // Frames shorter than 6 bytes are ignored. Bytes 4–5 are turned into hex, and a frame
            // whose byte 4 is 0xAB carries the reading in byte 5. For example, bytes AB 5A give
            // "ab5a" and a reading of 90.
            if (data != null && data.length >= 6) {
                String hex = HexUtil.encodeHexStr(data);
                Log.i(TAG, "onCharacteristicChanged: " + hex);
                byte[] byte2 = new byte[2];
                System.arraycopy(data, 4, byte2, 0, 2);
                String command = HexUtil.encodeHexStr(byte2);
                if (command.startsWith("ab")) {
                    byte rssi = data[5];//rssi
                    autoLock(rssi);
                    autoUnLock(rssi);
                } else if (CommInfo.checkReceEncrypt(data)) {
                    ReceBean rb = new ReceBean();
                    boolean rb_succ = rb.setData(data);
                    if (rb_succ == true) {
                        byte[] send_data = CommInfo.makeSendBufferFromRece(rb);
                        if (send_data != null && send_data.length > 0) {
                            mQueue.addDataInHead(send_data);
                        }

                    }
                } else if (CommInfo.checkReceNormal(data)) {//判断接受到的指令
                    ReceBean rb = new ReceBean();
                    boolean rb_succ = rb.setData(data);
                    if (rb_succ == true) {
                        // Result types 8 and 3 block further auto unlock and clear mAutoLockFlag;
                        // types 7 and 2 set it again. Every parsed type is posted to subscribers.
                        int type = CommInfo.getInfoValue(rb.getmCmd(), rb.getmState(), rb.getmReason());
                        // 返回结果之后中断自动锁车的检测的时候
                        if (type == 8 || type == 3) {
                            mFirstUnLockFlag = false;
                            mAutoLockFlag = false;
                        } else if (type == 7 || type == 2) {
                            mAutoLockFlag = true;
                        }
                        EventBus.getDefault().post(new EventBleCommandSucceedBean(type));
                    }
                }
            }

        }



    };

    /**
     * 检查信号强度
     *
     * @param data
     * @param valid_len
     * @return
     */
    private boolean checkIssi(int[] data, int valid_len) {
        // Only a three-slot array passes. With valid_len 2, both readings must exceed 90. With
        // valid_len 3, the check passes if the last two exceed 90. Otherwise it fails when all
        // three are equal or when either earlier value exceeds the last. For example, [85,88,91]
        // passes because the readings rise, while [95,88,85] fails.
        final int RSSI_MAX_INTERVAL = 90;
        // rssi值是否都大于阈值
        boolean flag = false;
        if (data != null && data.length == RSSI_ARRAY_COUNT) {
            //判断一直连续
            if (valid_len == RSSI_ARRAY_COUNT
                    || valid_len == RSSI_ARRAY_COUNT - 1) {
                flag = true;
                if (valid_len == 2) {
                    for (int i = 0; i < valid_len; i++) {
                        if (data[i] <= RSSI_MAX_INTERVAL) {
                            flag = false;
                            break;
                        }
                    }
                } else {
                    //如果最后检测到的信号正常，抛弃之前的检测
                    if (data[RSSI_ARRAY_COUNT - 1] > RSSI_MAX_INTERVAL
                            && data[RSSI_ARRAY_COUNT - 2] > RSSI_MAX_INTERVAL) {
                        flag = true;
                    } else {
                        boolean equeal_all = true;
                        for (int i = 0; i < data.length - 1; i++) {
                            //如果连续两次不相等全部检测
                            if (data[i] != data[i + 1]) {
                                equeal_all = false;
                                break;
                            }
                        }
                        if (equeal_all == false) {
                            //如果存在三个值里面有比较大的，检测不通过
                            for (int i = 0; i < data.length - 1; i++) {
                                if (data[i] > data[data.length - 1]) {
                                    flag = false;
                                    break;
                                }
                            }
                        } else {
                            //三个值完全相同时检测不通过
                            flag = false;
                        }
                    }
                }
            }
        }
        return flag;
    }

    /**
     * 自动锁车
     *
     * @param bytes
     */
    private void autoLock(byte bytes) {
        // The byte is read as unsigned, so 0..255. Readings above 80 fill the window. After two
        // readings the window is checked. After three it is checked again, and on failure the
        // oldest reading is dropped and two are kept. Any reading at or below 80 restarts the
        // count.
        int rssi = bytes & 0xFF;
        final int RSSI_MAX_THREE = 80;
        if (rssi > RSSI_MAX_THREE) {
            // Wraps the slot index back to 0 once the window has been fully used.
            highRssi = highRssi >= RSSI_ARRAY_COUNT ? 0 : highRssi;
            mRssiArray[highRssi] = rssi;
            highRssi++;
            if (highRssi == RSSI_ARRAY_COUNT - 1) {
                // For example, readings 92 and 95 give highRssi 2, and both exceed 90, so a lock
                // is requested. Readings 85 and 87 fail here, and a third reading of 89 gives
                // [85,87,89], which passes.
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
                    //抛弃第一个值
                    System.arraycopy(mRssiArray, 1, mRssiArray, 0,
                            RSSI_ARRAY_COUNT - 1);
                    mRssiArray[RSSI_ARRAY_COUNT - 1] = 0;
                    highRssi = RSSI_ARRAY_COUNT - 1;
                }
            }
        } else {
            highRssi = 0;
        }

        final int RSSI_LOCK_START_VALUE = 70;
        // A reading below 70 re-arms the one-shot lock, so a lock needs a dip below 70 before it
        // can fire again.
        if (rssi < RSSI_LOCK_START_VALUE) {
            mFirstLockFlag = true;
        }
    }

    /**
     * 自动解锁
     *
     * @param bytes
     */
    private void autoUnLock(byte bytes) {
        // Three consecutive readings below 89 (for example 80, 85, 70) meet the condition. An
        // unlock is queued only while both mFirstUnLockFlag and mAutoLockFlag are true. The
        // counter resets in every branch, and the one-shot flag is then cleared.
        int rssi = bytes & 0xFF;
        final int RSSI_UNLOCK_INTERVAL = 89;

        if (rssi < RSSI_UNLOCK_INTERVAL) {
            lowRssi++;
        } else {
            lowRssi = 0;
        }
        final int RSSI_ARRAY_COUNT_LOCK = 3;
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
    }

    /**
     * 发送自动锁车的命令
     */
    public void sendAutoLock() {
        // Requires the arm and a known device. The arm is consumed even when mAutoLockFlag blocks
        // queuing, so no lock is sent until the next dip below 70.
        if (mFirstLockFlag && mBleDevice != null) {
            if (!mAutoLockFlag) {
                mQueue.addData(Command.OBD_AUTO_LOCK);
            }
            mFirstLockFlag = false;
        }
    }

    /**
     * Each send method queues a fixed Command frame, but only after a device has connected at
     * least once.
     */
    public void sendUnlock() {
        if (mBleDevice != null) {
            mQueue.addData(Command.OBD_UNLOCK);
        }
    }

    public void sendUrgency() {
        if (mBleDevice != null) {
            mQueue.addData(Command.OBD_URGENCY_UNLOCK);
        }
    }

    public void sendLock() {
        if (mBleDevice != null) {
            mQueue.addData(Command.OBD_LOCK);
        }
    }

    public void sendOpenTrunk() {
        if (mBleDevice != null) {
            mQueue.addData(Command.OBD_OPEN_TRUNK);
        }
    }

    public void sendFindCar() {
        if (mBleDevice != null) {
            mQueue.addData(Command.OBD_FIND_CAR);
        }
    }

    public void sendStartCar() {
        if (mBleDevice != null) {
            mQueue.addData(Command.OBD_START_CAR);
        }
    }

    public void sendStopCar() {
        if (mBleDevice != null) {
            mQueue.addData(Command.OBD_STOP_CAR);
        }
    }

    public void sendOpenWin() {
        if (mBleDevice != null) {
            mQueue.addData(Command.OBD_OPEN_WIN);
        }
    }

    public void sendCloseWin() {
        if (mBleDevice != null) {
            mQueue.addData(Command.OBD_CLOSE_WIN);
        }
    }

    Runnable writeDataRunnable = new Runnable() {
        @Override
        public void run() {
            // Writes at most one frame per 300 ms tick. A frame leaves the queue only when a
            // device is set, so commands queued earlier stay in the queue until then.
            if (mQueue != null && mQueue.size() > 0) {
                if (mBleDevice != null) {
                    byte[] data = mQueue.removeFirst();
                    BleManager.getInstance().write(
                            mBleDevice,
                            SERVICE_UUID,
                            WRITE_UUID,
                            data,
                            bleWriteCallback);
                }
            }
            handler.postDelayed(writeDataRunnable, 300);
        }
    };

    /**
     * Write results are not acted on, so a frame that fails to write is not queued again.
     */
    BleWriteCallback bleWriteCallback = new BleWriteCallback() {

        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {

        }

        @Override
        public void onWriteFailure(BleException exception) {

        }
    };

    /**
     * Delivered on the main thread; each known order string maps to one send method, and unknown
     * strings do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBleOrder messageEvent) {
        String message = messageEvent.getOrder();
        switch (message) {
            case "sendUnlock":
                sendUnlock();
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
            case "sendUrgency":
                sendUrgency();
                break;
            default:
                break;
        }
    }

    private BroadcastReceiver mBleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Objects.equals(intent.getAction(), BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // STATE_ON reopens the scan gate so the loop can scan at once. STATE_OFF stops the
                // service, and onDestroy then unregisters everything and clears the cached
                // address.
                final int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (blueState) {
                    case BluetoothAdapter.STATE_TURNING_ON://手机蓝牙正在开启
                        Log.i(TAG, "onReceive: 手机蓝牙正在开启");
                        break;
                    case BluetoothAdapter.STATE_ON://手机蓝牙开启
                        Log.i(TAG, "onReceive: 手机蓝牙开启");
                        scanFinished = true;
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF://手机蓝牙正在关闭
                        Log.i(TAG, "onReceive: 手机蓝牙正在关闭");
                        break;
                    case BluetoothAdapter.STATE_OFF://手机蓝牙关闭
                        Log.i(TAG, "onReceive: 手机蓝牙关闭");
                        BleService0.this.stopSelf();
                        break;
                }
            }
        }
    };

    /**
     * Lets bound clients get this service instance and call its send methods directly.
     */
    public class LocalBinder extends Binder {
        public BleService0 getService() {
            return BleService0.this;
        }
    }


}

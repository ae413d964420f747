/*
 * Runs as a foreground Android service that keeps a BLE link to one stored vehicle device and
 * relays lock and other car commands to it. It finds the device in one of two ways: by matching
 * the stored MAC against bonded devices, or by classic discovery that matches the device name. It
 * then connects through BleManager and subscribes to the device's notify characteristic. Outgoing
 * commands are appended to a QueueHelper, and writeDataRunnable drains it on the main Handler, one
 * packet per 300 ms tick. Incoming frames are decoded into ReceBean: encrypted ones queue a reply,
 * and normal ones update the lock flags and are posted on EventBus. scanRunnable, mReceiver and
 * connectRunnable keep retrying through the shared handler, device_mac and is_scan_success until
 * onDestroy clears the handler.
 */
package com.renvadex.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BleService1 extends Service {
    private static final String TAG = "BleService";
    /**
     * Three UUIDs: the service, the characteristic writeDataRunnable writes to, and the
     * characteristic subscribed to in onConnectSuccess.
     */
    private static final String SERVICE_UUID = "6E400001-B5A3-F393-E0A9-E50E24DCCA9E";
    private static final String WRITE_UUID = "6E400002-B5A3-F393-E0A9-E50E24DCCA9E";
    private static final String READ_UUID = "6E400003-B5A3-F393-E0A9-E50E24DCCA9E";

    /**
     * State codes carried by EventBleConnectBean. This class posts -2 when the stored MAC is not
     * bonded outside np mode, 512 on disconnect or when the switch is off, and 256 once notify
     * succeeds.
     */
    public static final int BLE_STATE_NO_PARES = -2;
    public static final int BLE_STATE_NORMAL = 0;
    public static final int BLE_STATE_CONNECTED = 256;
    public static final int BLE_STATE_DISCONNECTED =512;
    public static final int BLE_STATE_NO_BL = 1024;

    /**
     * Commands waiting to be written. The send methods append at the tail, while replies to
     * encrypted frames go to the head so they leave on the next writer tick.
     */
    private QueueHelper mQueue;
    private Handler handler;
    /**
     * Set in onConnectSuccess and cleared in onDisConnected; every send method and the writer
     * check it before touching the queue or the link.
     */
    private BleDevice mBleDevice;
    /**
     * Gatt handle returned by BleManager.connect; gattClose disconnects it and later closes and
     * nulls it.
     */
    private BluetoothGatt bluetoothGatt;

    /**
     * highRssi counts the filled slots of mRssiArray for autoLock; lowRssi counts consecutive weak
     * readings for autoUnLock.
     */
    private int highRssi = 0;
    private int lowRssi = 0;
    //最近3次信号，递增
    private final int RSSI_ARRAY_COUNT = 3;
    //最近的3次信号
    private int[] mRssiArray = new int[RSSI_ARRAY_COUNT];

    /**
     * mAutoLockFlag is set true by info values 7 or 2 and false by 8 or 3. mFirstLockFlag lets
     * sendAutoLock act once until a reading drops below 70. mFirstUnLockFlag lets autoUnLock act
     * once; after onCreate, nothing here sets it true again.
     */
    private boolean mAutoLockFlag = true;
    private boolean mFirstLockFlag = true;
    private boolean mFirstUnLockFlag = true;

    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Plays R.raw.success on a loop at zero volume for as long as the service lives; it is stopped
     * and released in onDestroy.
     */
    private MediaPlayer mBgmMediaPlayer ;

    /**
     * The same ID is used for the channel created on API 26+ and by createNotification, so the two
     * must stay equal.
     */
    String CHANNEL_ONE_ID = "com.app.qczk.service.N1";

    /**
     * Each tick writes at most one queued packet to WRITE_UUID, then reschedules itself. While no
     * device is connected, packets stay queued. For example, three commands enqueued together
     * leave about 0, 300 and 600 ms apart.
     */
    Runnable writeDataRunnable = new Runnable() {

        @Override
        public void run() {
            if (mQueue != null && mQueue.size() > 0) {
                if (mBleDevice != null) {
                    byte[] result = mQueue.removeFirst();
                    BleManager.getInstance().write(
                            mBleDevice,
                            SERVICE_UUID,
                            WRITE_UUID,
                            result,
                            bleWriteCallback);
                }
            }
            // The tick reschedules itself even when nothing was written, so the loop runs from
            // onCreate until onDestroy removes all handler callbacks.
            handler.postDelayed(writeDataRunnable, 300);
        }
    };

    /**
     * The A2DP proxy arrives asynchronously. It stays null until onServiceConnected and again
     * after onServiceDisconnected, and it is what disConnected is given.
     */
    private BluetoothProfile.ServiceListener mListener;
    private BluetoothA2dp bluetoothA2dp;

    @Override
    public void onCreate() {
        Log.i(TAG, "onCreate: ");
        // The notification names CHANNEL_ONE_ID; on API 26+ that channel is created below, before
        // startForeground shows the notification.
        Notification notification = createNotification("车人甲","正在后台运行");

        CharSequence CHANNEL_ONE_NAME = "ChannelOne" ;

        if (Build.VERSION.SDK_INT >= 26) {
            int importance = NotificationManager.IMPORTANCE_HIGH ;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);

        }

        //Start foreground service
        startForeground(1, notification);

        // Registration is what lets onEvent receive EventBleOrder; onDestroy undoes it.
        EventBus.getDefault().register(this);

        // These flags and counters are reset on each creation, including a START_STICKY restart.
        mAutoLockFlag = true;
        mFirstLockFlag = true;
        mFirstUnLockFlag = true;

        highRssi = 0;
        lowRssi = 0;
        isDestroy =false;

        // The protocol type comes from the seed stored under "<carDId>__SEED", e.g. key "A1__SEED"
        // for carDId "A1". An empty seed selects type 1 with an empty seed; any other seed selects
        // type 2 with that seed.
        String deviceId = SPAccounts.getString("carDId", "");
        String seed = SPAccounts.getString(deviceId+ "__SEED", "");
        if (TextUtils.isEmpty(seed)) {
            CommInfo.setBlueTooth_type(1);
            CommInfo.setSeed("");
        }
        else {
            CommInfo.setBlueTooth_type(2);
            CommInfo.setSeed(seed);
        }

        // A Handler built with no arguments binds to the thread running onCreate, so the write,
        // scan, connect and gatt-close runnables all run on the main thread.
        handler = new Handler();
        mQueue = new QueueHelper();

        // The receiver handles found devices and discovery end, which the name search in
        // startScan2 relies on.
        IntentFilter intent = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(mReceiver, intent);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Both loops start one second after creation.
        handler.postDelayed(writeDataRunnable, 1000);

        handler.postDelayed(scanRunnable,1000);

        if(mBgmMediaPlayer == null){
            mBgmMediaPlayer = MediaPlayer.create(this, R.raw.success);
            mBgmMediaPlayer.setLooping(true);
            mBgmMediaPlayer.setVolume(0f,0f);
            mBgmMediaPlayer.start();
        }

        //获取A2DP代理
        mBluetoothAdapter.getProfileProxy(this,
                mListener = new BluetoothProfile.ServiceListener() {

                    @Override
                    public void onServiceDisconnected(int profile) {
                        Log.d("ServiceListener", "onServiceDisconnected profile = " + profile);
                        // Only the A2DP profile is tracked, since it was the only profile
                        // requested.
                        if (BluetoothProfile.A2DP == profile) {
                            bluetoothA2dp = null;
                        }
                    }

                    @Override
                    public void onServiceConnected(int profile, BluetoothProfile proxy) {
                        Log.d("ServiceListener", "onServiceConnected profile = " + profile);
                        if (BluetoothProfile.A2DP == profile) {
                            bluetoothA2dp = (BluetoothA2dp) proxy;
                        }
                    }

                }, BluetoothProfile.A2DP);

    }

    /**
     * Both outcomes are ignored. The packet was already removed from the queue, so a failed write
     * is not sent again.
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
     * The builder gives a notification with no vibration pattern and no sound.
     */
    private Notification createNotification(String title,String content){
        return new NotificationCompat.Builder(this)
                //设置通知小图标
                .setSmallIcon(R.mipmap.ic_app)
                .setChannelId(CHANNEL_ONE_ID)
                //设置通知标题
                .setContentTitle(title)
                //设置通知内容
                .setContentText(content)
                .setVibrate(new long[]{0})   //不震动
                .setSound(null)     //静音
                .setPriority(Notification.PRIORITY_DEFAULT)
                .build();
    }


    /**
     * Returns true only if a stored "blenooff" entry has a dId equal to the stored "accounts"
     * value and a no_off of 1. A null or empty list gives false; for example, a single entry with
     * that dId but no_off 0 also gives false.
     */
    private Boolean isOpenBLESW(){
        List <BleAndPsdBean> bleAndpsdList = SPSettings.getBleAndpsdList("blenooff");
        if (null != bleAndpsdList && bleAndpsdList.size()>0) {
            for(int a =0;a<bleAndpsdList.size();a++){
                BleAndPsdBean bleAndPsdBean = bleAndpsdList.get(a);
                if(bleAndPsdBean.getdId().equals(SPSettings.getString("accounts", ""))){
                    if(bleAndPsdBean.getNo_off()==1){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new LocalBinder, whose getService hands the caller this running
        // instance directly.
        return new LocalBinder();
    }

    public class LocalBinder extends Binder{
        public BleService1 getService() {
            return BleService1.this;
        }
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(service, conn, flags);
    }

    /**
     * START_STICKY makes the system recreate the service after it is killed, and onCreate then
     * repeats all of its setup. The intent is ignored.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand: ");
        return START_STICKY;
    }


    /**
     * Set in onDestroy so that connect does nothing if a BLE callback arrives after teardown.
     */
    private boolean isDestroy ;
    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy: ");
        isDestroy = true;
        // Clearing every callback stops the write loop, the scan and connect retries, and any
        // close still pending from gattClose.
        handler.removeCallbacksAndMessages(null);
        BleManager.getInstance().disconnectAllDevice();
        try {
            if (mBluetoothAdapter != null) {
                mBluetoothAdapter.cancelDiscovery();
            }
        } catch (Exception e) {

        }
        unregisterReceiver(mReceiver);
        EventBus.getDefault().unregister(this);
        if (mBgmMediaPlayer != null) {
            mBgmMediaPlayer.stop();
            mBgmMediaPlayer.release();
            mBgmMediaPlayer = null;
        }
        // The proxy is released only if it was obtained.
        if (mBluetoothAdapter != null && bluetoothA2dp != null) {
            mBluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, bluetoothA2dp);
            bluetoothA2dp = null;
        }
    }


    //判断设备是否已配对
    private boolean checkBleState(String mac) {
        // Returns true only when mac is non-empty per VerifyUtils, BLE is supported, the adapter
        // is enabled and a bonded device's address equals mac exactly (case-sensitive). Any
        // earlier failure is only logged and gives false.
        boolean result = false;
        if(!VerifyUtils.isNull(mac)) {
            if(!BleManager.getInstance().isSupportBle()) {
                Log.i(TAG, "checkBleState: 该设备不支持蓝牙");
            }else if(!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                Log.i(TAG, "checkBleState: 蓝牙已关闭");
            }else {
                Set<BluetoothDevice> bluetoothDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
                for (BluetoothDevice blue : bluetoothDevices) {
                    if (mac.equals(blue.getAddress())) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    private String scan_name ;
    private String scan_address ;
    /**
     * Filtered BleManager scan, by stored device name in np mode or by MAC otherwise. The first
     * hit is connected directly; an empty result hands over to scanRunnable, which runs
     * startScan2.
     */
    private void startScan() {
        Log.i(TAG, "startScan: ");
        String mac = SPAccounts.getString("carmac", "");
        boolean check_ble_state = checkBleState(mac);
        // The scan needs either a bonded stored MAC or np mode, and then the per-account switch.
        if(check_ble_state||CommInfo.blueTypeIsNp()) {
            if(isOpenBLESW()){
                //发送连接状态广播
                EventBus.getDefault().post(new EventBleConnectBean(null, null, BLE_STATE_DISCONNECTED));

                BleScanRuleConfig scanRuleConfig = null;
                if(CommInfo.blueTypeIsNp()) {
                    scanRuleConfig = new BleScanRuleConfig.Builder()
                            .setDeviceName(true, SPAccounts.getString("carDId", ""))
                            .build();
                }else {
                    scanRuleConfig = new BleScanRuleConfig.Builder()
                            .setDeviceMac(mac)
                            .build();
                }
                BleManager.getInstance().initScanRule(scanRuleConfig);
                if (BleManager.getInstance().isBlueEnable()) {
                    BleManager.getInstance().scan(new BleScanCallback() {
                        @Override
                        public void onScanStarted(boolean success) {
                            Log.i(TAG, "onScanStarted: ");
                        }

                        @Override
                        public void onLeScan(BleDevice bleDevice) {
                            Log.i(TAG, "onLeScan: " + bleDevice.getName());
                        }

                        @Override
                        public void onScanning(BleDevice bleDevice) {
                            Log.i(TAG, "onScanning: " + bleDevice.getName());
                            // Cancelling at the first hit ends the scan, which leads to
                            // onScanFinished with that device.
                            BleManager.getInstance().cancelScan();
                        }

                        @Override
                        public void onScanFinished(List<BleDevice> scanResultList) {
                            Log.i(TAG, "onScanFinished: ");
                            if (scanResultList != null && scanResultList.size() > 0) {
                                BleDevice device = scanResultList.get(0);
                                device_mac = device.getMac();
                                connect(device_mac);
                            } else {
                                handler.postDelayed(scanRunnable, 1000);
                            }
                        }
                    });
                }
            }else {
                //没有开启蓝牙开关
                EventBus.getDefault().post(new EventBleConnectBean(null, null, BLE_STATE_DISCONNECTED));
            }
        } else {
            //没有设置蓝牙
            EventBus.getDefault().post(new EventBleConnectBean(null, null, BLE_STATE_NO_PARES));
        }
    }

    /**
     * The entry point for device search from onCreate and from retries; it always runs startScan2.
     */
    private Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            startScan2();
        }
    };


    /**
     * Set by mReceiver on a match. If discovery ends while it is still false, discovery restarts,
     * so a name search repeats until the device is seen.
     */
    private boolean is_scan_success = false;

    /**
     * scan_address is cleared on every run so that mReceiver's branch follows the current mode.
     * MAC mode looks only at bonded devices and retries every 3 s; np mode starts classic
     * discovery by name.
     */
    private void startScan2() {
        Log.i(TAG, "startScan: ");
        scan_address = null ;
        is_scan_success = false ;
        String mac = SPAccounts.getString("carmac", "");
        boolean check_ble_state = checkBleState(mac);
        // When the switch is off or the device is not set up, only a state event is posted and
        // nothing is rescheduled, so the search stops here.
        if(check_ble_state||CommInfo.blueTypeIsNp()) {
            if(isOpenBLESW()){
                if(CommInfo.blueTypeIsNp()) {
                    scan_name = SPAccounts.getString("carDId", "");
                }else {
                    scan_address = mac ;
                }
                // With a null adapter, this run neither searches nor schedules a retry.
                if(mBluetoothAdapter!=null) {
                    Log.i(TAG, "startDiscovery: ");
                    if(scan_address!=null) {
                        Set<BluetoothDevice> list = mBluetoothAdapter.getBondedDevices();
                        for (BluetoothDevice bluetoothDevice : list) {
                            Log.i(TAG, "getBondedDevices: " + bluetoothDevice.getName() + "  mac:  " + bluetoothDevice.getAddress());
                            // On a match, the connect is posted 1 s later and the method returns
                            // before the 3 s rescan is scheduled.
                            if (scan_address.equals(bluetoothDevice.getAddress())) {
                                device_mac = bluetoothDevice.getAddress();
                                handler.postDelayed(connectRunnable, 1000);
                                return;
                            }
                        }
                        //没扫描到配对的设备，重新扫描
                        handler.postDelayed(scanRunnable, 3000);
                    }else {
                        //按名称方式扫描设备
                        mBluetoothAdapter.startDiscovery();
                    }
                }

            }else {
                //没有开启蓝牙开关
                EventBus.getDefault().post(new EventBleConnectBean(null, null, BLE_STATE_DISCONNECTED));
            }
        } else {
            //没有设置蓝牙
            EventBus.getDefault().post(new EventBleConnectBean(null, null, BLE_STATE_NO_PARES));
        }
    }

    /**
     * Runs on the main thread; any exception thrown while handling a broadcast is swallowed.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                Log.d("mReceiver0",action+"   "+is_scan_success);

                if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                    Log.i(TAG, "startDiscovery: " + device.getName()+"--"+scan_name);
                    if(CommInfo.blueTypeIsNp()) {
                        // Matches on an exact, case-sensitive name. In np mode, scan_address is
                        // null, so only this branch is taken.
                        if (scan_name.equals(device.getName())) {
                            is_scan_success = true ;
                            // Discovery is cancelled before connecting. The discovery-finished
                            // broadcast that follows sees is_scan_success as true and does not
                            // restart it.
                            mBluetoothAdapter.cancelDiscovery();
                            device_mac = device.getAddress();
                            handler.postDelayed(connectRunnable, 1000);
                        }
                    }else {
                        if (scan_address.equals(device.getAddress())) {
                            is_scan_success = true ;
                            mBluetoothAdapter.cancelDiscovery();
                            device_mac = device.getAddress();
                            handler.postDelayed(connectRunnable, 1000);
                        }
                    }
                }else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                    // An unsuccessful round restarts discovery straight away.
                    if(!is_scan_success){
                        mBluetoothAdapter.startDiscovery();
                    }
                }
            }catch (Exception e){

            }
        }
    };


    /**
     * Lets onConnectFail schedule only one retry per connectRunnable run; connectRunnable clears
     * it before connecting again.
     */
    private boolean is_connect_fail = false;
    /**
     * Written by whichever search path found the device and read by connectRunnable for every
     * retry.
     */
    private String device_mac ;
    private Runnable connectRunnable = new Runnable() {
        @Override
        public void run() {
            is_connect_fail = false ;
            connect(device_mac);
        }
    };

    /**
     * Does nothing after destroy, when mac is already connected or when Bluetooth is off. In those
     * cases no retry is scheduled from here.
     */
    private void connect(String mac) {
        if(!isDestroy) {
            Log.i(TAG, "connect: " + mac);
            if (!BleManager.getInstance().isConnected(mac)) {
                if (BleManager.getInstance().isBlueEnable()) {
                    bluetoothGatt = BleManager.getInstance().connect(mac, new BleGattCallback() {
                        @Override
                        public void onStartConnect() {
                            Log.i(TAG, "onStartConnect: ");
                        }

                        @Override
                        public void onConnectFail(BleDevice bleDevice, BleException exception) {
                            Log.i(TAG, "onConnectFail: " + exception.toString());
                            // The A2DP link to the same device is dropped and the gatt is released
                            // before the 3 s retry.
                            disConnected(bleDevice.getDevice(), bluetoothA2dp);
                            gattClose();
                            if (!is_connect_fail) {
                                handler.postDelayed(connectRunnable, 3000);
                            }
                            is_connect_fail = true;
                        }

                        @Override
                        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                            Log.i(TAG, "onConnectSuccess: ");
                            // From here on, the send methods accept commands and the writer starts
                            // draining the queue.
                            mBleDevice = bleDevice;
                            // Notify results, including the connected event, come back through
                            // bleNotifyCallback.
                            BleManager.getInstance().notify(
                                    bleDevice,
                                    SERVICE_UUID,
                                    READ_UUID,
                                    bleNotifyCallback);
                        }

                        @Override
                        public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                            Log.i(TAG, "isActiveDisConnected: " + isActiveDisConnected);
                            Log.i(TAG, "onDisConnected___status: " + status);
                            Log.i(TAG, "onDisConnected___gatt: " + (gatt == bluetoothGatt));
                            // Cleared first so that no command is enqueued for a link that is
                            // gone.
                            mBleDevice = null;
                            disConnected(device.getDevice(), bluetoothA2dp);
                            gattClose();
                            //发送连接状态广播
                            EventBus.getDefault().post(new EventBleConnectBean(null, null, BLE_STATE_DISCONNECTED));

                            //连接断开，重新启动连接
                            if (!Constant.IS_BREAK_BLE) {
                                // Reconnects to the same device_mac after 2 s unless
                                // Constant.IS_BREAK_BLE is set.
                                handler.postDelayed(connectRunnable, 2000);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Disconnects now and closes the gatt 500 ms later on the handler. The field is checked again
     * at that point because another call may have nulled it in between.
     */
    private void gattClose() {
        if(bluetoothGatt != null){
            bluetoothGatt.disconnect();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(bluetoothGatt != null){
                        bluetoothGatt.close();
                    }
                    bluetoothGatt = null;
                    System.gc();
                    Runtime.getRuntime().gc();
                }
            }, 500);
        }
    }

    /**
     * send_order_time records when an unlock was last reported; it starts at 0, so the first
     * connection always passes the 6 s test below. is_sendUnlock ends the auto-unlock burst, and
     * auto_is_sendUnlock_num counts its sends.
     */
    private long send_order_time = 0 ;
    private   boolean is_sendUnlock = false;
    private int auto_is_sendUnlock_num = 0 ;
    BleNotifyCallback bleNotifyCallback = new BleNotifyCallback() {
        @Override
        public void onNotifySuccess() {
            Log.i(TAG, "onNotifySuccess: ");
            // With "ZDKS_NO_OFF" on and more than 6000 ms since the last reported unlock, a
            // background thread calls sendUnlock up to three times, 1800 ms apart. If an unlock
            // report sets is_sendUnlock after the first send, the thread stops before the second.
            if(SPSettings.getNoOff("ZDKS_NO_OFF")){
                if((new Date().getTime()-send_order_time)>6000){
                    is_sendUnlock = false ;
                    auto_is_sendUnlock_num = 0 ;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            while (true){
                                if(!is_sendUnlock){
                                    Log.d("onNotifySuccess","sendUnlock()");
                                    sendUnlock();
                                    auto_is_sendUnlock_num++;
                                    if(auto_is_sendUnlock_num == 3){
                                        is_sendUnlock = true ;
                                        break;
                                    }else {
                                        try {
                                            Thread.sleep(1800);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }else {
                                    break;
                                }
                            }
                        }
                    }).start();
                }
            }
            //发送连接状态广播
            EventBus.getDefault().post(new EventBleConnectBean(mBleDevice.getName(), mBleDevice.getMac(), BLE_STATE_CONNECTED));

        }

        @Override
        public void onNotifyFailure(BleException exception) {
            Log.i(TAG, "onNotifyFailure: ");
            // Dropping the device leads to onDisConnected, which schedules the reconnect.
            BleManager.getInstance().disconnect(mBleDevice);
        }

        @Override
        public void onCharacteristicChanged(byte[] data) {
            // Frames shorter than 6 bytes are ignored. Bytes 4 and 5 are copied and hex-encoded,
            // and a frame whose text starts with "ab" takes the branch that reads byte 5 as rssi.
            if(data!=null && data.length >= 6){
                String show = HexUtil.encodeHexStr(data);
                Log.i(TAG, "onCharacteristicChanged: " + show);

                byte[] command = new byte[2];
                System.arraycopy(data, 4, command, 0, command.length);

                if (HexUtil.encodeHexStr(command).startsWith("ab")) {
                    byte rssi = data[5];
                    if(SPSettings.getNoOff("ZDGS_NO_OFF")){
                    }
                }else {
                    // For an encrypted frame that parses, the built reply goes to the head of the
                    // queue, ahead of pending commands.
                    if (CommInfo.checkReceEncrypt(data)) {
                        ReceBean rb = new ReceBean();
                        boolean flag = rb.setData(data);
                        if (flag) {
                            byte[] send_data = CommInfo.makeSendBufferFromRece(rb);
                            if (send_data != null && send_data.length > 0) {
                                mQueue.addDataInHead(send_data);
                            }
                        }
                    } else if (CommInfo.checkReceNormal(data)) {
                        ReceBean rb = new ReceBean();
                        boolean flag = rb.setData(data);
                        if (flag) {
                            // Command, state and reason map to one info value. Values 7 or 2 mark
                            // the vehicle as locked. Values 8 or 3 disarm auto-unlock, stop any
                            // burst in progress and stamp send_order_time. Every parsed value is
                            // posted as EventBleCommandSucceedBean.
                            int value = CommInfo.getInfoValue(rb.getmCmd(), rb.getmState(), rb.getmReason());
                            if (value == 7 || value == 2) {
                                mAutoLockFlag = true;
                            } else if (value == 8 || value == 3) {
                                mFirstUnLockFlag = false;
                                mAutoLockFlag = false;
                                is_sendUnlock = true;
                                send_order_time = (new Date().getTime());
                            }
                            EventBus.getDefault().post(new EventBleCommandSucceedBean(value));
                        }
                    }
                }
            }
        }
    };

    /**
     * With two valid readings, it returns true only if both exceed 90. With three, it returns true
     * if data[1] and data[2] exceed 90, false if all three are equal, and otherwise true when
     * neither data[0] nor data[1] exceeds data[2]. For example, [82,85,88] gives true and
     * [88,85,84] gives false.
     */
    private boolean checkIssi(int[] data, int valid_len) {
        boolean result = false;
        if (data != null && data.length == RSSI_ARRAY_COUNT) {
            if (valid_len == RSSI_ARRAY_COUNT || valid_len == RSSI_ARRAY_COUNT - 1) {
                int RSSI_MAX_INTERVAL = 90;
                if (valid_len == RSSI_ARRAY_COUNT - 1) {
                    boolean max_flag = true;
                    for (int i = 0; i < valid_len; i++) {
                        if (data[i] > RSSI_MAX_INTERVAL) {
                            continue;
                        } else {
                            max_flag = false;
                            break;
                        }
                    }
                    return max_flag;
                } else {
                    if (data[RSSI_ARRAY_COUNT - 1] > RSSI_MAX_INTERVAL && data[1] > RSSI_MAX_INTERVAL) {
                        return true;
                    }
                    boolean equeal_all = true;
                    for (int i = 0; i < RSSI_ARRAY_COUNT - 1; i++) {
                        if (data[i] != data[i + 1]) {
                            equeal_all = false;
                            break;
                        }
                    }
                    if (equeal_all) {
                        result = false;
                    } else {
                        boolean is_close = true;
                        for (int i = 0; i < RSSI_ARRAY_COUNT - 1; i++) {
                            //前面的数据都不大于最后一个数据，认为距离变近了
                            if (data[i] > data[RSSI_ARRAY_COUNT - 1]) {
                                is_close = false;
                                break;
                            }
                        }
                        result = is_close;
                    }
                }
            }
        }
        return result;
    }

    private void autoLock(byte rssi_char) {
        // The byte is read unsigned, giving 0 to 255.
        int rssi = rssi_char & 0xff;
        int RSSI_MAX_THREE = 80;
        // Only readings above 80 enter the window; any lower reading empties it. For example, 81
        // and then 83 are checked as a pair and fail, since neither exceeds 90. Adding 85 gives
        // [81,83,85], which passes and calls sendAutoLock.
        if (rssi > RSSI_MAX_THREE) {
            if (highRssi >= RSSI_ARRAY_COUNT) {
                highRssi = 0;
            }
            mRssiArray[highRssi] = rssi;
            highRssi++;
            if (highRssi == RSSI_ARRAY_COUNT - 1) {
                boolean sign = checkIssi(mRssiArray, highRssi);
                if (sign) {
                    highRssi = 0;
                    sendAutoLock();
                }
            } else if (highRssi == RSSI_ARRAY_COUNT) {
                boolean sign = checkIssi(mRssiArray, highRssi);
                if (sign) {
                    highRssi = 0;
                    sendAutoLock();
                } else {
                    // On a failed three-slot check, the oldest reading is dropped and the count
                    // goes back to 2, so the next strong reading fills slot 2 and is checked
                    // again.
                    System.arraycopy(mRssiArray, 1, mRssiArray, 0, RSSI_ARRAY_COUNT - 1);
                    mRssiArray[RSSI_ARRAY_COUNT - 1] = 0;
                    highRssi = RSSI_ARRAY_COUNT - 1;
                }
            }
        } else {
            highRssi = 0;
        }
        // A reading below 70 re-arms sendAutoLock.
        int RSSI_LOCK_START_VALUE = 70;
        if (rssi < RSSI_LOCK_START_VALUE) {
            //信号低于70，重置自动加锁的标志，以便下次靠近循环发送自动加锁命令
            mFirstLockFlag = true;
        }
    }

    /**
     * Counts consecutive readings below 89, and any higher reading resets the count. On the third,
     * it enqueues OBD_AUTO_UNLOCK only if both mFirstUnLockFlag and mAutoLockFlag are true, then
     * clears mFirstUnLockFlag in every case. For example, 50, 60, 70 trigger it once.
     */
    private void autoUnLock(byte rssi_char) {
        int rssi = rssi_char & 0xff;
        int RSSI_UNLOCK_INTERVAL = 89;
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

    /**
     * Enqueues OBD_AUTO_LOCK only when armed, connected and not already marked locked. It disarms
     * whenever a device is connected, even if nothing was enqueued.
     */
    public void sendAutoLock() {
        if (mFirstLockFlag) {
            if (mBleDevice != null) {
                if (!mAutoLockFlag) {
                    mQueue.addData(Command.OBD_AUTO_LOCK);
                }
                mFirstLockFlag = false;
            }
        }
    }

    /**
     * Each of these send methods appends at the tail only while connected; a command sent while
     * disconnected is dropped, not held.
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

    /**
     * Runs on the main thread; order strings that match no case are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBleOrder messageEvent) {
        String order = messageEvent.getOrder();
        switch (order) {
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

            case "sendOpenWin":
                sendOpenWin();
                break;
            case "sendCloseWin":
                sendCloseWin();
                break;

            case "sendStartCar":
                sendStartCar();
                break;

            case "sendStopCar":
                sendStopCar();
                break;

            case "sendUrgency":
                sendUrgency();
                break;

            default:
                break;
        }
    }

    /**
     * Calls BluetoothA2dp.disconnect(device) through reflection on the given proxy. Any failure,
     * including a null proxy, is caught and only logged.
     */
    private void disConnected(BluetoothDevice device, BluetoothA2dp bluetoothA2dp) {
        try {
            Method connect = BluetoothA2dp.class.getMethod("disconnect",BluetoothDevice.class);
            connect.setAccessible(true);
            connect.invoke(bluetoothA2dp, device);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Tag", "closeProiority: " + e.toString());
        }
    }
}

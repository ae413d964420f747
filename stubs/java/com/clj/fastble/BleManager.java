/* Stand-in for the manager of the FastBle Bluetooth library (com.clj.fastble, not available here).
 * There is no radio: a scan finds only the stand-in box (com.clj.ble.lib.CarBox, which lists its
 * settings) when it passes the scan rule, and connects, notifications and writes go to it. Only
 * the members callers use; every callback arrives on the main thread. */
package com.clj.fastble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.clj.ble.lib.CarBox;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class BleManager {
    private static final int ERROR_TIMEOUT = 100;
    private static final int ERROR_OTHER = 102;
    private static final int GATT_SUCCESS = 0;
    private static final int GATT_CONN_TIMEOUT = 8;
    private static final long FOUND_MILLIS = 200;
    private static final long CONNECT_MILLIS = 300;
    private static final int PACKET = 20;

    private static BleManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Object scanToken = new Object();
    private BleScanRuleConfig rule = new BleScanRuleConfig.Builder().build();
    private BleScanCallback scanCallback;
    private final List<BleDevice> found = new ArrayList<>();
    private final Map<String, Connection> connections = new HashMap<>();

    private static class Connection {
        BleDevice device;
        BleGattCallback callback;
        CarBox.Link link;
        BleNotifyCallback notify;
    }

    public static synchronized BleManager getInstance() {
        if (instance == null) instance = new BleManager();
        return instance;
    }

    public boolean isSupportBle() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void initScanRule(BleScanRuleConfig config) {
        rule = config;
    }

    public void scan(final BleScanCallback callback) {
        if (scanCallback != null || !isBlueEnable()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onScanStarted(false);
                }
            });
            return;
        }
        scanCallback = callback;
        found.clear();
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onScanStarted(true);
            }
        });
        final CarBox box = CarBox.find();
        long now = SystemClock.uptimeMillis();
        if (box != null && passes(box)) {
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    if (scanCallback != callback) return;
                    BleDevice device = new BleDevice(box.getName(), box.getMac());
                    found.add(device);
                    callback.onLeScan(device);
                    callback.onScanning(device);
                }
            }, scanToken, now + FOUND_MILLIS);
        }
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                finishScan();
            }
        }, scanToken, now + rule.getScanTimeOut());
    }

    private boolean passes(CarBox box) {
        String[] names = rule.getDeviceNames();
        if (names != null && names.length > 0) {
            boolean match = false;
            for (String name : names) {
                if (box.getName() != null && name != null
                        && (rule.isFuzzy() ? box.getName().contains(name) : box.getName().equals(name))) {
                    match = true;
                }
            }
            if (!match) return false;
        }
        String mac = rule.getDeviceMac();
        return TextUtils.isEmpty(mac) || box.getMac().equalsIgnoreCase(mac);
    }

    public void cancelScan() {
        if (scanCallback != null) {
            handler.removeCallbacksAndMessages(scanToken);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    finishScan();
                }
            });
        }
    }

    private void finishScan() {
        BleScanCallback callback = scanCallback;
        if (callback == null) return;
        scanCallback = null;
        handler.removeCallbacksAndMessages(scanToken);
        callback.onScanFinished(new ArrayList<>(found));
    }

    public boolean isConnected(String mac) {
        return live(key(mac)) != null;
    }

    /** Returns the GATT handle, which the stand-in never has (null). */
    public BluetoothGatt connect(String mac, final BleGattCallback callback) {
        final String key = key(mac);
        final BleDevice unknown = new BleDevice(null, key);
        if (!isBlueEnable()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onConnectFail(unknown, new BleException(ERROR_OTHER, "Bluetooth not enable!"));
                }
            });
            return null;
        }
        callback.onStartConnect();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Connection existing = live(key);
                if (existing != null) {
                    callback.onConnectSuccess(existing.device, null, GATT_SUCCESS);
                    return;
                }
                CarBox box = isBlueEnable() ? CarBox.at(key) : null;
                if (box == null) {
                    callback.onConnectFail(unknown, new BleException(ERROR_TIMEOUT, "no device answers at " + key));
                    return;
                }
                final Connection connection = new Connection();
                connection.device = new BleDevice(box.getName(), box.getMac());
                connection.callback = callback;
                connection.link = box.open(new CarBox.Listener() {
                    @Override
                    public void onNotify(byte[] frame) {
                        if (connection.notify != null) connection.notify.onCharacteristicChanged(frame);
                    }
                });
                connections.put(key, connection);
                callback.onConnectSuccess(connection.device, null, GATT_SUCCESS);
            }
        }, CONNECT_MILLIS);
        return null;
    }

    public void notify(BleDevice bleDevice, final String uuid_service, final String uuid_notify,
                       final BleNotifyCallback callback) {
        final String key = key(bleDevice == null ? null : bleDevice.getMac());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Connection connection = live(key);
                if (connection == null) {
                    callback.onNotifyFailure(new BleException(ERROR_OTHER, "This device not connect!"));
                } else if (!is(CarBox.SERVICE, uuid_service) || !is(CarBox.NOTIFY, uuid_notify)) {
                    callback.onNotifyFailure(new BleException(ERROR_OTHER, "this characteristic not support notify!"));
                } else {
                    connection.notify = callback;
                    connection.link.setNotifying(true);
                    callback.onNotifySuccess();
                }
            }
        });
    }

    public void write(BleDevice bleDevice, final String uuid_service, final String uuid_write,
                      final byte[] data, final BleWriteCallback callback) {
        final String key = key(bleDevice == null ? null : bleDevice.getMac());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Connection connection = live(key);
                if (data == null || data.length == 0) {
                    callback.onWriteFailure(new BleException(ERROR_OTHER, "the data to be written is empty"));
                } else if (connection == null) {
                    callback.onWriteFailure(new BleException(ERROR_OTHER, "This device not connect!"));
                } else if (!is(CarBox.SERVICE, uuid_service) || !is(CarBox.WRITE, uuid_write)) {
                    callback.onWriteFailure(new BleException(ERROR_OTHER, "this characteristic not support write!"));
                } else {
                    int total = (data.length + PACKET - 1) / PACKET;
                    for (int i = 0; i < total; i++) {
                        callback.onWriteSuccess(i + 1, total,
                                Arrays.copyOfRange(data, i * PACKET, Math.min(data.length, (i + 1) * PACKET)));
                    }
                    connection.link.write(data);
                }
            }
        });
    }

    public void disconnect(BleDevice bleDevice) {
        if (bleDevice != null) drop(key(bleDevice.getMac()), true, GATT_SUCCESS);
    }

    public void disconnectAllDevice() {
        for (String key : new ArrayList<>(connections.keySet())) {
            drop(key, true, GATT_SUCCESS);
        }
    }

    /** Stops the scan and drops every link without further callbacks. */
    public void destroy() {
        cancelScan();
        for (Connection connection : connections.values()) {
            connection.link.close();
        }
        connections.clear();
    }

    /** The connection, dropped (reported as a lost link) once the box at that address is gone. */
    private Connection live(String key) {
        Connection connection = connections.get(key);
        if (connection != null && CarBox.at(key) != connection.link.box()) {
            drop(key, false, GATT_CONN_TIMEOUT);
            return null;
        }
        return connection;
    }

    private void drop(String key, final boolean active, final int status) {
        final Connection connection = connections.remove(key);
        if (connection == null) return;
        connection.link.close();
        handler.post(new Runnable() {
            @Override
            public void run() {
                connection.callback.onDisConnected(active, connection.device, null, status);
            }
        });
    }

    private static boolean is(UUID uuid, String text) {
        try {
            return text != null && uuid.equals(UUID.fromString(text));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static String key(String mac) {
        return mac == null ? "" : mac.toUpperCase(Locale.ROOT);
    }
}

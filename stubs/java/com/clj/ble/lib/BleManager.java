/* Stand-in for the manager of the com.clj.ble.lib Bluetooth library (not available here). There is
 * no radio: a scan finds only the stand-in CarBox (see CarBox for its settings), and connects,
 * notifications and writes go to it. Only the members callers use; every callback arrives on the
 * main thread. Codes: 0 success, -1 failure. */
package com.clj.ble.lib;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.clj.ble.lib.connect.listener.BleCallback;
import com.clj.ble.lib.connect.response.BcResult;
import com.clj.ble.lib.connect.response.RnResult;
import com.clj.ble.lib.connect.response.RuResult;
import com.clj.ble.lib.connect.response.RwResult;
import com.clj.ble.lib.model.Bgpf;
import com.clj.ble.lib.search.SearchResult;
import com.clj.ble.lib.search.response.SearchResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class BleManager {
    private static final int CODE_OK = 0;
    private static final int CODE_FAILED = -1;
    private static final int STATUS_CONNECTED = 16;
    private static final int STATUS_DISCONNECTED = 32;
    private static final long SCAN_MILLIS = 5000;
    private static final long FOUND_MILLIS = 200;
    private static final long CONNECT_MILLIS = 300;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Object scanToken = new Object();
    private SearchResponse search;
    private final Map<String, List<BleCallback>> listeners = new HashMap<>();
    private final Map<String, CarBox.Link> links = new HashMap<>();
    private final Map<String, RnResult> notifiers = new HashMap<>();

    public BleManager(Context context) {
    }

    public boolean isBluetoothOpened() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void scan(final SearchResponse response) {
        stopScan();
        search = response;
        handler.post(new Runnable() {
            @Override
            public void run() {
                response.onSearchStarted();
            }
        });
        final CarBox box = isBluetoothOpened() ? CarBox.find() : null;
        long now = SystemClock.uptimeMillis();
        if (box != null) {
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    if (search == response) {
                        response.onDeviceFounded(new SearchResult(box.getMac(), box.getName()));
                    }
                }
            }, scanToken, now + FOUND_MILLIS);
        }
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                if (search == response) {
                    search = null;
                    response.onSearchStopped();
                }
            }
        }, scanToken, now + SCAN_MILLIS);
    }

    public void stopScan() {
        if (search != null) {
            final SearchResponse response = search;
            search = null;
            handler.removeCallbacksAndMessages(scanToken);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    response.onSearchCanceled();
                }
            });
        }
    }

    public void hsListener(String mac, BleCallback callback) {
        String key = key(mac);
        List<BleCallback> list = listeners.get(key);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(key, list);
        }
        if (!list.contains(callback)) list.add(callback);
    }

    public void rgfListener(String mac, BleCallback callback) {
        List<BleCallback> list = listeners.get(key(mac));
        if (list != null) list.remove(callback);
    }

    public void connect(String mac, final BcResult response) {
        final String key = key(mac);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (live(key) != null) {
                    response.onResponse(CODE_OK, new Bgpf());
                    return;
                }
                CarBox box = isBluetoothOpened() ? CarBox.at(key) : null;
                if (box == null) {
                    response.onResponse(CODE_FAILED, null);
                    return;
                }
                links.put(key, box.open(new CarBox.Listener() {
                    @Override
                    public void onNotify(byte[] frame) {
                        RnResult target = notifiers.get(key);
                        if (target != null) target.onNotify(CarBox.SERVICE, CarBox.NOTIFY, frame);
                    }
                }));
                deliverStatus(key, STATUS_CONNECTED);
                response.onResponse(CODE_OK, new Bgpf());
            }
        }, CONNECT_MILLIS);
    }

    public void danote(String mac, final UUID service, final UUID character, final RnResult response) {
        final String key = key(mac);
        handler.post(new Runnable() {
            @Override
            public void run() {
                CarBox.Link link = live(key);
                if (link == null || !CarBox.SERVICE.equals(service) || !CarBox.NOTIFY.equals(character)) {
                    response.onResponse(CODE_FAILED);
                    return;
                }
                notifiers.put(key, response);
                link.setNotifying(true);
                response.onResponse(CODE_OK);
            }
        });
    }

    public void gbott(String mac, final UUID service, final UUID character, final RuResult response) {
        final String key = key(mac);
        handler.post(new Runnable() {
            @Override
            public void run() {
                CarBox.Link link = live(key);
                if (link == null || !CarBox.SERVICE.equals(service) || !CarBox.NOTIFY.equals(character)) {
                    response.onResponse(CODE_FAILED);
                    return;
                }
                link.setNotifying(false);
                notifiers.remove(key);
                response.onResponse(CODE_OK);
            }
        });
    }

    public void write(String mac, final UUID service, final UUID character, final byte[] data,
                      final RwResult response) {
        final String key = key(mac);
        handler.post(new Runnable() {
            @Override
            public void run() {
                CarBox.Link link = live(key);
                if (link == null || data == null || data.length == 0
                        || !CarBox.SERVICE.equals(service) || !CarBox.WRITE.equals(character)) {
                    response.onResponse(CODE_FAILED);
                    return;
                }
                response.onResponse(CODE_OK);
                link.write(data);
            }
        });
    }

    public void dschao(String mac) {
        String key = key(mac);
        CarBox.Link link = links.remove(key);
        notifiers.remove(key);
        if (link != null) {
            link.close();
            statusChanged(key, STATUS_DISCONNECTED);
        }
    }

    /** The link, dropped (reported as disconnected) once the box at that address is gone. */
    private CarBox.Link live(String key) {
        CarBox.Link link = links.get(key);
        if (link != null && CarBox.at(key) != link.box()) {
            dschao(key);
            return null;
        }
        return link;
    }

    private void statusChanged(final String key, final int status) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliverStatus(key, status);
            }
        });
    }

    private void deliverStatus(String key, int status) {
        List<BleCallback> list = listeners.get(key);
        if (list == null) return;
        for (BleCallback callback : new ArrayList<>(list)) {
            callback.onConnectStatusChanged(key, status);
        }
    }

    private static String key(String mac) {
        return mac == null ? "" : mac.toUpperCase(Locale.ROOT);
    }
}

/*
 * Stand-in for com.baidu.location.LocationClient of the Baidu location SDK, which no registry
 * reached here serves and which needs a device's GPS, cells and Wi-Fi. Here the device's position
 * is a setting, read at each fix: the system properties crjzk.lat and crjzk.lon (degrees, BD09LL)
 * and crjzk.address (the address, given out when the option asks for it). Without a valid
 * crjzk.lat/crjzk.lon the fix is a failure: getLocType() == BDLocation.TypeCriteriaException with
 * the SDK's "no position" coordinates.
 * As with the SDK's default option (no scan span), start() gives one fix, delivered later on the
 * main thread to every registered listener; stop() drops a fix not yet delivered. start() on a
 * started client does nothing.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    public static final String PROPERTY_LAT = "crjzk.lat";
    public static final String PROPERTY_LON = "crjzk.lon";
    public static final String PROPERTY_ADDRESS = "crjzk.address";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = locate(option);
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option != null ? option : new LocationClientOption();
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    private static BDLocation locate(LocationClientOption option) {
        double lat = parse(System.getProperty(PROPERTY_LAT));
        double lon = parse(System.getProperty(PROPERTY_LON));
        if (Double.isNaN(lat) || Double.isNaN(lon) || Math.abs(lat) > 90 || Math.abs(lon) > 180) {
            return new BDLocation(BDLocation.TypeCriteriaException, Double.MIN_VALUE, Double.MIN_VALUE,
                    0f, null, null);
        }
        String address = null;
        String city = null;
        if (option.isNeedAddress) {
            address = System.getProperty(PROPERTY_ADDRESS);
            city = cityOf(address);
        }
        return new BDLocation(BDLocation.TypeGpsLocation, lat, lon, 0f, address, city);
    }

    private static double parse(String value) {
        if (value == null) {
            return Double.NaN;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** "广东省广州市天河区…" -> "广州市"; null when the address names no 市. */
    private static String cityOf(String address) {
        if (address == null) {
            return null;
        }
        int end = address.indexOf('市');
        if (end < 0) {
            return null;
        }
        int start = address.lastIndexOf('省', end) + 1;
        String city = address.substring(start, end + 1).trim();
        return city.length() > 1 ? city : null;
    }
}

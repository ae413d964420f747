package com.renvadex.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.renvadex.bean.LocationBean;
import com.renvadex.sharedPreferences.SPAccounts;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The phone's position from the system location service (network and GPS providers), with the
 * street address looked up by the system Geocoder. Each fix is stored under SPAccounts.KEY_LAT /
 * KEY_LON (as text) and handed to the listener on the main thread; the address is null when it
 * cannot be looked up. Coordinates are the system's (WGS-84).
 */
public class LocationUtil {
    private static final String TAG = "LocationUtil";
    private static LocationUtil sInstance;

    private final Context context;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnLocationListener listener;
    private boolean continuous;
    private boolean running;

    public interface OnLocationListener {
        void onLocationResult(LocationBean bean);
    }

    private LocationUtil(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocationUtil(context);
        }
        return sInstance;
    }

    /** The one listener that gets the fixes (a later call replaces it). */
    public void setLocationListener(OnLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Starts locating: with continuous false the first fix ends it, with true fixes keep coming
     * (until a new start). Nothing happens without the location permission.
     */
    public void startLocation(boolean continuous) {
        if (locationManager == null
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.w(TAG, "no location permission or service");
            return;
        }
        stopLocation();
        this.continuous = continuous;
        running = true;
        try {
            for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                if (locationManager.getAllProviders().contains(provider) && locationManager.isProviderEnabled(provider)) {
                    locationManager.requestLocationUpdates(provider, 5000, 0, systemListener, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            Log.w(TAG, "location refused", e);
            running = false;
        }
    }

    private void stopLocation() {
        running = false;
        if (locationManager != null) {
            locationManager.removeUpdates(systemListener);
        }
    }

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (!running) {
                return;
            }
            if (!continuous) {
                stopLocation();
            }
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private void deliver(final Location location) {
        SPAccounts.put(SPAccounts.KEY_LAT, String.valueOf(location.getLatitude()));
        SPAccounts.put(SPAccounts.KEY_LON, String.valueOf(location.getLongitude()));
        new Thread(new Runnable() {
            @Override
            public void run() {
                final LocationBean bean = new LocationBean();
                bean.setLatitude(location.getLatitude());
                bean.setLontitude(location.getLongitude());
                bean.setAddress(lookUpAddress(location));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        OnLocationListener l = listener;
                        if (l != null) {
                            l.onLocationResult(bean);
                        }
                    }
                });
            }
        }, "LocationUtil-geocode").start();
    }

    private String lookUpAddress(Location location) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> list = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (list == null || list.isEmpty()) {
                return null;
            }
            Address address = list.get(0);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                sb.append(address.getAddressLine(i));
            }
            return sb.length() > 0 ? sb.toString() : null;
        } catch (IOException | IllegalArgumentException e) {
            Log.w(TAG, "no address", e);
            return null;
        }
    }
}

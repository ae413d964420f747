/*
 * Stand-in for com.baidu.mapapi.search.geocode.GeoCoder of the Baidu search SDK, which no registry
 * reached here serves and which asks Baidu's servers. A reverse geocode here answers the address of
 * the nearest place of the places file (system property crjzk.places, see PlacesFile) within
 * 1000 m of the point, later on the main thread, to the listener set at that time; no place that
 * near (or no places file) answers RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlacesFile;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;

public class GeoCoder {

    /** how far the nearest place may lie from the point for its address to be given */
    private static final double MAX_DISTANCE = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            throw new IllegalArgumentException("option and location must not be null");
        }
        if (destroyed) {
            return false;
        }
        String address = null;
        double best = MAX_DISTANCE;
        for (PoiInfo place : PlacesFile.load()) {
            double d = DistanceUtil.getDistance(option.location, place.location);
            if (d <= best) {
                best = d;
                address = place.address;
            }
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(address);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}

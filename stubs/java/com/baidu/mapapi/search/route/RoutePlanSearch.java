/*
 * Stand-in for com.baidu.mapapi.search.route.RoutePlanSearch of the Baidu search SDK, which no
 * registry reached here serves and which asks Baidu's servers. A driving search here resolves each
 * node (a position as given; a city + place name as the first place of the places file, system
 * property crjzk.places, in that city whose name holds the place name) and answers one route of
 * straight legs through them, later on the main thread. A node that can't be resolved answers
 * RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlacesFile;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (option == null || option.from == null || option.to == null) {
            throw new IllegalArgumentException("option, from and to must not be null");
        }
        if (destroyed) {
            return false;
        }
        List<PlanNode> nodes = new ArrayList<>();
        nodes.add(option.from);
        nodes.addAll(option.passBy);
        nodes.add(option.to);
        List<PoiInfo> places = null;
        List<LatLng> points = new ArrayList<>();
        for (PlanNode node : nodes) {
            LatLng point = node.location;
            if (point == null && node.placeName != null) {
                if (places == null) {
                    places = PlacesFile.load();
                }
                point = find(places, node.city, node.placeName);
            }
            if (point == null) {
                points = null;
                break;
            }
            points.add(point);
        }
        final DrivingRouteResult result = points == null
                ? new DrivingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null)
                : new DrivingRouteResult(SearchResult.ERRORNO.NO_ERROR,
                        Collections.singletonList(new DrivingRouteLine(points)));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetDrivingRouteResult(result);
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

    private static LatLng find(List<PoiInfo> places, String city, String placeName) {
        for (PoiInfo place : places) {
            if (PlacesFile.inCity(place, city) && place.name.contains(placeName)) {
                return place.location;
            }
        }
        return null;
    }
}

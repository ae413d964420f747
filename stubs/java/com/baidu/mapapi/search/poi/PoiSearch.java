/*
 * Stand-in for com.baidu.mapapi.search.poi.PoiSearch of the Baidu search SDK, which no registry
 * reached here serves and which asks Baidu's servers. Here the places come from the file named by
 * the system property crjzk.places (see PlacesFile): a city search keeps the places of that city
 * ("" for any) whose name or address holds every word of the keyword; a nearby search keeps the
 * matching places within the radius, nearest first; a detail search finds the place with that
 * uid. As the SDK does, a search answers one page of at most 10 places, later on the main thread;
 * nothing found (or no places file) answers RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlacesFile;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    /** the SDK's default page capacity */
    private static final int PAGE_CAPACITY = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null || option.keyword == null || option.city == null) {
            throw new IllegalArgumentException("option, city and keyword must not be null");
        }
        if (destroyed) {
            return false;
        }
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo place : PlacesFile.load()) {
            if (PlacesFile.inCity(place, option.city) && PlacesFile.matches(place, option.keyword)) {
                found.add(place);
            }
        }
        deliver(found);
        return true;
    }

    public boolean searchNearby(final PoiNearbySearchOption option) {
        if (option == null || option.keyword == null || option.location == null) {
            throw new IllegalArgumentException("option, keyword and location must not be null");
        }
        if (destroyed) {
            return false;
        }
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo place : PlacesFile.load()) {
            if (PlacesFile.matches(place, option.keyword)
                    && DistanceUtil.getDistance(option.location, place.location) <= option.radius) {
                found.add(place);
            }
        }
        Collections.sort(found, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(DistanceUtil.getDistance(option.location, a.location),
                        DistanceUtil.getDistance(option.location, b.location));
            }
        });
        deliver(found);
        return true;
    }

    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        if (option == null || option.uid == null) {
            throw new IllegalArgumentException("option and uid must not be null");
        }
        if (destroyed) {
            return false;
        }
        PoiInfo hit = null;
        for (PoiInfo place : PlacesFile.load()) {
            if (place.uid.equals(option.uid)) {
                hit = place;
                break;
            }
        }
        final PoiDetailResult result = new PoiDetailResult(hit);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetPoiDetailResult(result);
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

    private void deliver(List<PoiInfo> found) {
        final PoiResult result = found.isEmpty()
                ? new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null)
                : new PoiResult(SearchResult.ERRORNO.NO_ERROR,
                        new ArrayList<>(found.subList(0, Math.min(PAGE_CAPACITY, found.size()))));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
    }
}

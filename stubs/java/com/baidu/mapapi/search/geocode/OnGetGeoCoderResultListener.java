/*
 * Stand-in for com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener of the Baidu search
 * SDK, which no registry reached here serves. What a GeoCoder reports to, on the main thread.
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}

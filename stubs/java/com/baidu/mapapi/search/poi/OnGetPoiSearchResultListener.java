/*
 * Stand-in for com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener of the Baidu search SDK,
 * which no registry reached here serves. What a PoiSearch reports to, on the main thread.
 */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}

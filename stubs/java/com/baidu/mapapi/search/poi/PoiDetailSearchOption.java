/*
 * Stand-in for com.baidu.mapapi.search.poi.PoiDetailSearchOption of the Baidu search SDK, which no
 * registry reached here serves. Looks one place up by the uid a PoiInfo carries.
 */
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {

    String uid;

    public PoiDetailSearchOption poiUid(String uid) {
        this.uid = uid;
        return this;
    }
}

/*
 * Stand-in for com.baidu.mapapi.search.poi.PoiCitySearchOption of the Baidu search SDK, which no
 * registry reached here serves. A keyword search within a city ("" for any city).
 */
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {

    String city;
    String keyword;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}

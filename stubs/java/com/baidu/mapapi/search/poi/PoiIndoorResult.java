/*
 * Stand-in for com.baidu.mapapi.search.poi.PoiIndoorResult of the Baidu search SDK, which no
 * registry reached here serves. Only the type of a listener parameter: this stand-in has no
 * indoor search, so no such result is ever given.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {

    PoiIndoorResult() {
    }
}

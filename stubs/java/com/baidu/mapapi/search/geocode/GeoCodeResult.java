/*
 * Stand-in for com.baidu.mapapi.search.geocode.GeoCodeResult of the Baidu search SDK, which no
 * registry reached here serves. Only the type of a listener parameter: the app asks no forward
 * geocode, so this stand-in gives none.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

    GeoCodeResult() {
    }
}

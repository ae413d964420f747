/*
 * Stand-in for com.baidu.mapapi.search.route.DrivingRouteResult of the Baidu search SDK, which no
 * registry reached here serves. The routes a driving search found.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class DrivingRouteResult extends SearchResult {

    private final List<DrivingRouteLine> routeLines;

    DrivingRouteResult(ERRORNO error, List<DrivingRouteLine> routeLines) {
        this.error = error;
        this.routeLines = routeLines;
    }

    /** null when no route was found */
    public List<DrivingRouteLine> getRouteLines() {
        return routeLines;
    }
}

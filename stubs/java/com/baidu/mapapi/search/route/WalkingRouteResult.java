/*
 * Stand-in for com.baidu.mapapi.search.route.WalkingRouteResult of the Baidu search SDK, which no registry
 * reached here serves. Only the type of a listener parameter: the app plans driving routes only,
 * so this stand-in gives no such result.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {

    WalkingRouteResult() {
    }
}

/*
 * Stand-in for com.baidu.mapapi.search.route.DrivingRouteLine of the Baidu search SDK, which no
 * registry reached here serves. A planned route: here straight legs from the start through the
 * waypoints to the end (no road network is at hand), with its length.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DrivingRouteLine {

    private final List<LatLng> points;

    DrivingRouteLine(List<LatLng> points) {
        this.points = Collections.unmodifiableList(new ArrayList<>(points));
    }

    /** stand-in accessor: start, waypoints and end, in driving order */
    public List<LatLng> getPoints() {
        return points;
    }

    /** length in metres */
    public int getDistance() {
        double sum = 0;
        for (int i = 1; i < points.size(); i++) {
            sum += DistanceUtil.getDistance(points.get(i - 1), points.get(i));
        }
        return (int) Math.round(sum);
    }
}

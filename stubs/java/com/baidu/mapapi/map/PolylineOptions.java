/*
 * Stand-in for com.baidu.mapapi.map.PolylineOptions of the Baidu map SDK, which no registry reached
 * here serves. Describes a Polyline: at least two points, width in pixels, ARGB colour.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {

    private List<LatLng> points;
    private int width = 5;
    private int color = 0xFF000000;

    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    @Override
    Overlay newOverlay() {
        if (points == null || points.size() < 2) {
            throw new IllegalStateException("when you add a polyline, you must give at least 2 points");
        }
        return new Polyline(new ArrayList<>(points), width, color);
    }
}

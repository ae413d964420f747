/*
 * Stand-in for com.baidu.mapapi.map.MapStatusUpdate of the Baidu map SDK, which no registry
 * reached here serves. A change of the map's centre and/or zoom, or a fit to a box, made by
 * MapStatusUpdateFactory and applied by BaiduMap.setMapStatus/animateMapStatus.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;

    MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }

    /** The status after this change; null while a fit to a box waits for the view's size. */
    MapStatus applyTo(MapStatus current, int width, int height, float density) {
        if (bounds == null) {
            return new MapStatus(target != null ? target : current.target,
                    Float.isNaN(zoom) ? current.zoom : BaiduMap.clampZoom(zoom));
        }
        if (width <= 0 || height <= 0) {
            return null;
        }
        LatLng centre = bounds.getCenter();
        double cos = BaiduMap.cosLat(centre.latitude);
        double dLon = bounds.northeast.longitude - bounds.southwest.longitude;
        double dLat = bounds.northeast.latitude - bounds.southwest.latitude;
        // keeps a margin of a tenth of the view on each side
        double k = Double.MAX_VALUE;
        if (dLon > 0) {
            k = Math.min(k, width * 0.8 / dLon);
        }
        if (dLat > 0) {
            k = Math.min(k, height * 0.8 * cos / dLat);
        }
        float newZoom = k == Double.MAX_VALUE ? current.zoom
                : BaiduMap.clampZoom((float) BaiduMap.zoomFor(k, density));
        return new MapStatus(centre, newZoom);
    }
}

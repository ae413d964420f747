/*
 * Stand-in for com.baidu.mapapi.map.MapStatus of the Baidu map SDK, which no registry reached here
 * serves. Where the map looks: its centre and zoom level. A Builder value left unset keeps the
 * map's current one when the status is applied.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

    /** the centre; null in a built status that leaves the centre as it is */
    public final LatLng target;
    /** the zoom level; NaN in a built status that leaves the zoom as it is */
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = Float.NaN;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}

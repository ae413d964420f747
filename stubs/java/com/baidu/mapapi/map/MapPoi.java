/*
 * Stand-in for com.baidu.mapapi.map.MapPoi of the Baidu map SDK, which no registry reached here
 * serves. A labelled place of the base map that was tapped; the base map here shows the places of
 * the places file (system property crjzk.places).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapPoi {

    private final LatLng position;

    MapPoi(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}

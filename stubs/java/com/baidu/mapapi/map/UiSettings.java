/*
 * Stand-in for com.baidu.mapapi.map.UiSettings of the Baidu map SDK, which no registry reached here
 * serves. Which touch gestures move the map: dragging pans it, pinching zooms it (taps always
 * reach the click listeners). This flat map has no tilt, so the overlooking switch is only kept.
 */
package com.baidu.mapapi.map;

public final class UiSettings {

    boolean scrollGestures = true;
    boolean zoomGestures = true;
    boolean overlookingGestures = true;

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
        zoomGestures = enabled;
        overlookingGestures = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGestures = enabled;
    }
}

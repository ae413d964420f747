/*
 * Stand-in for com.baidu.mapapi.map.OverlayOptions of the Baidu map SDK, which no registry reached
 * here serves. The description of an overlay; BaiduMap.addOverlay makes the overlay from what it
 * holds at that moment, so options may be changed and added again.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    OverlayOptions() {
    }

    abstract Overlay newOverlay();
}

/*
 * Stand-in for com.baidu.mapapi.map.Overlay of the Baidu map SDK, which no registry reached here
 * serves. Something drawn on a BaiduMap (Marker, Circle, Polyline), made by adding its
 * OverlayOptions; higher z-index draws on top.
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;

public abstract class Overlay {

    BaiduMap map;
    int zIndex;
    Bundle extraInfo;

    Overlay() {
    }

    public int getZIndex() {
        return zIndex;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    /** takes this overlay off its map */
    public void remove() {
        if (map != null) {
            map.remove(this);
        }
    }

    /** redraws the map this overlay is on */
    void changed() {
        if (map != null) {
            map.changed();
        }
    }

    abstract void draw(Canvas canvas, Paint paint, BaiduMap map);
}

/*
 * Stand-in for com.baidu.mapapi.map.InfoWindow of the Baidu map SDK, which no registry reached here
 * serves. A view (or a bitmap) shown above a map point: its bottom centre sits at the point,
 * moved down by yOffset pixels (negative moves it up).
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    final View view;
    final BitmapDescriptor bitmap;
    final LatLng position;
    final int yOffset;
    final OnInfoWindowClickListener listener;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this(view, null, position, yOffset, null);
    }

    public InfoWindow(BitmapDescriptor bitmap, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        this(null, bitmap, position, yOffset, listener);
    }

    private InfoWindow(View view, BitmapDescriptor bitmap, LatLng position, int yOffset,
                       OnInfoWindowClickListener listener) {
        if ((view == null && bitmap == null) || position == null) {
            throw new IllegalArgumentException("InfoWindow needs a view or bitmap and a position");
        }
        this.view = view;
        this.bitmap = bitmap;
        this.position = position;
        this.yOffset = yOffset;
        this.listener = listener;
    }
}

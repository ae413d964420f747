/*
 * Stand-in for com.baidu.mapapi.map.BitmapDescriptor of the Baidu map SDK, which no registry
 * reached here serves. An icon for the map: a bitmap, or a resource decoded when the map first
 * draws it (the app makes some before any Context is at hand). Once recycled it draws as a plain
 * dot.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {

    private final int resId;
    private Bitmap bitmap;
    private boolean recycled;

    BitmapDescriptor(int resId, Bitmap bitmap) {
        this.resId = resId;
        this.bitmap = bitmap;
    }

    /** the icon's bitmap, decoded with the given context if needed; null when there is none */
    Bitmap bitmap(Context context) {
        if (recycled) {
            return null;
        }
        if (bitmap == null && resId != 0 && context != null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        }
        return bitmap;
    }

    public void recycle() {
        recycled = true;
        if (bitmap != null && resId != 0) {
            // only the bitmap decoded here; one given from a view is the caller's
            bitmap.recycle();
        }
        bitmap = null;
    }
}

/*
 * Stand-in for com.baidu.mapapi.map.Marker of the Baidu map SDK, which no registry reached here
 * serves. A point on the map drawn as its icon (or, without one, as a red dot).
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    /** radius of the dot drawn for a marker without an icon, in dp */
    private static final float DOT_RADIUS_DP = 7;

    private LatLng position;
    private BitmapDescriptor icon;
    private final String title;
    private final float rotate;
    private final float anchorX;
    private final float anchorY;
    final boolean draggable;

    Marker(LatLng position, BitmapDescriptor icon, String title, float rotate, float anchorX, float anchorY,
           boolean draggable) {
        this.position = position;
        this.icon = icon;
        this.title = title;
        this.rotate = rotate;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.draggable = draggable;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        changed();
    }

    void setPosition(LatLng position) {
        this.position = position;
        changed();
    }

    /** where the icon (unrotated) lies on screen */
    RectF bounds(BaiduMap map) {
        PointF p = map.toScreen(position);
        Bitmap bitmap = icon == null ? null : icon.bitmap(map.context());
        if (bitmap == null) {
            float r = DOT_RADIUS_DP * map.density();
            return new RectF(p.x - r, p.y - r, p.x + r, p.y + r);
        }
        float left = p.x - anchorX * bitmap.getWidth();
        float top = p.y - anchorY * bitmap.getHeight();
        return new RectF(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
    }

    @Override
    void draw(Canvas canvas, Paint paint, BaiduMap map) {
        PointF p = map.toScreen(position);
        Bitmap bitmap = icon == null ? null : icon.bitmap(map.context());
        if (bitmap == null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFE53935);
            canvas.drawCircle(p.x, p.y, DOT_RADIUS_DP * map.density(), paint);
            return;
        }
        RectF r = bounds(map);
        canvas.save();
        canvas.rotate(-rotate, p.x, p.y);
        canvas.drawBitmap(bitmap, r.left, r.top, paint);
        canvas.restore();
    }
}

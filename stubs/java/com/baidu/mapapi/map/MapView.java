/*
 * Stand-in for com.baidu.mapapi.map.MapView of the Baidu map SDK, which no registry reached here
 * serves and which renders Baidu's map tiles with OpenGL. Here a plain view that draws, with its
 * BaiduMap's linear projection: a plain background, the places of the places file (system
 * property crjzk.places) as grey dots with their names (the base map's labelled places), then the
 * overlays by z-index (markers as their icon or a red dot, circles, polylines), then the
 * my-location dot with its accuracy circle. Its children are a scale label (index 0), zoom
 * buttons (index 1) and the shown InfoWindow's view. A tap goes to the marker under it, else to a
 * base-map place, else to the map; dragging pans and pinching zooms when the UiSettings allow;
 * a long press on a draggable marker drags it.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlacesFile;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class MapView extends FrameLayout {

    private static final int BACKGROUND = 0xFFF2EFE9;
    private static final int PLACE_COLOR = 0xFF757575;
    private static final int LOCATION_COLOR = 0xFF1E88E5;

    private BaiduMap map;
    private TextView scaleView;
    private ZoomControls zoomControls;
    private View infoView;
    private List<PoiInfo> basePlaces;
    private GestureDetector gestures;
    private ScaleGestureDetector scaler;
    private Marker dragging;
    private boolean destroyed;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setWillNotDraw(false);
        map = new BaiduMap(this);
        basePlaces = PlacesFile.load();
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(PLACE_COLOR);

        scaleView = new TextView(context);
        scaleView.setTextSize(11);
        LayoutParams scaleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        scaleParams.setMargins((int) (8 * density), 0, 0, (int) (8 * density));
        addView(scaleView, scaleParams);

        zoomControls = new ZoomControls(context);
        zoomControls.setOnZoomInClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.zoomBy(1);
            }
        });
        zoomControls.setOnZoomOutClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.zoomBy(-1);
            }
        });
        addView(zoomControls, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                map.tap(e.getX(), e.getY(), basePlaces);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!scaler.isInProgress() && map.getUiSettings().scrollGestures) {
                    map.panBy(dx, dy);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                Marker marker = map.markerAt(e.getX(), e.getY());
                if (marker != null && marker.draggable) {
                    dragging = marker;
                    if (map.markerDragListener != null) {
                        map.markerDragListener.onMarkerDragStart(marker);
                    }
                }
            }
        });
        gestures.setOnDoubleTapListener(null);
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (map.getUiSettings().zoomGestures && detector.getScaleFactor() > 0) {
                    map.zoomBy((float) (Math.log(detector.getScaleFactor()) / Math.log(2)));
                }
                return true;
            }
        });
        updateScale();
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
        scaleView.setVisibility(show ? VISIBLE : GONE);
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    /** reads the base map's places again */
    public void onResume() {
        if (!destroyed) {
            basePlaces = PlacesFile.load();
            invalidate();
        }
    }

    public void onPause() {
        dragging = null;
    }

    /** the map is empty and deaf from now on */
    public void onDestroy() {
        destroyed = true;
        map.clear();
        map.markerClickListener = null;
        map.mapClickListener = null;
        map.markerDragListener = null;
    }

    // ---- for BaiduMap ----

    void mapChanged() {
        updateScale();
        if (infoView != null) {
            requestLayout();
        }
        invalidate();
    }

    void showInfoWindow(final InfoWindow window) {
        if (infoView != null) {
            removeView(infoView);
            infoView = null;
        }
        if (window == null) {
            return;
        }
        View v = window.view;
        if (v == null) {
            ImageView image = new ImageView(getContext());
            Bitmap bitmap = window.bitmap.bitmap(getContext());
            if (bitmap != null) {
                image.setImageBitmap(bitmap);
            }
            v = image;
        }
        if (window.listener != null) {
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    window.listener.onInfoWindowClick();
                }
            });
        }
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        infoView = v;
        addView(v, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    // ---- view ----

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.sizeChanged();
        updateScale();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow window = map.infoWindow();
        if (infoView != null && window != null) {
            PointF p = map.toScreen(window.position);
            int w = infoView.getMeasuredWidth();
            int h = infoView.getMeasuredHeight();
            int l = Math.round(p.x - w / 2f);
            int t = Math.round(p.y + window.yOffset - h);
            infoView.layout(l, t, l + w, t + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND);
        float density = getResources().getDisplayMetrics().density;
        for (PoiInfo place : basePlaces) {
            PointF p = map.toScreen(place.location);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(PLACE_COLOR);
            canvas.drawCircle(p.x, p.y, 3 * density, paint);
            if (place.name != null) {
                canvas.drawText(place.name, p.x + 5 * density, p.y + textPaint.getTextSize() / 3, textPaint);
            }
        }
        for (Overlay overlay : map.drawOrder()) {
            overlay.draw(canvas, paint, map);
        }
        if (map.myLocationShown()) {
            drawMyLocation(canvas, density);
        }
    }

    private void drawMyLocation(Canvas canvas, float density) {
        MyLocationData data = map.getLocationData();
        PointF p = map.toScreen(new LatLng(data.latitude, data.longitude));
        if (data.accuracy > 0) {
            float r = (float) (data.accuracy / map.metresPerPixel());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x331E88E5);
            canvas.drawCircle(p.x, p.y, r, paint);
        }
        MyLocationConfiguration configuration = map.locationConfiguration();
        Bitmap custom = configuration == null || configuration.customMarker == null ? null
                : configuration.customMarker.bitmap(getContext());
        if (custom != null) {
            canvas.drawBitmap(custom, p.x - custom.getWidth() / 2f, p.y - custom.getHeight() / 2f, paint);
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(p.x, p.y, 8 * density, paint);
        paint.setColor(LOCATION_COLOR);
        canvas.drawCircle(p.x, p.y, 6 * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (destroyed) {
            return false;
        }
        scaler.onTouchEvent(event);
        if (dragging != null) {
            Marker marker = dragging;
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE) {
                marker.setPosition(map.fromScreen(event.getX(), event.getY()));
                if (map.markerDragListener != null) {
                    map.markerDragListener.onMarkerDrag(marker);
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                dragging = null;
                if (map.markerDragListener != null) {
                    map.markerDragListener.onMarkerDragEnd(marker);
                }
            }
            return true;
        }
        gestures.onTouchEvent(event);
        return true;
    }

    /** the scale label: a round length that is about 80 dp long on screen */
    private void updateScale() {
        if (scaleView == null) {
            return;
        }
        double metres = map.metresPerPixel() * 80 * getResources().getDisplayMetrics().density;
        double unit = Math.pow(10, Math.floor(Math.log10(Math.max(metres, 1))));
        double nice = metres >= 5 * unit ? 5 * unit : metres >= 2 * unit ? 2 * unit : unit;
        scaleView.setText(nice >= 1000 ? Math.round(nice / 1000) + " km" : Math.round(nice) + " m");
    }
}

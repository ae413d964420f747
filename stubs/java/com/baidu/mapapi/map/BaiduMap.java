/*
 * Stand-in for com.baidu.mapapi.map.BaiduMap of the Baidu map SDK, which no registry reached here
 * serves and which renders Baidu's map tiles. Here it is the state behind a MapView: the overlays
 * put on it (kept in a list, see getOverlays()), the map status (centre and zoom), the
 * my-location layer, the shown InfoWindow and the listeners. Its projection is linear around the
 * centre: 256 * 2^zoom / 360 pixels (times the screen density) per degree of longitude, and a
 * degree of latitude 1/cos(latitude of the centre) times as long, as Mercator gives near the
 * centre. Status changes take effect at once (animateMapStatus does not animate).
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaiduMap {

    static final float MIN_ZOOM = 4f;
    static final float MAX_ZOOM = 21f;
    /** how near (dp) a tap must be to a base-map place to count as a tap on it */
    private static final float POI_TOUCH_DP = 16;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);

        void onMarkerDragStart(Marker marker);
    }

    private final MapView view;
    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status = new MapStatus(new LatLng(0, 0), 12f);
    private MapStatusUpdate pending;
    private boolean myLocationEnabled;
    private MyLocationConfiguration locationConfiguration;
    private MyLocationData locationData;
    private boolean trafficEnabled;
    private InfoWindow infoWindow;
    OnMarkerClickListener markerClickListener;
    OnMapClickListener mapClickListener;
    OnMarkerDragListener markerDragListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    // ---- status ----

    public void setMapStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        MapStatus next = update.applyTo(status, view.getWidth(), view.getHeight(), density());
        if (next == null) {
            pending = update;
            return;
        }
        pending = null;
        status = next;
        changed();
    }

    /** as setMapStatus: the change takes effect at once */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
        changed();
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    // ---- overlays ----

    public Overlay addOverlay(OverlayOptions options) {
        if (options == null) {
            return null;
        }
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlays.add(overlay);
        changed();
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        if (options != null) {
            for (OverlayOptions o : options) {
                Overlay overlay = addOverlay(o);
                if (overlay != null) {
                    added.add(overlay);
                }
            }
        }
        return added;
    }

    /** removes every overlay and the InfoWindow (the my-location layer stays) */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        hideInfoWindow();
        changed();
    }

    void remove(Overlay overlay) {
        if (overlays.remove(overlay)) {
            overlay.map = null;
            changed();
        }
    }

    /** stand-in accessor: the overlays on the map, in the order they were added */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(overlays));
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
        view.showInfoWindow(window);
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            infoWindow = null;
            view.showInfoWindow(null);
        }
    }

    // ---- my location ----

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        changed();
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
        changed();
    }

    /** the SDK's older, misspelt name of setMyLocationConfiguration */
    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        setMyLocationConfiguration(configuration);
    }

    /** shown only while the layer is enabled; in FOLLOWING mode the map centres on it */
    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        if (data != null && myLocationEnabled && locationConfiguration != null
                && locationConfiguration.locationMode == MyLocationConfiguration.LocationMode.FOLLOWING) {
            status = new MapStatus(new LatLng(data.latitude, data.longitude), status.zoom);
        }
        changed();
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    // ---- listeners ----

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    // ---- for MapView and the overlays ----

    Context context() {
        return view.getContext();
    }

    float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    boolean myLocationShown() {
        return myLocationEnabled && locationData != null;
    }

    MyLocationConfiguration locationConfiguration() {
        return locationConfiguration;
    }

    InfoWindow infoWindow() {
        return infoWindow;
    }

    void changed() {
        view.mapChanged();
    }

    void sizeChanged() {
        if (pending != null) {
            setMapStatus(pending);
        }
    }

    /** overlays in drawing order: by z-index, then as added */
    List<Overlay> drawOrder() {
        List<Overlay> sorted = new ArrayList<>(overlays);
        Collections.sort(sorted, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay a, Overlay b) {
                return a.zIndex < b.zIndex ? -1 : (a.zIndex == b.zIndex ? 0 : 1);
            }
        });
        return sorted;
    }

    /** the topmost marker under the screen point, or null */
    Marker markerAt(float x, float y) {
        float slop = 8 * density();
        List<Overlay> sorted = drawOrder();
        for (int i = sorted.size() - 1; i >= 0; i--) {
            if (sorted.get(i) instanceof Marker) {
                Marker m = (Marker) sorted.get(i);
                RectF r = m.bounds(this);
                r.inset(-slop, -slop);
                if (r.contains(x, y)) {
                    return m;
                }
            }
        }
        return null;
    }

    /** a tap: a marker gets it first, then a base-map place, else the map itself */
    void tap(float x, float y, List<PoiInfo> basePlaces) {
        Marker marker = markerAt(x, y);
        if (marker != null) {
            if (markerClickListener != null) {
                markerClickListener.onMarkerClick(marker);
            }
            return;
        }
        if (mapClickListener == null) {
            return;
        }
        float touch = POI_TOUCH_DP * density();
        for (PoiInfo place : basePlaces) {
            PointF p = toScreen(place.location);
            if (Math.hypot(p.x - x, p.y - y) <= touch) {
                mapClickListener.onMapPoiClick(new MapPoi(place.location));
                return;
            }
        }
        mapClickListener.onMapClick(fromScreen(x, y));
    }

    void panBy(float dx, float dy) {
        PointF c = new PointF(view.getWidth() / 2f + dx, view.getHeight() / 2f + dy);
        status = new MapStatus(fromScreen(c.x, c.y), status.zoom);
        changed();
    }

    void zoomBy(float levels) {
        status = new MapStatus(status.target, clampZoom(status.zoom + levels));
        changed();
    }

    double pixelsPerDegree() {
        return 256.0 * Math.pow(2, status.zoom) / 360.0 * density();
    }

    double metresPerPixel() {
        return 111320.0 * cosLat(status.target.latitude) / pixelsPerDegree();
    }

    PointF toScreen(LatLng point) {
        double k = pixelsPerDegree();
        LatLng c = status.target;
        return new PointF((float) (view.getWidth() / 2.0 + (point.longitude - c.longitude) * k),
                (float) (view.getHeight() / 2.0 - (point.latitude - c.latitude) * k / cosLat(c.latitude)));
    }

    LatLng fromScreen(float x, float y) {
        double k = pixelsPerDegree();
        LatLng c = status.target;
        return new LatLng(c.latitude - (y - view.getHeight() / 2.0) * cosLat(c.latitude) / k,
                c.longitude + (x - view.getWidth() / 2.0) / k);
    }

    static double cosLat(double latitude) {
        return Math.max(0.01, Math.cos(Math.toRadians(latitude)));
    }

    /** the zoom level at which a degree of longitude is k pixels long */
    static double zoomFor(double k, float density) {
        return Math.log(k * 360.0 / 256.0 / density) / Math.log(2);
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}

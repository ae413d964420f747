/*
 * Stand-in for mapapi.overlayutil.DrivingRouteOverlay, the overlay helper shipped with the Baidu
 * map SDK's samples, which no registry reached here serves. Draws a DrivingRouteLine: a line
 * through its points with a marker at the start and one at the end.
 */
package mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay extends OverlayManager {

    private static final int ROUTE_COLOR = 0xCC3485FB;

    private DrivingRouteLine mRouteLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine routeLine) {
        this.mRouteLine = routeLine;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        if (mRouteLine == null || mRouteLine.getPoints().size() < 2) {
            return options;
        }
        List<LatLng> points = mRouteLine.getPoints();
        options.add(new PolylineOptions().points(points).width(10).color(ROUTE_COLOR));
        options.add(new MarkerOptions().position(points.get(0)).zIndex(10));
        options.add(new MarkerOptions().position(points.get(points.size() - 1)).zIndex(10));
        return options;
    }

    /** a click on the route's start or end marker is handled here */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return mOverlayList.contains(marker);
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}

package com.renvadex.activity.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.crjzk.main.R;
import com.renvadex.activity.navigation.MapsTestBase;
import com.renvadex.stub.server.CarControlApi;
import com.renvadex.stub.server.StartApi;

import org.junit.Test;

import java.util.List;

/** N1: locate my car on a map and navigate to it. */
public class CarDynamicTest extends MapsTestBase {

    @Test
    public void carIsShownOnTheMapAndANavigationAppIsOffered() throws Exception {
        View home = tab(start(), R.id.navigation_home);
        tap(home.findViewById(R.id.home_menu1));
        final Activity screen = host.top();
        assertTrue(screen instanceof CarDynamicActivity);
        final TextView address = screen.findViewById(R.id.tv_address);
        assertTrue(waitFor(() -> address.getText().length() > 0));
        assertEquals("重庆市渝中区民族路168号", address.getText().toString());
        assertEquals(DEVICE, requests("/android/carapp/travel/queryCarCurrentStatus.json").get(0).param("deviceId"));
        List<Overlay> overlays = ((MapView) screen.findViewById(R.id.mMapView)).getMap().getOverlays();
        assertEquals(1, overlays.size());
        assertEquals(CAR_LAT, ((Marker) overlays.get(0)).getPosition().latitude, 1e-9);

        tap(screen.findViewById(R.id.iv_nav));
        tapInDialog(screen.getString(R.string.baidu_map));
        // no Baidu Maps app on this phone: the app says so
        assertTrue(shown("百度地图"));
        assertNull(org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity());

        // with Baidu Maps on the phone, the route to the car opens in it
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        org.robolectric.Shadows.shadowOf(screen.getPackageManager()).installPackage(baidu);
        tap(screen.findViewById(R.id.iv_nav));
        // (clicked, not tapped: the map app is not opened here)
        find(com.renvadex.host.AppHost.dialog().getWindow().getDecorView(), screen.getString(R.string.baidu_map), true).performClick();
        assertEquals("com.baidu.BaiduMap", org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getPackage());
    }

    @Test
    public void offlineCarIsShownAsSuchAndAnUnknownCarIsNotLocated() throws Exception {
        signIn();
        CarControlApi.state(car).online = false;
        final Activity screen = open(CarDynamicActivity.class);
        final TextView status = screen.findViewById(R.id.tv_status);
        assertTrue(waitFor(() -> screen.getString(R.string.off_line2).equals(status.getText().toString())));
        screen.finish();

        // the car is no longer the member's: nothing to locate, nothing to navigate to
        StartApi.cars(server.store().account(PHONE)).clear();
        final Activity again = open(CarDynamicActivity.class);
        assertTrue(waitFor(() -> shown("设备不存在")));
        assertTrue(((MapView) again.findViewById(R.id.mMapView)).getMap().getOverlays().isEmpty());
        tap(again.findViewById(R.id.iv_nav));
        assertFalse(shown(again.getString(R.string.baidu_map)));
    }
}

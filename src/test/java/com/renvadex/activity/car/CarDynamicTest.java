package com.renvadex.activity.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.crjzk.main.R;
import com.renvadex.activity.navigation.MapsTestBase;
import com.renvadex.host.AppHost;
import com.renvadex.stub.server.MapsApi;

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
    }

    @Test
    public void noNavigationBeforeTheCarAndThePhoneAreLocated() throws Exception {
        signIn();
        System.clearProperty(MapsApi.PROPERTY_CAR_LAT);
        System.clearProperty("crjzk.lat");
        final Activity screen = open(CarDynamicActivity.class);
        assertTrue(waitFor(() -> shown("车辆尚未上报位置")));
        assertTrue(((MapView) screen.findViewById(R.id.mMapView)).getMap().getOverlays().isEmpty());
        tap(screen.findViewById(R.id.iv_nav));
        assertFalse(AppHost.dialog() != null && shown(screen.getString(R.string.baidu_map)));
    }
}

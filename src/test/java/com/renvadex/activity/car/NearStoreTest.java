package com.renvadex.activity.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.Overlay;
import com.crjzk.main.R;
import com.renvadex.activity.navigation.MapsTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** N6: find a nearby service point, then call it or be shown the way. */
public class NearStoreTest extends MapsTestBase {

    @Test
    public void rescueStationIsCalledAndShownTheWayTo() throws Exception {
        View home = tab(start(), R.id.navigation_home);
        tap(home.findViewById(R.id.ll_service3));
        final Activity stores = host.top();
        assertTrue(stores instanceof NearStoreActivity);
        final ListView list = stores.findViewById(R.id.lv_store);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        assertEquals(DEVICE, requests("/android/sysapp/apporg/listRescue.json").get(0).param("deviceNo"));
        // the server's stations within 5 km, nearest first
        assertEquals(2, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("渝中道路救援站", text(first, R.id.tv_name));
        assertEquals("江北汽车救援中心", text(row(list, 1), R.id.tv_name));

        first.findViewById(R.id.iv_phone).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:023-68880001", dial.getDataString());

        tap(first.findViewById(R.id.iv_location));
        Activity way = host.top();
        assertTrue(way instanceof NavigationServiceActivity);
        final MapView map = way.findViewById(R.id.mv_navigation);
        assertTrue(waitFor(() -> hasRoute(map.getMap().getOverlays())));
    }

    @Test
    public void storesComeFromTheServerAndTheMapSearchOrNotAtAll() throws Exception {
        signIn();
        // car beauty: the server's shops, then the map search's
        Activity beauty = open(new Intent(RuntimeEnvironment.getApplication(), NearStoreActivity.class)
                .putExtra("title", "汽车美容").putExtra("search", "汽车美容"));
        final ListView list = beauty.findViewById(R.id.lv_store);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        assertEquals("车之美汽车美容", text(row(list, 0), R.id.tv_name));
        assertEquals("速洁汽车美容店", text(row(list, 1), R.id.tv_name));
        beauty.finish();

        // from the car's map: the nearby popup's banks, found by the map search; one without a
        // phone number can't be called
        Activity dynamic = open(CarDynamicActivity.class);
        tap(dynamic.findViewById(R.id.iv_near));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(popup.findViewById(R.id.iv_near4));
        Activity banks = host.top();
        assertEquals("银行", text(banks.getWindow().getDecorView(), R.id.tv_title));
        final ListView bankList = banks.findViewById(R.id.lv_store);
        assertTrue(waitFor(() -> bankList.getAdapter() != null && bankList.getAdapter().getCount() == 1));
        assertEquals("中国银行解放碑支行", text(row(bankList, 0), R.id.tv_name));
        assertFalse(row(bankList, 0).findViewById(R.id.iv_phone).isClickable());
        banks.finish();

        // the phone can't be located: nothing is near
        System.clearProperty(LocationClient.PROPERTY_LAT);
        open(new Intent(RuntimeEnvironment.getApplication(), NearStoreActivity.class)
                .putExtra("title", "加油站").putExtra("search", "加油站"));
        assertTrue(waitFor(() -> shown("未查找到任何结果")));
    }

    private static View row(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean hasRoute(List<Overlay> overlays) {
        for (Overlay o : overlays) {
            if (o instanceof Polyline) {
                return true;
            }
        }
        return false;
    }
}

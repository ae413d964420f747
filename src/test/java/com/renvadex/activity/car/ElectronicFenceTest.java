package com.renvadex.activity.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.crjzk.main.R;
import com.renvadex.activity.navigation.MapsTestBase;
import com.renvadex.stub.server.Request;

import org.junit.Test;

/** N5: set a geofence for the car. */
public class ElectronicFenceTest extends MapsTestBase {

    @Test
    public void fenceIsSetAroundAPointOfTheMapThenDeleted() throws Exception {
        View home = tab(start(), R.id.navigation_home);
        tap(home.findViewById(R.id.home_menu1));
        Activity dynamic = host.top();
        tap(dynamic.findViewById(R.id.iv_enc));
        final Activity fences = host.top();
        assertTrue(fences instanceof ElectronicFenceActivity);
        assertTrue(waitFor(() -> shown(fences.getString(R.string.no_electronic_fence))));
        tapInDialog(fences.getString(R.string.dialog_confirm));

        Activity add = host.top();
        assertTrue(add instanceof ElectronicFenceAddActivity);
        // the place is searched, and its pin tapped
        ((EditText) add.findViewById(R.id.et_search)).setText("渝中大厦");
        tap(add.findViewById(R.id.tv_search));
        final MapView addMap = add.findViewById(R.id.mMapView);
        assertTrue(waitFor(() -> addMap.getMap().getOverlays().size() == 1));
        tapMap(addMap, 0, 0);
        tap(add.findViewById(R.id.iv_add));
        assertEquals("6.0 KM", ((TextView) add.findViewById(R.id.tv_radius)).getText().toString());
        tap(add.findViewById(R.id.tv_rightMenu));

        Activity set = host.top();
        assertTrue(set instanceof ElectronicFenceSetActivity);
        ((EditText) set.findViewById(R.id.et_name)).setText("公司");
        ((Switch) set.findViewById(R.id.swi_out)).setChecked(true);
        tap(set.findViewById(R.id.bt_ok));
        assertTrue(waitFor(() -> set.isFinishing() && add.isFinishing()));
        Request sent = requests("/android/carapp/electronpen/appAddElectronPen").get(0);
        assertEquals("6000", sent.param("radius"));
        assertEquals("1", sent.param("rangeOut"));
        assertEquals(DEVICE, sent.param("deviceId"));
        assertEquals("29.5615", sent.param("lat"));

        back();
        final MapView map = fences.findViewById(R.id.mMapView);
        assertTrue(waitFor(() -> map.getMap().getOverlays().size() == 1));
        Overlay circle = map.getMap().getOverlays().get(0);
        assertEquals(6000, ((Circle) circle).getRadius());
        assertEquals(": 公司", ((TextView) fences.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Fence name", ((TextView) fences.findViewById(R.id.tv_name_label)).getText().toString());

        tap(fences.findViewById(R.id.iv_delete));
        assertTrue("the dialog asks to delete", host.texts().contains("Delete the electronic fence?"));
        tapInDialog(fences.getString(R.string.dialog_confirm));
        assertTrue(waitFor(() -> fences.findViewById(R.id.rl_fence).getVisibility() == View.GONE));
        assertTrue(map.getMap().getOverlays().isEmpty());
    }

    @Test
    public void radiusStaysWithinOneToAThousandKilometresAndTheFenceNeedsAName() throws Exception {
        signIn();
        Activity add = open(ElectronicFenceAddActivity.class);
        TextView radius = add.findViewById(R.id.tv_radius);
        tap(add.findViewById(R.id.tv_rightMenu));
        assertTrue("no centre picked yet", host.top() == add);

        ((EditText) add.findViewById(R.id.et_search)).setText("");
        tap(add.findViewById(R.id.tv_search));
        assertTrue(shown(add.getString(R.string.example_search)));
        tapMap((MapView) add.findViewById(R.id.mMapView), 0, 0);
        SeekBar bar = add.findViewById(R.id.sb_radius);
        bar.setProgress(0);
        tap(add.findViewById(R.id.iv_minus));
        assertEquals("1.0 KM", radius.getText().toString());
        bar.setProgress(bar.getMax());
        tap(add.findViewById(R.id.iv_add));
        assertEquals("1000.0 KM", radius.getText().toString());

        tap(add.findViewById(R.id.tv_rightMenu));
        Activity set = host.top();
        tap(set.findViewById(R.id.bt_ok));
        assertTrue(shown("请输入围栏名称"));
        assertTrue(requests("/android/carapp/electronpen/appAddElectronPen").isEmpty());
    }
}

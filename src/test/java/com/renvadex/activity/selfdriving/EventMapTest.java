package com.renvadex.activity.selfdriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.crjzk.main.R;
import com.renvadex.activity.navigation.BaiduNavigatorActivity;
import com.renvadex.stub.server.ClubApi;
import com.renvadex.stub.server.Store;

import org.junit.Test;

import java.util.List;

/** D7: an event's gathering point and route on a map, and navigating there. */
public class EventMapTest extends ClubTestBase {

    @Test
    public void d7TheGatheringPointAndTheDestinationOpenOnAMapAndNavigateThere() throws Exception {
        // a phone with a memory card, where the navigation engine keeps its files
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Store.Account me = clubMember();
        ClubApi.Club c = club().addClub(other("13900000001", "Owner"), "Mountain Riders");
        club().join(c, me);
        ClubApi.Event e = openEvent(c, "Lake weekend");
        e.gather = ClubApi.place("Lake View Park", 22.54, 114.05);
        e.approachList.clear();
        e.approachList.add(ClubApi.place("Pine Hill Camp", 22.70, 114.30));
        SelfParadeActivity parade = openClub(SelfParadeActivity.class);
        tapInRow(ClubTest.shownList(parade), "Lake weekend", R.id.llt_go_ut_item);
        host.waitForScreen(CircuitDetailedActivity.class);
        assertTrue(waitForText("Pine Hill Camp"));

        com.renvadex.activity.navigation.RoadPlaceMapActivity gather =
                tap(R.id.img_found_shangchuang_map, com.renvadex.activity.navigation.RoadPlaceMapActivity.class);
        BaiduMap gatherMap = ((MapView) gather.findViewById(R.id.mv_destination_map)).getMap();
        assertTrue("the phone's own position is shown", host.waitFor(() -> gatherMap.getLocationData() != null));
        assertEquals(22.5431, gatherMap.getLocationData().latitude, 1e-6);
        navigateFromMarker(gather, "Lake View Park");
        assertEquals(22.54, lastNode().getLatitude(), 1e-6);
        back(com.renvadex.activity.navigation.RoadPlaceMapActivity.class);
        back(CircuitDetailedActivity.class);

        DestinationMapActivity route = tap(R.id.img_circuit_destination_map, DestinationMapActivity.class);
        navigateFromMarker(route, "Pine Hill Camp");
        assertEquals(22.70, lastNode().getLatitude(), 1e-6);
    }

    /** Taps the marker in the middle of the screen's map, then the navigate icon of its bubble. */
    private void navigateFromMarker(Activity screen, String title) throws Exception {
        MapView map = screen.findViewById(R.id.mv_destination_map);
        host.idle(500);
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f - 4;
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        host.follow();
        assertTrue(texts(map), texts(map).contains(title));
        map.findViewById(R.id.roads).performClick();
        host.waitForScreen(BaiduNavigatorActivity.class);
    }

    private static BNRoutePlanNode lastNode() {
        List<BNRoutePlanNode> nodes = BaiduNaviManager.getInstance().getRoutePlanNodes();
        return nodes.get(nodes.size() - 1);
    }
}

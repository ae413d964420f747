package com.renvadex.activity.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.crjzk.main.R;
import com.renvadex.bean.social.FriendsLatLngBean;
import com.renvadex.fragment.social.SocialTestBase;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.stub.server.CarControlApi;
import com.renvadex.stub.server.StartApi;
import com.renvadex.stub.server.Store;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** O7: friends' cars on a map, and hiding my car's position from one friend. */
public class FriendsCircleActivityTest extends SocialTestBase {

    @Test
    public void showsFriendsCarsAndHidesMineFromAFriend() throws Exception {
        Store.Account ann = member("13800000741", "Ann");
        Store.Account bob = member("13800000742", "Bob");
        Store.Account cid = member("13800000743", "Cid");
        car(ann, "粤B11111", 22.54, 114.05);
        car(bob, "粤B22222", 22.60, 114.10);
        car(cid, "粤B33333", 22.50, 114.00);
        social().befriend(ann, bob);
        social().befriend(ann, cid);

        FriendsCircleActivity map = openCircle(ann);
        host.waitFor(() -> shown(map).size() == 3);
        assertEquals("[粤B11111, 粤B22222, 粤B33333]", shown(map).toString());

        map.findViewById(R.id.iv_rightMenu).performClick();
        FriendsCircleSettingActivity settings = host.waitForScreen(FriendsCircleSettingActivity.class);
        ListView friends = settings.findViewById(R.id.listView);
        host.waitFor(() -> rows(friends).contains("Bob"));
        assertTrue(rows(friends), rows(friends).contains("Bob 粤B22222") && rows(friends).contains("Cid 粤B33333"));
        row(friends, "Bob").findViewById(R.id.iv_status).performClick();
        waitToast("设置成功");
        assertTrue(social().hidesPosition(ann, bob));

        // Bob's map: his own car only (Cid is not his friend, and Ann hides hers from him)
        host.close();
        SPAccounts.clear();
        FriendsCircleActivity bobs = openCircle(bob);
        host.waitFor(() -> !shown(bobs).isEmpty());
        host.idle(300);
        assertEquals("[粤B22222]", shown(bobs).toString());
    }

    private FriendsCircleActivity openCircle(Store.Account member) throws Exception {
        page(openSocial(member), ADDRESS_BOOK).findViewById(R.id.rl_friends).performClick();
        return host.waitForScreen(FriendsCircleActivity.class);
    }

    private static void car(Store.Account owner, String number, double lat, double lon) {
        StartApi.Car car = new StartApi.Car();
        car.carNumber = number;
        StartApi.cars(owner).add(car);
        CarControlApi.state(car).lat = lat;
        CarControlApi.state(car).lon = lon;
    }

    /** The cars the map shows, by number. */
    private static List<String> shown(FriendsCircleActivity map) {
        List<String> cars = new ArrayList<>();
        for (Overlay o : ((MapView) map.findViewById(R.id.mMapView)).getMap().getOverlays()) {
            if (o.getExtraInfo() != null && o.getExtraInfo().get("info") instanceof FriendsLatLngBean) {
                cars.add(((FriendsLatLngBean) o.getExtraInfo().get("info")).getCarNumber());
            }
        }
        return cars;
    }
}

package com.renvadex.activity.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.crjzk.main.R;
import com.renvadex.bean.social.FriendsLatLngBean;
import com.renvadex.fragment.social.SocialTestBase;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.stub.server.CarControlApi;
import com.renvadex.stub.server.StartApi;
import com.renvadex.stub.server.Store;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** O7: friends' cars on a map (a car's state on a tap), and hiding my car's position from one friend. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the markers are pictures of views, drawn as on a phone
public class FriendsCircleActivityTest extends SocialTestBase {

    @Test
    public void showsFriendsCarsAndHidesMineFromAFriend() throws Exception {
        Store.Account ann = member("13800000741", "Ann");
        Store.Account bob = member("13800000742", "Bob");
        Store.Account cid = member("13800000743", "Cid");
        car(ann, "粤B11111", 22.54, 114.05);
        StartApi.Car bobs = car(bob, "粤B22222", 22.60, 114.10);
        CarControlApi.state(bobs).acc = 1;
        CarControlApi.state(bobs).speed = 40;
        car(cid, "粤B33333", 22.50, 114.00);
        social().befriend(ann, bob);
        social().befriend(ann, cid);

        redLogos();
        FriendsCircleActivity map = openCircle(ann);
        host.waitFor(() -> shown(map).size() == 3);
        assertEquals("[粤B11111, 粤B22222, 粤B33333]", shown(map).toString());
        // each car's marker shows its logo once the logo has come
        assertTrue(host.waitFor(() -> logosShown(map) == 3));

        // the minute's refresh puts the cars in place of the old markers, not beside them
        List<Overlay> before = ((MapView) map.findViewById(R.id.mMapView)).getMap().getOverlays();
        host.idle(60000);
        assertTrue(host.waitFor(() -> !before.containsAll(((MapView) map.findViewById(R.id.mMapView)).getMap().getOverlays())));
        assertEquals("[粤B11111, 粤B22222, 粤B33333]", shown(map).toString());

        // a friend's car: its state in a window over the map
        tapCar(map, 22.60, 114.10);
        waitShown("状态：启动");
        assertTrue(host.texts(), host.texts().contains("13800000742\n粤B22222\n状态：启动\n速度：40km/h"));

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
        FriendsCircleActivity bobsMap = openCircle(bob);
        host.waitFor(() -> !shown(bobsMap).isEmpty());
        host.idle(300);
        assertEquals("[粤B22222]", shown(bobsMap).toString());
    }

    /** Car logos come as plain red squares, from another thread, as from the network. */
    private static void redLogos() {
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).addRequestHandler(new RequestHandler() {
            @Override
            public boolean canHandleRequest(Request data) {
                return "app.example".equals(data.uri.getHost());
            }

            @Override
            public Result load(Request request, int networkPolicy) {
                Bitmap logo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
                logo.eraseColor(Color.RED);
                return new Result(logo, Picasso.LoadedFrom.NETWORK);
            }
        }).build());
    }

    @After
    public void logosDone() {
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
    }

    /** How many of the map's car markers show the logo (red at the middle of the icon). */
    private static int logosShown(FriendsCircleActivity map) {
        int red = 0;
        for (Overlay o : ((MapView) map.findViewById(R.id.mMapView)).getMap().getOverlays()) {
            if (o instanceof Marker && o.getExtraInfo() != null) {
                Bitmap picture = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(o, "icon"), "bitmap",
                        ReflectionHelpers.ClassParameter.from(Context.class, map));
                red += picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2) == Color.RED ? 1 : 0;
            }
        }
        return red;
    }

    private FriendsCircleActivity openCircle(Store.Account member) throws Exception {
        page(openSocial(member), ADDRESS_BOOK).findViewById(R.id.rl_friends).performClick();
        return host.waitForScreen(FriendsCircleActivity.class);
    }

    /** A tap on the map where it shows that point. */
    private void tapCar(FriendsCircleActivity map, double lat, double lon) {
        MapView view = map.findViewById(R.id.mMapView);
        PointF p = ReflectionHelpers.callInstanceMethod(view.getMap(), "toScreen",
                ReflectionHelpers.ClassParameter.from(LatLng.class, new LatLng(lat, lon)));
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        host.follow();
    }

    private static StartApi.Car car(Store.Account owner, String number, double lat, double lon) {
        StartApi.Car car = new StartApi.Car();
        car.carNumber = number;
        StartApi.cars(owner).add(car);
        CarControlApi.state(car).lat = lat;
        CarControlApi.state(car).lon = lon;
        return car;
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

package com.renvadex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.support.design.widget.BottomNavigationView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.activity.car.CarCheckActivity;
import com.renvadex.activity.car.CarDynamicActivity;
import com.renvadex.activity.car.NearStoreActivity;
import com.renvadex.activity.main.MainActivity;
import com.renvadex.activity.main.WebActivity;
import com.renvadex.activity.navigation.NavigationActivity;
import com.renvadex.bean.CarBean;
import com.renvadex.host.AppHost;
import com.renvadex.host.AppTestBase;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.stub.server.StartApi;
import com.renvadex.stub.server.Store;
import com.renvadex.stub.server.StubServer;

import androidx.test.platform.app.InstrumentationRegistry;

import com.stx.xhb.xbanner.XBanner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

/** H1: the home tab. Its helpers start the app for the other home-tab jobs' tests too. */
public class HomepageFragmentTest extends AppTestBase {

    static final String PHONE = "13800000009";

    @Test
    public void homeTabShowsTheLastTripTheBannerAndLeadsToTheServices() throws Exception {
        Store.Account member = member(server);
        withCar(member, "dev1");
        server.home().reportTrip("dev1", "2024-03-01 07:10:00", "2024-03-01 07:25:00", 980, 995, 1.1, 88);
        server.home().reportTrip("dev1", "2024-03-01 08:00:00", "2024-03-01 08:42:00", 1000, 1031.5, 2.4, 92);
        startOnTab(host, server, member, R.id.navigation_home);
        View main = homeTab(host.top());
        host.waitFor(() -> "92".equals(text(main, R.id.tv_score)));
        assertEquals("2024-03-01 08:42", text(main, R.id.tv_time));
        assertEquals("31.5", text(main, R.id.tv_mileage));
        assertEquals("42min", text(main, R.id.tv_travelTime));
        assertEquals("2.4L", text(main, R.id.tv_oil));
        assertEquals("7.6L/100KM", text(main, R.id.tv_averageOil));

        // the banner's second ad is a web page
        ViewPager pages = (ViewPager) ((XBanner) main.findViewById(R.id.banner_view)).getChildAt(0);
        pages.setCurrentItem(1);
        host.idle(100);
        pages.getChildAt(1).performClick();
        Intent ad = started();
        assertEquals(WebActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("Spring road trip", ad.getStringExtra("title"));
        assertEquals("https://app.example/android/static/ad/roadtrip.html", ad.getStringExtra("url"));

        // the service tiles look nearby for their kind of place, the last one navigates
        int[] tiles = {R.id.ll_service0, R.id.ll_service1, R.id.ll_service2, R.id.ll_service3};
        String[] searches = {main.getResources().getString(R.string.home_fragment_gas_station),
                main.getResources().getString(R.string.home_fragment_parking_lot),
                main.getResources().getString(R.string.home_fragment_car_beauty), "附近汽修"};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            Intent near = started();
            assertEquals(NearStoreActivity.class.getName(), near.getComponent().getClassName());
            assertEquals(searches[i], near.getStringExtra("search"));
        }
        main.findViewById(R.id.ll_service4).performClick();
        assertEquals(NavigationActivity.class.getName(), started().getComponent().getClassName());
        // the car's menu: driving data for this car, its position, its check-up
        main.findViewById(R.id.home_menu0).performClick();
        assertTrue(started().getStringExtra("url").contains("deviceId=dev1"));
        main.findViewById(R.id.home_menu1).performClick();
        assertEquals(CarDynamicActivity.class.getName(), started().getComponent().getClassName());
        main.findViewById(R.id.home_menu2).performClick();
        assertEquals(CarCheckActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void withoutACarTheCarShortcutsAskToAddOne() throws Exception {
        Store.Account member = member(server);
        server.home().earnPoints(member, 120, "Daily sign-in");
        startOnTab(host, server, member, R.id.navigation_home);
        Activity screen = host.top();
        View main = homeTab(screen);
        host.waitFor(() -> host.texts().contains("120 points")
                && host.texts().contains("Saving fuel on the motorway"));
        String shown = host.texts();
        assertTrue(shown, shown.contains("My points:\n120 points"));
        assertTrue("the home list holds the six newest news", shown.contains("Saving fuel on the motorway")
                && !shown.contains("What the warning lights mean"));
        assertTrue("no trip without a car", shown.contains("--"));
        assertEquals(0, requests("/android/carapp/travel/getLatelyTravel.json").size());

        // the banner's first ad (theft insurance) needs a car
        XBanner banner = main.findViewById(R.id.banner_view);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        pages.getChildAt(0).performClick();
        Dialog bind = AppHost.dialog();
        assertTrue(bind != null && ((TextView) bind.findViewById(R.id.tv_hintMsg)).getText().toString()
                .equals(screen.getString(R.string.dialog_have_not_addcar)));
        bind.dismiss();
        for (int shortcut : new int[]{R.id.ll_trip, R.id.home_menu0, R.id.home_menu4, R.id.img_car_start}) {
            main.findViewById(shortcut).performClick();
            assertTrue(AppHost.dialog() != null);
            AppHost.dialog().dismiss();
        }
        host.follow();
        assertTrue(host.top() == screen);
    }

    /**
     * Starts the app as a member who logged in before (consent given, a session saved, the
     * permissions the car-control tab asks for granted) and opens the given tab of the main screen.
     */
    public static MainActivity startOnTab(AppHost host, StubServer server, Store.Account member, int tab) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SPSettings.put("IsNoticeToUser", true);
        SPSettings.put("accounts", member.phone);
        SPAccounts.put("appSid", server.store().openSession(member));
        host.launch();
        MainActivity main = host.waitForScreen(MainActivity.class);
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        navigation.findViewById(tab).performClick();
        host.follow();
        return main;
    }

    /**
     * When the screen on top has closed, resumes the one below as Android does (the host pauses a
     * screen when another opens over it, but does not resume it when that one closes).
     */
    public static void resumeBelow(AppHost host, Activity below) {
        host.follow();
        if (host.top() != below) {
            throw new AssertionError("not back on " + below + " but on " + host.top());
        }
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(below);
        host.follow();
    }

    /**
     * Drags a pull-to-refresh list as a finger does: down from its top edge (refresh) or, when it
     * shows its end, up from its bottom edge (more), and lets go.
     */
    public static void pull(View list, boolean down) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float from = down ? 1 : list.getHeight() - 1;
        float step = (down ? 1 : -1) * list.getHeight() / 8f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 6; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, from + step * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, from + step * 6, 0));
    }

    /** The member has a car with this box, chosen on this phone in an earlier session. */
    public static void withCar(Store.Account member, String deviceId) {
        StartApi.Car car = new StartApi.Car();
        car.id = "car-" + deviceId;
        car.dId = deviceId;
        car.carNumber = "A12345";
        StartApi.cars(member).add(car);
        CarBean saved = new com.google.gson.Gson().fromJson(new com.google.gson.Gson().toJson(car), CarBean.class);
        SPAccounts.setDataList("carall", java.util.Collections.singletonList(saved));
        SPAccounts.putChooseCar(saved);
    }

    /** The screen the last tap started, taken without opening it. */
    static Intent started() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("nothing was started");
        }
        return next;
    }

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The home tab's view (the other tabs use some of the same view ids). */
    public static View homeTab(Activity main) {
        for (android.support.v4.app.Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomepageFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no home tab");
    }

    /** A member who registered with PHONE, on a phone whose app holds no preferences yet. */
    public static Store.Account member(StubServer server) {
        // SPSettings and SPAccounts keep the preferences of the JVM's first application: empty them
        for (Class<?> keeper : new Class<?>[]{SPSettings.class, SPAccounts.class}) {
            ((SharedPreferences) ReflectionHelpers.getStaticField(keeper, "sSharedPreference")).edit().clear().commit();
        }
        return server.store().addAccount(PHONE, "secret9", "crj");
    }

    /** The text of the app's last toast (CommonDialog.showToast), or null. */
    public static String lastToast() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null ? null : (TextView) dialog.findViewById(R.id.tv_toastMsg);
        return text == null ? null : text.getText().toString();
    }
}

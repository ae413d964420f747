package com.renvadex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.support.design.widget.BottomNavigationView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.activity.main.MainActivity;
import com.renvadex.host.AppHost;
import com.renvadex.host.AppTestBase;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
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
    public void withoutACarTheCarShortcutsAskToAddOne() throws Exception {
        Store.Account member = member(server);
        server.home().earnPoints(member, 120, "Daily sign-in");
        startOnTab(host, server, member, R.id.navigation_home);
        Activity main = host.top();
        host.waitFor(() -> host.texts().contains("120 points"));
        String shown = host.texts();
        assertTrue(shown, shown.contains("My points:\n120 points"));
        assertTrue("the home list holds the six newest news", shown.contains("Saving fuel on the motorway")
                && !shown.contains("What the warning lights mean"));
        assertTrue("no trip without a car", shown.contains("--"));
        assertEquals(0, requestsTo(server, "/android/carapp/travel/getLatelyTravel.json"));

        // the banner's first ad (theft insurance) needs a car
        XBanner banner = main.findViewById(R.id.banner_view);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        pages.getChildAt(0).performClick();
        Dialog bind = AppHost.dialog();
        assertTrue(bind != null && ((TextView) bind.findViewById(R.id.tv_hintMsg)).getText().toString()
                .equals(main.getString(R.string.dialog_have_not_addcar)));
        bind.dismiss();
        for (int shortcut : new int[]{R.id.ll_trip, R.id.home_menu0, R.id.home_menu4, R.id.img_car_start}) {
            main.findViewById(shortcut).performClick();
            assertTrue(AppHost.dialog() != null);
            AppHost.dialog().dismiss();
        }
        host.follow();
        assertTrue(host.top() == main);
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
        // SPSettings and SPAccounts keep the preferences of the JVM's first application: empty them
        for (Class<?> keeper : new Class<?>[]{SPSettings.class, SPAccounts.class}) {
            ((SharedPreferences) ReflectionHelpers.getStaticField(keeper, "sSharedPreference")).edit().clear().commit();
        }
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

    /** A member who registered with PHONE. */
    public static Store.Account member(StubServer server) {
        return server.store().addAccount(PHONE, "secret9", "crj");
    }

    /** The text of the app's last toast (CommonDialog.showToast), or null. */
    public static String lastToast() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null ? null : (TextView) dialog.findViewById(R.id.tv_toastMsg);
        return text == null ? null : text.getText().toString();
    }

    /** How many requests to the path the server received. */
    public static int requestsTo(StubServer server, String path) {
        int n = 0;
        for (com.renvadex.stub.server.Request r : server.requests()) {
            if (r.path().equals(path)) {
                n++;
            }
        }
        return n;
    }
}

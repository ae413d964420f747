package com.renvadex.activity.navigation;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.core.PlacesFile;
import com.crjzk.main.R;
import com.iflytek.cloud.SpeechUnderstander;
import com.renvadex.activity.main.MainActivity;
import com.renvadex.host.AppHost;
import com.renvadex.host.AppTestBase;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.stub.server.CarControlApi;
import com.renvadex.stub.server.StartApi;
import com.renvadex.stub.server.Store;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The maps jobs' tests: a member with a session and a car, the phone and the car placed in
 * Chongqing (the places file com/renvadex/maps/places.json), and helpers to tap what the user taps.
 */
public abstract class MapsTestBase extends AppTestBase {

    protected static final String PHONE = "13800000008";
    protected static final String DEVICE = "860000000000008";
    /** the phone, near 解放碑加油站 */
    protected static final double PHONE_LAT = 29.5600, PHONE_LON = 106.5700;
    /** the car, near 渝中大厦 */
    protected static final double CAR_LAT = 29.5612, CAR_LON = 106.5760;

    private static final String[] PROPERTIES = {LocationClient.PROPERTY_LAT, LocationClient.PROPERTY_LON,
            LocationClient.PROPERTY_ADDRESS, PlacesFile.PROPERTY, SpeechUnderstander.PROPERTY_TEXT};

    /** The member's car, once signed in. */
    protected StartApi.Car car;

    @Before
    public void placeThings() {
        System.setProperty(PlacesFile.PROPERTY,
                MapsTestBase.class.getResource("/com/renvadex/maps/places.json").getPath());
        System.setProperty(LocationClient.PROPERTY_LAT, String.valueOf(PHONE_LAT));
        System.setProperty(LocationClient.PROPERTY_LON, String.valueOf(PHONE_LON));
    }

    /** Settings and preferences (statics that outlive a test's application) go with the test. */
    @After
    public void clearThings() {
        for (String p : PROPERTIES) {
            System.clearProperty(p);
        }
        SPSettings.clearAll();
        SPAccounts.clear();
    }

    /**
     * A fresh install whose user granted what the app asks for. SPSettings and SPAccounts keep
     * their preferences in statics, which outlive one test's application: they are emptied here.
     */
    @Before
    public void freshInstall() {
        SPSettings.clearAll();
        SPAccounts.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE);
    }

    /**
     * A member with a session and one car, whose box is DEVICE, chosen before; the box reports the
     * car at CAR_LAT, CAR_LON.
     */
    protected Store.Account signIn() {
        SPSettings.put("IsNoticeToUser", true);
        SPSettings.put("accounts", PHONE);
        Store.Account member = server.store().addAccount(PHONE, "secret1", "crj");
        car = new StartApi.Car();
        car.id = "8";
        car.carNumber = "渝A88888";
        car.dId = DEVICE;
        StartApi.cars(member).add(car);
        CarControlApi.state(car).lat = CAR_LAT;
        CarControlApi.state(car).lon = CAR_LON;
        SPAccounts.put("appSid", server.store().openSession(member));
        SPAccounts.put("carDId", DEVICE);
        return member;
    }

    /** The program's start for a signed-in member: the main screen, once the car tab shows the car. */
    protected MainActivity start() throws Exception {
        signIn();
        host.launch();
        final MainActivity main = host.waitForScreen(MainActivity.class);
        assertNotNull(main);
        ViewPager pager = main.findViewById(R.id.view_pager);
        final TextView carNumber = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView()
                .findViewById(R.id.tv_carNum);
        assertTrue(waitFor(() -> "渝A88888".equals(carNumber.getText().toString())));
        return main;
    }

    /** Taps the bottom tab and gives the view of its page. */
    protected View tab(MainActivity main, int tab) {
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        tap(navigation.findViewById(tab));
        ViewPager pager = main.findViewById(R.id.view_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** Opens the screen directly, as its caller does, and follows what it starts. */
    protected Activity open(Class<? extends Activity> screen) {
        return open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected Activity open(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return host.start(intent);
    }

    /** Taps the view, then lets the main thread run. */
    protected void tap(View view) {
        view.performClick();
        host.follow();
    }

    /** Taps the view of the dialog showing that has the text. */
    protected void tapInDialog(String text) {
        Dialog dialog = AppHost.dialog();
        if (dialog == null) {
            throw new AssertionError("no dialog showing");
        }
        View view = find(dialog.getWindow().getDecorView(), text, true);
        if (view == null) {
            throw new AssertionError("no '" + text + "' in the dialog");
        }
        tap(view);
    }

    /** Whether a dialog (or toast) with the text was shown, at any time. */
    protected static boolean shown(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (Dialog d : dialogs) {
            if (find(d.getWindow().getDecorView(), text, false) != null) {
                return true;
            }
        }
        return false;
    }

    /** The first visible view of the tree whose text is (or, not exact, contains) the text. */
    protected static View find(View view, String text, boolean exact) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            if (exact ? shown.equals(text) : shown.contains(text)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View hit = find(group.getChildAt(i), text, exact);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /**
     * Hands the finished screen's result back to the screen that started it for a result, as
     * Android does when the finished one goes.
     */
    protected void deliverResult(Activity caller, Activity finished) {
        ShadowActivity.IntentForResult request;
        do {
            request = shadowOf(caller).getNextStartedActivityForResult();
            if (request == null) {
                throw new AssertionError(caller + " started no " + finished + " for a result");
            }
        } while (!request.intent.getComponent().equals(finished.getComponentName()));
        shadowOf(caller).callOnActivityResult(request.requestCode, shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        host.follow();
    }

    /** The last screen of the type the host opened, whether or not it has finished since. */
    protected <T extends Activity> T opened(Class<T> type) throws Exception {
        List<ActivityController<? extends Activity>> stack = stack();
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (type.isInstance(stack.get(i).get())) {
                return type.cast(stack.get(i).get());
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " was opened");
    }

    /** A tap on the map view, the given pixels away from its middle. */
    protected void tapMap(MapView map, float dx, float dy) {
        float x = map.getWidth() / 2f + dx;
        float y = map.getHeight() / 2f + dy;
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        host.follow();
    }

    /** The screen's window gains the focus, as on a phone once it shows; then the main thread runs. */
    protected void focus(Activity screen) throws Exception {
        for (ActivityController<? extends Activity> c : stack()) {
            if (c.get() == screen) {
                c.windowFocusChanged(true);
            }
        }
        host.follow();
    }

    @SuppressWarnings("unchecked")
    private List<ActivityController<? extends Activity>> stack() throws Exception {
        java.lang.reflect.Field field = AppHost.class.getDeclaredField("stack");
        field.setAccessible(true);
        return (List<ActivityController<? extends Activity>>) field.get(host);
    }

    /** Back on the screen below after the top one finished: it resumes, as on a phone. */
    protected Activity back() throws Exception {
        host.follow();
        Activity top = host.top();
        for (ActivityController<? extends Activity> c : stack()) {
            if (c.get() == top) {
                c.resume();
            }
        }
        host.follow();
        return top;
    }
}

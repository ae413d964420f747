package com.renvadex.activity.car;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;

import com.crjzk.main.R;
import com.renvadex.activity.main.MainActivity;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.CarCheckBean;
import com.renvadex.bean.MenuBean;
import com.renvadex.host.AppHost;
import com.renvadex.host.AppTestBase;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.stub.server.CarsApi;
import com.renvadex.stub.server.Request;
import com.renvadex.stub.server.Store;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.concurrent.Callable;

/**
 * The start of the car jobs: a member with a session (on a phone with Bluetooth on and an IMEI), the car boxes the server knows, and helpers for what the host
 * does not do: handing a finished screen's result back and resuming the screen below.
 */
public abstract class CarJobTestBase extends AppTestBase {

    static final String PHONE = "13800000001";
    static final String DEVICE = "862000000000001";
    /** The phone's IMEI. */
    static final String IMEI = "861234567890123";
    static final String PLATE = "粤A12345";
    /** A model of a series with a control animation pack (大众 朗逸). */
    static final String MODEL = "10101";

    protected CarsApi cars;
    protected Store.Account member;
    protected MainActivity main;

    @Before
    public void member() throws Exception {
        cars = CarsApi.of(server.store());
        member = server.store().addAccount(PHONE, "secret1", "crj");
        cars.addDevice(DEVICE, "Y-OBD-4G");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
        SPSettings.put("IsNoticeToUser", true);
        SPSettings.put("accounts", PHONE);
        SPAccounts.put("appSid", server.store().openSession(member));
    }

    /** The member's car with the box DEVICE. */
    CarsApi.Car addCar() {
        return cars.addCar(member, PLATE, MODEL, DEVICE);
    }

    /** Starts the app and waits for the main screen (and, with a car, for it to be the current car). */
    MainActivity start() throws Exception {
        host.launch();
        main = host.waitForScreen(MainActivity.class);
        assertNotNull(main);
        if (!cars.cars(member).isEmpty()) {
            assertTrue(host.waitFor(() -> !SPAccounts.getString("carDId", "").isEmpty()));
        }
        return main;
    }

    /** Taps a tab of the main screen and gives the fragment shown there. */
    <T extends Fragment> T tab(int navigationId, Class<T> type) {
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        navigation.findViewById(navigationId).performClick();
        host.follow();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the home tab's menu entry with the title. */
    void tapHomeMenu(View home, String title) {
        AdapterView<?> menu = home.findViewById(R.id.gv_menu);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (title.equals(((MenuBean) menu.getAdapter().getItem(i)).getTitle())) {
                menu.performItemClick(null, i, i);
                host.follow();
                return;
            }
        }
        throw new AssertionError("no menu " + title);
    }

    /** Taps the row of a list whose item's toString or the given text matches. */
    static void tapRow(AdapterView<?> list, int position) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
    }

    /**
     * What Android does when the top screen has finished: its result goes to the screen below
     * (when that one asked for it) and the screen below resumes. Gives the screen below.
     */
    Activity back(Activity finished) throws Exception {
        assertTrue(host.waitFor(() -> finished.isFinishing()));
        Activity below = host.top();
        ShadowActivity shadow = shadowOf(finished);
        try {
            shadowOf(below).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        } catch (NullPointerException notStartedForResult) {
            // the screen below did not ask for a result
        }
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnResume(below);
        host.follow();
        return below;
    }

    /** Sets the date in the date dialog showing and taps its OK button. */
    void pickDate(LocalDate day) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a date dialog shows", dialog instanceof DatePickerDialog && dialog.isShowing());
        DatePickerDialog picker = (DatePickerDialog) dialog;
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        host.follow();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Waits until the screen has handled the answer it asked for (its loading dialog closes). */
    void waitLoaded(Activity screen) throws Exception {
        BaseActivity base = (BaseActivity) screen;
        assertTrue(host.waitFor(() -> base.mCommonLoadDialog == null || !base.mCommonLoadDialog.isShowing()));
    }

    /** Waits until the screen (or its dialog) shows the text. */
    boolean waitText(final String text) throws Exception {
        return host.waitFor(() -> host.texts().contains(text));
    }

    /** The text of the toast-like dialog showing. */
    static String shown() {
        Dialog dialog = AppHost.dialog();
        return dialog == null ? "" : String.valueOf(dialog.getWindow().getDecorView().findViewById(R.id.tv_toastMsg) == null ? ""
                : ((android.widget.TextView) dialog.getWindow().getDecorView().findViewById(R.id.tv_toastMsg)).getText());
    }

    /** The paths the check-up asks (besides the timestamp). */
    static final String[] CHECK_PATHS = {"/android/carapp/travel/getScanScore",
            "/android/carapp/carInf/appLoadInsurance", "/android/papersapp/drivingLicence/select.json",
            "/android/papersapp/drivingPermit/select.json", "/android/carapp/maintainManual/appLoadMaintainManual",
            "/android/carapp/travel/queryCarCurrentStatus.json"};

    /** On the check-up screen: lets its answers come and its animation run, and gives the result screen. */
    CarCheckResultActivity runCheck() throws Exception {
        assertTrue(host.top() instanceof CarCheckActivity);
        for (String path : CHECK_PATHS) {
            waitRequest(path);
        }
        Thread.sleep(1000);
        host.idle(8000);
        CarCheckResultActivity result = host.waitForScreen(CarCheckResultActivity.class);
        assertNotNull(result);
        return result;
    }

    /** Taps the check-up result's item with the name. */
    static void tapResultItem(CarCheckResultActivity result, String name) {
        ExpandableListView list = result.findViewById(R.id.elv_result);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (name.equals(((CarCheckBean) adapter.getChild(g, c)).getName())) {
                    list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
                    return;
                }
            }
        }
        throw new AssertionError("no item " + name);
    }

    static String text(Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits until the server got a request on the path, and gives the last one. */
    Request waitRequest(final String path) throws Exception {
        Callable<Boolean> got = () -> last(path) != null;
        assertTrue("the app asked " + path, host.waitFor(got));
        return last(path);
    }

    Request last(String path) {
        Request found = null;
        for (Request r : server.requests()) {
            if (r.path().equals(path)) {
                found = r;
            }
        }
        return found;
    }
}

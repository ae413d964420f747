package com.renvadex.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.activity.main.MainActivity;
import com.renvadex.host.AppTestBase;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.stub.server.CarControlApi;
import com.renvadex.stub.server.StartApi;
import com.renvadex.stub.server.Store;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;


/**
 * The start of every car-control job test: a member who logged in on this phone before, with one car
 * whose box has the remote control, an air purifier ("AIR") and an air conditioner ("AC"), the app
 * started from its launcher and the car tab showing the car's state.
 */
public abstract class CarTestBase extends AppTestBase {

    protected static final String PHONE = "13800000001";
    /** The IMEI of the phone the tests run on. */
    protected static final String IMEI = "861234567890123";

    protected Store.Account account;
    protected StartApi.Car car;
    protected CarControlApi.CarState carState;
    protected MainActivity main;

    @Before
    public void memberWithCar() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS);
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId(IMEI);
        // a fresh install: the app's settings files hold nothing, its statics are as the process begins
        SPSettings.clearAll();
        SPAccounts.clear();
        CarControlFragment.mIsCheckedSecret = 0;
        CarControlFragment.mFirstGetShareRecordFlag = false;
        // the phone plays the app's sounds (the wav files of res/raw): half a second each
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        account = server.store().addAccount(PHONE, "secret1", "crj");
        car = new StartApi.Car();
        car.id = "31";
        car.carNumber = "粤B12345";
        car.dId = "860000000000031";
        car.device.categoryId = "C-OBD-AIR-AC";
        car.card = new StartApi.Card();
        car.card.simNo = "1064800000031";
        car.card.startTime = "2024-01-01";
        car.card.endTime = "2099-01-01";
        StartApi.cars(account).add(car);
        carState = CarControlApi.state(car);
        SPSettings.put("IsNoticeToUser", true);
        SPSettings.put("accounts", PHONE);
        SPAccounts.put("appSid", server.store().openSession(account));
        SPAccounts.put("userId", account.id);
    }

    /** Starts the app from its launcher and waits on the car tab until it shows the car's engine state. */
    protected MainActivity openCarTab() throws Exception {
        host.launch();
        main = host.waitForScreen(MainActivity.class);
        assertNotNull(main);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).findViewById(R.id.navigation_control).performClick();
        assertTrue("the car's state shows", host.waitFor(() -> text(R.id.tv_car_zhangtai).length() > 2));
        return main;
    }

    /** The text of a view of the top screen. */
    protected String text(int id) {
        Activity top = host.top();
        View view = top == null ? null : top.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    /** Presses a hold-to-send command button of the car tab and holds it until it acts. */
    protected void hold(int buttonId) {
        View button = main.findViewById(buttonId);
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        host.idle(2100);
    }

    /**
     * Once the screen on top has closed, brings the screen below back to the front as Android does:
     * it resumes (the host leaves it paused).
     */
    protected void resumed(Activity below) throws Exception {
        assertTrue("back at " + below, host.waitFor(() -> host.top() == below));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(below);
        host.follow();
    }

    /** Taps the right-hand (confirming) button of the dialog asking. */
    protected void confirm() {
        dialogWith(R.id.bt_hintRight).findViewById(R.id.bt_hintRight).performClick();
        host.follow();
    }

    /** The latest dialog showing that shows the view. */
    protected static Dialog dialogWith(int id) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            View view = dialog.isShowing() ? dialog.findViewById(id) : null;
            if (view != null && view.isShown()) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog shows " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
    }

    /** Waits until the server answered the path once more, and the screen had the answer. */
    protected void nextAnswer(String path) throws Exception {
        int asked = requests(path).size();
        assertTrue("asked " + path, host.waitFor(() -> requests(path).size() > asked));
        settle();
    }

    /** Lets some real time pass (answers on their way arrive) with the main thread running. */
    protected void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            host.idle(10);
            Thread.sleep(10);
        }
    }

    /** The texts of every dialog showing (questions, and the toasts CommonDialog shows as dialogs). */
    protected static String dialogs() {
        StringBuilder out = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                collect(dialog.getWindow().getDecorView(), out);
            }
        }
        return out.toString();
    }

    /**
     * Waits until a dialog of this test said the text: one showing, or a toast (CommonDialog shows
     * them as dialogs for 1.5 s) shown and gone since.
     */
    protected boolean waitForDialog(final String text) throws Exception {
        return host.waitFor(() -> {
            StringBuilder out = new StringBuilder();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                collect(dialog.getWindow().getDecorView(), out);
            }
            return out.toString().contains(text);
        });
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

package com.renvadex.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.clj.ble.lib.CarBox;
import com.crjzk.main.R;
import com.renvadex.activity.main.MainActivity;
import com.renvadex.host.AppHost;
import com.renvadex.host.AppTestBase;
import com.renvadex.service.BleService;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.stub.server.BluetoothApi;
import com.renvadex.stub.server.StartApi;
import com.renvadex.stub.server.Store;
import com.renvadex.widget.ButtonImageView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/** B1-B3: pairing with the car's Bluetooth box, removing the pairing, and the car over Bluetooth. */
public class BluetoothKeyTest extends AppTestBase {

    private static final String PHONE = "13800000001";
    private static final String DID = "861234567890123";
    private static final String MAC = "AA:BB:CC:DD:EE:FF";
    /** The box's name: "ZSBLE" and the last six digits of its device id. */
    private static final String NAME = "ZSBLE890123";
    private static final String PASSWORD = "246810";
    /** The box's seed (a "NP" box asks each command for an answer made with it). */
    private static final String SEED = "0f1e2d3c4b5a69788796a5b4c3d2e1f0";
    /** The phone's id, which the app sends as its IMEI when it can't read a real one. */
    private static final String IMEI = "9774d56d682e549c";

    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private BluetoothApi bluetooth;
    private Store.Account member;
    private MainActivity main;
    private View carTab;
    private Activity bluetoothScreen;

    @Before
    public void setUp() throws Exception {
        // What a fresh install has: no subscribers or link left by an earlier test, empty settings.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        BleService.is_connect_success = false;
        SPAccounts.clear();
        SPSettings.clearAll();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS);
        Settings.System.putString(app.getContentResolver(), "android_id", IMEI);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        bluetooth = BluetoothApi.of(server.store());
        member = server.store().addAccount(PHONE, "secret1", "crj");
        SPSettings.put("IsNoticeToUser", true);
        SPSettings.put("accounts", PHONE);
        SPAccounts.put("appSid", server.store().openSession(member));
        SPAccounts.put("userId", member.id);
    }

    @After
    public void tearDown() {
        for (ServiceController<? extends Service> service : services.values()) {
            service.destroy();
        }
        for (String setting : new String[]{"mac", "name", "password", "rssi"}) {
            System.clearProperty("crjzk.ble." + setting);
        }
    }

    @Test
    public void pairsWithTheBoxByItsPassword() throws Exception {
        start(macBox());
        assertIcon(R.mipmap.home_langyao1, carTab.findViewById(R.id.img_home_ly));
        Activity screen = openBluetoothScreen();
        assertVisible(screen, R.id.llt_myzt);
        assertEquals("the box's Bluetooth is restarted", 1, bluetooth.box(DID).bluetoothResets);

        screen.findViewById(R.id.tv_bluetooth_jiaocheng).performClick();
        Activity course = host.follow();
        assertTrue(course instanceof BluetoothCourseActivity);
        course.findViewById(R.id.but_ok).performClick();
        assertTrue(host.follow() == screen);

        screen.findViewById(R.id.img_sz).performClick();
        Activity settings = host.follow();
        settings.findViewById(R.id.rlt_inquirt_psd).performClick();
        final Activity mate = host.follow();
        assertTrue(mate instanceof BluetoothMateActivity);
        until(() -> PASSWORD.contentEquals(((TextView) mate.findViewById(R.id.tv_ly_pds)).getText()));
        assertEquals(PASSWORD, clipboard());
        AppHost.dialog().findViewById(R.id.btn_i_got_it).performClick();

        mate.findViewById(R.id.btn_pairing).performClick();
        pairInSystemSettings(mate, clipboard());
        until(() -> bluetooth.box(DID).pairedPhones.contains(IMEI));
        AppHost.dialog().findViewById(R.id.bt_hintRight).performClick();
        returnTo(settings, mate);
        returnTo(screen, settings);
        returnTo(main, screen);
        until(() -> icon(carTab.findViewById(R.id.img_home_ly)) == R.mipmap.home_langyao2);

        // the drawer's Bluetooth switch, off and on, starts the link again: now it connects
        carTab.findViewById(R.id.ble_off_no).performClick();
        carTab.findViewById(R.id.ble_off_no).performClick();
        until(() -> icon(carTab.findViewById(R.id.img_home_ly)) == R.mipmap.home_langyao);
    }

    @Test
    public void asksForBluetoothAndRefusesAStalePassword() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        start(macBox());
        carTab.findViewById(R.id.llt_lx_wf).performClick();
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("Bluetooth is off: Android is asked to switch it on",
                BluetoothAdapter.ACTION_REQUEST_ENABLE, asked.getAction());
        assertTrue(host.top() == main);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        // the password the app kept from before it was changed on the box
        SPAccounts.put(DID + "_blePwd", "135790");
        Activity settings = openSettings();
        settings.findViewById(R.id.rlt_inquirt_psd).performClick();
        Activity mate = host.follow();
        assertEquals("135790", ((TextView) mate.findViewById(R.id.tv_ly_pds)).getText().toString());
        mate.findViewById(R.id.btn_pairing).performClick();
        pairInSystemSettings(mate, clipboard());
        assertFalse("the box refuses a password it no longer has", isBonded());
        AppHost.dialog().findViewById(R.id.bt_hintLeft).performClick();
        returnTo(settings, mate);
        returnTo(bluetoothScreen, settings);
        returnTo(main, bluetoothScreen);

        settings = openSettings();
        settings.findViewById(R.id.rlt_set_psd).performClick();
        AppHost.dialog().findViewById(R.id.bt_hintRight).performClick();
        final Activity update = host.follow();
        until(() -> bluetooth.box(DID).password.contentEquals(((TextView) update.findViewById(R.id.tv_ly_pds)).getText()));
        assertFalse("135790".equals(bluetooth.box(DID).password));
        update.findViewById(R.id.btn_pairing).performClick();
        pairInSystemSettings(update, clipboard());
        assertTrue(isBonded());
    }

    @Test
    public void removesThePairing() throws Exception {
        bond();
        start(macBox());
        bluetooth.box(DID).pairedPhones.add(IMEI);
        Activity settings = openSettings();
        settings.findViewById(R.id.rlt_set_pd).performClick();
        AppHost.dialog().findViewById(R.id.bt_hintRight).performClick();
        Activity delete = host.follow();
        assertTrue(delete instanceof BluetoothMateDeleteActivity);
        delete.findViewById(R.id.bt_mate_pd).performClick();
        until(() -> AppHost.dialog() != null && hint().equals(delete.getString(R.string.ble_device_del_ok)));
        assertTrue(bluetooth.box(DID).pairedPhones.isEmpty());
        assertEquals("", SPAccounts.getString("carmac", "-"));
        AppHost.dialog().findViewById(R.id.btn_i_got_it).performClick();
        returnTo(settings, delete);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void anOfflineBoxGivesNoPasswordAndKeepsItsPairing() throws Exception {
        start(macBox());
        bluetooth.box(DID).pairedPhones.add(IMEI);
        bluetooth.box(DID).online = false;
        Activity settings = openSettings();
        settings.findViewById(R.id.rlt_reset).performClick();
        AppHost.dialog().findViewById(R.id.bt_hintRight).performClick();
        until(() -> toast().equals("蓝牙复位失败"));
        assertEquals(0, bluetooth.box(DID).bluetoothResets);

        settings.findViewById(R.id.rlt_inquirt_psd).performClick();
        final Activity mate = host.follow();
        until(() -> AppHost.dialog() != null && hint().equals(mate.getString(R.string.ble_pw_get_fail)));
        assertEquals("", ((TextView) mate.findViewById(R.id.tv_ly_pds)).getText().toString());
        mate.findViewById(R.id.img_fuanghui).performClick();
        returnTo(settings, mate);
        returnTo(bluetoothScreen, settings);
        returnTo(main, bluetoothScreen);

        settings = openSettings();
        settings.findViewById(R.id.rlt_set_pd).performClick();
        AppHost.dialog().findViewById(R.id.bt_hintRight).performClick();
        final Activity delete = host.follow();
        delete.findViewById(R.id.bt_mate_pd).performClick();
        until(() -> AppHost.dialog() != null && hint().equals(delete.getString(R.string.ble_device_zx)));
        assertTrue(bluetooth.box(DID).pairedPhones.contains(IMEI));
        assertEquals(MAC, SPAccounts.getString("carmac", ""));
    }

    @Test
    public void locksUnlocksAndStartsTheCarOverBluetooth() throws Exception {
        start(seedBox(SEED));
        until(this::connected);

        tapAndConfirm(R.id.iv_carControl1);
        until(() -> !box().isLocked());
        until(() -> toast().equals(main.getString(R.string.toast_bt_ordered)));
        until(() -> bluetooth.history().size() == 1);
        assertEquals("OBD-UNLOCK", bluetooth.history().get(0).code);
        assertEquals(3, bluetooth.history().get(0).result);

        host.idle(8000);
        tapAndConfirm(R.id.iv_carControl4);
        until(() -> box().isLocked());

        // in a garage without signal: the start goes over Bluetooth
        host.idle(8000);
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        until(() -> "已离线".contentEquals(((TextView) carTab.findViewById(R.id.tv_car_zhangtai)).getText()));
        hold(R.id.iv_carControl0);
        AppHost.dialog().findViewById(R.id.bt_hintLeft).performClick();
        AppHost.dialog().findViewById(R.id.bt_hintLeft).performClick();
        until(() -> box().isEngineOn());
    }

    @Test
    public void aPressTakenAwayBeforeTheHoldTimeDoesNothing() throws Exception {
        start(seedBox(SEED));
        until(this::connected);
        ButtonImageView unlock = carTab.findViewById(R.id.iv_carControl1);
        long down = SystemClock.uptimeMillis();
        unlock.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // the finger slides off: the press is cancelled
        unlock.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        host.idle(unlock.getMaxTime() + 50);
        assertFalse("the unlock is not asked to confirm", host.texts().contains(main.getString(R.string.control_unlock_1)));
    }

    @Test
    public void unlocksNearAndLocksFarWhenTheSwitchesAreOn() throws Exception {
        start(seedBox(SEED));
        until(this::connected);
        carTab.findViewById(R.id.img_zdgs_off_no).performClick();
        assertIcon(R.mipmap.home_off, carTab.findViewById(R.id.img_zdgs_off_no));

        System.setProperty("crjzk.ble.rssi", "50");
        until(() -> !box().isLocked());
        System.setProperty("crjzk.ble.rssi", "100");
        host.idle(4000);
        assertFalse("auto-lock is off", box().isLocked());

        carTab.findViewById(R.id.img_zdgs_off_no).performClick();
        AppHost.dialog().findViewById(R.id.bt_hintRight).performClick();
        assertIcon(R.mipmap.home_no, carTab.findViewById(R.id.img_zdgs_off_no));
        until(() -> box().isLocked());
    }

    @Test
    public void aWrongSeedIsRefusedAndASilentBoxFails() throws Exception {
        start(seedBox("00000000000000000000000000000000"));
        until(this::connected);
        tapAndConfirm(R.id.iv_carControl1);
        until(() -> bluetooth.history().size() == 1);
        assertEquals(2, bluetooth.history().get(0).result);
        assertTrue("the box refused the command", box().isLocked());

        host.idle(8000);
        System.clearProperty("crjzk.ble.mac");
        tapAndConfirm(R.id.iv_carControl1);
        until(() -> icon(carTab.findViewById(R.id.img_home_ly)) == R.mipmap.home_langyao2);
        until(() -> toast().equals("执行失败，请稍后重试！"));
    }

    // ---- the member's car and its box ----

    /** A box known by its address (a "Y-OBD" device): the phone pairs with it by its password. */
    private StartApi.Car macBox() {
        if (bluetooth.box(DID) == null) {
            bluetooth.addBox(DID, null, PASSWORD);
        }
        System.setProperty("crjzk.ble.mac", MAC);
        System.setProperty("crjzk.ble.name", NAME);
        StartApi.Car car = car("Y-OBD");
        car.bluetoothMac = MAC.replace(":", "");
        return car;
    }

    /**
     * A box found by its name that checks each command with its seed (a "NP" device); the server is
     * given the box's seed and the box the one here.
     */
    private StartApi.Car seedBox(String boxSeed) {
        bluetooth.addBox(DID, SEED, PASSWORD);
        System.setProperty("crjzk.ble.mac", MAC);
        System.setProperty("crjzk.ble.name", NAME);
        System.setProperty("crjzk.ble.password", boxSeed);
        return car("Y-OBD-NP");
    }

    private StartApi.Car car(String type) {
        StartApi.Car car = new StartApi.Car();
        car.id = "7";
        car.carNumber = "A12345";
        car.dId = DID;
        car.device.categoryId = type;
        return car;
    }

    private static CarBox box() {
        return CarBox.find();
    }

    // ---- the app's screens ----

    /** The app starts with the member's car; the car tab shows it and starts its Bluetooth link. */
    private void start(StartApi.Car car) throws Exception {
        StartApi.cars(member).add(car);
        if (bluetooth.box(DID) == null) {
            bluetooth.addBox(DID, null, PASSWORD);
        }
        host.launch();
        main = host.waitForScreen(MainActivity.class);
        assertNotNull(main);
        Fragment tab = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter()).getItem(0);
        carTab = tab.getView();
        until(() -> DID.equals(SPAccounts.getString("carDId", "")) && services.containsKey(BleService.class.getName()));
    }

    private boolean connected() {
        return icon(carTab.findViewById(R.id.img_home_ly)) == R.mipmap.home_langyao;
    }

    /** The car tab's Bluetooth icon opens the Bluetooth screen. */
    private Activity openBluetoothScreen() throws Exception {
        carTab.findViewById(R.id.llt_lx_wf).performClick();
        Activity screen = host.follow();
        assertTrue(screen instanceof BluetoothActivity);
        until(() -> asked("sendCommonCommand"));
        return screen;
    }

    private Activity openSettings() throws Exception {
        bluetoothScreen = openBluetoothScreen();
        bluetoothScreen.findViewById(R.id.img_sz).performClick();
        Activity settings = host.follow();
        assertTrue(settings instanceof BluetoothSetActivity);
        return settings;
    }

    /** Holds a control button down (they act once held) and confirms its dialog. */
    private void tapAndConfirm(int button) {
        hold(button);
        AppHost.dialog().findViewById(R.id.bt_hintRight).performClick();
        host.follow();
    }

    private void hold(int button) {
        ButtonImageView view = carTab.findViewById(button);
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        host.idle(view.getMaxTime() + 50);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        host.follow();
    }

    // ---- what Android does around the app ----

    /**
     * Android's Bluetooth settings, which the pairing screen opens: the member picks the box and
     * types a password; the box takes only its own, and then the phone is bonded with it.
     */
    private void pairInSystemSettings(Activity screen, String typed) {
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, settings.getAction());
        if (typed.equals(bluetooth.box(DID).password)) {
            bond();
        }
        shadowOf(screen).receiveResult(settings, Activity.RESULT_CANCELED, null);
    }

    private void bond() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(adapter.getRemoteDevice(MAC));
        shadowOf(adapter).setBondedDevices(bonded);
    }

    private boolean isBonded() {
        for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
            if (MAC.equals(device.getAddress())) {
                return true;
            }
        }
        return false;
    }

    /** Android hands the result of a screen that closed to the one that started it. */
    private void returnTo(Activity caller, Activity closed) {
        host.follow();
        assertTrue(closed.isFinishing());
        shadowOf(caller).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        if (!caller.isFinishing()) {
            ReflectionHelpers.callInstanceMethod(Activity.class, caller, "performResume",
                    ReflectionHelpers.ClassParameter.from(boolean.class, false),
                    ReflectionHelpers.ClassParameter.from(String.class, "returned to"));
        }
        host.follow();
    }

    /** Starts and stops the services the app asked for, as Android does (a started one keeps running). */
    private void runServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        }
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                services.put(name, service);
            }
            service.startCommand(0, 1);
        }
    }

    /** Lets time pass, with the services running, until the condition holds. */
    private void until(final Callable<Boolean> condition) throws Exception {
        assertTrue(host.waitFor(() -> {
            runServices();
            return condition.call();
        }));
    }

    // ---- reading what the app shows and sent ----

    private boolean asked(String pathPart) {
        for (com.renvadex.stub.server.Request request : server.requests()) {
            if (request.path().contains(pathPart)) {
                return true;
            }
        }
        return false;
    }

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The text of the hint dialog showing. */
    private static String hint() {
        TextView text = AppHost.dialog().findViewById(R.id.tv_hint);
        return text == null ? "" : text.getText().toString();
    }

    /** The text of the toast-like dialog showing. */
    private static String toast() {
        if (AppHost.dialog() == null) {
            return "";
        }
        TextView text = AppHost.dialog().findViewById(R.id.tv_toastMsg);
        return text == null ? "" : text.getText().toString();
    }

    private static int icon(View view) {
        ImageView image = (ImageView) view;
        return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private static void assertIcon(int expected, View view) {
        assertEquals(expected, icon(view));
    }

    private static void assertVisible(Activity screen, int id) {
        assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
    }
}

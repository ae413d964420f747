package com.renvadex.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.bean.BleAndPsdBean;
import com.renvadex.host.AppHost;
import com.renvadex.host.AppTestBase;
import com.renvadex.service.BleService;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.stub.server.BluetoothApi;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.Collections;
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
    private static final String PASSWORD = "246810";
    /** The phone's id, which the app sends as its IMEI when it may not read the real one. */
    private static final String IMEI = "9774d56d682e549c";

    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private BluetoothApi bluetooth;

    @Before
    public void setUp() throws Exception {
        // What a fresh process has: no subscribers from earlier tests, no link, empty settings.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        BleService.is_connect_success = false;
        SPAccounts.clear();
        SPSettings.clearAll();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", IMEI);
        bluetooth = BluetoothApi.of(server.store());
        SPSettings.put("IsNoticeToUser", true);
        SPSettings.put("accounts", PHONE);
        SPAccounts.put("appSid", server.store().openSession(server.store().addAccount(PHONE, "secret1", "crj")));
    }

    @After
    public void tearDown() {
        for (ServiceController<? extends Service> service : services.values()) {
            service.destroy();
        }
        System.clearProperty("crjzk.ble.mac");
        System.clearProperty("crjzk.ble.name");
        System.clearProperty("crjzk.ble.password");
        System.clearProperty("crjzk.ble.rssi");
    }

    @Test
    public void pairsWithTheBoxByItsPassword() throws Exception {
        macBox();
        BluetoothActivity screen = (BluetoothActivity) openBluetoothScreen("未配对");
        assertVisible(screen, R.id.llt_myzt);
        assertEquals("the box's Bluetooth is restarted", 1, bluetooth.box(DID).bluetoothResets);

        screen.findViewById(R.id.tv_bluetooth_jiaocheng).performClick();
        Activity course = host.follow();
        assertTrue(course instanceof BluetoothCourseActivity);
        course.findViewById(R.id.but_ok).performClick();
        assertTrue(host.follow() == screen);

        screen.findViewById(R.id.img_sz).performClick();
        Activity settings = host.follow();
        assertTrue(settings instanceof BluetoothSetActivity);
        settings.findViewById(R.id.rlt_inquirt_psd).performClick();
        final Activity mate = host.follow();
        assertTrue(mate instanceof BluetoothMateActivity);
        until(() -> PASSWORD.contentEquals(((TextView) mate.findViewById(R.id.tv_ly_pds)).getText()));
        assertEquals(PASSWORD, clipboard());
        AppHost.dialog().findViewById(R.id.btn_i_got_it).performClick();

        mate.findViewById(R.id.btn_pairing).performClick();
        pairInSystemSettings(mate, clipboard());
        until(() -> bluetooth.box(DID).pairedPhones.contains(IMEI));
        assertTrue(isBonded());
        AppHost.dialog().findViewById(R.id.bt_hintRight).performClick();
        returnTo(settings, mate);
        returnTo(screen, settings);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusesAStalePasswordAndPairsWithTheUpdatedOne() throws Exception {
        macBox();
        bluetooth.box(DID).online = false;
        Activity settings = openSettings();
        settings.findViewById(R.id.rlt_inquirt_psd).performClick();
        final Activity offline = host.follow();
        until(() -> AppHost.dialog() != null && hint().equals(offline.getString(R.string.ble_pw_get_fail)));
        offline.findViewById(R.id.img_fuanghui).performClick();
        returnTo(settings, offline);

        bluetooth.box(DID).online = true;
        SPAccounts.put(DID + "_blePwd", "135790");
        settings = openSettings();
        settings.findViewById(R.id.rlt_inquirt_psd).performClick();
        Activity mate = host.follow();
        assertEquals("135790", ((TextView) mate.findViewById(R.id.tv_ly_pds)).getText().toString());
        mate.findViewById(R.id.btn_pairing).performClick();
        pairInSystemSettings(mate, clipboard());
        assertFalse("the box refuses a password it no longer has", isBonded());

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
        macBox();
        bond();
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
    public void keepsThePairingWhileTheBoxIsOffline() throws Exception {
        macBox();
        bluetooth.box(DID).pairedPhones.add(IMEI);
        bluetooth.box(DID).online = false;
        Activity settings = openSettings();
        settings.findViewById(R.id.rlt_set_pd).performClick();
        AppHost.dialog().findViewById(R.id.bt_hintRight).performClick();
        Activity delete = host.follow();
        delete.findViewById(R.id.bt_mate_pd).performClick();
        until(() -> AppHost.dialog() != null && hint().equals(delete.getString(R.string.ble_device_zx)));
        assertTrue(bluetooth.box(DID).pairedPhones.contains(IMEI));
        assertEquals(MAC, SPAccounts.getString("carmac", ""));
    }

    // ---- the box, the phone's Bluetooth and the services, as Android and the car provide them ----

    /** A box known by its address (a "Y-OBD" device): the phone pairs with it by its password. */
    private void macBox() {
        bluetooth.addBox(DID, null, PASSWORD);
        System.setProperty("crjzk.ble.mac", MAC);
        System.setProperty("crjzk.ble.name", "ZSBLE890123");
        SPAccounts.put("carDId", DID);
        SPAccounts.put("carNum", "A12345");
        SPAccounts.put("obdType", "Y-OBD");
        SPAccounts.put("carmac", MAC);
        BleAndPsdBean on = new BleAndPsdBean();
        on.setdId(PHONE);
        on.setNo_off(1);
        SPSettings.setBleAndpsdList("blenooff", Collections.singletonList(on));
    }

    private Activity openBluetoothScreen(String bleType) throws Exception {
        Activity screen = host.start(new Intent(RuntimeEnvironment.getApplication(), BluetoothActivity.class)
                .putExtra("network", "有网络").putExtra("ble_type", bleType));
        until(() -> asked("/android/carapp/command/sendCommonCommand.json"));
        return screen;
    }

    private Activity openSettings() throws Exception {
        Activity screen = openBluetoothScreen("已断开");
        screen.findViewById(R.id.img_sz).performClick();
        Activity settings = host.follow();
        assertTrue(settings instanceof BluetoothSetActivity);
        return settings;
    }

    private boolean asked(String path) {
        for (com.renvadex.stub.server.Request request : server.requests()) {
            if (request.path().equals(path)) {
                return true;
            }
        }
        return false;
    }

    /** The text of the hint dialog showing. */
    private static String hint() {
        TextView text = AppHost.dialog().findViewById(R.id.tv_hint);
        return text == null ? "" : text.getText().toString();
    }

    private void bond() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(adapter.getRemoteDevice(MAC));
        shadowOf(adapter).setBondedDevices(bonded);
    }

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

    private boolean isBonded() {
        for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
            if (MAC.equals(device.getAddress())) {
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

    /** Android hands the result of a screen that closed to the one that started it. */
    private void returnTo(Activity caller, Activity closed) {
        host.follow();
        assertTrue(closed.isFinishing());
        shadowOf(caller).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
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
            service.startCommand(0, services.size());
        }
    }

    /** Lets time pass, with the services running, until the condition holds. */
    private void until(final Callable<Boolean> condition) throws Exception {
        assertTrue(host.waitFor(() -> {
            runServices();
            return condition.call();
        }));
    }

    private static void assertVisible(Activity screen, int id) {
        assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
    }
}

package com.renvadex.activity.safesetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.activity.home.TestSelfPsdActivity;
import com.renvadex.activity.main.MainActivity;
import com.renvadex.bean.PsdBean;
import com.renvadex.host.AppHost;
import com.renvadex.host.AppTestBase;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.stub.server.CarControlApi;
import com.renvadex.stub.server.CarsApi;
import com.renvadex.stub.server.SafetyApi;
import com.renvadex.stub.server.StartApi;
import com.renvadex.stub.server.Store;
import com.renvadex.utils.DeviceUtils;
import com.renvadex.widget.LockView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** P1-P4: the gesture password set, checked and reset; the phone bound; the trail hidden; a remote key paired. */
public class SafetyTest extends AppTestBase {

    private static final String PHONE = "13800000012";

    private Store.Account member;
    private MainActivity main;

    /** Opens the main screen with a session and goes to the me tab's safety settings. */
    private SafeSetUpActivity openSafety() throws Exception {
        main = host.waitForScreen(MainActivity.class);
        assertNotNull(main);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).findViewById(R.id.navigation_my).performClick();
        host.follow();
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter();
        tabs.getItem(2).getView().findViewById(R.id.rl_sageSetting).performClick();
        SafeSetUpActivity safety = host.waitForScreen(SafeSetUpActivity.class);
        assertNotNull(safety);
        host.waitFor(() -> !safety.mCommonLoadDialog.isShowing());
        return safety;
    }

    private void startWithSession() throws Exception {
        SPSettings.put("IsNoticeToUser", true);
        SPSettings.put("accounts", PHONE);
        member = server.store().addAccount(PHONE, "secret1", "crj");
        SPAccounts.put("appSid", server.store().openSession(member));
        host.launch();
    }

    /** Draws a stroke through the pad's points (0-8, row by row). */
    private void draw(int... points) {
        LockView pad = host.top().findViewById(R.id.lckview);
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        assertTrue("the pad is laid out", cell > 0);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            float x = cell * (points[i] % 3) + cell / 2, y = cell * (points[i] / 3) + cell / 2;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
            if (i == points.length - 1) {
                pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        host.idle(1000);
    }


    private String security() {
        return StartApi.member(member).security.securityPwd;
    }

    @Test
    public void gesturePasswordIsSetThenLocksTheStartAndIsResetBySms() throws Exception {
        startWithSession();
        SafeSetUpActivity safety = openSafety();
        safety.findViewById(R.id.rlt_sz_aqmm).performClick();
        AppHost.dialog().findViewById(R.id.bt_hintRight).performClick();
        BindingPhoneActivity binding = host.waitForScreen(BindingPhoneActivity.class);
        binding.findViewById(R.id.bt_binding).performClick();
        assertNotNull(host.waitForScreen(ReviseEntryPasswordActivity.class));
        draw(0, 1, 2, 5);
        assertNotNull(host.waitForScreen(ReviseEntryPasswordToActivity.class));
        draw(0, 1, 2, 5);
        assertNotNull(host.waitForScreen(MainActivity.class));
        assertEquals("1236", security());

        // the lock at the start: a wrong gesture is refused, the right one opens the main screen
        PsdBean lock = new PsdBean();
        lock.setdId(PHONE);
        lock.setNo_off(1);
        SPSettings.setpsdList("psdnooff", Collections.singletonList(lock));
        Activity splash = host.launch();
        TestSelfPsdActivity unlock = host.waitForScreen(TestSelfPsdActivity.class);
        assertNotNull(unlock);
        draw(0, 3, 6, 7);
        assertTrue(host.texts().contains("安全密码不正确"));
        assertTrue(host.top() == unlock);
        draw(0, 1, 2, 5);
        assertTrue(unlock.isFinishing());
        AppHost.giveResult(splash, unlock);
        assertNotNull(host.waitForScreen(MainActivity.class));

        // forgotten: the SMS code the server sent lets a new gesture be set
        safety = openSafety();
        safety.findViewById(R.id.rlt_sz_ys).performClick();
        ReviseEntryPasswordActivity verify = host.waitForScreen(ReviseEntryPasswordActivity.class);
        verify.findViewById(R.id.tv_wj_psd).performClick();
        PhoneAttestationActivity sms = host.waitForScreen(PhoneAttestationActivity.class);
        assertTrue(host.waitFor(() -> server.store().lastCode(PHONE) != null && !sms.mCommonLoadDialog.isShowing()));
        ((EditText) sms.findViewById(R.id.edt_phone_news)).setText("000000".equals(server.store().lastCode(PHONE)) ? "111111" : "000000");
        sms.findViewById(R.id.bt_phone_tj).performClick();
        host.follow();
        assertTrue("a wrong code is refused", host.top() == sms);
        ((EditText) sms.findViewById(R.id.edt_phone_news)).setText(server.store().lastCode(PHONE));
        sms.findViewById(R.id.bt_phone_tj).performClick();
        assertNotNull(host.waitForScreen(ReviseEntryPasswordActivity.class));
        draw(6, 7, 8, 5);
        assertNotNull(host.waitForScreen(ReviseEntryPasswordToActivity.class));
        draw(6, 7, 8, 5);
        assertTrue(host.waitFor(() -> "7896".equals(security())));
    }

    @Test
    public void gestureTooShortOrNotRepeatedIsRefused() throws Exception {
        startWithSession();
        SafeSetUpActivity safety = openSafety();
        safety.findViewById(R.id.rlt_sz_aqmm).performClick();
        AppHost.dialog().findViewById(R.id.bt_hintRight).performClick();
        host.waitForScreen(BindingPhoneActivity.class).findViewById(R.id.bt_binding).performClick();
        Activity first = host.waitForScreen(ReviseEntryPasswordActivity.class);
        draw(0, 1, 2);
        assertTrue("three points are too few", host.top() == first);
        draw(0, 1, 2, 5);
        ReviseEntryPasswordToActivity again = host.waitForScreen(ReviseEntryPasswordToActivity.class);
        TextView hint = again.findViewById(R.id.tv_chishu_biaoti);
        draw(0, 1, 2);
        assertEquals(again.getString(R.string.tips_gesture_password_error1), hint.getText().toString());
        draw(0, 3, 6, 7);
        assertEquals(again.getString(R.string.tips_gesture_password_error2), hint.getText().toString());
        assertTrue(host.top() == again);
        assertEquals("", security());
    }

    @Test
    public void phoneIsBoundAgainAfterTheGestureIsChecked() throws Exception {
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("861111111111111");
        startWithSession();
        StartApi.member(member).security.securityPwd = "1236";
        StartApi.member(member).security.serialNo = "860000000000099";
        SafeSetUpActivity safety = openSafety();
        safety.findViewById(R.id.rl_resetting).performClick();
        ReviseEntryPasswordActivity verify = host.waitForScreen(ReviseEntryPasswordActivity.class);
        draw(0, 3, 6, 7);
        assertTrue("a wrong gesture is refused", host.waitFor(() -> host.texts().contains("安全密码不正确")));
        assertTrue(host.top() == verify);
        draw(0, 1, 2, 5);
        BindingPhoneActivity binding = host.waitForScreen(BindingPhoneActivity.class);
        binding.findViewById(R.id.bt_binding).performClick();
        String imei = DeviceUtils.getIMEI(binding);
        assertEquals("861111111111111", imei);
        assertTrue(host.waitFor(() -> imei.equals(StartApi.member(member).security.serialNo)));
        assertTrue(host.waitFor(binding::isFinishing));
        assertEquals(imei, SPAccounts.getString("bond_phone_device", ""));
    }

    @Test
    public void drivingTrailIsHiddenAfterTheGestureAndTheHomeTabGoes() throws Exception {
        startWithSession();
        StartApi.member(member).security.securityPwd = "1236";
        StartApi.member(member).security.serialNo = "860000000000099";
        SafeSetUpActivity safety = openSafety();
        safety.findViewById(R.id.rlt_sz_ys).performClick();
        assertNotNull(host.waitForScreen(ReviseEntryPasswordActivity.class));
        draw(0, 1, 2, 5);
        ConcealSetUpActivity conceal = host.waitForScreen(ConcealSetUpActivity.class);
        assertNotNull(conceal);
        assertTrue("the trail shows", host.waitFor(() -> switchShows(conceal, R.mipmap.contrail_hide)));
        conceal.findViewById(R.id.cb_hide).performClick();
        AppHost.dialog().findViewById(R.id.bt_hintRight).performClick();
        assertTrue(host.waitFor(() -> switchShows(conceal, R.mipmap.home_no) && tabs() == 2));
        assertEquals(1, member.sTravel);
        conceal.findViewById(R.id.cb_hide).performClick();
        assertTrue(host.waitFor(() -> switchShows(conceal, R.mipmap.contrail_hide)));
        assertEquals(0, member.sTravel);
        assertTrue(host.waitFor(() -> tabs() == 3));
    }

    @Test
    public void remoteKeyIsPairedOnlyWithTheCarOnline() throws Exception {
        startWithSession();
        CarsApi cars = CarsApi.of(server.store());
        cars.addDevice("860000000000041", "Y-OBD-4G");
        StartApi.Car car = cars.addCar(member, "粤B41041", "10101", "860000000000041").bean;
        assertTrue(host.waitFor(() -> car.dId.equals(SPAccounts.getString("carDId", ""))));
        SafeSetUpActivity safety = openSafety();
        safety.findViewById(R.id.rl_transmitter).performClick();
        RadioTransmitterActivity radio = host.waitForScreen(RadioTransmitterActivity.class);
        radio.findViewById(R.id.rl_transmitter_send).performClick();
        assertTrue(host.waitFor(() -> host.texts().contains(radio.getString(R.string.transmitter_received_successfully))));
        assertTrue(SafetyApi.pairing(car).get("KEY").isAfter(java.time.LocalDateTime.now()));

        // the box offline: the RF pairing is refused
        CarControlApi.state(car).online = false;
        radio.findViewById(R.id.rl_transmitter_accept).performClick();
        assertTrue(host.waitFor(() -> host.texts().contains(radio.getString(R.string.transmitter_reception_failed))));
        assertTrue(!SafetyApi.pairing(car).containsKey("RF"));
    }

    /** Whether the trail switch shows the picture. */
    private static boolean switchShows(Activity conceal, int picture) {
        android.graphics.drawable.Drawable shown = conceal.findViewById(R.id.cb_hide).getBackground();
        return shown != null && shadowOf(shown).getCreatedFromResId() == picture;
    }

    private int tabs() {
        return ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter().getCount();
    }
}

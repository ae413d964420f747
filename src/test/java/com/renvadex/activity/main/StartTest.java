package com.renvadex.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.activity.accounts.FirstActivity;
import com.renvadex.activity.accounts.LoginActivity;
import com.renvadex.activity.home.TestSelfPsdActivity;
import com.renvadex.bean.PsdBean;
import com.renvadex.fragment.CarControlFragment;
import com.renvadex.fragment.HomepageFragment;
import com.renvadex.fragment.MineFragment;
import com.renvadex.host.AppHost;
import com.renvadex.host.AppTestBase;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.stub.server.StartApi;
import com.renvadex.stub.server.Store;

import org.junit.Test;

import java.util.Collections;

/** S1, A1 and C1: the start with its branches, logging in, and the main screen's tabs. */
public class StartTest extends AppTestBase {

    private static final String PHONE = "13800000001";

    @Test
    public void consentLeadsToFirstRunScreenOrClosesTheApp() throws Exception {
        Activity splash = host.launch();
        assertTrue(splash instanceof SplashActivity);
        AppHost.dialog().findViewById(R.id.no_agree_tv).performClick();
        host.follow();
        assertTrue("refusing closes the app", splash.isFinishing());

        Activity again = host.launch();
        AppHost.dialog().findViewById(R.id.agree_tv).performClick();
        assertTrue(host.waitForScreen(FirstActivity.class) != null);
        assertTrue(SPSettings.getBoolean("IsNoticeToUser", false));
        assertTrue(again.isFinishing());
    }

    @Test
    public void savedAccountLogsInWithItsPasswordOnly() throws Exception {
        server.store().addAccount(PHONE, "secret1", "crj");
        SPSettings.put("IsNoticeToUser", true);
        SPSettings.put("accounts", PHONE);

        LoginActivity login = host.launch() == null ? null : host.waitForScreen(LoginActivity.class);
        assertNotNull("an account saved without a session opens the login", login);
        ((EditText) login.findViewById(R.id.et_cellPhone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong-one");
        login.findViewById(R.id.bt_login).performClick();
        assertTrue("a wrong password is refused with the server's message",
                host.waitFor(() -> host.texts().contains("密码错误")));
        assertTrue(host.top() == login);
        assertEquals("", SPAccounts.getString("appSid", ""));

        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.bt_login).performClick();
        MainActivity main = host.waitForScreen(MainActivity.class);
        assertNotNull(main);
        assertTrue(SPAccounts.getString("appSid", "").length() > 0);
        // the member has no car: the car tab starts and shows none
        assertTrue(host.waitFor(() -> server.requests().stream().anyMatch(r -> r.path().endsWith("/carInf/queryCarInf"))));
        host.idle(500);
        assertTrue(main == host.top());
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter();
        assertEquals("---", ((TextView) tabs.getItem(0).getView().findViewById(R.id.tv_carNum)).getText().toString());
    }

    @Test
    public void sessionOpensTheMainScreenWithItsThreeTabs() throws Exception {
        SPSettings.put("IsNoticeToUser", true);
        SPSettings.put("accounts", PHONE);
        Store.Account member = server.store().addAccount(PHONE, "secret1", "crj");
        StartApi.Car car = new StartApi.Car();
        car.id = "7";
        car.carNumber = "京A12345";
        car.dId = "860000000000007";
        StartApi.cars(member).add(car);
        StartApi.member(member).totalPoint = 120;
        SPAccounts.put("appSid", server.store().openSession(member));

        host.launch();
        MainActivity main = host.waitForScreen(MainActivity.class);
        assertNotNull(main);
        ViewPager pager = main.findViewById(R.id.view_pager);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(3, tabs.getCount());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(tabs.getItem(0) instanceof CarControlFragment);
        final TextView carNumber = tabs.getItem(0).getView().findViewById(R.id.tv_carNum);
        assertTrue("the car tab shows the member's car",
                host.waitFor(() -> "京A12345".equals(carNumber.getText().toString())));

        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        ColorStateList labels = navigation.getItemTextColor();
        int selected = labels.getColorForState(new int[]{android.R.attr.state_checked}, 0);
        assertTrue("the selected tab's label is dark on the white bar and unlike the others",
                Color.luminance(selected) < 0.5f && selected != labels.getDefaultColor());
        navigation.findViewById(R.id.navigation_my).performClick();
        host.follow();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getItem(2) instanceof MineFragment);
        final TextView phone = tabs.getItem(2).getView().findViewById(R.id.tv_cellPhone);
        assertTrue("the me tab shows the member", host.waitFor(() -> PHONE.equals(phone.getText().toString())));

        navigation.findViewById(R.id.navigation_home).performClick();
        host.follow();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getItem(1) instanceof HomepageFragment);
        final TextView points = tabs.getItem(1).getView().findViewById(R.id.my_integral_text);
        assertTrue("the home tab shows the points", host.waitFor(() -> points.getText().toString().startsWith("120")));

        navigation.findViewById(R.id.navigation_control).performClick();
        host.follow();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(main == host.top());
    }

    @Test
    public void gestureLockComesFirstWhenItIsOn() throws Exception {
        SPSettings.put("IsNoticeToUser", true);
        SPSettings.put("accounts", PHONE);
        SPAccounts.put("appSid", server.store().openSession(server.store().addAccount(PHONE, "secret1", "crj")));
        PsdBean lock = new PsdBean();
        lock.setdId(PHONE);
        lock.setNo_off(1);
        SPSettings.setpsdList("psdnooff", Collections.singletonList(lock));

        Activity splash = host.launch();
        TestSelfPsdActivity unlock = host.waitForScreen(TestSelfPsdActivity.class);
        assertNotNull(unlock);
        assertTrue("the lock says what to do and offers the reset",
                host.texts().contains("Draw your unlock pattern\nForgot the pattern?"));

        // backing out of the lock leaves the app instead of opening it
        unlock.onBackPressed();
        unlock.onBackPressed();
        AppHost.giveResult(splash, unlock);
        host.follow();
        assertTrue(splash.isFinishing());
        assertNull("no main screen", host.top());

        // a second account, whose own lock is not stored, goes on to the main screen
        SPSettings.put("accounts", "13800000009");
        SPAccounts.put("appSid", server.store().openSession(server.store().addAccount("13800000009", "secret2", "crj")));
        host.launch();
        assertTrue("another account's lock does not hold this one", host.waitFor(() -> host.top() instanceof MainActivity));
    }
}

package com.renvadex.activity.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.crjzk.main.R;
import com.renvadex.activity.main.MainActivity;
import com.renvadex.activity.main.WebActivity;
import com.renvadex.activity.my.PersonalInfoActivity;
import com.renvadex.host.AppHost;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.stub.server.StartApi;
import com.renvadex.stub.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A5: the session ends (the member logs out, or the server no longer knows it) and the login screen opens. */
public class SessionEndTest extends AccountsTestBase {

    private static final String PHONE = "13800000009";

    @Test
    public void logOutFromTheMeTabLeadsBackToTheLogin() throws Exception {
        MainActivity main = mainScreen(server.store().addAccount(PHONE, "secret1", "crj"));
        ((BottomNavigationView) main.findViewById(R.id.navigation)).findViewById(R.id.navigation_my).performClick();
        host.follow();
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter();
        tabs.getItem(2).getView().findViewById(R.id.rl_exit).performClick();
        assertTrue(shown(main.getString(R.string.dialog_exit_or_not)));
        AppHost.dialog().findViewById(R.id.bt_hintRight).performClick();

        LoginActivity login = host.waitForScreen(LoginActivity.class);
        assertEquals("", SPAccounts.getString("appSid", ""));
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.et_cellPhone)).getText().toString());
        host.launch();
        assertTrue("the next start asks for the login", host.waitForScreen(LoginActivity.class) != login);
    }

    @Test
    public void aSessionTheServerNoLongerKnowsLeadsBackToTheLogin() throws Exception {
        Store.Account member = server.store().addAccount(PHONE, "secret1", "crj");
        homeTabWithACar(member).findViewById(R.id.home_menu0).performClick(); // the trip log, a page of the server
        WebActivity page = host.waitForScreen(WebActivity.class);
        server.store().openSession(member); // the member logs in on another phone: this session ends
        serverPageChecksItsSession(page);
        backAtTheLoginWithTheAccountKept();
    }

    @Test
    public void aTabRequestRefusedForItsSessionLeadsBackToTheLoginOnce() throws Exception {
        Store.Account member = server.store().addAccount(PHONE, "secret1", "crj");
        View home = homeTabWithACar(member);
        server.store().openSession(member); // the member logs in on another phone: this session ends

        View violations = home.findViewById(R.id.home_menu4); // asks for the page's address
        violations.performClick();
        violations.performClick(); // two requests, both refused
        backAtTheLoginWithTheAccountKept();
        host.idle(500);
        assertEquals("the second refusal finds the member signed out already", 1, ShadowToast.shownToastCount());
    }

    @Test
    public void aScreenRequestRefusedForItsSessionLeadsBackToTheLogin() throws Exception {
        MainActivity main = mainScreen(server.store().addAccount(PHONE, "secret1", "crj"));
        server.store().openSession(server.store().account(PHONE));

        host.start(new Intent(main, PersonalInfoActivity.class)); // asks for the profile
        backAtTheLoginWithTheAccountKept();
    }

    /** The home tab of the member, who has a car (its menu asks for one), on the main screen. */
    private View homeTabWithACar(Store.Account member) throws Exception {
        StartApi.Car car = new StartApi.Car();
        car.id = "7";
        car.carNumber = "京A12345";
        car.dId = "860000000000007";
        StartApi.cars(member).add(car);
        MainActivity main = mainScreen(member);
        host.waitFor(() -> car.dId.equals(SPAccounts.getString("carDId", "")));
        ((BottomNavigationView) main.findViewById(R.id.navigation)).findViewById(R.id.navigation_home).performClick();
        host.follow();
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter();
        return tabs.getItem(1).getView();
    }

    /** The login screen opens, saying why, without the session and with the account filled in. */
    private void backAtTheLoginWithTheAccountKept() throws Exception {
        LoginActivity login = host.waitForScreen(LoginActivity.class);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", SPAccounts.getString("appSid", ""));
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.et_cellPhone)).getText().toString());
    }

    /** Starts the app with the member's session saved, as after a login, and waits for the main screen. */
    private MainActivity mainScreen(Store.Account member) throws Exception {
        SPSettings.put("IsNoticeToUser", true);
        SPSettings.put("accounts", PHONE);
        SPAccounts.put("appSid", server.store().openSession(member));
        host.launch();
        return host.waitForScreen(MainActivity.class);
    }

    /**
     * What the server's web page does (no page loads under Robolectric): when the app_member_sid of
     * its address names no session, it sends the browser on to the address with close=logout.
     */
    private void serverPageChecksItsSession(WebActivity page) {
        WebView web = page.findViewById(R.id.wv_content);
        String url = shadowOf(web).getLastLoadedUrl();
        String sid = Uri.parse(url).getQueryParameter("app_member_sid");
        assertTrue("the page is the member's", sid != null && !sid.isEmpty());
        if (server.store().session(sid) == null) {
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url + "&close=logout");
        }
        host.follow();
    }
}

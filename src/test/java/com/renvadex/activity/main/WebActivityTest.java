package com.renvadex.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.crjzk.main.R;
import com.renvadex.activity.my.AboutActivity;
import com.renvadex.fragment.HomepageFragmentTest;
import com.renvadex.host.AppTestBase;
import com.renvadex.stub.server.Store;

import org.junit.Test;

/** H6: the in-app web pages (help centre, agreements, violation query): the page each one is given. */
public class WebActivityTest extends AppTestBase {

    @Test
    public void helpCentreAgreementsAndViolationQueryOpenTheirPages() throws Exception {
        Store.Account member = HomepageFragmentTest.member(server);
        HomepageFragmentTest.withCar(member, "dev1");
        MainActivity main = HomepageFragmentTest.startOnTab(host, server, member, R.id.navigation_home);
        String app = main.getString(R.string.app_name);

        // violation query: the server gives the page for this member
        HomepageFragmentTest.homeTab(main).findViewById(R.id.home_menu4).performClick();
        WebActivity violations = host.waitForScreen(WebActivity.class);
        assertEquals("https://wap.example/illegal?user_id=" + member.phone, page(violations));
        assertEquals(View.VISIBLE, violations.findViewById(R.id.rl_title).getVisibility());
        violations.finish();
        HomepageFragmentTest.resumeBelow(host, main);

        // a page's "close" link closes it
        main.findViewById(R.id.navigation_my).performClick();
        host.follow();
        main.findViewById(R.id.rl_helpcenter).performClick();
        WebActivity help = host.waitForScreen(WebActivity.class);
        assertEquals("https://app.vendor.example/static/helpCenter/index.html?appName=" + app, page(help));
        WebView view = help.findViewById(R.id.wv_content);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://app.example/static/helpCenter/faq.html");
        assertFalse(help.isFinishing());
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://app.example/static/back.html?close=close"));
        assertTrue(help.isFinishing());
        HomepageFragmentTest.resumeBelow(host, main);

        main.findViewById(R.id.rl_about).performClick();
        AboutActivity about = host.waitForScreen(AboutActivity.class);
        about.findViewById(R.id.rl_service_protocol).performClick();
        assertEquals("https://app.example/android/static/helpCenter/yhbbServiceAgreement.html?appName=" + Uri.encode(app)
                + "&companyName=" + Uri.encode("示例企业"), page(host.waitForScreen(WebActivity.class)));
        host.top().finish();
        HomepageFragmentTest.resumeBelow(host, about);
        about.findViewById(R.id.rl_privacy_policy).performClick();
        assertEquals("https://app.example/static/helpCenter/privacy.html", page(host.waitForScreen(WebActivity.class)));
        host.top().finish();
        HomepageFragmentTest.resumeBelow(host, about);
        about.findViewById(R.id.rl_disclaimer).performClick();
        assertEquals("https://app.example/sysh5/login/toRelief?name=" + app, page(host.waitForScreen(WebActivity.class)));
    }

    /** The URL the screen's web view was given (a WebView under Robolectric loads nothing). */
    private static String page(Activity web) {
        return shadowOf((WebView) web.findViewById(R.id.wv_content)).getLastLoadedUrl();
    }
}

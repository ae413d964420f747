package com.renvadex.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvadex.fragment.HomepageFragmentTest;
import com.renvadex.host.AppTestBase;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.stub.server.Store;

import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** H3: the points history in both lists, and exchanging points. */
public class IntegralDetailsActivityTest extends AppTestBase {

    private static final String EXCHANGE = "/android/sysapp/wxusr/exchangePoint";

    @Test
    public void historyListsEarnedAndSpentPointsAndAnExchangeSpendsThem() throws Exception {
        Store.Account member = HomepageFragmentTest.member(server);
        server.home().earnPoints(member, 120, "Daily sign-in");
        server.home().earnPoints(member, 30, "Profile completed");
        HomepageFragmentTest.startOnTab(host, server, member, R.id.navigation_home);
        host.waitFor(() -> host.texts().contains("150 points"));
        HomepageFragmentTest.homeTab(host.top()).findViewById(R.id.my_integral_rl).performClick();
        IntegralDetailsActivity details = host.waitForScreen(IntegralDetailsActivity.class);
        TextView total = details.findViewById(R.id.tv_integral);
        host.waitFor(() -> "150".equals(total.getText().toString()));
        ViewPager tabs = details.findViewById(R.id.vp_content);
        host.waitFor(() -> rows(tabs, 0).getAdapter().getCount() >= 4 && noData(tabs, 1).getVisibility() == View.VISIBLE);
        String earned = host.texts();
        assertTrue(earned, earned.contains("Profile completed\n") && earned.contains("+ 30") && earned.contains("+ 120"));
        assertEquals("nothing spent yet", View.VISIBLE, noData(tabs, 1).getVisibility());

        details.findViewById(R.id.tv_integral_exchange).performClick();
        IntegralExchangeActivity exchange = host.waitForScreen(IntegralExchangeActivity.class);
        assertEquals("150", ((TextView) exchange.findViewById(R.id.tv_integral)).getText().toString());
        ((EditText) exchange.findViewById(R.id.et_point)).setText("50");
        exchange.findViewById(R.id.bt_exchange).performClick();
        host.waitFor(() -> "100".equals(((TextView) exchange.findViewById(R.id.tv_integral)).getText().toString()));
        assertEquals("兑换成功", HomepageFragmentTest.lastToast());
        assertEquals(100, server.home().totalPoints(member));

        exchange.findViewById(R.id.iv_back).performClick();
        HomepageFragmentTest.resumeBelow(host, details);
        host.waitFor(() -> "100".equals(total.getText().toString()));
        assertEquals("100", total.getText().toString());
        tabs.setCurrentItem(1);
        host.idle(500);
        HomepageFragmentTest.pull(tabs.getChildAt(1).findViewById(R.id.mPullToRefreshListView), true);
        host.waitFor(() -> noData(tabs, 1).getVisibility() == View.GONE);
        String spent = host.texts();
        assertTrue(spent, spent.contains("积分兑换") && spent.contains("-50"));
    }

    @Test
    public void anExchangeBeyondThePointsIsRefused() throws Exception {
        Store.Account member = HomepageFragmentTest.member(server);
        server.home().earnPoints(member, 80, "Daily sign-in");
        HomepageFragmentTest.startOnTab(host, server, member, R.id.navigation_home);
        host.waitFor(() -> host.texts().contains("80 points"));
        HomepageFragmentTest.homeTab(host.top()).findViewById(R.id.my_integral_rl).performClick();
        IntegralDetailsActivity details = host.waitForScreen(IntegralDetailsActivity.class);
        host.waitFor(() -> "80".equals(((TextView) details.findViewById(R.id.tv_integral)).getText().toString()));
        details.findViewById(R.id.tv_integral_exchange).performClick();
        IntegralExchangeActivity exchange = host.waitForScreen(IntegralExchangeActivity.class);
        EditText points = exchange.findViewById(R.id.et_point);

        exchange.findViewById(R.id.bt_exchange).performClick();
        assertEquals("请输入要兑换的积分", HomepageFragmentTest.lastToast());
        points.setText("81");
        exchange.findViewById(R.id.bt_exchange).performClick();
        assertEquals("积分不足", HomepageFragmentTest.lastToast());
        assertEquals("refused on the phone", 0, requests(EXCHANGE).size());

        // meanwhile 60 of the 80 points are spent from another phone of the same account
        spendElsewhere(60);
        points.setText("50");
        exchange.findViewById(R.id.bt_exchange).performClick();
        host.waitFor(() -> requests(EXCHANGE).size() == 2 && !exchange.mCommonLoadDialog.isShowing());
        assertEquals("the server refuses", "积分不足", HomepageFragmentTest.lastToast());
        assertEquals("80", ((TextView) exchange.findViewById(R.id.tv_integral)).getText().toString());
        assertEquals(20, server.home().totalPoints(member));
    }

    private void spendElsewhere(int point) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + EXCHANGE).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("app_member_sid=" + SPAccounts.getString("appSid", "") + "&point=" + point).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    private static ListView rows(ViewPager tabs, int tab) {
        return ((PullToRefreshListView) tabs.getChildAt(tab).findViewById(R.id.mPullToRefreshListView)).getRefreshableView();
    }

    private static View noData(ViewPager tabs, int tab) {
        return tabs.getChildAt(tab).findViewById(R.id.ll_noData);
    }
}

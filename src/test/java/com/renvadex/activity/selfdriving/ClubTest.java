package com.renvadex.activity.selfdriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.crjzk.main.R;
import com.renvadex.stub.server.ClubApi;
import com.renvadex.stub.server.Store;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** D1 (join a club by its QR code) and D2 (browse my club and its events). */
public class ClubTest extends ClubTestBase {

    @After
    public void noCamera() {
        System.clearProperty(CaptureActivity.SCAN_TEXT_PROPERTY);
    }

    @Test
    public void d1ScanningAClubsCodeJoinsIt() throws Exception {
        Store.Account owner = other("13900000001", "Owner");
        ClubApi.Club c = club().addClub(owner, "Mountain Riders");
        Store.Account me = clubMember();
        System.setProperty(CaptureActivity.SCAN_TEXT_PROPERTY, c.id);
        ScanActivity scan = openClub(ScanActivity.class);
        scan(scan);
        SelfParadeActivity parade = host.waitForScreen(SelfParadeActivity.class);
        assertTrue(c.members.containsKey(me));
        waitForText("我加入的俱乐部");
        assertTrue(scan.isFinishing());
    }

    @Test
    public void d1AnUnreadableOrUnknownCodeIsRefused() throws Exception {
        clubMember();
        System.setProperty(CaptureActivity.SCAN_TEXT_PROPERTY, "");
        ScanActivity scan = openClub(ScanActivity.class);
        scan(scan);
        assertEquals("解析二维码失败", com.renvadex.fragment.HomepageFragmentTest.lastToast());
        System.setProperty(CaptureActivity.SCAN_TEXT_PROPERTY, "club-nobody-made");
        scan(scan);
        host.waitFor(() -> "无效的俱乐部二维码".equals(com.renvadex.fragment.HomepageFragmentTest.lastToast()));
        assertEquals("无效的俱乐部二维码", com.renvadex.fragment.HomepageFragmentTest.lastToast());
        assertTrue(host.top() == scan);
    }

    @Test
    public void d2MyClubListsItsEventsByStatusAndItsMembers() throws Exception {
        Store.Account me = clubMember();
        ClubApi.Club c = club().addClub(me, "Mountain Riders");
        c.introduction = "Weekend trips";
        club().join(c, other("13900000002", "Rider Two"));
        openEvent(c, "Lake weekend");
        club().addEvent(c, "Coast run", inDays(-2), inDays(-1), inDays(1));
        club().addEvent(c, "Desert tour", inDays(-9), inDays(-8), inDays(-6));
        SelfParadeActivity parade = openClub(SelfParadeActivity.class);
        assertTrue(waitForText("我的俱乐部"));
        String shown = texts(parade.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Weekend trips") && shown.contains("3场活动，3人次参与"));
        TabLayout tabs = parade.findViewById(R.id.tabLayout);
        String[][] expected = {{"Lake weekend", "报名进行中"}, {"Coast run", "进行中"}, {"Desert tour", "已结束"}};
        for (int tab = 0; tab < 3; tab++) {
            tabs.getTabAt(tab).select();
            host.follow();
            RecyclerView list = shownList(parade);
            String title = expected[tab][0];
            assertTrue(host.waitFor(() -> rowOf(list, title) != null));
            assertTrue(texts(list), texts(list).contains(expected[tab][1]) && list.getAdapter().getItemCount() == 1);
        }
        tabs.getTabAt(3).select();
        host.follow();
        RecyclerView all = shownList(parade);
        assertTrue(host.waitFor(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 3));

        MemberActivity members = tap(R.id.llt_personnel_look, MemberActivity.class);
        assertTrue(waitForText("共1人关注了我"));
        assertTrue(texts(members.getWindow().getDecorView()).contains("13900000002".substring(0, 3)));
    }

    /** Taps the scan button; the camera stand-in answers as the library does, and Android hands its result back. */
    private void scan(ScanActivity scan) throws Exception {
        scan.findViewById(R.id.but_scan).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(scan).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CaptureActivity camera = Robolectric.buildActivity(CaptureActivity.class, asked.intent).setup().get();
        shadowOf(scan).receiveResult(asked.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        host.follow();
    }

    /** The list of the tab showing. */
    static RecyclerView shownList(SelfParadeActivity parade) {
        android.support.v4.view.ViewPager pager = parade.findViewById(R.id.viewPager);
        for (android.support.v4.app.Fragment f : parade.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) {
                return f.getView().findViewById(R.id.rlv_self);
            }
        }
        throw new AssertionError("no tab shows, page " + pager.getCurrentItem());
    }
}

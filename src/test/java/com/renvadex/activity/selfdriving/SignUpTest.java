package com.renvadex.activity.selfdriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.crjzk.main.R;
import com.renvadex.fragment.HomepageFragmentTest;
import com.renvadex.stub.server.ClubApi;
import com.renvadex.stub.server.Store;

import org.junit.Test;

/** D5: a club member views an event, signs up and quits; the rules of a sign-up. */
public class SignUpTest extends ClubTestBase {

    @Test
    public void d5AMemberSignsUpForAnEventAndQuitsIt() throws Exception {
        Store.Account me = clubMember();
        ClubApi.Club c = club().addClub(other("13900000001", "Owner"), "Mountain Riders");
        club().join(c, me);
        ClubApi.Event e = openEvent(c, "Lake weekend");
        e.idCard = "1";
        SelfParadeActivity parade = openClub(SelfParadeActivity.class);
        assertTrue(waitForText("我加入的俱乐部"));
        RecyclerView list = ClubTest.shownList(parade);
        tapInRow(list, "Lake weekend", R.id.llt_go_ut_item);
        CircuitDetailedActivity detail = host.waitForScreen(CircuitDetailedActivity.class);
        assertTrue(waitForText("已加入活动1人"));
        assertEquals("立即报名", text(R.id.tv_add_actiivty));

        AddActivity form = tap(R.id.tv_add_actiivty, AddActivity.class);
        WebViewActiivty agreement = tap(R.id.tv_protocol, WebViewActiivty.class);
        assertTrue(shadowOf((WebView) agreement.findViewById(R.id.atv_webview)).getLastLoadedUrl().endsWith("zjyIndex.html"));
        back(AddActivity.class);
        type(R.id.dt_add_shulian, "2");
        type(R.id.dt_add_name, "Li Lei");
        type(R.id.dt_add_phone, "13912345678");
        type(R.id.dt_add_sfz, "440300199001011234");
        ((CheckBox) form.findViewById(R.id.cb_agree)).setChecked(true);
        tap(R.id.bt_next);
        assertTrue(host.waitFor(form::isFinishing));
        ClubApi.SignUp mine = e.signUps.get(1);
        assertEquals(me, mine.member);
        assertEquals(2, mine.joinNum);
        assertEquals("440300199001011234", mine.idCard);

        returnTo(CircuitDetailedActivity.class);
        assertTrue(waitForText("已加入活动2人"));
        assertEquals("退出", text(R.id.tv_add_actiivty));
        tap(R.id.tv_add_actiivty);
        assertTrue(host.waitFor(detail::isFinishing));
        assertEquals(1, e.signUps.size());
        returnTo(SelfParadeActivity.class);
        assertTrue(host.waitFor(() -> texts(list).contains("未报名")));
    }

    @Test
    public void aSignUpIsRefusedWhenTheFormIsIncompleteAfterTheCutOffAndWhenTheEventIsFull() throws Exception {
        Store.Account me = clubMember();
        ClubApi.Club c = club().addClub(other("13900000001", "Owner"), "Mountain Riders");
        club().join(c, me);
        Store.Account crowd = other("13900000003", "Crowd");
        club().join(c, crowd);
        ClubApi.Event full = openEvent(c, "Full trip");
        club().signUp(full, crowd, 28);
        club().addEvent(c, "Closed trip", inDays(-1), inDays(1), inDays(2));
        SelfParadeActivity parade = openClub(SelfParadeActivity.class);
        RecyclerView list = ClubTest.shownList(parade);

        // the form's own checks
        tapInRow(list, "Full trip", R.id.llt_comment_on);
        AddActivity form = host.waitForScreen(AddActivity.class);
        String[][] steps = {{"", "请输入参加活动人数"}, {"dt_add_shulian=2", "请输入您的名字"},
                {"dt_add_name=Li Lei", "请输入手机号"}, {"dt_add_phone=12345", "请输入手机号"},
                {"dt_add_phone=13912345678", "请同意自驾游活动服务协议"}};
        for (String[] step : steps) {
            if (!step[0].isEmpty()) {
                String[] kv = step[0].split("=");
                type(form.getResources().getIdentifier(kv[0], "id", form.getPackageName()), kv[1]);
            }
            tap(R.id.bt_next);
            assertEquals(step[1], HomepageFragmentTest.lastToast());
        }
        // the event is full: 1 organiser + 28 of 30 places taken
        ((CheckBox) form.findViewById(R.id.cb_agree)).setChecked(true);
        tap(R.id.bt_next);
        assertTrue(host.waitFor(() -> String.valueOf(HomepageFragmentTest.lastToast()).startsWith("活动人数已满")));
        assertEquals("活动人数已满，还可报名1人", HomepageFragmentTest.lastToast());
        type(R.id.dt_add_shulian, "1");
        tap(R.id.bt_next);
        assertTrue(host.waitFor(form::isFinishing));

        // after the cut-off the detail still offers the sign-up; the server refuses it
        returnTo(SelfParadeActivity.class);
        tapInRow(list, "Closed trip", R.id.llt_go_ut_item);
        host.waitForScreen(CircuitDetailedActivity.class);
        assertTrue(waitForText("Closed trip"));
        AddActivity late = tap(R.id.tv_add_actiivty, AddActivity.class);
        type(R.id.dt_add_shulian, "1");
        type(R.id.dt_add_name, "Li Lei");
        type(R.id.dt_add_phone, "13912345678");
        ((CheckBox) late.findViewById(R.id.cb_agree)).setChecked(true);
        tap(R.id.bt_next);
        assertTrue(host.waitFor(() -> "报名已截止".equals(HomepageFragmentTest.lastToast())));
        assertTrue(host.top() == late);
    }
}

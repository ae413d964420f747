package com.renvadex.activity.selfdriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Switch;

import com.crjzk.main.R;
import com.renvadex.activity.main.MainActivity;
import com.renvadex.stub.server.ClubApi;
import com.renvadex.stub.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * D12: my settings in a trip group (SetUpActivity, RewriteNameActivity). Nothing in the app starts
 * SetUpActivity (its entry, the trip-group chat's settings, was in the absent IM UI module), so the
 * test opens it over the main screen with the extras it reads: the group number and the event.
 */
public class GroupSettingsTest extends ClubTestBase {

    @Test
    public void d12AMemberStopsSharingAndLeavesTheGroup() throws Exception {
        Store.Account me = clubMember();
        ClubApi.Club c = club().addClub(other("13900000001", "Owner"), "Mountain Riders");
        club().join(c, me);
        ClubApi.Event e = openEvent(c, "Lake weekend");
        e.frequency = "462.125";
        ClubApi.SignUp mine = club().signUp(e, me, 1);
        SetUpActivity settings = openSettings(e);
        assertTrue(waitForText("Lake weekend"));
        assertEquals("462.125", text(R.id.tv_setup_pinglu));
        assertEquals("2人", text(R.id.tv_setup_renshu));

        ((Switch) settings.findViewById(R.id.s_setup_weizhi)).setChecked(false);
        assertTrue(host.waitFor(() -> mine.shareStatus == 2));
        // the quit prompt names the group once the member list (20013) has come
        assertTrue(host.waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(settings, "obj1") != null));

        tap(R.id.tv_tuchu_qunliao);
        assertTrue(dialogTexts().contains("您将退出“Lake weekend”吗？您将失去与群员的联系！"));
        tap(R.id.but_quding, settings);
        assertTrue(host.waitFor(settings::isFinishing));
        assertEquals(1, e.signUps.size());
    }

    @Test
    public void theOrganiserSetsTheFrequencyAndLeavingDissolvesTheGroup() throws Exception {
        Store.Account me = clubMember();
        ClubApi.Club c = club().addClub(me, "Mountain Riders");
        ClubApi.Event e = openEvent(c, "Lake weekend");
        club().signUp(e, other("13900000002", "Rider"), 1);
        SetUpActivity settings = openSettings(e);
        assertTrue(waitForText("Lake weekend"));
        // the frequency row takes taps once the member list (20013) has come
        assertTrue(host.waitFor(() -> settings.findViewById(R.id.rlt_dujian_pinglu).hasOnClickListeners()));

        RewriteNameActivity frequency = tap(R.id.rlt_dujian_pinglu, RewriteNameActivity.class);
        type(R.id.edt_xg_kainame, "4");
        tap(R.id.bt_tijiao);
        assertEquals("字数请在（2-10）之间", com.renvadex.fragment.HomepageFragmentTest.lastToast());
        type(R.id.edt_xg_kainame, "438.500");
        tap(R.id.bt_tijiao);
        assertTrue(host.waitFor(frequency::isFinishing));
        assertEquals("438.500", e.frequency);

        returnTo(SetUpActivity.class);
        tap(R.id.tv_tuchu_qunliao);
        assertTrue(dialogTexts().contains("由于您是群主，退出将会解散群组，请确定是否解散“Lake weekend”吗？"));
        tap(R.id.but_quding, settings);
        assertTrue(host.waitFor(settings::isFinishing));
        assertNull(club().event(e.id));
    }

    private SetUpActivity openSettings(ClubApi.Event e) throws Exception {
        host.launch();
        host.waitForScreen(MainActivity.class);
        host.start(new Intent(RuntimeEnvironment.getApplication(), SetUpActivity.class)
                .putExtra("id", String.valueOf(e.groupNo)).putExtra("mid", e.id));
        return host.waitForScreen(SetUpActivity.class);
    }

    /** Taps a view of the dialog showing over the screen. */
    private void tap(int id, android.app.Activity screen) {
        for (android.app.Dialog dialog : new java.util.ArrayList<>(org.robolectric.shadows.ShadowDialog.getShownDialogs())) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                dialog.findViewById(id).performClick();
                break;
            }
        }
        host.follow();
    }
}

package com.renvadex.activity.selfdriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.crjzk.main.R;
import com.renvadex.stub.server.ClubApi;
import com.renvadex.stub.server.Store;

import org.junit.Test;

/** D11: the organiser names a trip-group member admin and removes them again. */
public class GroupAdminTest extends ClubTestBase {

    @Test
    public void d11TheOrganiserAddsAndRemovesAnAdmin() throws Exception {
        Store.Account me = clubMember();
        ClubApi.Club c = club().addClub(me, "Mountain Riders");
        Store.Account rider = other("13900000002", "Rider");
        club().join(c, rider);
        ClubApi.Event e = openEvent(c, "Lake weekend");
        ClubApi.SignUp riders = club().signUp(e, rider, 1);

        SelfParadeActivity parade = openClub(SelfParadeActivity.class);
        tapInRow(ClubTest.shownList(parade), "Lake weekend", R.id.llt_go_ut_item);
        host.waitForScreen(CircuitDetailedActivity.class);
        assertTrue(waitForText("群组设置"));
        tap(R.id.tv_circuit_chengyun, SetUpMagerActivity.class);
        ConservatorActivity admins = tap(R.id.rlt_cetup_car_mager, ConservatorActivity.class);
        ListView adminList = admins.findViewById(R.id.lv_conservator);
        assertTrue(host.waitFor(() -> adminList.getAdapter() != null && adminList.getAdapter().getCount() == 0));

        MemberMagerActivity pick = tap(R.id.tv_add_mager, MemberMagerActivity.class);
        ListView members = pick.findViewById(R.id.lv_member_shengy);
        assertTrue(host.waitFor(() -> rowWith(members, "Rider") != null));
        rowWith(members, "Rider").findViewById(R.id.rlt_member).performClick();
        assertTrue(host.waitFor(pick::isFinishing));
        assertEquals(2, riders.memberRole);

        returnTo(ConservatorActivity.class);
        assertTrue(host.waitFor(() -> rowWith(adminList, "Rider") != null));
        tap(R.id.tv_xiayibu); // delete mode ("完成")
        assertEquals("完成", text(R.id.tv_xiayibu));
        assertTrue(host.waitFor(() -> rowWith(adminList, "Rider") != null
                && rowWith(adminList, "Rider").findViewById(R.id.img_detele_member).getVisibility() == android.view.View.VISIBLE));
        rowWith(adminList, "Rider").findViewById(R.id.img_detele_member).performClick();
        assertTrue(host.waitFor(() -> adminList.getAdapter().getCount() == 0));
        assertEquals(3, riders.memberRole);
    }
}

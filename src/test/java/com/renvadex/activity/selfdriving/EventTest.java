package com.renvadex.activity.selfdriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.crjzk.main.R;
import com.renvadex.fragment.HomepageFragmentTest;
import com.renvadex.stub.server.ClubApi;
import com.renvadex.stub.server.Store;

import org.junit.Test;

import java.time.LocalDateTime;

/** D4: create an event with its details, route, gathering point and sign-up rules; edit it. */
public class EventTest extends ClubTestBase {

    @Test
    public void d4AnEventCreatedShowsInTheClubAndEditingKeepsTheChanges() throws Exception {
        Store.Account me = clubMember();
        ClubApi.Club c = club().addClub(me, "Mountain Riders");
        SelfParadeActivity parade = openClub(SelfParadeActivity.class);
        FoundNewActivity form = tap(R.id.img_self_list, FoundNewActivity.class);

        tap(R.id.tv_xiayibu);
        assertEquals("请输入活动标题", HomepageFragmentTest.lastToast());

        tap(R.id.img_found_cover);
        pickPicture(form);
        type(R.id.edt_found_title, "Lake weekend");
        type(R.id.edt_found_frequency, "462.125");
        type(R.id.edt_found_cost, "150");
        type(R.id.edt_found_remark, "Bring a tent");
        LocalDateTime start = LocalDateTime.now().plusDays(10).withHour(8).withMinute(30).withSecond(0).withNano(0);
        tap(R.id.rlt_found_start_time);
        pickDate(start);
        tap(R.id.rlt_found_end_time);
        pickDate(start.plusDays(2));

        tap(R.id.rlt_found_gather);
        pickPlace(form, "Lake View Park");
        RoutePlanningActivity route = tap(R.id.rlt_found_route, RoutePlanningActivity.class);
        tap(R.id.rlt_mdd);
        pickPlace(route, "Pine Hill Camp");
        tap(R.id.tv_xiayibu);
        resultTo(form, route);

        DetailedInformationActivity detail = tap(R.id.rlt_found_detail, DetailedInformationActivity.class);
        tap(R.id.img_xuanzhe);
        pickPicture(detail);
        type(R.id.et_content, "Two days by the lake, camping at Pine Hill.");
        tap(R.id.tv_xiayibu);
        host.waitFor(detail::isFinishing);
        resultTo(form, detail);

        SignUpSetUpActivity rules = tap(R.id.rlt_found_signup, SignUpSetUpActivity.class);
        type(R.id.edt_signup_phone, "13912345678");
        ((android.widget.Switch) rules.findViewById(R.id.s_signup_time)).setChecked(false);
        ((android.widget.Switch) rules.findViewById(R.id.s_signup_sfz)).setChecked(true);
        tap(R.id.llt_jiezi_time);
        pickDate(start.minusDays(3));
        tap(R.id.tv_xiayibu);
        resultTo(form, rules);

        tap(R.id.tv_xiayibu);
        assertTrue(host.waitFor(form::isFinishing));
        ClubApi.Event e = club().events(c).get(0);
        assertEquals("Lake weekend", e.title);
        assertEquals(start.format(ClubApi.TIME), e.startTime);
        assertEquals(start.minusDays(3).format(ClubApi.TIME), e.cutoffTime);
        assertEquals("Lake View Park", e.gather.address);
        assertEquals("Pine Hill Camp", e.approachList.get(0).address);
        assertEquals(1, e.image.split(",").length);
        assertTrue(e.subject.endsWith(".jpg"));

        // the club's list shows it; it opens with what was entered
        returnTo(SelfParadeActivity.class);
        RecyclerView list = ClubTest.shownList(parade);
        tapInRow(list, "Lake weekend", R.id.llt_go_ut_item);
        CircuitDetailedActivity shown = host.waitForScreen(CircuitDetailedActivity.class);
        assertTrue(waitForText("Pine Hill Camp"));
        String texts = texts(shown.getWindow().getDecorView());
        for (String s : new String[]{"Lake weekend", "Lake View Park", "13912345678", "462.125", "150元",
                "Bring a tent", "Two days by the lake", start.minusDays(3).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))}) {
            assertTrue(s + " in " + texts, texts.contains(s));
        }

        // editing: the organiser's management page opens the form filled in
        SelfManageActivity manage = tap(R.id.tv_add_actiivty, SelfManageActivity.class);
        FoundNewActivity edit = tap(R.id.llt_bianjixp, FoundNewActivity.class);
        assertEquals("Lake weekend", text(R.id.edt_found_title));
        assertEquals("Lake View Park", text(R.id.tv_found_gather));
        type(R.id.edt_found_title, "Lake weekend (2 days)");
        tap(R.id.tv_xiayibu);
        assertTrue(host.waitFor(edit::isFinishing));
        resultTo(manage, edit);
        assertTrue(manage.isFinishing());
        returnTo(CircuitDetailedActivity.class);
        assertTrue(waitForText("Lake weekend (2 days)"));
        assertEquals("Pine Hill Camp", e.approachList.get(0).address);
        assertEquals(start.minusDays(3).format(ClubApi.TIME), e.cutoffTime);
    }
}

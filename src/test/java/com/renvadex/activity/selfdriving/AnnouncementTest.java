package com.renvadex.activity.selfdriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.crjzk.main.R;
import com.renvadex.fragment.HomepageFragmentTest;
import com.renvadex.stub.server.ClubApi;
import com.renvadex.stub.server.Store;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import androidx.test.platform.app.InstrumentationRegistry;

/** D9: the organiser publishes a trip-group announcement, sees who read it, deletes it. */
public class AnnouncementTest extends ClubTestBase {

    @Test
    public void d9TheOrganiserPublishesAnAnnouncementAndSeesWhoReadIt() throws Exception {
        Store.Account me = clubMember();
        ClubApi.Club c = club().addClub(me, "Mountain Riders");
        Store.Account rider = other("13900000002", "Rider");
        Store.Account late = other("13900000003", "Sleepy");
        club().join(c, rider);
        club().join(c, late);
        ClubApi.Event e = club().addEvent(c, "Coast run", inDays(-2), inDays(-0.1), inDays(1));
        club().signUp(e, rider, 1);
        club().signUp(e, late, 1);

        SelfParadeActivity parade = openClub(SelfParadeActivity.class);
        ((TabLayout) parade.findViewById(R.id.tabLayout)).getTabAt(1).select();
        host.follow();
        tapInRow(ClubTest.shownList(parade), "Coast run", R.id.llt_comment_on);
        host.waitForScreen(PositionEnjoyTogetherActivity.class);
        CrowdAnnouncementActivity notices = tap(R.id.img_activity_gonggao, CrowdAnnouncementActivity.class);
        // the publish icon shows when the member list came before the announcements, else on the next resume
        host.waitFor(() -> ReflectionHelpers.getField(notices, "obj1") != null && !notices.mCommonLoadDialog.isShowing());
        if (notices.findViewById(R.id.img_shengzhi).getVisibility() != View.VISIBLE) {
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(notices);
        }
        assertTrue(host.waitFor(() -> notices.findViewById(R.id.img_shengzhi).getVisibility() == View.VISIBLE));

        PublishNewActivity publish = tap(R.id.img_shengzhi, PublishNewActivity.class);
        type(R.id.edt_publish_title, "Fuel");
        type(R.id.edt_publish_content, "Too short");
        tap(R.id.tv_xiayibu);
        assertEquals("正文字数在15-500之间", HomepageFragmentTest.lastToast());
        type(R.id.edt_publish_content, "Fuel stop at the km 120 service area, 10:30.");
        tap(R.id.tv_xiayibu);
        assertTrue(host.waitFor(publish::isFinishing));
        ClubApi.Notice n = e.notices.get(0);
        assertEquals("Fuel", n.title);

        n.readers.put(rider, "2026-12-18 10:05:00"); // the rider read it on their phone
        returnTo(CrowdAnnouncementActivity.class);
        RecyclerView list = notices.findViewById(R.id.rlv_self);
        tapInRow(list, "Fuel", R.id.rlt_crow_announcement);
        AnnouncementEditActivity shown = host.waitForScreen(AnnouncementEditActivity.class);
        assertEquals("2人阅读", text(R.id.tv_crow_announcement_lenshu));
        ReadAnnouncementListActivity readers = tap(R.id.tv_crow_announcement_lenshu, ReadAnnouncementListActivity.class);
        TabLayout tabs = readers.findViewById(R.id.tabLayout);
        assertTrue(host.waitFor(() -> tabs.getTabCount() == 2 && "2人已读".contentEquals(tabs.getTabAt(0).getText())));
        assertEquals("1人未读", tabs.getTabAt(1).getText().toString());
        assertTrue(host.waitFor(() -> texts(readers.getWindow().getDecorView()).contains("Rider")));
        assertTrue(texts(readers.getWindow().getDecorView()).contains("2026-12-18 10:05"));
        tabs.getTabAt(1).select();
        host.follow();
        assertTrue(host.waitFor(() -> texts(readers.getWindow().getDecorView()).contains("Sleepy")));

        back(AnnouncementEditActivity.class);
        tap(R.id.img_right_map);
        assertTrue(host.waitFor(shown::isFinishing));
        assertTrue(e.notices.isEmpty());
    }
}

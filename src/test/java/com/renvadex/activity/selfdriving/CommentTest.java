package com.renvadex.activity.selfdriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.crjzk.main.R;
import com.renvadex.fragment.HomepageFragmentTest;
import com.renvadex.stub.server.ClubApi;
import com.renvadex.stub.server.Store;

import org.junit.Test;

/** D6: comment on an event, reply to a comment, delete one's own. */
public class CommentTest extends ClubTestBase {

    @Test
    public void d6AMemberCommentsOnAnEventAndRepliesToAnother() throws Exception {
        Store.Account me = clubMember();
        ClubApi.Club c = club().addClub(other("13900000001", "Owner"), "Mountain Riders");
        club().join(c, me);
        Store.Account rider = other("13900000002", "Rider");
        club().join(c, rider);
        ClubApi.Event e = openEvent(c, "Lake weekend");
        ClubApi.Comment first = new ClubApi.Comment();
        first.id = "cm-first";
        first.member = rider;
        first.type = 1;
        first.content = "Who brings the barbecue?";
        first.modifyTime = "2026-12-01 09:15:00";
        e.comments.add(first);

        SelfParadeActivity parade = openClub(SelfParadeActivity.class);
        tapInRow(ClubTest.shownList(parade), "Lake weekend", R.id.llt_go_ut_item);
        host.waitForScreen(CircuitDetailedActivity.class);
        assertTrue(waitForText("Who brings the barbecue?"));
        CommentaryActivity comments = tap(R.id.tv_circuit_pingrun, CommentaryActivity.class);
        ListView list = comments.findViewById(R.id.lv_comment_on);
        assertTrue(host.waitFor(() -> texts(list).contains("12月01日 09:15")));

        tap(R.id.tv_send);
        assertEquals("评论不能为空！", HomepageFragmentTest.lastToast());
        type(R.id.input_et, "See you at the lake");
        tap(R.id.tv_send);
        assertTrue(host.waitFor(() -> texts(list).contains("See you at the lake")));
        View mine = rowWith(list, "See you at the lake");
        list.performItemClick(mine, list.getPositionForView(mine), 0);
        assertEquals("one's own comment takes no reply", "不可以回复自己", HomepageFragmentTest.lastToast());

        // a reply: the row, then its avatar, then send
        View row = rowWith(list, "Who brings the barbecue?");
        list.performItemClick(row, list.getPositionForView(row), 0);
        row.findViewById(R.id.iv_comment_on_head).performClick();
        assertEquals("回复 Rider", text(R.id.tv_feih));
        type(R.id.input_et, "I do");
        tap(R.id.tv_send);
        assertTrue(host.waitFor(() -> texts(list).contains("回复 Rider: I do")));
        assertEquals(rider, e.comments.get(2).replyTo);

        // only one's own comments can be deleted here
        tall(list);
        View others = rowWith(list, "Who brings the barbecue?");
        assertEquals(View.GONE, others.findViewById(R.id.tv_delete).getVisibility());
        rowWith(list, "See you at the lake").findViewById(R.id.tv_delete).performClick();
        assertTrue(host.waitFor(() -> !texts(list).contains("See you at the lake")));
        assertEquals(2, e.comments.size());
    }
}

package com.renvadex.activity.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.crjzk.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvadex.fragment.social.SocialTestBase;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.stub.server.SocialApi;
import com.renvadex.stub.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * O5: find a group from the address book and ask to join; its owner approves. Nothing in the tree
 * opens the group notices (CrowdNoticeListActivity), so after the start the owner's phone opens it
 * directly.
 */
public class GroupApplyActivityTest extends SocialTestBase {

    @Test
    public void findsAGroupAsksToJoinAndTheOwnerApproves() throws Exception {
        Store.Account ann = member("13800000541", "Ann");
        Store.Account bob = member("13800000542", "Bob");
        SocialApi.Group group = social().createGroup(bob, "Night riders");

        AddFriendActivity find = openGroupSearch(ann);
        searchFor(find, "Night");
        ListView hits = ((PullToRefreshListView) find.findViewById(R.id.mPullToRefreshListView)).getRefreshableView();
        host.waitFor(() -> rows(hits).contains(group.id));
        row(hits, group.id).findViewById(R.id.tv_apply).performClick();
        GroupApplyActivity apply = host.waitForScreen(GroupApplyActivity.class);
        assertEquals(group.id, ((TextView) apply.findViewById(R.id.tv_groupid)).getText().toString());
        apply.findViewById(R.id.btn_apply).performClick();
        host.waitFor(apply::isFinishing);
        assertTrue(apply.isFinishing());

        // on Bob's phone: the group's notices, where he approves
        host.close();
        SPAccounts.clear();
        openSocial(bob);
        CrowdNoticeListActivity notices = (CrowdNoticeListActivity) host.start(
                new Intent(host.top(), CrowdNoticeListActivity.class));
        ListView list = notices.findViewById(R.id.lv_crowd_notice_list);
        host.waitFor(() -> list.getAdapter() != null && rows(list).contains("Ann"));
        assertTrue(rows(list), rows(list).contains("申请加入群聊 Night riders"));
        shownRow(list, "Ann").findViewById(R.id.rlt_crowd_xialai).performClick();
        PopupWindow choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        choice.getContentView().findViewById(R.id.ty).performClick();
        host.waitFor(() -> rows(list).contains("已同意"));
        assertTrue(rows(list), rows(list).contains("已同意加入群聊 Night riders"));
        assertTrue(group.members.contains(ann));
    }

    @Test
    public void nothingFoundAndAskingTwiceOrAsAMemberRefused() throws Exception {
        Store.Account ann = member("13800000543", "Ann");
        Store.Account bob = member("13800000544", "Bob");
        SocialApi.Group night = social().createGroup(bob, "Night riders");
        SocialApi.Group own = social().createGroup(ann, "Day riders");

        AddFriendActivity find = openGroupSearch(ann);
        searchFor(find, "Sunday");
        host.waitFor(() -> find.findViewById(R.id.tv_hint).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, find.findViewById(R.id.tv_hint).getVisibility());

        searchFor(find, "riders");
        ListView hits = ((PullToRefreshListView) find.findViewById(R.id.mPullToRefreshListView)).getRefreshableView();
        host.waitFor(() -> rows(hits).contains(night.id) && rows(hits).contains(own.id));
        GroupApplyActivity apply = applyTo(hits, night);
        host.waitFor(apply::isFinishing);
        assertTrue("the first request is sent", apply.isFinishing());
        apply = applyTo(hits, night);
        waitToast("已申请，请等待群主审核");
        assertFalse(apply.isFinishing());
        apply.finish();
        apply = applyTo(hits, own);
        waitToast("您已在该群中");
        assertFalse(apply.isFinishing());
        assertFalse(night.members.contains(ann));
    }

    private AddFriendActivity openGroupSearch(Store.Account member) throws Exception {
        page(openSocial(member), ADDRESS_BOOK).findViewById(R.id.iv_add_group).performClick();
        return host.waitForScreen(AddFriendActivity.class);
    }

    private void searchFor(AddFriendActivity find, String key) {
        type(find, R.id.et_search, key);
        find.findViewById(R.id.tv_search).performClick();
    }

    /** The row of the list as it is shown on the screen. */
    private View shownRow(ListView list, String text) {
        host.idle(100);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shown with " + text);
    }

    private GroupApplyActivity applyTo(ListView hits, SocialApi.Group group) throws Exception {
        host.follow();
        row(hits, group.id).findViewById(R.id.tv_apply).performClick();
        GroupApplyActivity apply = host.waitForScreen(GroupApplyActivity.class);
        apply.findViewById(R.id.btn_apply).performClick();
        return apply;
    }
}

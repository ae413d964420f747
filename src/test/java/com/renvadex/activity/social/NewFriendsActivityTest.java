package com.renvadex.activity.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.mobileim.YWAPI;
import com.crjzk.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvadex.bean.social.FriendInfo;
import com.renvadex.bean.social.NewFriendInfo;
import com.renvadex.fragment.social.SocialFragment;
import com.renvadex.fragment.social.SocialTestBase;
import com.renvadex.stub.server.Store;

import org.junit.Test;

/**
 * O3: answer friend requests. The list opens from the social screen's friend-request conversation;
 * nothing in the tree opens the detail screen (its rows have no click), so after the start it is
 * opened directly.
 */
public class NewFriendsActivityTest extends SocialTestBase {

    @Test
    public void acceptsAFriendRequestFromTheList() throws Exception {
        Store.Account ann = member("13800000341", "Ann");
        Store.Account bob = member("13800000342", "Bob");
        // Ann asked on her phone: the server keeps the request, the IM brings it to Bob
        social().requestFriend(ann, bob, "hi from Ann");
        YWAPI.getIMKitInstance(ann.huanxin, null).getContactService()
                .addContact(bob.huanxin, null, null, "hi from Ann", null);

        SocialFragment social = openSocial(bob);
        assertEquals("好友申请 (1)\nhi from Ann |", rows(list(page(social, MESSAGES))));
        tapRow(list(page(social, MESSAGES)), "好友申请");
        host.follow();
        NewFriendsActivity requests = host.waitForScreen(NewFriendsActivity.class);
        ListView list = ((PullToRefreshListView) requests.findViewById(R.id.list)).getRefreshableView();
        host.waitFor(() -> rows(list).contains("Ann 申请加你为好友"));
        assertTrue(rows(list).contains("备注：hi from Ann 接受"));
        row(list, "Ann").findViewById(R.id.tv_status).performClick();
        waitToast("操作成功");
        host.waitFor(() -> rows(list).contains("已添加"));
        assertTrue(rows(list).contains("Ann 申请加你为好友 备注：hi from Ann 已添加"));
        assertTrue(social().friends(bob, ann) && social().friends(ann, bob));
        assertNotNull("Ann is among Bob's IM contacts",
                YWAPI.getIMKitInstance(bob.huanxin, null).getContactService().getContact(ann.huanxin));
        requests.finish();
        backTo(social);
        assertEquals("the request was read", "好友申请\nhi from Ann |", rows(list(page(social, MESSAGES))));
    }

    @Test
    public void refusesOneRequestWhichThenCannotBeAccepted() throws Exception {
        Store.Account bob = member("13800000343", "Bob");
        Store.Account cid = member("13800000344", "Cid");
        social().requestFriend(cid, bob, "");
        openNewFriends(bob).finish();

        NewFriendsDetailActivity detail = openDetail(cid, bob);
        assertEquals("请求加为好友", ((android.widget.TextView) detail.findViewById(R.id.tv_remark)).getText().toString());
        detail.findViewById(R.id.btn_refused).performClick();
        waitToast("已拒绝申请");
        assertTrue(detail.isFinishing());
        assertFalse(social().friends(bob, cid));

        detail = openDetail(cid, bob);
        detail.findViewById(R.id.btn_agree).performClick();
        waitToast("没有待处理的好友申请");
        assertFalse(social().friends(bob, cid));
    }

    private NewFriendsActivity openNewFriends(Store.Account member) throws Exception {
        openSocial(member);
        host.start(new Intent(host.top(), NewFriendsActivity.class));
        return host.waitForScreen(NewFriendsActivity.class);
    }

    /** The detail of from's request to to, as a row of the list would pass it. */
    private NewFriendsDetailActivity openDetail(Store.Account from, Store.Account to) throws Exception {
        NewFriendInfo request = new NewFriendInfo();
        request.setFriend(friend(from));
        request.setSelf(friend(to));
        host.start(new Intent(host.top(), NewFriendsDetailActivity.class).putExtra("newFriend", request));
        return host.waitForScreen(NewFriendsDetailActivity.class);
    }

    private static FriendInfo friend(Store.Account a) {
        FriendInfo f = new FriendInfo();
        f.setId(a.id);
        f.setNickName(a.nickName);
        return f;
    }
}

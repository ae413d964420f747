package com.renvadex.fragment.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.alibaba.mobileim.YWAPI;
import com.crjzk.main.R;
import com.renvadex.activity.social.OwnerSpaceActivity;
import com.renvadex.activity.social.VerifyFriendActivity;
import com.renvadex.fragment.HomepageFragmentTest;
import com.renvadex.stub.server.StartApi;
import com.renvadex.stub.server.Store;

import org.junit.Test;

/** O2: find a member by account and ask them to be a friend. */
public class AddFriendActivity1Test extends SocialTestBase {

    @Test
    public void findsAMemberOpensTheirSpaceAndSendsAFriendRequest() throws Exception {
        Store.Account me = member("13800000241", "Ann");
        Store.Account bob = member("13800000242", "Bob");
        StartApi.Car car = new StartApi.Car();
        car.carNumber = "粤B12345";
        StartApi.cars(bob).add(car);

        SearchFriendResultActivity result = search(openSocial(me), bob.phone);
        ListView hits = result.findViewById(R.id.lv_result);
        String row = rows(hits);
        assertTrue(row, row.contains("Bob") && row.contains("粤B****5") && row.contains("138******42"));
        View add = hits.getAdapter().getView(0, null, hits).findViewById(R.id.tv_add);
        add.performClick();

        OwnerSpaceActivity space = host.waitForScreen(OwnerSpaceActivity.class);
        waitShown("Bob的动态");
        assertEquals("0条动态", ((android.widget.TextView) space.findViewById(R.id.tv_num)).getText().toString());
        space.findViewById(R.id.btn_ok).performClick();
        VerifyFriendActivity verify = host.waitForScreen(VerifyFriendActivity.class);
        type(verify, R.id.editText, "Ann from the club");
        verify.findViewById(R.id.btn_ok).performClick();
        waitToast("已发送好友申请");
        assertTrue(verify.isFinishing());
        assertEquals("1", last("/android/easemobapp/friendApply/appFriendApply").param("status"));
        // the request waits for Bob; on this phone Bob is among the IM contacts
        assertFalse(social().friends(me, bob));
        assertTrue(YWAPI.getIMKitInstance(me.huanxin, null).getContactService().getContact(bob.huanxin) != null);
    }

    @Test
    public void oneselfIsShownButNotAddableStrangersHiddenAndFriendsNotAskedTwice() throws Exception {
        Store.Account me = member("13800000243", "Ann");
        Store.Account hidden = member("13800000244", "Cid");
        Store.Account friend = member("13800000245", "Dan");
        social().setSearchable(hidden, false);
        social().befriend(me, friend);
        SocialFragment social = openSocial(me);

        // oneself: the row is shown, its add button dimmed and off
        SearchFriendResultActivity result = search(social, me.phone);
        ListView hits = result.findViewById(R.id.lv_result);
        View add = hits.getAdapter().getView(0, null, hits).findViewById(R.id.tv_add);
        assertFalse(add.isClickable());
        assertEquals(0.3f, add.getAlpha(), 0.001);
        result.finish();

        // a member who turned search off, and an unknown account: nothing found
        for (String account : new String[]{hidden.phone, "13899999999"}) {
            backTo(social);
            result = search(social, account);
            assertEquals(View.VISIBLE, result.findViewById(R.id.tv_noData).getVisibility());
            result.finish();
        }

        // a friend already: asking again is refused and the screen stays
        backTo(social);
        result = search(social, friend.phone);
        hits = result.findViewById(R.id.lv_result);
        hits.getAdapter().getView(0, null, hits).findViewById(R.id.tv_add).performClick();
        OwnerSpaceActivity space = host.waitForScreen(OwnerSpaceActivity.class);
        waitShown("Dan的动态");
        space.findViewById(R.id.btn_ok).performClick();
        VerifyFriendActivity verify = host.waitForScreen(VerifyFriendActivity.class);
        verify.findViewById(R.id.btn_ok).performClick();
        waitToast("对方已是您的好友");
        assertFalse(verify.isFinishing());
    }

    private SearchFriendResultActivity search(SocialFragment social, String account) throws Exception {
        page(social, CONTACTS);
        social.findViewById(R.id.iv_add).performClick();
        AddFriendActivity1 find = host.waitForScreen(AddFriendActivity1.class);
        type(find, R.id.et_search, account);
        find.findViewById(R.id.bt_search).performClick();
        SearchFriendResultActivity result = host.waitForScreen(SearchFriendResultActivity.class);
        find.finish();
        return result;
    }

    private com.renvadex.stub.server.Request last(String path) {
        java.util.List<com.renvadex.stub.server.Request> all = server.requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path().equals(path)) {
                return all.get(i);
            }
        }
        throw new AssertionError("no request to " + path);
    }
}

package com.renvadex.activity.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.fragment.social.SocialFragment;
import com.renvadex.fragment.social.SocialTestBase;
import com.renvadex.host.AppHost;
import com.renvadex.stub.server.Store;

import org.junit.Test;

/** O4: my friends from the address book, a friend's space, and deleting the friend. */
public class MyFriendsActivityTest extends SocialTestBase {

    @Test
    public void listsFriendsOpensASpaceAndDeletesTheFriend() throws Exception {
        Store.Account me = member("13800000441", "Ann");
        Store.Account bob = member("13800000442", "Bob");
        Store.Account cid = member("13800000443", "Cid");
        bob.sex = 1;
        social().befriend(me, bob);
        social().befriend(me, cid);

        SocialFragment social = openSocial(me);
        page(social, ADDRESS_BOOK).findViewById(R.id.rl_my_friend).performClick();
        MyFriendsActivity friends = host.waitForScreen(MyFriendsActivity.class);
        ListView list = friends.findViewById(R.id.listView);
        host.waitFor(() -> rows(list).contains("Cid"));
        assertTrue(rows(list), rows(list).contains("Bob") && !rows(list).contains("Ann"));

        tapRow(list, "Bob");
        OwnerSpaceActivity space = host.waitForScreen(OwnerSpaceActivity.class);
        // the profile's answer fills in the sex
        assertTrue(host.waitFor(() -> "男".equals(((TextView) space.findViewById(R.id.tv_sex)).getText().toString())));
        waitShown("Bob的动态");
        assertEquals("发消息", ((TextView) space.findViewById(R.id.btn_ok)).getText().toString());

        space.findViewById(R.id.iv_rightMenu).performClick();
        AppHost.dialog().findViewById(R.id.bt_hintRight).performClick();
        waitToast("删除成功！");
        assertTrue(space.isFinishing());
        assertFalse(social().friends(me, bob) || social().friends(bob, me));
        backTo(friends);
        host.waitFor(() -> !rows(list).contains("Bob"));
        assertTrue(rows(list), rows(list).contains("Cid") && !rows(list).contains("Bob"));
    }
}

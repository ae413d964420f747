package com.renvadex.fragment.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Switch;

import com.crjzk.main.R;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.stub.server.Store;

import org.junit.Test;

/** O11: let others find me by search, or not (the social screen's right menu). */
public class AuthoritySetActivityTest extends SocialTestBase {

    @Test
    public void turningSearchOffHidesMeFromOthersSearch() throws Exception {
        Store.Account ann = member("13800001141", "Ann");
        Store.Account bob = member("13800001142", "Bob");

        SocialFragment social = openSocial(ann);
        social.findViewById(R.id.iv_rightMenu).performClick();
        AuthoritySetActivity settings = host.waitForScreen(AuthoritySetActivity.class);
        Switch findable = settings.findViewById(R.id.s_ok);
        host.waitFor(findable::isChecked);
        assertTrue("findable by default", findable.isChecked());
        findable.performClick();
        host.waitFor(() -> !social().findable(ann));
        assertFalse(social().findable(ann));
        settings.finish();
        backTo(social);
        social.findViewById(R.id.iv_rightMenu).performClick();
        AuthoritySetActivity again = host.waitForScreen(AuthoritySetActivity.class);
        host.idle(500);
        assertFalse("the setting is kept", ((Switch) again.findViewById(R.id.s_ok)).isChecked());
        assertEquals("only the tap sent a change, not loading the switch",
                1, requests("/android/easemobapp/huanxin/appUpdateEnableSearch.json").size());

        // on Bob's phone Ann is not found
        host.close();
        SPAccounts.clear();
        social = openSocial(bob);
        page(social, CONTACTS);
        social.findViewById(R.id.iv_add).performClick();
        AddFriendActivity1 find = host.waitForScreen(AddFriendActivity1.class);
        type(find, R.id.et_search, ann.phone);
        find.findViewById(R.id.bt_search).performClick();
        SearchFriendResultActivity result = host.waitForScreen(SearchFriendResultActivity.class);
        assertEquals(View.VISIBLE, result.findViewById(R.id.tv_noData).getVisibility());
    }
}

package com.renvadex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.crjzk.main.R;
import com.renvadex.activity.accounts.LoginActivity;
import com.renvadex.activity.car.AddCarActivity;
import com.renvadex.sharedPreferences.SPAccounts;

import org.junit.Test;

/** M1: the me tab. */
public class MineFragmentTest extends MeTabBase {

    @Test
    public void meTabShowsTheMemberAndLogsOut() throws Exception {
        MineFragment tab = openMeTab();
        assertTrue(texts(tab.getView()).contains(str(R.string.my_fragment_title)));
        assertTrue("the club certification entry is labelled", texts(tab.getView()).contains(str(R.string.mine_club_attestation_main)));

        // without a bound device the message center asks to add a car first
        tab.getView().findViewById(R.id.rl_msgCenter).performClick();
        assertTrue(dialogTexts().contains(str(R.string.dialog_have_not_addcar)));
        tapDialog(str(R.string.dialog_N));
        assertFalse(host.top() instanceof AddCarActivity);

        tab.getView().findViewById(R.id.rl_exit).performClick();
        assertTrue(dialogTexts().contains(str(R.string.dialog_exit_or_not)));
        tapDialog(str(R.string.dialog_Y));
        assertTrue(host.waitForScreen(LoginActivity.class) != null);
        assertEquals("", SPAccounts.getString("appSid", ""));

        // with no device bound only the car tab's start asked for the data card, not the me tab's resume
        assertTrue(host.waitFor(() -> !requests("/android/carapp/card/cardInfo").isEmpty()));
        assertEquals(1, requests("/android/carapp/card/cardInfo").size());
    }
}

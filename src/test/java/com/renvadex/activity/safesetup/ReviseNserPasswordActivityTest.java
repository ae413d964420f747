package com.renvadex.activity.safesetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.crjzk.main.R;
import com.renvadex.activity.accounts.LoginActivity;
import com.renvadex.activity.my.PersonalInfoActivity;
import com.renvadex.fragment.MeTabBase;
import com.renvadex.sharedPreferences.SPAccounts;

import org.junit.Test;

/** M3: changing the login password. */
public class ReviseNserPasswordActivityTest extends MeTabBase {

    private void openPasswordScreen() throws Exception {
        openMeTab();
        tapMeTab(R.id.ll_userInfo, PersonalInfoActivity.class);
        tap(R.id.ll_modifyPassword, ReviseNserPasswordActivity.class);
    }

    private void change(String old, String password, String again) {
        type(R.id.edt_xg_password, old);
        type(R.id.edt_xd_password, password);
        type(R.id.edt_xd2_password, again);
        tap(R.id.bt_xg_password);
    }

    @Test
    public void newPasswordIsSetAndTheMemberLogsInAgain() throws Exception {
        openPasswordScreen();
        String session = SPAccounts.getString("appSid", "");
        change(PASSWORD, "newpass1", "newpass1");
        assertNotNull(host.waitForScreen(LoginActivity.class));
        assertEquals("newpass1", account.password);
        assertNull("the old session is over", server.store().session(session));
        assertEquals("", SPAccounts.getString("appSid", ""));
    }

    @Test
    public void wrongCurrentShortOrUnconfirmedPasswordsAreRefused() throws Exception {
        openPasswordScreen();
        change("wrong1", "newpass1", "newpass1");
        assertTrue(dialogTexts().contains(str(R.string.tips_original_password_incorrect)));
        change(PASSWORD, "abc", "abc");
        assertTrue(dialogTexts().contains(str(R.string.tips_password_format_error)));
        change(PASSWORD, "newpass1", "newpass2");
        assertTrue(dialogTexts().contains(str(R.string.tips_new_password_error)));
        assertTrue(requests("/android/sysapp/appRegister/updatePwd.json").isEmpty());
        assertEquals(PASSWORD, account.password);
    }
}

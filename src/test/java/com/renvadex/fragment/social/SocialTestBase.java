package com.renvadex.fragment.social;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.crjzk.main.R;
import com.renvadex.activity.accounts.LoginActivity;
import com.renvadex.activity.main.MainActivity;
import com.renvadex.fragment.HomepageFragmentTest;
import com.renvadex.host.AppTestBase;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.stub.server.SocialApi;
import com.renvadex.stub.server.Store;
import com.taobao.openimui.sample.LoginSampleHelper;

import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * Social jobs: members who log in (so the app logs them in to the IM stand-in too), then the home
 * tab's social entry. The IM stand-in keeps its chats in statics, as a process would: each test
 * starts with none.
 */
public abstract class SocialTestBase extends AppTestBase {

    protected static final String PW = "secret5";

    /** Pages of the social screen. */
    protected static final int MESSAGES = 0, CONTACTS = 1, GROUPS = 2, ADDRESS_BOOK = 3;

    @Before
    public void freshIm() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(YWAPI.class, "KITS")).clear();
        ReflectionHelpers.setField(LoginSampleHelper.getInstance(), "mIMKit", null);
    }

    protected SocialApi social() {
        return SocialApi.of(server.store());
    }

    protected Store.Account member(String phone, String nickName) {
        Store.Account a = server.store().addAccount(phone, PW, "crj");
        a.nickName = nickName;
        return a;
    }

    /** Starts the app, logs the member in on the login screen, and opens the home tab's social entry. */
    protected SocialFragment openSocial(Store.Account member) throws Exception {
        SPSettings.put("IsNoticeToUser", true);
        SPSettings.put("accounts", member.phone);
        host.launch();
        LoginActivity login = host.waitForScreen(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_cellPhone)).setText(member.phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(PW);
        login.findViewById(R.id.bt_login).performClick();
        MainActivity main = host.waitForScreen(MainActivity.class);
        main.findViewById(R.id.navigation_home).performClick();
        host.follow();
        AdapterView<?> menu = HomepageFragmentTest.homeTab(main).findViewById(R.id.gv_menu2);
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        return host.waitForScreen(SocialFragment.class);
    }

    /** Shows a page of the social screen (by its tab, or by swiping to the address book). */
    protected View page(SocialFragment social, int page) {
        int[] tabs = {R.id.tv_table0, R.id.tv_table1, R.id.tv_table2};
        ViewPager pager = social.findViewById(R.id.viewpager);
        if (page < tabs.length) {
            social.findViewById(tabs[page]).performClick();
        } else {
            pager.setCurrentItem(page);
        }
        host.idle(100);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
    }

    /** The first list view inside the view. */
    protected static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of each row of the list, as its adapter gives it. */
    protected static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(texts(list.getAdapter().getView(i, null, list))).append('|');
        }
        return out.toString();
    }

    /** A view of the row of the list that shows the text, as the list's adapter makes it. */
    protected static View row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text + ": " + rows(list));
    }

    /** Taps the row of the list that shows the text. */
    protected static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row shows " + text + ": " + rows(list));
    }

    protected static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString() + " ";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Back on the screen below once the one on top closed: it is paused and resumed as on a phone
     * (the host pauses a screen only when it was the last one opened).
     */
    protected void backTo(Activity below) {
        host.follow();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(below);
        HomepageFragmentTest.resumeBelow(host, below);
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected void waitShown(String text) throws Exception {
        assertTrue("not shown: " + text + "\n" + host.texts(), host.waitFor(() -> host.texts().contains(text)));
    }

    /** Waits for a toast of the app (CommonDialog.showToast) with the text, shown last or before. */
    protected void waitToast(String text) throws Exception {
        assertTrue("no toast " + text + " but " + HomepageFragmentTest.lastToast(), host.waitFor(() -> {
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                TextView t = d.findViewById(R.id.tv_toastMsg);
                if (t != null && text.equals(t.getText().toString())) {
                    return true;
                }
            }
            return false;
        }));
    }
}

package com.renvadex.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.activity.main.MainActivity;
import com.renvadex.host.AppHost;
import com.renvadex.host.AppTestBase;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.stub.server.MeApi;
import com.renvadex.stub.server.Store;


/**
 * The me-tab jobs' tests: a member with a session (as the start recipe sets it up), the app started
 * from its launcher, and the me tab chosen; helpers that tap what the user taps and read what shows.
 */
public abstract class MeTabBase extends AppTestBase {

    protected static final String PHONE = "13800000001";
    protected static final String PASSWORD = "secret1";

    protected Store.Account account;
    protected MainActivity main;

    /** Starts the app with the member logged in (English, as the phone is) and opens the me tab. */
    protected MineFragment openMeTab() throws Exception {
        if (account == null) {
            member();
        }
        host.launch();
        main = host.waitForScreen(MainActivity.class);
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        navigation.findViewById(R.id.navigation_my).performClick();
        host.follow();
        return meTab();
    }

    /** The member, registered and logged in on this phone (the app not started yet). */
    protected Store.Account member() throws Exception {
        freshInstall();
        account = server.store().addAccount(PHONE, PASSWORD, "crj");
        account.lang = 1;
        SPSettings.put("IsNoticeToUser", true);
        SPSettings.put("accounts", PHONE);
        SPSettings.put("password", PASSWORD);
        SPAccounts.put("appSid", server.store().openSession(account));
        return account;
    }

    /**
     * A fresh install whose user allowed the permissions the manifest asks for; SPSettings and
     * SPAccounts keep their preferences in statics, which outlive one test's application.
     */
    private static void freshInstall() throws Exception {
        SPSettings.clearAll();
        SPAccounts.clear();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(
                app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    protected MineFragment meTab() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        throw new AssertionError("no me tab");
    }

    protected static String str(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    protected MeApi me() {
        return MeApi.of(server.store());
    }

    /** Taps the view of the me tab and gives the screen on top, once it is of the type. */
    protected <T extends Activity> T tapMeTab(int id, Class<T> screen) throws Exception {
        meTab().getView().findViewById(id).performClick();
        return host.waitForScreen(screen);
    }

    /**
     * Once the screens above it have finished, the screen of the type is on top again and Android
     * resumes it (the host only pauses the screen below a new one): this does that part.
     */
    protected <T extends Activity> T returnTo(Class<T> screen) throws Exception {
        T top = host.waitForScreen(screen);
        if (top == null) {
            throw new AssertionError("not back on " + screen.getSimpleName() + " but " + host.top());
        }
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(top);
        host.follow();
        return top;
    }

    /**
     * Android hands the result of a screen that finished to the screen that started it for that
     * result: this does that part of the host's work.
     */
    protected void resultTo(Activity caller, Activity finished) {
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(finished);
        if (!finished.isFinishing()) {
            throw new AssertionError(finished + " has not finished");
        }
        org.robolectric.Shadows.shadowOf(caller).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        host.follow();
    }

    /** Leaves the screen on top (its back arrow) for the one below it. */
    protected <T extends Activity> T back(Class<T> screen) throws Exception {
        host.top().finish();
        return returnTo(screen);
    }

    /** Taps the view of the screen on top and gives the screen on top, once it is of the type. */
    protected <T extends Activity> T tap(int id, Class<T> screen) throws Exception {
        host.top().findViewById(id).performClick();
        return host.waitForScreen(screen);
    }

    protected void tap(int id) {
        host.top().findViewById(id).performClick();
        host.follow();
    }

    protected void type(int id, String text) {
        ((EditText) host.top().findViewById(id)).setText(text);
    }

    protected String text(int id) {
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }

    /** Taps the row of the list on top whose texts hold the text (the list may have to wait for the server). */
    protected void tapRow(final int listId, final String text) throws Exception {
        final AdapterView<?> list = host.top().findViewById(listId);
        if (!host.waitFor(() -> rowWith(list, text) != null)) {
            throw new AssertionError("no row " + text + " in " + texts(list));
        }
        View row = rowWith(list, text);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        host.follow();
    }

    protected static View rowWith(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The intent the screen started for a result, taken out of the started activities (another app
     * would have answered it: the test answers with ShadowActivity.receiveResult).
     */
    protected static android.content.Intent startedForResult(Activity screen, String action) {
        org.robolectric.shadows.ShadowActivity.IntentForResult started =
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivityForResult();
        if (started == null || !action.equals(started.intent.getAction())) {
            throw new AssertionError("not started: " + action);
        }
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return started.intent;
    }

    /** Taps the text in the dialog showing (what it starts is opened by the next host.follow()). */
    protected void tapDialog(String text) {
        Dialog dialog = AppHost.dialog();
        if (dialog == null) {
            throw new AssertionError("no dialog");
        }
        View view = viewWith(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no " + text + " in the dialog: " + texts(dialog.getWindow().getDecorView()));
        }
        view.performClick();
    }

    /** The texts of the dialog showing ("" without one): the refusals the screens show. */
    protected static String dialogTexts() {
        StringBuilder out = new StringBuilder();
        for (Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.append(texts(dialog.getWindow().getDecorView()));
            }
        }
        return out.toString();
    }

    /** Waits until the dialog showing holds the text. */
    protected boolean waitForDialog(final String text) throws Exception {
        return host.waitFor(() -> dialogTexts().contains(text));
    }

    /** Waits until the screen on top shows the text. */
    protected boolean waitForText(final String text) throws Exception {
        return host.waitFor(() -> host.top() != null && texts(host.top().getWindow().getDecorView()).contains(text));
    }

    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static View viewWith(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWith(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

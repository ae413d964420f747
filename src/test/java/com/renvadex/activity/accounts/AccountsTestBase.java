package com.renvadex.activity.accounts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renvadex.host.AppTestBase;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** What the account tests share: settings emptied before each, results handed back, shown texts. */
public abstract class AccountsTestBase extends AppTestBase {

    /** The app keeps its settings in static fields, which outlive one test's application. */
    @Before
    public void emptySettings() {
        SPSettings.clearAll();
        SPAccounts.clear();
    }

    /** Hands the finished screen's result to the screen that started it for one, as Android does. */
    void returnResult(Activity finished, Activity caller) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /**
     * Lets the main thread and real time run until a screen of the type is started, and takes it
     * off the queue without opening it (the main screen's tabs are not this test's business).
     */
    static boolean waitForStart(Class<? extends Activity> type) throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Intent next = app.peekNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                app.getNextStartedActivity();
                return next.getComponent().getClassName().equals(type.getName());
            }
            Thread.sleep(10);
        }
        return false;
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Waits until a showing dialog (a hint, or the app's toast) shows the text. */
    boolean waitShown(final String text) throws Exception {
        return host.waitFor(() -> shown(text));
    }

    static boolean shown(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && contains(dialog.getWindow().getDecorView(), text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView
                && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

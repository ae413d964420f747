package com.renvadex.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.crjzk.main.R;
import com.renvadex.fragment.MeTabBase;
import com.renvadex.stub.server.StartApi;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/** M5: messages listed by category, deleted by a swipe or several at once. */
public class MsgRemindActivityTest extends MeTabBase {

    private MsgRemindActivity openVehicleMessages() throws Exception {
        StartApi.Car car = new StartApi.Car();
        car.id = "1";
        car.carNumber = "京A12345";
        car.dId = "860000000000001";
        StartApi.cars(member()).add(car);
        openMeTab();
        me().sendMessage(account, "2", "Engine started at 08:00");
        me().sendMessage(account, "2", "Engine stopped at 09:00");
        me().sendMessage(account, "3", "Vibration alarm");
        tapMeTab(R.id.rl_msgCenter, MsgCenterActivity.class);
        assertTrue(waitForText("Vibration alarm"));
        assertTrue(waitForText("Engine stopped at 09:00"));
        tapRow(R.id.lv_msg, str(R.string.vehicle_reminder));
        MsgRemindActivity remind = host.waitForScreen(MsgRemindActivity.class);
        assertTrue(waitForText("Engine started at 08:00"));
        return remind;
    }

    /** Swipes the row left with the finger, as far as its menu. */
    private void swipeLeft(ListView list, View row) {
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 20;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 400, y, 0));
        host.follow();
    }

    @Test
    public void messagesAreListedByCategoryAndASwipeDeletesOne() throws Exception {
        MsgRemindActivity remind = openVehicleMessages();
        ListView list = remind.findViewById(R.id.mRefreshSwipeMenuListView);
        View row = rowWith(list, "Engine stopped at 09:00");
        swipeLeft(list, row);
        tapIn(row, str(R.string.delete));
        assertTrue(host.waitFor(() -> rowWith(list, "Engine stopped at 09:00") == null));
        assertTrue(host.waitFor(() -> me().messages(account, "2").size() == 1));
        assertEquals(Collections.singletonList("Engine started at 08:00"), me().messages(account, "2"));
        assertEquals(Collections.singletonList("Vibration alarm"), me().messages(account, "3"));
    }

    @Test
    public void checkedMessagesAreDeletedTogetherAndNoneCheckedIsRefused() throws Exception {
        MsgRemindActivity remind = openVehicleMessages();
        ListView list = remind.findViewById(R.id.mRefreshSwipeMenuListView);
        tap(R.id.tv_rightMenu);
        tap(R.id.tv_checked_del);
        assertTrue(dialogTexts().contains(str(R.string.remind_tips1)));
        rowWith(list, "Engine started at 08:00").findViewById(R.id.cb_checkbox).performClick();
        tap(R.id.tv_checked_del);
        tapDialog(str(R.string.confirm));
        assertTrue(waitForDialog(str(R.string.delete_successful)));
        assertEquals(Collections.singletonList("Engine stopped at 09:00"), me().messages(account, "2"));
        assertTrue(host.waitFor(() -> rowWith(list, "Engine started at 08:00") == null));
        assertFalse(remind.findViewById(R.id.ll_check_all).isShown());
    }

    private void tapIn(View row, String text) {
        for (View v : row.getTouchables()) {
            if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
                v.performClick();
                host.follow();
                return;
            }
        }
        throw new AssertionError("no " + text + " in the row");
    }
}

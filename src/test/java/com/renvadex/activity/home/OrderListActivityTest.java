package com.renvadex.activity.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.crjzk.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvadex.fragment.CarTestBase;
import com.renvadex.stub.server.StartApi;

import org.junit.Test;

/** C3: the history of the commands sent to the car, opened from the latest command on the car tab. */
public class OrderListActivityTest extends CarTestBase {

    @Test
    public void historyListsDoneAndRefusedCommandsAndEndsAtItsLastPage() throws Exception {
        openCarTab();
        StartApi.member(account).security.serialNo = "860000000000999";
        hold(R.id.iv_carControl4);
        confirm();
        assertTrue(waitForDialog("非常用手机不能下发控制命令"));
        StartApi.member(account).security.serialNo = IMEI;
        hold(R.id.iv_carControl1);
        confirm();
        assertTrue(waitForDialog("Command succeeded"));
        final ListView messages = main.findViewById(R.id.lv_message);
        assertTrue(waitFor(() -> host.texts().contains("Unlock\nCommand succeeded")));

        messages.getChildAt(0).performClick();
        OrderListActivity history = host.waitForScreen(OrderListActivity.class);
        assertNotNull(history);
        assertTrue(waitFor(() -> host.texts().contains("Unlock")));
        String shown = host.texts();
        assertTrue(shown, shown.matches("(?s).*Control history\nUnlock\n\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\nCommand succeeded\n"
                + "Lock\n\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\nCommand failed\n.*"));

        pullUp(history.findViewById(R.id.order_list));
        assertTrue("a page past the last says so", waitForDialog("已经没有数据了"));
        assertTrue("the two commands stay listed", host.texts().contains("Command succeeded\nLock"));

        PullToRefreshListView list = history.findViewById(R.id.order_list);
        server.stop();
        pullUp(list);
        assertTrue(list.isRefreshing());
        assertTrue("a page that fails ends the pull", waitFor(() -> !list.isRefreshing()));
    }

    /** Drags the list up from its bottom, as a finger pulling for the next page. */
    private void pullUp(View list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() - 5;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, x, y - 400, 0));
    }
}

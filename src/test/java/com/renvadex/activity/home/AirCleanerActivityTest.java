package com.renvadex.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.crjzk.main.R;
import com.renvadex.fragment.CarTestBase;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.stub.server.CarControlApi;

import org.junit.Test;

import java.time.LocalDate;

/** C5: the in-car air purifier, its booked start times, its manual switch and its history. */
public class AirCleanerActivityTest extends CarTestBase {

    @Test
    public void purifierBooksAStartTurnsOnNowAndListsItsHistory() throws Exception {
        openCarTab();
        main.findViewById(R.id.rl_kqjhq).performClick();
        AirCleanerActivity cleaner = host.waitForScreen(AirCleanerActivity.class);
        assertNotNull(cleaner);
        assertTrue(waitFor(() -> requests(CarControlApi.AIR_SETTINGS).size() > 0));

        cleaner.findViewById(R.id.rl_book_open_close_all).performClick();
        assertTrue("booked starts switched on", waitFor(() -> SPSettings.getInt("BOOK_ALL_OPEN_ON_OFF", 0) == 1));
        cleaner.findViewById(R.id.rl_book_open_time).performClick();
        BookOpenTimeActivity bookings = host.waitForScreen(BookOpenTimeActivity.class);
        assertNotNull(bookings);
        bookings.findViewById(R.id.iv_add_book_time).performClick();
        SetBookTimeActivity booking = host.waitForScreen(SetBookTimeActivity.class);
        assertNotNull(booking);
        booking.findViewById(R.id.save_set).performClick();
        resumed(bookings);
        assertTrue(waitFor(() -> host.texts().contains("Every day")));
        String time = ((android.widget.TextView) ((ListView) bookings.findViewById(R.id.book_time_list))
                .getChildAt(0).findViewById(R.id.time)).getText().toString();
        assertTrue(time, time.matches("\\d\\d:\\d\\d"));

        bookings.findViewById(R.id.iv_back).performClick();
        resumed(cleaner);
        String next = "下次开启时间：" + LocalDate.now().plusDays(1) + " " + time;
        assertTrue("the next booked start shows", waitFor(() -> next.equals(text(R.id.tv_start_next_time))));

        cleaner.findViewById(R.id.air_cleaner_start).performClick();
        host.follow();
        assertTrue(dialogs().contains("确认开启净化器？"));
        confirm();
        assertTrue(waitForDialog("Turned on"));
        assertTrue(carState.purifierRunning());
        host.idle(3000);
        assertTrue("it runs its 15 minutes", waitFor(() -> "15".equals(text(R.id.tv_remaining_time))));

        cleaner.findViewById(R.id.iv_history).performClick();
        host.waitForScreen(BookTimeHistoryActivity.class);
        assertTrue(waitFor(() -> host.texts().contains("Manual on")));
    }

    @Test
    public void purifierRefusesWithTheEngineOnOrOfflineAndBookingsNeedTheirSwitch() throws Exception {
        carState.acc = 1;
        openCarTab();
        main.findViewById(R.id.rl_kqjhq).performClick();
        AirCleanerActivity cleaner = host.waitForScreen(AirCleanerActivity.class);
        host.idle(3000);
        nextAnswer(CarControlApi.AIR_REAL_TIME_STATUS);
        cleaner.findViewById(R.id.air_cleaner_start).performClick();
        assertTrue(dialogs().contains("Not available while the ignition is on"));
        cleaner.findViewById(R.id.rl_book_open_time).performClick();
        assertTrue(dialogs().contains("Turn on scheduled opening first"));

        carState.online = false;
        host.idle(3000);
        nextAnswer(CarControlApi.AIR_REAL_TIME_STATUS);
        cleaner.findViewById(R.id.air_cleaner_start).performClick();
        assertTrue(dialogs().contains("请在设备在线时操作"));

        cleaner.findViewById(R.id.rl_diy_on_off).performClick();
        DIYOnOffActivity manual = host.waitForScreen(DIYOnOffActivity.class);
        assertNotNull(manual);
        manual.findViewById(R.id.bt_open).performClick();
        assertTrue(waitForDialog("当前设备已离线"));
        carState.online = true;
        carState.acc = 0;
        manual.findViewById(R.id.bt_open).performClick();
        assertTrue(waitForDialog("Turned on"));
        assertTrue(carState.purifierRunning());
        manual.findViewById(R.id.bt_close).performClick();
        assertTrue(waitFor(() -> !carState.purifierRunning()));
        assertEquals(0, carState.acc);
    }
}

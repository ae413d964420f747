package com.renvadex.activity.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.crjzk.main.R;
import com.renvadex.fragment.CarTestBase;
import com.renvadex.stub.server.CarControlApi;

import org.junit.Test;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;

/** C8: the car's odometer and fuel on the car tab, and its refuelling history month by month. */
public class RefuelManageActivityTest extends CarTestBase {

    @Test
    public void cardShowsTheCarAndTheHistoryTotalsEachMonth() throws Exception {
        YearMonth month = YearMonth.now();
        YearMonth before = month.minusMonths(1);
        carState.dashboardMileage = 11950.4;
        carState.remainingGas = 40.2;
        carState.distanceMile = 321.4;
        carState.refuels.add(new CarControlApi.Refuel(before.atDay(20).atTime(18, 5), 40, 11000));
        carState.refuels.add(new CarControlApi.Refuel(month.atDay(1).atTime(8, 30), 30, 11400));
        carState.refuels.add(new CarControlApi.Refuel(month.atDay(2).atTime(9, 45), 35, 11900));

        openCarTab();
        assertTrue(waitFor(() -> "11950".equals(text(R.id.tv_vp_show_licheng))));
        assertEquals("40", text(R.id.tv_vp_show_youliang));
        assertEquals("L", text(R.id.tv_vp_show_youliang_danwei));
        assertEquals("321", text(R.id.tv_vp_show_baoyang));

        main.findViewById(R.id.rl_center).performClick();
        RefuelManageActivity refuels = host.waitForScreen(RefuelManageActivity.class);
        assertNotNull(refuels);
        assertTrue(waitFor(() -> "900.0".equals(text(R.id.tv_distance))));
        assertEquals("65.0", text(R.id.tv_oil));
        assertEquals("7.2", text(R.id.tv_oilConsumption));
        String month1 = month.atDay(1).atTime(8, 30).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        assertTrue(host.texts(), host.texts().contains(month1 + "\n30.0L\n11400km"));

        String title = month.format(DateTimeFormatter.ofPattern("yyyy年MM月"));
        refuels.findViewById(R.id.iv_btn_date_add).performClick();
        host.follow();
        assertEquals("no month after this one", title, text(R.id.tv_date));

        refuels.findViewById(R.id.iv_btn_date_subtract).performClick();
        assertTrue(waitFor(() -> "40.0".equals(text(R.id.tv_oil))));
        assertEquals(before.format(DateTimeFormatter.ofPattern("yyyy年MM月")), text(R.id.tv_date));
        assertEquals("0.0", text(R.id.tv_distance));

        refuels.findViewById(R.id.iv_btn_date_subtract).performClick();
        assertTrue("a month without refuels", waitFor(() -> "--".equals(text(R.id.tv_oil))));
        assertEquals("--", text(R.id.tv_distance));
    }
}

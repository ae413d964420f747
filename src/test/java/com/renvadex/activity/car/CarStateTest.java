package com.renvadex.activity.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.crjzk.main.R;
import com.renvadex.fragment.HomepageFragment;
import com.renvadex.host.AppHost;
import com.renvadex.stub.server.CarsApi;
import com.renvadex.stub.server.Request;
import com.renvadex.utils.AppUtils;

import org.junit.Test;

/** K2: the car's state, battery and fault codes as its box reported them; clearing the codes. */
public class CarStateTest extends CarJobTestBase {

    @Test
    public void stateShowsTheBoxReadingsAndClearingRemovesTheFaultCodes() throws Exception {
        CarsApi.Car car = addCar();
        car.control().acc = 1;
        car.device.obdRmp = 820;
        car.device.obdTemp = 92;
        car.device.dtc.add("P0300");
        car.device.dtc.add("P0171");
        start();
        HomepageFragment home = tab(R.id.navigation_home, HomepageFragment.class);
        tapHomeMenu(home.getView(), AppUtils.getRes(R.string.home_menu_t3));
        CarCheckResultActivity result = runCheck();
        tapResultItem(result, AppUtils.getRes(R.string.vd_tips5));

        CarStateActivity state = host.waitForScreen(CarStateActivity.class);
        assertTrue(waitText("820.0"));
        assertEquals("12.6", text(state, R.id.tv_value0));
        assertEquals("92.0", text(state, R.id.tv_value3));
        assertEquals("2", text(state, R.id.tv_value1));

        state.findViewById(R.id.ll_value0).performClick();
        Activity battery = host.waitForScreen(BatteryActivity.class);
        assertEquals("12.6V", text(battery, R.id.tv_battery));
        assertEquals("正常", text(battery, R.id.tv_batteryHint));
        battery.finish();
        back(battery);

        state.findViewById(R.id.ll_value1).performClick();
        Activity codes = host.waitForScreen(FaultCodeActivity.class);
        assertEquals(2, ((ListView) codes.findViewById(R.id.lv_faultCode)).getAdapter().getCount());
        assertTrue(host.texts().contains("P0171"));
        codes.findViewById(R.id.tv_rightMenu).performClick();
        Activity clear = host.waitForScreen(ClearFaultCodeActivity.class);
        clear.findViewById(R.id.bt_clear).performClick();
        AppHost.dialog().findViewById(R.id.bt_hintRight).performClick();
        Request sent = waitRequest("/android/carapp/command/sendCommonCommand.json");
        assertEquals("OBD-DTC-CLEAN", sent.param("commandCode"));
        back(back(clear));
        assertEquals("0", text(state, R.id.tv_value1));
        assertTrue(car.device.dtc.isEmpty());
    }
}

package com.renvadex.activity.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.crjzk.main.R;
import com.renvadex.fragment.CarTestBase;
import com.renvadex.stub.server.CarControlApi;
import com.renvadex.stub.server.Request;

import org.junit.Test;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** C4: the air conditioner, reached from the car tab's temperature. */
public class AirConditionerActivityTest extends CarTestBase {

    @Test
    public void acStartsTheEngineThenTurnsOnTakesATemperatureAndTurnsOff() throws Exception {
        AirConditionerActivity ac = openWithModule("0105", "座椅加热");
        assertEquals("Turn on", text(R.id.btn_start_stop_tv));

        ac.findViewById(R.id.btn_start_stop).performClick();
        assertTrue(dialogs().contains("This needs the engine running. Start the car now?"));
        confirm();
        assertTrue("the A/C comes on once the engine runs", waitFor(() -> carState.acc == 1 && carState.aircon == 1));
        assertTrue(waitFor(() -> "Turn off".equals(text(R.id.btn_start_stop_tv))));
        assertEquals(16, carState.temperature);
        assertEquals(7, carState.windforce);
        nextStatus();

        ac.findViewById(R.id.fl_tv_temperature).performClick();
        host.follow();
        dragToEnd(dialogWith(R.id.picker_view).findViewById(R.id.picker_view));
        confirm();

        assertTrue(waitFor(() -> carState.temperature == 32));
        assertTrue(waitFor(() -> "32".equals(text(R.id.fl_tv_temperature))));

        ac.findViewById(R.id.btn_start_stop).performClick();
        assertTrue(waitFor(() -> carState.aircon == 0));
        assertTrue(waitFor(() -> "Turn on".equals(text(R.id.btn_start_stop_tv))));

        carState.acc = 0;
        nextStatus();
        ac.findViewById(R.id.zyjr_off_no_ll).performClick();
        assertTrue("seat heating asks to start the engine first",
                dialogs().contains("This needs the engine running. Start the car now?"));
        assertEquals(0, carState.seatHeating);
    }

    @Test
    public void theLoopAskedWithTheEngineOffIsSentOnceTheEngineRuns() throws Exception {
        AirConditionerActivity ac = openWithModule("0102", "内外循环");

        ac.findViewById(R.id.iv_inside_outside).performClick();
        confirm();
        assertTrue(waitFor(() -> carState.acc == 1 && carState.cycleStatus == 1));
        for (int i = 0; i < 3; i++) {
            nextStatus();
        }
        int loops = 0;
        for (Request sent : requests(CarControlApi.SEND_COMMON_COMMAND)) {
            loops += "OBD-AC-STATUS-LOOP".equals(sent.text("commandCode")) ? 1 : 0;
        }
        assertEquals("the loop is sent once", 1, loops);
        assertFalse("still showing: " + dialogs(), dialogs().contains("Starting the car"));
    }

    /** Lets the screen read the A/C's state once more. */
    private void nextStatus() throws Exception {
        host.idle(2000);
        nextAnswer(CarControlApi.AIRCON_STATUS);
    }

    /** Drags a wheel's rows up as far as they go: its last row comes to the middle. */
    private void dragToEnd(View wheel) {
        long t = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y - 40, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x, y - 5000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y - 5000, 0));
    }

    /** Gives the car one custom module and opens its air conditioner from the car tab. */
    private AirConditionerActivity openWithModule(String id, String name) throws Exception {
        Map<String, String> module = new LinkedHashMap<>();
        module.put("id", id);
        module.put("name", name);
        car.device.customModules = Collections.singletonList(module);
        openCarTab();
        main.findViewById(R.id.rl_temprature).performClick();
        AirConditionerActivity ac = host.waitForScreen(AirConditionerActivity.class);
        assertNotNull(ac);
        assertTrue(waitFor(() -> "26.0".equals(text(R.id.tv_temperature))));
        return ac;
    }
}

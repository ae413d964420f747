package com.renvadex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.crjzk.main.R;
import com.renvadex.host.AppHost;
import com.renvadex.stub.server.CarControlApi;
import com.renvadex.stub.server.StartApi;

import org.junit.Test;

/** C2: remote control of the car from the car tab, with its confirmation and the state the car reports. */
public class CarControlTest extends CarTestBase {

    @Test
    public void unlockAndStartAreConfirmedSentAndShown() throws Exception {
        openCarTab();
        assertEquals("Engine off", text(R.id.tv_car_zhangtai));
        assertTrue(carState.locked);

        hold(R.id.iv_carControl1);
        assertTrue(dialogs().contains("Unlock the car?"));
        confirm();
        assertTrue("the result shows", waitForDialog("Command succeeded"));
        assertFalse("the car is unlocked", carState.locked);
        assertTrue("the latest command shows under the car",
                waitFor(() -> host.texts().contains("Unlock\nCommand succeeded")));

        hold(R.id.iv_carControl0);
        assertTrue(dialogs().contains("gear"));
        confirm();
        assertTrue(waitFor(() -> carState.acc == 1));
        host.idle(3000);
        assertTrue("the engine shows running", waitFor(() -> "Engine on".equals(text(R.id.tv_car_zhangtai))));

        hold(R.id.iv_carControl0);
        assertTrue(dialogs().contains("driving safety"));
        confirm();
        assertTrue(waitFor(() -> carState.acc == 0));
        host.idle(3000);
        assertTrue(waitFor(() -> "Engine off".equals(text(R.id.tv_car_zhangtai))));
        hold(R.id.iv_carControl66);
        assertTrue(dialogs().contains("Flash and sound to find the car?"));
        confirm();
        assertTrue(waitFor(() -> host.texts().contains("Find car\nCommand succeeded")));
        assertEquals("[寻车 3, 熄火 3, 启动 3, 解锁 3]", carState.history().toString());
    }

    @Test
    public void commandsAreRefusedWhileBusyStartedDrivingOfflineOrFromAnotherPhone() throws Exception {
        openCarTab();
        hold(R.id.iv_carControl0);
        confirm();
        hold(R.id.iv_carControl1);
        assertTrue("busy with the start", dialogs().contains("设备正在执行启动命令，请稍候"));
        AppHost.dialog().findViewById(R.id.bt_hintOk).performClick();
        assertTrue(waitFor(() -> carState.acc == 1));
        host.idle(3000);
        assertTrue(waitFor(() -> "Engine on".equals(text(R.id.tv_car_zhangtai))));

        hold(R.id.iv_carControl3);
        assertTrue("no windows while the engine runs", dialogs().contains("请不要在车辆启动时操作"));

        carState.speed = 50;
        int reports = requests(CarControlApi.CAR_STATUS);
        host.idle(3000);
        assertTrue(waitFor(() -> requests(CarControlApi.CAR_STATUS) > reports));
        host.idle(100);
        hold(R.id.iv_carControl0);
        assertTrue("no engine stop while driving", dialogs().contains("汽车行驶中不能发送命令"));

        carState.speed = 0;
        carState.online = false;
        host.idle(3000);
        assertTrue(waitFor(() -> "Offline".equals(text(R.id.tv_car_zhangtai))));
        hold(R.id.iv_carControl2);
        assertTrue(dialogs().contains("The device is offline"));

        carState.online = true;
        StartApi.member(account).security.serialNo = "860000000000999";
        host.idle(3000);
        assertTrue(waitFor(() -> "Engine on".equals(text(R.id.tv_car_zhangtai))));
        hold(R.id.iv_carControl4);
        confirm();
        assertTrue("the server refuses another phone", waitForDialog("非常用手机不能下发控制命令"));
        assertEquals("[锁车 2, 启动 3]", carState.history().toString());
    }
}

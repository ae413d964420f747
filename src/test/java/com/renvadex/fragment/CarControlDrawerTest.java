package com.renvadex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.crjzk.main.R;
import com.renvadex.sharedPreferences.SPSettings;

import org.junit.Test;

/** C7: the car tab's side drawer, its switches and settings. */
public class CarControlDrawerTest extends CarTestBase {

    @Test
    public void switchesGoOffAtOneTapOnAfterAskingAndTheAcComesOnWithTheEngine() throws Exception {
        openCarTab();
        main.findViewById(R.id.iv_gif_map).performClick();
        host.idle(500);

        assertTrue("unlock when near is on after installing", SPSettings.getNoOff("ZDKS_NO_OFF"));
        tap(R.id.img_zdks_off_no);
        assertFalse("one tap turns it off", SPSettings.getNoOff("ZDKS_NO_OFF"));
        tap(R.id.img_zdgs_off_no);
        assertFalse(SPSettings.getNoOff("ZDGS_NO_OFF"));
        tap(R.id.img_zdks_off_no);
        assertTrue(dialogs().contains("Unlock the car automatically when you come near?"));
        confirm();
        assertTrue(SPSettings.getNoOff("ZDKS_NO_OFF"));

        tap(R.id.img_yyss_off_no);
        assertTrue(dialogs().contains("Unlock the car by shaking the phone?"));
        confirm();
        assertTrue(SPSettings.getNoOff("YYY_KS_NO_OFF", false));

        tap(R.id.kongtiao_off_no);
        assertTrue(dialogs().contains("Turn on the air conditioner?"));
        confirm();
        assertTrue(SPSettings.getBoolean("kongtiao_onoff", false));
        assertTrue("refused with the engine off", waitFor(() -> carState.history().contains("开空调 2")));
        hold(R.id.iv_carControl0);
        confirm();
        assertTrue("the A/C comes on with the engine", waitFor(() -> carState.acc == 1 && carState.aircon == 1));
        assertEquals("[开空调 3, 启动 3, 开空调 2]", carState.history().toString());

        tap(R.id.tv_csh);
        assertTrue(dialogs().contains("Reset the device to its initial settings?"));
        confirm();
        assertTrue(waitForDialog("初始化成功"));
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
        host.follow();
    }
}

package com.renvadex.activity.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.stub.server.CarsApi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

/**
 * K3, risky driving: the day's events the box counted. The check-up's result would open this
 * screen from a safe-driving item, but the check-up has no such item, so nothing in the app starts
 * it: it is started here directly. (K3's trip summaries, DriveActivity and TravelActivity, are
 * reached from the check-up's result in CarCheckTest.)
 */
public class SecurityDriveTest extends CarJobTestBase {

    @Test
    public void todaysRiskyEventsShowRedAndTheOthersZero() throws Exception {
        CarsApi.Car car = addCar();
        CarsApi.DayEvents today = car.device.events(LocalDate.now());
        today.accelerateNum = 3;
        today.overSpeed = 1;
        car.device.events(LocalDate.now().minusDays(1)).slowdownNum = 5;
        SPAccounts.put("carDId", car.device.id);
        Activity screen = host.start(new Intent(RuntimeEnvironment.getApplication(), SecurityDriveActivity.class));
        assertEquals(LocalDate.now().toString(),
                waitRequest("/android/carapp/travel/getDayTotelTravel.json").param("dayTime"));
        assertTrue(host.waitFor(() -> "3".equals(text(screen, R.id.tv_accelerateNum))));
        assertEquals("1", text(screen, R.id.tv_overSpeed));
        assertEquals("0", text(screen, R.id.tv_slowdownNum));
        int red = ContextCompat.getColor(screen, R.color.txt_red);
        assertEquals(red, ((TextView) screen.findViewById(R.id.tv_accelerateNum)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(screen, R.color.txt_black),
                ((TextView) screen.findViewById(R.id.tv_slowdownNum)).getCurrentTextColor());
    }
}

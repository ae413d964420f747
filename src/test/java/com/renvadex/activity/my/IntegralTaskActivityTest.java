package com.renvadex.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.crjzk.main.R;
import com.renvadex.activity.main.MainActivity;
import com.renvadex.fragment.MeTabBase;

import org.junit.Test;

/** M8: the daily sign-in and the points tasks. */
public class IntegralTaskActivityTest extends MeTabBase {

    @Test
    public void signingInEarnsPointsOnceADay() throws Exception {
        openMeTab();
        tapMeTab(R.id.rl_integralTask, IntegralTaskActivity.class);
        assertTrue(host.waitFor(() -> "0".equals(text(R.id.tv_integral)) && "+10".equals(text(R.id.tv_drivingLicence))));
        assertEquals(str(R.string.sign_in), text(R.id.tv_sign));
        tap(R.id.tv_sign);
        assertTrue(host.waitFor(() -> str(R.string.check_in).equals(text(R.id.tv_sign))));
        assertEquals("+2", text(R.id.tv_hint));

        back(MainActivity.class);
        tapMeTab(R.id.rl_integralTask, IntegralTaskActivity.class);
        assertTrue(host.waitFor(() -> "2".equals(text(R.id.tv_integral))));
        assertEquals(str(R.string.check_in), text(R.id.tv_sign));
        // a second sign-in the same day earns nothing
        tap(R.id.tv_sign);
        assertTrue(waitForDialog("今天已经签到过了"));
        back(MainActivity.class);
        tapMeTab(R.id.rl_integralTask, IntegralTaskActivity.class);
        assertTrue(host.waitFor(() -> "2".equals(text(R.id.tv_integral))));
    }
}

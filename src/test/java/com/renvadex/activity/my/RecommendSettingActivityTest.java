package com.renvadex.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;
import android.widget.Switch;

import com.crjzk.main.R;
import com.renvadex.fragment.MeTabBase;

import org.junit.Test;

/** M6: which reminders the member gets. */
public class RecommendSettingActivityTest extends MeTabBase {

    private ExpandableListView openVehicleReminders() throws Exception {
        tapMeTab(R.id.rl_remind_setting, RemindSettingActivity.class);
        tap(R.id.recommend_setting, RecommendSettingActivity.class);
        tapRow(R.id.elv_setting, "Vehicle reminders");
        ExpandableListView list = host.top().findViewById(R.id.elv_setting);
        assertTrue(host.waitFor(() -> rowWith(list, "Engine started") != null));
        return list;
    }

    private Switch switchOf(ExpandableListView list, String name) {
        return rowWith(list, name).findViewById(R.id.swi_setting);
    }

    @Test
    public void aReminderTurnedOffStaysOff() throws Exception {
        openMeTab();
        ExpandableListView list = openVehicleReminders();
        assertFalse("the server's system group is left out", texts(list).contains("System messages"));
        assertTrue(switchOf(list, "Engine started").isChecked());
        switchOf(list, "Engine started").performClick();
        assertTrue(host.waitFor(() -> me().appFlag(account, "101") == 0));
        assertEquals(1, me().appFlag(account, "102"));

        back(RemindSettingActivity.class);
        list = openVehicleReminders();
        assertFalse(switchOf(list, "Engine started").isChecked());
        assertTrue(switchOf(list, "Engine stopped").isChecked());
    }
}

package com.renvadex.activity.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.bean.MaintainTypeBean;
import com.renvadex.fragment.HomepageFragment;
import com.renvadex.host.AppHost;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.stub.server.CarsApi;
import com.renvadex.stub.server.Request;
import com.renvadex.utils.AppUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** K5: the maintenance plan set, then followed: odometer, the items shown, the services done. */
public class MaintainTest extends CarJobTestBase {

    @Test
    public void planIsSetThenFollowed() throws Exception {
        CarsApi.Car car = addCar();
        car.control().dashboardMileage = 0; // a box that does not read the odometer: the member types it
        start();
        HomepageFragment home = tab(R.id.navigation_home, HomepageFragment.class);
        tapHomeMenu(home.getView(), AppUtils.getRes(R.string.home_menu_t5));
        Activity info = host.waitForScreen(MaintainInfoActivity.class);
        waitRequest("/android/carapp/maintainManual/appLoadMaintainSet");
        waitLoaded(info);
        info.findViewById(R.id.rl_intervalMil).performClick();
        choose("5000");
        info.findViewById(R.id.rl_intervalMonth).performClick();
        choose("6");
        info.findViewById(R.id.rl_tipsValue).performClick();
        choose("10");
        info.findViewById(R.id.rl_periodSum).performClick();
        choose("5");
        type(info, R.id.et_mileage, "10000");
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_obdmileage).getVisibility());
        type(info, R.id.et_obdmileage, "14000");
        info.findViewById(R.id.bt_ok).performClick();
        Request saved = waitRequest("/android/carapp/maintainManual/appSaveMaintainSet");
        assertEquals("14000.0", saved.param("obdmileage"));
        back(info);

        tapHomeMenu(home.getView(), AppUtils.getRes(R.string.home_menu_t5));
        MaintainManualActivity manual = host.waitForScreen(MaintainManualActivity.class);
        assertTrue(waitText("1000KM"));
        assertEquals("14000KM", text(manual, R.id.tv_mileage));

        manual.findViewById(R.id.ll_mileage).performClick();
        Dialog mileage = ShadowDialog.getLatestDialog();
        ((EditText) mileage.findViewById(R.id.et_mileage)).setText("14600");
        mileage.findViewById(R.id.tv_ok).performClick();
        assertTrue(waitText("400KM"));
        assertEquals(14600, car.control().dashboardMileage, 0);

        View grid = manual.findViewById(R.id.view_maintain);
        findText(grid, "保养项目").performClick();
        Activity types = host.waitForScreen(MaintainTypeActivity.class);
        AdapterView<?> gv = types.findViewById(R.id.gv_content);
        assertTrue(host.waitFor(() -> gv.getAdapter().getCount() == 15));
        for (int i = 0; i < gv.getAdapter().getCount(); i++) {
            if ("火花塞".equals(((MaintainTypeBean) gv.getAdapter().getItem(i)).getName())) {
                tapRow(gv, i);
            }
        }
        types.findViewById(R.id.tv_rightMenu).performClick();
        assertEquals("1,2,3,4,6", waitRequest("/android/carapp/maintainManual/appSaveOption").param("maintainId"));
        back(types);
        assertTrue(host.waitFor(() -> findText(grid, "火花塞") != null));

        // the first period's cell of the first item: mark the service done
        LinearLayout columns = (LinearLayout) ((HorizontalScrollView) ((ViewGroup) grid).getChildAt(2)).getChildAt(0);
        ((ViewGroup) columns.getChildAt(0)).getChildAt(2).performClick();
        Request done = waitRequest("/android/carapp/maintainManual/appPeriodCheck");
        assertEquals("1", done.param("periodNo"));
        assertEquals("1", done.param("flag"));
        assertTrue(waitText("设置成功"));
        assertEquals("6个月或\n15000公里", ((TextView) ((ViewGroup) columns.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void mileageMustBeTypedAndNeverGoesBackwards() throws Exception {
        CarsApi.Car car = addCar();
        car.plan(5000, 6, 10000, 10, 5);
        car.control().dashboardMileage = 14000;
        SPAccounts.put("carId", car.bean.id);
        SPAccounts.put("carDId", car.device.id);
        MaintainManualActivity manual = (MaintainManualActivity) host.start(
                new Intent(RuntimeEnvironment.getApplication(), MaintainManualActivity.class));
        assertTrue(waitText("14000KM"));

        manual.findViewById(R.id.ll_mileage).performClick();
        Dialog mileage = ShadowDialog.getLatestDialog();
        mileage.findViewById(R.id.tv_ok).performClick();
        assertEquals("请输入正确的里程数", shown());
        ((EditText) mileage.findViewById(R.id.et_mileage)).setText("99999999999");
        mileage.findViewById(R.id.tv_ok).performClick();
        assertEquals("请输入正确的里程数", shown());
        assertEquals(0, requests("/android/carapp/activity/setMileage.json").size());

        ((EditText) mileage.findViewById(R.id.et_mileage)).setText("13000");
        mileage.findViewById(R.id.tv_ok).performClick();
        waitRequest("/android/carapp/activity/setMileage.json");
        assertTrue(host.waitFor(() -> shown().equals("里程不能小于当前里程14000公里")));
        assertEquals(14000, car.control().dashboardMileage, 0);
        assertEquals("14000KM", text(manual, R.id.tv_mileage));
    }

    /** Taps the item of the list dialog showing. */
    private void choose(String item) {
        Dialog dialog = AppHost.dialog();
        LinearLayout choices = dialog.findViewById(R.id.ll_choose);
        for (int i = 0; i < choices.getChildCount(); i++) {
            View child = choices.getChildAt(i);
            if (child instanceof TextView && item.equals(((TextView) child).getText().toString())) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("no choice " + item);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

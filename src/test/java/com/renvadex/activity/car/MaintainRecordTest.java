package com.renvadex.activity.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.crjzk.main.R;
import com.renvadex.bean.MaintainTypeBean;
import com.renvadex.fragment.HomepageFragment;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.stub.server.CarsApi;
import com.renvadex.stub.server.Request;
import com.renvadex.utils.AppUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

/** K6: the maintenance log: a record added shows, its details open, an edit is kept. */
public class MaintainRecordTest extends CarJobTestBase {

    @Test
    public void recordAddedShowsOpensAndKeepsItsEdit() throws Exception {
        CarsApi.Car car = addCar();
        car.plan(5000, 6, 10000, 10, 5);
        car.control().dashboardMileage = 14000;
        start();
        HomepageFragment home = tab(R.id.navigation_home, HomepageFragment.class);
        tapHomeMenu(home.getView(), AppUtils.getRes(R.string.home_menu_t5));
        MaintainManualActivity manual = host.waitForScreen(MaintainManualActivity.class);
        assertTrue(waitText("14000KM"));
        manual.findViewById(R.id.iv_add).performClick();
        Activity log = host.waitForScreen(MaintainRecordActivity.class);
        assertEquals("14000", text(log, R.id.tv_mileage));
        waitRequest("/android/carapp/maintainManual/appHistoryList");

        log.findViewById(R.id.tv_rightMenu).performClick();
        Activity add = host.waitForScreen(AddMaintainRecordActivity.class);
        AdapterView<?> addItems = add.findViewById(R.id.gv_maintainType);
        assertTrue(host.waitFor(() -> addItems.getAdapter().getCount() == 15));
        LocalDate day = LocalDate.now().minusDays(3);
        add.findViewById(R.id.ll_maintainTime).performClick();
        pickDate(day);
        type(add, R.id.et_maintainMil, "14000");
        type(add, R.id.et_money, "680");
        type(add, R.id.et_remark, "原厂机油");
        tapItem(add, "机油");
        tapItem(add, "机油滤清器");
        add.findViewById(R.id.tv_rightMenu).performClick();
        Request added = waitRequest("/android/carapp/maintainManual/appAddHistory");
        assertEquals("1,2", added.param("mIds"));
        back(add);
        assertTrue(waitText("保养费用 680.0 元"));
        assertTrue(host.texts().contains("保养项目 2 项"));

        tapRow((ListView) log.findViewById(R.id.lv_maintainRecord), 0);
        Activity details = host.waitForScreen(MaintainRecordDetailsActivity.class);
        assertEquals(day.toString(), text(details, R.id.tv_maintainTime));
        assertEquals("14000公里", text(details, R.id.tv_maintainMil));
        assertEquals("680.0元", text(details, R.id.tv_money));

        details.findViewById(R.id.tv_edit).performClick();
        Activity edit = host.waitForScreen(EditMaintainRecordActivity.class);
        AdapterView<?> items = edit.findViewById(R.id.gv_maintainType);
        assertTrue(host.waitFor(() -> items.getAdapter().getCount() == 15
                && ((MaintainTypeBean) items.getAdapter().getItem(1)).getStatus() == 1));
        type(edit, R.id.et_money, "720");
        tapItem(edit, "空气滤清器");
        edit.findViewById(R.id.tv_rightMenu).performClick();
        Request edited = waitRequest("/android/carapp/maintainManual/appUpdateHistory");
        assertEquals("1,2,3", edited.param("mIds"));
        assertEquals("the remark not retyped is kept", "原厂机油", edited.param("remark"));
        back(back(edit));
        assertTrue(waitText("保养费用 720.0 元"));
        assertTrue(host.texts().contains("保养项目 3 项"));
    }

    @Test
    public void recordNeedsDateMileageAndItemsAndNoFutureDate() throws Exception {
        CarsApi.Car car = addCar();
        SPAccounts.put("carId", car.bean.id);
        Activity add = host.start(new Intent(RuntimeEnvironment.getApplication(), AddMaintainRecordActivity.class));
        AdapterView<?> items = add.findViewById(R.id.gv_maintainType);
        assertTrue(host.waitFor(() -> items.getAdapter().getCount() == 15));

        add.findViewById(R.id.tv_rightMenu).performClick();
        assertEquals("请选择时间", shown());
        add.findViewById(R.id.ll_maintainTime).performClick();
        pickDate(LocalDate.now().plusDays(1));
        add.findViewById(R.id.tv_rightMenu).performClick();
        assertEquals("请填写保养时里程数", shown());
        type(add, R.id.et_maintainMil, "15000");
        type(add, R.id.et_money, "300");
        add.findViewById(R.id.tv_rightMenu).performClick();
        assertEquals("至少选择一项保养项目", shown());
        assertNull(last("/android/carapp/maintainManual/appAddHistory"));

        tapItem(add, "机油");
        add.findViewById(R.id.tv_rightMenu).performClick();
        waitRequest("/android/carapp/maintainManual/appAddHistory");
        assertTrue(host.waitFor(() -> shown().equals("保养时间不能晚于今天")));
        assertTrue(!add.isFinishing());
    }

    /** Taps the maintenance item with the name in the screen's item grid. */
    private void tapItem(Activity screen, String name) {
        AdapterView<?> items = screen.findViewById(R.id.gv_maintainType);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (name.equals(((MaintainTypeBean) items.getAdapter().getItem(i)).getName())) {
                tapRow(items, i);
                return;
            }
        }
        throw new AssertionError("no item " + name);
    }
}

package com.renvadex.activity.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.bean.CarCheckBean;
import com.renvadex.bean.CarCheckResultBean;
import com.renvadex.fragment.HomepageFragment;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.stub.server.CarsApi;
import com.renvadex.utils.AppUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** K1: the check-up, computed by the server from the car's data, and its result leading on. */
public class CarCheckTest extends CarJobTestBase {

    @Test
    public void checkUpScoresTheCarAndEachItemOpensItsScreen() throws Exception {
        CarsApi.Car car = addCar();
        car.control().acc = 1;
        car.device.dtc.add("P0300");
        car.insurance(Collections.singletonMap("insuranceOverdue", LocalDate.now().plusDays(20).toString()));
        cars.licence(member, "张三", "2010-05-01", LocalDate.now().plusDays(400).toString());
        car.permit(Collections.singletonMap("expireDate", LocalDate.now().plusDays(300).toString()));
        car.plan(5000, 6, 10000, 10, 5);
        car.control().dashboardMileage = 14920;
        start();
        HomepageFragment home = tab(R.id.navigation_home, HomepageFragment.class);
        tapHomeMenu(home.getView(), AppUtils.getRes(R.string.home_menu_t3));
        CarCheckResultActivity result = runCheck();

        assertEquals("60" + AppUtils.getRes(R.string.str_points), text(result, R.id.tv_integral));
        assertEquals(AppUtils.getRes(R.string.vd_tips3), text(result, R.id.tv_hint));
        assertEquals(names(AppUtils.getRes(R.string.deal_item), AppUtils.getRes(R.string.vd_tips5),
                AppUtils.getRes(R.string.notic_item), "Insurance expires in 20 days", "Maintenance due in 80 km",
                AppUtils.getRes(R.string.normal_item), AppUtils.getRes(R.string.battery_health),
                AppUtils.getRes(R.string.license), AppUtils.getRes(R.string.permit)), groups(result));

        open(result, AppUtils.getRes(R.string.vd_tips5), CarStateActivity.class);
        open(result, AppUtils.getRes(R.string.battery_health), CarStateActivity.class);
        Activity travel = open(result, AppUtils.getRes(R.string.permit), TravelActivity.class);
        assertEquals(LocalDate.now().plusDays(300).toString(), text(travel, R.id.tv_dataTime));
        Activity insurance = open(result, "Insurance expires in 20 days", InsuranceActivity.class);
        assertEquals(LocalDate.now().plusDays(20).toString(), text(insurance, R.id.tv_dataTime));
        Activity maintain = open(result, "Maintenance due in 80 km", MaintainActivity.class);
        assertEquals("80KM", text(maintain, R.id.tv_distanceMile));
        Activity drive = open(result, AppUtils.getRes(R.string.license), DriveActivity.class);
        assertEquals(LocalDate.now().plusDays(400).toString(), text(drive, R.id.tv_dataTime));
        drive.findViewById(R.id.bt_overdue).performClick();
        Activity explain = host.waitForScreen(CarCheckExplainActivity.class);
        assertEquals("驾照超期后果", text(explain, R.id.tv_title));
    }

    @Test
    public void pastAndNearDatesNeedActionOrAttention() throws Exception {
        CarsApi.Car car = addCar();
        car.control().acc = 1;
        car.insurance(Collections.singletonMap("insuranceOverdue", LocalDate.now().toString()));
        cars.licence(member, "张三", "2010-05-01", LocalDate.now().minusDays(1).toString());
        car.permit(Collections.singletonMap("expireDate", LocalDate.now().plusDays(45).toString()));
        car.plan(5000, 6, 10000, 10, 5);
        car.control().dashboardMileage = 15200;
        startCheckDirectly(car);
        CarCheckResultActivity result = runCheck();

        assertEquals("30" + AppUtils.getRes(R.string.str_points), text(result, R.id.tv_integral));
        assertEquals(names(AppUtils.getRes(R.string.deal_item), AppUtils.getRes(R.string.insurance_0),
                AppUtils.getRes(R.string.license_0), AppUtils.getRes(R.string.maintenance_0),
                AppUtils.getRes(R.string.notic_item), AppUtils.getRes(R.string.permit_2),
                AppUtils.getRes(R.string.normal_item), AppUtils.getRes(R.string.engine_detection),
                AppUtils.getRes(R.string.battery_health)), groups(result));
        Activity drive = open(result, AppUtils.getRes(R.string.license_0), DriveActivity.class);
        assertEquals(LocalDate.now().minusDays(1).toString(), text(drive, R.id.tv_dataTime));
    }

    @Test
    public void engineAndBatteryNeedARunningCarThatReportsThem() throws Exception {
        CarsApi.Car car = addCar();
        car.control().batteryVoltage = 10.8;
        startCheckDirectly(car);
        CarCheckResultActivity result = runCheck();

        List<String> names = groups(result);
        assertTrue(names.toString(), names.subList(0, 3).equals(names(AppUtils.getRes(R.string.deal_item),
                AppUtils.getRes(R.string.vd_tips4), AppUtils.getRes(R.string.vd_tips6))));
        Activity obd = open(result, AppUtils.getRes(R.string.vd_tips4), ObdFaultActivity.class);
        assertEquals("抱歉！由于车辆尚未启动，无法进行发动机检测，请启动车辆后重新进行检测！", text(obd, R.id.tv_hint));
        open(result, AppUtils.getRes(R.string.vd_tips6), CarStateActivity.class);
    }

    /** Starts the check-up screen with the car as the current car (the rules' tests skip the start). */
    void startCheckDirectly(CarsApi.Car car) {
        SPAccounts.put("carId", car.bean.id);
        SPAccounts.put("carDId", car.device.id);
        SPAccounts.put("carNum", car.bean.carNumber);
        SPAccounts.put("obdType", car.device.categoryId);
        host.start(new Intent(RuntimeEnvironment.getApplication(), CarCheckActivity.class));
    }

    /** The result list: each group's name followed by its items' names. */
    static List<String> groups(CarCheckResultActivity result) {
        ExpandableListAdapter adapter = ((ExpandableListView) result.findViewById(R.id.elv_result)).getExpandableListAdapter();
        List<String> names = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            names.add(((CarCheckResultBean) adapter.getGroup(g)).getName());
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                names.add(((CarCheckBean) adapter.getChild(g, c)).getName());
            }
        }
        return names;
    }

    /** Taps the result's item with the name, checks the screen it opens, closes it and gives it. */
    Activity open(CarCheckResultActivity result, String name, Class<? extends Activity> screen) throws Exception {
        tapResultItem(result, name);
        Activity opened = host.waitForScreen(screen);
        assertTrue(name + " opens " + screen.getSimpleName(), screen.isInstance(opened));
        if (screen != DriveActivity.class) {
            opened.finish();
            back(opened);
        }
        return opened;
    }

    static List<String> names(String... names) {
        List<String> list = new ArrayList<>();
        Collections.addAll(list, names);
        return list;
    }

}

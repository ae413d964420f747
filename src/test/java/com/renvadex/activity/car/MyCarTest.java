package com.renvadex.activity.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.bean.CarBrandBean;
import com.renvadex.fragment.MineFragment;
import com.renvadex.host.AppHost;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.stub.server.CarsApi;
import com.renvadex.stub.server.Request;
import com.renvadex.utils.AppUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** K7: my cars, add (brand -> series -> model) and delete; the empty plate refused. */
public class MyCarTest extends CarJobTestBase {

    @Test
    public void carAddedWithItsModelBecomesCurrentAndDeletedIsGone() throws Exception {
        start();
        MineFragment mine = tab(R.id.navigation_my, MineFragment.class);
        mine.getView().findViewById(R.id.rl_myCar).performClick();
        MyCarActivity myCar = host.waitForScreen(MyCarActivity.class);
        waitRequest("/android/carapp/carInf/queryCarInf");

        myCar.findViewById(R.id.iv_carAdd).performClick();
        AddCarActivity add = host.waitForScreen(AddCarActivity.class);
        type(add, R.id.et_carNum, "粤b54321");
        type(add, R.id.et_device, DEVICE);
        add.findViewById(R.id.rl_carType).performClick();
        pick(host.waitForScreen(CarBrandActivity.class), "大众");
        pick(host.waitForScreen(CarSeriesActivity.class), "朗逸");
        Activity type = host.waitForScreen(CarTypeActivity.class);
        pick(type, "2019款 1.5L 自动舒适版");
        back(back(back(type)));
        assertEquals("大众 朗逸 2019款 1.5L 自动舒适版", ((TextView) add.findViewById(R.id.tv_carType)).getText().toString());

        add.findViewById(R.id.bt_ok).performClick();
        assertTrue(host.waitFor(add::isFinishing));
        assertEquals("粤B54321", cars.cars(member).get(0).bean.carNumber);
        Request sent = last("/android/carapp/carInf/addCar");
        assertEquals("10101", sent.param("carModel.id"));
        assertEquals("大众", sent.param("model"));

        back(add);
        assertTrue(waitText("粤B54321"));
        String id = cars.cars(member).get(0).bean.id;
        assertTrue("the new car is the current car", host.waitFor(() -> id.equals(SPAccounts.getString("carId", ""))));
        assertEquals(DEVICE, SPAccounts.getString("carDId", ""));

        myCar.findViewById(R.id.iv_carEdit).performClick();
        ListView list = myCar.findViewById(R.id.lv_car);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("the box has the newest firmware", View.GONE, row.findViewById(R.id.tv_new0).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_deleteCar).getVisibility());
        row.findViewById(R.id.iv_deleteCar).performClick();
        AppHost.dialog().findViewById(R.id.bt_hintRight).performClick();
        assertTrue(host.waitFor(() -> list.getAdapter().getCount() == 0));
        assertTrue(cars.cars(member).isEmpty());
        assertEquals("", SPAccounts.getString("carId", ""));
        assertFalse(host.texts().contains("粤B54321"));
    }

    @Test
    public void emptyPlateIsRefusedWhenAddingAndWhenRenaming() throws Exception {
        CarsApi.Car car = addCar();
        car.bean.device.versionNo = ""; // the box has not told its firmware yet
        MyCarActivity myCar = (MyCarActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), MyCarActivity.class));
        assertTrue(waitText(PLATE));

        myCar.findViewById(R.id.iv_carAdd).performClick();
        AddCarActivity add = host.waitForScreen(AddCarActivity.class);
        type(add, R.id.et_device, DEVICE);
        add.findViewById(R.id.bt_ok).performClick();
        assertEquals(AppUtils.getRes(R.string.add_car_tips_plate), shown());
        add.finish();
        back(add);

        ListView list = myCar.findViewById(R.id.lv_car);
        tapRow(list, 0);
        EditCarActivity edit = host.waitForScreen(EditCarActivity.class);
        assertEquals(PLATE, ((TextView) edit.findViewById(R.id.tv_num)).getText().toString());
        type(edit, R.id.tv_num, "");
        edit.findViewById(R.id.tv_num_save).performClick();
        assertEquals("车牌号不能为空", ShadowToast.getTextOfLatestToast());

        assertNull(last("/android/carapp/carInf/addCar"));
        assertNull(last("/android/insureapp/carInf/appSetCarInf.json"));
        assertEquals(PLATE, car.bean.carNumber);
    }

    /** Taps the row of the brand, series or model list with the name, once the list is in. */
    private void pick(Activity screen, String name) throws Exception {
        AdapterView<?> list = screen.findViewById(R.id.lv_brand);
        assertTrue(host.waitFor(() -> list.getAdapter().getCount() > 0));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((CarBrandBean) list.getAdapter().getItem(i)).getName())) {
                tapRow(list, i);
                host.follow();
                return;
            }
        }
        throw new AssertionError("no " + name);
    }
}

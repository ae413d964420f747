package com.renvadex.sharedPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvadex.bean.CarBean;
import com.renvadex.bean.CarIdBean;
import com.renvadex.bean.LoginBean;
import com.renvadex.bean.OrgBean;
import com.renvadex.bean.eventbus.EventBleConnectBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SPAccountsTest {

    @Before
    public void setUp() {
        SPAccounts.clear();
        SPSettings.clearAll();
    }

    @Test
    public void putStoresEachPreferenceTypeAndNullAsEmptyText() {
        SPAccounts.put("s", "v");
        SPAccounts.put("i", 7);
        SPAccounts.put("b", true);
        SPAccounts.put("f", 1.5f);
        SPAccounts.put("l", 1L << 40);
        SPAccounts.put("n", null);
        SPAccounts.put("d", 2.5d);
        assertEquals("v", SPAccounts.getString("s", "x"));
        assertEquals(7, SPAccounts.getInt("i", 0));
        assertTrue(SPAccounts.getBoolean("b", false));
        assertEquals(1.5f, SPAccounts.getFloat("f", 0f), 0f);
        assertEquals(1L << 40, SPAccounts.getLong("l", 0L));
        assertEquals("", SPAccounts.getString("n", "x"));
        assertFalse("Double has no preference type", SPAccounts.getAll().containsKey("d"));
        assertEquals("", SPAccounts.getString("missing", null));
    }

    @Test
    public void loginInfoIsStoredAndEmptiedOnLogout() {
        OrgBean org = new OrgBean();
        org.setId("org1");
        LoginBean login = new LoginBean();
        login.setOrg(org);
        login.setId("u1");
        login.setAppSid("sid");
        login.setPhone("13800000000");
        login.setsTravel(3);
        SPAccounts.putLoginInfo(login);
        String[] keys = {SPAccounts.KEY_ORG_ID, SPAccounts.KEY_USER_ID, SPAccounts.KEY_APP_SID, SPAccounts.KEY_CELL_PHONE};
        String[] values = {"org1", "u1", "sid", "13800000000"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], values[i], SPAccounts.getString(keys[i], ""));
        }
        assertEquals(3, SPAccounts.getInt(SPAccounts.KEY_STRAVEL, 0));

        SPAccounts.clearLoginInfo();
        for (String key : keys) {
            assertEquals(key, "", SPAccounts.getString(key, "x"));
        }
        assertEquals(0, SPAccounts.getInt(SPAccounts.KEY_STRAVEL, -1));
    }

    @Test
    public void carListRoundTripsWithItsDevice() {
        assertTrue(SPAccounts.getDataList("cars").isEmpty());
        SPAccounts.setDataList("cars", Arrays.asList(car("7", "A12345", "", "Y-OBD"), car("8", "B67890", "a1b2c3d4e5f6", "V-OBD")));
        List<CarBean> back = SPAccounts.getDataList("cars");
        assertEquals("A12345", back.get(0).getCarNumber());
        assertEquals("a1b2c3d4e5f6", back.get(1).getBluetoothMac());
        assertEquals("V-OBD", back.get(1).getDevice().getCategoryId());
    }

    @Test
    public void chosenCarIsStoredWithColonMacAndAYObdWithoutMacAsksForBle() {
        Catcher catcher = new Catcher();
        EventBus.getDefault().register(catcher);
        try {
            CarBean car = car("7", "A12345", "a1b2c3d4e5f6", "Y-OBD-CK");
            SPAccounts.putChooseCar(car);
            assertEquals("A1:B2:C3:D4:E5:F6", SPAccounts.getString(SPAccounts.KEY_CAR_MAC, ""));
            assertEquals("7", SPAccounts.getString(SPAccounts.KEY_CAR_ID, ""));
            assertEquals("D7", SPAccounts.getString(SPAccounts.KEY_CAR_DID, ""));
            assertEquals("Y-OBD-CK", SPAccounts.getString(SPAccounts.KEY_OBD_TYPE, ""));
            assertEquals(2, SPAccounts.getInt(SPAccounts.KEY_OBD_OPERATE, 0));
            List<CarIdBean> ids = SPSettings.getCarIDList(SPSettings.CAR_ID_LIST);
            assertEquals("cx7", ids.get(0).getId());
            assertEquals("A12345", ids.get(0).getCarNum());
            assertTrue(catcher.events.isEmpty());

            car.setBluetoothMac("");
            SPAccounts.putChooseCar(car);
            assertEquals("", SPAccounts.getString(SPAccounts.KEY_CAR_MAC, "x"));
            assertEquals(-1, catcher.events.get(0).getBleState());
        } finally {
            EventBus.getDefault().unregister(catcher);
        }
    }

    private static CarBean car(String id, String number, String mac, String category) {
        CarBean car = new CarBean();
        car.setId(id);
        car.setCarNumber(number);
        car.setdId("D" + id);
        car.setCxId("cx" + id);
        car.setBluetoothMac(mac);
        car.getDevice().setCategoryId(category);
        car.getDevice().setController(2);
        return car;
    }

    public static class Catcher {
        final List<EventBleConnectBean> events = new ArrayList<>();

        @Subscribe
        public void on(EventBleConnectBean event) {
            events.add(event);
        }
    }
}

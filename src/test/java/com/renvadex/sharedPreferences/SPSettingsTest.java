package com.renvadex.sharedPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvadex.bean.BleAndPsdBean;
import com.renvadex.bean.PsdBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SPSettingsTest {

    @Before
    public void setUp() {
        SPSettings.clearAll();
    }

    @Test
    public void psdAndBleListsRoundTripAndAnEmptyListKeepsTheSavedOne() {
        assertTrue(SPSettings.getpsdList(SPSettings.PSD_TEST).isEmpty());
        SPSettings.setpsdList(SPSettings.PSD_TEST, Arrays.asList(psd("D1", 1), psd("D2", 0)));
        SPSettings.setpsdList(SPSettings.PSD_TEST, new ArrayList<PsdBean>());
        SPSettings.setpsdList(SPSettings.PSD_TEST, null);
        List<PsdBean> psds = SPSettings.getpsdList(SPSettings.PSD_TEST);
        assertEquals(2, psds.size());
        assertEquals("D1", psds.get(0).getdId());
        assertEquals(1, psds.get(0).getNo_off());

        BleAndPsdBean ble = new BleAndPsdBean();
        ble.setdId("D3");
        ble.setNo_off(1);
        SPSettings.setBleAndpsdList("dids", Collections.singletonList(ble));
        SPSettings.setBleAndpsdList("dids", null);
        List<BleAndPsdBean> bles = SPSettings.getBleAndpsdList("dids");
        assertEquals("D3", bles.get(0).getdId());
        assertEquals(1, bles.get(0).getNo_off());
    }

    @Test
    public void switchesAreKeptPerAccountAndToggle() {
        SPSettings.put(SPSettings.KEY_ACCOUNTS, "a");
        assertTrue(SPSettings.getNoOff(SPSettings.BLE_NO_OFF));
        SPSettings.setNoOff2(SPSettings.BLE_NO_OFF);
        assertFalse(SPSettings.getBoolean("a" + SPSettings.BLE_NO_OFF, true));

        SPSettings.setNoOff(SPSettings.YYY_KS_NO_OFF);
        assertTrue(SPSettings.getNoOff(SPSettings.YYY_KS_NO_OFF, false));
        SPSettings.setNoOff(SPSettings.YYY_KS_NO_OFF);
        assertFalse(SPSettings.getNoOff(SPSettings.YYY_KS_NO_OFF, false));

        SPSettings.put(SPSettings.KEY_ACCOUNTS, "b");
        SPSettings.setNoOff(SPSettings.YYY_KS_NO_OFF);
        assertTrue(SPSettings.getNoOff(SPSettings.BLE_NO_OFF));
        SPSettings.put(SPSettings.KEY_ACCOUNTS, "a");
        assertFalse(SPSettings.getNoOff(SPSettings.YYY_KS_NO_OFF, false));
    }

    private static PsdBean psd(String did, int noOff) {
        PsdBean bean = new PsdBean();
        bean.setdId(did);
        bean.setNo_off(noOff);
        return bean;
    }
}

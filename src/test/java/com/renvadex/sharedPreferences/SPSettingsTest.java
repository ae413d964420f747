package com.renvadex.sharedPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvadex.bean.BleAndPsdBean;
import com.renvadex.bean.PsdBean;
import com.renvadex.bean.UploadingBleRecordBean;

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
        assertEquals("D2", psds.get(1).getdId());
        assertEquals(0, psds.get(1).getNo_off());

        BleAndPsdBean ble = new BleAndPsdBean();
        ble.setdId("D3");
        ble.setNo_off(1);
        SPSettings.setBleAndpsdList("dids", Collections.singletonList(ble));
        SPSettings.setBleAndpsdList("dids", null);
        List<BleAndPsdBean> bles = SPSettings.getBleAndpsdList("dids");
        assertEquals(1, bles.size());
        assertEquals("D3", bles.get(0).getdId());
        assertEquals(1, bles.get(0).getNo_off());

        // the upload queue, unlike the lists above, is emptied by an empty list
        UploadingBleRecordBean record = new UploadingBleRecordBean();
        record.setDid("D3");
        record.setResult(1);
        SPSettings.setUploadingBluetoothHIsList(SPSettings.UPLOADING_BLE_HIS_LIST, Collections.singletonList(record));
        assertEquals("D3", SPSettings.getUploadingBluetoothHIsList(SPSettings.UPLOADING_BLE_HIS_LIST).get(0).getDid());
        SPSettings.setUploadingBluetoothHIsList(SPSettings.UPLOADING_BLE_HIS_LIST, null);
        assertTrue(SPSettings.getUploadingBluetoothHIsList(SPSettings.UPLOADING_BLE_HIS_LIST).isEmpty());
    }

    @Test
    public void switchesAreKeptPerAccountAndToggle() {
        SPSettings.put(SPSettings.KEY_ACCOUNTS, "a");
        assertTrue(SPSettings.getNoOff(SPSettings.BLE_NO_OFF));
        SPSettings.setNoOff2(SPSettings.BLE_NO_OFF);
        assertFalse(SPSettings.getNoOff(SPSettings.BLE_NO_OFF));
        assertFalse(SPSettings.getBoolean("a" + SPSettings.BLE_NO_OFF, true));
        SPSettings.setNoOff2(SPSettings.BLE_NO_OFF);
        assertTrue(SPSettings.getNoOff(SPSettings.BLE_NO_OFF));

        SPSettings.setNoOff(SPSettings.YYY_KS_NO_OFF);
        assertTrue(SPSettings.getNoOff(SPSettings.YYY_KS_NO_OFF, false));
        SPSettings.setNoOff(SPSettings.YYY_KS_NO_OFF);
        assertFalse(SPSettings.getNoOff(SPSettings.YYY_KS_NO_OFF, false));
        SPSettings.setNoOff(SPSettings.YYY_KS_NO_OFF);

        SPSettings.put(SPSettings.KEY_ACCOUNTS, "b");
        assertFalse(SPSettings.getNoOff(SPSettings.YYY_KS_NO_OFF, false));
        SPSettings.setNoOff2(SPSettings.BLE_NO_OFF);
        SPSettings.put(SPSettings.KEY_ACCOUNTS, "a");
        assertTrue(SPSettings.getNoOff(SPSettings.YYY_KS_NO_OFF, false));
        assertTrue(SPSettings.getNoOff(SPSettings.BLE_NO_OFF));
    }

    private static PsdBean psd(String did, int noOff) {
        PsdBean bean = new PsdBean();
        bean.setdId(did);
        bean.setNo_off(noOff);
        return bean;
    }
}

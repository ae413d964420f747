package com.renvadex.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.crjzk.main.R;
import com.renvadex.activity.car.AreaActivity;
import com.renvadex.activity.car.CityActivity;
import com.renvadex.activity.car.ProvinceActivity;
import com.renvadex.fragment.MeTabBase;

import org.junit.Test;

/** M4: delivery addresses, with the province, city and area picker. */
public class DeliveryAddressActivityTest extends MeTabBase {

    private static final String ADD = "/android/shopapp/address/insert.json";

    @Test
    public void addressIsAddedWithThePickerMadeDefaultEditedAndDeleted() throws Exception {
        openMeTab();
        DeliveryAddressActivity list = tapMeTab(R.id.rl_address, DeliveryAddressActivity.class);
        AddDeliveryAddressActivity add = tap(R.id.rl_add, AddDeliveryAddressActivity.class);
        type(R.id.et_name, "Li Lei");
        type(R.id.et_cellPhone, "13912345678");
        type(R.id.et_address, "1 Keji Road");
        ProvinceActivity province = tap(R.id.ll_area, ProvinceActivity.class);
        tapRow(R.id.lv_province, "广东省");
        CityActivity city = host.waitForScreen(CityActivity.class);
        tapRow(R.id.lv_province, "深圳市");
        AreaActivity area = host.waitForScreen(AreaActivity.class);
        tapRow(R.id.lv_province, "南山区");
        resultTo(city, area);
        resultTo(province, city);
        resultTo(add, province);
        assertEquals("广东省 深圳市 南山区", text(R.id.tv_area));
        tap(R.id.bt_save);
        returnTo(DeliveryAddressActivity.class);
        assertTrue(waitForText("1 Keji Road"));
        assertEquals("139******78", text(R.id.tv_cellPhone));
        assertFalse(list.findViewById(R.id.iv_default).isShown());

        // made the default while editing it, with a new street
        tapRow(R.id.lv_address, "Li Lei");
        host.waitForScreen(AddDeliveryAddressActivity.class);
        assertEquals("广东省 深圳市 南山区", text(R.id.tv_area));
        tap(R.id.cb_defautl);
        type(R.id.et_address, "2 Keji Road");
        tap(R.id.bt_edit);
        returnTo(DeliveryAddressActivity.class);
        assertTrue(waitForText("2 Keji Road"));
        assertTrue(host.waitFor(() -> list.findViewById(R.id.iv_default).getVisibility() == View.VISIBLE));

        tapRow(R.id.lv_address, "Li Lei");
        host.waitForScreen(AddDeliveryAddressActivity.class);
        tap(R.id.bt_del);
        returnTo(DeliveryAddressActivity.class);
        assertTrue(host.waitFor(() -> ((ListView) list.findViewById(R.id.lv_address)).getChildCount() == 0));
        assertEquals(1, requests(ADD).size());
        assertEquals("深圳市", requests(ADD).get(0).param("city"));
    }

    @Test
    public void emptyNameMalformedPhoneOrNoAreaAreRefused() throws Exception {
        openMeTab();
        tapMeTab(R.id.rl_address, DeliveryAddressActivity.class);
        tap(R.id.rl_add, AddDeliveryAddressActivity.class);
        type(R.id.et_address, "1 Keji Road");
        tap(R.id.bt_save);
        assertTrue(dialogTexts().contains("请输入姓名"));
        type(R.id.et_name, "Li Lei");
        type(R.id.et_cellPhone, "139123");
        tap(R.id.bt_save);
        assertTrue(dialogTexts().contains("手机号格式错误"));
        type(R.id.et_cellPhone, "13912345678");
        tap(R.id.bt_save);
        assertTrue(dialogTexts().contains("请选择省市区"));
        assertTrue(requests(ADD).isEmpty());
    }
}

package com.renvadex.activity.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AdapterView;

import com.crjzk.main.R;
import com.renvadex.bean.ProvincBean;
import com.renvadex.fragment.HomepageFragment;
import com.renvadex.stub.server.CarsApi;
import com.renvadex.stub.server.Request;
import com.renvadex.utils.AppUtils;

import org.junit.Test;

import java.time.LocalDate;

/** K4: the car's document dates (insurance with its city, driving licence, vehicle licence) kept. */
public class DocumentsTest extends CarJobTestBase {

    @Test
    public void documentsEnteredFromTheCheckUpAreKept() throws Exception {
        CarsApi.Car car = addCar();
        start();
        HomepageFragment home = tab(R.id.navigation_home, HomepageFragment.class);
        tapHomeMenu(home.getView(), AppUtils.getRes(R.string.home_menu_t3));
        CarCheckResultActivity result = runCheck();
        LocalDate expiry = LocalDate.now().plusDays(200);

        tapResultItem(result, AppUtils.getRes(R.string.improve_insurance));
        Activity insurance = host.waitForScreen(InsuranceInfoActivity.class);
        waitRequest("/android/carapp/carInf/appLoadInsurance");
        waitLoaded(insurance);
        insurance.findViewById(R.id.rl_insuranceOverdue).performClick();
        pickDate(expiry);
        insurance.findViewById(R.id.rl_insuranceBuyDate).performClick();
        pickDate(expiry.minusYears(1));
        type(insurance, R.id.et_insuranceCompany, "平安保险");
        insurance.findViewById(R.id.rl_insuranceCity).performClick();
        Activity city = host.waitForScreen(CityPickerActivity.class);
        pickPlace(city, "广东省");
        pickPlace(city, "深圳市");
        back(city);
        assertEquals("深圳市", text(insurance, R.id.tv_insuranceCity));
        insurance.findViewById(R.id.bt_ok).performClick();
        Request saved = waitRequest("/android/carapp/carInf/udInsurance");
        assertEquals(expiry.toString(), saved.param("insuranceOverdue"));
        back(insurance);

        tapResultItem(result, AppUtils.getRes(R.string.improve_license));
        Activity licence = host.waitForScreen(DriveInfoActivity.class);
        waitRequest("/android/papersapp/drivingLicence/select.json");
        waitLoaded(licence);
        type(licence, R.id.et_name, "张三");
        licence.findViewById(R.id.rl_firstLicensingDate).performClick();
        pickDate(LocalDate.of(2012, 3, 8));
        licence.findViewById(R.id.rl_expiryDateEnd).performClick();
        pickDate(LocalDate.of(2028, 3, 8));
        licence.findViewById(R.id.bt_ok).performClick();
        waitRequest("/android/papersapp/drivingLicence/addOrUpdate.json");
        back(licence);

        tapResultItem(result, AppUtils.getRes(R.string.improve_permit));
        Activity permit = host.waitForScreen(TravelInfoActivity.class);
        waitRequest("/android/papersapp/drivingPermit/select.json");
        waitLoaded(permit);
        type(permit, R.id.et_carOwner, "张三");
        type(permit, R.id.et_carIdentificationNum, "LSVNV2182E2100001");
        type(permit, R.id.et_engineNumber, "CSS123456");
        permit.findViewById(R.id.rl_registerDate).performClick();
        pickDate(LocalDate.of(2014, 6, 1));
        permit.findViewById(R.id.rl_examineDate).performClick();
        pickDate(LocalDate.of(2024, 6, 1));
        permit.findViewById(R.id.rl_expireDate).performClick();
        pickDate(LocalDate.of(2026, 6, 30));
        permit.findViewById(R.id.bt_ok).performClick();
        waitRequest("/android/papersapp/drivingPermit/addOrUpdate.json");
        back(permit);

        tapResultItem(result, AppUtils.getRes(R.string.improve_insurance));
        Activity again = host.waitForScreen(InsuranceInfoActivity.class);
        assertTrue(waitText("平安保险"));
        assertEquals(expiry.toString(), text(again, R.id.tv_insuranceOverdue));
        assertEquals("深圳市", text(again, R.id.tv_insuranceCity));
        again.finish();
        back(again);
        tapResultItem(result, AppUtils.getRes(R.string.improve_permit));
        Activity permitAgain = host.waitForScreen(TravelInfoActivity.class);
        assertTrue(waitText("LSVNV2182E2100001"));
        assertEquals("2026-06-30", text(permitAgain, R.id.tv_expireDate));
        assertEquals("2028-03-08", last("/android/papersapp/drivingLicence/addOrUpdate.json").param("expiryDateEnd"));
    }

    /** Taps the province or city with the name once the picker lists it. */
    private void pickPlace(Activity picker, String name) throws Exception {
        AdapterView<?> list = picker.findViewById(R.id.lv_city);
        assertTrue(host.waitFor(() -> position(list, name) >= 0));
        tapRow(list, position(list, name));
        host.follow();
    }

    private static int position(AdapterView<?> list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((ProvincBean) list.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        return -1;
    }
}

package com.renvadex.activity.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.fragment.MeTabBase;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.stub.server.CarControlApi;
import com.renvadex.stub.server.CarsApi;
import com.renvadex.stub.server.RechargeApi;
import com.renvadex.stub.server.StartApi;

import org.junit.Test;

import java.time.LocalDate;

/** P7, P8: the data card's status, its renewal with a package (paid or not), the car's WiFi hotspot. */
public class RechargeTest extends MeTabBase {

    private static final String DEVICE = "860000000000071";
    private final String end = LocalDate.now().plusDays(20).toString();

    private StartApi.Car car;

    /** The member's car with a WiFi box and a data card, the app started and the me tab's flow row tapped. */
    private RechargeBigNewActivity openDataCard(boolean withCard) throws Exception {
        member();
        CarsApi cars = CarsApi.of(server.store());
        cars.addDevice(DEVICE, "WIFI-OBD");
        car = cars.addCar(account, "粤B70071", "10101", DEVICE).bean;
        if (withCard) {
            car.card = new StartApi.Card();
            car.card.simNo = "1064800000071";
            car.card.startTime = "2025-01-01";
            car.card.endTime = end;
        }
        openMeTab();
        assertTrue(host.waitFor(() -> DEVICE.equals(SPAccounts.getString("carDId", ""))));
        RechargeBigNewActivity card = tapMeTab(R.id.rl_flow, RechargeBigNewActivity.class);
        assertNotNull(card);
        assertTrue(host.waitFor(() -> !card.mCommonLoadDialog.isShowing()));
        return card;
    }

    @Test
    public void dataCardIsRenewedWithAPackageOncePaid() throws Exception {
        openDataCard(true);
        assertEquals("1064800000071", text(R.id.tv_carNum2));
        assertEquals(end, text(R.id.tv_carNum4));
        RechargeActivity renew = tap(R.id.but_recharge_big, RechargeActivity.class);
        assertTrue(host.waitFor(() -> ((ViewPager) renew.findViewById(R.id.id_viewpager)).getAdapter().getCount() == 3));
        ((ViewPager) renew.findViewById(R.id.id_viewpager)).setCurrentItem(1);
        host.follow();
        tap(R.id.bt_pay);
        tapDialogView(R.id.tv_zfb_pay);
        assertTrue("Alipay (the stand-in) leaves it unpaid", waitForDialog("支付未完成"));
        RechargeApi.Order order = RechargeApi.of(server.store()).order("CD" + LocalDate.now().toString().replace("-", "") + "0001");
        assertEquals("c2", order.extra.get("cardPackageId").getAsString());
        assertFalse(order.paid);
        assertEquals(end, car.card.endTime);

        // the payment service's notice: the card runs a year longer
        RechargeApi.of(server.store()).paid(order.orderNo);
        back(RechargeBigNewActivity.class);
        assertTrue(waitForText(LocalDate.parse(end).plusMonths(12).toString()));
    }

    @Test
    public void hotspotIsSwitchedOnAndItsPasswordChanged() throws Exception {
        openDataCard(true);
        tap(R.id.iv_go5);
        tapDialog("确定");
        assertTrue(host.waitFor(() -> RechargeApi.hotspot(car).on));
        SetUpWifi wifi = tap(R.id.rl_myCar6, SetUpWifi.class);
        type(R.id.edt_setup_wifi_mm, "carwifi8");
        tap(R.id.tv_rightMenu);
        assertTrue(host.waitFor(wifi::isFinishing));
        assertEquals("carwifi8", RechargeApi.hotspot(car).password);
    }

    @Test
    public void noCardNoPackagesAShortPasswordAndAnOfflineBoxAreRefused() throws Exception {
        RechargeBigNewActivity card = openDataCard(false);
        tap(R.id.but_recharge_big);
        assertTrue(waitForDialog("未查询到流量卡信息"));
        assertTrue(host.top() == card);

        SetUpWifi wifi = tap(R.id.rl_myCar6, SetUpWifi.class);
        type(R.id.edt_setup_wifi_mm, "short1");
        tap(R.id.tv_rightMenu);
        assertTrue(waitForDialog("密码为8-16位数字或字母"));
        CarControlApi.state(car).online = false;
        type(R.id.edt_setup_wifi_mm, "carwifi8");
        tap(R.id.tv_rightMenu);
        assertTrue(waitForDialog("设备离线"));
        assertFalse(wifi.isFinishing());
        assertEquals("", RechargeApi.hotspot(car).password);
    }

    /** Taps the view of the dialog showing. */
    private void tapDialogView(int id) {
        com.renvadex.host.AppHost.dialog().findViewById(id).performClick();
        host.follow();
    }
}

package com.renvadex.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.activity.car.CarBrandActivity;
import com.renvadex.activity.car.CarSeriesActivity;
import com.renvadex.activity.car.CarTypeActivity;
import com.renvadex.activity.main.MainActivity;
import com.renvadex.bean.CarBrandBean;
import com.renvadex.fragment.HomepageFragmentTest;
import com.renvadex.host.AppTestBase;
import com.renvadex.stub.server.HomeApi;
import com.renvadex.stub.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** H7: ask customer service for a call back about the car picked (brand, series, model). */
public class CustomerServiceActivityTest extends AppTestBase {

    @Test
    public void aCallBackIsAskedForThePickedCarOnceItIsWhole() throws Exception {
        Store.Account member = HomepageFragmentTest.member(server);
        MainActivity main = HomepageFragmentTest.startOnTab(host, server, member, R.id.navigation_home);
        // no screen of the app opens this one: it is started by its name, as Android can
        CustomerServiceActivity service = (CustomerServiceActivity) host.start(new Intent(main, CustomerServiceActivity.class));

        service.findViewById(R.id.customer_service_tj).performClick();
        assertEquals("请选择品牌", HomepageFragmentTest.lastToast());
        service.findViewById(R.id.ll_series).performClick();
        assertEquals("the series come after the brand", "请选择品牌", HomepageFragmentTest.lastToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        service.findViewById(R.id.ll_brand).performClick();
        CarBrandActivity brands = host.waitForScreen(CarBrandActivity.class);
        pick(brands, "大众");
        CarSeriesActivity series = host.waitForScreen(CarSeriesActivity.class);
        pick(series, "朗逸");
        CarTypeActivity models = host.waitForScreen(CarTypeActivity.class);
        pick(models, "2019款 1.5L 自动舒适版");
        returnResult(models, series);
        returnResult(series, brands);
        returnResult(brands, service);
        assertEquals("大众", text(service, R.id.tv_brand));
        assertEquals("朗逸", text(service, R.id.tv_series));
        assertEquals("2019款 1.5L 自动舒适版", text(service, R.id.tv_type));

        service.findViewById(R.id.customer_service_tj).performClick();
        host.waitFor(service::isFinishing);
        assertEquals("资料提交成功，请耐心等待客服联系您", HomepageFragmentTest.lastToast());
        List<HomeApi.CallBack> asked = server.home().callBacks();
        assertEquals(1, asked.size());
        assertEquals(member.phone, asked.get(0).phone);
        assertEquals("大众 / 朗逸 / 2019款 1.5L 自动舒适版", asked.get(0).brand + " / " + asked.get(0).series + " / " + asked.get(0).model);
    }

    /** Taps the row of the picker's list that shows the name, once the list has come. */
    private void pick(Activity picker, String name) throws Exception {
        ListView list = picker.findViewById(R.id.lv_brand);
        host.waitFor(() -> list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((CarBrandBean) list.getAdapter().getItem(i)).getName())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /** Hands the closed picker's result to the screen that started it, as Android does. */
    private void returnResult(Activity picker, Activity caller) {
        assertTrue(picker.isFinishing());
        ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        host.follow();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}

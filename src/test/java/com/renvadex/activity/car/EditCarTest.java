package com.renvadex.activity.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.crjzk.main.R;
import com.renvadex.bean.GifLineBean;
import com.renvadex.fragment.MineFragment;
import com.renvadex.host.AppHost;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.stub.server.CarsApi;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.FileUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** K8: a car's settings (plate, push) and its control animation pack, downloaded and unpacked. */
public class EditCarTest extends CarJobTestBase {

    private static final String[] PICTURES = {"_carOne.png", "_carTwo.png", "_startStop.gif", "_unlock.gif",
            "_lock.gif", "_openWin.gif", "_closeWin.gif", "_findCar.gif", "_openTrunk.gif"};

    @Test
    public void packIsDownloadedAndUnpackedAndSettingsAreKept() throws Exception {
        CarsApi.Car car = addCar();
        car.bean.device.newVersionNo = "20200105"; // an upgrade for the box is out
        start();
        MineFragment mine = tab(R.id.navigation_my, MineFragment.class);
        mine.getView().findViewById(R.id.rl_myCar).performClick();
        MyCarActivity myCar = host.waitForScreen(MyCarActivity.class);
        ListView list = myCar.findViewById(R.id.lv_car);
        assertTrue(host.waitFor(() -> list.getAdapter().getCount() == 1));
        tapRow(list, 0);
        EditCarActivity edit = host.waitForScreen(EditCarActivity.class);
        assertEquals("大众", text(edit, R.id.tv_brand));
        assertEquals("朗逸", text(edit, R.id.tv_series));
        assertEquals(DEVICE, text(edit, R.id.tv_device));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.rl_theme).getVisibility());
        assertEquals("the upgrade is offered", View.VISIBLE, edit.findViewById(R.id.bt_ok).getVisibility());
        waitRequest("/android/carapp/model/downCarSeries.json");

        // the download icon acts once the pack's line has come; a tap before that does nothing
        assertTrue(host.waitFor(() -> {
            edit.findViewById(R.id.iv_down).performClick();
            return edit.findViewById(R.id.iv_down).getVisibility() == View.GONE;
        }));
        assertTrue(host.waitFor(() -> edit.findViewById(R.id.tv_down_succeed).getVisibility() == View.VISIBLE));
        for (String picture : PICTURES) {
            File file = new File(FileUtils.DIR_GIF, "101" + File.separator + "101" + picture);
            assertTrue(file + " unpacked", file.length() > 0);
        }

        type(edit, R.id.tv_num, "粤a54321");
        edit.findViewById(R.id.tv_num_save).performClick();
        assertEquals("粤A54321", waitRequest("/android/insureapp/carInf/appSetCarInf.json").param("carNumber"));
        assertTrue(host.waitFor(() -> AppUtils.getRes(R.string.tips_modified_success).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("粤A54321", car.bean.carNumber);
        assertEquals("粤A54321", SPAccounts.getString("carNum", ""));

        edit.findViewById(R.id.rl_push_message).performClick();
        AppHost.dialog().findViewById(R.id.bt_hintRight).performClick();
        assertEquals("0", waitRequest("/android/carapp/carInf/updReceive").param("receive"));
        assertTrue(host.waitFor(() -> car.bean.receive == 0 && "设置成功".equals(shown())));

        edit.finish();
        back(edit);
        assertTrue(waitText("粤A54321"));
        tapRow(list, 0);
        Activity again = host.waitForScreen(EditCarActivity.class);
        assertTrue(again != edit);
        assertEquals("the pack is there already", View.VISIBLE, again.findViewById(R.id.tv_down_succeed).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.iv_down).getVisibility());
    }

    /** GifDownActivity: nothing in the app starts it; given the pack's line it does the same. */
    @Test
    public void themeScreenDownloadsThePackOfTheCurrentSeries() throws Exception {
        SPAccounts.put("carSeriesId", "201");
        GifLineBean line = new GifLineBean();
        line.setDownUrl("/carapp/model/gif/201.zip");
        Activity screen = host.start(new Intent(RuntimeEnvironment.getApplication(), GifDownActivity.class)
                .putExtra(GifDownActivity.EXTRA_URL, line));
        screen.findViewById(R.id.iv_down_gif).performClick();
        assertTrue(host.waitFor(() -> screen.findViewById(R.id.tv_down_succeed).getVisibility() == View.VISIBLE));
        for (String picture : PICTURES) {
            assertTrue(new File(FileUtils.DIR_GIF, "201" + File.separator + "201" + picture).length() > 0);
        }
    }
}

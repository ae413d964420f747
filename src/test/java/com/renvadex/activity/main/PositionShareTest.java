package com.renvadex.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.activity.navigation.MapsTestBase;
import com.renvadex.bean.MenuBean;
import com.renvadex.bean.ShareRecordBean;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.stub.server.Request;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** N7: share my car's position for a while. */
public class PositionShareTest extends MapsTestBase {

    private static final String PAGE = "https://app.example/android/static/shareTime/index.html";

    @Test
    public void positionIsSharedForTheChosenTimeThenClosed() throws Exception {
        View home = tab(start(), R.id.navigation_home);
        GridView menu = home.findViewById(R.id.gv_menu);
        int share = position(menu, home.getContext().getString(R.string.home_menu_t2));
        menu.performItemClick(menu.getAdapter().getView(share, null, menu), share, share);
        host.follow();
        final Dialog dialog = shareDialog();
        tap(dialog.findViewById(R.id.ll_wechatmoments));

        final Activity page = host.top();
        assertTrue(page instanceof WebControlActivity);
        assertEquals(PAGE, shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl());
        // the share-time page: the member picks 2 h 30 min, and the page links on with it
        chooseTime(page, "0:2:30:00");
        assertTrue(waitFor(page::isFinishing));
        Request sent = requests("/android/carh5/carShareLocation/shareLocationSet.json").get(0);
        assertEquals(DEVICE, sent.param("deviceId"));
        assertEquals("0:2:30:00", sent.param("time"));

        // the share records: one, running for about two and a half hours, which is closed
        back();
        menu.performItemClick(menu.getAdapter().getView(share, null, menu), share, share);
        host.follow();
        assertTrue(dialog == shareDialog());
        tap(dialog.findViewById(R.id.tv_manager));
        final ListView records = dialog.findViewById(R.id.lv_record);
        assertTrue(waitFor(() -> records.getAdapter().getCount() == 1));
        View record = records.getAdapter().getView(0, null, records);
        String left = ((TextView) record.findViewById(R.id.tv_time)).getText().toString();
        assertTrue(left, left.startsWith("2 h"));
        tap(record.findViewById(R.id.tv_close));
        assertTrue(waitFor(() -> records.getAdapter().getCount() == 0));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_content1).getVisibility());
        assertTrue(requests("/android/carh5/carShareLocation/appSelectShareList").size() == 1);
    }

    @Test
    public void noRecordsAndNoTimeAreRefused() throws Exception {
        signIn();
        Activity dynamic = open(com.renvadex.activity.car.CarDynamicActivity.class);
        tap(dynamic.findViewById(R.id.tv_rightMenu));
        Dialog dialog = shareDialog();
        tap(dialog.findViewById(R.id.tv_manager));
        assertTrue(waitFor(() -> shown(dynamic.getString(R.string.no_record))));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_content1).getVisibility());

        tap(dialog.findViewById(R.id.ll_qq));
        final Activity page = host.top();
        chooseTime(page, "0:0:0:00");
        assertTrue(waitFor(() -> shown("请选择分享时长")));
        assertFalse(page.isFinishing());

        // an hour's share (to WeChat moments), ended on the server (from another phone) before it
        // is closed here: the close is refused, and the loading dialog goes
        page.finish();
        back();
        tap(dynamic.findViewById(R.id.tv_rightMenu));
        tap(shareDialog().findViewById(R.id.ll_wechatmoments));
        final Activity moments = host.top();
        chooseTime(moments, "0:1:00:00");
        assertTrue(waitFor(moments::isFinishing));
        back();
        tap(dynamic.findViewById(R.id.tv_rightMenu));
        tap(shareDialog().findViewById(R.id.tv_manager));
        final ListView records = shareDialog().findViewById(R.id.lv_record);
        assertTrue(waitFor(() -> records.getAdapter().getCount() == 1));
        okhttp3.RequestBody form = new okhttp3.FormBody.Builder().add("app_member_sid", SPAccounts.getString("appSid", ""))
                .add("id", ((ShareRecordBean) records.getAdapter().getItem(0)).getId()).build();
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(server.url() + "/android/carh5/carShareLocation/appCloseShareTime").post(form).build()).execute().close();
        tap(records.getAdapter().getView(0, null, records).findViewById(R.id.tv_close));
        assertTrue(waitFor(() -> shown(dynamic.getString(R.string.close_fail))));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("a loading dialog left showing", d.isShowing() && d.findViewById(R.id.ll_load) != null && d.findViewById(R.id.ll_load).getVisibility() == View.VISIBLE);
        }
    }

    /** What the share-time page does when a time is chosen: it links to a URL carrying it. */
    private void chooseTime(Activity page, String time) {
        WebView web = page.findViewById(R.id.wv_content);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, PAGE + "?shareTime=" + time));
        host.follow();
    }

    /** The position-share dialog showing. */
    private static Dialog shareDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(R.id.ll_wechatmoments) != null) {
                return dialogs.get(i);
            }
        }
        throw new AssertionError("no position-share dialog showing");
    }

    private static int position(GridView menu, String title) {
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (title.equals(((MenuBean) menu.getAdapter().getItem(i)).getTitle())) {
                return i;
            }
        }
        throw new AssertionError("no " + title + " in the menu");
    }
}

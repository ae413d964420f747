package com.renvadex.activity.selfdriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ListView;

import com.crjzk.main.R;
import com.renvadex.stub.server.ClubApi;
import com.renvadex.stub.server.Store;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** D10: the organiser's page of an event: its counts and the export of the sign-ups. */
public class OrganiseTest extends ClubTestBase {

    @Test
    public void d10TheOrganiserSeesTheCountsAndExportsTheSignUps() throws Exception {
        Store.Account me = clubMember();
        ClubApi.Club c = club().addClub(me, "Mountain Riders");
        Store.Account rider = other("13900000002", "Rider");
        club().join(c, rider);
        ClubApi.Event e = openEvent(c, "Lake weekend");
        ClubApi.SignUp s = club().signUp(e, rider, 2);
        s.userName = "Li Lei";
        s.userPhone = "13912345678";

        SelfParadeActivity parade = openClub(SelfParadeActivity.class);
        tapInRow(ClubTest.shownList(parade), "Lake weekend", R.id.llt_go_ut_item);
        host.waitForScreen(CircuitDetailedActivity.class);
        assertTrue(waitForText("已加入活动2人"));
        SelfManageActivity manage = tap(R.id.tv_add_actiivty, SelfManageActivity.class);
        assertEquals("3", text(R.id.tv_biaoming));
        assertEquals("1", text(R.id.tv_loulang));

        LeadingOutNameActivity signUps = tap(R.id.llt_baogaoguanli, LeadingOutNameActivity.class);
        ListView list = signUps.findViewById(R.id.lv_leadingout_name_list);
        assertTrue(host.waitFor(() -> texts(list).contains("Rider")));
        assertEquals(1, list.getAdapter().getCount());
        tap(R.id.tv_dian);
        tapDialog("复制下载链接");
        assertTrue(host.waitFor(() -> "复制成功".equals(com.renvadex.fragment.HomepageFragmentTest.lastToast())));
        ClipboardManager clipboard = (ClipboardManager) manage.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.startsWith("https://app.example/android/selfDrivingapp/clubActivity/exportFile?activityId="));
        // the link downloads the list the server wrote (this server stands for app.example)
        URL file = new URL(server.url() + new URL(link).getFile());
        try (InputStream in = file.openStream()) {
            String csv = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertEquals("姓名,手机号,人数,身份证号,车队编号\nLi Lei,13912345678,2,,\n", csv);
        }
    }
}

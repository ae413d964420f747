package com.renvadex.activity.selfdriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.crjzk.main.R;
import com.renvadex.activity.clue.DescribeActivity;
import com.renvadex.stub.server.ClubApi;
import com.renvadex.stub.server.Store;

import org.junit.Test;

/** D3: the club's owner edits its profile (picture, name, phone, introduction). */
public class ClubProfileTest extends ClubTestBase {

    @Test
    public void d3TheOwnerEditsTheClubProfile() throws Exception {
        Store.Account me = clubMember();
        ClubApi.Club c = club().addClub(me, "Mountain Riders");
        c.telephone = "13911112222";
        openClub(SelfParadeActivity.class);
        SelfSetActivity profile = tap(R.id.rlt_selt_head, SelfSetActivity.class);
        assertEquals("Mountain Riders", text(R.id.et_zbf_name));
        assertEquals("已认证", text(R.id.tv_zbf_certificate));

        tap(R.id.clue_zbf_title);
        pickPicture(profile);
        assertTrue(host.waitFor(() -> "头像上传成功".equals(com.renvadex.fragment.HomepageFragmentTest.lastToast())));
        type(R.id.et_zbf_name, "Mountain Riders Club");
        type(R.id.et_zbf_phone, "13933334444");
        DescribeActivity describe = tap(R.id.rl_zbf_describe, DescribeActivity.class);
        type(R.id.edt_describe, "Trips every other weekend");
        tap(R.id.bt_describe);
        resultTo(profile, describe);
        tap(R.id.tv_xiayibu);
        assertTrue(host.waitFor(profile::isFinishing));
        assertEquals("Mountain Riders Club", c.enterpriseName);
        assertEquals("13933334444", c.telephone);
        assertEquals("Trips every other weekend", c.introduction);
        assertTrue(c.headPortrait.endsWith(".jpg"));

        // the club page, opened again, shows the new profile
        back(com.renvadex.activity.main.MainActivity.class); // leaves the club page
        openClubAgain();
        assertTrue(waitForText("Trips every other weekend"));
    }
}

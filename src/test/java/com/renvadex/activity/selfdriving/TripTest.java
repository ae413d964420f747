package com.renvadex.activity.selfdriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.widget.ListView;

import com.alibaba.mobileim.ui.ChattingActivity;
import com.crjzk.main.R;
import com.renvadex.stub.server.CarControlApi;
import com.renvadex.stub.server.ClubApi;
import com.renvadex.stub.server.StartApi;
import com.renvadex.stub.server.Store;

import org.junit.Test;

/** D8: travelling together: the group's cars during a trip, the group chat, one's own sharing. */
public class TripTest extends ClubTestBase {

    @Test
    public void d8DuringATripTheGroupsCarsShowAndSharingCanBeStopped() throws Exception {
        Store.Account me = clubMember();
        StartApi.Car mine = StartApi.cars(me).get(0);
        CarControlApi.state(mine).lat = 22.60;
        CarControlApi.state(mine).lon = 114.10;
        ClubApi.Club c = club().addClub(other("13900000001", "Owner"), "Mountain Riders");
        club().join(c, me);
        Store.Account rider = other("13900000002", "Rider");
        club().join(c, rider);
        StartApi.Car ridersCar = new StartApi.Car();
        ridersCar.id = "car-rider";
        ridersCar.carNumber = "B67890";
        StartApi.cars(rider).add(ridersCar);
        CarControlApi.state(ridersCar).lat = 22.65;
        CarControlApi.state(ridersCar).lon = 114.15;
        ClubApi.Event e = club().addEvent(c, "Coast run", inDays(-2), inDays(-0.1), inDays(1));
        ClubApi.SignUp me1 = club().signUp(e, me, 1);
        club().signUp(e, rider, 1);

        SelfParadeActivity parade = openClub(SelfParadeActivity.class);
        ((TabLayout) parade.findViewById(R.id.tabLayout)).getTabAt(1).select();
        host.follow();
        tapInRow(ClubTest.shownList(parade), "Coast run", R.id.llt_comment_on);
        PositionEnjoyTogetherActivity trip = host.waitForScreen(PositionEnjoyTogetherActivity.class);
        ListView cars = trip.findViewById(R.id.lv_chat_car_list);
        assertTrue(host.waitFor(() -> {
            tall(cars);
            return texts(cars).contains("B67890");
        }));
        assertTrue(texts(cars), texts(cars).contains("Rider"));
        assertEquals("Destination", text(R.id.tv_jihe_dizhi));

        assertTrue(host.waitFor(() -> "结束共享".equals(text(R.id.tv_xiayibu))));
        tap(R.id.tv_xiayibu);
        assertTrue(host.waitFor(() -> "开启共享".equals(text(R.id.tv_xiayibu))));
        assertEquals(2, me1.shareStatus);

        ChattingActivity chat = tap(R.id.img_chat_liaotian, ChattingActivity.class);
        assertTrue(waitForText("群 " + e.groupNo));
    }
}

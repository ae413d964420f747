package com.renvadex.activity.selfdriving;

import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.crjzk.main.R;
import com.renvadex.activity.main.MainActivity;
import com.renvadex.fragment.HomepageFragmentTest;
import com.renvadex.fragment.MeTabBase;
import com.renvadex.stub.server.ClubApi;
import com.renvadex.stub.server.Store;

import java.time.LocalDateTime;

/**
 * The club jobs' tests: a member of an organisation whose app shows the club entry ("轻松自在",
 * club.json), with a car on the phone (the entry asks for one), who opens the home tab and taps the
 * entry. Helpers to tap a row of a RecyclerView and to make a club and its events.
 */
public abstract class ClubTestBase extends MeTabBase {

    protected ClubApi club() {
        return ClubApi.of(server.store());
    }

    /** The member (logged in, with a car) of the organisation that has the club entry. */
    protected Store.Account clubMember() throws Exception {
        Store.Account a = member();
        a.orgId = "crj-club";
        a.nickName = "Driver" + a.phone.substring(7);
        HomepageFragmentTest.withCar(a, "dev-" + a.phone);
        return a;
    }

    /** Another member of the server (not on this phone). */
    protected Store.Account other(String phone, String nick) {
        Store.Account a = server.store().addAccount(phone, "pw", "crj-club");
        a.nickName = nick;
        return a;
    }

    /** Starts the app, opens the home tab and taps the club entry; gives the screen it opens. */
    protected <T extends android.app.Activity> T openClub(Class<T> screen) throws Exception {
        host.launch();
        main = host.waitForScreen(MainActivity.class);
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        navigation.findViewById(R.id.navigation_home).performClick();
        host.follow();
        // the home tab's menu (the car tab has a grid of the same id)
        final android.widget.AdapterView<?> menu = HomepageFragmentTest.homeTab(main).findViewById(R.id.gv_menu2);
        if (!host.waitFor(() -> rowWith(menu, "轻松自在") != null)) {
            throw new AssertionError("no club entry in " + texts(menu));
        }
        View entry = rowWith(menu, "轻松自在");
        menu.performItemClick(entry, menu.getPositionForView(entry), 0);
        host.follow();
        return host.waitForScreen(screen);
    }

    protected static LocalDateTime inDays(double days) {
        return LocalDateTime.now().plusMinutes((long) (days * 24 * 60));
    }

    /** An event whose sign-ups are open: cut-off in 2 days, 3 days long from in 5 days. */
    protected ClubApi.Event openEvent(ClubApi.Club c, String title) {
        return club().addEvent(c, title, inDays(2), inDays(5), inDays(8));
    }

    /** Taps the view of the row of the RecyclerView (the list may wait for the server) whose texts hold the text. */
    protected void tapInRow(final RecyclerView list, final String text, int viewId) throws Exception {
        if (!host.waitFor(() -> rowOf(list, text) != null)) {
            throw new AssertionError("no row " + text + " in " + texts(list));
        }
        View row = rowOf(list, text);
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        host.follow();
    }

    protected static View rowOf(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}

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

    /** The phone is in Shenzhen; searches find the places of com/renvadex/club/places.json. */
    @org.junit.Before
    public void placeThings() {
        System.setProperty(com.baidu.mapapi.search.core.PlacesFile.PROPERTY,
                ClubTestBase.class.getResource("/com/renvadex/club/places.json").getPath());
        System.setProperty(com.baidu.location.LocationClient.PROPERTY_LAT, "22.5431");
        System.setProperty(com.baidu.location.LocationClient.PROPERTY_LON, "114.0579");
    }

    @org.junit.After
    public void clearThings() {
        System.clearProperty(com.baidu.mapapi.search.core.PlacesFile.PROPERTY);
        System.clearProperty(com.baidu.location.LocationClient.PROPERTY_LAT);
        System.clearProperty(com.baidu.location.LocationClient.PROPERTY_LON);
    }

    protected ClubApi club() {
        return ClubApi.of(server.store());
    }

    /** The member (logged in, with a car) of the organisation that has the club entry. */
    protected Store.Account clubMember() throws Exception {
        Store.Account a = member();
        a.orgId = "crj-club";
        a.nickName = "Driver" + a.phone.substring(7);
        HomepageFragmentTest.withCar(a, "dev-" + a.phone);
        // what the login did on this phone: the member's id saved, the IM account signed in
        com.renvadex.sharedPreferences.SPAccounts.put("userId", a.id);
        com.taobao.openimui.sample.LoginSampleHelper.getInstance().initIMKit(a.huanxin, "YOUR_IM_APP_KEY");
        return a;
    }

    /** Another member of the server (not on this phone). */
    protected Store.Account other(String phone, String nick) {
        Store.Account a = server.store().addAccount(phone, "pw", "crj-club");
        a.nickName = nick;
        a.name = nick;
        return a;
    }

    /** Starts the app, opens the home tab and taps the club entry; gives the screen it opens. */
    protected <T extends android.app.Activity> T openClub(Class<T> screen) throws Exception {
        host.launch();
        main = host.waitForScreen(MainActivity.class);
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        navigation.findViewById(R.id.navigation_home).performClick();
        host.follow();
        openClubAgain();
        return host.waitForScreen(screen);
    }

    /** On the home tab, taps the club entry. */
    protected void openClubAgain() throws Exception {
        // the home tab's menu (the car tab has a grid of the same id)
        final android.widget.AdapterView<?> menu = HomepageFragmentTest.homeTab(main).findViewById(R.id.gv_menu2);
        if (!host.waitFor(() -> rowWith(menu, "轻松自在") != null)) {
            throw new AssertionError("no club entry in " + texts(menu));
        }
        View entry = rowWith(menu, "轻松自在");
        menu.performItemClick(entry, menu.getPositionForView(entry), 0);
        host.follow();
    }

    /** Sets the date dialog showing to the time and taps OK. */
    protected void pickDate(LocalDateTime time) {
        android.app.Dialog dialog = com.renvadex.host.AppHost.dialog();
        java.util.List<android.widget.NumberPicker> wheels = new java.util.ArrayList<>();
        collectPickers(dialog.getWindow().getDecorView(), wheels);
        int[] values = {time.getYear(), time.getMonthValue(), time.getDayOfMonth(), time.getHour(), time.getMinute()};
        for (int i = 0; i < values.length; i++) {
            android.widget.NumberPicker wheel = wheels.get(i);
            int old = wheel.getValue();
            wheel.setValue(values[i]);
            android.widget.NumberPicker.OnValueChangeListener l =
                    org.robolectric.util.ReflectionHelpers.getField(wheel, "mOnValueChangeListener");
            l.onValueChange(wheel, old, values[i]);
        }
        tapDialog(str(android.R.string.ok));
        host.follow();
    }

    private static void collectPickers(View view, java.util.List<android.widget.NumberPicker> into) {
        if (view instanceof android.widget.NumberPicker) {
            into.add((android.widget.NumberPicker) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectPickers(((android.view.ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /**
     * On the place picker (GatherPlaceActivity): searches the name, taps the place found on the map
     * and confirms it; Android then hands the picked place to the screen that asked.
     */
    protected void pickPlace(android.app.Activity caller, String name) throws Exception {
        GatherPlaceActivity picker = host.waitForScreen(GatherPlaceActivity.class);
        type(R.id.tv_found_shurudifang, name);
        tap(R.id.tv_shoushou);
        com.baidu.mapapi.map.MapView map = picker.findViewById(R.id.mMapView);
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f - 4;
        long t = android.os.SystemClock.uptimeMillis();
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        host.follow();
        if (!waitForText(name)) {
            throw new AssertionError("no place picked: " + texts(picker.getWindow().getDecorView()));
        }
        tap(R.id.llt_shenweitjd);
        resultTo(caller, picker);
    }

    /** Picks a picture from the gallery and crops it, as the screen asks the other apps (its dialog is showing). */
    protected void pickPicture(android.app.Activity screen) {
        tapDialog(text(R.id.tv_clue_take, com.renvadex.host.AppHost.dialog()));
        android.content.Intent pick = startedForResult(screen, android.content.Intent.ACTION_PICK);
        org.robolectric.Shadows.shadowOf(screen).receiveResult(pick, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.parse("content://media/external/images/media/7")));
        android.content.Intent crop = startedForResult(screen, "com.android.camera.action.CROP");
        android.graphics.Bitmap cropped = android.graphics.Bitmap.createBitmap(60, 30, android.graphics.Bitmap.Config.ARGB_8888);
        org.robolectric.Shadows.shadowOf(screen).receiveResult(crop, android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra("data", cropped));
        host.follow();
    }

    private static String text(int id, android.app.Dialog dialog) {
        return ((android.widget.TextView) dialog.findViewById(id)).getText().toString();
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

    /** Lays the list out tall enough for all its rows. */
    protected static void tall(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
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

package com.renvadex.activity.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.crjzk.main.R;
import com.renvadex.sharedPreferences.SPAccounts;

import org.junit.Test;

/** N3: save home and company addresses. */
public class CommonAddressTest extends MapsTestBase {

    @Test
    public void homeAndCompanyAreSavedAndOffered() throws Exception {
        View home = tab(start(), R.id.navigation_home);
        tap(home.findViewById(R.id.ll_service4));
        tap(host.top().findViewById(R.id.ll_search));
        Activity search = host.top();
        // home: where the phone is now
        tap(search.findViewById(R.id.ll_home));
        Activity homeAddress = host.top();
        assertTrue(homeAddress instanceof CommonAddressActivity);
        tap(homeAddress.findViewById(R.id.ll_menu0));
        assertTrue(waitFor(() -> shown("是否设置为家庭地址？")));
        tapInDialog("是");
        assertTrue(homeAddress.isFinishing());
        assertEquals("重庆市渝中区新华路12号", SPAccounts.getString("homeAddr", ""));
        assertEquals(PHONE_LAT, SPAccounts.getFloat(" homeLat", 0), 1e-4);

        // company: found by a search, then picked on the map beside the pin
        back();
        tap(search.findViewById(R.id.ll_company));
        final Activity company = host.top();
        EditText text = company.findViewById(R.id.et_search);
        text.setText("北城天街");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final MapView map = company.findViewById(R.id.mMapView);
        assertTrue(waitFor(() -> map.getMap().getOverlays().size() == 1));
        tapMap(map, 120, 0);
        assertTrue(waitFor(() -> shown("是否设置为公司地址？")));
        tapInDialog("是");
        assertEquals("重庆市江北区北城天街8号", SPAccounts.getString("companyAddr", ""));
        assertEquals(106.5370, SPAccounts.getFloat("companyLon", 0), 0.01);

        back();
        assertEquals("重庆市渝中区新华路12号", ((TextView) search.findViewById(R.id.tv_home)).getText().toString());
        assertEquals("重庆市江北区北城天街8号", ((TextView) search.findViewById(R.id.tv_company)).getText().toString());
    }

    @Test
    public void refusedSearchedAndClearedAddressesStayUnset() throws Exception {
        signIn();
        System.setProperty(LocationClient.PROPERTY_ADDRESS, "四川省成都市锦江区春熙路1号");
        SPAccounts.put("homeAddr", "重庆市渝中区新华路12号");
        Activity search = searchScreen();
        View clear = search.findViewById(R.id.iv_clearHome);
        assertEquals(View.VISIBLE, clear.getVisibility());
        tap(clear);
        assertEquals("点击设置", SPAccounts.getString("homeAddr", ""));

        tap(search.findViewById(R.id.ll_home));
        Activity home = host.top();
        EditText text = home.findViewById(R.id.et_search);
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(shown("请输入搜索信息"));
        // the search keeps to the phone's city: a street of another city is not found
        text.setText("北城天街");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> shown("未查找到任何结果")));
        assertTrue(((MapView) home.findViewById(R.id.mMapView)).getMap().getOverlays().isEmpty());
        tap(home.findViewById(R.id.ll_menu0));
        assertTrue(waitFor(() -> shown("是否设置为家庭地址？")));
        tapInDialog("否");
        assertFalse(home.isFinishing());
        assertEquals("点击设置", SPAccounts.getString("homeAddr", ""));
    }

    @Test
    public void mapTapFarFromAnyPlaceIsReportedNotOffered() throws Exception {
        signIn();
        // the phone out in the hills, more than 1 km from every known place
        System.setProperty(LocationClient.PROPERTY_LAT, "29.9000");
        System.setProperty(LocationClient.PROPERTY_LON, "106.9000");
        tap(searchScreen().findViewById(R.id.ll_home));
        MapView map = host.top().findViewById(R.id.mMapView);
        tapMap(map, 0, 0);
        assertTrue(waitFor(() -> shown("未查找到任何结果")));
        assertFalse(shown("是否设置为家庭地址？"));
    }

    /** From the navigation map to its search screen. */
    private Activity searchScreen() {
        NavigationActivity map = (NavigationActivity) open(NavigationActivity.class);
        tap(map.findViewById(R.id.ll_search));
        return host.top();
    }
}

package com.renvadex.activity.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.crjzk.main.R;
import com.iflytek.cloud.SpeechUnderstander;
import com.renvadex.sharedPreferences.SPAccounts;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

/** N2: navigate to a searched, spoken or saved place. */
public class NavigationTest extends MapsTestBase {

    @Before
    public void phoneHasStorage() {
        // the navigation engine keeps its data on the phone's storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void searchedPlaceIsNavigatedTo() throws Exception {
        View home = tab(start(), R.id.navigation_home);
        tap(home.findViewById(R.id.ll_service4));
        final NavigationActivity map = (NavigationActivity) host.top();
        SearchAddressActivity search = (SearchAddressActivity) searchScreen(map);
        final EditText text = search.findViewById(R.id.et_search);
        text.setText("渝中大厦");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(search::isFinishing));
        deliverResult(map, search);
        assertEquals("1. 渝中大厦", ((TextView) map.findViewById(R.id.tv_name)).getText().toString());

        tap(map.findViewById(R.id.bt_navigation));
        BaiduNavigatorActivity guidance = host.waitForScreen(BaiduNavigatorActivity.class);
        List<BNRoutePlanNode> route = BaiduNaviManager.getInstance().getRoutePlanNodes();
        assertEquals(PHONE_LAT, route.get(0).getLatitude(), 1e-9);
        assertEquals(29.5615, route.get(1).getLatitude(), 1e-9);
        assertEquals("终点", ((TextView) guidance.findViewById(R.id.tv_end)).getText().toString());
    }

    @Test
    public void spokenPlaceAndSavedHomeAreNavigatedTo() throws Exception {
        signIn();
        final NavigationActivity map = (NavigationActivity) open(NavigationActivity.class);
        System.setProperty(SpeechUnderstander.PROPERTY_TEXT, "我要去故宫。");
        tap(map.findViewById(R.id.iv_voicer));
        final Activity voice = opened(NavVoiceDistinguishActivity.class);
        assertTrue(waitFor(voice::isFinishing));
        deliverResult(map, voice);
        assertEquals("1. 故宫博物院", ((TextView) map.findViewById(R.id.tv_name)).getText().toString());

        // home was saved before (N3) as a point in Jiangbei
        SPAccounts.put(" homeLat", 29.5776f);
        SPAccounts.put("homeLon", 106.5370f);
        SPAccounts.put("homeAddr", "重庆市江北区北城天街8号");
        Activity search = searchScreen(map);
        tap(search.findViewById(R.id.ll_home));
        deliverResult(map, search);
        host.waitForScreen(BaiduNavigatorActivity.class);
        List<BNRoutePlanNode> route = BaiduNaviManager.getInstance().getRoutePlanNodes();
        assertEquals(106.5370, route.get(1).getLongitude(), 1e-4);
    }

    @Test
    public void placesNotFoundOrNotSaidAreReported() throws Exception {
        signIn();
        // the phone is in Chongqing: the searches keep to its city
        System.setProperty(LocationClient.PROPERTY_ADDRESS, "重庆市渝中区民族路1号");
        final NavigationActivity map = (NavigationActivity) open(NavigationActivity.class);
        final Activity search = searchScreen(map);
        EditText text = search.findViewById(R.id.et_search);
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(shown("请输入搜索信息"));
        text.setText("故宫博物院");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> shown("未查找到任何结果")));
        assertTrue(!search.isFinishing());
        search.finish();
        host.follow();

        System.setProperty(SpeechUnderstander.PROPERTY_TEXT, "");
        tap(map.findViewById(R.id.iv_voicer));
        final Activity voice = opened(NavVoiceDistinguishActivity.class);
        final ListView chat = voice.findViewById(R.id.lv_content);
        assertTrue(waitFor(() -> chat.getAdapter().getCount() == 2));
        assertEquals("您好像没有说话", ((com.renvadex.bean.NavVoiceBean) chat.getAdapter().getItem(1)).getContent());
        System.setProperty(SpeechUnderstander.PROPERTY_TEXT, "导航去故宫。");
        tap(voice.findViewById(R.id.iv_voice_microphone));
        assertTrue(waitFor(() -> chat.getAdapter().getCount() == 4));
        assertEquals("未搜索到结果", ((com.renvadex.bean.NavVoiceBean) chat.getAdapter().getItem(3)).getContent());
        assertTrue(!voice.isFinishing());

        // the place word not said: asked again, the voice screen stays
        System.setProperty(SpeechUnderstander.PROPERTY_TEXT, "导航去");
        tap(voice.findViewById(R.id.iv_voice_microphone));
        assertTrue(waitFor(() -> chat.getAdapter().getCount() == 5));
        assertTrue(!voice.isFinishing());
        // words before "到" are not part of the place
        System.setProperty(SpeechUnderstander.PROPERTY_TEXT, "我想到渝中大厦。");
        tap(voice.findViewById(R.id.iv_voice_microphone));
        assertTrue(waitFor(voice::isFinishing));
        deliverResult(map, voice);
        assertEquals("1. 渝中大厦", ((TextView) map.findViewById(R.id.tv_name)).getText().toString());
    }

    /** Taps the search bar of the map and gives the search screen it opens. */
    private Activity searchScreen(NavigationActivity map) {
        tap(map.findViewById(R.id.ll_search));
        Activity top = host.top();
        assertTrue(top instanceof SearchAddressActivity);
        return top;
    }
}

package com.renvadex.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.crjzk.main.R;
import com.renvadex.activity.main.MainActivity;
import com.renvadex.fragment.MeTabBase;
import com.renvadex.utils.LanguageUtil;

import org.junit.Test;

/** M9: the app's language. */
public class MultilingualSetActivityTest extends MeTabBase {

    private static final String SET_LANG = "/android/sysapp/member/setLang";

    @Test
    public void choosingChineseRestartsTheAppInChinese() throws Exception {
        openMeTab();
        assertTrue(texts(meTab().getView()).contains("Messages"));
        MainActivity before = main;
        tapMeTab(R.id.rl_MultilingualSet, MultilingualSetActivity.class);
        tapRow(R.id.multilingual_set_list, "简体中文");
        tap(R.id.tv_rightMenu);
        assertTrue(host.waitFor(() -> host.top() instanceof MainActivity && host.top() != before));
        main = (MainActivity) host.top();
        assertEquals(0, account.lang);
        assertEquals(0, LanguageUtil.getLocale(main));
        assertTrue(before.isFinishing());
        String texts = texts(main.getWindow().getDecorView());
        assertTrue(texts, texts.contains("消息中心") && texts.contains("我的"));
        assertFalse(texts.contains("Messages"));
    }

    @Test
    public void doneWithoutAChangeJustCloses() throws Exception {
        openMeTab();
        MultilingualSetActivity screen = tapMeTab(R.id.rl_MultilingualSet, MultilingualSetActivity.class);
        tapRow(R.id.multilingual_set_list, "English");
        tap(R.id.tv_rightMenu);
        assertTrue(screen.isFinishing());
        assertTrue(requests(SET_LANG).isEmpty());
    }
}

package com.renvadex.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvadex.bean.VoiceBean;
import com.renvadex.sharedPreferences.SPSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VoiceBeanUtilsTest {

    private static VoiceBean voice(int id, int type, String content) {
        VoiceBean bean = new VoiceBean();
        bean.setId(id);
        bean.setType(type);
        bean.setContent(content);
        return bean;
    }

    @Test
    public void rowsAreReadBackPerAccountAndCleared() {
        SPSettings.put(SPSettings.KEY_ACCOUNTS, "u1");
        VoiceBeanUtils.add(voice(1, 2, "解锁"));
        VoiceBeanUtils.add(voice(1, 3, "it's locked"));
        VoiceBeanUtils.add(null);
        List<VoiceBean> rows = VoiceBeanUtils.get();
        assertEquals(2, rows.size());
        assertEquals(1, rows.get(0).getId());
        assertEquals(2, rows.get(0).getType());
        assertEquals("解锁", rows.get(0).getContent());
        assertEquals(3, rows.get(1).getType());
        assertEquals("it's locked", rows.get(1).getContent());

        SPSettings.put(SPSettings.KEY_ACCOUNTS, "u2");
        assertTrue("another account has its own database", VoiceBeanUtils.get().isEmpty());

        SPSettings.put(SPSettings.KEY_ACCOUNTS, "u1");
        VoiceBeanUtils.clear();
        assertTrue(VoiceBeanUtils.get().isEmpty());
    }
}

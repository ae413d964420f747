package com.renvadex.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.crjzk.main.R;
import com.iflytek.cloud.SpeechUnderstander;
import com.renvadex.activity.car.CarDynamicActivity;
import com.renvadex.activity.main.MainActivity;
import com.renvadex.activity.navigation.MapsTestBase;
import com.renvadex.bean.VoiceBean;
import com.renvadex.sqlite.VoiceBeanUtils;
import com.renvadex.stub.server.Request;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** N8: the voice assistant, and the words it knows. */
public class VoiceTest extends MapsTestBase {

    @Test
    public void spokenWordsOpenAScreenOrSendACommand() throws Exception {
        MainActivity main = start();
        View carTab = tab(main, R.id.navigation_control);
        System.setProperty(SpeechUnderstander.PROPERTY_TEXT, "我的车辆位置");
        tap(carTab.findViewById(R.id.iv_voice));
        VoiceActivity voice = (VoiceActivity) host.top();
        focus(voice);
        assertTrue(waitFor(() -> host.top() instanceof CarDynamicActivity));
        assertEquals("已为您打开车动态页面，请查看。", said(voice, 1));
        assertEquals(2, VoiceBeanUtils.get().size());

        host.top().finish();
        back();
        System.setProperty(SpeechUnderstander.PROPERTY_TEXT, "帮我开锁");
        tap(voice.findViewById(R.id.iv_voice_right_menu));
        assertTrue(voice.isFinishing());
        deliverResult(main, voice);
        assertTrue(waitFor(() -> !commands("OBD-UNLOCK").isEmpty()));
        assertEquals(DEVICE, commands("OBD-UNLOCK").get(0).param("deviceId"));
    }

    @Test
    public void taughtWordsAreUnderstoodAsTheirCommand() throws Exception {
        MainActivity main = start();
        View carTab = tab(main, R.id.navigation_control);
        tap(carTab.findViewById(R.id.tv_kongzhi));
        final Activity keywords = host.top();
        assertTrue(keywords instanceof KeywordsActivity);
        ListView types = keywords.findViewById(R.id.lv_keywords);
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        final View save = keywords.findViewById(R.id.bt_keywords_save);
        assertTrue(waitFor(save::isEnabled));
        ((EditText) keywords.findViewById(R.id.et_keywords)).setText("芝麻关门 关好车");
        tap(save);
        assertTrue(waitFor(() -> shown(keywords.getString(R.string.keywords_saved))));
        assertEquals("芝麻关门-关好车", requests("/android/car/voice/saveOrUpdate.json").get(0).param("keywords"));
        keywords.finish();
        back();

        System.setProperty(SpeechUnderstander.PROPERTY_TEXT, "请关好车");
        tap(carTab.findViewById(R.id.iv_voice));
        VoiceActivity voice = (VoiceActivity) host.top();
        // the member speaks once the screen has the taught words
        assertTrue(waitFor(() -> ReflectionHelpers.getField(voice, "obj") != null));
        focus(voice);
        assertTrue(waitFor(voice::isFinishing));
        assertEquals("上锁", shadowOf(voice).getResultIntent().getStringExtra("date"));
    }

    @Test
    public void unknownOrMissingWordsGetAnAnswer() throws Exception {
        signIn();
        System.setProperty(SpeechUnderstander.PROPERTY_TEXT, "今天天气怎么样");
        VoiceActivity voice = (VoiceActivity) open(VoiceActivity.class);
        focus(voice);
        assertEquals(voice.getString(R.string.voice_txt27), said(voice, 1));
        assertTrue(!voice.isFinishing());

        EditText typed = voice.findViewById(R.id.et_content);
        typed.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(shown(voice.getString(R.string.voice_txt26)));

        tap(voice.findViewById(R.id.tv_rightMenu));
        assertEquals(0, ((ListView) voice.findViewById(R.id.lv_content)).getAdapter().getCount());
        assertTrue(VoiceBeanUtils.get().isEmpty());

        // no speech engine on this phone
        System.clearProperty(SpeechUnderstander.PROPERTY_TEXT);
        voice.finish();
        focus(open(VoiceActivity.class));
        assertTrue(shown(voice.getString(R.string.voice_txt3)));
    }

    /** What the assistant answered last but the given number of lines. */
    private static String said(VoiceActivity voice, int fromEnd) {
        ListView chat = voice.findViewById(R.id.lv_content);
        int count = chat.getAdapter().getCount();
        return ((VoiceBean) chat.getAdapter().getItem(count - fromEnd)).getContent();
    }

    private List<Request> commands(String code) {
        List<Request> sent = requests("/android/carapp/command/sendObdCommand.json");
        sent.removeIf(r -> !code.equals(r.param("commandCode")));
        return sent;
    }
}

package com.zs.mobile.xmly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvadex.fragment.HomepageFragmentTest;
import com.renvadex.host.AppTestBase;
import com.zs.mobile.xmly.widget.XmlyManager;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;

/** H4: audio from the home tab: the tracks of a tag's album, play, pause, next, previous, the order, the progress. */
public class XmlyMainActivityTest extends AppTestBase {

    /**
     * Android's media player reads the audio file it is given: here it fetches the URL (from the
     * stand-in server) and takes the length from the WAV header.
     */
    @Before
    public void mediaPlayerReadsTheFiles() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String url = ReflectionHelpers.getField(source, "dataSource");
            try (InputStream in = new URL(url).openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                ByteBuffer wav = ByteBuffer.wrap(out.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
                int bytesPerSecond = wav.getInt(28);
                int dataBytes = wav.getInt(40);
                return new ShadowMediaPlayer.MediaInfo((int) (dataBytes * 1000L / bytesPerSecond), 0);
            } catch (Exception e) {
                throw new IllegalStateException("cannot read " + url, e);
            }
        });
    }

    @Test
    public void playsTheAlbumOfTheFirstTagWithPauseNextPreviousOrderAndProgress() throws Exception {
        HomepageFragmentTest.startOnTab(host, server, HomepageFragmentTest.member(server), com.crjzk.main.R.id.navigation_home);
        View home = HomepageFragmentTest.homeTab(host.top());
        AdapterView<?> menu = home.findViewById(com.crjzk.main.R.id.gv_menu2);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        XmlyMainActivity audio = host.waitForScreen(XmlyMainActivity.class);
        // the cover turns without end while playing: frames come only as the clock is moved on
        ShadowChoreographer.setPaused(true);
        TextView title = audio.findViewById(R.id.tv_name);
        host.waitFor(() -> "Open road".equals(title.getText().toString()));

        // the tags the app knows, in its order; the first one's first album plays
        LinearLayout tags = audio.findViewById(R.id.ll_tags);
        assertEquals(3, tags.getChildCount());
        assertEquals("Pop", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("Rock", ((TextView) tags.getChildAt(1)).getText().toString());
        assertEquals("Jazz", ((TextView) tags.getChildAt(2)).getText().toString());
        XmPlayerManager player = XmPlayerManager.getInstance(audio);
        host.waitFor(player::isPlaying);
        elapse(1200);
        assertEquals("00:01", text(audio, R.id.tv_TimeProgress));
        assertEquals("00:03", text(audio, R.id.tv_TimeTotal));

        audio.findViewById(R.id.iv_play).performClick();
        assertFalse(player.isPlaying());
        elapse(2000);
        assertEquals("paused, the progress stands", "00:01", text(audio, R.id.tv_TimeProgress));
        audio.findViewById(R.id.iv_play).performClick();
        assertTrue(player.isPlaying());

        audio.findViewById(R.id.iv_next).performClick();
        host.waitFor(() -> "City lights".equals(title.getText().toString()) && player.isPlaying());
        audio.findViewById(R.id.iv_pre).performClick();
        host.waitFor(() -> "Open road".equals(title.getText().toString()) && player.isPlaying());
        audio.findViewById(R.id.iv_pre).performClick();
        assertEquals("已经是第一首了~", ShadowToast.getTextOfLatestToast());

        // the play list: its last track, then nothing after it
        audio.findViewById(R.id.iv_playlist).performClick();
        ListView list = latestPopup().getContentView().findViewById(R.id.listView);
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        host.waitFor(() -> "Last exit".equals(title.getText().toString()) && player.isPlaying());
        audio.findViewById(R.id.iv_next).performClick();
        assertEquals("已经是最后一首了~", ShadowToast.getTextOfLatestToast());

        // in list order the last track ends the play; one track repeated is not in the list order
        audio.findViewById(R.id.iv_order).performClick();
        latestPopup().getContentView().findViewById(R.id.tv_single).performClick();
        elapse(2500);
        assertFalse("a single track stops at its end", player.isPlaying());
        assertEquals("Last exit", title.getText().toString());
        audio.findViewById(R.id.iv_order).performClick();
        latestPopup().getContentView().findViewById(R.id.tv_random).performClick();
        audio.findViewById(R.id.iv_pre).performClick();
        host.waitFor(() -> "City lights".equals(title.getText().toString()) && player.isPlaying());
        elapse(2500);
        assertTrue("at random another track follows", player.isPlaying());
        assertFalse("City lights".equals(title.getText().toString()));
    }

    @Test
    public void aStoredTagBeyondTheLoadedTagsFallsBackToTheFirst() throws Exception {
        XmlyManager.getInstance(RuntimeEnvironment.getApplication()).setTagPosition(5, 0);
        HomepageFragmentTest.startOnTab(host, server, HomepageFragmentTest.member(server), com.crjzk.main.R.id.navigation_home);
        AdapterView<?> menu = HomepageFragmentTest.homeTab(host.top()).findViewById(com.crjzk.main.R.id.gv_menu2);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        XmlyMainActivity audio = host.waitForScreen(XmlyMainActivity.class);
        ShadowChoreographer.setPaused(true);
        TextView title = audio.findViewById(R.id.tv_name);
        assertTrue(host.waitFor(() -> "Open road".equals(title.getText().toString())));
        LinearLayout tags = audio.findViewById(R.id.ll_tags);
        assertEquals(Color.WHITE, ((TextView) tags.getChildAt(0)).getCurrentTextColor());
    }

    /** Lets the time pass in steps of 10 ms, so the player's events come at their times. */
    private void elapse(long millis) {
        for (long t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        host.follow();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String text(XmlyMainActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}

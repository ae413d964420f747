package com.renvadex.activity.my;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.activity.main.MainActivity;
import com.renvadex.fragment.HomepageFragmentTest;
import com.renvadex.host.AppHost;
import com.renvadex.host.AppTestBase;
import com.renvadex.service.UpdateService;
import com.renvadex.utils.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** H5: the update check reads the version the server offers; a newer one is downloaded by UpdateService. */
public class AboutActivityTest extends AppTestBase {

    @Test
    public void aNewerVersionIsOfferedAndDownloadedForInstall() throws Exception {
        MainActivity main = HomepageFragmentTest.startOnTab(host, server, HomepageFragmentTest.member(server), R.id.navigation_my);
        main.findViewById(R.id.rl_about).performClick();
        AboutActivity about = host.waitForScreen(AboutActivity.class);
        TextView hint = about.findViewById(R.id.tv_hint);
        host.waitFor(() -> hint.getText().length() > 0);
        assertEquals("This is the latest version", hint.getText().toString());
        about.findViewById(R.id.rl_update).performClick();
        assertNull("nothing to update to", updateOffer());
        about.finish();
        HomepageFragmentTest.resumeBelow(host, main);

        server.home().publishVersion(2, "1.1", "Starts faster", false);
        main.findViewById(R.id.rl_about).performClick();
        AboutActivity again = host.waitForScreen(AboutActivity.class);
        TextView newHint = again.findViewById(R.id.tv_hint);
        host.waitFor(() -> newHint.getText().length() > 0);
        assertEquals("A new version is available", newHint.getText().toString());
        again.findViewById(R.id.rl_update).performClick();
        Dialog offer = updateOffer();
        assertNotNull(offer);
        assertEquals("1.1", ((TextView) offer.findViewById(R.id.tv_version_code)).getText().toString());
        assertEquals("Starts faster", ((TextView) offer.findViewById(R.id.tv_updata_conten)).getText().toString());
        assertEquals(View.VISIBLE, offer.findViewById(R.id.tv_close).getVisibility());
        offer.findViewById(R.id.bt_updata).performClick();

        // Android starts the service the offer asked for; it downloads the APK and hands it to the installer
        Application app = RuntimeEnvironment.getApplication();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        Intent install = null;
        for (int i = 0; i < 500 && install == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            install = shadowOf(app).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertNotNull("the installer is asked", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // the installer is handed the APK the server offered
        assertTrue(install.getData().getPath().endsWith("/apk/update.apk"));
        assertArrayEquals(server.home().apkOf(2), Files.readAllBytes(new File(FileUtils.PATH_APK).toPath()));
        assertFalse(UpdateService.sIsUpdating);
    }

    @Test
    public void aForcedUpdateIsOfferedAtStartAndCannotBePutOff() throws Exception {
        server.home().publishVersion(3, "2.0", "Required for the new car boxes", true);
        HomepageFragmentTest.startOnTab(host, server, HomepageFragmentTest.member(server), R.id.navigation_home);
        host.waitFor(() -> updateOffer() != null);
        Dialog offer = updateOffer();
        assertNotNull("the car tab checks the version at start", offer);
        assertEquals("2.0", ((TextView) offer.findViewById(R.id.tv_version_code)).getText().toString());
        assertEquals(View.GONE, offer.findViewById(R.id.tv_close).getVisibility());
    }

    /** The update offer on screen, or null. */
    private static Dialog updateOffer() {
        Dialog dialog = AppHost.dialog();
        return dialog != null && dialog.findViewById(R.id.bt_updata) != null ? dialog : null;
    }
}

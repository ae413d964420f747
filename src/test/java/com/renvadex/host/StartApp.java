package com.renvadex.host;

import android.content.ComponentName;
import android.content.Intent;

import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (not one of the tests): starts the app under Robolectric as Android does, with
 * the stand-in server running, prints what the screen shows and saves a PNG of it.
 * <pre>
 * mvn -q test -Dtest=StartApp [-Dscreen=com.renvadex.activity.car.MyCarActivity] [-Dextras=key=value,...]
 *     [-Dwait=2000] [-Dpng=target/screen.png]
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        System.setProperty(OkHttpWrapper.SERVER_PROPERTY, server.url());
        try {
            AppHost host = new AppHost();
            grantRequestedPermissions();
            String screen = System.getProperty("screen", "");
            if (screen.isEmpty()) {
                host.launch();
            } else {
                Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), screen));
                for (String pair : System.getProperty("extras", "").split(",")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
                    }
                }
                host.start(intent);
            }
            host.idle(Long.parseLong(System.getProperty("wait", "2000")));
            File png = new File(System.getProperty("png", "target/screen.png"));
            System.out.println("== " + host.top().getClass().getName() + " ==");
            System.out.print(host.texts());
            host.savePng(png);
            System.out.println("== saved " + png.getAbsolutePath() + " ==");
        } finally {
            server.stop();
        }
    }

    /** The user allowed every permission the manifest asks for (the screens ask at run time). */
    static void grantRequestedPermissions() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        String[] requested = app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (requested != null) {
            org.robolectric.Shadows.shadowOf(app).grantPermissions(requested);
        }
    }
}

package com.renvadex.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;

import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A job test: the stand-in server runs, the app is pointed at it, and a host starts screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** A test that changes the app's language changes the JVM's default locale: each test starts from this one. */
    private static final java.util.Locale START_LOCALE = java.util.Locale.getDefault();

    protected StubServer server;
    protected AppHost host;

    /**
     * A fresh install whose user allowed the permissions the manifest asks for; SPSettings and
     * SPAccounts keep their preferences in statics that outlive one test's application, so they are
     * emptied here.
     */
    @Before
    public void startServer() throws Exception {
        java.util.Locale.setDefault(START_LOCALE);
        com.renvadex.utils.AppUtils.context = null; // a static a new process would not have
        SPSettings.clearAll();
        SPAccounts.clear();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        server = StubServer.start();
        System.setProperty(OkHttpWrapper.SERVER_PROPERTY, server.url());
        host = new AppHost();
    }

    /** See {@link AppHost#waitFor}. */
    protected boolean waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        return host.waitFor(condition);
    }

    /** The requests the stand-in server got on the path, oldest first. */
    protected java.util.List<com.renvadex.stub.server.Request> requests(String path) {
        java.util.List<com.renvadex.stub.server.Request> all = server.requests();
        all.removeIf(r -> !r.path().equals(path));
        return all;
    }

    @After
    public void stopServer() {
        host.close();
        System.clearProperty(OkHttpWrapper.SERVER_PROPERTY);
        server.stop();
    }
}

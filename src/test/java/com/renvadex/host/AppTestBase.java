package com.renvadex.host;

import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A job test: the stand-in server runs, the app is pointed at it, and a host starts screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubServer server;
    protected AppHost host;

    @Before
    public void startServer() {
        server = StubServer.start();
        System.setProperty(OkHttpWrapper.SERVER_PROPERTY, server.url());
        host = new AppHost();
    }

    @After
    public void stopServer() {
        System.clearProperty(OkHttpWrapper.SERVER_PROPERTY);
        server.stop();
    }
}

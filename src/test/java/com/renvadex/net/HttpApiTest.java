package com.renvadex.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renvadex.bean.LoginBean;
import com.renvadex.bean.PublishBean;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.stub.server.StubServer;
import com.renvadex.utils.GsonUtils;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import okhttp3.CacheControl;

/** Requests go through HttpApi and OkHttpWrapper, as the app makes them, to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HttpApiTest {

    private StubServer server;

    /** One answer as the app's callback receives it. */
    static class Answer implements OkHttpWrapper.HttpResultCallBack {
        final List<Object[]> got = new ArrayList<>();

        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            assertTrue("answers arrive on the main thread", Looper.myLooper() == Looper.getMainLooper());
            got.add(new Object[]{tag, result, progress});
        }

        Object[] await() throws InterruptedException {
            for (int i = 0; i < 500 && got.isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, got.size());
            return got.get(0);
        }
    }

    @Before
    public void startServer() {
        server = StubServer.start();
        System.setProperty(OkHttpWrapper.SERVER_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty(OkHttpWrapper.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void registeredAccountLogsInAndWrongPasswordIsRefused() throws Exception {
        Answer regist = new Answer();
        HttpApi.getInstance().regist("13800000001", "secret1", regist);
        Object[] registered = regist.await();
        assertEquals(HttpApi.TAG_REGIST, registered[0]);
        assertEquals("success", new Gson().fromJson((String) registered[1], PublishBean.class).getStatus());

        Answer login = new Answer();
        HttpApi.getInstance().login("13800000001", "secret1", "device", login);
        Object[] loggedIn = login.await();
        assertEquals(HttpApi.TAG_LOGIN, loggedIn[0]);
        LoginBean bean = GsonUtils.jsonToBean((String) loggedIn[1], LoginBean.class);
        assertNotNull(bean.getAppSid());
        assertEquals("13800000001", bean.getPhone());

        Answer wrong = new Answer();
        HttpApi.getInstance().login("13800000001", "secret2", "device", wrong);
        PublishBean refused = new Gson().fromJson((String) wrong.await()[1], PublishBean.class);
        assertEquals("failed", refused.getStatus());
    }

    @Test
    public void failuresReachTheCallerAsNoResult() throws Exception {
        // an unknown path: the server answers with an error status
        Answer error = new Answer();
        OkHttpWrapper.get("https://app.vendor.example/android/no/such/path.json", CacheControl.FORCE_NETWORK, "test", error, 7);
        Object[] failed = error.await();
        assertEquals(7, failed[0]);
        assertNull(failed[1]);
        assertEquals(-1, failed[2]);

        // no server at all
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(OkHttpWrapper.SERVER_PROPERTY, "http://127.0.0.1:" + closedPort);
        Answer none = new Answer();
        HttpApi.getInstance().login("13800000001", "secret1", "device", none);
        Object[] unanswered = none.await();
        assertNull(unanswered[1]);
        assertEquals(-1, unanswered[2]);
    }
}

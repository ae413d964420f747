package com.renvadex.okhttp;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends every request of the app. Each answer reaches the caller's HttpResultCallBack on the main
 * thread with the tag the caller gave: the body and progress 0 for a form post, get or upload; for a
 * download, the saved file's path with the progress in percent. A failure (no answer, or an HTTP
 * error status) hands over a null result and progress -1.
 * <p>
 * The system property {@value #SERVER_PROPERTY} (for example "http://127.0.0.1:8080") sends every
 * request to that server instead, keeping each URL's path and query; without it the URLs stand.
 */
public class OkHttpWrapper {

    public static final String SERVER_PROPERTY = "crjzk.server";
    private static final String TAG = "OkHttpWrapper";

    private static final OkHttpClient sClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public interface HttpResultCallBack {
        void httpResultCallBack(int tag, String result, int progress);
    }

    public static void post(String url, RequestBody body, CacheControl cacheControl, String label,
                            HttpResultCallBack callBack, int tag) {
        send(new Request.Builder().url(target(url)).cacheControl(cacheControl).post(body).build(), label, callBack, tag);
    }

    public static void get(String url, CacheControl cacheControl, String label, HttpResultCallBack callBack, int tag) {
        send(new Request.Builder().url(target(url)).cacheControl(cacheControl).get().build(), label, callBack, tag);
    }

    public static void upLoad(String url, RequestBody body, String label, HttpResultCallBack callBack, int tag) {
        send(new Request.Builder().url(target(url)).post(body).build(), label, callBack, tag);
    }

    /** Saves the file at url to path, reporting the progress in percent; 100 comes with the path. */
    public static void download(String url, final String path, final String label,
                                final HttpResultCallBack callBack, final int tag) {
        Log.d(TAG, label + " " + url);
        sClient.newCall(new Request.Builder().url(target(url)).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, label + " failed", e);
                deliver(callBack, tag, null, -1);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        deliver(callBack, tag, null, -1);
                        return;
                    }
                    File file = new File(path);
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    long total = body.contentLength();
                    long done = 0;
                    int reported = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            int percent = total > 0 ? (int) (done * 99 / total) : 0;
                            if (percent != reported) {
                                reported = percent;
                                deliver(callBack, tag, path, percent);
                            }
                        }
                    }
                    deliver(callBack, tag, path, 100);
                } catch (IOException e) {
                    Log.w(TAG, label + " failed", e);
                    deliver(callBack, tag, null, -1);
                }
            }
        });
    }

    private static void send(Request request, final String label, final HttpResultCallBack callBack, final int tag) {
        Log.d(TAG, label + " " + request.url());
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, label + " failed", e);
                deliver(callBack, tag, null, -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    String text = body == null ? null : body.string();
                    if (response.isSuccessful()) {
                        deliver(callBack, tag, text, 0);
                    } else {
                        Log.w(TAG, label + " answered " + response.code());
                        deliver(callBack, tag, null, -1);
                    }
                }
            }
        });
    }

    private static void deliver(final HttpResultCallBack callBack, final int tag, final String result, final int progress) {
        if (callBack == null) {
            return;
        }
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.httpResultCallBack(tag, result, progress);
            }
        });
    }

    /** The URL to call: the code's own, or the same path and query on the server the setting names. */
    static HttpUrl target(String url) {
        HttpUrl original = HttpUrl.get(url);
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return original;
        }
        HttpUrl base = HttpUrl.get(server);
        return original.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }
}

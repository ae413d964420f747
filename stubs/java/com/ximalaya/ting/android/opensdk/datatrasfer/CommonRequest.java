/*
 * Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android), an audio content service and player that no
 * registry reached here serves. The content requests go to the app's own server, named by the system property
 * crjzk.server (the same one OkHttpWrapper uses): GET /xmly/tags, /xmly/albums and /xmly/tracks with the
 * caller's parameters (plus "count", the page size, when not given) as the query. The JSON answer is parsed with
 * Gson into TagList / AlbumList / TrackList and handed to the callback on the main thread; a failed request,
 * a non-200 answer or unparsable JSON goes to onError (code -1 or the HTTP status). Without crjzk.server every
 * request fails at once: there is no fixed address.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.tag.TagList;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class CommonRequest {
    public static final String SERVER_PROPERTY = "crjzk.server";

    private static final CommonRequest INSTANCE = new CommonRequest();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "xmly-request");
            thread.setDaemon(true);
            return thread;
        }
    });

    private Context mContext;
    private int mPageSize = 20;

    private CommonRequest() {
    }

    public static CommonRequest getInstanse() {
        return INSTANCE;
    }

    /** The app secret only signs requests to the real service; the app's own server needs none. */
    public void init(Context context, String appSecret) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    public void setDefaultPagesize(int pageSize) {
        mPageSize = pageSize;
    }

    public static void getTags(Map<String, String> params, IDataCallBack<TagList> callBack) {
        get("/xmly/tags", params, TagList.class, callBack);
    }

    public static void getAlbumList(Map<String, String> params, IDataCallBack<AlbumList> callBack) {
        get("/xmly/albums", params, AlbumList.class, callBack);
    }

    public static void getTracks(Map<String, String> params, IDataCallBack<TrackList> callBack) {
        get("/xmly/tracks", params, TrackList.class, callBack);
    }

    private static <T> void get(final String path, Map<String, String> params, final Class<T> type,
                                final IDataCallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            error(main, callBack, -1, "no server: " + SERVER_PROPERTY + " is not set");
            return;
        }
        final Map<String, String> query = new LinkedHashMap<>();
        if (params != null) {
            query.putAll(params);
        }
        if (!query.containsKey("count")) {
            query.put("count", String.valueOf(INSTANCE.mPageSize));
        }
        final String base = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    StringBuilder url = new StringBuilder(base).append(path);
                    char separator = '?';
                    for (Map.Entry<String, String> entry : query.entrySet()) {
                        url.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                                .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                        separator = '&';
                    }
                    connection = (HttpURLConnection) new URL(url.toString()).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    int code = connection.getResponseCode();
                    InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                    String body = in == null ? "" : read(in);
                    if (code != HttpURLConnection.HTTP_OK) {
                        error(main, callBack, code, body);
                        return;
                    }
                    final T result = new Gson().fromJson(body, type);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(result);
                        }
                    });
                } catch (IOException | JsonParseException e) {
                    error(main, callBack, -1, String.valueOf(e.getMessage()));
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    private static void error(Handler main, final IDataCallBack<?> callBack, final int code, final String message) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(code, message);
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}

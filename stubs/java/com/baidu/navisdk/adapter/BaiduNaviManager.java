/*
 * Stand-in for com.baidu.navisdk.adapter.BaiduNaviManager of the Baidu navigation SDK, which no
 * registry reached here serves and which runs a native guidance engine. There is no guidance
 * here; the stand-in does what the SDK reports through the app's callbacks, on the main thread:
 * - init: initStart; onAuthResult with 0 when the app's manifest has a non-empty
 *   com.baidu.lbsapi.API_KEY meta-data, else 1 and why; then initSuccess when the storage path
 *   is a writable folder (the engine folder <path>/<appFolderName> is made), else initFailed.
 *   isNaviInited() and isNaviSoLoadSuccess() are true from a successful init on.
 * - launchNavigator: a route needs an inited engine and at least two nodes, each inside the
 *   coordinate range and not (0, 0), and not all at one spot; then onJumpToNavigator, else
 *   onRoutePlanFailed. The planned nodes are kept (getRoutePlanNodes()).
 */
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduNaviManager {

    public interface NaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed();
    }

    public interface RoutePlanListener {
        void onJumpToNavigator();

        void onRoutePlanFailed();
    }

    public interface TTSPlayStateListener {
        void playStart();

        void playEnd();
    }

    private static final String API_KEY = "com.baidu.lbsapi.API_KEY";
    private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();

    private static volatile boolean inited;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<BNRoutePlanNode> routePlanNodes = Collections.emptyList();

    private BaiduNaviManager() {
    }

    public static BaiduNaviManager getInstance() {
        return INSTANCE;
    }

    public static boolean isNaviInited() {
        return inited;
    }

    /** the stand-in's engine has no native part: it is loaded once inited */
    public static boolean isNaviSoLoadSuccess() {
        return inited;
    }

    /**
     * @param ttsCallback the SDK's outer TTS player; this stand-in speaks nothing, so it is unused,
     *                    as are ttsHandler and ttsListener
     */
    public void init(final Activity activity, final String sdcardRootPath, final String appFolderName,
                     final NaviInitListener listener, Object ttsCallback, Handler ttsHandler,
                     TTSPlayStateListener ttsListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.initStart();
                }
                String key = apiKey(activity);
                if (listener != null) {
                    listener.onAuthResult(key != null ? 0 : 1,
                            key != null ? "" : "no " + API_KEY + " meta-data in the manifest");
                }
                boolean ok = false;
                if (sdcardRootPath != null && appFolderName != null) {
                    File root = new File(sdcardRootPath);
                    File folder = new File(root, appFolderName);
                    ok = root.isDirectory() && root.canWrite() && (folder.isDirectory() || folder.mkdirs());
                }
                if (ok) {
                    inited = true;
                }
                if (listener != null) {
                    if (ok) {
                        listener.initSuccess();
                    } else {
                        listener.initFailed();
                    }
                }
            }
        });
    }

    /**
     * @param preference the SDK's route preference; straight legs here, so unused
     * @param isGPSNavi  true for real guidance, false for a demo drive; no guidance here
     */
    public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference,
                                   boolean isGPSNavi, final RoutePlanListener listener) {
        final boolean ok = inited && valid(nodes);
        if (ok) {
            routePlanNodes = Collections.unmodifiableList(new ArrayList<>(nodes));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (ok) {
                    listener.onJumpToNavigator();
                } else {
                    listener.onRoutePlanFailed();
                }
            }
        });
        return ok;
    }

    /** stand-in accessor: the nodes of the last route planned */
    public List<BNRoutePlanNode> getRoutePlanNodes() {
        return routePlanNodes;
    }

    private static boolean valid(List<BNRoutePlanNode> nodes) {
        if (nodes == null || nodes.size() < 2) {
            return false;
        }
        boolean apart = false;
        BNRoutePlanNode first = nodes.get(0);
        for (BNRoutePlanNode node : nodes) {
            if (node == null || Double.isNaN(node.getLatitude()) || Double.isNaN(node.getLongitude())
                    || Math.abs(node.getLatitude()) > 90 || Math.abs(node.getLongitude()) > 180
                    || (node.getLatitude() == 0 && node.getLongitude() == 0)) {
                return false;
            }
            apart |= node.getLatitude() != first.getLatitude() || node.getLongitude() != first.getLongitude();
        }
        return apart;
    }

    private static String apiKey(Activity activity) {
        if (activity == null) {
            return null;
        }
        try {
            ApplicationInfo info = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object key = meta == null ? null : meta.get(API_KEY);
            return key == null || key.toString().trim().isEmpty() ? null : key.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

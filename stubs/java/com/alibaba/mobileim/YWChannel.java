/*
 * Stand-in for the Alibaba OpenIM SDK's channel holder (com.alibaba.mobileim), as the SDK cannot be
 * had here: it only keeps the application context the IM stand-in was given by YWAPI.init and
 * hands out its resources. Only what the app's callers use.
 */
package com.alibaba.mobileim;

import android.content.Context;
import android.content.res.Resources;

public class YWChannel {

    private static Context sApplication;

    static synchronized void setApplication(Context context) {
        sApplication = context.getApplicationContext();
    }

    /**
     * The application context given to YWAPI.init, or else the running Application of the process
     * (android.app.ActivityThread, reached by reflection as it is not public API).
     */
    public static synchronized Context getApplication() {
        if (sApplication == null) {
            try {
                Class<?> thread = Class.forName("android.app.ActivityThread");
                sApplication = (Context) thread.getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("YWAPI.init(Context) was not called", e);
            }
            if (sApplication == null) {
                throw new IllegalStateException("YWAPI.init(Context) was not called");
            }
        }
        return sApplication;
    }

    /** The application's resources. */
    public static Resources getResources() {
        return getApplication().getResources();
    }
}

/*
 * Stand-in for the Alibaba Cloud push SDK's entry point (com.alibaba.sdk.android.push.noonesdk),
 * which no registry reached here serves. There is no push channel in this build: the service it
 * hands out only gives this install's stable device id. Only what the app's callers use, plus
 * init(Context), the SDK's own way of being given the application context.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {

    private static CloudPushService sService;

    /** Gives the push service the application's context; call once from Application.onCreate. */
    public static synchronized void init(Context context) {
        sService = new CloudPushService(context.getApplicationContext());
    }

    /**
     * The push service. Without a prior init(Context) it takes the running Application of the
     * process (android.app.ActivityThread, reached by reflection as it is not public API).
     */
    public static synchronized CloudPushService getCloudPushService() {
        if (sService == null) {
            sService = new CloudPushService(currentApplication());
        }
        return sService;
    }

    private static Context currentApplication() {
        try {
            Class<?> thread = Class.forName("android.app.ActivityThread");
            return (Context) thread.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("PushServiceFactory.init(Context) was not called", e);
        }
    }
}

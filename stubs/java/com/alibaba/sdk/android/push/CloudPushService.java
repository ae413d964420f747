/*
 * Stand-in for the Alibaba Cloud push SDK's push service (com.alibaba.sdk.android.push), which no
 * registry reached here serves. No push channel exists: the service only gives a device id, a
 * random UUID made on first use and kept in this app's SharedPreferences, so it stays the same for
 * the install. Only what the app's callers use.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class CloudPushService {

    private static final String PREFS = "alibaba_push_standin";
    private static final String KEY_DEVICE_ID = "device_id";

    private final Context mContext;

    /** Made by PushServiceFactory with the application's context. */
    public CloudPushService(Context context) {
        if (context == null) {
            throw new IllegalStateException("no application context for the push service");
        }
        mContext = context;
    }

    /** This install's device id: the same on every call until the app's data is cleared. */
    public synchronized String getDeviceId() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEVICE_ID, id).commit();
        }
        return id;
    }
}

/*
 * Stand-in for the Alibaba OpenIM SDK's entry point (com.alibaba.mobileim), as the SDK and its chat
 * service cannot be had here. It keeps one in-memory IM kit per account for the life of the
 * process, so an account finds its conversations, contacts and groups again after logging in anew.
 */
package com.alibaba.mobileim;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class YWAPI {

    private static final Map<String, YWIMKit> KITS = new HashMap<>();

    private YWAPI() {
    }

    /** Gives the IM stand-in the application's context; call once from Application.onCreate. */
    public static void init(Context context) {
        YWChannel.setApplication(context);
    }

    /** The account's kit, made on first use; a null account is taken as "". */
    public static synchronized YWIMKit getIMKitInstance(String userId, String appKey) {
        String key = userId == null ? "" : userId;
        YWIMKit kit = KITS.get(key);
        if (kit == null) {
            kit = new YWIMKit(key, appKey);
            KITS.put(key, kit);
        }
        return kit;
    }
}

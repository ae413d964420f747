/*
 * Stand-in for the Alibaba OpenIM UI demo module's notification helper (com.taobao.openimui.sample),
 * which is absent. It would set up notices for incoming messages; the in-memory IM stand-in receives
 * none, so this does nothing.
 */
package com.taobao.openimui.sample;

public class NotificationInitSampleHelper {

    public static void init() {
    }
}

/*
 * Stand-in for the Alibaba OpenIM UI demo module's profile helper (com.taobao.openimui.sample),
 * which is absent. It would hand the IM screens users' nicknames and avatars; the in-memory IM
 * stand-in shows contacts by the name given when they were added, so this does nothing.
 */
package com.taobao.openimui.sample;

public class UserProfileSampleHelper {

    public static void initProfileCallback() {
    }
}

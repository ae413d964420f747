/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics), which no registry reached here
 * serves. This build sends no analytics: every call does nothing. Only what the app's callers use.
 */
package com.umeng.analytics;

public class MobclickAgent {

    /** Would tag later analytics with the signed-in account; here nothing is recorded. */
    public static void onProfileSignIn(String userId) {
    }

    /** Would end the account tagging started by onProfileSignIn; here nothing is recorded. */
    public static void onProfileSignOff() {
    }
}

package com.renvadex.utils;

import android.util.Log;

import com.renvadex.info.ApkInfo;

/**
 * Debug logging that goes to logcat only in a debuggable build (ApkInfo.IS_DEBUG), like LogUtils.
 */
public class LogcatUtils {

    public static void d(String tag, String msg) {
        if (ApkInfo.IS_DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (ApkInfo.IS_DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}

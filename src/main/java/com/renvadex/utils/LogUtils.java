package com.renvadex.utils;

import android.util.Log;

import com.renvadex.info.ApkInfo;

public class LogUtils {
    private static final String TAG_HTTP_URL = "HttpUrl";
    private static final String TAG_HTTP_RESULT = "HttpResult";

    /**
     * Does nothing unless ApkInfo.IS_DEBUG is set; url must not be null when it is.
     */
    public static void showUrl(final String taskName, String url) {
        if (ApkInfo.IS_DEBUG) {
            //logcat输出的字符限制
            int logMaxLenght = 2000;
            // Anything up to and including 2000 characters goes out in one call; longer text is
            // chunked below.
            if (url.length() < logMaxLenght || url.length() == logMaxLenght) {
                Log.i(TAG_HTTP_URL, taskName + "---------------------->\n" + url);
            } else {
                // Splits output into 2000-character pieces, each logged under the same header.
                // Each chunk is cut from the front of the url only, so repeated content
                // later in the url stays in the log.
                while (url.length() > logMaxLenght) {
                    String logContent = url.substring(0, logMaxLenght);
                    url = url.substring(logMaxLenght);
                    Log.i(TAG_HTTP_URL, taskName + "---------------------->\n" + logContent);
                }
                // Logs the tail, which is at most 2000 characters.
                Log.i(TAG_HTTP_URL, taskName + "---------------------->\n" + url);
            }
        }
    }

    public static void showResult(final String taskName, String result) {
        if (ApkInfo.IS_DEBUG) {
            //logcat输出的字符限制
            int logMaxLenght = 2000;
            if (result.length() < logMaxLenght || result.length() == logMaxLenght) {
                Log.i(TAG_HTTP_RESULT, taskName + "---------------------->\n" + result);
            } else {
                // Same chunking as showUrl: 2000-character pieces, each cut from the front
                // of the remaining text.
                while (result.length() > logMaxLenght) {
                    String logContent = result.substring(0, logMaxLenght);
                    result = result.substring(logMaxLenght);
                    Log.i(TAG_HTTP_RESULT, taskName + "---------------------->\n" + logContent);
                }
                Log.i(TAG_HTTP_RESULT, taskName + "---------------------->\n" + result);
            }
        }
    }
}

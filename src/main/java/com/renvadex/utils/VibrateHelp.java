/*
 * Starts and stops device vibration through the system Vibrator service. The service fetched by
 * the latest vSimple or vComplicated call is kept in a static field so that stop can cancel it.
 * stop does nothing before either of them has run.
 */
package com.renvadex.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * Description : 手机震动工具类
 */
public class VibrateHelp {
    private static Vibrator vibrator;

    /**
     * 简单震动
     *
     * @param millisecond 毫秒
     */
    public static void vSimple(Context context, int millisecond) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(millisecond);
    }

    /**
     * 有节奏的震动
     *
     * @param pattern 震动的方式，依次为停止/震动的时长（毫秒）
     * @param repeate 重复开始的下标，为-1时则表示不会重复震动。
     */
    public static void vComplicated(Context context, long[] pattern, int repeate) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(pattern, repeate);
    }

    /**
     * 停止震动
     */
    public static void stop() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}

/*
 * Stand-in for com.baidu.navisdk.adapter.BNaviSettingManager of the Baidu navigation SDK, which no
 * registry reached here serves. Keeps the guidance settings the app makes; this stand-in gives
 * no guidance, so they change nothing else.
 */
package com.baidu.navisdk.adapter;

import android.os.Bundle;

public final class BNaviSettingManager {

    static int showTotalRoadConditionBar;
    static int voiceMode;
    static int realRoadCondition;
    static boolean autoQuitWhenArrived;
    static final Bundle naviSdkParam = new Bundle();

    private BNaviSettingManager() {
    }

    public static void setShowTotalRoadConditionBar(int mode) {
        showTotalRoadConditionBar = mode;
    }

    public static void setVoiceMode(int mode) {
        voiceMode = mode;
    }

    public static void setRealRoadCondition(int mode) {
        realRoadCondition = mode;
    }

    public static void setIsAutoQuitWhenArrived(boolean autoQuit) {
        autoQuitWhenArrived = autoQuit;
    }

    public static void setNaviSdkParam(Bundle param) {
        if (param != null) {
            naviSdkParam.putAll(param);
        }
    }
}

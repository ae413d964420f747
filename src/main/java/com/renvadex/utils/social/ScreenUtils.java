package com.renvadex.utils.social;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.renvadex.info.DeviceInfo;

/**
 * Screen size in pixels for picture decoding. initScreen reads it from a screen's display;
 * before that the size read at start-up by info.DeviceInfo is returned.
 */
public class ScreenUtils {
    private static int screenW;
    private static int screenH;

    public static void initScreen(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenW = dm.widthPixels;
        screenH = dm.heightPixels;
    }

    public static int getScreenW() {
        return screenW > 0 ? screenW : (int) DeviceInfo.SCREEN_WIDTH;
    }

    public static int getScreenH() {
        return screenH > 0 ? screenH : (int) DeviceInfo.SCREEN_HEIGHT;
    }
}

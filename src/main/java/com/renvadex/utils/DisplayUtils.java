package com.renvadex.utils;

import android.content.Context;

/**
 * dp to whole pixels for layout code. The conversion is ConvertUtils.dpToPx (same display
 * metrics as the caller's context), rounded.
 */
public class DisplayUtils {

    public static int dip2px(Context context, float dp) {
        return Math.round(ConvertUtils.dpToPx(dp));
    }
}

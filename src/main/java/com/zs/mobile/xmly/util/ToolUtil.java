package com.zs.mobile.xmly.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.zs.mobile.xmly.R;

import java.util.Locale;

/**
 * Description: 播放界面的小工具 (封面旋转, 时间格式)
 */
public class ToolUtil {

    /** Starts the endless cover rotation (R.anim.rotate_anim) on the view, at an even speed. */
    public static void startRotateAnim(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
    }

    /** Milliseconds as mm:ss (hours are folded into the minutes), e.g. 125000 gives 02:05. */
    public static String formatTime(int millis) {
        if (millis < 0) {
            millis = 0;
        }
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}

package com.renvadex.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities so that a screen can close them together: every activity that
 * registers with addActivity (the base activity does it on create, removeAtivity on destroy),
 * and a separate group of "temp" activities of one flow (addTemp / finishAllTemp), e.g. the
 * insurance order steps closed together after payment.
 */
public class ActivityManager {
    private static volatile ActivityManager sInstance;

    private final List<Activity> mActivities = new ArrayList<>();
    private final List<Activity> mTemps = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        if (sInstance == null) {
            synchronized (ActivityManager.class) {
                if (sInstance == null) {
                    sInstance = new ActivityManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    /** Forgets activity (it is not finished); it is also dropped from the temp group. */
    public synchronized void removeAtivity(Activity activity) {
        mActivities.remove(activity);
        mTemps.remove(activity);
    }

    /** Finishes every registered activity, temp ones included, and forgets them. */
    public synchronized void finishAllActivity() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            finish(activity);
        }
        mActivities.clear();
        finishAllTemp();
    }

    public synchronized void addTemp(Activity activity) {
        if (activity != null && !mTemps.contains(activity)) {
            mTemps.add(activity);
        }
    }

    /** Finishes every activity of the temp group and empties it. */
    public synchronized void finishAllTemp() {
        for (Activity activity : new ArrayList<>(mTemps)) {
            finish(activity);
            mActivities.remove(activity);
        }
        mTemps.clear();
    }

    private static void finish(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}

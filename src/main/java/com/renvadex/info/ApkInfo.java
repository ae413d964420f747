package com.renvadex.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.renvadex.base.BaseApplication;

/**
 * The installed app's package name, version and debug flag, read once from the package manager
 * when the class loads (the application must have been created by then).
 */
public class ApkInfo {
    public static final String PACKAGE_NAME;
    public static final String VERSION_NAME;
    public static final int VERSION_CODE;
    /** True for a debuggable build; LogUtils and LogcatUtils log only then. */
    public static final boolean IS_DEBUG;

    static {
        Context context = BaseApplication.getContext();
        String packageName = "";
        String versionName = "";
        int versionCode = 0;
        boolean debug = false;
        if (context != null) {
            packageName = context.getPackageName();
            ApplicationInfo ai = context.getApplicationInfo();
            debug = ai != null && (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
                versionName = pi.versionName != null ? pi.versionName : "";
                versionCode = pi.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                // keeps the empty values
            }
        }
        PACKAGE_NAME = packageName;
        VERSION_NAME = versionName;
        VERSION_CODE = versionCode;
        IS_DEBUG = debug;
    }
}

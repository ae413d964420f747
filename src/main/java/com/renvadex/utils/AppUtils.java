package com.renvadex.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Log;

import com.crjzk.main.R;
import com.renvadex.base.BaseApplication;
import com.renvadex.bean.MoblieSystemBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App-wide helpers: resource strings, phone calls, camera/album/crop intents, APK install, the
 * phone description sent to the server, and the translation of stored command names.
 */
public class AppUtils {
    private static final String TAG = "AppUtils";

    /**
     * Context whose resources getRes reads; a screen may set it (CarControlActivity does),
     * otherwise the application context is used.
     */
    public static Context context;

    /**
     * Command names as the history stores them, in whichever app language they were saved;
     * translate shows them in the current language.
     */
    private static final int[] COMMAND_NAMES = {
            R.string.key_start, R.string.key_flameout, R.string.key_lock1, R.string.key_lock2,
            R.string.key_unlock2, R.string.key_unlock3, R.string.key_find_car2, R.string.key_trunk2,
            R.string.key_o_win1, R.string.key_c_win1,
    };

    private static Context resContext() {
        return context != null ? context : BaseApplication.getContext();
    }

    /** The string resource id in the current app language. */
    public static String getRes(int resId) {
        return resContext().getResources().getString(resId);
    }

    /** Today as "yyyy-MM-dd", the date part of the server's publish times. */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /**
     * A command name (as kept in the command history) in the current app language: a name that
     * equals one of the command name strings in any app language is replaced by that string in
     * the current language; other text is returned as it is.
     */
    public static String translate(String name) {
        if (name == null) {
            return "";
        }
        Resources current = resContext().getResources();
        for (int language = 0; language < LanguageUtil.nameList.length; language++) {
            Resources other = resourcesFor(LanguageUtil.toLocale(language));
            for (int id : COMMAND_NAMES) {
                if (name.equals(other.getString(id))) {
                    return current.getString(id);
                }
            }
        }
        return name;
    }

    private static Resources resourcesFor(Locale locale) {
        Context base = resContext();
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration).getResources();
    }

    /** Opens the dialer with phone filled in (the user places the call). */
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone == null ? "" : phone.trim())));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no dialer", e);
        }
    }

    /** Lets the user pick a picture; the result's data Uri is the picture. */
    public static void oPenAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startForResult(activity, intent, requestCode);
    }

    /** Takes a photo with the camera app, which writes it to the file path. */
    public static void oPenCamera(Activity activity, int requestCode, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUri(activity, intent, file));
        startForResult(activity, intent, requestCode);
    }

    /** Crops the picture at imagePath to a 300x300 square written as JPEG to outPath. */
    public static void cutImage(Activity activity, String imagePath, String outPath, int requestCode) {
        File out = new File(outPath);
        File parent = out.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(getUri(activity, intent, new File(imagePath)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUri(activity, intent, out));
        startForResult(activity, intent, requestCode);
    }

    /**
     * A Uri for file. When intent is given (the file goes to another app) and the system needs it
     * (Android 7+), a content Uri of the app's FileProvider ("<package>.fileprovider") with
     * read/write grants on intent; otherwise, or when no provider covers the file, a file Uri.
     */
    public static Uri getUri(Context context, Intent intent, File file) {
        if (intent != null && Build.VERSION.SDK_INT >= 24) {
            try {
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                return uri;
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "no FileProvider for " + file, e);
            }
        }
        return Uri.fromFile(file);
    }

    /** Opens the system installer for the downloaded APK at path. */
    public static void installApk(String path) {
        if (path == null) {
            return;
        }
        Context app = BaseApplication.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(getUri(app, intent, new File(path)), "application/vnd.android.package-archive");
        try {
            app.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no installer", e);
        }
    }

    /**
     * The phone's description for the server: model, IMEI (DeviceUtils.getIMEI), screen size
     * "720*1280", density "320dpi", Android version, baseband version and app version. No
     * field is null.
     */
    public static MoblieSystemBean getSystemInfo(Context context) {
        MoblieSystemBean bean = new MoblieSystemBean();
        bean.setMobileModel(nonNull(Build.MODEL));
        String imei = null;
        try {
            imei = DeviceUtils.getIMEI(context);
        } catch (RuntimeException e) {
            Log.w(TAG, "no IMEI", e);
        }
        bean.setImei(nonNull(imei));
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        bean.setScreenSize(dm.widthPixels + "*" + dm.heightPixels);
        bean.setPixelDensity(dm.densityDpi + "dpi");
        bean.setSysVersion(nonNull(Build.VERSION.RELEASE));
        bean.setSysSoftVersion(nonNull(Build.getRadioVersion()));
        String appVersion = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = nonNull(pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "no package info", e);
        }
        bean.setAppVersion(appVersion);
        return bean;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private static void startForResult(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app for " + intent.getAction(), e);
        }
    }
}

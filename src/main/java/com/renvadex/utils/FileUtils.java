package com.renvadex.utils;

import android.content.Context;
import android.util.Log;

import com.renvadex.base.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The app's working folders and files, all under the app's own external files folder (internal
 * files folder when there is no external storage), and the unpacking of downloaded packs.
 * DIR_* are folders without a trailing separator; PATH_* folders end with one, the other
 * PATH_* are file paths.
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    private static final String ROOT = rootDir().getAbsolutePath();

    /** Temporary pictures (camera shots, compressed uploads). */
    public static final String DIR_TEMP = ROOT + File.separator + "temp";
    public static final String PATH_TEMP = DIR_TEMP + File.separator;
    /** Camera shot for the user's header picture. */
    public static final String PATH_TEMP_IMAGE = PATH_TEMP + "header_temp.jpg";
    /** Cropped header picture that is uploaded. */
    public static final String PATH_OUT_TEMP_IMAGE = PATH_TEMP + "header_out_temp.jpg";

    /**
     * Car animation packs: the pack of car series id is downloaded as PATH_GIF + "id.zip" and
     * unpacked into DIR_GIF/id/, whose files are named "id_carOne.png", "id_unlock.gif", ...
     */
    public static final String DIR_GIF = ROOT + File.separator + "gif";
    public static final String PATH_GIF = DIR_GIF + File.separator;

    /** Downloaded app update. */
    public static final String PATH_APK = ROOT + File.separator + "apk" + File.separator + "update.apk";

    static {
        new File(DIR_TEMP).mkdirs();
        new File(DIR_GIF).mkdirs();
    }

    private static File rootDir() {
        Context context = BaseApplication.getContext();
        if (context == null) {
            return new File(System.getProperty("java.io.tmpdir"), "carowner");
        }
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    /** The downloaded animation pack of a car series: PATH_GIF + id + ".zip". */
    public static String getPathGifFile(String carSeriesId) {
        return PATH_GIF + carSeriesId + ".zip";
    }

    /** A new camera file name from the current time, e.g. "IMG_20200501_083000.jpg". */
    public static String getPhotoFileName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(new Date()) + ".jpg";
    }

    /**
     * Unpacks the zip file zipPath into outDir/folderName/. Folders inside the zip are not kept
     * (each file lands directly in that folder under its own name), which also keeps entries from
     * escaping it. Returns false when the zip cannot be read.
     */
    public static boolean Unzip(String zipPath, String outDir, String folderName) {
        File target = new File(outDir, folderName);
        target.mkdirs();
        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                String name = new File(entry.getName()).getName();
                if (name.length() == 0 || name.startsWith(".")) {
                    continue;
                }
                try (OutputStream out = new FileOutputStream(new File(target, name))) {
                    copy(zip, out, buffer);
                }
            }
            return true;
        } catch (IOException e) {
            Log.w(TAG, "unzip " + zipPath + " failed", e);
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}

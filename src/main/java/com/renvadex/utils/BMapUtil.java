package com.renvadex.utils;

import android.content.Context;

import java.io.File;

/**
 * Bitmap files for upload.
 */
public class BMapUtil {

    /**
     * Writes a smaller JPEG copy of the picture at path into the app's cache and returns the copy's
     * path; when the picture can't be read, the original path is returned and sent as it is.
     */
    public static String fileTofile2(Context context, String path) {
        File copy = new File(context.getCacheDir(), "upload_" + new File(path).getName() + ".jpg");
        return ImageUtils.compressImageToFile(path, copy.getPath()) ? copy.getPath() : path;
    }
}

package com.renvadex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Picture helpers: loading into an ImageView at full width, saving, compressing for upload.
 */
public class ImageUtils {
    private static final String TAG = "ImageUtils";
    /** Longest side of a picture prepared for upload. */
    private static final int UPLOAD_MAX_SIDE = 1280;
    private static final int UPLOAD_JPEG_QUALITY = 80;

    /** PNG bytes of bitmap (the same as ConvertUtils.BitmapToBytes). */
    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        return ConvertUtils.BitmapToBytes(bitmap);
    }

    /**
     * Loads model (a URL or path String, a Uri, a File or a resource id) into imageView with
     * Glide, showing placeholder (a drawable or colour resource) meanwhile and on failure, and
     * sets the view's height so the picture fills its width at its own aspect ratio.
     */
    public static void loadIntoUseFitWidth(Context context, Object model, int placeholder, final ImageView imageView) {
        Glide.with(context)
                .load(model)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(placeholder)
                .error(placeholder)
                .listener(new RequestListener<Object, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, Object model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, Object model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        fitWidth(imageView, resource);
                        return false;
                    }
                })
                .into(imageView);
    }

    private static void fitWidth(ImageView imageView, Drawable drawable) {
        int width = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        if (width <= 0 || w <= 0 || h <= 0) {
            return;
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params == null) {
            return;
        }
        params.height = Math.round((float) width * h / w) + imageView.getPaddingTop() + imageView.getPaddingBottom();
        imageView.setLayoutParams(params);
    }

    /** Writes bitmap as JPEG to path (folders made as needed); false when it cannot. */
    public static boolean saveImage(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.w(TAG, "save " + path + " failed", e);
            return false;
        }
    }

    /** Adds bitmap to the phone's picture gallery; false when the gallery refuses it. */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        String title = "IMG_" + System.currentTimeMillis();
        try {
            return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, title) != null;
        } catch (RuntimeException e) {
            Log.w(TAG, "gallery save failed", e);
            return false;
        }
    }

    /**
     * Makes an upload copy of the picture at srcPath: scaled down so its longest side is at most
     * 1280 pixels, written as JPEG (quality 80) to dstPath. False when the source is not a
     * picture or the copy cannot be written.
     */
    public static boolean compressImageToFile(String srcPath, String dstPath) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return false;
        }
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longest / (options.inSampleSize * 2) >= UPLOAD_MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return false;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > UPLOAD_MAX_SIDE) {
            float scale = (float) UPLOAD_MAX_SIDE / side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File dst = new File(dstPath);
        File parent = dst.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(dst)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, UPLOAD_JPEG_QUALITY, out);
        } catch (IOException e) {
            Log.w(TAG, "compress " + srcPath + " failed", e);
            return false;
        } finally {
            bitmap.recycle();
        }
    }
}

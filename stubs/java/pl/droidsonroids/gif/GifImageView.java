/*
 * Stand-in for GifImageView of android-gif-drawable (pl.droidsonroids.gif). The real library is on Maven Central
 * but decodes GIFs in native code (JNI), which does not run on the JVM host, so it is replaced here. An ImageView
 * that shows a GIF resource's first frame, still (decoded with BitmapFactory); any other image resource or
 * drawable is shown as a plain ImageView shows it.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageResource(int resId) {
        Bitmap firstFrame = gifFirstFrame(resId);
        if (firstFrame != null) {
            setImageBitmap(firstFrame);
        } else {
            super.setImageResource(resId);
        }
    }

    /** The first frame when resId is a GIF file (drawable or raw), else null. */
    private Bitmap gifFirstFrame(int resId) {
        if (resId == 0) {
            return null;
        }
        InputStream in = null;
        try {
            in = getResources().openRawResource(resId);
            byte[] head = new byte[4];
            if (in.read(head) != 4 || head[0] != 'G' || head[1] != 'I' || head[2] != 'F' || head[3] != '8') {
                return null;
            }
            in.close();
            in = getResources().openRawResource(resId);
            return BitmapFactory.decodeStream(in);
        } catch (RuntimeException | IOException e) {
            // an XML drawable or a colour cannot be opened as a file: not a GIF
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

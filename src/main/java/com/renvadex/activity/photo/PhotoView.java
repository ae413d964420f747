package com.renvadex.activity.photo;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An ImageView that zooms by pinch and double tap and pans when zoomed (FragmentPhoto's full-screen
 * picture); the gestures come from the PhotoView library.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }
}

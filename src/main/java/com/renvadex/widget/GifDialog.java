/*
 * Modal dialog that uses Glide to play an animated image over a see-through, half-dimmed window,
 * and cannot be closed by tapping outside it.
 */
package com.renvadex.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.crjzk.main.R;

/**
 *动态图Dialog
 */

public class GifDialog extends Dialog {
    private View mLayout;
    public GifDialog(Context context) {
        super(context);
        mLayout = View.inflate(context, R.layout.item_gif_dialog, null);
        ImageView iv_gif_dialog = (ImageView) mLayout.findViewById(R.id.iv_gif_dialog);
        Glide.with(context).load(R.mipmap.timeout).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_gif_dialog);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        getWindow().setDimAmount(0.5f);

    }

    @Override
    public void show() {
        super.show();
        // The inflated layout, whose animation was already loaded in the constructor, is attached
        // as content after the window is shown.
        getWindow().setContentView(mLayout);
    }
}

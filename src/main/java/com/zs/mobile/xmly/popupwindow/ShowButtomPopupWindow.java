/*
 * Builds a popup that fills the screen width and takes three fifths of the screen height, from a
 * layout resource or a ready view. init wires the view's tv_close child to dismiss the popup, so
 * any layout given must contain that id, or findViewById returns null and the click setup throws.
 */
package com.zs.mobile.xmly.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zs.mobile.xmly.R;

/**
 * Description: 下面弹出的节目列表
 */
public class ShowButtomPopupWindow extends PopupWindow {
    private Context mContext;
    private View mView;

    public ShowButtomPopupWindow(Context context, int layout) {
        mContext = context;
        mView = View.inflate(mContext, layout, null);
        init();
    }

    public ShowButtomPopupWindow(Context context, View layout) {
        mContext = context;
        mView = layout;
        init();
    }

    private void init() {
        //设置布局
        this.setContentView(mView);
        //设置动画
        this.setAnimationStyle(R.anim.popup_show);

        //设置宽高
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        //设置宽高
        int mScreenHeight = getScreenHeight(mContext);
        // Integer arithmetic multiplies before dividing: a 1920-pixel screen gives 1920*3/5 = 1152
        // pixels, and the 300 fallback gives 180.
        this.setHeight(mScreenHeight * 3 / 5);

        this.setBackgroundDrawable(new ColorDrawable());
        this.setOutsideTouchable(true);
        this.setFocusable(true);

        mView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static int getScreenHeight(Context activity) {
        WindowManager wm = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int height = outMetrics.heightPixels;
        // A zero height from the display metrics falls back to 300 pixels, so the popup is never
        // given zero height.
        if (height == 0) {
            height = 300;
        }
        return height;
    }
}

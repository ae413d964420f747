/*
 * Sets up a PopupWindow that wraps its content, built from a layout resource or a ready view, with
 * both constructors sharing one init step. At the end of init the view is measured unspecified, so
 * its measured size is available to callers before the popup is first shown.
 */
package com.zs.mobile.xmly.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class BasePopupWindow extends PopupWindow {

    private Context mContext;
    private View mView;

    public BasePopupWindow(Context context, int layout, int tag) {
        mContext = context;
        mView = View.inflate(mContext, layout, null);
        init();
    }

    public BasePopupWindow(Context context, View layout) {
        mContext = context;
        mView = layout;
        init();
    }

    private void init() {
        //设置布局
        this.setContentView(mView);
        //设置宽高
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置宽高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // A background set together with outside-touchable and focusable lets outside touches and
        // the back key dismiss the popup.
        this.setBackgroundDrawable(new ColorDrawable());
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        //计算View的宽高，方便之后获取宽高
        mView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }
}

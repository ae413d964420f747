/*
 * Builds a wrap-content popup from the shared hint-dialog layout and fills its hint and both
 * button labels with fixed find-car wording. The empty background drawable plus outside-touchable
 * setting lets a touch outside the popup dismiss it, and focusable lets it take the Back key.
 */
package com.renvadex.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.crjzk.main.R;

public class PopupWindowFindCar extends PopupWindow {
    private Context mContext;
    private View mView;

    public PopupWindowFindCar(Context context) {
        this.mContext = context;

        mView = View.inflate(context, R.layout.layout_hint_dialog, null);
        TextView tv_hint = (TextView) mView.findViewById(R.id.tv_hint);
        TextView bt_left = (TextView) mView.findViewById(R.id.bt_left);
        TextView bt_right = (TextView) mView.findViewById(R.id.bt_right);

        tv_hint.setText("请选择找车方式");
        bt_left.setText("步行找车");
        bt_right.setText("驾车找车");

        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
    }
}

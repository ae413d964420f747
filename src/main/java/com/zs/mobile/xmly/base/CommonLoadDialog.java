/*
 * Wraps an AlertDialog that shows a custom loading layout with an optional hint text. The
 * constructor inflates the layout and prepares a dialog with a transparent window background that
 * ignores outside touches. dismiss and a plain show hide the hint again, so after show(hint), a
 * plain show displays no old hint.
 */
package com.zs.mobile.xmly.base;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zs.mobile.xmly.R;

/**
 * Description: 加载等待框
 */
public class CommonLoadDialog {

    private TextView tv_hint;
    private Window mWindow;
    private AlertDialog mAlertDialog;
    private View mLayout;

    public CommonLoadDialog(Context context) {

        mLayout = View.inflate(context, R.layout.layout_dialog_load, null);
        tv_hint = (TextView) mLayout.findViewById(R.id.tv_hint);
        //创建一个弹窗
        mAlertDialog = new AlertDialog.Builder(context).create();
        //设置点击手机屏幕外围不消失
        mAlertDialog.setCanceledOnTouchOutside(false);

        mWindow = mAlertDialog.getWindow();
        mWindow.setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * 显示一个等待对话框
     */
    public void show() {

        // A plain show hides a hint left by show(hint), also after a back-press close.
        tv_hint.setVisibility(View.GONE);
        mAlertDialog.show();
        // The content view is set after show(), once the AlertDialog has installed its own views,
        // so the custom layout replaces them; every show call repeats this.
        mWindow.setContentView(mLayout);
    }

    /**
     * 显示一个等待对话框以及提示信息
     *
     * @param hintStr 提示信息
     */
    public void show(String hintStr) {
        tv_hint.setVisibility(View.VISIBLE);
        tv_hint.setText(hintStr);
        mAlertDialog.show();
        mWindow.setContentView(mLayout);
    }

    /**
     * 关闭等待对话框
     */
    public void dismiss() {

        if (mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
            tv_hint.setVisibility(View.GONE);
        }
    }
}

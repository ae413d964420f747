/*
 * Holds two independent dialogs built from layouts the caller supplies: a full-width Dialog pinned
 * to the bottom of the screen, and a centred AlertDialog. Each must be built by its init method
 * before its show, dismiss or setter methods are called, because those methods act on the fields
 * the init methods assign.
 */
package com.renvadex.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.crjzk.main.R;

/**
 *性别选择自定义布局dialog
 */
@SuppressWarnings("ALL")
public class PopDialog{
    public Dialog dialog;
    /**
     * The inflated layouts are public so callers can look up and wire their child views after
     * init.
     */
    public View view;
    public View inflate;
    private AlertDialog mAlertDialog;



    public void initSexDialog(Context activity, int resId){//弹出性别选择
        dialog = new Dialog(activity, R.style.AddressStyle);
        inflate = LayoutInflater.from(activity).inflate(resId, null);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics discardPolicy = activity.getResources()
                .getDisplayMetrics();
        dialogWindow.setBackgroundDrawableResource(R.drawable.shape_popdialog);
        // The width is the full display width in pixels, so the bottom dialog spans the screen
        // from edge to edge.
        int width = discardPolicy.widthPixels;
        lp.width=width;
        dialogWindow.setAttributes(lp);

    }

    public void initCentralityDialog(Activity activity, int resId) {
        view = View.inflate(activity, resId, null);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity, R.style.dialog_hint);
        mBuilder.setView(view);
        mAlertDialog = mBuilder.create();
    }

    public void Show(){
        dialog.show();
    }

    public void mShow(){
        mAlertDialog.show();
    }

    public void mdismiss(){
        mAlertDialog.dismiss();
    }

    public void dismiss(){
        dialog.dismiss();
    }

    public void setCanceledOnTouchOutside(boolean val) {
        mAlertDialog.setCanceledOnTouchOutside(val);
        // Also sets cancelable, so a false value blocks the back key as well as outside taps.
        mAlertDialog.setCancelable(val);
    }

}

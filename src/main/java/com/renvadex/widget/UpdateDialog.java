/*
 * Dialog showing a scrollable message with left and right buttons. A tap closes the dialog and
 * tells DialogCallBack which button was pressed. The neutral button is hidden, and the message and
 * button texts come from the constructor.
 */
package com.renvadex.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.crjzk.main.R;

/**
 * 自定义升级Dialog
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {

    private DialogCallBack mDialogCallBack;

    public UpdateDialog(@NonNull Context context, String msg, String left, String right, DialogCallBack dialogCallBack) {
        super(context);
        this.mDialogCallBack = dialogCallBack;
        View layout = View.inflate(context, R.layout.dialog_update, null);
        TextView tv_msg = (TextView) layout.findViewById(R.id.tv_msg);
        // ScrollingMovementMethod lets long messages scroll inside the TextView.
        tv_msg.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_msg.setText(msg);
        Button bt_left = (Button) layout.findViewById(R.id.bt_left);
        bt_left.setText(left);
        bt_left.setOnClickListener(this);
        Button bt_right = (Button) layout.findViewById(R.id.bt_right);
        bt_right.setText(right);
        bt_right.setOnClickListener(this);

        layout.findViewById(R.id.bt_neutral).setVisibility(View.GONE);
        setContentView(layout);
        // Context.getDrawable(int) needs API 21 or later. The drawable replaces the window's
        // default background.
        Drawable drawable = context.getDrawable(R.drawable.bt_white_8);
        this.getWindow().setBackgroundDrawable(drawable);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the callback, so it is already closed when the listener
        // runs. With a null callback, a tap only closes the dialog.
        dismiss();
        if (mDialogCallBack != null) {
            switch (v.getId()) {
                case R.id.bt_left:
                    mDialogCallBack.onClickCallBack(this, DialogCallBack.ONCLICK_LEFT, null);
                    break;
                case R.id.bt_right:
                    mDialogCallBack.onClickCallBack(this, DialogCallBack.ONCLICK_RIGHT, null);
                    break;
                case R.id.bt_neutral:
                    mDialogCallBack.onClickCallBack(this, DialogCallBack.ONCLICK_NEUTRAL, null);
                    break;
            }
        }
    }

    /**
     * clickLocation is one of the three ONCLICK_ constants, and inputValue is always null from
     * this dialog.
     */
    public interface DialogCallBack {
        // 左边
        int ONCLICK_LEFT = 100;
        // 右边
        int ONCLICK_RIGHT = 200;
        // 中间
        int ONCLICK_NEUTRAL = 300;

        void onClickCallBack(Dialog dialog, int clickLocation, String inputValue);
    }

}

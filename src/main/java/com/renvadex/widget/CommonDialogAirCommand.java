/*
 * Builds the app's common pop-up dialogs from one inflated layout, dialog_common, where each
 * constructor reveals one section: a loading panel, a one-button hint, an input form, a bottom
 * list of choices, or a two-button confirmation. A static helper also shows a short-lived success
 * or failure message. The constructors only prepare mLayout, and show() or show(String) attach it
 * to the window. Button clicks route through onClick, which dismisses and hands the input field's
 * text to OnClickCallBack with position -1, while list items pass their own text and index. The
 * checkbox confirmation stores the user's choice in type, read back through setType().
 */
package com.renvadex.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.crjzk.main.R;
import com.renvadex.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用dialog，支持以下效果：
 * 1.显示带加载图标的dialog，可用于显示当前加载状态；
 * 2.显示带‘确定提示’信息的dialog；
 * 3.显示带input系类信息的dialog，用于获取一些用户的输入信息；
 * 4.显示带list系类信息的dialog，用于获取一些用户的选择信息；
 * 5.显示带‘是否确定’信息的dialog，用于获取一些用户的选择信息；
 * 6.showToast()功能：显示带‘成功或失败’的toast提示，自动消失。
 */

public class CommonDialogAirCommand extends Dialog implements View.OnClickListener {


    /**
     * These constants equal the layout's button ids, so a callback can compare the clicked view's
     * getId() against them to tell which button fired.
     */
    public static final int ONCLICK_INPUT_LEFT = R.id.bt_inputLeft;
    public static final int ONCLICK_INPUT_RIGHT = R.id.bt_inputRight;

    public static final int ONCLICK_HINT_OK = R.id.bt_hintOk;
    public static final int ONCLICK_HINT_LEFT = R.id.bt_hintLeft;
    public static final int ONCLICK_HINT_RIGHT = R.id.bt_hintRight;

    /**
     * Root of the inflated dialog_common layout shared by every variant; it is not the window
     * content until show() or show(String) runs.
     */
    private View mLayout;
    private OnClickCallBack mOnClickCallBack;
    /**
     * Filled only by the list constructor: even-indexed children of ll_choose go here as item text
     * views, and odd-indexed children go to mViews as separators.
     */
    private List<TextView> mTextViews = new ArrayList<>();
    private List<View> mViews = new ArrayList<>();
    //提示信息是否为启动操作（否则为熄火操作）。
    private boolean flag;
    /**
     * Stays 0 until a checkbox in the confirmation variant is toggled, then holds 1 or 2 as set by
     * the listeners.
     */
    private int type = 0;


    /**
     * 一：显示带加载图标的dialog，可用于显示当前加载状态；flag为false时不加载动图（dialog的show()和dismiss()接口使用重载的）.
     */
    public CommonDialogAirCommand(Context context, boolean flag) {
        // The parameter flag shadows the field of the same name, which stays false; when the
        // parameter is false the gif is never loaded and the image view stays empty.
        super(context);
        mLayout = View.inflate(context, R.layout.dialog_common, null);
        mLayout.findViewById(R.id.ll_load).setVisibility(View.VISIBLE);
        ImageView iv_gif = mLayout.findViewById(R.id.iv_gif);
        if (flag) {
            Glide.with(context).load(R.mipmap.gif_load).into(iv_gif);
        }

        setCanceledOnTouchOutside(false);
        // A ColorDrawable with no color is transparent, and a dim amount of 0 leaves the screen
        // behind undarkened, so only the loading panel is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        getWindow().setDimAmount(0f);
    }

    /**
     * 一：显示带加载图标的dialog，可用于显示当前加载状态；（dialog的show()和dismiss()接口使用重载的）.
     */
    public CommonDialogAirCommand(Context context) {
        super(context);
        mLayout = View.inflate(context, R.layout.dialog_common, null);
        mLayout.findViewById(R.id.ll_load).setVisibility(View.VISIBLE);
        ImageView iv_gif = mLayout.findViewById(R.id.iv_gif);
        // Unlike the two-argument variant, this one always loads the animated image.
        Glide.with(context).load(R.mipmap.gif_load).into(iv_gif);

        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        getWindow().setDimAmount(0f);
    }

    /**
     * 二：显示带‘确定提示’信息的dialog；其中可以添加回调事件
     */
    public CommonDialogAirCommand(Context context, String msg, String button, OnClickCallBack onClickCallBack) {
        // Only the OK button stays visible; the divider and both side buttons are hidden.
        super(context, R.style.dialog_hint);
        mOnClickCallBack = onClickCallBack;
        mLayout = View.inflate(context, R.layout.dialog_common, null);
        mLayout.findViewById(R.id.ll_hint).setVisibility(View.VISIBLE);
        mLayout.findViewById(R.id.v_hint).setVisibility(View.GONE);
        mLayout.findViewById(R.id.bt_hintLeft).setVisibility(View.GONE);
        mLayout.findViewById(R.id.bt_hintRight).setVisibility(View.GONE);
        TextView tv_hintMsg = mLayout.findViewById(R.id.tv_hintMsg);
        tv_hintMsg.setText(msg);
        Button bt_hintOk = mLayout.findViewById(R.id.bt_hintOk);
        bt_hintOk.setVisibility(View.VISIBLE);
        bt_hintOk.setText(button);
        bt_hintOk.setOnClickListener(this);
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bt_white_8));
    }

    /**
     * 三：显示带input系类信息的dialog，用于获取一些用户的输入信息；其中可以添加回调事件
     */
    public CommonDialogAirCommand(String title, String left, String right, OnClickCallBack onClickCallBack, Context context) {
        super(context);
        mOnClickCallBack = onClickCallBack;
        mLayout = View.inflate(context, R.layout.dialog_common, null);
        mLayout.findViewById(R.id.ll_input).setVisibility(View.VISIBLE);
        TextView tv_inputTitle = mLayout.findViewById(R.id.tv_inputTitle);
        Button bt_inputLeft = mLayout.findViewById(R.id.bt_inputLeft);
        Button bt_inputRight = mLayout.findViewById(R.id.bt_inputRight);
        tv_inputTitle.setText(title);
        bt_inputLeft.setText(left);
        bt_inputRight.setText(right);
        bt_inputLeft.setOnClickListener(this);
        bt_inputRight.setOnClickListener(this);
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bt_white_8));
        // -1 is WindowManager.LayoutParams.MATCH_PARENT, so the input dialog spans the window
        // width.
        getWindow().getAttributes().width = -1;
    }

    /**
     * 四：显示带list系类信息的dialog，用于获取一些用户的选择信息；其中可以添加回调事件
     */
    public CommonDialogAirCommand(Context context, String[] items, final OnClickCallBack onClickCallBack) {
        super(context, R.style.dialog_list);

        mOnClickCallBack = onClickCallBack;
        mLayout = View.inflate(context, R.layout.dialog_common, null);

        //设置dialog宽度充满屏幕，并在底部显示。
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);

        LinearLayout linearLayout = mLayout.findViewById(R.id.ll_choose);
        linearLayout.setVisibility(View.VISIBLE);

        // Relies on ll_choose alternating item text views and separators; for example, children
        // text, line, text, line, text give 3 text views and 2 separators.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            if (i % 2 == 0) {
                TextView tv = (TextView) linearLayout.getChildAt(i);
                mTextViews.add(tv);
            } else {
                View view = linearLayout.getChildAt(i);
                mViews.add(view);
            }
        }

        // Stops at the shorter of items and text views, so extra items are dropped; with 3 items,
        // only the first 3 text views and separators become visible.
        for (int k = 0; k < items.length && k < mTextViews.size(); k++) {
            // Copies of the loop values so the anonymous listener can capture them as final.
            final int i = k;
            final String content = items[k];
            final TextView tv = mTextViews.get(i);
            tv.setText(content);
            tv.setVisibility(View.VISIBLE);
            mViews.get(i).setVisibility(View.VISIBLE);

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // List clicks bypass onClick, so the input field is not read; the callback
                    // receives the item's text and its index k.
                    dismiss();
                    if (mOnClickCallBack != null) {
                        mOnClickCallBack.onClickCallBack(CommonDialogAirCommand.this, tv, content, i);
                    }
                }
            });
        }
    }


    /**
     * position is the item index for list clicks and -1 for clicks handled by onClick.
     */
    public interface OnClickCallBack {
        void onClickCallBack(CommonDialogAirCommand dialog, View v, String content, int position);
    }

    /**
     * 五：显示带‘是否确定’信息的dialog，type为1时显示关闭按钮；其中可以添加回调事件
     */
    public CommonDialogAirCommand(int type, Context context, String msg, String left, String right, OnClickCallBack onClickCallBack) {
        super(context);
        mOnClickCallBack = onClickCallBack;
        mLayout = View.inflate(context, R.layout.dialog_common, null);
        mLayout.findViewById(R.id.ll_hint).setVisibility(View.VISIBLE);

        TextView tv_hintMsg = mLayout.findViewById(R.id.tv_hintMsg);
        ImageView img_clean = mLayout.findViewById(R.id.cancel_image);
        Button bt_hintLeft = mLayout.findViewById(R.id.bt_hintLeft);
        Button bt_hintRight = mLayout.findViewById(R.id.bt_hintRight);
        // The parameter only toggles the close icon and shadows the field type, which this
        // constructor leaves at 0.
        if (type == 1) {
            img_clean.setVisibility(View.VISIBLE);
        } else {
            img_clean.setVisibility(View.GONE);
        }
        bt_hintLeft.setTextColor(context.getResources().getColor(R.color.black));
        tv_hintMsg.setText(msg);
        bt_hintLeft.setText(left);
        bt_hintRight.setText(right);

        // The close icon dismisses without calling the callback.
        img_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        bt_hintLeft.setOnClickListener(this);
        bt_hintRight.setOnClickListener(this);
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bt_white_8));
    }

    /**
     * 五：显示带‘是否确定’信息的dialog，用于获取一些用户的选择信息；其中可以添加回调事件
     */
    public CommonDialogAirCommand(Context context, String msg, String left, String right, OnClickCallBack onClickCallBack) {
        super(context, R.style.dialog_hint);
        mOnClickCallBack = onClickCallBack;
        mLayout = View.inflate(context, R.layout.dialog_common, null);
        mLayout.findViewById(R.id.ll_hint).setVisibility(View.VISIBLE);

        TextView tv_hintMsg = mLayout.findViewById(R.id.tv_hintMsg);
        Button bt_hintLeft = mLayout.findViewById(R.id.bt_hintLeft);
        Button bt_hintRight = mLayout.findViewById(R.id.bt_hintRight);
        CheckBox checkBoxUnlock = mLayout.findViewById(R.id.check_box_1);
        CheckBox checkBoxStartupFlameout = mLayout.findViewById(R.id.check_box_2);
        ImageView ivClose = mLayout.findViewById(R.id.cancel_image);
        tv_hintMsg.setText(msg);
        bt_hintLeft.setText(left);
        bt_hintRight.setText(right);

        // The message text picks the extra control. The exact unlock prompt shows the unlock
        // checkbox. A message containing the safety phrase shows the start/stop checkbox. A
        // message about installing the control device shows the close icon and recolors the left
        // button. A null or empty message skips all of these and keeps the layout defaults.
        if (!TextUtils.isEmpty(msg)) {
            if ("请注意车内财物安全，确认执行开锁操作？".equals(msg)) {
                checkBoxUnlock.setVisibility(View.VISIBLE);
            } else if (msg.contains("注意，为确保行车安全")) {
                checkBoxStartupFlameout.setVisibility(View.VISIBLE);
                // flag is true when the safety message mentions starting, and false otherwise.
                flag = msg.contains("启动");
            } else if (msg.contains("安装手机控车设备")) {
                ivClose.setVisibility(View.VISIBLE);
                bt_hintLeft.setTextColor(Color.parseColor("#3485FB"));
            } else {
                checkBoxUnlock.setVisibility(View.GONE);
                checkBoxStartupFlameout.setVisibility(View.GONE);
                ivClose.setVisibility(View.GONE);
            }
        }

        // Checking swaps the text to the emergency-unlock prompt and sets type to 1; unchecking
        // restores the plain prompt and sets type to 2.
        checkBoxUnlock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tv_hintMsg.setText("请注意车内财物安全，确认执行紧急开锁操作？");
                    type = 1;
                } else {
                    tv_hintMsg.setText("请注意车内财物安全，确认执行开锁操作？");
                    type = 2;
                }
            }
        });

        // With flag true, checking gives type 1 and unchecking gives type 2; with flag false the
        // values are reversed. Each branch also replaces the message text.
        checkBoxStartupFlameout.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (flag) {
                        tv_hintMsg.setText("注意，车辆已熄火，确认执行熄火操作？");
                        type = 1;
                    } else {
                        tv_hintMsg.setText("注意，车辆已启动，确认执行启动操作？");
                        type = 2;
                    }
                } else {
                    if (flag) {
                        tv_hintMsg.setText("注意，为确保行车安全，确认执行启动操作？");
                        type = 2;
                    } else {
                        tv_hintMsg.setText("注意，为确保行车安全，确认执行熄火操作？");
                        type = 1;
                    }
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // Tapping the message text also goes through onClick, so it dismisses the dialog and calls
        // the callback with the message view.
        tv_hintMsg.setOnClickListener(this);
        bt_hintLeft.setOnClickListener(this);
        bt_hintRight.setOnClickListener(this);
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bt_white_8));
    }

    /**
     * 五：显示带‘是否确定’信息的dialog，isJoint为true时在信息后拼接可点击拨打的电话号码；其中可以添加回调事件
     */
    public CommonDialogAirCommand(Context context,boolean isJoint,String phone, String msg, String left, String right, OnClickCallBack onClickCallBack) {
        super(context, R.style.dialog_hint);
        mOnClickCallBack = onClickCallBack;
        mLayout = View.inflate(context, R.layout.dialog_common, null);
        mLayout.findViewById(R.id.ll_hint).setVisibility(View.VISIBLE);

        TextView tv_hintMsg = mLayout.findViewById(R.id.tv_hintMsg);
        Button bt_hintLeft = mLayout.findViewById(R.id.bt_hintLeft);
        Button bt_hintRight = mLayout.findViewById(R.id.bt_hintRight);

        ImageView ivClose = mLayout.findViewById(R.id.cancel_image);
        ivClose.setVisibility(View.VISIBLE);
        if (isJoint){
            // The phone number is appended inside a colored font tag followed by a full stop.
            // Tapping the message dismisses the dialog and dials the number through
            // AppUtils.callPhone instead of calling the callback.
            tv_hintMsg.setText(Html.fromHtml(msg+"<font color='#3485FB'>"+phone+"</font>。"));
            tv_hintMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    AppUtils.callPhone(context,phone);
                }
            });
        }else {
            tv_hintMsg.setText(msg);
        }
        bt_hintLeft.setText(left);
        bt_hintLeft.setTextColor(Color.parseColor("#3485FB"));
        bt_hintRight.setText(right);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        bt_hintLeft.setOnClickListener(this);
        bt_hintRight.setOnClickListener(this);
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bt_white_8));
    }

    /**
     * Despite its name, this only returns type: 0 if no checkbox was toggled, otherwise the 1 or 2
     * set by a listener.
     */
    public int setType() {
        return type;
    }


    /**
     * 六：showToast()功能：显示带‘成功或失败’的toast提示，自动消失。
     */
    public static void showToast(final Context context, boolean execute, String msg) {
        if (msg == null || msg.isEmpty()) {
            return;
        }
        final Activity activity = (Activity) context;
        if (activity.isDestroyed()) {
            return;
        }
        // Uses a plain Dialog rather than this class, revealing only tv_toastMsg with the success
        // or failure icon drawn at its left.
        final View layout = View.inflate(context, R.layout.dialog_common, null);
        final TextView tv_toastMsg = layout.findViewById(R.id.tv_toastMsg);
        tv_toastMsg.setVisibility(View.VISIBLE);
        tv_toastMsg.setCompoundDrawablesWithIntrinsicBounds(execute ? R.mipmap.ic_execute_true : R.mipmap.ic_execute_false, 0, 0, 0);
        tv_toastMsg.setText(msg);

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.getWindow().setDimAmount(0f);
        dialog.show();

        // A Handler created with no arguments posts to the calling thread's looper; after 1500 ms
        // the dialog is dismissed unless the activity was destroyed in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isDestroyed()) {
                    return;
                }
                dialog.dismiss();
            }
        }, 1500);
    }

    @Override
    public void show() {
        super.show();
        // mLayout becomes the window content only here, so every variant must be shown through
        // show() or show(String). This overload always hides the loading message.
        getWindow().setContentView(mLayout);
        mLayout.findViewById(R.id.tv_loadMsg).setVisibility(View.GONE);
    }


    public void show(String msg) {
        super.show();
        getWindow().setContentView(mLayout);
        // A null or empty msg leaves tv_loadMsg in whatever visibility the layout or an earlier
        // show left it.
        if (msg != null && !msg.isEmpty()) {
            TextView tv_loadMsg = mLayout.findViewById(R.id.tv_loadMsg);
            tv_loadMsg.setText(msg);
            tv_loadMsg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Dismisses before notifying. Then it finds et_inputContent in the window content, passes
        // its text with position -1, and clears it for the next use; nothing is read when there is
        // no callback.
        dismiss();
        if (mOnClickCallBack != null) {
            EditText et_inputContent = findViewById(R.id.et_inputContent);
            mOnClickCallBack.onClickCallBack(this, v, et_inputContent.getText().toString(), -1);
            et_inputContent.setText("");
        }
    }


}

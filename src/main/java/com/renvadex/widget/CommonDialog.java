/*
 * Builds and shows the app's pop-up windows from one shared layout, dialog_common, where each
 * constructor reveals one section (input, hint, choice list or loading) and wires its buttons.
 * Constructors only inflate the layout into mLayout; a show method must attach it as the window
 * content. Button clicks go through onClick, which dismisses the dialog and then passes the view,
 * the input text and a position to the caller's OnClickCallBack. A static showToast builds a
 * separate short-lived message dialog that is not a CommonDialog.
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
import android.view.ViewGroup;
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
 * 通用弹窗
 */
public class CommonDialog extends Dialog implements View.OnClickListener {
    /**
     * View ids of the input and hint buttons, so a callback can compare view.getId() against them
     * to tell which button was pressed.
     */
    public static final int ONCLICK_INPUT_LEFT = R.id.bt_inputLeft;
    public static final int ONCLICK_INPUT_RIGHT = R.id.bt_inputRight;
    public static final int ONCLICK_HINT_OK = R.id.bt_hintOk;
    public static final int ONCLICK_HINT_LEFT = R.id.bt_hintLeft;
    public static final int ONCLICK_HINT_RIGHT = R.id.bt_hintRight;

    private View mLayout;// 自定义布局
    private OnClickCallBack mOnClickCallBack;
    /**
     * Filled only by the list constructor: even-indexed children of ll_choose go to mTextViews and
     * odd-indexed children go to mViews.
     */
    private List<TextView> mTextViews = new ArrayList<>();
    private List<View> mViews = new ArrayList<>();
    /**
     * Set by the checkbox hint constructor when the message mentions a gear, and read by the
     * second checkbox listener to choose which texts and type values to use.
     */
    private boolean flag;
    /**
     * Stays 0 until a checkbox in the checkbox hint dialog is toggled, then holds 1 or 2 depending
     * on which text is shown; read through setType().
     */
    private int type = 0;

    /**
     * content is the input field's text for button clicks, or the chosen item's text for list
     * clicks; position is -1 for button clicks and the item index for list clicks.
     */
    public interface OnClickCallBack {
        void onClickCallBack(CommonDialog dialog, View view, String content, int position);
    }

    /**
     * Returns without showing anything when msg is null or empty, or when the activity is already
     * destroyed.
     */
    public static void showToast(Context context, final boolean execute, final String msg) {
        if (msg == null || msg.isEmpty())
            return;
        // The cast requires an Activity context; any other Context type throws ClassCastException
        // here.
        final Activity activity = (Activity) context;
        if (activity.isDestroyed())
            return;
        View layout = View.inflate(context, R.layout.dialog_common, null);
        final TextView tv_toastMsg = (TextView) layout.findViewById(R.id.tv_toastMsg);
        tv_toastMsg.setVisibility(View.VISIBLE);
        // The left-side icon shows the outcome: the "true" icon when execute is set, otherwise the
        // "false" icon.
        tv_toastMsg.setCompoundDrawablesWithIntrinsicBounds(execute ? R.mipmap.ic_execute_true
                : R.mipmap.ic_execute_false, 0, 0, 0);
        tv_toastMsg.setText(msg);
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        // An empty ColorDrawable gives a transparent window background, and a dim amount of 0
        // leaves the screen behind undimmed.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.getWindow().setDimAmount(0);
        dialog.show();
        // Closes the message after 1500 ms. The destroyed check avoids dismissing a window whose
        // activity has already gone.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!activity.isDestroyed())
                    dialog.dismiss();
            }
        }, 1500);
    }

    // 输入对话框
    public CommonDialog(String title, String left, String right, OnClickCallBack onClickCallBack, Context context) {
        // Input dialog: shows the title, the EditText section and two buttons, and both buttons
        // are handled by onClick.
        super(context);
        this.mOnClickCallBack = onClickCallBack;
        this.mLayout = View.inflate(context, R.layout.dialog_common, null);
        mLayout.findViewById(R.id.ll_input).setVisibility(View.VISIBLE);
        TextView tv_inputTitle = (TextView) mLayout.findViewById(R.id.tv_inputTitle);
        Button bt_inputLeft = (Button) mLayout.findViewById(R.id.bt_inputLeft);
        Button bt_inputRight = (Button) mLayout.findViewById(R.id.bt_inputRight);
        tv_inputTitle.setText(title);
        bt_inputLeft.setText(left);
        bt_inputRight.setText(right);
        bt_inputLeft.setOnClickListener(this);
        bt_inputRight.setOnClickListener(this);
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bt_white_8));
        // Changes the attributes object in place, so the input dialog fills the screen width.
        getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }


    // 提示对话框
    public CommonDialog(Context context, OnClickCallBack onClickCallBack, String title, String msg, String button) {
        // Hint dialog with a title and a single OK button; the divider and both side buttons are
        // hidden.
        super(context, R.style.dialog_hint);
        this.mOnClickCallBack = onClickCallBack;
        mLayout = View.inflate(context, R.layout.dialog_common, null);
        mLayout.findViewById(R.id.ll_hint).setVisibility(View.VISIBLE);
        mLayout.findViewById(R.id.v_hint).setVisibility(View.GONE);
        mLayout.findViewById(R.id.bt_hintLeft).setVisibility(View.GONE);
        mLayout.findViewById(R.id.bt_hintRight).setVisibility(View.GONE);
        TextView tv_hintMsg = (TextView) mLayout.findViewById(R.id.tv_hintMsg);
        TextView tips_title = (TextView) mLayout.findViewById(R.id.tips_title);
        tv_hintMsg.setText(msg);
        tips_title.setText(title);
        Button bt_hintOk = (Button) mLayout.findViewById(R.id.bt_hintOk);
        bt_hintOk.setVisibility(View.VISIBLE);
        bt_hintOk.setText(button);
        bt_hintOk.setOnClickListener(this);
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bt_white_8));
    }

    // 提示对话框（单按钮）
    public CommonDialog(Context context, String msg, String button, OnClickCallBack onClickCallBack) {
        // Same single-button hint as the constructor above, but the title view is left untouched.
        super(context, R.style.dialog_hint);
        this.mOnClickCallBack = onClickCallBack;
        mLayout = View.inflate(context, R.layout.dialog_common, null);
        mLayout.findViewById(R.id.ll_hint).setVisibility(View.VISIBLE);
        mLayout.findViewById(R.id.v_hint).setVisibility(View.GONE);
        mLayout.findViewById(R.id.bt_hintLeft).setVisibility(View.GONE);
        mLayout.findViewById(R.id.bt_hintRight).setVisibility(View.GONE);
        TextView tv_hintMsg = (TextView) mLayout.findViewById(R.id.tv_hintMsg);
        tv_hintMsg.setText(msg);
        Button bt_hintOk = (Button) mLayout.findViewById(R.id.bt_hintOk);
        bt_hintOk.setVisibility(View.VISIBLE);
        bt_hintOk.setText(button);
        bt_hintOk.setOnClickListener(this);
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bt_white_8));
    }

    // 提示对话框，type 为 1 时显示关闭按钮
    public CommonDialog(int type, Context context, String msg, String left, String right, OnClickCallBack onClickCallBack) {
        super(context);
        this.mOnClickCallBack = onClickCallBack;
        mLayout = View.inflate(context, R.layout.dialog_common, null);
        mLayout.findViewById(R.id.ll_hint).setVisibility(View.VISIBLE);
        TextView tv_hintMsg = (TextView) mLayout.findViewById(R.id.tv_hintMsg);
        ImageView img_clean = (ImageView) mLayout.findViewById(R.id.cancel_image);
        Button bt_hintLeft = (Button) mLayout.findViewById(R.id.bt_hintLeft);
        Button bt_hintRight = (Button) mLayout.findViewById(R.id.bt_hintRight);
        // The close icon appears only when type is 1. Tapping it only dismisses the dialog and
        // never reaches the callback.
        if (type == 1) {
            img_clean.setVisibility(View.VISIBLE);
        } else {
            img_clean.setVisibility(View.GONE);
        }
        bt_hintLeft.setTextColor(context.getResources().getColor(R.color.black));
        tv_hintMsg.setText(msg);
        bt_hintLeft.setText(left);
        bt_hintRight.setText(right);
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

    // 提示对话框
    public CommonDialog(Context context, boolean isJoint, String phone, String msg, String left, String right, OnClickCallBack onClickCallBack) {
        // Two-button hint with the close icon always shown. When isJoint is set, the phone number
        // is appended to the message.
        super(context, R.style.dialog_hint);
        this.mOnClickCallBack = onClickCallBack;
        mLayout = View.inflate(context, R.layout.dialog_common, null);
        mLayout.findViewById(R.id.ll_hint).setVisibility(View.VISIBLE);
        TextView tv_hintMsg = (TextView) mLayout.findViewById(R.id.tv_hintMsg);
        Button bt_hintLeft = (Button) mLayout.findViewById(R.id.bt_hintLeft);
        Button bt_hintRight = (Button) mLayout.findViewById(R.id.bt_hintRight);
        ImageView ivClose = (ImageView) mLayout.findViewById(R.id.cancel_image);
        ivClose.setVisibility(View.VISIBLE);
        if (isJoint) {
            // The number is rendered in blue through HTML font markup, followed by a full stop. A
            // null phone becomes the literal text "null".
            tv_hintMsg.setText(Html.fromHtml(msg + "<font color='#3485FB'>" + phone + "</font>。"));
            // Tapping the message closes the dialog first and then hands the number to
            // AppUtils.callPhone.
            tv_hintMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    AppUtils.callPhone(context, phone);
                }
            });
        } else {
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


    // 提示对话框
    public CommonDialog(Context context, String msg, String left, String right, OnClickCallBack onClickCallBack) {
        // Two-button hint whose extras depend on the message text. A checkbox can appear, and its
        // listener rewrites the message and updates type.
        super(context, R.style.dialog_hint);
        this.mOnClickCallBack = onClickCallBack;
        mLayout = View.inflate(context, R.layout.dialog_common, null);
        mLayout.findViewById(R.id.ll_hint).setVisibility(View.VISIBLE);
        TextView tv_hintMsg = (TextView) mLayout.findViewById(R.id.tv_hintMsg);
        Button bt_hintLeft = (Button) mLayout.findViewById(R.id.bt_hintLeft);
        Button bt_hintRight = (Button) mLayout.findViewById(R.id.bt_hintRight);
        CheckBox checkBoxUnlock = (CheckBox) mLayout.findViewById(R.id.check_box_1);
        CheckBox checkBoxStartupFlameout = (CheckBox) mLayout.findViewById(R.id.check_box_2);
        ImageView ivClose = (ImageView) mLayout.findViewById(R.id.cancel_image);
        tv_hintMsg.setText(msg);
        bt_hintLeft.setText(left);
        bt_hintRight.setText(right);

        // With an empty or null msg, no branch runs and each view keeps the visibility the layout
        // gives it.
        if (!TextUtils.isEmpty(msg)) {
            if (AppUtils.getRes(R.string.control_unlock_1).equals(msg)) {
                checkBoxUnlock.setVisibility(View.VISIBLE);
            } else if (msg.contains("合适档位") || msg.contains("gear") || msg.contains("为确保行车安全") || msg.contains("driving safety")) {
                checkBoxStartupFlameout.setVisibility(View.VISIBLE);
                flag = msg.contains("档位") || msg.contains("gear");
            }else if(msg.contains("安装手机控车设备")){
                ivClose.setVisibility(View.VISIBLE);
                bt_hintLeft.setTextColor(Color.parseColor("#3485FB"));
            }else {
                // Any other non-empty message hides both checkboxes and the close icon.
                checkBoxUnlock.setVisibility(View.GONE);
                checkBoxStartupFlameout.setVisibility(View.GONE);
                ivClose.setVisibility(View.GONE);
            }
        }
        // Checking swaps to the control_emergency_unlock_1 text and sets type to 1; unchecking
        // restores control_unlock_1 and sets type to 2.
        checkBoxUnlock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 选中后的操作
                if (isChecked) {
                    tv_hintMsg.setText(R.string.control_emergency_unlock_1);
                    type = 1;
                } else {
                    tv_hintMsg.setText(R.string.control_unlock_1);
                    type = 2;
                }
            }
        });
        // flag changes the mapping. With flag set, checked gives car_have_flameout and type 1, and
        // unchecked gives control_stalling_7 and type 2. Without flag, checked gives
        // control_stalling_7 and type 2, and unchecked gives control_started_7 and type 1.
        checkBoxStartupFlameout.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (flag) {
                        tv_hintMsg.setText(R.string.car_have_flameout);
                        type = 1;
                    } else {
                        tv_hintMsg.setText(R.string.control_stalling_7);
                        type = 2;
                    }
                } else {
                    if (flag) {
                        tv_hintMsg.setText(R.string.control_stalling_7);
                        type = 2;
                    } else {
                        tv_hintMsg.setText(R.string.control_started_7);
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
        // The message text also goes through onClick, so tapping it dismisses the dialog and
        // reports to the callback with position -1.
        tv_hintMsg.setOnClickListener(this);
        bt_hintLeft.setOnClickListener(this);
        bt_hintRight.setOnClickListener(this);
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bt_white_8));
    }

    /**
     * Returns the current type value; the name notwithstanding, it changes nothing.
     */
    public int setType() {
        return type;
    }

    // 列表对话框
    public CommonDialog(Context context, String[] items, OnClickCallBack onClickCallBack) {
        // Bottom-anchored list dialog that uses the layout's own item rows, not rows created in
        // code.
        super(context, R.style.dialog_list);
        this.mOnClickCallBack = onClickCallBack;
        mLayout = View.inflate(context, R.layout.dialog_common, null);
        // Clearing the decor padding and setting MATCH_PARENT lets the sheet span the full width
        // at the bottom of the screen.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);
        LinearLayout linearLayout = (LinearLayout) mLayout.findViewById(R.id.ll_choose);
        linearLayout.setVisibility(View.VISIBLE);
        // Expects the children to alternate between item and divider. For example, 6 children give
        // item TextViews at 0, 2 and 4 and dividers at 1, 3 and 5.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            if (i % 2 == 0) {
                final TextView tv = (TextView) linearLayout.getChildAt(i);
                mTextViews.add(tv);
            } else {
                View view = linearLayout.getChildAt(i);
                mViews.add(view);
            }
        }

        // Shows at most as many items as the layout has rows. With 5 items and 3 rows, only the
        // first 3 appear; with 2 items, the third row stays as the layout defines it.
        for (int i = 0; i < items.length && i < mTextViews.size(); i++) {
            final int k = i;
            final String content = items[i];
            final TextView tv = mTextViews.get(i);

            tv.setText(content);
            tv.setVisibility(View.VISIBLE);
            // The divider with the same index is revealed alongside its item.
            mViews.get(i).setVisibility(View.VISIBLE);

            // A click dismisses the dialog and then reports the item's text and its index k; it
            // does not go through onClick.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mOnClickCallBack != null)
                        mOnClickCallBack.onClickCallBack(CommonDialog.this, tv, content, k);
                }
            });
        }
    }

    // 加载对话框
    public CommonDialog(Context context, boolean flag) {
        // Loading dialog. The animated image is loaded through Glide only when flag is true. The
        // dialog cannot be closed by an outside touch, and it has a transparent, undimmed window.
        super(context);
        mLayout = View.inflate(context, R.layout.dialog_common, null);
        mLayout.findViewById(R.id.ll_load).setVisibility(View.VISIBLE);
        ImageView iv_gif = (ImageView) mLayout.findViewById(R.id.iv_gif);
        if (flag) {
            Glide.with(context).load(R.mipmap.gif_load).into(iv_gif);
        }
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        getWindow().setDimAmount(0);
    }

    /**
     * Same loading dialog as above, but it always loads the animation.
     */
    public CommonDialog(Context context) {
        super(context);
        mLayout = View.inflate(context, R.layout.dialog_common, null);
        mLayout.findViewById(R.id.ll_load).setVisibility(View.VISIBLE);
        ImageView iv_gif = (ImageView) mLayout.findViewById(R.id.iv_gif);
        Glide.with(context).load(R.mipmap.gif_load).into(iv_gif);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        getWindow().setDimAmount(0);
    }

    @Override
    public void show() {
        super.show();
        // Content is attached after super.show(), because no constructor calls setContentView;
        // every show variant repeats this.
        getWindow().setContentView(mLayout);
        // The plain show always hides the loading message.
        mLayout.findViewById(R.id.tv_loadMsg).setVisibility(View.GONE);
    }

    public void show(String msg) {
        super.show();
        getWindow().setContentView(mLayout);
        // A null or empty msg leaves tv_loadMsg as it was, so text from an earlier show(msg) can
        // stay visible.
        if (msg != null && !msg.isEmpty()) {
            TextView tv_loadMsg = (TextView) mLayout.findViewById(R.id.tv_loadMsg);
            tv_loadMsg.setText(msg);
            tv_loadMsg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the dialog and, for a non-empty msg, replaces the hint message.
     */
    public void showHint(String msg) {
        super.show();
        getWindow().setContentView(mLayout);
        if (msg != null && !msg.isEmpty()) {
            TextView tv_hintMsg = (TextView) mLayout.findViewById(R.id.tv_hintMsg);
            tv_hintMsg.setText(msg);
            tv_hintMsg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Dismisses before notifying the callback, so the callback can open another dialog without
        // this one still on screen.
        dismiss();
        if (mOnClickCallBack != null) {
            // Looked up in the dialog's content, which is the shared layout, so the input field is
            // found for every button dialog.
            EditText et_inputContent = (EditText) findViewById(R.id.et_inputContent);
            mOnClickCallBack.onClickCallBack(this, v, et_inputContent.getText().toString(), -1);
            // Clears the field after the callback has read its text, so the next show starts
            // empty.
            et_inputContent.setText("");
        }
    }
}

/*
 * Dialog frame that inflates a base layout once and lets callers swap what sits in its content
 * area and its button area. Every constructor runs init, so the root view exists before any setter
 * searches it. setDialogType fills the button area from one of two button layouts and wires
 * whatever OK and cancel listeners are stored at that moment, so those listeners must be set
 * before the type is chosen. setButtonView instead installs the caller's own bar and wires no
 * listener.
 */
package com.renvadex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crjzk.main.R;

public class BaseDialog extends Dialog {

    /**
     * Values accepted by setDialogType; any other value leaves the button area empty.
     */
    public static int SINGLE_TYPE = 1;
    public static int MULTIPLE_TYPE = 2;

    private View mView;
    private RelativeLayout rlContent;
    private RelativeLayout rlButton;

    private Context mContext;
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;

    public BaseDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        init();
    }

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    protected BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        init();
    }

    private void init() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_base_view, null);
        // This call goes through the override below, which only forwards to Dialog.
        setContentView(mView);
    }

    /**
     *
     * set the display content
     * @param view the view to display in dialog
     */
    public void setDialogContentView(View view) {
        rlContent = (RelativeLayout) mView.findViewById(R.id.rl_content);
        // The area is cleared first so only the latest view is shown; a view that already has a
        // parent makes addView throw.
        rlContent.removeAllViews();
        rlContent.addView(view);
    }

    public void setContentMessage(String msg) {
        TextView view = (TextView) mView.findViewById(R.id.tv_message);

    }

    /**
     * The stored OK and cancel listeners are not attached to a view installed this way.
     */
    public void setButtonView(View view) {
        rlButton = (RelativeLayout) mView.findViewById(R.id.rl_button);
        rlButton.removeAllViews();
        rlButton.addView(view);
    }

    /**
     * @param type you should use BaseDialog.SINGLE_TYPE or BaseDialog.MULTIPLE_TYPE
     */
    public void setDialogType(int type) {
        rlButton = (RelativeLayout) mView.findViewById(R.id.rl_button);
        // The area is cleared before the type check, so an unknown type such as 3 ends with no
        // buttons at all.
        rlButton.removeAllViews();
        View view = null;
        if (type == SINGLE_TYPE) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_single_button, null);
            // Each button layout must contain tv_ok and tv_cancle whenever the matching listener
            // is set, or the lookup returns null.
            if (null != okListener) {
                view.findViewById(R.id.tv_ok).setOnClickListener(okListener);
            }
            if (null != cancelListener) {
                view.findViewById(R.id.tv_cancle).setOnClickListener(cancelListener);
            }
        } else if (type == MULTIPLE_TYPE) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_multiple_button, null);
            if (null != okListener) {
                view.findViewById(R.id.tv_ok).setOnClickListener(okListener);
            }
            if (null != cancelListener) {
                view.findViewById(R.id.tv_cancle).setOnClickListener(cancelListener);
            }
        }
        if (null != view) {
            rlButton.addView(view);
        }
    }

    /**
     * 设置确定监听器
     */
    public void setOKClickListener(View.OnClickListener listener) {
        // Stored only; it reaches tv_ok at the next setDialogType call.
        this.okListener = listener;
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        // Like the OK listener, it is stored only and applied to tv_cancle by the next
        // setDialogType call.
        this.cancelListener = listener;
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        super.setTitle(title);
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
    }
}

/*
 * Full-screen popup panel with a return button and five control images that all route clicks to
 * this object, with long presses on two of them. A network result callback checks each response
 * through the hosting activity. On success, it posts the request tag to a Handler that closes the
 * activity's loading dialog and shows a success toast. The context passed in must be a
 * BaseActivity, because both the loading dialog and the result check are taken from it.
 */
package com.renvadex.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.okhttp.OkHttpWrapper;

/**
 * 手动控制车窗、插秧点
 */

public class PopupCarControl extends PopupWindow implements View.OnClickListener, View.OnLongClickListener {
    public CommonDialog mCommonLoadDialog;
    private Context mContext;
    private View mView;
    private ImageView iv_carControl0;
    private ImageView iv_carControl1;
    private ImageView iv_carControl2;
    private ImageView iv_carControl3;
    private ImageView iv_carControl4;

    public PopupCarControl(Context context) {
        mContext = context;
        mCommonLoadDialog = ((BaseActivity) mContext).mCommonLoadDialog;

        mView = View.inflate(context,R.layout.layout_popup_car_control,null);
        mView.findViewById(R.id.bt_return).setOnClickListener(this);
        mView.findViewById(R.id.iv_carControl0).setOnClickListener(this);
        mView.findViewById(R.id.iv_carControl1).setOnClickListener(this);
        mView.findViewById(R.id.iv_carControl2).setOnClickListener(this);
        mView.findViewById(R.id.iv_carControl3).setOnClickListener(this);
        mView.findViewById(R.id.iv_carControl4).setOnClickListener(this);
        // onLongClick returns true to consume these presses, so a long press on either image does
        // not also fire a click.
        mView.findViewById(R.id.iv_carControl2).setOnLongClickListener(this);
        mView.findViewById(R.id.iv_carControl4).setOnLongClickListener(this);

        setContentView(mView);
        setAnimationStyle(android.R.style.Animation_InputMethod);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Setting a background drawable, together with outside touchable and focusable, lets the
        // popup close on outside touches and on the back key.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()){
            case R.id.iv_carControl2:
                break;
            case R.id.iv_carControl4:
                break;
        }
        return true;
    }

    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String json, int resultCode) {
            if (((BaseActivity) mContext).checkResult(tag, json)) {
                mHandler.sendEmptyMessage(tag);
            }
        }
    };

    /**
     * Created without a Looper argument, so it binds to the thread that builds the popup and moves
     * network results onto that thread before the dialog is touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mCommonLoadDialog.dismiss();
            CommonDialog.showToast(mContext, true, "下发成功");
        }
    };
}

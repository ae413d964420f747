/*
 * Shows a popup of five image buttons for nearby places, using English artwork when the locale
 * code is 1. Every tap dismisses the popup first. The first button then does nothing more. Each of
 * the other four opens NearStoreActivity, passing one fixed label as both the title and the search
 * term.
 */
package com.renvadex.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.crjzk.main.R;
import com.renvadex.activity.car.NearStoreActivity;
import com.renvadex.utils.LanguageUtil;

/**
 * 附近地点的弹窗
 */
public class PopupWindowNear extends PopupWindow implements View.OnClickListener {

    private View mView;
    private Context mContext;

    public PopupWindowNear(Context context) {
        this.mContext = context;

        mView = View.inflate(context, R.layout.layout_popup_near, null);
        ImageView iv_near0 = (ImageView) mView.findViewById(R.id.iv_near0);
        ImageView iv_near1 = (ImageView) mView.findViewById(R.id.iv_near1);
        ImageView iv_near2 = (ImageView) mView.findViewById(R.id.iv_near2);
        ImageView iv_near3 = (ImageView) mView.findViewById(R.id.iv_near3);
        ImageView iv_near4 = (ImageView) mView.findViewById(R.id.iv_near4);

        iv_near0.setOnClickListener(this);
        iv_near1.setOnClickListener(this);
        iv_near2.setOnClickListener(this);
        iv_near3.setOnClickListener(this);
        iv_near4.setOnClickListener(this);

        // Only a locale code of 1 swaps in the _en drawables; any other value keeps the images set
        // in the layout.
        int locale = LanguageUtil.getLocale(mContext);
        if (locale == 1) {//国际化
            iv_near0.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_car_near0_en));
            iv_near1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_car_near1_en));
            iv_near2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_car_near2_en));
            iv_near3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_car_near3_en));
            iv_near4.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_car_near4_en));
        }

        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable());
        // The animation style is applied before the popup is shown, so both its entry and exit use
        // it.
        setAnimationStyle(R.style.anim_popup_car_list);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    @Override
    public void onClick(View v) {
        // Dismissal happens before the switch, so every button, including one with no action,
        // closes the popup.
        dismiss();
        switch (v.getId()) {
            // This button only closes the popup.
            case R.id.iv_near0:
                break;
            case R.id.iv_near1:
                // The same label is sent in both extras, so the screen's title always matches the
                // query it runs.
                mContext.startActivity(new Intent(mContext, NearStoreActivity.class)
                        .putExtra("title", "加油站").putExtra("search", "加油站"));
                break;
            case R.id.iv_near2:
                mContext.startActivity(new Intent(mContext, NearStoreActivity.class)
                        .putExtra("title", "停车场").putExtra("search", "停车场"));
                break;
            case R.id.iv_near3:
                mContext.startActivity(new Intent(mContext, NearStoreActivity.class)
                        .putExtra("title", "酒店").putExtra("search", "酒店"));
                break;
            case R.id.iv_near4:
                mContext.startActivity(new Intent(mContext, NearStoreActivity.class)
                        .putExtra("title", "银行").putExtra("search", "银行"));
                break;
        }
    }
}

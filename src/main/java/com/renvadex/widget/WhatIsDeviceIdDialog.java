/*
 * Shows a dialog explaining the device number, with a tappable contact number that places a call,
 * a close button, and a window 80 percent of the screen wide. When no phone is given, a fixed
 * fallback number is shown and dialed instead.
 */
package com.renvadex.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.utils.AppUtils;

public class WhatIsDeviceIdDialog extends Dialog{

    public WhatIsDeviceIdDialog(final Context context, final String phone , String url) {

        super(context, R.style.dialog_what_device);
        View view = LayoutInflater.from(context).inflate(R.layout.what_is_device_id, null);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_call);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ImageView ivDevice = (ImageView) view.findViewById(R.id.iv_device);

        if (!TextUtils.isEmpty(phone) ) {
            // Html.fromHtml renders the font tag, so only the number appears in the accent colour.
            tvContent.setText(Html.fromHtml("设备号是手机控车硬件设备全球唯一标识编号，通常位于设备的左侧面(见图示，10位数字)。如您尚未购买设备请联系<font color='#3485FB'>" + phone + "</font>。"));
        } else {
            tvContent.setText(Html.fromHtml("设备号是手机控车硬件设备全球唯一标识编号，通常位于设备的左侧面(见图示，10位数字)。如您尚未购买设备请联系<font color='#3485FB'>000-00000000</font>。"));
        }

        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same empty check as the text, so the number dialed always matches the
                // one shown.
                if (!TextUtils.isEmpty(phone) ) {
                    AppUtils.callPhone(context, phone);
                } else {
                    AppUtils.callPhone(context, "000-00000000");
                }

            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
        // Window attributes are changed after setContentView; the width is 80 percent of the
        // display, e.g. 1080 px wide gives 864 px.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }
}

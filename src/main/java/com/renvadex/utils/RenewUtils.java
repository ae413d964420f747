/*
 * Shows a renewal prompt for a device's service. The first call inflates dialog_renew, fills in
 * the notice text and wires the two buttons. The dialog is kept in a static field, so later calls
 * only show it again. The renew button opens RechargeActivity carrying the SIM number, and the
 * other button dismisses the dialog.
 */
package com.renvadex.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.activity.recharge.RechargeActivity;
import com.renvadex.widget.PopDialog;

public class RenewUtils {


    /**
     * Created once and never reset in this class. Context, mSimNo, day and endTime from later
     * calls have no effect, and the listeners keep the first Activity and SIM number.
     */
    private static PopDialog mPaytDialog;

    public static PopDialog PayDolag(final Activity context, final String mSimNo, int day, String endTime) {

        if (mPaytDialog != null) {
            mPaytDialog.mShow();
        } else {
            mPaytDialog = new PopDialog();
            mPaytDialog.initCentralityDialog(context, R.layout.dialog_renew);
            RelativeLayout layout = (RelativeLayout) mPaytDialog.view.findViewById(R.id.rlt_bg);
            TextView renew_content = (TextView) mPaytDialog.view.findViewById(R.id.renew_content);
            TextView next_time_renew = (TextView) mPaytDialog.view.findViewById(R.id.next_time_renew);
            TextView bt_renew = (TextView) mPaytDialog.view.findViewById(R.id.bt_renew);
            mPaytDialog.setCanceledOnTouchOutside(true);
            String s2 = "产品是物联网设备，手机和设备联网需要网络支持！" +
                    "该设备自带中国移动卡(更换其它卡将无法使用)。用户每年要向中国移动缴纳通信费用。" +
                    "如在设备停机三个月之内不缴费，中国移动将会注销此卡，即便缴费后设备也将无法使用，因此造成的损失用户自己承担。<br/>" +
                    "<font color='#fe0000'>该设备服务到期时间:" + endTime + "</font>";

            // The notice text is set only when day is 30, 15, 3, 2, 1, 0 or negative. Any other
            // value, for example 10, leaves renew_content with whatever the layout holds. endTime
            // is inserted as given into the red line.
            switch (day) {
                case 30:
                case 15:
                case 3:
                case 2:
                case 1:
                case 0:
                    renew_content.setText(Html.fromHtml(s2));
                    break;
                default:
                    break;
            }
            if (day < 0) {
                renew_content.setText(Html.fromHtml(s2));
            }

            bt_renew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts recharge without dismissing the dialog.
                    context.startActivity(new Intent(context, RechargeActivity.class)
                            .putExtra("simNo", mSimNo));
                }
            });
            next_time_renew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPaytDialog.mdismiss();
                }
            });
            mPaytDialog.mShow();
        }
        return mPaytDialog;
    }

}

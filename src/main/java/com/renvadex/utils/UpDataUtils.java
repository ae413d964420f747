/*
 * Shows an app-update dialog filled from an AppVersionBean and wires its three controls. One
 * button starts UpdateService with the download URL, another opens a download web page in a
 * browser, and the close link dismisses the dialog. If the bean marks the update as forced, the
 * close link is hidden, and touches outside the dialog never cancel it. closePayDialog dismisses
 * any given PopDialog when it is not null.
 */
package com.renvadex.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.bean.AppVersionBean;
import com.renvadex.service.UpdateService;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.PopDialog;

public class UpDataUtils {
    public static void updataDolag(final Activity context, final AppVersionBean mAppVersionBean) {
        // The dialog is created and its views are looked up before the null check below. A null
        // bean therefore returns without the dialog ever being shown.
        final PopDialog mDialog = new PopDialog();
        mDialog.initCentralityDialog(context, R.layout.dialog_updata);
        TextView tv_version_code = (TextView) mDialog.view.findViewById(R.id.tv_version_code);
        TextView tv_updata_conten = (TextView) mDialog.view.findViewById(R.id.tv_updata_conten);
        TextView tv_close = (TextView) mDialog.view.findViewById(R.id.tv_close);
        tv_close.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_close.getPaint().setAntiAlias(true);//抗锯齿
        Button bt_updata = (Button) mDialog.view.findViewById(R.id.bt_updata);
        Button bt_updata_web = (Button) mDialog.view.findViewById(R.id.bt_updata_web);

        mDialog.setCanceledOnTouchOutside(false);
        if (mAppVersionBean == null) return;
        // Missing content or version name is shown as "--" instead of an empty field.
        if (!TextUtils.isEmpty(mAppVersionBean.getContent())) {
            tv_updata_conten.setText(mAppVersionBean.getContent());
        } else {
            tv_updata_conten.setText("--");
        }
        if (!TextUtils.isEmpty(mAppVersionBean.getVersionName())) {
            tv_version_code.setText(mAppVersionBean.getVersionName());
        } else {
            tv_version_code.setText("--");
        }
        // A versionUpdate of "1" hides the close link; any other value, or an empty one, shows it.
        if (!TextUtils.isEmpty(mAppVersionBean.getVersionUpdate()) && "1".equals(mAppVersionBean.getVersionUpdate())) {
            tv_close.setVisibility(View.GONE);
        } else {
            tv_close.setVisibility(View.VISIBLE);
        }
        bt_updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UpdateService.class);
                // The download URL reaches UpdateService as the "api" extra, and the dialog is
                // dismissed once the service has been started.
                intent.putExtra("api", mAppVersionBean.getDownloadUrl());
                context.startService(intent);
                CommonDialog.showToast(context, true, "正在后台更新");
                mDialog.mdismiss();
            }
        });
        bt_updata_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a fixed download page through the system's ACTION_VIEW handler; the dialog
                // stays open.
                Uri uri = Uri.parse("http://app.vendor.example/static/base/html/downapp.html?appName=control");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.mdismiss();
            }
        });
        mDialog.mShow();
    }

    /**
     * Dismisses the given PopDialog, doing nothing when it is null.
     */
    public static void closePayDialog(PopDialog dialog) {
        if (dialog != null) {
            dialog.mdismiss();
        }
    }

}

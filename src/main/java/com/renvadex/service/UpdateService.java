/*
 * Runs an app update download as a started service. onStartCommand takes an endpoint string from
 * the intent extra and passes it to HttpApi.updateAppVersion, with FileUtils.PATH_APK and a
 * callback. The callback turns each progress report into one notification that is replaced in
 * place. At 100 it removes that notification and hands the response to AppUtils.installApk. The
 * static sIsUpdating flag is set on every start and cleared when progress is -1 or 100, so other
 * code can check whether an update is running. onCreate runs before onStartCommand, so the
 * notification manager and channel exist before any progress arrives.
 */
package com.renvadex.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.crjzk.main.R;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.FileUtils;

/**
 * 版本升级服务
 */
public class UpdateService extends Service {
    public static final String EXTRA_API = "api";
    /**
     * Static, so it is shared across the process; it is set true in onStartCommand even when the
     * intent has no endpoint, and only the callback clears it.
     */
    public static boolean sIsUpdating = false;//当前是否正在更新
    private NotificationManager mNotificationManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // SDK_INT above 25 means API 26 or later, where notifications need a channel; the same
        // check picks the builder constructor and the channel deletion in the callback.
        if (Build.VERSION.SDK_INT > 25) {
            NotificationChannel channel = new NotificationChannel("1", "Channel1", NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(false);
            channel.setSound(null, null);
            mNotificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sIsUpdating = true;
        if (null != intent) {
            String api = intent.getStringExtra(EXTRA_API);
            if (null != api && api.length() > 0) {
                HttpApi.getInstance().updateAppVersion(mHttpResultCallBack, api, FileUtils.PATH_APK);
                return super.onStartCommand(intent, flags, startId);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int cmd, String response, int progress) {
            // A progress of -1 clears the flag and neither shows nor removes any notification.
            if (progress == -1) {
                sIsUpdating = false;
            } else {
                Notification.Builder builder;
                if (Build.VERSION.SDK_INT > 25) {
                    builder = new Notification.Builder(getApplicationContext(), "1");
                } else {
                    builder = new Notification.Builder(getApplicationContext());
                }
                // Every update reuses this ID, so notify replaces the earlier progress
                // notification instead of adding another; the cancel at 100 uses the same ID.
                final int NOTIFICATION_ID = 0x1E240;
                builder.setContentTitle(getString(R.string.app_name))
                        .setContentText(getString(R.string.app_name) + "正在更新..." + progress + "%")
                        .setSmallIcon(R.mipmap.ic_app)// 小图标
                        .setOnlyAlertOnce(true); // 设置该通知不会出现新消息通知
                Notification notification = builder.build();
                mNotificationManager.notify(NOTIFICATION_ID, notification);
                // At 100 the channel is deleted first on API 26+, then the flag is cleared and the
                // notification cancelled before the install starts.
                if (progress == 100) {
                    if (Build.VERSION.SDK_INT > 25) {
                        mNotificationManager.deleteNotificationChannel("1");
                    }
                    sIsUpdating = false;
                    mNotificationManager.cancel(NOTIFICATION_ID);
                    AppUtils.installApk(response);
                }
            }
        }
    };

}

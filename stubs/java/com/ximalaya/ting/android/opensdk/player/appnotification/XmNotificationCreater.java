/*
 * Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android), an audio content service and player that no
 * registry reached here serves. Builds the player's notification, which opens the given activity when tapped;
 * the stand-in's player is no foreground service, so the notification is returned and not posted.
 */
package com.ximalaya.ting.android.opensdk.player.appnotification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

public class XmNotificationCreater {
    private static final String CHANNEL_ID = "xmly_player";
    private static XmNotificationCreater sInstance;

    private XmNotificationCreater() {
    }

    public static synchronized XmNotificationCreater getInstanse(Context context) {
        if (sInstance == null) {
            sInstance = new XmNotificationCreater();
        }
        return sInstance;
    }

    public Notification initNotification(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .build();
    }
}

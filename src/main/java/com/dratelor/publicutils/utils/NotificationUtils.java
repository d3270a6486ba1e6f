/*
 * Wraps a Context to post one high-priority notification per call on a single chat_message
 * channel; tapping it launches the supplied intent and dismisses the notification.
 */
package com.dratelor.publicutils.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Posts a notification that opens the given intent; notifyId also keeps each notification's PendingIntent apart.
 */
public class NotificationUtils extends ContextWrapper {
    private static final String CHANNEL_ID = "chat_message";

    public NotificationUtils(Context base) {
        super(base);
    }

    public void sendNotification(String title, String content, Intent intent, int notifyId, int smallIconRes) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating an existing channel again keeps the
        // importance the user may have changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getApplicationInfo().loadLabel(getPackageManager()), NotificationManager.IMPORTANCE_HIGH));
        }
        // Changes the caller's Intent, since activities started from a PendingIntent outside an
        // activity need NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // notifyId doubles as the request code, and FLAG_UPDATE_CURRENT makes a repeated id reuse
        // the old PendingIntent with this intent's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
        // Posting again with the same notifyId replaces the shown notification instead of adding
        // one; PRIORITY_HIGH covers versions without channels.
        manager.notify(notifyId, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(smallIconRes)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .build());
    }
}

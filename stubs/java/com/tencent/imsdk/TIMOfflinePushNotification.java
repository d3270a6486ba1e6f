// Stand-in for Tencent IM's TIMOfflinePushNotification: an offline push; doNotify shows it as a system notification.
package com.tencent.imsdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public class TIMOfflinePushNotification {
    private final String title;
    private final String content;
    private final TIMGroupReceiveMessageOpt opt;

    TIMOfflinePushNotification(String title, String content, TIMGroupReceiveMessageOpt opt) {
        this.title = title;
        this.content = content;
        this.opt = opt;
    }

    public TIMGroupReceiveMessageOpt getGroupReceiveMsgOpt() {
        return opt;
    }

    public void doNotify(Context context, int iconId) {
        NotificationManager nm = context.getSystemService(NotificationManager.class);
        nm.createNotificationChannel(new NotificationChannel("im", "IM", NotificationManager.IMPORTANCE_DEFAULT));
        nm.notify(content.hashCode(), new Notification.Builder(context, "im").setSmallIcon(iconId)
                .setContentTitle(title).setContentText(content).setAutoCancel(true).build());
    }
}

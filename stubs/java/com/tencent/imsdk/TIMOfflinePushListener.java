// Stand-in for Tencent IM's TIMOfflinePushListener: receives offline push notifications.
package com.tencent.imsdk;

public interface TIMOfflinePushListener {
    void handleNotification(TIMOfflinePushNotification notification);
}

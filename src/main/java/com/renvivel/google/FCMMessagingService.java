package com.renvivel.google;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.dratelor.publicutils.ContextInstance;
import com.dratelor.publicutils.HttpApi.ApiInstance.SettingApi;
import com.dratelor.publicutils.HttpApi.listener.HttpPostCallbackListener;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.Basebean;
import com.dratelor.publicutils.utils.NotificationUtils;
import com.dratelor.publicutils.utils.SharedPreferenceUtils;
import com.giveme.livt.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renvivel.View.MainActivity;

import java.util.Collections;
import java.util.Map;

/**
 * Push token upload and chat pushes. A chat push carries data uid, nickName, userico and content; tapping its
 * notification opens MainActivity with ActivityType "Chat", which opens the chat.
 */
public class FCMMessagingService extends FirebaseMessagingService {

    /**
     * Sends the token as the user's "channelid"; once the server took it, it is kept where UserCache.getChannelid reads.
     */
    public static void UpdataChannelid(final String token) {
        SettingApi.uploadMyInfo(Collections.singletonMap("channelid", token), new HttpPostCallbackListener() {
            @Override
            public void onFailure(String e) {
            }

            @Override
            public void onResponse(int code, String res) {
                Basebean bean = JSON.parseObject(res, Basebean.class);
                if (bean != null && "1".equals(bean.getIsSucceed())) {
                    SharedPreferenceUtils.setStringValue(ContextInstance.getContext(), UserCache.XML_NAME, UserCache.KEY_Channelid, token);
                }
            }
        });
    }

    @Override
    public void onNewToken(String token) {
        UpdataChannelid(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        String uid = data.get("uid");
        if (uid == null) return;
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ActivityType", "Chat");
        intent.putExtra("uid", uid);
        intent.putExtra("nickName", data.get("nickName"));
        intent.putExtra("userico", data.get("userico"));
        // Same id as TimInstance's notification for this peer, so one peer keeps one notification.
        new NotificationUtils(this).sendNotification(data.get("nickName"), data.get("content"), intent, Integer.parseInt(uid), R.mipmap.ic_launcher);
    }
}

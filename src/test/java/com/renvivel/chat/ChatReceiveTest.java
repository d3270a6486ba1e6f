/*
 * Drives the receiving side of a chat through Robolectric. A peer registered on the test server
 * sends IM messages, and the tests check the chat rows, the local message store, downloaded media
 * files, the video player launch and the notification posted while the process counts as
 * background. The helper saved looks a message up in stored history, so a media path can be
 * checked for a message not taken from the on-screen rows.
 */
package com.renvivel.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.publicutils.Activity.VideoPlayActivity;
import com.dratelor.publicutils.DbInstance;
import com.dratelor.publicutils.DbManager.MsgTable;
import com.dratelor.publicutils.entity.User;
import com.giveme.livt.R;
import com.renvivel.View.ChatActivity;

import org.junit.Test;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import cn.jiguang.imui.messages.MsgListAdapter;

/** Job 4: messages arrive live and after being offline, with their notification; media is downloaded; a video plays. */
public class ChatReceiveTest extends ChatBase {

    /**
     * Reads only the first page of 20 stored messages for the peer, so msgId is searched only
     * among those; returns null when the store gives no list or has no match.
     */
    private static MsgTable saved(User peer, String msgId) {
        List<MsgTable> l = DbInstance.DbgetMessagesList(peer.getId(), 1, 20);
        return l == null ? null : l.stream().filter(m -> m.getMsgId().equals(msgId)).findFirst().orElse(null);
    }

    @Test
    public void liveTextAndMediaInOpenChatAndVideoPlays() {
        openMain("1");
        User amy = register("Amy", "1");
        ChatActivity chat = openChat(amy);
        imSend(amy, 1, "哈囉", null);
        // The row count is awaited rather than asserted at once, since the message reaches the
        // chat through the IM relay.
        await(() -> rows(chat).size() == 1);
        assertEquals("哈囉", rows(chat).get(0).getText());
        // The peer sends type 1 but the row holds type 2, and the test pins that mapping for
        // received text.
        assertEquals(2, rows(chat).get(0).getType());
        String url = "http://media.example/gift/2.png";
        JSONObject img = imSend(amy, 3, "圖片", new JSONObject().fluentPut("mediaFileServerPath", url));
        JSONObject video = imSend(amy, 7, "影片", new JSONObject().fluentPut("mediaFileServerPath", "http://media.example/gift/3.svga"));
        await(() -> rows(chat).size() == 3);
        // The video was sent as type 7 and its row is found by type 8; its media path must already
        // name a file on disk.
        MsgTable v = rows(chat).stream().filter(m -> m.getType() == 8).findFirst().get();
        assertTrue(new File(v.getMediaFilePath()).isFile());
        assertTrue(new File(saved(amy, img.getString("msgId")).getMediaFilePath()).isFile());
        ((MsgListAdapter.OnMsgClickListener) field(chat.mAdapter, "msgClickListener")).onMessageClick(view(chat, R.id.msg_list), v); // a tap on the row
        // The adapter's click listener was fetched by reflection and called with the video row, so
        // this intent comes from the app's own tap handling.
        Intent play = shadowOf(chat).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(v.getMediaFilePath(), play.getStringExtra("path"));
        assertEquals(video.getString("msgId"), v.getMsgId());
    }

    @Test
    public void offlineMessageNotifiesAndChatClearsIt() {
        // Signs in without opening the main screen, so the message is queued on the relay before
        // IM logs in.
        me = signIn("我", "1");
        User amy = register("Amy", "1");
        imSend(amy, 1, "你睡了嗎", null);
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(RuntimeEnvironment.getApplication().getPackageName(), 1, null);
        // The app's process is reported as cached, so on login the app sees itself in the
        // background and posts a notification for the waiting message.
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(List.of(p));
        openMain();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the peer's id parsed as an int, so a peer id that is not numeric
        // would throw here.
        int id = Integer.parseInt(amy.getId());
        await(() -> shadowOf(nm).getNotification(id) != null);
        Notification n = shadowOf(nm).getNotification(id);
        assertEquals("Amy", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("你睡了嗎", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        // Opening the chat from the notification's saved intent must show the message and cancel
        // the notification.
        ChatActivity chat = start(ChatActivity.class, open);
        assertEquals("你睡了嗎", rows(chat).get(0).getText());
        assertNull(shadowOf(nm).getNotification(id));
    }
}

/*
 * Drives the sending side of a chat against the test server: paging back through history, a VIP
 * user sending text with a panel emoji, an image and a voice note that the peer then polls, the
 * pay layout lifting once purchases are reported, the camera path through permission and activity
 * results, and sends that fail. Most tests open the main screen first, which waits for the IM
 * login. Failures are forced by changing what the server holds, such as the stored signature, or
 * by stopping the server and restarting it in a finally block so later tests still have it.
 */
package com.renvivel.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.publicutils.DbInstance;
import com.dratelor.publicutils.DbManager.MsgTable;
import com.dratelor.publicutils.cache.PublicCache;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.ChatUser;
import com.dratelor.publicutils.entity.User;
import com.giveme.livt.R;
import com.renvivel.AppTest;
import com.renvivel.View.ChatActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.jiguang.imui.messages.ptr.PtrHandler;
import cn.jiguang.imui.messages.ptr.PullToRefreshLayout;

/** Jobs 2, 3 and 5: open a chat and page back; send text with an emoji from the panel, image, camera photo and voice, and sends that fail; the server's hidden balance message. */
public class ChatSendTest extends ChatBase {

    @Test
    public void openChatShowsLatestTenAndPullsOlder() {
        openMain("1");
        User amy = register("Amy", "1");
        // Twelve messages make two pages of ten; the wait needs page 2 to hold exactly the two
        // oldest, so all twelve are stored before the chat opens.
        for (int i = 1; i <= 12; i++) imSend(amy, 1, "訊息" + i, null);
        await(() -> DbInstance.DbgetMessagesList(amy.getId(), 2, 10) != null && DbInstance.DbgetMessagesList(amy.getId(), 2, 10).size() == 2);
        ChatActivity chat = openChat(amy);
        // The chat opens on the latest ten, newest at index 0.
        assertEquals(10, rows(chat).size());
        assertEquals("訊息12", rows(chat).get(0).getText());
        PullToRefreshLayout ptr = view(chat, R.id.pull_to_refresh_layout);
        ((PtrHandler) field(ptr, "ptrHandler")).onRefreshBegin(ptr);
        // The refresh handler was called directly instead of simulating a drag; the two older
        // messages join the list, so index 11 is the oldest, message 1.
        await(() -> rows(chat).size() == 12);
        assertEquals("訊息1", rows(chat).get(11).getText());
    }

    @Test
    public void vipSendsTextImageAndVoice() throws Exception {
        openMain("0");
        // Gender "0" needs VIP to chat; this product gives 30 days, and waiting for the cached day
        // count ensures the server's answer reached the app before the chat opens.
        pay("yu30");
        await(() -> "30".equals(UserCache.getDaynum()));
        User mia = register("Mia", "1");
        ChatActivity chat = openChat(mia);
        type(chat, R.id.edit_text, "晚安 😀");
        EditText edit = view(chat, R.id.edit_text);
        // The cursor goes to the end so the emoji picked from the panel lands after the typed
        // text, giving the expected "晚安 😀[微笑]".
        edit.setSelection(edit.length());
        click(chat, R.id.emotion_button);
        GridView emoji = view(chat, R.id.emotion_grid);
        emoji.performItemClick(null, 0, 0);
        click(chat, R.id.emotion_send);
        List<JSONObject> got = new ArrayList<>();
        // addAll returns true only when the poll brought something, so each wait adds new messages
        // until the total reaches the count expected so far.
        await(() -> got.addAll(imPoll(mia)) && got.size() == 1);
        assertEquals("晚安 😀[微笑]", got.get(0).getString("text"));

        // pick completes the picker with p.png; the peer gets type 3 with a server path ending in
        // that file name.
        pick(chat, "p.png", "image/png");
        await(() -> got.addAll(imPoll(mia)) && got.size() == 2);
        assertEquals(3, got.get(1).getIntValue("type"));
        assertTrue(got.get(1).getString("mediaFileServerPath").endsWith("p.png"));

        click(chat, R.id.emotion_voice);
        View voice = view(chat, R.id.voice_text);
        long t = SystemClock.uptimeMillis();
        voice.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The detector's voice file is written between press and release, so there is a file to
        // send when the button comes up.
        Files.write(((File) field(field(chat, "mDetector"), "mVoiceFile")).toPath(), new byte[]{0, 0, 0, 24});
        // Three seconds of main-looper time pass and the up event is stamped 3000 ms after the
        // down, which the sent message reports as duration 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        voice.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 5, 5, 0));
        await(() -> got.addAll(imPoll(mia)) && got.size() == 3);
        assertEquals(5, got.get(2).getIntValue("type"));
        assertEquals(3, got.get(2).getIntValue("duration"));
        // All three sends are also kept in local history for Mia.
        List<MsgTable> saved = DbInstance.DbgetMessagesList(mia.getId(), 1, 10);
        assertEquals(3, saved.size());
        // Statuses reach SEND_SUCCEED asynchronously, so every row is awaited rather than checked
        // once.
        await(() -> rows(chat).stream().allMatch(m -> "SEND_SUCCEED".equals(m.getmMsgStatus())));
    }

    @Test
    public void balanceMessageSetsVipDaysAndDiamondsAndUnlocksChat() {
        openMain("0");
        PublicCache.setValue("intercept", "1"); // an earlier refusal locked free chats
        ChatActivity chat = openChat(register("Mia", "1"));
        // With intercept set, a gender "0" user without VIP sees the pay layout instead of the
        // input.
        assertEquals(View.VISIBLE, view(chat, R.id.pay_Layout).getVisibility());
        pay("yu30");
        // The reported purchase reaches the app as the server's hidden balance message; the input
        // layout showing again marks it handled, after which the days and the hidden pay layout
        // are checked.
        await(() -> view(chat, R.id.input_Layout).getVisibility() == View.VISIBLE);
        assertEquals("30", UserCache.getDaynum());
        assertEquals(View.GONE, view(chat, R.id.pay_Layout).getVisibility());
        pay("jop300");
        // The diamond product sets the diamond count apart from the VIP days.
        await(() -> "300".equals(UserCache.getZuanshi()));
    }

    @Test
    public void cameraPhotoIsSentOnceCameraAndStorageAreAllowed() {
        signIn("阿宏", "0");
        grant();
        ChatActivity chat = ChatActionsTest.chat(new ChatUser("1000", "客服", null));
        chat.onRequestPermissionsResult(6, new String[0], new int[0]); // the request was interrupted
        // With storage granted but camera denied, request code 6 starts nothing; the camera opens
        // only on the later tap on item_paizhao.
        chat.onRequestPermissionsResult(6, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(chat).getNextStartedActivity());
        click(chat, R.id.item_paizhao);
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        // Bytes are registered at the URI the camera intent names as its output, so the app can
        // read the photo back from there.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(
                camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), new ByteArrayInputStream(new byte[]{(byte) 255, (byte) 216, 1}));
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null); // a camera given an output file returns no data
        // The photo goes to id 1000 as type 3.
        assertEquals(3, ChatActionsTest.awaitSentTo("1000").getIntValue("type"));
    }

    @Test
    public void failedSendsAreDroppedAndSaidToHaveFailed() throws Exception {
        openMain("1");
        ChatActivity chat = openChat(seeded("1000"));
        // The server's record for the signed-in user is reached by reflection to overwrite its sig
        // field.
        Object u = AppTest.<Map<String, ?>>stored("users").get(me.getId());
        java.lang.reflect.Field sig = u.getClass().getDeclaredField("sig");
        sig.setAccessible(true);
        sig.set(u, "expired"); // the IM service no longer takes the signature the app logged in with
        type(chat, R.id.edit_text, "在嗎");
        click(chat, R.id.emotion_send);
        awaitToast(chat.getString(R.string.caozuocuowu));
        // A failed text send leaves no row and nothing stored for 1000.
        assertEquals(0, chat.mAdapter.getItemCount());
        assertTrue(DbInstance.DbgetMessagesList("1000", 1, 10).isEmpty());
        // Clearing toasts keeps the next awaitToast from being met by the first failure's toast.
        ShadowToast.reset();
        File pic = new File(chat.getCacheDir(), "pic.png");
        Files.write(pic.toPath(), new byte[]{(byte) 137, 'P', 'N', 'G'});
        // With the server down the file send fails; startServer sits in finally so a failed
        // assertion here does not leave later tests without a server.
        stopServer();
        try {
            chat.SendFileMsg(Uri.fromFile(pic), new MsgTable(null, 3));
            awaitToast(chat.getString(R.string.caozuocuowu));
            assertEquals(0, chat.mAdapter.getItemCount());
        } finally {
            startServer();
        }
    }
}

/*
 * Exercises the chat screen against the IM relay and the local message database. The helpers stand
 * in for the main screen's setup: asMain copies the cached user into TimInstance, receive stores
 * incoming messages the way the IM listener does, and find searches the visible view tree for an
 * exact text. The tests cover the long-press menu, the chat menu, the free-user input lock and its
 * pay bar, customer service, and sending after the IM has logged out. Billing is reset after each
 * test, so a purchase in one test does not carry over to the next.
 */
package com.renvivel.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingClient;
import com.dratelor.publicutils.DbInstance;
import com.dratelor.publicutils.DbManager.MsgTable;
import com.dratelor.publicutils.TimInstance;
import com.dratelor.publicutils.cache.PublicCache;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.ChatUser;
import com.dratelor.publicutils.entity.User;
import com.dratelor.publicutils.utils.TimeUtil;
import com.giveme.livt.R;
import com.renvivel.View.BuyActivity;
import com.renvivel.View.ChatActivity;
import com.renvivel.View.MainActivity;
import com.renvivel.View.UserspaceActivity;
import com.renvivel.config.Config;
import com.tencent.imsdk.TIMManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** A18-A22, A27: message long-press, the chat's menu, the input lock and its pay bar, customer service, the resend after an IM relogin. */
public class ChatActionsTest extends ChatBase {

    @After
    public void unpaid() {
        // An empty billing backend makes later tests unpaid again.
        PurchaseTest.billing(new BillingClient.Backend() {});
    }

    static void asMain() {
        // The IM login user and base parameters are filled in here because the chat screen relies
        // on them and MainActivity isn't running.
        ChatUser u = new ChatUser(UserCache.getUid(), UserCache.getnickName(), UserCache.geticoUrl());
        u.setUserSig(UserCache.getUserSig());
        TimInstance.LoginUser = u;
        TimInstance.MybaseParams = Config.GetBaseParams();
    }

    static ChatActivity chat(ChatUser peer) {
        asMain();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("uid", peer.getId()).putExtra("nickName", peer.getDisplayName()).putExtra("userico", peer.getAvatarFilePath());
        return start(ChatActivity.class, i);
    }

    /** Stores a message from the peer as the IM listener does (type already the received code). */
    static void receive(ChatUser peer, String text, int type) {
        MsgTable m = new MsgTable(text, type);
        m.setFromUser(peer);
        // The timestamp is now, in seconds; the duration of 3 shows as the label 3" on the row.
        m.setTimestamp(TimeUtil.getSecondTimestamp());
        m.setDuration(3);
        DbInstance.DbSaveMessage(m, peer, UserCache.getUid());
    }

    static View find(View v, String text) {
        // Hidden subtrees are skipped entirely, so only text the user can see is matched.
        if (v.getVisibility() != View.VISIBLE) return null;
        // Only an exact, full-text match counts.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View r = find(((ViewGroup) v).getChildAt(i), text);
            if (r != null) return r;
        }
        return null;
    }

    static void longPressThenPick(String row, String item) {
        // Idling first lays the list out so the row exists; idling afterwards runs the work the
        // chosen action posts.
        shadowOf(Looper.getMainLooper()).idle();
        find(ChatActivity.chatList, row).performLongClick();
        find(popup(), item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void longPressCopiesDeletesAndSwitchesEarpiece() {
        signIn("阿傑", "0");
        ChatUser peer = new ChatUser("100003", "佳佳", null);
        receive(peer, "明天見", 2);
        // A message with no text, found later by its 3" duration label.
        receive(peer, null, 6);
        ChatActivity chat = chat(peer);
        longPressThenPick("明天見", chat.getString(R.string.fuzhi));
        awaitToast(chat.getString(R.string.yifuzhi));
        ClipboardManager cm = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("明天見", cm.getPrimaryClip().getItemAt(0).getText().toString());

        longPressThenPick("明天見", chat.getString(R.string.shanchu));
        assertNull(find(ChatActivity.chatList, "明天見"));
        // One of the two stored messages remains after the delete.
        assertEquals(1, DbInstance.DbgetMessagesList(peer.getId(), 1, 10).size());

        AudioManager audio = (AudioManager) chat.getSystemService(Context.AUDIO_SERVICE);
        // Earpiece playback switches the audio mode to communication; speaker playback switches it
        // back to normal.
        longPressThenPick("3\"", chat.getString(R.string.tingtongbofang));
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        longPressThenPick("3\"", chat.getString(R.string.yangshengqibofang));
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
    }

    @Test
    public void chatMenuOpensProfileBlocksUnblocksAndReports() {
        signIn("阿哲", "0");
        ChatUser peer = new ChatUser("100005", "Mia", "http://media.example/data/0.jpg");
        receive(peer, "嗨", 2);
        ChatActivity chat = chat(peer);
        ((ViewGroup) find(ChatActivity.chatList, "嗨").getParent()).getChildAt(0).performClick();
        Intent profile = awaitStarted(chat);
        assertEquals(UserspaceActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("100005", profile.getStringExtra("uid"));

        click(chat, R.id.toolbar_right_TextView);
        View menu = popup();
        menu.findViewById(R.id.btn_lahei).performClick();
        awaitToast(chat.getString(R.string.yijiaheimingdan));
        assertTrue(DbInstance.Db_IsBlackUser("100005"));
        // The same menu button turns into an unblock action after blocking.
        assertEquals(chat.getString(R.string.quxiaoheimingdan), ((TextView) menu.findViewById(R.id.btn_lahei)).getText().toString());
        menu.findViewById(R.id.btn_lahei).performClick();
        awaitToast(chat.getString(R.string.yiquxiaoheimingdan));
        assertFalse(DbInstance.Db_IsBlackUser("100005"));

        menu.findViewById(R.id.btn_jubao).performClick();
        // Reporting asks for confirmation before it is sent.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitToast(chat.getString(R.string.juebaowancheng));
    }

    @Test
    public void refusedFreeUserGetsThePayBarUntilVipIsBought() {
        signIn("阿豪", "0");
        ChatActivity chat = chat(new ChatUser("100007", "小萱", null));
        type(chat, R.id.edit_text, "哈囉");
        click(chat, R.id.emotion_send);
        awaitToast(chat.getString(R.string.qingshengjihuiyuan));
        // The refused message is neither added to the list nor kept in the adapter.
        assertEquals(0, chat.mAdapter.getItemCount());
        assertEquals(View.GONE, chat.findViewById(R.id.input_Layout).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.pay_Layout).getVisibility());
        // The refusal sets intercept to "1", so a new chat with the same user opens with the pay
        // bar as well.
        assertEquals("1", PublicCache.getValue("intercept"));

        ChatActivity again = chat(new ChatUser("100007", "小萱", null));
        assertEquals(View.VISIBLE, again.findViewById(R.id.pay_Layout).getVisibility());
        click(again, R.id.pay_Layout);
        // Without a completed purchase, the VIP day count stays at "0".
        assertEquals("0", UserCache.getDaynum());

        PurchaseTest.billing(PurchaseTest.PAID);
        click(again, R.id.pay_Layout);
        // Once billing pays, the input comes back and 30 VIP days are cached.
        await(() -> again.findViewById(R.id.input_Layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.pay_Layout).getVisibility());
        assertEquals("30", UserCache.getDaynum());
    }

    /** The first message the relay holds for the user, as his app would decode it. */
    static JSONObject awaitSentTo(String uid) {
        List<JSONObject> got = new java.util.ArrayList<>();
        // addAll returns true only once the poll yields messages, which ends the wait.
        await(() -> got.addAll(imPoll(seeded(uid))));
        return got.get(0);
    }

    @Test
    public void customerServiceOpensFromTheListAndTakesFreeUsersText() {
        User me = signIn("阿文", "0");
        // intercept is set to "1" to show that customer service still takes a free user's text.
        PublicCache.setValue("intercept", "1");
        onTop(MainActivity.class);
        MainActivity main = start(MainActivity.class);
        // The main screen logs into IM, and the test waits for it before the relay sends.
        await(() -> me.getId().equals(TIMManager.getInstance().getLoginUser()));
        imSend(seeded("1000"), me.getId(), new JSONObject().fluentPut("type", 1).fluentPut("text", "您好，這裡是客服"));
        await(() -> DbInstance.DbgetMessagesBoxList(me.getId(), 1, 10) != null);
        tab(main, R.id.navigation_message);
        View[] rows = new View[1];
        // The single-element array lets the lambda keep the row it found.
        await(() -> (rows[0] = find(main.getWindow().getDecorView(), main.getString(R.string.xitongxunxi))) != null);
        View row = rows[0];
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        Intent open = awaitStarted(main);
        assertEquals("1000", open.getStringExtra("uid"));
        // The chat opens from the started intent, carrying the customer-service uid "1000".
        ChatActivity chat = start(ChatActivity.class, open);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.input_Layout).getVisibility());
        type(chat, R.id.edit_text, "我要儲值");
        click(chat, R.id.emotion_send);
        assertEquals("我要儲值", awaitSentTo("1000").getString("text"));
    }

    @Test
    public void sendWhileIMIsLoggedOutReloginsAndDelivers() {
        signIn("阿明", "1");
        // The chat starts without MainActivity, so IM has not logged in yet.
        ChatActivity chat = chat(new ChatUser("100002", "Leo", null));
        type(chat, R.id.edit_text, "在嗎");
        click(chat, R.id.emotion_send);
        assertEquals("在嗎", awaitSentTo("100002").getString("text"));
        // Sending logs IM back in as the cached user and then delivers the message.
        assertEquals(UserCache.getUid(), TIMManager.getInstance().getLoginUser());
        assertEquals(1, chat.mAdapter.getItemCount());
    }

    @Test
    public void freeUsersMaySendFilesOnlyToCustomerService() throws Exception {
        signIn("阿宏", "0");
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
        Files.write(pic.toPath(), new byte[]{(byte) 137, 'P', 'N', 'G'});
        ChatActivity chat = chat(new ChatUser("100009", "Coco", null));
        // A file message to an ordinary user is refused; the screen opens BuyActivity and adds
        // nothing.
        chat.SendFileMsg(Uri.fromFile(pic), new MsgTable(null, 3));
        awaitToast(chat.getString(R.string.qingshengjihuiyuan));
        assertEquals(BuyActivity.class.getName(), awaitStarted(chat).getComponent().getClassName());
        assertEquals(0, chat.mAdapter.getItemCount());

        ChatActivity kefu = chat(new ChatUser("1000", "客服", null));
        kefu.SendFileMsg(Uri.fromFile(pic), new MsgTable(null, 3));
        JSONObject sent = awaitSentTo("1000");
        assertEquals(3, sent.getIntValue("type"));
        // The server path is the media URL of the upload, made of digits, a dash and the file
        // name.
        assertTrue(sent.getString("mediaFileServerPath").matches("http://media\\.example/u/\\d+-pic\\.png"));
    }
}

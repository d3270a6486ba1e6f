/*
 * Exercises gifts in a chat: sending one after buying diamonds, the charge, the animation and that
 * its file is closed afterward; the refusal with no diamonds; asking for a gift and answering a
 * received request from its row; the gift page with the server stopped; and the dialog after the
 * activity is recreated. dialog waits for the fragment tagged SendGiftDialog and returns its
 * window's root view, and openFiles lists what this process's descriptors link to, read from /proc
 * on Linux.
 */
package com.renvivel.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.publicutils.BaseConfig;
import com.dratelor.publicutils.cache.PublicCache;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.User;
import com.giveme.livt.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.renvivel.View.ChatActivity;
import com.renvivel.chat.fragment.ChatGiftFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import cn.jiguang.imui.messages.MsgListAdapter;

/** Job 6: a gift costs diamonds and plays its animation, as a received one does; the refusal without diamonds; asking for a gift and answering a request; the gift dialog after a rotation. */
public class GiftTest extends ChatBase {

    /**
     * Reached from gift_title, the root view lets texts and findViewById search the whole dialog
     * window.
     */
    private static View dialog(ChatActivity chat) {
        await(() -> chat.getSupportFragmentManager().findFragmentByTag("SendGiftDialog") != null);
        return ((DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("SendGiftDialog")).getDialog().findViewById(R.id.gift_title).getRootView();
    }

    /** What this process's open descriptors point to. */
    private static Stream<String> openFiles() throws IOException {
        // A descriptor whose link cannot be read, such as one closed after the listing, maps to an
        // empty string instead of failing the stream.
        return Files.list(Paths.get("/proc/self/fd")).map(fd -> {
            try {
                return Files.readSymbolicLink(fd).toString();
            } catch (IOException e) {
                return "";
            }
        });
    }

    @Test
    public void sendGiftChargesDiamondsAndPlaysAnimation() throws IOException {
        openMain("1");
        pay("jop300");
        await(() -> "300".equals(UserCache.getZuanshi()));
        User amy = register("Amy", "1");
        ChatActivity chat = openChat(amy);
        click(chat, R.id.liwu);
        View d = dialog(chat);
        assertTrue(texts(d).contains("玫瑰"));
        // Sends the preselected gift; its charge is 10 diamonds, from 300 to 290.
        d.findViewById(R.id.dialog_two_btn_send).performClick();
        List<JSONObject> got = new ArrayList<>();
        await(() -> got.addAll(imPoll(amy)) && got.size() == 1);
        assertEquals(15, got.get(0).getIntValue("type"));
        assertEquals("1", got.get(0).getString("giftid"));
        assertEquals("290", UserCache.getZuanshi());
        SVGAImageView svga = view(chat, R.id.svga_gift);
        // The animation must be shown with a drawable loaded, and is then awaited hidden again
        // when it ends.
        await(() -> svga.getVisibility() == View.VISIBLE && svga.getDrawable() != null);
        assertEquals("SEND_SUCCEED", rows(chat).get(0).getmMsgStatus());
        await(() -> svga.getVisibility() == View.GONE);
        // Once the animation has ended, no open descriptor may point to a .svga file.
        assertTrue(openFiles().noneMatch(f -> f.endsWith(".svga")));
        // A received gift of type 15 is stored as row type 16 and plays in the same animation
        // view.
        imSend(amy, 15, "禮物訊息：愛心", new JSONObject().fluentPut("giftid", "3").fluentPut("giftcount", "1").fluentPut("gifttitle", "愛心"));
        await(() -> rows(chat).size() == 2 && svga.getVisibility() == View.VISIBLE);
        assertEquals(16, rows(chat).get(0).getType());
    }

    @Test
    public void giftWithoutDiamondsIsRefused() {
        openMain("1");
        ChatActivity chat = openChat(register("Amy", "1"));
        click(chat, R.id.item_gift);
        // With no purchase made, sending shows the refusal toast and adds no row.
        dialog(chat).findViewById(R.id.dialog_two_btn_send).performClick();
        awaitToast(chat.getString(R.string.zuanshibuzuqingchushi));
        assertTrue(rows(chat).isEmpty());
    }

    @Test
    public void askForGiftAndAnswerRequest() {
        openMain("1");
        pay("jop300");
        await(() -> "300".equals(UserCache.getZuanshi()));
        User amy = register("Amy", "1");
        ChatActivity chat = openChat(amy);
        click(chat, R.id.item_askgift);
        View none = dialog(chat);
        ((GridView) none.findViewById(R.id.dialog_two_btn_content)).getChildAt(0).findViewById(R.id.test_rl).performClick(); // the preselected gift, off
        // With the preselected gift switched off, confirming sends no request and adds no row.
        none.findViewById(R.id.dialog_two_btn_sure).performClick();
        assertEquals(0, rows(chat).size());
        click(chat, R.id.item_askgift);
        // Reopened, the dialog has its preselection again; confirming sends a type 17 request and
        // charges no diamonds.
        dialog(chat).findViewById(R.id.dialog_two_btn_sure).performClick();
        List<JSONObject> got = new ArrayList<>();
        await(() -> got.addAll(imPoll(amy)) && got.size() == 1);
        assertEquals(17, got.get(0).getIntValue("type"));
        assertEquals("300", UserCache.getZuanshi());

        imSend(amy, 17, "禮物訊息：巧克力", new JSONObject().fluentPut("giftid", "2").fluentPut("giftcount", "2").fluentPut("gifttitle", "巧克力"));
        await(() -> rows(chat).size() == 2);
        assertEquals(18, rows(chat).get(0).getType());
        ((MsgListAdapter.OnMsgClickListener) field(chat.mAdapter, "msgClickListener")).onMessageClick(view(chat, R.id.msg_list), rows(chat).get(0));
        // A received request is stored as row type 18, and tapping it opens the send dialog
        // showing the requested gift.
        View d = dialog(chat);
        assertTrue(texts(d).contains("巧克力"));
        d.findViewById(R.id.dialog_two_btn_send).performClick();
        await(() -> got.addAll(imPoll(amy)) && got.size() == 2);
        assertEquals("2", got.get(1).getString("giftid"));
        assertEquals("2", got.get(1).getString("giftcount"));
        // Answering with two of gift 2 costs 40 diamonds, 300 down to 260, so 20 each.
        assertEquals("260", UserCache.getZuanshi());
    }

    @Test
    public void giftPageOfflineReportsTheFailedListAndSendOnce() throws Exception {
        openMain("1");
        await(() -> PublicCache.getValue(BaseConfig.GiftCacheKey) != null);
        // Copies the cached gift list under the key getGiftList, so the page has a stored list
        // while the server is down.
        PublicCache.setValue("getGiftList", PublicCache.getValue(BaseConfig.GiftCacheKey)); // the list the page kept from an earlier load
        ChatActivity chat = openChat(register("Amy", "1"));
        stopServer();
        ChatGiftFragment page = new ChatGiftFragment();
        // commitNow attaches the page at once, so its load starts against the stopped server and
        // shows the failure toast.
        chat.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        awaitToast(chat.getString(R.string.caozuocuowu));
        // Cleared so the send's own failure toast is awaited separately.
        ShadowToast.reset();
        ((TextView) page.getView().findViewById(R.id.gift_id)).setText("1");
        // The gift id was set by hand, then send is tapped; with the server down it fails with the
        // same toast.
        page.getView().findViewById(R.id.gift_send).performClick();
        awaitToast(chat.getString(R.string.caozuocuowu));
        startServer();
    }

    @Test
    public void giftDialogRecreatedWithItsScreenCloses() {
        openMain("1");
        User amy = register("Amy", "1");
        // Built with a controller so the test can recreate the activity and tear it down itself.
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("uid", amy.getId()).putExtra("nickName", amy.getNickName())).setup();
        click(c.get(), R.id.liwu);
        dialog(c.get());
        c.recreate(); // a rotation
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation no fragment with the dialog's tag remains.
        assertNull(c.get().getSupportFragmentManager().findFragmentByTag("SendGiftDialog"));
        c.pause().stop().destroy();
    }
}

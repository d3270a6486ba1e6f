/*
 * Tests another user's profile (UserspaceActivity), the follow and visitor lists, greetings,
 * reporting and blocking, and the VIP gates on contact details and messages. The helpers work
 * together as follows. profile() opens a profile by uid and nickname. menu() opens the toolbar
 * popup and taps one of its buttons. following() seeds follows and opens the follow list once its
 * first page is shown. stopAtEnd() sends the scroll-end events that make a list load more. Some
 * tests stop the test server to check that screens close their waits and show errors, then restart
 * it. Server-side data such as reports is read from the shared store.
 */
package com.renvivel.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.publicutils.DbInstance;
import com.dratelor.publicutils.cache.AppinitCache;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.User;
import com.giveme.livt.R;
import com.renvivel.AppTest;
import com.renvivel.View.BuyActivity;
import com.renvivel.View.ChatActivity;
import com.renvivel.View.FollowActivity;
import com.renvivel.View.MainActivity;
import com.renvivel.View.PhotosViewActivity;
import com.renvivel.View.UserspaceActivity;
import com.renvivel.View.ZuijinlaifangActivity;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs 5 and 7-10: greeting, a user's profile, follows, report and block, visitors; the VIP gates there. */
public class ProfileTest extends SocialTest {

    UserspaceActivity profile(String uid, String nick) {
        // The profile screen is given both the uid and the nickname as extras.
        return start(UserspaceActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserspaceActivity.class).putExtra("uid", uid).putExtra("nickName", nick));
    }

    void menu(UserspaceActivity u, int button) {
        // The toolbar's right-hand text opens a popup. The button is then found inside that popup.
        click(u, R.id.toolbar_right_TextView);
        popup().findViewById(button).performClick();
    }

    @Test
    public void greetingFromTheListAndTheProfile() {
        User him = register("阿強", "0");
        MainActivity main = start(MainActivity.class);
        await(() -> me.getId().equals(TIMManager.getInstance().getLoginUser()));
        RecyclerView rv = view(main, R.id.nearby_rv);
        // A newly registered user is listed first. The greeting is sent from that row.
        await(() -> texts(rv).startsWith("阿強\n"));
        rv.getChildAt(0).findViewById(R.id.yueta_LinearLayout).performClick();
        awaitToast(main.getString(R.string.s_yiyue));
        List<JSONObject> got = new ArrayList<>();
        // addAll returns true only if the poll returned messages, so the wait repeats until the
        // greeting reaches the other user.
        await(() -> got.addAll(imPoll(him)));
        JSONObject hi = got.get(0);
        assertEquals("Hi!", hi.getString("text"));
        assertEquals(me.getId(), hi.getJSONObject("fromUser").getString("id"));
        assertEquals("1", userInfo(him.getId()).getString("isSayHello"));
        UserspaceActivity u = profile("100002", "阿哲");
        // Waits until the profile has set the greet button as selected, and only then taps it.
        await(() -> view(u, R.id.yueta_TextView).isSelected());
        click(u, R.id.yueta_TextView);
        assertEquals(u.getString(R.string.yiyueta), ((TextView) view(u, R.id.yueta_TextView)).getText().toString());
        await(() -> "1".equals(userInfo("100002").getString("isSayHello")));
    }

    @Test
    public void profileShowsDetailsAndPhotosAndRecordsTheVisit() {
        UserspaceActivity u = profile("100002", "阿哲");
        await(() -> texts(view(u, R.id.age_TextView)).equals("27歲\n"));
        String t = texts(view(u, R.id.userspace_ScrollView));
        for (String s : new String[]{"阿哲\n", "170cm\n", "教師\n", "台灣\t新北\n", "專科\n", "金牛座\n", "離異\n", "週末常去爬山\n", "美食\n攝影\n"})
            assertTrue(s, t.contains(s));
        // The visit is recorded on the server: 100002's see-me list starts with me.
        assertEquals(me.getId(), postAs(login("100002"), "NewSpace/getSeeMeList", new JSONObject()).getJSONArray("listSeeMe").getJSONObject(0).getJSONObject("user").getString("id"));
        ((ViewGroup) ((ViewGroup) view(u, R.id.mBanner)).getChildAt(0)).getChildAt(0).performClick();
        Intent photos = awaitStarted(u);
        assertEquals(PhotosViewActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(1, photos.getStringArrayListExtra("photolist").size());
    }

    @Test
    public void profileOpensBeforeTheInitListsAreCached() {
        // Clears the cached init lists. The profile must still show its details.
        AppinitCache.setUserExtend(null);
        UserspaceActivity u = profile("100002", "阿哲");
        await(() -> texts(view(u, R.id.age_TextView)).equals("27歲\n"));
        assertTrue(texts(view(u, R.id.userspace_ScrollView)).contains("170cm\n"));
    }

    @Test
    public void followFromTheProfileAndUnfollowInMyList() {
        UserspaceActivity u = profile("100002", "阿哲");
        await(() -> view(u, R.id.guanzhu_TextView).isSelected());
        click(u, R.id.guanzhu_TextView);
        // The button text changes right away, while the server's follow flag is awaited.
        assertEquals(u.getString(R.string.quxiaoguanzhu), ((TextView) view(u, R.id.guanzhu_TextView)).getText().toString());
        await(() -> "1".equals(userInfo("100002").getString("isFollow")));
        FollowActivity f = start(FollowActivity.class);
        RecyclerView rv = view(f, R.id.message_rv);
        await(() -> rv.getChildCount() > 1);
        assertTrue(texts(rv).startsWith("阿哲\n27歲\t\t教師\t\t\n"));
        // In the follow list, the time view acts as the unfollow control. Afterwards only the one
        // extra item is left.
        rv.getChildAt(0).findViewById(R.id.tvtime).performClick();
        awaitToast("已取消關注");
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("0", userInfo("100002").getString("isFollow"));
    }

    /** The user's scroll stops with the list's last row shown, the given number of times. */
    static void stopAtEnd(RecyclerView rv, int times) {
        // Scrolls to the last item and idles so that row is laid out before the listeners are
        // called.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Reads RecyclerView's private listener list and calls each listener as a scroll that
        // ended idle. This repeats the whole set once for each time.
        for (int i = 0; i < times; i++) for (RecyclerView.OnScrollListener l : AppTest.<List<RecyclerView.OnScrollListener>>field(rv, "mScrollListeners")) {
            l.onScrolled(rv, 0, 0);
            l.onScrollStateChanged(rv, RecyclerView.SCROLL_STATE_IDLE);
        }
    }

    FollowActivity following(int n) {
        // Each follow is made to a newly registered user. n = 20 gives two full pages, and n = 11
        // leaves one user for page 2.
        for (int i = 0; i < n; i++) postAs(me, "NewSpace/follow", new JSONObject().fluentPut("uid", register("友" + i, "0").getId()));
        FollowActivity f = start(FollowActivity.class);
        await(() -> ((RecyclerView) view(f, R.id.message_rv)).getAdapter().getItemCount() == 11);
        return f;
    }

    @Test
    public void followListAsksEachPageOnceAndNoneBeyondTheEnd() {
        FollowActivity f = following(20);
        RecyclerView rv = view(f, R.id.message_rv);
        SwipeRefreshLayout s = view(f, R.id.message_swipe_refresh_widget);
        stopAtEnd(rv, 2); // the second time while page 2 loads
        // The second stop happened while page 2 was still loading, so the page counter is still 2.
        assertEquals(2, (int) field(f, "page"));
        await(() -> rv.getAdapter().getItemCount() == 21 && s.isEnabled());
        // With all 20 users shown, another stop starts no load, so refreshing stays enabled.
        stopAtEnd(rv, 1); // all 20 shown
        assertTrue(s.isEnabled());
    }

    @Test
    public void anEmptyLaterPageEndsTheLoad() {
        FollowActivity f = following(11);
        RecyclerView rv = view(f, R.id.message_rv);
        // Unfollowing one of the 11 leaves 10 on the server, so the page-2 request returns nobody.
        rv.getChildAt(0).findViewById(R.id.tvtime).performClick();
        awaitToast("已取消關注");
        stopAtEnd(rv, 1); // page 2 now holds no one
        await(() -> ((SwipeRefreshLayout) view(f, R.id.message_swipe_refresh_widget)).isEnabled());
        // The adapter's load_more_status ends at 1 after the empty page.
        assertEquals(1, (int) field(rv.getAdapter(), "load_more_status"));
    }

    @Test
    public void offlineListsEndTheirWaitAndAReportSaysItFailed() throws Exception {
        stopServer();
        try {
            start(FollowActivity.class);
            UserspaceActivity u = profile("100002", "阿哲");
            start(ZuijinlaifangActivity.class);
            // Every dialog the three screens opened must be closed while the server is down.
            await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
            awaitToast(u.getString(R.string.caozuocuowu));
            // The error toast is cleared so that the next wait only matches the toast from the
            // report.
            ShadowToast.reset();
            menu(u, R.id.btn_jubao);
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            awaitToast(u.getString(R.string.caozuocuowu));
        } finally {
            startServer();
        }
    }

    @Test
    public void profileOfAMissingUserEndsItsWait() {
        profile("999999", "無名");
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void reportThenBlockAndUnblock() {
        UserspaceActivity u = profile("100002", "阿哲");
        await(() -> view(u, R.id.guanzhu_TextView).isSelected());
        menu(u, R.id.btn_jubao);
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.input_text)).setText("騷擾");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast(u.getString(R.string.juebaowancheng));
        List<JSONObject> reports = stored("reports");
        // The reports list is written by the server side, so it is read while holding the store's
        // lock.
        await(() -> {
            synchronized (store()) {
                return !reports.isEmpty();
            }
        });
        JSONObject report = reports.get(0);
        assertEquals("100002", report.getString("uid"));
        assertEquals("騷擾", report.getString("content"));
        menu(u, R.id.btn_lahei);
        awaitToast(u.getString(R.string.yijiaheimingdan));
        // Blocking is stored in the local database.
        assertTrue(DbInstance.Db_IsBlackUser("100002"));
        UserspaceActivity again = profile("100002", "阿哲");
        // A profile opened after blocking shows the blocked view and hides the details. Unblocking
        // it from there shows them again.
        assertEquals(View.VISIBLE, view(again, R.id.yifengsuo).getVisibility());
        assertEquals(View.GONE, view(again, R.id.userspace_ScrollView).getVisibility());
        menu(again, R.id.btn_lahei);
        awaitToast(u.getString(R.string.yiquxiaoheimingdan));
        assertFalse(DbInstance.Db_IsBlackUser("100002"));
        assertEquals(View.VISIBLE, view(again, R.id.userspace_ScrollView).getVisibility());
    }

    @Test
    public void blockedUsersMessagesAreDropped() {
        User pest = register("阿煩", "0"), him = register("阿強", "0");
        // The blocked user is saved before any message arrives.
        DbInstance.Db_SaveBlackUser(pest.getId(), "阿煩", null);
        imSend(him, me.getId(), new JSONObject().fluentPut("type", 0).fluentPut("text", "你好"));
        imSend(pest, me.getId(), new JSONObject().fluentPut("type", 0).fluentPut("text", "在嗎"));
        onTop(MainActivity.class);
        MainActivity main = start(MainActivity.class);
        await(() -> texts(view(main, R.id.tiptitle_TextView)).contains("你好"));
        // Only the other sender's message is stored. The blocked user's message leaves nothing.
        await(() -> DbInstance.DbgetMessagesList(him.getId(), 1, 10).size() == 1);
        assertTrue(DbInstance.DbgetMessagesList(pest.getId(), 1, 10).isEmpty());
    }

    @Test
    public void visitorsListShowsWhoCameAndAsksForVip() {
        // 100004 opening my profile makes them one of my visitors.
        postAs(login("100004"), "NewSpace/userInfo", new JSONObject().fluentPut("touid", me.getId()));
        ZuijinlaifangActivity z = start(ZuijinlaifangActivity.class);
        RecyclerView rv = view(z, R.id.message_rv);
        await(() -> rv.getChildCount() > 1);
        // The row gives the visitor's name, age and job, then a time in the form yyyy-MM-dd HH:mm.
        assertTrue(texts(rv).matches("(?s)Leo\n21歲\t\t工程師\t\t\n\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\n.*"));
        // Without VIP, both the avatar and the time view lead to BuyActivity.
        rv.getChildAt(0).findViewById(R.id.ivUserAvatar).performClick();
        assertEquals(BuyActivity.class.getName(), awaitStarted(z).getComponent().getClassName());
        rv.getChildAt(0).findViewById(R.id.tvtime).performClick();
        assertEquals(BuyActivity.class.getName(), awaitStarted(z).getComponent().getClassName());
    }

    @Test
    public void contactAndMessagesNeedVipDays() {
        UserspaceActivity u = profile("100001", "小雨");
        await(() -> !texts(view(u, R.id.age_TextView)).isEmpty());
        // Without VIP, the contact row asks for confirmation, and confirming opens BuyActivity.
        click(u, R.id.lianxifangshi_LinearLayout);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(BuyActivity.class.getName(), awaitStarted(u).getComponent().getClassName());
        click(u, R.id.sendmsg_TextView);
        assertEquals(BuyActivity.class.getName(), awaitStarted(u).getComponent().getClassName());
        // The cache is replaced by 100002's account. With it, the contact address is shown and the
        // message button opens a chat.
        UserCache.setUserCache(login("100002"));
        UserspaceActivity vip = profile("100001", "小雨");
        await(() -> texts(view(vip, R.id.lianxifangshi_TextView)).equals("user100001@mail.example\n"));
        click(vip, R.id.sendmsg_TextView);
        assertEquals(ChatActivity.class.getName(), awaitStarted(vip).getComponent().getClassName());
    }
}

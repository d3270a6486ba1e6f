/*
 * Drives MainActivity and its HomeFragment and NearByFragment against the shared test setup, as
 * the signed-in user in me. The tests cover the start steps: IM login, caching of the gift list
 * and pay switch, and sending the push token. They also cover the toolbar per tab, the double-back
 * exit, paging and refresh of the online and nearby lists, the swipe cards and their actions,
 * offline behaviour and the new-message banner. fragment() finds a live fragment by class, so
 * tests can read its private fields through field(). Tests that register extra users delete them
 * at the end so they do not show up in other tests' lists.
 */
package com.renvivel.social;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.publicutils.BaseConfig;
import com.dratelor.publicutils.cache.PublicCache;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.User;
import com.dratelor.publicutils.entity.UserList;
import com.giveme.livt.R;
import com.google.firebase.messaging.FirebaseMessaging;
import com.renvivel.View.BuyActivity;
import com.renvivel.View.ChatActivity;
import com.renvivel.View.MainActivity;
import com.renvivel.View.UserspaceActivity;
import com.renvivel.fragment.HomeFragment;
import com.renvivel.fragment.NearByFragment;
import com.renvivel.swipe.UserAdapter;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Jobs 1-4 and 6: the main screen's start, tabs, VIP entry and exit; online list, cards, nearby; the new-message banner. */
public class MainTest extends SocialTest {

    /**
     * Scans the activity's support fragment manager and returns the first fragment that is an
     * instance of c. It returns null when there is none.
     */
    static <T extends Fragment> T fragment(MainActivity main, Class<T> c) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return c.cast(f);
        return null;
    }

    @Test
    public void startLogsInImCachesGiftsAndPayAndSendsPushToken() {
        MainActivity main = start(MainActivity.class);
        // Each start step finishes asynchronously, so each is awaited separately, not asserted
        // right after start().
        await(() -> me.getId().equals(TIMManager.getInstance().getLoginUser()));
        await(() -> PublicCache.getValue(BaseConfig.GiftCacheKey) != null && PublicCache.getValue("ShowOtherPay") != null);
        // The Firebase token must end up as the user's cached channel id.
        await(() -> FirebaseMessaging.getInstance().getToken().getResult().equals(UserCache.getChannelid()));
        Toolbar toolbar = view(main, R.id.toolbar);
        // The toolbar is hidden on the start tab and only appears when the nearby tab is chosen.
        assertEquals(View.GONE, toolbar.getVisibility());
        tab(main, R.id.navigation_nearby);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(main.getString(R.string.fujin), texts(view(main, R.id.toolbarTitle)).trim());
        // Taps every ImageButton child of the toolbar. The only screen expected to start from
        // these taps is BuyActivity.
        for (int i = 0; i < toolbar.getChildCount(); i++) if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        assertEquals(BuyActivity.class.getName(), awaitStarted(main).getComponent().getClassName());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the "press again" toast. The activity must not finish
        // yet.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        awaitToast(main.getString(R.string.shuangjituichu));
        assertTrue(!main.isFinishing());
        // The second back press finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void onlineListLoadsMoreAndRefreshes() {
        MainActivity main = start(MainActivity.class);
        RecyclerView rv = view(main, R.id.nearby_rv);
        // Eleven adapter items. The follow-list test shows that the count is the number of users
        // shown plus one, since 20 follows give 11 items and then 21.
        await(() -> rv.getAdapter().getItemCount() == 11);
        assertTrue(texts(rv).contains("阿哲\n27歲\n170cm\n離異\n教師\n週末常去爬山\n"));
        // Scrolling toward the end of the first page makes the list ask for the next page.
        rv.smoothScrollToPosition(10);
        await(() -> rv.getAdapter().getItemCount() > 11);
        rv.scrollToPosition(0);
        SwipeRefreshLayout refresh = view(main, R.id.nearby_swipe_refresh_widget);
        pull(refresh);
        // Refreshing brings the list back to a single page. The swipe layout must stop refreshing
        // and be enabled again.
        await(() -> rv.getAdapter().getItemCount() == 11 && !refresh.isRefreshing() && refresh.isEnabled());
    }

    @Test
    public void cardsLikeSuperLikeSkipAndLoadMore() {
        // Registers a user with no birthday so that one card has no age. The user is deleted at
        // the end of the test.
        User ageless = post("User/register", new JSONObject().fluentPut("nickName", "阿無").fluentPut("gender", "0")).getObject("user", User.class);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.xiehou_TextView);
        ViewGroup frame = view(main, R.id.frame), bottom = view(main, R.id.swipe_fling_bottom);
        await(() -> texts(frame).contains("阿哲\n27歲"));
        // The top card is the frame's last child. Tapping its image opens that user's profile.
        frame.getChildAt(frame.getChildCount() - 1).findViewById(R.id.item_img).performClick();
        Intent card = awaitStarted(main);
        assertEquals(UserspaceActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("100002", card.getStringExtra("uid"));
        // The bottom buttons are used by index: 3 greets and shows s_yiyue, 2 follows and shows
        // guanzhu, 1 skips. After the greeting to 100002, the next card is 100004, and that is the
        // user who gets followed.
        bottom.getChildAt(3).performClick();
        awaitToast(main.getString(R.string.s_yiyue));
        assertEquals("1", userInfo("100002").getString("isSayHello"));
        bottom.getChildAt(2).performClick();
        awaitToast(main.getString(R.string.guanzhu));
        assertEquals("1", userInfo("100004").getString("isFollow"));
        // Ten skips, each after the frame shows a card again, to use up the loaded cards so that
        // more are fetched.
        for (int i = 2; i < 12; i++) {
            await(() -> !texts(frame).isEmpty());
            bottom.getChildAt(1).performClick();
        }
        await(() -> !texts(frame).isEmpty());
        List<UserList> users = field(fragment(main, HomeFragment.class), "userlist");
        UserAdapter cards = field(fragment(main, HomeFragment.class), "mAdapter");
        await(() -> users.size() > 10);
        // Binds a view for position 0, then passes it back as the recycled view for the user with
        // no age. The empty age shows that binding clears the age left behind by the earlier user.
        View old = cards.getView(0, null, frame);
        for (int i = 0; i < users.size(); i++) if ("阿無".equals(users.get(i).getUser().getNickName())) old = cards.getView(i, old, frame);
        assertEquals("", ((TextView) old.findViewById(R.id.item_age)).getText().toString());
        postAs(ageless, "Setting/delete_user", new JSONObject());
    }

    @Test
    public void cardsLoadOnePageWhenAskedAgainWhileLoading() throws Exception {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.xiehou_TextView);
        HomeFragment home = fragment(main, HomeFragment.class);
        List<?> cards = field(home, "userlist");
        await(() -> !cards.isEmpty());
        int n = cards.size();
        // Two requests in a row before any page arrives.
        home.onAdapterAboutToEmpty(1);
        home.onAdapterAboutToEmpty(1); // the card view asks again before that page arrives
        await(() -> cards.size() > n);
        // Waits past the first page and then idles the looper, so a second page would have arrived
        // if one had been asked for. Exactly 2 * n means only one page was added.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2 * n, cards.size());
    }

    @Test
    public void listsAndCardsEndTheirWaitOffline() throws Exception {
        MainActivity main = tab(start(MainActivity.class), R.id.navigation_nearby);
        View home = fragment(main, HomeFragment.class).getView(), near = fragment(main, NearByFragment.class).getView();
        await(() -> ((RecyclerView) home.findViewById(R.id.nearby_rv)).getAdapter().getItemCount() == 11
                && ((RecyclerView) near.findViewById(R.id.nearby_rv)).getAdapter().getItemCount() == 11);
        // Stops the server after both lists are loaded, so the refreshes below fail.
        stopServer();
        SwipeRefreshLayout a = home.findViewById(R.id.nearby_swipe_refresh_widget), b = near.findViewById(R.id.nearby_swipe_refresh_widget);
        pull(a);
        pull(b);
        // Both refreshes must end and re-enable their layouts even though the requests fail.
        await(() -> !a.isRefreshing() && a.isEnabled() && !b.isRefreshing() && b.isEnabled());
        click(main, R.id.xiehou_TextView);
        // Opening the cards tab offline must also close its loading dialog.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        startServer();
    }

    @Test
    public void nearbyPagesAndOpensProfileWithoutResidence() {
        MainActivity main = start(MainActivity.class);
        tab(main, R.id.navigation_nearby);
        RecyclerView rv = fragment(main, NearByFragment.class).getView().findViewById(R.id.nearby_rv);
        await(() -> rv.getAdapter().getItemCount() == 11);
        User jobless = register("阿無", "0");
        // Gives both me and the new user the same country code and city before the refresh.
        for (User u : new User[]{me, jobless}) postAs(u, "Setting/uploadMyInfo", new JSONObject().fluentPut("countrycode", "MO").fluentPut("city", "1"));
        SwipeRefreshLayout refresh = fragment(main, NearByFragment.class).getView().findViewById(R.id.nearby_swipe_refresh_widget);
        pull(refresh);
        await(() -> !refresh.isRefreshing() && refresh.isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        // The first row belongs to a user without a job, and its job text is empty.
        assertEquals("", ((TextView) rv.getChildAt(0).findViewById(R.id.item_content_zhiye)).getText().toString());
        // The row text is a name, an age, and a distance shown as "<Nkm", followed by any further
        // lines.
        assertTrue(texts(rv.getChildAt(0)).matches("(?s)\\S+\n\\d+歲\t\t<\\d+km\n.*"));
        rv.smoothScrollToPosition(10);
        await(() -> rv.getAdapter().getItemCount() > 11);
        rv.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        rv.getChildAt(0).findViewById(R.id.item_iv).performClick();
        Intent next = awaitStarted(main);
        // Profiles opened from nearby carry hidearea "1".
        assertEquals("1", next.getStringExtra("hidearea"));
        UserspaceActivity u = start(UserspaceActivity.class, next);
        await(() -> !texts(view(u, R.id.age_TextView)).isEmpty());
        // With hidearea set, the profile hides the residence row.
        assertEquals(View.GONE, view(u, R.id.juzhudi_LinearLayout).getVisibility());
        postAs(jobless, "Setting/delete_user", new JSONObject());
    }

    @Test
    public void newMessageShowsBannerBuzzesRingsAndPlaysGift() {
        User him = register("阿強", "0");
        onTop(MainActivity.class);
        MainActivity main = start(MainActivity.class);
        await(() -> me.getId().equals(TIMManager.getInstance().getLoginUser()) && PublicCache.getValue(BaseConfig.GiftCacheKey) != null);
        // A type-14 message with a giftid, sent from another IM user.
        imSend(him, me.getId(), new JSONObject().fluentPut("type", 14).fluentPut("text", "送你一朵玫瑰").fluentPut("giftid", "1"));
        View tip = view(main, R.id.tip_LinearLayout), svga = view(main, R.id.svga_gift);
        // The gift animation and the banner are awaited separately, since each becomes visible on
        // its own.
        await(() -> svga.getVisibility() == View.VISIBLE);
        await(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals("阿強" + main.getString(R.string.s_shuo) + "：送你一朵玫瑰", texts(view(main, R.id.tiptitle_TextView)).trim());
        // The vibration pattern must match exactly.
        assertArrayEquals(new long[]{100, 200, 100, 200}, shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
        // Reads the activity's private SoundPool and checks that the message sound was played.
        assertTrue(shadowOf((SoundPool) field(main, "mSoundPool")).wasResourcePlayed(R.raw.sinaweibo));
        // Tapping the banner opens a chat with the sender.
        tip.performClick();
        Intent chat = awaitStarted(main);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(him.getId(), chat.getStringExtra("uid"));
    }
}

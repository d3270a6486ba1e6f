/*
 * Drives the profile screens against the test server, then checks both the server's stored user
 * record and the local UserCache. Each test first resets data with initData and signs in, then
 * starts screens, picks values through dialogs, lists or range bars, and finally reads the stored
 * record back with userInfo. The tests cover the first profile fill-in after registering, the edit
 * screen, the interest picker and the match-condition screen. The failure tests stop and restart
 * the shared server, and they always restart it before leaving so the tests that follow still have
 * one.
 */
package com.renvivel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.User;
import com.renvivel.R;
import com.renvivel.View.CountryselectActivity;
import com.renvivel.View.EditUserInfoActivity;
import com.renvivel.View.MainActivity;
import com.renvivel.View.TiaojianActivity;
import com.renvivel.View.WanshanActivity;
import com.renvivel.View.XingquActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J8, J10-J12: fill in the profile after registering, edit it, interests, match conditions. */
public class ProfileTest extends AccountTest {

    /** Picks a row of the country/region list the screen opened and hands the choice back. */
    static void choose(Activity from, String name) {
        // The list is filled asynchronously, so the wait for a non-zero count must come before the
        // row is searched for.
        CountryselectActivity pick = open(from, CountryselectActivity.class);
        await(() -> ((ListView) view(pick, R.id.country_ListView)).getCount() > 0);
        ListView list = view(pick, R.id.country_ListView);
        int i = 0;
        while (!name.equals(list.getItemAtPosition(i))) i++;
        shadowOf(list).performItemClick(i);
        // The picker's result is delivered back to the calling screen explicitly, because nothing
        // returns it on its own in the test.
        returnResult(from, pick);
    }

    @Test
    public void fillsInProfileAfterRegistering() {
        initData();
        User me = signIn("小美", "1");
        WanshanActivity a = start(WanshanActivity.class);
        // The area row starts from the stored region before anything is picked.
        assertEquals("台灣", ((TextView) view(a, R.id.area_TextView)).getText().toString());
        click(a, R.id.area_LinearLayout);
        choose(a, "香港");
        // Changing the area refills the city row; the test waits for it to show 香港島 before opening
        // the city list, so the later pick of 九龍 lands on the refreshed list.
        await(() -> "香港島".contentEquals(((TextView) view(a, R.id.age_TextView)).getText()));
        click(a, R.id.age_LinearLayout);
        choose(a, "九龍");
        click(a, R.id.weight_LinearLayout);
        tapDialog("52kg");
        click(a, R.id.height_LinearLayout);
        tapDialog("165cm");
        click(a, R.id.hunyin_LinearLayout);
        tapDialog("離異");
        // The four rows are joined into one string so that a failure shows every displayed value
        // together.
        assertEquals("九龍\n52kg\n165cm\n離異", String.join("\n", ((TextView) view(a, R.id.age_TextView)).getText(),
                ((TextView) view(a, R.id.weight_TextView)).getText(), ((TextView) view(a, R.id.height_TextView)).getText(), ((TextView) view(a, R.id.hunyin_TextView)).getText()));
        click(a, R.id.btn_signup);
        // Sign-up first asks for confirmation, with a message built from the chosen country.
        assertEquals(str(R.string.guojiaxuanzehoubunengxiugai, "香港"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        tapDialog(str(R.string.queding));
        assertEquals(MainActivity.class.getName(), awaitStarted(a).getComponent().getClassName());
        JSONObject u = userInfo(UserCache.getUid());
        // The server stores codes rather than the labels picked on screen, for example 52kg is
        // stored as 52 and 香港 as HK.
        assertEquals("HK 2 52 165 2", String.join(" ", u.getString("countrycode"), u.getString("city"), u.getString("weight"), u.getString("height"), u.getString("marriage")));
        User cached = UserCache.getUser();
        assertEquals("香港 九龍", cached.getCountryname() + " " + cached.getCityname());
    }

    @Test
    public void editsProfile() {
        initData();
        User me = signIn("小美", "1");
        // The area is stored on the server and in the cache before the screen opens, so the screen
        // starts from that stored value.
        UserCache.setUserCache(postAs(me, "Setting/uploadMyInfo", new JSONObject().fluentPut("area", "4")).getObject("user", User.class));
        EditUserInfoActivity a = start(EditUserInfoActivity.class);
        click(a, R.id.LinearLayout_nickName);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_text)).setText("美美");
        tapDialog(str(R.string.queding));
        // rows and picks are paired by index, so both arrays must keep the same length and order.
        int[] rows = {R.id.LinearLayout_age, R.id.LinearLayout_height, R.id.LinearLayout_weight, R.id.LinearLayout_xueli,
                R.id.LinearLayout_xingzuo, R.id.LinearLayout_gongzuo, R.id.LinearLayout_shouru, R.id.LinearLayout_hunyin};
        String[] picks = {"30" + str(R.string.s_sui), "162cm", "50kg", "大學", "獅子座", "設計師", "4-6萬", "未婚"};
        for (int i = 0; i < rows.length; i++) {
            click(a, rows[i]);
            tapDialog(picks[i]);
        }
        click(a, R.id.LinearLayout_area);
        choose(a, "台中");
        type(a, R.id.editText_jiaoyouxuanyan, "週末一起爬山");
        type(a, R.id.editText_lianxifangshi, "mei@mail.example");
        click(a, R.id.btn_baocun);
        // Saving closes the screen; waiting for isFinishing makes sure the save has finished
        // before the server is read.
        await(a::isFinishing);
        JSONObject u = userInfo(UserCache.getUid());
        String[] keys = {"nickName", "age", "height", "weight", "education", "star", "work", "income", "marriage", "city", "monologue", "email", "area"};
        StringBuilder got = new StringBuilder();
        // Each value is followed by a space, which is why the expected string ends with one.
        for (String k : keys) got.append(u.getString(k)).append(' ');
        assertEquals("美美 30 162 50 3 5 5 3 1 4 週末一起爬山 mei@mail.example 4 ", got.toString());
        assertEquals("美美", UserCache.getnickName());
        // A fresh screen builds its rows from the saved data, so every picked label and the area
        // must reappear in its visible text.
        String shown = texts(start(EditUserInfoActivity.class).getWindow().getDecorView());
        for (String p : picks) assertTrue(p + " in " + shown, shown.contains(p));
        assertTrue(shown.contains("台中"));
    }

    @Test
    public void leavingByTheBackArrowSavesNothing() {
        initData();
        signIn("小美", "1");
        ActivityController<EditUserInfoActivity> c = Robolectric.buildActivity(EditUserInfoActivity.class).setup();
        type(c.get(), R.id.editText_jiaoyouxuanyan, "週末一起爬山");
        Toolbar bar = view(c.get(), R.id.toolbar);
        // The toolbar's up arrow is its ImageButton child, so clicking every ImageButton child
        // presses it.
        for (int i = 0; i < bar.getChildCount(); i++) if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        assertTrue(c.get().isFinishing());
        // The screen is taken through its full teardown, so any save tied to the lifecycle would
        // also get its chance to run.
        c.pause().stop().destroy();
        long quiet = System.currentTimeMillis() + 2000; // time for a request to reach the server
        await(() -> System.currentTimeMillis() > quiet);
        // After the quiet period the typed text must still be missing from the server.
        assertNull(userInfo(UserCache.getUid()).getString("monologue"));
    }

    /** Saves on both screens: each ends its wait and says the save failed. */
    static void savesFail(WanshanActivity w, EditUserInfoActivity e) {
        // The toast is reset first, so the wait that follows only sees a toast from this save.
        ShadowToast.reset();
        click(w, R.id.btn_signup);
        tapDialog(str(R.string.queding));
        awaitToast(str(R.string.caozuocuowu));
        // The progress dialog must already be closed once the failure is reported.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ShadowToast.reset();
        click(e, R.id.btn_baocun);
        // On the edit screen any toast counts, because only the end of the wait is checked.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failedSavesEndTheWait() throws Exception {
        initData();
        User me = register("小美", "1");
        // A user from register is stored in the cache with a token the server rejects.
        me.setToken("expired"); // the server refuses the save
        UserCache.setUserCache(me);
        WanshanActivity w = start(WanshanActivity.class);
        EditUserInfoActivity e = start(EditUserInfoActivity.class);
        // The first round fails through a server refusal, the second through a stopped server.
        savesFail(w, e);
        stopServer();
        try {
            savesFail(w, e);
        } finally {
            // The server is restarted in finally, so a failed assertion does not leave later tests
            // offline.
            startServer();
        }
    }

    @Test
    public void choosesAtMostSixInterests() {
        initData();
        signIn("小美", "1");
        EditUserInfoActivity edit = start(EditUserInfoActivity.class);
        click(edit, R.id.LinearLayout_xingqu);
        XingquActivity a = open(edit, XingquActivity.class);
        // Seven tags are tapped; the seventh goes over the limit of six and triggers the toast.
        for (String tag : new String[]{"旅行", "美食", "電影", "音樂", "運動", "閱讀", "攝影"}) tap(view(a, R.id.tagCloudView1), tag);
        awaitToast(str(R.string.nizuiduokeyixuan));
        // Tapping a tag in the chosen cloud removes it, which leaves five of the six accepted
        // tags.
        tap(view(a, R.id.tagCloudView2), "電影");
        assertEquals("旅行\n美食\n音樂\n運動\n閱讀\n", texts(view(a, R.id.tagCloudView2)));
        click(a, R.id.toolbar_right_TextView);
        await(a::isFinishing);
        // The picker's result is handed back to the edit screen explicitly, the same way choose
        // does it.
        returnResult(edit, a);
        assertEquals("旅行,美食,音樂,運動,閱讀", ((TextView) view(edit, R.id.userspace_xingqu)).getText().toString());
        StringBuilder ids = new StringBuilder();
        for (Object o : userInfo(UserCache.getUid()).getJSONArray("interestlist")) ids.append(((JSONObject) o).getString("id")).append('|');
        // The server keeps one id per remaining tag, in the order the tags were chosen.
        assertEquals("1|2|4|5|6|", ids.toString());
        assertEquals(5, UserCache.getUser().getInterestlist().size());
    }

    /** Drags the nearer thumb of a range bar (the layout's min..max) to the value. */
    static void slide(Activity a, int id, float min, float max, float value) {
        View bar = view(a, id);
        // r is the inset at each end of the bar: 10 dp converted to pixels.
        float r = 10 * bar.getResources().getDisplayMetrics().density;
        // The value is mapped linearly onto the track between the two insets. For a bar 400 px
        // wide at density 1, age 40 on 18..80 gives 10 + 380 × 22 / 62 ≈ 144.8.
        float x = r + (bar.getWidth() - 2 * r) * (value - min) / (max - min);
        // One down, move and up at the same point is a complete drag; y = 10 lies inside the bar.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
    }

    @Test
    public void setsMatchConditions() {
        initData();
        signIn("阿明", "0");
        TiaojianActivity a = start(TiaojianActivity.class);
        // The two age slides, first to 40 and then to 25, together produce the range 25..40 that
        // the assertion expects.
        slide(a, R.id.age_seekbar, 18, 80, 40);
        slide(a, R.id.age_seekbar, 18, 80, 25);
        slide(a, R.id.height_seekbar, 140, 210, 160);
        click(a, R.id.LinearLayout_area);
        tapDialog("南部");
        click(a, R.id.LinearLayout_shouru);
        tapDialog("6-10萬");
        click(a, R.id.LinearLayout_xueli);
        tapDialog("碩士");
        click(a, R.id.btn_baocun);
        awaitToast(str(R.string.yibaocun));
        assertTrue(a.isFinishing());
        JSONObject m = userInfo(UserCache.getUid()).getJSONObject("matcherInfo");
        // The range bars give their numbers directly, while the three dialog picks are stored as
        // codes.
        assertEquals("25 40 160 200 3 4 4", String.join(" ", m.getString("minAge"), m.getString("maxAge"), m.getString("minHeight"),
                m.getString("maxHeight"), m.getString("area"), m.getString("income"), m.getString("minimumEducation")));
        // Reopening the screen must show the saved labels again.
        TiaojianActivity again = start(TiaojianActivity.class);
        assertEquals("南部\n6-10萬\n碩士", String.join("\n", ((TextView) view(again, R.id.userspace_area)).getText(),
                ((TextView) view(again, R.id.userspace_shouru)).getText(), ((TextView) view(again, R.id.userspace_xueli)).getText()));
    }

    @Test
    public void failedSavesAreReported() throws Exception {
        initData();
        signIn("阿明", "0");
        // Both screens are open before the server stops, so only their saves run offline.
        XingquActivity x = start(XingquActivity.class);
        tap(view(x, R.id.tagCloudView1), "旅行");
        TiaojianActivity a = start(TiaojianActivity.class);
        stopServer();
        click(x, R.id.toolbar_right_TextView);
        awaitToast(str(R.string.caozuocuowu));
        ShadowToast.reset();
        click(a, R.id.btn_baocun);
        awaitToast(str(R.string.caozuocuowu));
        ShadowToast.reset();
        startServer(); // a new server knows no one: it refuses the save
        click(a, R.id.btn_baocun);
        awaitToast(str(R.string.caozuocuowu));
        // A refused save must leave the screen open, with its progress dialog closed.
        assertFalse(a.isFinishing() || ShadowDialog.getLatestDialog().isShowing());
    }
}

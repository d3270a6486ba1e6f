package com.renvivel.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.publicutils.cache.AppinitCache;
import com.dratelor.publicutils.cache.PublicCache;
import com.renvivel.AppTest;
import com.renvivel.R;
import com.renvivel.View.MainActivity;
import com.renvivel.View.SettingActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Helpers of the account tests: what the user taps in dialogs, wheels and lists, the screens he opens, the mails the server sent. */
abstract class AccountTest extends AppTest {

    static String str(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** Caches the init data as the splash does. */
    static void initData() {
        String init = post("NewSys/init", new JSONObject().fluentPut("product", "20304")).toJSONString();
        AppinitCache.setUserExtend(init);
        PublicCache.setValue("cachecountrylist", init);
    }

    /** The mails the stand-in server has sent, as {to, subject, body}. */
    static List<String[]> mails() {
        return stored("mails");
    }

    static String[] lastMail() {
        return mails().get(mails().size() - 1);
    }

    static String mailedCode() {
        return lastMail()[2].replaceAll("\\D", "");
    }

    /** The main screen on its profile tab, as the user reaches it. */
    static MainActivity person() {
        return tab(start(MainActivity.class), R.id.navigation_person);
    }

    /** Settings, from the profile tab's row. */
    static SettingActivity settings() {
        return open(person(), R.id.sheding_LinearLayout, SettingActivity.class);
    }

    /** Whether the server lets these credentials log in. */
    static boolean loginWorks(String uid, String pwd) {
        return "1".equals(post("User/login", new JSONObject().fluentPut("account", uid).fluentPut("password", pwd)).getString("isSucceed"));
    }

    /** Waits for an alert dialog showing this text. */
    static void awaitDialog(String text) {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains(text));
    }

    /** Taps the view showing exactly this text in the tree (a wheel row, a tag, a dialog button). */
    static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no view shows " + text + " in " + texts(root));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Taps text in the latest dialog. */
    static void tapDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        tap(d.getWindow().getDecorView(), text);
    }

    /** Opens the launched screen as the system would, lets the user act on it, and hands its result back. */
    static <T extends Activity> T open(Activity from, Class<T> c) {
        Intent next = awaitStarted(from);
        assertEquals(c.getName(), next.getComponent().getClassName());
        return start(c, next);
    }

    /** Clicks a row and opens the screen it starts. */
    static <T extends Activity> T open(Activity from, int row, Class<T> c) {
        click(from, row);
        return open(from, c);
    }

    static void returnResult(Activity from, Activity child) {
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}

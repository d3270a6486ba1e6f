package com.renvivel.account;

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
import com.dratelor.publicutils.cache.UserCache;
import com.renvivel.AppTest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the account tests: what the user taps in dialogs, wheels and lists. */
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
    @SuppressWarnings("unchecked")
    static java.util.List<String[]> mails() {
        try {
            java.lang.reflect.Field f = server.getClass().getDeclaredField("store");
            f.setAccessible(true);
            Object store = f.get(server);
            f = store.getClass().getDeclaredField("mails");
            f.setAccessible(true);
            return (java.util.List<String[]>) f.get(store);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The signed-in user as the server now holds it. */
    static JSONObject serverUser() {
        return post("User/login", new JSONObject().fluentPut("account", UserCache.getUid()).fluentPut("password", UserCache.getPassword())).getJSONObject("user");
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
        if (!next.getComponent().getClassName().equals(c.getName())) throw new AssertionError("started " + next.getComponent());
        return start(c, next);
    }

    static void returnResult(Activity from, Activity child) {
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}

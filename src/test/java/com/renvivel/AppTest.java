package com.renvivel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratelor.publicutils.ContextInstance;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.User;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.Codec;
import stubserver.StubServer;

/** Base of the app's tests: the stand-in server runs in-process; the app is BaseApplication from the manifest. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(443, 80);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The caches keep the Context of the first Application they saw; each test has a new one, as a new process would. */
    @Before
    public void freshProcess() throws Exception {
        for (String c : new String[]{"com.dratelor.publicutils.cache.UserCache", "com.dratelor.publicutils.cache.PublicCache",
                "com.dratelor.publicutils.cache.AppinitCache", "com.dratelor.publicutils.cache.ClientCache",
                "com.renvivel.cache.IsdisInputCache"}) {
            java.lang.reflect.Field f = Class.forName(c).getDeclaredField("mContext");
            f.setAccessible(true);
            f.set(null, RuntimeEnvironment.getApplication());
        }
    }

    /** Runs the main looper (and its clock) until the condition holds: the app's network callbacks come from other threads. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("condition not reached");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    protected static <T extends Activity> T start(Class<T> c) {
        return start(c, new Intent(RuntimeEnvironment.getApplication(), c));
    }

    protected static <T extends Activity> T start(Class<T> c, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Waits for the activity to start another one, and returns that intent. */
    protected static Intent awaitStarted(Activity from) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends View> T view(Activity a, int id) {
        return a.findViewById(id);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Registers an account on the server through its own API and stores it as the app does after a login. */
    protected static User signIn(String nickname, String sex) {
        JSONObject r = post("User/register", new JSONObject().fluentPut("nickName", nickname).fluentPut("gender", sex).fluentPut("age", "25"));
        User user = r.getObject("user", User.class);
        UserCache.setUserCache(user);
        return user;
    }

    /** Calls the stand-in server as the app does (field K, the codec both ways), for a test's setup or check. */
    protected static JSONObject post(String path, JSONObject body) {
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url("https://api.example/" + path)
                .post(new okhttp3.FormBody.Builder().add("K", Codec.encode(body.toJSONString())).build()).build()).execute()) {
            return JSON.parseObject(Codec.decode(r.body().string()));
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** All visible text in a view tree, for checks on what a screen shows. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }
}

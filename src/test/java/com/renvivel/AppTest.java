package com.renvivel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratelor.publicutils.DbManager.DB;
import com.dratelor.publicutils.TimInstance;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.User;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tencent.imsdk.TIMManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import stubserver.Codec;
import stubserver.StubServer;

/** Base of the app's tests: the stand-in server runs in-process; the app is BaseApplication from the manifest. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;
    private static final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(443, 80);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * What outlives a test in statics starts as a new process has it: the caches keep the Context of the first Application
     * they saw; the IM is logged out, with no listener, not initialised (MainActivity initialises it); the xUtils database
     * (it keeps the first Application) is empty.
     */
    @Before
    public void freshProcess() throws Exception {
        for (String c : new String[]{"com.dratelor.publicutils.cache.UserCache", "com.dratelor.publicutils.cache.PublicCache",
                "com.dratelor.publicutils.cache.AppinitCache", "com.dratelor.publicutils.cache.ClientCache",
                "com.renvivel.cache.IsdisInputCache"}) setStatic(Class.forName(c), "mContext", RuntimeEnvironment.getApplication());
        TimInstance.Logout();
        AppTest.<List<?>>field(TIMManager.getInstance(), "listeners").clear();
        TimInstance.context = null;
        DB.getInstance().init().dropDb();
    }

    /** The screens a test started end with it, so they take no later test's EventBus events. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        started.clear();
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
        started.add(controller);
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

    /** Registers an account on the server through its own API: another user, or (signIn) the one the app stores. */
    protected static User register(String nickname, String sex) {
        return post("User/register", new JSONObject().fluentPut("nickName", nickname).fluentPut("gender", sex).fluentPut("age", "25")).getObject("user", User.class);
    }

    /** Registers an account and stores it as the app does after a login. */
    protected static User signIn(String nickname, String sex) {
        User user = register(nickname, sex);
        UserCache.setUserCache(user);
        return user;
    }

    /** Logs in as a seeded user (password "pw" + id), as his own app would. */
    protected static User login(String id) {
        return post("User/login", new JSONObject().fluentPut("account", id).fluentPut("password", "pw" + id)).getObject("user", User.class);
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

    /** Another user's call to the server, with his token. */
    protected static JSONObject postAs(User u, String path, JSONObject body) {
        return post(path, body.fluentPut("token", u.getToken()));
    }

    /** A user as the server shows him to the signed-in user (to himself: all his data). */
    protected static JSONObject userInfo(String uid) {
        return post("NewSpace/userInfo", new JSONObject().fluentPut("token", UserCache.getToken()).fluentPut("touid", uid)).getJSONObject("user");
    }

    /** The IM relay as another user's app calls it (op "send" or "poll"), with the signature the server issued to him. */
    protected static JSONObject relay(User u, String op, JSONObject body) {
        body.fluentPut("uid", u.getId()).fluentPut("usersig", u.getUserSig());
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url("https://chatserver.example/im/" + op)
                .post(okhttp3.RequestBody.create(body.toJSONString(), okhttp3.MediaType.get("application/json"))).build()).execute()) {
            return JSON.parseObject(r.body().string());
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Another user's app sending a message to the given id: the MsgTable JSON (type, text...) as the app encodes it. */
    protected static JSONObject imSend(User from, String to, JSONObject msg) {
        msg.fluentPut("msgId", UUID.randomUUID().toString()).fluentPut("uid", from.getId()).fluentPut("timestamp", System.currentTimeMillis() / 1000)
                .fluentPut("fromUser", new JSONObject().fluentPut("id", from.getId()).fluentPut("displayName", from.getNickName()));
        relay(from, "send", new JSONObject().fluentPut("to", to)
                .fluentPut("data", Base64.getEncoder().encodeToString(Codec.encode(msg.toJSONString()).getBytes(StandardCharsets.UTF_8))));
        return msg;
    }

    /** What the relay holds for the user: each message's MsgTable JSON, as his app would decode it. */
    protected static List<JSONObject> imPoll(User u) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : relay(u, "poll", new JSONObject()).getJSONArray("messages"))
            out.add(JSON.parseObject(Codec.decode(new String(Base64.getDecoder().decode(((JSONObject) o).getString("data")), StandardCharsets.UTF_8))));
        return out;
    }

    /** The task list a device reports with the app in front and this screen on top (the IM code asks for it on each message). */
    protected static void onTop(Class<?> c) {
        ActivityManager.RunningTaskInfo t = new ActivityManager.RunningTaskInfo();
        t.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), c);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(t));
    }

    /** The content of the latest popup (a photo sheet, a menu). */
    protected static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The user grants what the photo sheets ask for: microphone, camera and storage. */
    protected static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Selects a tab of the main screen's bottom navigation. */
    protected static <T extends Activity> T tab(T main, int id) {
        ((BottomNavigationView) view(main, R.id.navigation)).setSelectedItemId(id);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The stand-in server's in-process Store (its lock), and one of its fields (mails, reports, tickets, queues...). */
    protected static Object store() {
        return field(server, "store");
    }

    protected static <T> T stored(String name) {
        return field(store(), name);
    }

    /** A private field of the object's class. */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object o, String name) {
        try {
            return (T) declared(o.getClass(), name).get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets a static field as a new process would have it. */
    protected static void setStatic(Class<?> c, String name, Object value) {
        try {
            declared(c, name).set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field declared(Class<?> c, String name) throws NoSuchFieldException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}

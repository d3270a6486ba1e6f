package com.renvivel.social;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.publicutils.TimInstance;
import com.dratelor.publicutils.cache.AppinitCache;
import com.dratelor.publicutils.entity.User;
import com.renvivel.AppTest;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.Codec;

/** The social screens' tests: a signed-in woman with the init lists cached, as the splash leaves them; screens end with the test. */
abstract class SocialTest extends AppTest {
    User me;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signedIn() {
        TimInstance.Logout(); // the IM state is static: a new process starts logged out, with its own application
        if (TimInstance.context != null) TimInstance.context = RuntimeEnvironment.getApplication();
        me = signIn("小美", "1");
        AppinitCache.setUserExtend(post("NewSys/init", new JSONObject().fluentPut("token", me.getToken())).toJSONString());
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    <T extends Activity> T open(Class<T> c, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    <T extends Activity> T open(Class<T> c) {
        return open(c, new Intent(RuntimeEnvironment.getApplication(), c));
    }

    static Object field(Object o, Class<?> c, String name) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A pull on the list: the spinner shows and the screen's refresh listener runs (the gesture's animation needs a drawn display). */
    static void pull(SwipeRefreshLayout s) {
        s.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) field(s, SwipeRefreshLayout.class, "mListener")).onRefresh();
    }

    /** The reports the stand-in server keeps (its API does not list them). */
    @SuppressWarnings("unchecked")
    static List<JSONObject> reports() {
        Object store = field(server, server.getClass(), "store");
        synchronized (store) {
            return new ArrayList<>((List<JSONObject>) field(store, store.getClass(), "reports"));
        }
    }

    /** Another account (a man, so he shows in my lists). */
    static User other(String nick) {
        return post("User/register", new JSONObject().fluentPut("nickName", nick).fluentPut("gender", "0").fluentPut("age", "30")).getObject("user", User.class);
    }

    static JSONObject postAs(User u, String path, JSONObject body) {
        return post(path, body.fluentPut("token", u.getToken()));
    }

    JSONObject userInfo(String uid) {
        return postAs(me, "NewSpace/userInfo", new JSONObject().fluentPut("touid", uid)).getJSONObject("user");
    }

    /** The IM relay as another user's app calls it: send an encoded message, or poll his own. */
    static JSONObject im(User from, String op, JSONObject body) {
        body.fluentPut("uid", from.getId()).fluentPut("usersig", from.getUserSig());
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url("https://chatserver.example/im/" + op)
                .post(RequestBody.create(body.toJSONString(), MediaType.get("application/json"))).build()).execute()) {
            return JSONObject.parseObject(r.body().string());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void imSend(User from, String to, JSONObject msg) {
        msg.fluentPut("uid", from.getId()).fluentPut("msgId", "m" + System.nanoTime()).fluentPut("timestamp", System.currentTimeMillis() / 1000)
                .fluentPut("fromUser", new JSONObject().fluentPut("id", from.getId()).fluentPut("displayName", from.getNickName()));
        im(from, "send", new JSONObject().fluentPut("to", to)
                .fluentPut("data", Base64.getEncoder().encodeToString(Codec.encode(msg.toJSONString()).getBytes(StandardCharsets.UTF_8))));
    }

    /** The task list a device reports with the app in front (the IM code asks which screen is on top). */
    static void onTop(Class<?> c) {
        ActivityManager.RunningTaskInfo t = new ActivityManager.RunningTaskInfo();
        t.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), c);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(t));
    }
}

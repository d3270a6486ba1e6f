package com.renvivel.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.publicutils.DbInstance;
import com.dratelor.publicutils.TimInstance;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.User;
import com.giveme.livt.R;
import com.renvivel.AppTest;
import com.renvivel.View.MainActivity;
import com.renvivel.View.SettingActivity;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import stubserver.Codec;

/** A28, A29: IM login from the main screen, the usersig refresh after failed logins, and logout on account deletion. */
public class ImSessionTest extends AppTest {

    /** The IM as a new process has it: logged out, no listener, not initialised (MainActivity initialises it). */
    static void freshIm() {
        TIMManager.getInstance().logout(new TIMCallBack() {
            public void onError(int code, String desc) {}

            public void onSuccess() {}
        });
        PurchaseTest.unchecked(() -> {
            java.lang.reflect.Field f = TIMManager.class.getDeclaredField("listeners");
            f.setAccessible(true);
            ((List<?>) f.get(TIMManager.getInstance())).clear();
            return null;
        });
        TimInstance.context = null;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void staleSignatureIsRefreshedAndDeletionLogsOut() {
        User me = signIn("阿凱", "0");
        String fresh = me.getUserSig();
        me.setUserSig("expired");
        UserCache.setUserCache(me);
        freshIm();
        start(MainActivity.class);
        await(() -> me.getId().equals(TIMManager.getInstance().getLoginUser()));
        assertEquals(fresh, TimInstance.LoginUser.getUserSig());
        List<JSONObject> errors = (List<JSONObject>) PurchaseTest.store("errors");
        await(() -> {
            synchronized (PurchaseTest.store(null)) {
                return errors.stream().anyMatch(e -> String.valueOf(e.getString("throwable")).startsWith("第7次登录成功"));
            }
        });

        SettingActivity setting = start(SettingActivity.class);
        click(setting, R.id.shanchuzhanghu_LinearLayout);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> TIMManager.getInstance().getLoginUser().isEmpty());
    }

    /** What a device reports as the app's own task while the main screen is on top (the IM listener reads it). */
    static void onMainTask() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
    }

    /** Sends through the IM relay as a seeded user, with the signature the server issued to it. */
    static void imSend(String from, String to, String text) {
        Object u = ((java.util.Map<?, ?>) PurchaseTest.store("users")).get(from);
        String sig = (String) PurchaseTest.unchecked(() -> {
            java.lang.reflect.Field f = u.getClass().getDeclaredField("sig");
            f.setAccessible(true);
            return f.get(u);
        });
        JSONObject msg = new JSONObject().fluentPut("msgId", from + "-" + System.nanoTime()).fluentPut("type", 1).fluentPut("text", text).fluentPut("uid", from)
                .fluentPut("timestamp", System.currentTimeMillis() / 1000).fluentPut("fromUser", new JSONObject().fluentPut("id", from).fluentPut("displayName", "u" + from));
        String data = java.util.Base64.getEncoder().encodeToString(Codec.encode(msg.toJSONString()).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        PurchaseTest.unchecked(() -> {
            try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url("https://chatserver.example/im/send")
                    .post(okhttp3.RequestBody.create(new JSONObject().fluentPut("uid", from).fluentPut("usersig", sig).fluentPut("to", to).fluentPut("data", data)
                            .toJSONString(), okhttp3.MediaType.get("application/json"))).build()).execute()) {
                return r.body().string();
            }
        });
    }

    @Test
    public void blockedPeersMessagesAreDropped() {
        User me = signIn("阿偉", "0");
        freshIm();
        start(MainActivity.class);
        await(() -> me.getId().equals(TIMManager.getInstance().getLoginUser()));
        onMainTask();
        DbInstance.Db_SaveBlackUser("100013", "Nana", null);
        imSend("100013", me.getId(), "blocked");
        imSend("100015", me.getId(), "open");
        await(() -> DbInstance.DbgetMessagesList("100015", 1, 10) != null);
        assertEquals("open", DbInstance.DbgetMessagesList("100015", 1, 10).get(0).getText());
        assertTrue(DbInstance.DbgetMessagesList("100013", 1, 10).isEmpty());
    }
}

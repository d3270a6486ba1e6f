package com.renvivel.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.User;
import com.renvivel.AppTest;
import com.renvivel.View.ChatActivity;
import com.renvivel.View.MainActivity;
import com.dratelor.publicutils.DbManager.MsgTable;
import com.tencent.imsdk.TIMManager;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import stubserver.Codec;

/** Shared by the chat tests: the app signed in and on its main screen with IM logged in, and a peer acting through the server. */
abstract class ChatBase extends AppTest {
    protected User me;

    /** A new install has no IM session and an empty database: both outlive a test in statics (xUtils keeps the first Application), so they are reset here. */
    @Before
    public void freshIm() throws Exception {
        com.dratelor.publicutils.DbManager.DB.getInstance().init().dropDb();
        TIMManager.getInstance().logout(new com.tencent.imsdk.TIMCallBack() {
            public void onError(int code, String desc) {}
            public void onSuccess() {}
        });
    }

    /** Signs in (gender "1" may chat freely, "0" needs VIP), opens the main screen and waits for the IM login. */
    protected MainActivity openMain(String sex) {
        me = signIn("我" + sex, sex);
        return openMain();
    }

    protected MainActivity openMain() {
        MainActivity main = start(MainActivity.class);
        top(main);
        await(() -> me.getId().equals(TIMManager.getInstance().getLoginUser()));
        return main;
    }

    /** What the system reports as the task's top activity (the app asks for it on every incoming message). */
    protected static void top(Activity a) {
        ActivityManager.RunningTaskInfo t = new ActivityManager.RunningTaskInfo();
        t.topActivity = new ComponentName(a, a.getClass());
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(t));
    }

    /** Rows the chat list holds, newest first. */
    protected static List<MsgTable> rows(ChatActivity chat) {
        List<MsgTable> l = new java.util.ArrayList<>();
        for (int i = 0; i < chat.mAdapter.getItemCount(); i++) l.add(get(chat.mAdapter, "items", List.class).get(i) instanceof MsgTable m ? m : null);
        return l;
    }

    @SuppressWarnings("unchecked")
    protected static <T> T get(Object o, String field, Class<T> type) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The gallery opened by item_photo returning the user's pick (a file of the given type). */
    protected static void pick(ChatActivity chat, String name, String mime) throws java.io.IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the picker ignores a second open within its double-tap time
        click(chat, com.giveme.livt.R.id.item_photo);
        java.io.File f = new java.io.File(chat.getCacheDir(), name);
        java.nio.file.Files.write(f.toPath(), new byte[]{0, 0, 0, 24, 1, 2, 3});
        com.luck.picture.lib.entity.LocalMedia m = com.luck.picture.lib.entity.LocalMedia.generateLocalMedia(android.net.Uri.fromFile(f).toString(), mime);
        com.luck.picture.lib.config.SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new java.util.ArrayList<>(List.of(m)));
        com.luck.picture.lib.config.SelectorProviders.getInstance().destroy();
    }

    protected static ChatActivity openChat(JSONObject peer) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("uid", peer.getString("id"))
                .putExtra("nickName", peer.getString("nickName"));
        ChatActivity chat = start(ChatActivity.class, i);
        top(chat);
        return chat;
    }

    /** A second account registered on the server (with its token and IM usersig). */
    protected static JSONObject peer(String nick) {
        return post("User/register", new JSONObject().fluentPut("nickName", nick).fluentPut("gender", "1").fluentPut("age", "23")).getJSONObject("user");
    }

    /** The peer's app sending a message: the MsgTable JSON as the app encodes it, through the IM relay to me. */
    protected JSONObject imSend(JSONObject peer, int type, String text, JSONObject extra) {
        JSONObject m = new JSONObject().fluentPut("msgId", UUID.randomUUID().toString()).fluentPut("type", type).fluentPut("text", text)
                .fluentPut("uid", peer.getString("id")).fluentPut("timestamp", System.currentTimeMillis() / 1000)
                .fluentPut("fromUser", new JSONObject().fluentPut("id", peer.getString("id")).fluentPut("displayName", peer.getString("nickName")));
        if (extra != null) m.putAll(extra);
        String data = Base64.getEncoder().encodeToString(Codec.encode(m.toJSONString()).getBytes(StandardCharsets.UTF_8));
        relay("send", new JSONObject().fluentPut("uid", peer.getString("id")).fluentPut("usersig", peer.getString("userSig"))
                .fluentPut("to", me.getId()).fluentPut("data", data));
        return m;
    }

    /** What the relay holds for the peer: each message's MsgTable JSON, as the peer's app would decode it. */
    protected static List<JSONObject> imPoll(JSONObject peer) {
        JSONObject r = relay("poll", new JSONObject().fluentPut("uid", peer.getString("id")).fluentPut("usersig", peer.getString("userSig")));
        List<JSONObject> out = new java.util.ArrayList<>();
        for (Object o : r.getJSONArray("messages"))
            out.add(com.alibaba.fastjson.JSON.parseObject(Codec.decode(new String(Base64.getDecoder().decode(((JSONObject) o).getString("data")), StandardCharsets.UTF_8))));
        return out;
    }

    protected static JSONObject relay(String op, JSONObject body) {
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url("https://chatserver.example/im/" + op)
                .post(okhttp3.RequestBody.create(body.toJSONString(), okhttp3.MediaType.get("application/json"))).build()).execute()) {
            return com.alibaba.fastjson.JSON.parseObject(r.body().string());
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** A purchase as Google Play reports it to the server (Service/pay), for the signed-in user. */
    protected static void pay(String product) {
        post("Service/pay", new JSONObject().fluentPut("token", UserCache.getToken()).fluentPut("productId", product)
                .fluentPut("purchaseToken", UUID.randomUUID().toString()).fluentPut("quantity", "1"));
    }
}

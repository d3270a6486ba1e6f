package com.renvivel.chat;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.User;
import com.renvivel.AppTest;
import com.renvivel.View.ChatActivity;
import com.renvivel.View.MainActivity;
import com.dratelor.publicutils.DbManager.MsgTable;
import com.tencent.imsdk.TIMManager;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Shared by the chat tests: the app signed in and on its main screen with IM logged in, and a peer acting through the server. */
abstract class ChatBase extends AppTest {
    protected User me;

    /** Signs in (gender "1" may chat freely, "0" needs VIP), opens the main screen and waits for the IM login. */
    protected MainActivity openMain(String sex) {
        me = signIn("我" + sex, sex);
        return openMain();
    }

    protected MainActivity openMain() {
        MainActivity main = start(MainActivity.class);
        onTop(MainActivity.class);
        await(() -> me.getId().equals(TIMManager.getInstance().getLoginUser()));
        return main;
    }

    /** Rows the chat list holds, newest first. */
    protected static List<MsgTable> rows(ChatActivity chat) {
        List<MsgTable> l = new java.util.ArrayList<>();
        for (int i = 0; i < chat.mAdapter.getItemCount(); i++) l.add(((List<?>) field(chat.mAdapter, "items")).get(i) instanceof MsgTable m ? m : null);
        return l;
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

    protected static ChatActivity openChat(User peer) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("uid", peer.getId())
                .putExtra("nickName", peer.getNickName());
        ChatActivity chat = start(ChatActivity.class, i);
        onTop(ChatActivity.class);
        return chat;
    }

    /** The peer's app sending me a message of this type, with the extra fields it carries. */
    protected JSONObject imSend(User peer, int type, String text, JSONObject extra) {
        JSONObject m = new JSONObject().fluentPut("type", type).fluentPut("text", text);
        if (extra != null) m.putAll(extra);
        return imSend(peer, me.getId(), m);
    }

    /** A seeded user (customer service included) as the IM relay knows him: his id and the signature the server issued. */
    protected static User seeded(String id) {
        User u = new User();
        u.setId(id);
        u.setNickName("u" + id);
        u.setUserSig(field(AppTest.<Map<String, ?>>stored("users").get(id), "sig"));
        return u;
    }

    /** A purchase as Google Play reports it to the server (Service/pay), for the signed-in user. */
    protected static void pay(String product) {
        post("Service/pay", new JSONObject().fluentPut("token", UserCache.getToken()).fluentPut("productId", product)
                .fluentPut("purchaseToken", UUID.randomUUID().toString()).fluentPut("quantity", "1"));
    }
}

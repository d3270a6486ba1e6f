// Stand-in for Tencent IM's TIMManager: login, C2C send and receive through the chat relay at chatserver.example (/im/login, /im/send, /im/poll).
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class TIMManager {
    static final String HOST = "https://chatserver.example";
    static final int ERR_INVALID_CONVERSATION = 6004;
    static final int ERR_NETWORK = 6012;
    private static final TIMManager instance = new TIMManager();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private final OkHttpClient http = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private volatile String uid = "";
    private volatile String sig;
    private volatile int session;

    public static TIMManager getInstance() {
        return instance;
    }

    /**
     * Ignores both arguments and always reports success, while Tencent IM's init sets up the SDK
     * from the given config.
     */
    public boolean init(Context context, TIMSdkConfig config) {
        return true;
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    /**
     * The listener is dropped, so it never receives offline pushes, unlike Tencent IM, which calls
     * it for each one.
     */
    public void setOfflinePushListener(TIMOfflinePushListener listener) {
    }

    public String getLoginUser() {
        return uid;
    }

    public void login(String id, String usersig, TIMCallBack cb) {
        request("/im/login", id, usersig, new JSONObject(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                cb.onError(code, desc);
            }

            @Override
            public void onSuccess() {
                uid = id;
                sig = usersig;
                poll(++session, id, usersig);
                cb.onSuccess();
            }
        });
    }

    /**
     * Only clears the local login and ends the poll loop, with no server call, whereas Tencent IM
     * logs out with its server.
     */
    public void logout(TIMCallBack cb) {
        session++;
        uid = "";
        sig = null;
        main.post(cb::onSuccess);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(peer);
    }

    /** Sends as the logged-in user; a conversation without a logged-in user is invalid (ERR_INVALID_CONVERSATION). */
    void send(JSONObject body, TIMCallBack cb) {
        if (uid.isEmpty()) {
            main.post(() -> cb.onError(ERR_INVALID_CONVERSATION, "invalid conversation: not logged in"));
        } else {
            request("/im/send", uid, sig, body, cb);
        }
    }

    private void request(String path, String id, String usersig, JSONObject body, TIMCallBack cb) {
        new Thread(() -> {
            try {
                JSONObject r = post(path, body.put("uid", id).put("usersig", usersig));
                if (r.optBoolean("ok")) {
                    main.post(cb::onSuccess);
                } else {
                    main.post(() -> cb.onError(r.optInt("code"), r.optString("msg")));
                }
            } catch (IOException | JSONException e) {
                main.post(() -> cb.onError(ERR_NETWORK, String.valueOf(e)));
            }
        }).start();
    }

    private void poll(int s, String id, String usersig) {
        Thread t = new Thread(() -> {
            while (s == session) {
                try {
                    JSONArray a = post("/im/poll", new JSONObject().put("uid", id).put("usersig", usersig)).optJSONArray("messages");
                    List<TIMMessage> list = new ArrayList<>();
                    for (int i = 0; a != null && i < a.length(); i++) {
                        JSONObject m = a.getJSONObject(i);
                        list.add(new TIMMessage(m.getString("from"), Base64.decode(m.getString("data"), Base64.NO_WRAP)));
                    }
                    if (!list.isEmpty()) {
                        main.post(() -> {
                            if (s == session) for (TIMMessageListener l : listeners) l.onNewMessages(list);
                        });
                    }
                } catch (IOException | JSONException ignored) {
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    private JSONObject post(String path, JSONObject body) throws IOException, JSONException {
        Request req = new Request.Builder().url(HOST + path).post(RequestBody.create(body.toString(), JSON)).build();
        try (Response r = http.newCall(req).execute()) {
            return new JSONObject(r.body().string());
        }
    }
}

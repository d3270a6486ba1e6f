/*
 * Starts the main screen with a cached user whose signature was replaced, then checks that IM
 * still logs in as that user using the signature the server issued, and that the app reported a
 * message starting with 第7次登录成功 to the server's error store.
 */
package com.renvivel.chat;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.publicutils.TimInstance;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.User;
import com.renvivel.View.MainActivity;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;

import java.util.List;

/** A28: IM login from the main screen and the usersig refresh after failed logins. */
public class ImSessionTest extends ChatBase {

    @Test
    public void staleSignatureIsRefreshed() {
        User me = signIn("阿凱", "0");
        String fresh = me.getUserSig();
        // Only the cached user gets the stale signature; the server still holds fresh, which the
        // app must end up using.
        me.setUserSig("expired");
        UserCache.setUserCache(me);
        start(MainActivity.class);
        await(() -> me.getId().equals(TIMManager.getInstance().getLoginUser()));
        assertEquals(fresh, TimInstance.LoginUser.getUserSig());
        List<JSONObject> errors = stored("errors");
        await(() -> {
            synchronized (store()) {
                return errors.stream().anyMatch(e -> String.valueOf(e.getString("throwable")).startsWith("第7次登录成功"));
            }
        });
    }
}

package com.renvivel.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.publicutils.DbInstance;
import com.dratelor.publicutils.TimInstance;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.User;
import com.giveme.livt.R;
import com.renvivel.View.MainActivity;
import com.renvivel.View.SettingActivity;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** A28, A29: IM login from the main screen, the usersig refresh after failed logins, and logout on account deletion. */
public class ImSessionTest extends ChatBase {

    @Test
    public void staleSignatureIsRefreshedAndDeletionLogsOut() {
        User me = signIn("阿凱", "0");
        String fresh = me.getUserSig();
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

        SettingActivity setting = start(SettingActivity.class);
        click(setting, R.id.shanchuzhanghu_LinearLayout);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> TIMManager.getInstance().getLoginUser().isEmpty());
    }

    @Test
    public void blockedPeersMessagesAreDropped() {
        User me = signIn("阿偉", "0");
        start(MainActivity.class);
        await(() -> me.getId().equals(TIMManager.getInstance().getLoginUser()));
        onTop(MainActivity.class);
        DbInstance.Db_SaveBlackUser("100013", "Nana", null);
        imSend(seeded("100013"), me.getId(), new JSONObject().fluentPut("type", 1).fluentPut("text", "blocked"));
        imSend(seeded("100015"), me.getId(), new JSONObject().fluentPut("type", 1).fluentPut("text", "open"));
        await(() -> DbInstance.DbgetMessagesList("100015", 1, 10) != null);
        assertEquals("open", DbInstance.DbgetMessagesList("100015", 1, 10).get(0).getText());
        assertTrue(DbInstance.DbgetMessagesList("100013", 1, 10).isEmpty());
    }
}

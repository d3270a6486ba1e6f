package com.renvivel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.publicutils.cache.PublicCache;
import com.dratelor.publicutils.cache.UserCache;
import com.renvivel.R;
import com.renvivel.View.LoginActivity;
import com.renvivel.View.MainActivity;
import com.renvivel.View.ZhaohuimimaActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** J6, J7: log in by hand; a forgotten password mailed to the bound address. */
public class LoginTest extends AccountTest {

    private static JSONObject account() {
        return post("User/register", new JSONObject().fluentPut("nickName", "Ken").fluentPut("gender", "0")).getJSONObject("user");
    }

    @Test
    public void logsInWithIdAndPassword() {
        JSONObject me = account();
        LoginActivity a = start(LoginActivity.class);
        type(a, R.id.input_uid, me.getString("id"));
        type(a, R.id.input_password, me.getString("password"));
        click(a, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), awaitStarted(a).getComponent().getClassName());
        assertEquals(me.getString("id"), UserCache.getUid());
        assertEquals(me.getString("password"), UserCache.getPassword());
        assertEquals(me.getString("token"), UserCache.getToken());
    }

    @Test
    public void refusesEmptyFieldsAndWrongPassword() {
        JSONObject me = account();
        LoginActivity a = start(LoginActivity.class);
        type(a, R.id.input_uid, me.getString("id"));
        click(a, R.id.btn_login);
        awaitToast(str(R.string.logintip));
        type(a, R.id.input_password, "x" + me.getString("password"));
        click(a, R.id.btn_login);
        awaitToast(str(R.string.logintiperror));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(UserCache.getUid());
    }

    @Test
    public void mailsForgottenPasswordToBoundAddress() {
        JSONObject me = account();
        String token = me.getString("token");
        post("User/bindemail", new JSONObject().fluentPut("token", token).fluentPut("bindemail", "ken@mail.example"));
        String code = mails().get(mails().size() - 1)[2].replaceAll("\\D", "");
        post("User/bindemail_verification", new JSONObject().fluentPut("token", token).fluentPut("code", code));
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.zhaohui_TextView);
        ZhaohuimimaActivity a = open(login, ZhaohuimimaActivity.class);
        type(a, R.id.email_EditText, "ken@mail.example");
        click(a, R.id.mimasheding);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        String[] mail = mails().get(mails().size() - 1);
        assertEquals("ken@mail.example", mail[0]);
        assertTrue(mail[2].contains(me.getString("id")) && mail[2].contains(me.getString("password")));
        assertEquals("帳號與密碼已寄到 ken@mail.example", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNotNull(PublicCache.getValue("find_pwd_timer"));
        assertFalse(((Button) view(a, R.id.mimasheding)).isEnabled());
        assertFalse(((Button) view(start(ZhaohuimimaActivity.class), R.id.mimasheding)).isEnabled()); // the wait resumes on reopening
    }

    @Test
    public void passwordResetChecksTheAddress() {
        ZhaohuimimaActivity a = start(ZhaohuimimaActivity.class);
        click(a, R.id.mimasheding);
        awaitToast(str(R.string.qingtianxieyouxiangdizhi));
        type(a, R.id.email_EditText, "nobody@");
        click(a, R.id.mimasheding);
        awaitToast(str(R.string.nitianxiedeyouxiangbuzhengque));
        type(a, R.id.email_EditText, "nobody@mail.example");
        click(a, R.id.mimasheding);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(str(R.string.zhaohuimimaerr, "nobody@mail.example"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(PublicCache.getValue("find_pwd_timer"));
    }
}

/*
 * Tests manual login and password recovery by mail. account registers a fresh user in each test. A
 * successful login must launch MainActivity and fill UserCache with uid, password and token, while
 * an empty password, a wrong password or a stopped server leave the user logged out. Recovery
 * first binds and verifies an address through the API, then checks the mail contents, the
 * confirmation dialog and the find_pwd_timer value that keeps the send button disabled. An unknown
 * address gets an error dialog, and no timer value is stored.
 */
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
import com.dratelor.publicutils.entity.User;
import com.renvivel.R;
import com.renvivel.View.LoginActivity;
import com.renvivel.View.MainActivity;
import com.renvivel.View.ZhaohuimimaActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** J6, J7: log in by hand; a forgotten password mailed to the bound address. */
public class LoginTest extends AccountTest {

    private static User account() {
        // The returned User supplies the id, password and token that the tests type and compare
        // against.
        return register("Ken", "0");
    }

    @Test
    public void logsInWithIdAndPassword() {
        User me = account();
        LoginActivity a = start(LoginActivity.class);
        type(a, R.id.input_uid, me.getId());
        type(a, R.id.input_password, me.getPassword());
        click(a, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), awaitStarted(a).getComponent().getClassName());
        assertEquals(me.getId(), UserCache.getUid());
        assertEquals(me.getPassword(), UserCache.getPassword());
        assertEquals(me.getToken(), UserCache.getToken());
    }

    @Test
    public void refusesEmptyFieldsAndWrongPassword() {
        User me = account();
        LoginActivity a = start(LoginActivity.class);
        type(a, R.id.input_uid, me.getId());
        click(a, R.id.btn_login);
        awaitToast(str(R.string.logintip));
        // Prefixing "x" makes the password wrong whatever the real one is.
        type(a, R.id.input_password, "x" + me.getPassword());
        click(a, R.id.btn_login);
        awaitToast(str(R.string.logintiperror));
        // A refused login starts no screen and caches no uid.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(UserCache.getUid());
    }

    @Test
    public void reportsLoginFailureOffline() throws Exception {
        User me = account();
        LoginActivity a = start(LoginActivity.class);
        type(a, R.id.input_uid, me.getId());
        type(a, R.id.input_password, me.getPassword());
        // The server is stopped after the fields are filled, so only the login request itself
        // fails; it is restarted before the dialog check.
        stopServer();
        click(a, R.id.btn_login);
        awaitToast(str(R.string.caozuocuowu));
        startServer();
        // The latest dialog shown during the request must be closed again after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void mailsForgottenPasswordToBoundAddress() {
        User me = account();
        // Binding and verifying through the API makes the address count as bound to this account.
        postAs(me, "User/bindemail", new JSONObject().fluentPut("bindemail", "ken@mail.example"));
        postAs(me, "User/bindemail_verification", new JSONObject().fluentPut("code", mailedCode()));
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.zhaohui_TextView);
        ZhaohuimimaActivity a = open(login, ZhaohuimimaActivity.class);
        type(a, R.id.email_EditText, "ken@mail.example");
        click(a, R.id.mimasheding);
        // The dialog appearing marks the end of the request, so the mail can be read after it.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        String[] mail = lastMail();
        assertEquals("ken@mail.example", mail[0]);
        // The mail body must contain both the account id and its password.
        assertTrue(mail[2].contains(me.getId()) && mail[2].contains(me.getPassword()));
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
        // "nobody@" is malformed; a well-formed but unbound address then gets the zhaohuimimaerr
        // dialog naming it, and no timer value is stored, so the button is not locked after a
        // failed attempt.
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

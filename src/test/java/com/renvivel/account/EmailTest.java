package com.renvivel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.publicutils.cache.PublicCache;
import com.dratelor.publicutils.cache.UserCache;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renvivel.AppTest;
import com.renvivel.R;
import com.renvivel.View.BangdingyouxiangActivity;
import com.renvivel.View.MainActivity;
import com.renvivel.View.SettingActivity;
import com.renvivel.View.YanzhengyouxiangActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** J13, J14: bind or change an email from Settings, verify it with the mailed code, resend the code. */
public class EmailTest extends AppTest {

    static String str(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** Clicks a row and opens the screen it starts, as the system would. */
    static <T extends Activity> T open(Activity from, int row, Class<T> c) {
        click(from, row);
        Intent next = awaitStarted(from);
        assertEquals(c.getName(), next.getComponent().getClassName());
        return start(c, next);
    }

    /** The main screen on its profile tab, as the user reaches it. */
    static MainActivity person() {
        MainActivity main = start(MainActivity.class);
        ((BottomNavigationView) view(main, R.id.navigation)).setSelectedItemId(R.id.navigation_person);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Settings, from the profile tab's row. */
    static SettingActivity settings() {
        return open(person(), R.id.sheding_LinearLayout, SettingActivity.class);
    }

    /** A field of the stand-in server's in-process Store (its mails, tickets...). */
    @SuppressWarnings("unchecked")
    static <T> T stored(String field) {
        try {
            java.lang.reflect.Field f = StubServer.class.getDeclaredField("store");
            f.setAccessible(true);
            Object store = f.get(server);
            java.lang.reflect.Field m = store.getClass().getDeclaredField(field);
            m.setAccessible(true);
            return (T) m.get(store);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static List<String[]> mails() {
        return stored("mails");
    }

    static String[] lastMail() {
        return mails().get(mails().size() - 1);
    }

    static String mailedCode() {
        return lastMail()[2].replaceAll("\\D", "");
    }

    @Test
    public void bindVerifyAndChangeEmail() {
        signIn("小安", "0");
        BangdingyouxiangActivity bind = open(settings(), R.id.bangdingyouxiang_LinearLayout, BangdingyouxiangActivity.class);
        type(bind, R.id.email_EditText, "an@mail.example");
        click(bind, R.id.mimasheding);
        YanzhengyouxiangActivity verify = start(YanzhengyouxiangActivity.class, awaitStarted(bind));
        assertEquals(str(R.string.chenggong), ShadowToast.getTextOfLatestToast());
        assertEquals("an@mail.example", UserCache.getBindemail());
        assertEquals("an@mail.example", lastMail()[0]);
        assertTrue(texts(verify.getWindow().getDecorView()).contains(str(R.string.qingyanzheng, "an@mail.example")));

        type(verify, R.id.code_EditText, mailedCode());
        click(verify, R.id.yanzhengtijiao);
        await(verify::isFinishing);
        assertEquals("1", UserCache.getBindemailstate());
        assertEquals(str(R.string.chenggong), ShadowToast.getTextOfLatestToast());
        BangdingyouxiangActivity again = start(BangdingyouxiangActivity.class);
        assertEquals(str(R.string.yiyanzheng), texts(view(again, R.id.yanzhengzhuagntai)).trim());

        click(again, R.id.genghuan);
        type(again, R.id.email_EditText, "an2@mail.example");
        click(again, R.id.mimasheding);
        awaitStarted(again);
        assertEquals("an2@mail.example", lastMail()[0]);
        assertEquals("0", UserCache.getBindemailstate());
        assertEquals(str(R.string.youxiangweiyanzheng), texts(view(again, R.id.yanzhengzhuagntai)).trim());
        open(again, R.id.yanzhengzhuagntai, YanzhengyouxiangActivity.class);
    }

    @Test
    public void bindChecksTheAddressAndShowsServerRefusal() {
        String other = signIn("小凱", "0").getToken();
        post("User/bindemail", new JSONObject().fluentPut("token", other).fluentPut("bindemail", "kai@mail.example"));
        post("User/bindemail_verification", new JSONObject().fluentPut("token", other).fluentPut("code", mailedCode()));
        signIn("小文", "0");
        BangdingyouxiangActivity bind = start(BangdingyouxiangActivity.class);
        click(bind, R.id.mimasheding);
        awaitToast(str(R.string.qingtianxieyouxiangdizhi));
        type(bind, R.id.email_EditText, "not-an-email");
        click(bind, R.id.mimasheding);
        awaitToast(str(R.string.nitianxiedeyouxiangbuzhengque));
        type(bind, R.id.email_EditText, "kai@mail.example");
        click(bind, R.id.mimasheding);
        SupportTest.awaitDialog("此信箱已被其他帳號綁定");
        assertNull(UserCache.getBindemail());
    }

    @Test
    public void wrongCodeIsRefusedAndResendMailsANewOne() {
        signIn("小琪", "1");
        BangdingyouxiangActivity bind = start(BangdingyouxiangActivity.class);
        type(bind, R.id.email_EditText, "qi@mail.example");
        click(bind, R.id.mimasheding);
        YanzhengyouxiangActivity verify = start(YanzhengyouxiangActivity.class, awaitStarted(bind));
        String first = mailedCode();

        type(verify, R.id.code_EditText, "12");
        click(verify, R.id.yanzhengtijiao);
        awaitToast(str(R.string.yanzhengmacuowu));
        type(verify, R.id.code_EditText, first.equals("9999") ? "1000" : String.valueOf(Integer.parseInt(first) + 1));
        click(verify, R.id.yanzhengtijiao);
        SupportTest.awaitDialog("驗證碼錯誤");
        assertFalse("1".equals(UserCache.getBindemailstate()));

        int before = mails().size();
        click(verify, R.id.chongxinfasong);
        await(() -> PublicCache.getValue("yanzhengyouxiang_timer") != null);
        assertEquals(before + 1, mails().size());
        assertFalse(((TextView) view(verify, R.id.chongxinfasong)).isEnabled());
        type(verify, R.id.code_EditText, mailedCode());
        click(verify, R.id.yanzhengtijiao);
        await(verify::isFinishing);
        assertEquals("1", UserCache.getBindemailstate());
    }
}

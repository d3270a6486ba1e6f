/*
 * Binds an email from Settings and verifies it: entering an address, the server mailing a code,
 * entering that code on the verify screen, and later changing the address. Mails are read back
 * through lastMail and mailedCode, which strips every non-digit from the newest body. The tests
 * check the bind address and state cached in UserCache ("1" after verification, "0" after a
 * change) and the status texts. They also check the refusals: an empty or malformed address, an
 * address bound to another account and a wrong code, and that a resend adds exactly one mail and
 * disables its button.
 */
package com.renvivel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.publicutils.cache.PublicCache;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.User;
import com.renvivel.R;
import com.renvivel.View.BangdingyouxiangActivity;
import com.renvivel.View.YanzhengyouxiangActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J13, J14: bind or change an email from Settings, verify it with the mailed code, resend the code. */
public class EmailTest extends AccountTest {

    @Test
    public void bindVerifyAndChangeEmail() {
        signIn("小安", "0");
        BangdingyouxiangActivity bind = open(settings(), R.id.bangdingyouxiang_LinearLayout, BangdingyouxiangActivity.class);
        type(bind, R.id.email_EditText, "an@mail.example");
        click(bind, R.id.mimasheding);
        // The verify screen is started from the intent the bind screen launched; the toast, the
        // cached address and the mail recipient show that the send worked before any code is
        // entered.
        YanzhengyouxiangActivity verify = start(YanzhengyouxiangActivity.class, awaitStarted(bind));
        assertEquals(str(R.string.chenggong), ShadowToast.getTextOfLatestToast());
        assertEquals("an@mail.example", UserCache.getBindemail());
        assertEquals("an@mail.example", lastMail()[0]);
        assertTrue(texts(verify.getWindow().getDecorView()).contains(str(R.string.qingyanzheng, "an@mail.example")));

        // mailedCode keeps only digits, e.g. a body "Your code: 4821." yields "4821".
        type(verify, R.id.code_EditText, mailedCode());
        click(verify, R.id.yanzhengtijiao);
        await(verify::isFinishing);
        assertEquals("1", UserCache.getBindemailstate());
        assertEquals(str(R.string.chenggong), ShadowToast.getTextOfLatestToast());
        BangdingyouxiangActivity again = start(BangdingyouxiangActivity.class);
        assertEquals(str(R.string.yiyanzheng), texts(view(again, R.id.yanzhengzhuagntai)).trim());

        // Changing to a new address sends a new mail and resets the state to "0", so the status
        // row shows unverified again and opens the verify screen.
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
        User other = signIn("小凱", "0");
        // Another account binds and verifies the address through the API, so it is already taken
        // when the second user tries it.
        postAs(other, "User/bindemail", new JSONObject().fluentPut("bindemail", "kai@mail.example"));
        postAs(other, "User/bindemail_verification", new JSONObject().fluentPut("code", mailedCode()));
        signIn("小文", "0");
        BangdingyouxiangActivity bind = start(BangdingyouxiangActivity.class);
        click(bind, R.id.mimasheding);
        awaitToast(str(R.string.qingtianxieyouxiangdizhi));
        type(bind, R.id.email_EditText, "not-an-email");
        click(bind, R.id.mimasheding);
        awaitToast(str(R.string.nitianxiedeyouxiangbuzhengque));
        type(bind, R.id.email_EditText, "kai@mail.example");
        click(bind, R.id.mimasheding);
        awaitDialog("此信箱已被其他帳號綁定");
        // A refused bind leaves no address cached.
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

        // A two-character code ends in a toast, while a wrong code of the mailed code's form ends
        // in a dialog.
        type(verify, R.id.code_EditText, "12");
        click(verify, R.id.yanzhengtijiao);
        awaitToast(str(R.string.yanzhengmacuowu));
        // Builds a code that differs from the mailed one, e.g. 4821 gives 4822, and 9999 gives
        // 1000 rather than 10000.
        type(verify, R.id.code_EditText, first.equals("9999") ? "1000" : String.valueOf(Integer.parseInt(first) + 1));
        click(verify, R.id.yanzhengtijiao);
        awaitDialog("驗證碼錯誤");
        assertFalse("1".equals(UserCache.getBindemailstate()));

        // The mail count is taken before the resend so that exactly one new mail can be required
        // once the timer value is stored.
        int before = mails().size();
        click(verify, R.id.chongxinfasong);
        await(() -> PublicCache.getValue("yanzhengyouxiang_timer") != null);
        assertEquals(before + 1, mails().size());
        assertFalse(((TextView) view(verify, R.id.chongxinfasong)).isEnabled());
        // The code from the resent mail is then accepted and the state becomes verified.
        type(verify, R.id.code_EditText, mailedCode());
        click(verify, R.id.yanzhengtijiao);
        await(verify::isFinishing);
        assertEquals("1", UserCache.getBindemailstate());
    }
}

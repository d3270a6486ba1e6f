/*
 * Walks through the registration screen against the test server: a new sign-up, the checks on
 * input, sign-up with an account already stored, the policy pages and the links between Register
 * and Login. Each test starts RegistActivity, fills its fields and taps its dialogs, and then
 * checks which activity was started next, what the server stored or what the screen reported.
 */
package com.renvivel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.publicutils.Activity.WebviewActivity;
import com.dratelor.publicutils.cache.PublicCache;
import com.dratelor.publicutils.cache.UserCache;
import com.renvivel.R;
import com.renvivel.View.LoginActivity;
import com.renvivel.View.MainActivity;
import com.renvivel.View.RegistActivity;
import com.renvivel.View.WanshanActivity;
import com.renvivel.config.Config;

import org.junit.Test;

/** J3-J5: register, the sign-up button with a stored account, the policy pages, Register <-> Login. */
public class RegisterTest extends AccountTest {

    @Test
    public void registersNewAccountAndOpensProfileCompletion() {
        RegistActivity a = start(RegistActivity.class);
        type(a, R.id.input_name, "小美");
        click(a, R.id.sex_LinearLayout);
        // The gender and age are picked from dialogs by their shown labels.
        tapDialog(str(R.string.s_nv));
        click(a, R.id.age_LinearLayout);
        tapDialog("25" + str(R.string.s_sui));
        ((CheckBox) view(a, R.id.checkBox)).setChecked(true);
        click(a, R.id.btn_signup);
        // Sign-up asks for a second confirmation before it registers the account.
        tapDialog(str(R.string.zhuce));
        assertEquals(WanshanActivity.class.getName(), awaitStarted(a).getComponent().getClassName());
        JSONObject me = userInfo(UserCache.getUid());
        assertEquals("小美", me.getString("nickName"));
        // The gender pick is stored as a code, not as the label.
        assertEquals("1", me.getString("gender"));
        assertEquals("25", me.getString("age"));
        // A freshly registered account starts with the intercept flag set to "0".
        assertEquals("0", PublicCache.getValue("intercept"));
    }

    @Test
    public void signUpNeedsPrivacyConsentAndNickname() {
        RegistActivity a = start(RegistActivity.class);
        type(a, R.id.input_name, "阿明");
        click(a, R.id.btn_signup);
        // With the consent box unchecked, sign-up stops at this toast before the nickname is
        // checked.
        awaitToast(str(R.string.tongyiyiinsizhengce));
        ((CheckBox) view(a, R.id.checkBox)).setChecked(true);
        type(a, R.id.input_name, "");
        click(a, R.id.btn_signup);
        // Once consent is given, an empty nickname is reported as an error on the field itself.
        assertEquals(str(R.string.s_nichengbunengweikong), ((EditText) view(a, R.id.input_name)).getError().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
        // No screen opens and no uid is cached, so nothing was registered.
        assertNull(UserCache.getUid());
    }

    @Test
    public void signUpWithStoredAccountLogsIn() {
        // An account is stored first; sign-up with it then logs in instead of registering.
        signIn("阿明", "0");
        RegistActivity a = start(RegistActivity.class);
        type(a, R.id.input_name, "阿明");
        ((CheckBox) view(a, R.id.checkBox)).setChecked(true);
        click(a, R.id.btn_signup);
        assertEquals(MainActivity.class.getName(), awaitStarted(a).getComponent().getClassName());
    }

    @Test
    public void signUpWithStoredAccountReportsFailureOffline() throws Exception {
        signIn("阿明", "0");
        RegistActivity a = start(RegistActivity.class);
        type(a, R.id.input_name, "阿明");
        ((CheckBox) view(a, R.id.checkBox)).setChecked(true);
        stopServer();
        click(a, R.id.btn_signup);
        // With the server stopped, the login behind sign-up fails and is reported with a toast.
        awaitToast(str(R.string.caozuocuowu));
        startServer();
    }

    @Test
    public void opensPrivacyPolicyAndTerms() {
        RegistActivity a = start(RegistActivity.class);
        int[] links = {R.id.link_xieyi, R.id.link_terms};
        // Each row pairs a page's expected title with its URL, in the same order as links.
        String[][] pages = {{str(R.string.yiinsizhengce), Config.PRIVACY_URL}, {str(R.string.terms), Config.TERMS_URL}};
        for (int i = 0; i < 2; i++) {
            click(a, links[i]);
            WebviewActivity page = open(a, WebviewActivity.class);
            // The WebView is the first child of the page's content view.
            WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
            // Title and URL are compared in one string, so a failure shows both.
            assertEquals(pages[i][0] + " " + pages[i][1], page.getTitle() + " " + shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void movesBetweenRegisterAndLogin() {
        RegistActivity a = start(RegistActivity.class);
        click(a, R.id.link_login);
        LoginActivity login = open(a, LoginActivity.class);
        click(login, R.id.link_regist);
        // Login's link back to Register starts a new RegistActivity.
        assertEquals(RegistActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
    }
}

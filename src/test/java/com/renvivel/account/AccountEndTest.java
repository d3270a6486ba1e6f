/*
 * Drives two endings of a session from the Settings screen: deleting the account through its
 * confirmation dialog, and logging out to the login screen. Both tests sign in and reach Settings
 * through the profile tab. The delete test checks, in order, the cached user, the local blacklist
 * table, the IM login and whether the server still accepts the credentials. The logout test
 * follows the launched intent into a login screen whose id field is filled in.
 */
package com.renvivel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;

import com.dratelor.publicutils.DbInstance;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.User;
import com.renvivel.R;
import com.renvivel.View.LoginActivity;
import com.renvivel.View.SettingActivity;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** J22, J23: delete the account, log out. */
public class AccountEndTest extends AccountTest {

    /**
     * Clicks the delete row, then presses the given button of the newest alert dialog. The row
     * click has to come first so that getLatestAlertDialog returns the prompt it opened and not
     * null or an older dialog.
     */
    static void answerDeletePrompt(SettingActivity s, int button) {
        click(s, R.id.shanchuzhanghu_LinearLayout);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
    }

    /** The app restarts itself (System.exit) 2 s after the reply, so the check stops once the local data is cleared. */
    @Test
    public void deleteAccountClearsLocalDataAndServerAccountAndLogsOutIm() {
        User me = signIn("小偉", "0");
        // Seeds a local blacklist row so the test can show that deletion wipes database rows as
        // well as caches.
        DbInstance.Db_SaveBlackUser("100001", "小雨", null);
        SettingActivity s = settings();
        // Cancelling must change nothing: the server still accepts the login and the cached uid is
        // unchanged.
        answerDeletePrompt(s, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(loginWorks(me.getId(), me.getPassword()));
        assertEquals(me.getId(), UserCache.getUid());

        // Waits for the IM login to complete before confirming, so the empty login user checked
        // later proves a logout rather than a login that never happened.
        await(() -> me.getId().equals(TIMManager.getInstance().getLoginUser()));
        answerDeletePrompt(s, AlertDialog.BUTTON_POSITIVE);
        await(() -> UserCache.getUid() == null);
        await(() -> TIMManager.getInstance().getLoginUser().isEmpty());
        assertNull(UserCache.getUser());
        assertFalse(DbInstance.Db_IsBlackUser("100001"));
        // The server now refuses the same credentials, so the account is gone on the server side
        // too.
        assertFalse(loginWorks(me.getId(), me.getPassword()));
    }

    @Test
    public void logOutOpensPrefilledLogin() {
        User me = signIn("小婷", "1");
        SettingActivity s = settings();
        click(s, R.id.btn_loginout);
        // The screen Settings launched must be the login screen, and Settings must close itself.
        Intent next = awaitStarted(s);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(s.isFinishing());
        // The login screen is started with the intent Settings sent, so any extras it carries
        // reach it.
        LoginActivity login = start(LoginActivity.class, next);
        assertEquals(me.getId(), texts(view(login, R.id.input_uid)).trim());
    }
}

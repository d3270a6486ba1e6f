/*
 * Covers the settings screens: the account id and password view, the sound and vibration switches
 * for message alerts, and the blacklist. Each test signs in, opens a screen from settings() or
 * person(), acts on it, and checks the result in UserCache, PublicCache, the local database or the
 * server's login. alertFor posts a message event to the main screen and reads the vibrator and
 * sound pool afterwards, which shows whether the switches took effect.
 */
package com.renvivel.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dratelor.publicutils.DbInstance;
import com.dratelor.publicutils.Event.MessageEvent;
import com.dratelor.publicutils.cache.PublicCache;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.User;
import com.renvivel.R;
import com.renvivel.View.ChangepasswordActivity;
import com.renvivel.View.HeimingdanActivity;
import com.renvivel.View.MainActivity;
import com.renvivel.View.SettingActivity;
import com.renvivel.View.TongzhiActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** J15, J16, J21: account id and password, message alert switches, the blacklist. */
public class SettingsTest extends AccountTest {

    /**
     * Opens the password dialog, types pwd into it and presses its positive button.
     */
    static void newPassword(ChangepasswordActivity a, String pwd) {
        click(a, R.id.mimasheding);
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) d.findViewById(R.id.input_text)).setText(pwd);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void showsIdAndPasswordAndChangesPassword() {
        User me = signIn("小翔", "0");
        ChangepasswordActivity a = open(settings(), R.id.mima_LinearLayout, ChangepasswordActivity.class);
        // The screen shows the signed-in account's id and password as plain text.
        assertEquals(me.getId(), texts(view(a, R.id.uid_TextView)).trim());
        assertEquals(me.getPassword(), texts(view(a, R.id.mima_TextView)).trim());

        // An empty password is refused with a tip, and the old password still logs in.
        newPassword(a, "");
        awaitToast(str(R.string.changepwdtip));
        assertTrue(loginWorks(me.getId(), me.getPassword()));

        newPassword(a, "new-secret");
        // A valid change closes the screen; the cache and the server's login both switch to the
        // new password, and the old one stops working.
        await(a::isFinishing);
        assertEquals(str(R.string.chenggong), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("new-secret", UserCache.getPassword());
        assertTrue(loginWorks(me.getId(), "new-secret"));
        assertFalse(loginWorks(me.getId(), me.getPassword()));
    }

    /** An incoming message reaches the main screen: whether its banner vibrated and rang. */
    static boolean[] alertFor(MainActivity main) throws Exception {
        // The event goes through the default EventBus, which the main screen listens on.
        EventBus.getDefault().post(new MessageEvent(2, "{\"text\":\"嗨\",\"type\":1,\"fromUser\":{\"id\":\"100001\",\"displayName\":\"小雨\"}}"));
        return new boolean[]{shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating(),
                shadowOf((SoundPool) field(main, "mSoundPool")).wasResourcePlayed(R.raw.sinaweibo)};
    }

    @Test
    public void soundAndVibrationSwitchesRuleMessageAlerts() throws Exception {
        signIn("小芬", "1");
        MainActivity main = person();
        SettingActivity s = open(main, R.id.sheding_LinearLayout, SettingActivity.class);
        // Turning both switches off is written to PublicCache as "0".
        click(s, R.id.lingsheng_switch1);
        click(s, R.id.zhendong_switch1);
        assertEquals("0", PublicCache.getValue("lingsheng"));
        assertEquals("0", PublicCache.getValue("zhendong"));
        // With both off, an incoming message neither vibrates nor rings.
        assertArrayEquals(new boolean[]{false, false}, alertFor(main));

        TongzhiActivity t = open(s, R.id.tongzhi_LinearLayout, TongzhiActivity.class);
        // The notification screen reads the same stored settings, so its switches start off.
        assertFalse(((CompoundButton) view(t, R.id.lingsheng_switch1)).isChecked());
        assertFalse(((CompoundButton) view(t, R.id.zhendong_switch1)).isChecked());
        click(t, R.id.lingsheng_switch1);
        click(t, R.id.zhendong_switch1);
        // This button closes the notification screen after both switches are turned back on.
        click(t, R.id.mimasheding);
        assertTrue(t.isFinishing());
        assertArrayEquals(new boolean[]{true, true}, alertFor(main));
        // A fresh settings screen reflects the re-enabled vibration switch.
        assertTrue(((CompoundButton) view(start(SettingActivity.class), R.id.zhendong_switch1)).isChecked());
    }

    @Test
    public void blacklistShowsBlockedUsersAndUnblocks() {
        signIn("小宏", "0");
        HeimingdanActivity empty = start(HeimingdanActivity.class);
        // With no blocked users, the empty-state view is visible.
        assertEquals(View.VISIBLE, view(empty, R.id.yifengsuo).getVisibility());

        // Blocked users are written straight into the local database, without the server.
        DbInstance.Db_SaveBlackUser("100001", "小雨", null);
        DbInstance.Db_SaveBlackUser("100003", "佳佳", null);
        HeimingdanActivity a = open(person(), R.id.heimingdan_LinearLayout, HeimingdanActivity.class);
        ListView list = view(a, R.id.listView1);
        assertTrue(texts(list).contains("小雨") && texts(list).contains("佳佳"));

        // The asserts that follow expect row 0 to be 小雨, the first user saved.
        list.getChildAt(0).findViewById(R.id.quxiaolahei).performClick();
        awaitToast(str(R.string.yiquxiaoheimingdan));
        assertFalse(DbInstance.Db_IsBlackUser("100001"));
        assertTrue(DbInstance.Db_IsBlackUser("100003"));
        // The list refreshes asynchronously, so the test waits for it before tapping the next row
        // 0.
        await(() -> !texts(list).contains("小雨"));
        list.getChildAt(0).findViewById(R.id.quxiaolahei).performClick();
        assertFalse(DbInstance.Db_IsBlackUser("100003"));
        assertEquals(View.VISIBLE, view(a, R.id.yifengsuo).getVisibility());
        // Once the last user is unblocked, the empty-state view comes back and the list is hidden.
        assertEquals(View.GONE, list.getVisibility());
    }
}

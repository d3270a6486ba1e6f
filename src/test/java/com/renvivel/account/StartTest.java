/*
 * Checks where the splash screen routes and what it caches. A fresh install opens Register after
 * recording the client version and caching the country list and init data. A stored account is
 * logged in and opens the main screen.
 */
package com.renvivel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.dratelor.publicutils.cache.AppinitCache;
import com.dratelor.publicutils.cache.ClientCache;
import com.dratelor.publicutils.cache.PublicCache;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.User;
import com.renvivel.AppTest;
import com.renvivel.View.MainActivity;
import com.renvivel.View.RegistActivity;
import com.renvivel.View.SplashActivity;

import org.junit.Test;

/** J1, J2: the splash records the client, caches the init data and routes by the stored account. */
public class StartTest extends AppTest {

    @Test
    public void freshInstallCachesInitDataAndOpensRegister() {
        SplashActivity splash = start(SplashActivity.class);
        Intent next = awaitStarted(splash);
        assertEquals(RegistActivity.class.getName(), next.getComponent().getClassName());
        // The client version is stored while the splash runs.
        assertEquals("1.0.3", ClientCache.getVersion());
        assertNotNull(PublicCache.getValue("cachecountrylist"));
        assertNotNull(AppinitCache.getUserExtend());
    }

    @Test
    public void storedAccountLogsInAndOpensMain() {
        // Signing in first leaves an account stored for the splash to find.
        User me = signIn("阿明", "1");
        SplashActivity splash = start(SplashActivity.class);
        Intent next = awaitStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The user cached by the splash login carries the stored account's nickname.
        assertEquals(me.getNickName(), UserCache.getUser().getNickName());
    }
}

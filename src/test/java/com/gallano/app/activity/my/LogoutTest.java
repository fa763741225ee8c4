/*
 * Drives a signed-in user from the main tabs into settings and out through the quit row, then
 * checks that every trace of the account is gone. It uses the shared helpers: signIn returns the
 * server's user record, launch starts a screen, next yields the screen that one opened, and
 * returnResult hands the settings result back to the tabs screen.
 */
package com.gallano.app.activity.my;

import android.app.Activity;
import android.content.Intent;

import com.gallano.app.App;
import com.gallano.app.JobSupport;
import com.gallano.app.R;
import com.gallano.app.activity.MainTabActivity;
import com.gallano.app.activity.WelcomeActivity;
import com.gallano.app.activity.user.LoginActivity;
import com.gallano.app.database.AccountDB;
import com.gallano.app.database.AccountUtils;
import com.gallano.server.ApiServer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LogoutTest extends JobSupport {

    @Test
    public void logoutFromSettingsForgetsTheUser() throws Exception {
        ApiServer.User me = signIn("13800000001", "阿飞");
        me.portrait = "http://media.example/a.jpg";
        MainTabActivity tabs = launch(MainTabActivity.class, new Intent());
        tabs.findViewById(R.id.tab_me).performClick();
        waitFor(() -> "阿飞".equals(AccountUtils.getCurrentUser().getUsername()));
        tabs.findViewById(R.id.user_setting_re).performClick();
        Activity settings = next(tabs);
        settings.findViewById(R.id.quit_layout).performClick();
        assertTrue(settings.isFinishing());
        // The tabs screen only finishes after it receives the settings result, so returnResult
        // must come before the isFinishing check on tabs.
        returnResult(tabs, settings);
        assertTrue(tabs.isFinishing());
        Activity welcome = next(tabs);
        assertTrue(welcome instanceof WelcomeActivity);
        assertTrue(next(welcome) instanceof LoginActivity);
        // Logout must clear both stored ids, set isFirst back to true and empty the AccountDB
        // table.
        assertNull(prefs().getString("LOCAL_USER_ID", null));
        assertNull(prefs().getString("RONG_TOKEN", null));
        assertTrue(prefs().getBoolean("isFirst", false));
        assertEquals(0, App.getInstance().getDatabaseHelper().getDao(AccountDB.class).countOf());
    }
}

/*
 * Checks the settings screen: the version text, cache clearing, the sound choice and the two web
 * pages, plus the password change that runs through the SMS screen. Native graphics mode is needed
 * so the served JPEG is really decoded into the portrait, which fills the disk cache that the
 * clear button later empties. The SMS code is read back with AVOSCloud.getKeptCode, so no real
 * message is involved.
 */
package com.gallano.app.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.avos.avoscloud.AVOSCloud;
import com.gallano.app.JobSupport;
import com.gallano.app.R;
import com.gallano.app.activity.MainTabActivity;
import com.gallano.app.activity.user.ChangePasswordActivity;
import com.gallano.app.activity.user.LoginActivity;
import com.gallano.app.activity.user.RegisterActivity;
import com.gallano.server.ApiServer;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingActivityTest extends JobSupport {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsShowVersionClearCacheKeepSoundAndOpenPages() throws Exception {
        // server.keep stores a 12x9 JPEG and returns a path, so the portrait URL serves a real
        // image that the me tab can load.
        signIn("13800000010", "阿飞").portrait = "http://media.example/" + server.keep(jpeg(12, 9));
        MainTabActivity tabs = launch(MainTabActivity.class, new Intent());
        tabs.findViewById(R.id.tab_me).performClick();
        // Waiting for the 12x9 picture ensures the image cache holds data before the cache size
        // label is read.
        waitForPicture((ImageView) tabs.findViewById(R.id.personal_portrait), 12, 9);
        tabs.findViewById(R.id.user_setting_re).performClick();
        SettingActivity settings = (SettingActivity) next(tabs);
        assertEquals("炸毛 v1.0 http://www.musicapp.example", text(settings, R.id.version));
        // Before clearing, the label only has to differ from 0B. After clearing it reads 0, with
        // no unit.
        assertNotEquals("0B", text(settings, R.id.cach_text));
        settings.findViewById(R.id.clear_huancun).performClick();
        assertEquals("0", text(settings, R.id.cach_text));
        // Clearing must also empty the image loader's disk cache directory and show a dialog with
        // the done message.
        assertEquals(0, ImageLoader.getInstance().getDiskCache().getDirectory().list().length);
        assertEquals("缓存清理完毕", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        assertEquals("喵呜", text(settings, R.id.kaiguan));
        settings.findViewById(R.id.circle_sound_layout).performClick();
        // Item 1 of the sound dialog sets isMute. A freshly launched SettingActivity then shows
        // the off label, which proves the choice is read back from prefs.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(prefs().getBoolean("isMute", false));
        assertEquals("关", text(launch(SettingActivity.class, new Intent()), R.id.kaiguan));

        // Each row id is paired by index with its expected action-bar title and loaded URL, so
        // both arrays must stay in the same order.
        int[] rows = {R.id.about_us, R.id.livehouse};
        String[][] pages = {{"关于我们", "http://www.musicapp.example/"}, {"场地入驻", "http://www.musicapp.example/#live"}};
        for (int i = 0; i < 2; i++) {
            settings.findViewById(rows[i]).performClick();
            AboutUsActivity page = (AboutUsActivity) next(settings);
            assertEquals(pages[i][0], page.getSupportActionBar().getTitle());
            assertEquals(pages[i][1], Shadows.shadowOf((WebView) page.findViewById(R.id.rongweb_webview)).getLastLoadedUrl());
        }
    }

    @Test
    public void changePasswordRunsTheSmsFlow() throws Exception {
        ApiServer.User me = signIn("13800000011", "阿飞");
        SettingActivity settings = launch(SettingActivity.class, new Intent());
        settings.findViewById(R.id.changepass_layout).performClick();
        RegisterActivity find = (RegisterActivity) next(settings);
        ((EditText) find.findViewById(R.id.regist_tel)).setText(me.phone);
        find.findViewById(R.id.post_checkcode).performClick();
        // The code request is asynchronous, so the test polls until a code has been kept for the
        // phone.
        waitFor(() -> AVOSCloud.getKeptCode(me.phone) != null);
        ((EditText) find.findViewById(R.id.regist_checkcode)).setText(AVOSCloud.getKeptCode(me.phone));
        find.findViewById(R.id.checkcode_confirm).performClick();
        waitFor(find::isFinishing);
        // Once the code checks out, the register screen finishes and opens ChangePasswordActivity.
        // The new password is then stored on the server user, and the login screen is started.
        ChangePasswordActivity change = (ChangePasswordActivity) next(find);
        ((EditText) change.findViewById(R.id.newpassword)).setText("newpass2");
        change.findViewById(R.id.changepass_confirm).performClick();
        waitFor(change::isFinishing);
        assertEquals("newpass2", me.password);
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(change).getNextStartedActivity().getComponent().getClassName());
    }
}

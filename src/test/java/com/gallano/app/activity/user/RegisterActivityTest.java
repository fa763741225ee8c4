/*
 * Tests registration and supplies the shared helpers the other user tests build on: type fills a
 * field, confirm requests and enters an SMS code, and register runs the sign-up. Codes come from
 * AVOSCloud.getKeptCode, so a phone needs no real SMS. The full test also feeds a photo result
 * into the profile step and checks that the photo was uploaded to the server.
 */
package com.gallano.app.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVOSCloud;
import com.gallano.app.JobSupport;
import com.gallano.app.R;
import com.gallano.app.activity.MainTabActivity;
import com.gallano.server.ApiServer;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RegisterActivityTest extends JobSupport {

    /**
     * Replaces the text of the view with the given id. The cast fails if that view is not an
     * EditText.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Asks for the SMS code and confirms with the given one, or with the kept one when null. */
    static void confirm(RegisterActivity reg, String phone, String password, String code) {
        // The previous kept code is saved so the wait below passes only once a new code is issued.
        // Without it, a repeat request for the same phone would see the old code at once.
        String old = AVOSCloud.getKeptCode(phone);
        type(reg, R.id.regist_tel, phone);
        reg.findViewById(R.id.post_checkcode).performClick();
        waitFor(() -> AVOSCloud.getKeptCode(phone) != null && !AVOSCloud.getKeptCode(phone).equals(old));
        type(reg, R.id.regist_pw, password);
        // A null code means the code just kept for the phone. Any other value, such as 1 below, is
        // typed as given.
        type(reg, R.id.regist_checkcode, code != null ? code : AVOSCloud.getKeptCode(phone));
        reg.findViewById(R.id.checkcode_confirm).performClick();
    }

    /** Registers the phone through the register screen, leaving the profile step undone. */
    static void register(String phone, String password) {
        RegisterActivity reg = launch(RegisterActivity.class, new Intent());
        confirm(reg, phone, password, null);
        waitFor(reg::isFinishing);
    }

    @Test
    public void registerWithProfileOpensTabs() throws Exception {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        login.findViewById(R.id.login_register).performClick();
        RegisterActivity reg = (RegisterActivity) next(login);
        confirm(reg, "13800000001", "pw1", null);
        waitFor(reg::isFinishing);
        RegProfileActivity profile = (RegProfileActivity) next(reg);
        profile.findViewById(R.id.reg_avatar).performClick();
        // An 8x8 JPEG is written to a temp file, and its file URI is returned as the RESULT_OK
        // data for the intent that the avatar button started.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), jpeg(8, 8));
        Shadows.shadowOf(profile).receiveResult(Shadows.shadowOf(profile).getNextStartedActivity(),
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // avatarPath is set asynchronously once the picked image is handled, so the nickname is
        // typed only after it appears.
        waitFor(() -> profile.avatarPath != null);
        type(profile, R.id.reg_nickname, "阿飞");
        profile.findViewById(R.id.reg_done).performClick();
        waitFor(profile::isFinishing);
        assertTrue(next(profile) instanceof MainTabActivity);
        ApiServer.User user = server.findUserByPhone("13800000001");
        assertEquals("阿飞", user.name);
        assertEquals(profile.avatarPath, user.portrait);
        // The file name after the last slash of the portrait URL must match a stored upload. For
        // example, a portrait ending in /abc.jpg looks up abc.jpg.
        assertNotNull(server.getUpload(user.portrait.substring(user.portrait.lastIndexOf('/') + 1)));
    }

    @Test
    public void registerRefusesEmptyPhoneWrongCodeAndTakenPhone() throws Exception {
        RegisterActivity reg = launch(RegisterActivity.class, new Intent());
        reg.findViewById(R.id.post_checkcode).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // The toast record is reset so the second assertion proves that confirm shows its own
        // empty-phone toast, not the one above.
        ShadowToast.reset();
        reg.findViewById(R.id.checkcode_confirm).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(reg.loadingDialog.isShowing());

        // Code 1 is a wrong code, which must show the error_checkcode text and hide the loading
        // dialog.
        confirm(reg, "13800000001", "pw1", "1");
        waitFor(() -> reg.getString(R.string.error_checkcode).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.loadingDialog.isShowing());

        // Registering 13800000002 first makes the second attempt hit the taken-phone refusal. No
        // user may exist for 13800000001 afterwards, since its only attempt used a wrong code.
        register("13800000002", "pw2");
        RegisterActivity again = launch(RegisterActivity.class, new Intent());
        confirm(again, "13800000002", "pw1", null);
        waitFor(() -> "该手机号已被注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.loadingDialog.isShowing());
        assertFalse(again.isFinishing());
        assertNull(server.findUserByPhone("13800000001"));

        // The dialog is shown by hand so the next call can prove that a failed VerifyCodeCallback
        // dismisses it and shows fail_checkcode.
        again.loadingDialog.show();
        new VerifyCodeCallback(again).done(new AVException(100, "network timeout"));
        assertFalse(again.loadingDialog.isShowing());
        assertEquals(again.getString(R.string.fail_checkcode), ShadowToast.getTextOfLatestToast());
    }
}

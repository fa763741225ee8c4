/*
 * Runs the forgotten-password path end to end, reusing the register, confirm, type and login
 * helpers from the other user tests. The phone is registered with the password old, reset to new
 * through the SMS screen, and then both passwords are tried at login. The second test checks the
 * refusals: an unregistered phone and an empty new password.
 */
package com.gallano.app.activity.user;

import android.content.Intent;

import com.gallano.app.JobSupport;
import com.gallano.app.R;
import com.gallano.app.activity.MainTabActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.gallano.app.activity.user.LoginActivityTest.login;
import static com.gallano.app.activity.user.RegisterActivityTest.confirm;
import static com.gallano.app.activity.user.RegisterActivityTest.register;
import static com.gallano.app.activity.user.RegisterActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ChangePasswordActivityTest extends JobSupport {

    @Test
    public void forgottenPasswordIsReplaced() throws Exception {
        register("13800000001", "old");
        LoginActivity start = launch(LoginActivity.class, new Intent());
        start.findViewById(R.id.login_forget).performClick();
        RegisterActivity reg = (RegisterActivity) next(start);
        // The password field can be empty because only the SMS code is checked here. Passing null
        // makes confirm use the kept code.
        confirm(reg, "13800000001", "", null);
        waitFor(reg::isFinishing);
        ChangePasswordActivity change = (ChangePasswordActivity) next(reg);
        type(change, R.id.newpassword, "new");
        change.findViewById(R.id.changepass_confirm).performClick();
        waitFor(change::isFinishing);
        assertTrue(next(change) instanceof LoginActivity);

        // The old password must now fail with the 210 toast and leave the login screen open, while
        // the new one reaches the tabs.
        LoginActivity old = login("13800000001", "old");
        waitFor(() -> "210".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(old.isFinishing());
        LoginActivity login = login("13800000001", "new");
        waitFor(login::isFinishing);
        assertTrue(next(login) instanceof MainTabActivity);
    }

    @Test
    public void forgottenPasswordRefusesUnknownPhoneAndEmptyPassword() throws Exception {
        // With isfindpass set, an unregistered phone is refused and the screen stays open once
        // loading ends.
        RegisterActivity reg = launch(RegisterActivity.class, new Intent().putExtra("isfindpass", true));
        confirm(reg, "13800000009", "", null);
        waitFor(() -> !reg.loadingDialog.isShowing());
        assertFalse(reg.isFinishing());

        // REGISTUSERTEL supplies the phone number directly, so ChangePasswordActivity can be
        // launched without going through RegisterActivity.
        ChangePasswordActivity change = launch(ChangePasswordActivity.class,
                new Intent().putExtra("REGISTUSERTEL", "13800000009"));
        change.findViewById(R.id.changepass_confirm).performClick();
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
    }
}

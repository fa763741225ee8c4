/*
 * Covers the login screen. A registered user reaches the main tabs with the token and first-run
 * flag stored. Empty fields and a wrong password are refused. A touch on the root layout with
 * nothing focused is handled on both the login and password screens. The login helper is shared
 * with the other user tests.
 */
package com.gallano.app.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import com.gallano.app.JobSupport;
import com.gallano.app.R;
import com.gallano.app.activity.MainTabActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.gallano.app.activity.user.RegisterActivityTest.register;
import static com.gallano.app.activity.user.RegisterActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends JobSupport {

    /**
     * Opens a fresh LoginActivity, fills both fields and presses confirm without waiting. Callers
     * wait on the toast or on isFinishing themselves.
     */
    static LoginActivity login(String phone, String password) {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        type(login, R.id.login_tel, phone);
        type(login, R.id.login_pw, password);
        login.findViewById(R.id.login_confirm).performClick();
        return login;
    }

    @Test
    public void loginOpensTabs() throws Exception {
        register("13800000001", "pw1");
        LoginActivity login = login("13800000001", "pw1");
        waitFor(login::isFinishing);
        assertTrue(next(login) instanceof MainTabActivity);
        // RONG_TOKEN must equal the token the server holds for this phone, and isFirst must be
        // false after a login.
        assertEquals(server.findUserByPhone("13800000001").token, prefs().getString("RONG_TOKEN", null));
        assertFalse(prefs().getBoolean("isFirst", true));
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() throws Exception {
        // These toasts appear at once, which is why they are asserted without waitFor.
        login("", "pw1");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        login("13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        register("13800000001", "pw1");
        LoginActivity login = login("13800000001", "bad");
        waitFor(() -> "210".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void touchingTheLayoutWithNothingFocusedKeepsTheScreen() {
        Activity login = launch(LoginActivity.class, new Intent());
        Activity change = launch(ChangePasswordActivity.class, new Intent());
        // Focus is cleared first, so the touch reaches the root layout while getCurrentFocus is
        // null. The test passes as long as dispatching the event throws nothing.
        for (Activity a : new Activity[]{login, change}) {
            if (a.getCurrentFocus() != null)
                a.getCurrentFocus().clearFocus();
            assertNull(a.getCurrentFocus());
            a.findViewById(a == login ? R.id.login_layout : R.id.cp_layout)
                    .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        }
    }
}

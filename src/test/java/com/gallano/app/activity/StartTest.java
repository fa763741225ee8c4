/*
 * Starts the app from its package's launch intent and checks where the entry screen hands off. It
 * goes to login when nobody is signed in or sign-in is unfinished, and to the tab screen when
 * signed in. When there is no network and the prompt is dismissed, it goes nowhere. start looks up
 * the launcher activity each time, so the tests never name the entry class.
 */
package com.gallano.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.gallano.app.JobSupport;
import com.gallano.app.activity.user.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends JobSupport {

    /** Starts the app as the launcher does. */
    static Activity start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent's component gives the entry class name; it is loaded by name and
        // narrowed to Activity, so launch receives that class along with the same intent.
        return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    @Test
    public void launcherWithNobodySignedInOpensLogin() throws Exception {
        assertTrue(next(start()) instanceof LoginActivity);
    }

    @Test
    public void launcherWhenSignedInConnectsAndOpensTabs() throws Exception {
        signIn("13800000001", "阿飞");
        Activity welcome = start();
        waitFor(welcome::isFinishing);
        assertTrue(next(welcome) instanceof MainTabActivity);
    }

    @Test
    public void launcherSendsUnfinishedSignInsToLoginAndWaitsForNetwork() throws Exception {
        signIn("13800000001", "阿飞");
        // A signed-in user with isFirst set to true is still sent to login.
        prefs().edit().putBoolean("isFirst", true).commit();
        assertTrue(next(start()) instanceof LoginActivity);
        // With isFirst cleared but RONG_TOKEN removed, the entry screen finishes itself first and
        // then opens login, so the test waits for the finish before checking.
        prefs().edit().putBoolean("isFirst", false).remove("RONG_TOKEN").commit();
        Activity welcome = start();
        waitFor(welcome::isFinishing);
        assertTrue(next(welcome) instanceof LoginActivity);

        // With no active network, the next start shows an alert; its negative button must close it
        // without finishing the screen or starting another one.
        Shadows.shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        welcome = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(welcome.isFinishing());
        assertNull(Shadows.shadowOf(welcome).getNextStartedActivity());
    }
}

package com.gallano.app.activity;

import android.app.Activity;
import android.content.Intent;

import com.gallano.app.JobSupport;
import com.gallano.app.activity.user.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartTest extends JobSupport {

    @Test
    public void launcherWithNobodySignedInOpensLogin() throws Exception {
        Activity welcome = launch(WelcomeActivity.class, new Intent());
        Activity shown = next(welcome);
        assertTrue(shown instanceof LoginActivity);
    }
}

/*
 * Starts the login activity's logo animation when run. The field is read at run time, so it must
 * be set by then.
 */
package com.gallano.app.activity.user;

/**
 * 开始logo上的动画
 */
class LoginStartTimerRunnable implements Runnable {

    final LoginActivity activity;

    LoginStartTimerRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.logoAnimation.start();
    }

}

package com.gallano.app.activity.user;

/**
 * 开始logo上的动画
 */
class LoginLogoAnimationStarter implements Runnable {

    final LoginActivity activity;

    LoginLogoAnimationStarter(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.logoAnimation.start();
    }

}

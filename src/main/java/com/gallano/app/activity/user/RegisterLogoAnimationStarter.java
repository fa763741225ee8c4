package com.gallano.app.activity.user;

//开始logo上的动画
class RegisterLogoAnimationStarter implements Runnable {
    final RegisterActivity activity;

    RegisterLogoAnimationStarter(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.frameAnimation.start();
    }
}

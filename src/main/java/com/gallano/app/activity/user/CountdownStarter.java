/*
 * A Runnable that starts the register activity's frameAnimation, so the start can be deferred
 * until it is run.
 */
package com.gallano.app.activity.user;

//开始logo上的动画
class CountdownStarter implements Runnable {
    final RegisterActivity activity;

    CountdownStarter(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.frameAnimation.start();
    }
}

package com.gallano.app.activity.user;

//定义一个Runnable接口实现倒计时重置
class CountdownStarter implements Runnable {
    final RegisterActivity activity;

    CountdownStarter(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Starts the activity's check-code timer each time this task runs.
        activity.checkCodeTimer.start();
    }
}

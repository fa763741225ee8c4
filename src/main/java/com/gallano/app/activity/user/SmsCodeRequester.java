package com.gallano.app.activity.user;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVOSCloud;
import com.gallano.app.R;
import com.gallano.app.utils.MessageUtils;

/**
 * Requests an SMS code with the blocking call, so it holds up whatever thread runs it.
 */
class SmsCodeRequester implements Runnable {
    final RegisterActivity activity;

    SmsCodeRequester(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            AVOSCloud.requestSMSCode(activity.phone, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.title_activity_register), 30);
        } catch (AVException e) {
            // Only code 601 shows a message to the user. Every other failure is dropped silently.
            if (e.getCode() == 601) {
                MessageUtils.showMessage(activity, activity.getResources().getString(R.string.more_checkcode));
            }
        }
    }

}

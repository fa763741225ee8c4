/*
 * Requests an SMS verification code for the phone number entered on the registration screen. The
 * cloud call receives the app name, the register title and the value 30. If the request fails, the
 * user sees a message.
 */
package com.gallano.app.activity.user;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVOSCloud;
import com.gallano.app.R;
import com.gallano.app.utils.MessageUtils;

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
            // Code 601 means too many requests; any other failure says the code was not sent.
            if (e.getCode() == 601) {
                MessageUtils.showMessage(activity, activity.getResources().getString(R.string.more_checkcode));
            } else {
                MessageUtils.showMessage(activity, "验证码发送失败");
            }
        }
    }

}

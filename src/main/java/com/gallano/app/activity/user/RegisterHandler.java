/*
 * Handles messages posted to the registration screen. Codes 2000 and 214 show a message, and any
 * other code is ignored.
 */
package com.gallano.app.activity.user;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.gallano.app.utils.MessageUtils;

@SuppressLint("HandlerLeak")
class RegisterHandler extends Handler {
    final RegisterActivity activity;

    RegisterHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2000:
                // Code 2000 carries its text in obj, which must be non-null here.
                MessageUtils.showMessage(activity, msg.obj.toString());
                break;
            case 214:
                MessageUtils.showMessage(activity, "该手机号已被注册");
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}

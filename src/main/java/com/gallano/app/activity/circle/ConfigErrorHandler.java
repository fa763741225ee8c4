/*
 * Turns error messages posted from the circle configuration screen into on-screen messages. What
 * 600 shows a fixed parameter-error text, and 2000 shows the text carried in msg.obj.
 */
package com.gallano.app.activity.circle;

import android.os.Handler;
import android.os.Message;

import com.gallano.app.utils.MessageUtils;

class ConfigErrorHandler extends Handler {
    final CreateCircleConfigActivity activity;

    ConfigErrorHandler(CreateCircleConfigActivity createCircleConfigActivity) {
        this.activity = createCircleConfigActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 600:
                MessageUtils.showMessage(this.activity, "参数错误");
                break;
            case 2000:
                // msg.obj must be non-null for 2000, since toString is called on it. Any other
                // what shows nothing.
                MessageUtils.showMessage(this.activity, msg.obj.toString());
                break;
        }
        super.handleMessage(msg);
    }
}

/*
 * Shows an on-screen message for each error code posted from the circle creation screen. Code 300
 * asks the user to log in again, 600 says the image or name is empty, and 2000 shows the text of
 * msg.obj.
 */
package com.gallano.app.activity.circle;

import android.os.Handler;
import android.os.Message;

import com.gallano.app.utils.MessageUtils;

class ErrorToastHandler extends Handler {
    final CreateCircleActivity activity;

    ErrorToastHandler(CreateCircleActivity createCircleActivity) {
        this.activity = createCircleActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 300:
                MessageUtils.showMessage(this.activity, "token无效，请重新登陆");
                break;
            case 600:
                MessageUtils.showMessage(this.activity, "图片或名称不能为空");
                break;
            case 2000:
                // msg.obj must be non-null for code 2000.
                MessageUtils.showMessage(this.activity, msg.obj.toString());
                break;
        }
        super.handleMessage(msg);
    }
}

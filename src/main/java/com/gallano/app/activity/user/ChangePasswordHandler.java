/*
 * Turns a server status code, carried in Message.what, into a toast on the password screen. Codes
 * without a case here show nothing, and every message is still passed on to the base Handler
 * afterwards.
 */
package com.gallano.app.activity.user;

import android.os.Handler;
import android.os.Message;

import com.gallano.app.R;
import com.gallano.app.utils.MessageUtils;

/**
 * 根据错误码显示提示信息
 */
class ChangePasswordHandler extends Handler {

    final ChangePasswordActivity activity;

    ChangePasswordHandler(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * Each case only looks up a string resource and shows it through MessageUtils. Supporting a
     * new server code means adding both a case and a matching resource, keyed by the same number
     * the sender puts in Message.what.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 127:
                MessageUtils.showMessage(activity, activity.getResources().getString(R.string.tel_was_verified)); // 手机号码已经被认证过
                break;
            case 202:
                MessageUtils.showMessage(activity,activity.getResources().getString(R.string.username_already_been_taken)); // 用户名已被占用
                break;
            case 210:
                MessageUtils.showMessage(activity,activity.getResources().getString(R.string.user_pw_mismatch));//用户名与密码不匹配
                break;
            case 211:
                MessageUtils.showMessage(activity,activity.getResources().getString(R.string.not_find));//未找到用户
                break;
            case 214:
                MessageUtils.showMessage(activity,activity.getResources().getString(R.string.been_taken_tel));//手机号已被占用
                break;
            case 215:
                MessageUtils.showMessage(activity,activity.getResources().getString(R.string.tel_not_verified));//手机号未认证
                break;

        }
        super.handleMessage(msg);
    }

}

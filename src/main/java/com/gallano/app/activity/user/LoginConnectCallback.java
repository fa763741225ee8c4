/*
 * Reacts to the result of connecting to the RongIM chat service during login by posting code 3000,
 * 3001 or 3002 to the login activity's handler. A rejected token also starts a new token request,
 * whose call is stored on the activity. Success first marks the user session as connected and only
 * then tells the handler.
 */
package com.gallano.app.activity.user;

import com.gallano.app.AppInstance;
import com.gallano.app.UserSession;
import com.gallano.app.utils.MessageUtils;

import io.rong.imlib.RongIMClient;

/**
 * 聊天服务连接回调
 */
class LoginConnectCallback extends RongIMClient.ConnectCallback {
    final LoginActivity activity;
    @Override
    public void onSuccess(String userid) {
        handleConnected(userid);
    }

    LoginConnectCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTokenIncorrect() {
        activity.handler.obtainMessage(3000).sendToTarget();
        activity.tokenCall = AppInstance.getInstance().getApi().requestToken(activity);
    }

    public void handleConnected(String userid){
        UserSession.getInstance().onConnected();
        activity.handler.obtainMessage(3002).sendToTarget();
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        activity.handler.obtainMessage(3001).sendToTarget();
        MessageUtils.showMessage(activity, "聊天服务器连接失败，请到官网联系示例应用客服");
    }
}

package com.gallano.app;

/**
 * 聊天服务的连接状态
 */
public class UserSession {
    private static final UserSession instance = new UserSession();
    private boolean connected;

    public static UserSession getInstance() {
        return instance;
    }

    public void onConnected() {
        connected = true;
    }

    public void clear() {
        connected = false;
    }
}

// Stand-in for RongCloud IM library's client: every call succeeds, its callback runs on the main thread.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onTokenIncorrect();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    private int lastMessageId;

    /**
     * Sends nothing and always succeeds with ids counting up from 1, while the library can report
     * onError.
     */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, final SendMessageCallback callback) {
        final int messageId = ++lastMessageId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(messageId);
            }
        });
    }

    public void quitGroup(String groupId, OperationCallback callback) {
        succeed(callback);
    }

    public void addToBlacklist(String userId, OperationCallback callback) {
        succeed(callback);
    }

    /**
     * quitGroup and addToBlacklist change nothing and always succeed, unlike the library, which
     * may fail.
     */
    private static void succeed(final OperationCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }
}

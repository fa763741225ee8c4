/*
 * Receives the result of a blacklist operation from the messaging client and, on success, shows a
 * toast on the user detail screen.
 */
package com.gallano.app.activity.user;

import com.gallano.app.ui.ToastUtils;

import io.rong.imlib.RongIMClient;

class BlacklistCallback extends RongIMClient.OperationCallback {
    final UserDetailActivity activity;

    BlacklistCallback(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        ToastUtils.show(activity, "加入黑名单成功");
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {

    }
}

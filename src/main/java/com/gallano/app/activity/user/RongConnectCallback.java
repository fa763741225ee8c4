/*
 * Reacts to the result of connecting the messaging client after registration. On success it clears
 * the user session and opens the main tab screen. A rejected token or any error opens the login
 * screen instead. Each path first dismisses the progress dialog and then finishes the profile
 * activity, so the activity does not stay on the back stack.
 */
package com.gallano.app.activity.user;

import android.content.Intent;
import android.util.Log;

import com.gallano.app.UserSession;
import com.gallano.app.activity.MainTabActivity;

import io.rong.imlib.RongIMClient;

class RongConnectCallback extends RongIMClient.ConnectCallback {
    final RegProfileActivity activity;

    @Override
    public void onSuccess(String userId) {
        handleConnected(userId);
    }

    @Override
    public void onTokenIncorrect() {
        activity.progressDialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    RongConnectCallback(RegProfileActivity activity) {
        this.activity = activity;

    }


    public void handleConnected(String userid) {

        activity.progressDialog.dismiss();
        UserSession.getInstance().clear();
        Intent intent = new Intent();
        intent.setClass(activity, MainTabActivity.class);
        activity.startActivity(intent);
        activity.finish();


    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        activity.progressDialog.dismiss();

        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
        Log.e("LoginActivity", "---------onError ----------:" + errorCode);
    }
}

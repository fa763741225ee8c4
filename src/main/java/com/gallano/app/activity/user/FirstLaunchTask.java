package com.gallano.app.activity.user;

import android.content.SharedPreferences;

import com.sea_monster.c.a_2;
import com.gallano.app.AppInstance;

/**
 * Applies a registration result to the activity, but only if it still belongs to the activity's
 * current call.
 */
class FirstLaunchTask implements Runnable {

    final RegProfileActivity activity;
    final a_2 request;
    final Object payload;

    FirstLaunchTask(RegProfileActivity activity, a_2 request, Object payload) {
        this.activity = activity;
        this.request = request;
        this.payload = payload;
    }

    @Override
    public void run() {
        // A stale or replaced request is dropped, so only the latest call clears isFirst and is
        // handled.
        if (activity.regCall != null && activity.regCall.equals(request)) {
            activity.progressDialog.dismiss();
            SharedPreferences.Editor editor = AppInstance.getInstance().getPreferences().edit();
            editor.putBoolean("isFirst", false);
            // apply() writes in the background without blocking the calling thread.
            editor.apply();
            RegProfileActivity.handleRegResult(activity, payload);
        }
    }


}

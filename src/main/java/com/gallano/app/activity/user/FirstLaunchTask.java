/*
 * Finishes a registration request on the profile screen. If the request is still the activity's
 * current one, it closes the progress dialog, records that the first launch is over and passes the
 * payload to the registration result handler.
 */
package com.gallano.app.activity.user;

import android.content.SharedPreferences;

import com.gallano.app.AppInstance;
import com.sea_monster.network.ApiRequest;

class FirstLaunchTask implements Runnable {

    final RegProfileActivity activity;
    final ApiRequest request;
    final Object payload;

    FirstLaunchTask(RegProfileActivity activity, ApiRequest request, Object payload) {
        this.activity = activity;
        this.request = request;
        this.payload = payload;
    }

    @Override
    public void run() {
        // A null regCall, or one that no longer equals this request, means the result is ignored.
        if (activity.regCall != null && activity.regCall.equals(request)) {
            activity.progressDialog.dismiss();
            SharedPreferences.Editor editor = AppInstance.getInstance().getPreferences().edit();
            // Written under the key isFirst; apply saves it asynchronously.
            editor.putBoolean("isFirst", false);
            editor.apply();
            RegProfileActivity.handleRegResult(activity, payload);
        }
    }


}

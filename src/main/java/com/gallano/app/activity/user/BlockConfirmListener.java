/*
 * Runs when the block confirmation dialog's button is pressed. It sends a block request for the
 * viewed user and shows the loading dialog.
 */
package com.gallano.app.activity.user;

import android.content.DialogInterface;

import com.gallano.app.AppInstance;

class BlockConfirmListener implements DialogInterface.OnClickListener {

    final UserDetailActivity activity;

    BlockConfirmListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The request goes out only when both the app instance and the user id exist. It is stored
        // in deleteFriendRequest, and the activity is passed as its callback.
        if (AppInstance.getInstance() != null && activity.userInfo.getId() != null) {
            activity.deleteFriendRequest = AppInstance.getInstance().getApi().blockUser(activity.userInfo.getId(), activity);
        }
        // The dialog is shown only when it exists and is not already visible.
        if ( activity.loadingDialog != null && !activity.loadingDialog.isShowing()){
            activity.loadingDialog.show();
        }


    }
}

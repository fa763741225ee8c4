/*
 * Cancels the dialog whose button was pressed, so any cancel listener registered on that dialog
 * runs as well.
 */
package com.gallano.app.activity.user;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final UserDetailActivity activity;

    CancelDialogListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

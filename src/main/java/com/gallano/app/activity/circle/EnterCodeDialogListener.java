/*
 * Dialog callback that calls the activity's joinCircle when the user confirms. Cancelling does
 * nothing.
 */
package com.gallano.app.activity.circle;

import com.gallano.app.ui.DialogUtils;

class EnterCodeDialogListener implements DialogUtils.DialogCallback {
    final EnterCodeActivity activity;

    EnterCodeDialogListener(EnterCodeActivity enterCodeActivity) {
        this.activity = enterCodeActivity;
    }

    @Override
    public void onConfirm() {
        this.activity.joinCircle();
    }

    @Override
    public void onCancel() {

    }
}

package com.gallano.app.activity.circle;

import com.gallano.app.ui.DialogUtils;

class EnterCodeDialogListener implements DialogUtils.DialogCallback {
    final EnterCodeActivity activity;

    EnterCodeDialogListener(EnterCodeActivity enterCodeActivity) {
        this.activity = enterCodeActivity;
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }
}

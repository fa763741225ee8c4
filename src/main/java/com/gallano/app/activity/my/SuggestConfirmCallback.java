package com.gallano.app.activity.my;

import com.gallano.app.ui.DialogUtils;

/**
 * Confirming the success dialog closes the feedback screen; cancelling leaves it open.
 */
class SuggestConfirmCallback implements DialogUtils.DialogCallback{
    final SuggestActivity activity;

    SuggestConfirmCallback(SuggestActivity context){
        activity = context;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }

    @Override
    public void onCancel() {

    }
}

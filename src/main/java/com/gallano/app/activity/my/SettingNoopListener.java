/*
 * Dialog callback for the settings screen whose confirm and cancel handlers both do nothing, so
 * neither choice triggers any action.
 */
package com.gallano.app.activity.my;

import com.gallano.app.ui.DialogUtils;

class SettingNoopListener implements DialogUtils.DialogCallback {
    final SettingActivity activity;

    SettingNoopListener(SettingActivity activity) {this.activity = activity;}

    @Override
    public void onConfirm() { }

    @Override
    public void onCancel() { }
}

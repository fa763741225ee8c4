package com.gallano.app.activity.circle;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.gallano.app.model.v2.circle.CodeCircleResult;
import com.gallano.app.ui.DialogUtils;

/**
 * Confirming the invite-code dialog copies the code to the clipboard.
 */
class ShareCodeCallback implements DialogUtils.DialogCallback {
    final ShareCircleActivity activity;
    final CodeCircleResult response;

    ShareCodeCallback(ShareCircleActivity shareCircleActivity, CodeCircleResult response) {
        this.activity = shareCircleActivity;
        this.response = response;
    }

    @Override
    public void onConfirm() {
        ClipboardManager clipboard = (ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(this.activity.circleName, this.response.getCirclecode()));
    }

    @Override
    public void onCancel() {
    }
}

/*
 * Toggles the user description between truncated text and full text on each click, keeping the
 * current state in one flag.
 */
package com.gallano.app.activity.user;

import android.text.TextUtils;
import android.view.View;

class EllipsizeToggleListener implements View.OnClickListener {
    /**
     * True means the next click removes truncation. It starts true, so the first click shows the
     * full text.
     */
    Boolean expanded;
    final UserDetailActivity activity;

    EllipsizeToggleListener(UserDetailActivity activity) {
        this.activity = activity;
        this.expanded = true;
    }


    @Override
    public void onClick(View v) {
        if (this.expanded) {
            this.expanded = false;
            this.activity.descText.setEllipsize(null);
            // Always passes false here, so the text may wrap over many lines.
            this.activity.descText.setSingleLine(this.expanded);
        } else {
            this.expanded = true;
            this.activity.descText.setEllipsize(TextUtils.TruncateAt.END);
            // Collapses back to at most two lines that end in an ellipsis.
            this.activity.descText.setMaxLines(2);
        }
    }

}

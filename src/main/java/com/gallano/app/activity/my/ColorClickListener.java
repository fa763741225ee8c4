/*
 * Opens ColorActivity from the ShenqiActivity on every click of the view it is attached to,
 * expecting no result.
 */
package com.gallano.app.activity.my;

import android.content.Intent;
import android.view.View;

class ColorClickListener implements View.OnClickListener {
    final ShenqiActivity activity;

    ColorClickListener(ShenqiActivity activity) {this.activity = activity;}

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ColorActivity.class);
        activity.startActivity(intent);
    }
}

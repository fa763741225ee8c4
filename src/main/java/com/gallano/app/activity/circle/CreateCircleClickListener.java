/*
 * Opens the circle creation screen on click and finishes the current activity, so pressing back
 * from creation does not return here.
 */
package com.gallano.app.activity.circle;

import android.content.Intent;
import android.view.View;

class CreateCircleClickListener implements View.OnClickListener {
    final MyCreateCircleActivity activity;

    CreateCircleClickListener(MyCreateCircleActivity myCreateCircleActivity) {
        this.activity = myCreateCircleActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, CreateCircleActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();

    }
}

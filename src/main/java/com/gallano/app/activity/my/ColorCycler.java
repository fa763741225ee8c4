/*
 * Cycles ColorActivity's background through its colors array, moving colorIndex one step per run
 * and reposting itself on the activity's handler every 200 ms.
 */
package com.gallano.app.activity.my;

import android.graphics.Color;

class ColorCycler implements Runnable{
    final ColorActivity activity;

    ColorCycler(ColorActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        // The wrap happens before the index is used, so with three colors the index runs 0, 1, 2,
        // 0.
        if(activity.colorIndex == activity.colors.length){
            activity.colorIndex=0;
        }
        activity.background.setBackgroundColor(Color.parseColor(activity.colors[activity.colorIndex]));
        activity.colorIndex++;
        // Reposts itself until the activity is destroyed.
        if (!activity.isDestroyed()) {
            activity.handler.postDelayed(this,200);
        }
    }
}

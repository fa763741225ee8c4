/*
 * Wraps the context's display metrics to give the screen width and dp conversion, and getInstance
 * builds a new wrapper on each call.
 */
package com.gallano.app.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenInfo {

    private final DisplayMetrics metrics;

    private ScreenInfo(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static ScreenInfo getInstance(Context context) {
        return new ScreenInfo(context);
    }

    /** Width in pixels. */
    public int getScreenWidth() {
        return metrics.widthPixels;
    }

    public int dpToPx(int dp) {
        // Rounds to the nearest pixel: 10 dp at density 1.5 gives 15.
        return Math.round(dp * metrics.density);
    }
}

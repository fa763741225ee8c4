/*
 * Builds solid-colour rounded-rectangle drawables, a fresh one on each call.
 */
package com.gallano.app.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class ShapeDrawableUtils {

    /** A rounded rectangle filled with the colour. */
    public static Drawable createColorDrawable(int color, Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The corner radius is 4 dp in pixels, so it is 8 at density 2.
        drawable.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
        return drawable;
    }
}

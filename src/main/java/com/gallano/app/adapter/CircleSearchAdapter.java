/*
 * Uses MyCreateCircleAdapter's row binding unchanged for search results, so any change there also
 * shows in search.
 */
package com.gallano.app.adapter;

import android.content.Context;

import com.gallano.app.model.v2.circle.SimpleCircle;

import java.util.List;

/** Found circles, in the same rows as MyCreateCircleAdapter. */
public class CircleSearchAdapter extends MyCreateCircleAdapter {

    public CircleSearchAdapter(Context context, List<SimpleCircle> circles) {
        super(context, circles);
    }
}

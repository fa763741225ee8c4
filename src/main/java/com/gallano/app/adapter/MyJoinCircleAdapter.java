/*
 * Joined circles use the created-circle rows unchanged; the two adapters differ only by class.
 */
package com.gallano.app.adapter;

import android.content.Context;

import com.gallano.app.model.v2.circle.SimpleCircle;

import java.util.List;

/** The circles I joined, in the same rows as MyCreateCircleAdapter. */
public class MyJoinCircleAdapter extends MyCreateCircleAdapter {

    public MyJoinCircleAdapter(Context context, List<SimpleCircle> circles) {
        super(context, circles);
    }
}

/*
 * Opens the topics screen of a joined circle when its row is tapped. The circle's id goes in the
 * circleid extra.
 */
package com.gallano.app.activity.circle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallano.app.model.v2.circle.SimpleCircle;

class JoinCircleItemClickListener implements AdapterView.OnItemClickListener {
    final MyJoinCircleActivity activity;

    JoinCircleItemClickListener(MyJoinCircleActivity joinCircleActivity) {
        this.activity = joinCircleActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every adapter item must be a SimpleCircle, or the cast throws.
        SimpleCircle simpleCircle = (SimpleCircle) parent.getAdapter().getItem(position);
        Intent intent = new Intent(this.activity, CircleTopicsActivity.class);
        intent.putExtra("circleid", simpleCircle.getId());
        this.activity.startActivity(intent);

    }
}

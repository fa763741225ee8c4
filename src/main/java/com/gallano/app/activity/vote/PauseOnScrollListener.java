/*
 * Pauses and resumes Picasso requests tagged with the timeline activity as the list's scroll state
 * changes, so tagged image loads wait while the list is flinging.
 */
package com.gallano.app.activity.vote;

import android.widget.AbsListView;

import com.squareup.picasso.Picasso;

class PauseOnScrollListener implements AbsListView.OnScrollListener {
    final TimeLineActivity activity;

    PauseOnScrollListener(TimeLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        final Picasso picasso = Picasso.with(activity);
        // When idle or during touch scrolling, loads tagged with the activity resume. While
        // flinging they pause.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            picasso.resumeTag(activity);
        } else {
            picasso.pauseTag(activity);
        }
    }

    /**
     * The scroll state alone decides pausing, so per-frame scroll positions are not needed here.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}

package com.gallano.app.activity.vote;

import android.widget.AbsListView;

import com.e.b.ac;

/**
 * Switches image loading calls with the scroll state of the list.
 */
class PauseOnScrollListener implements AbsListView.OnScrollListener {
    final TimeLineActivity activity;

    PauseOnScrollListener(TimeLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        final ac picasso = ac.a(activity);
        // When idle or during touch scrolling, this calls c on the instance. While flinging it
        // calls b.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            picasso.c(activity);
        } else {
            picasso.b(activity);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}

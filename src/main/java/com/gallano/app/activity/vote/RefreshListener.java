/*
 * Maps pull gestures on the timeline list to band loads. Pull-down restarts at page 1 in mode 256,
 * and pull-up asks for the next page in mode 258.
 */
package com.gallano.app.activity.vote;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final TimeLineActivity activity;

    RefreshListener(TimeLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The mode is set before the load, so the response handler knows whether to replace the
        // list or append to it.
        activity.loadMode = 256;
        activity.page = 1;
        activity.loadBands(activity.page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadMode = 258;
        activity.page = activity.page + 1;
        activity.loadBands(activity.page);
    }
}

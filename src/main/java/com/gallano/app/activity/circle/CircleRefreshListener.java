/*
 * Drives paging for the activity's circle list by writing loadMode and page on the activity and
 * then calling loadCircles. Pull-down starts again at page 1, and pull-up asks for the next page.
 */
package com.gallano.app.activity.circle;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CircleRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MyCreateCircleActivity activity;

    CircleRefreshListener(MyCreateCircleActivity myCreateCircleActivity) {
        this.activity = myCreateCircleActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Both fields are written before loadCircles runs, so that call already sees the new
        // values.
        this.activity.loadMode = 256;
        this.activity.page = 1;
        this.activity.loadCircles(this.activity.page);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.loadMode = 258;
        // Page goes up before the load, so a pull-up from page 3 requests page 4.
        this.activity.page += 1;

        this.activity.loadCircles(this.activity.page);

    }
}

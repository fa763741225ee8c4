/*
 * Drives paging for the activity's topic list. Pull-down sets loadMode 256 and reloads page 1.
 * Pull-up sets 258 and loads the next page.
 */
package com.gallano.app.activity.circle;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NbTopicsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MyNBTopicsActivity activity;

    NbTopicsRefreshListener(MyNBTopicsActivity myNBTopicsActivity) {
        this.activity = myNBTopicsActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.loadMode = 256;
        this.activity.page = 1;
        this.activity.loadTopics(this.activity.page);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.loadMode = 258;
        // The pre-increment updates page before the call, so page 4 becomes 5 and 5 is requested.
        this.activity.loadTopics(++this.activity.page);

    }
}

package com.gallano.app.activity.circle;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class UserTopicsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final UserPublishTopicsActivity activity;

    UserTopicsRefreshListener(UserPublishTopicsActivity userPublishTopicsActivity) {
        this.activity = userPublishTopicsActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.listMode = 256;
        this.activity.page = 1;
        this.activity.loadTopics(this.activity.page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.listMode = 258;
        this.activity.page += 1;
        this.activity.loadTopics(this.activity.page);
    }
}

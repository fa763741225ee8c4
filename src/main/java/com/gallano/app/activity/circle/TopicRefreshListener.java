package com.gallano.app.activity.circle;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TopicRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final CircleTopicDetailActivity activity;

    TopicRefreshListener(CircleTopicDetailActivity circleTopicDetailActivity) {
        this.activity = circleTopicDetailActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.refreshMode = 256;
        this.activity.page = 1;
        this.activity.loadComments(this.activity.page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.refreshMode = 258;
        this.activity.page += 1;
        this.activity.loadComments(this.activity.page);
    }
}

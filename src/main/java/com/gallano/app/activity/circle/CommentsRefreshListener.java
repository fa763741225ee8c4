/*
 * Drives paging for the activity's comment list through refreshMode and page. Pull-down reloads
 * from page 1, and pull-up requests the page after the current one.
 */
package com.gallano.app.activity.circle;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CommentsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MyCommentsActivity activity;

    CommentsRefreshListener(MyCommentsActivity commentsActivity) {
        this.activity = commentsActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // refreshMode and page are set before loadComments, so the call sees them.
        this.activity.refreshMode = 256;
        this.activity.page = 1;
        this.activity.loadComments(this.activity.page);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.refreshMode = 258;
        // From page 2, a pull-up loads page 3.
        this.activity.page += 1;
        this.activity.loadComments(this.activity.page);

    }
}

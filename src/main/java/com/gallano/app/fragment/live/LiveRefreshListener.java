/*
 * Turns the two pull gestures into page requests on ChatGroupStore: pull-down sets reload mode and
 * page 1, pull-up sets next-page mode and raises the page. The mode is set before loadPage because
 * the reply handling reads it.
 */
package com.gallano.app.fragment.live;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LiveRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final ChatGroupStore fragment;

    LiveRefreshListener(ChatGroupStore fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        fragment.refreshMode = 256;
        fragment.page = 1;
        fragment.loadPage(fragment.page);
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        fragment.refreshMode = 258;
        // Raised before the request; ChatGroupStore lowers it again if that page fails, so a
        // pull-up from page 1 asks for page 2.
        ++fragment.page;
        fragment.loadPage(fragment.page);
    }
}

/*
 * Maps pull-down to a reload of page 1 and pull-up to the next page on SearchFragment, setting
 * refreshMode before each loadPage call with the same codes 256 and 258 that ChatGroupStore uses.
 */
package com.gallano.app.fragment.search;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SearchRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final SearchFragment fragment;

    SearchRefreshListener(SearchFragment fragment) {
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
        // Raised before the request is sent, so the first pull-up from page 1 asks for page 2.
        ++fragment.page;
        fragment.loadPage(fragment.page);
    }
}

/*
 * Handles a pull-down on MyFragment's scroll view by reading the stored local user id and
 * reloading it through MyFragment.loadUser, whose reply callbacks end the refresh animation.
 */
package com.gallano.app.fragment.image;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.gallano.app.AppInstance;

class ScrollRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final MyFragment fragment;

    ScrollRefreshListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        String id = AppInstance.getInstance().getPreferences().getString("LOCAL_USER_ID", "");
        fragment.loadUser(id);
    }
}

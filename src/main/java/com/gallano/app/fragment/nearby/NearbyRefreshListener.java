/*
 * Drives NearbyFragment's paging: a pull-down switches to replace mode on page 1 and reuses the
 * saved location if it is under fifteen minutes old, otherwise asks for a fresh fix; a pull-up
 * switches to append mode for the next page.
 */
package com.gallano.app.fragment.nearby;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.gallano.app.AppInstance;

class NearbyRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final NearbyFragment fragment;

    NearbyRefreshListener(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.refreshAction = 256;
        fragment.page = 1;
        long localtime = AppInstance.getInstance().getPreferences().getLong("locationtime", 0l);
        if ((System.currentTimeMillis() - localtime) > 15 * 60 * 1000) {// 超过十五分钟重新定位
            fragment.requestLocation();
        } else
            fragment.loadUsers(fragment.page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.refreshAction = 258;
        // The page is advanced before the request; the fragment steps it back if that page fails.
        fragment.page++;
        fragment.loadUsers(fragment.page);
    }
}

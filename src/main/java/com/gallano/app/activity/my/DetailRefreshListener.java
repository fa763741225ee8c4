/*
 * Reloads the instrument detail pictures through InstrumentDetailActivity.loadPics whenever the
 * grid is pulled to refresh; it keeps no state of its own.
 */
package com.gallano.app.activity.my;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DetailRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {
    final InstrumentDetailActivity activity;

    DetailRefreshListener(InstrumentDetailActivity context){
        activity = context;
    }

    @Override
    public void onRefresh(PullToRefreshBase<GridView> refreshView) {
        activity.loadPics();
    }
}

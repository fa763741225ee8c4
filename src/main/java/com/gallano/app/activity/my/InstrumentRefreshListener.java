/*
 * Reloads the user's instruments through InstrumentActivity.loadInstruments each time the grid is
 * pulled to refresh; it holds only the activity reference.
 */
package com.gallano.app.activity.my;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class InstrumentRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {
    final InstrumentActivity activity;

    InstrumentRefreshListener (InstrumentActivity context){
        activity = context;
    }

    @Override
    public void onRefresh(PullToRefreshBase<GridView> refreshView) {
        activity.loadInstruments();
    }
}

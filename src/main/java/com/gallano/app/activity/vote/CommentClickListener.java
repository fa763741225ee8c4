/*
 * Forwards a tap to the adapter's listener. The listener is read at click time, so one set or
 * cleared after the row was bound still applies. With no listener set, the tap does nothing.
 */
package com.gallano.app.activity.vote;

import android.view.View;

import com.gallano.app.model.v2.band.LiveBand;

/**
 * Sends a tap on a band's comment view to onDetail, where the live's chat is joined.
 */
class CommentClickListener implements View.OnClickListener {
    final LiveBandAdapter adapter;
    final LiveBand band;

    CommentClickListener(LiveBandAdapter adapter, LiveBand band) {
        this.adapter = adapter;
        this.band = band;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onDetail();
        }
    }
}

/*
 * Keeps the band and the row view that were captured when the row was bound. A recycled row
 * therefore needs a new listener for its new band, or votes go to the old one. The listener itself
 * is looked up on every click, and with none set nothing happens.
 */
package com.gallano.app.activity.vote;

import android.view.View;

import com.gallano.app.model.v2.band.LiveBand;

/**
 * Sends a tap on the vote button to onVote with the band's id and the whole row view, whose tag
 * holds the row's BandViewHolder.
 */
class VoteClickListener implements View.OnClickListener {
    final LiveBandAdapter adapter;
    final LiveBand band;
    final View rowView;

    VoteClickListener(LiveBandAdapter adapter, LiveBand band, View rowView) {
        this.adapter = adapter;
        this.band = band;
        this.rowView = rowView;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onVote(band.getId(), rowView);
        }
    }
}

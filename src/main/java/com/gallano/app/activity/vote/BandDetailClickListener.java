package com.gallano.app.activity.vote;

import android.view.View;

import com.gallano.app.model.v2.band.LiveBand;

/**
 * Sends a tap on a band's cover to onDetail.
 */
class BandDetailClickListener implements View.OnClickListener {
    final LiveBandAdapter adapter;
    final LiveBand band;

    BandDetailClickListener(LiveBandAdapter adapter, LiveBand band) {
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

/*
 * Makes a tap on a band's cover act exactly like a comment tap; it adds no code of its own.
 */
package com.gallano.app.activity.vote;

import com.gallano.app.model.v2.band.LiveBand;

/**
 * Sends a tap on a band's cover to onDetail.
 */
class BandDetailClickListener extends CommentClickListener {

    BandDetailClickListener(LiveBandAdapter adapter, LiveBand band) {
        super(adapter, band);
    }
}

/*
 * Holds the band adapter inside a Handler subclass. The no-argument Handler constructor binds it
 * to the Looper of the thread that creates it.
 */
package com.gallano.app.activity.vote;

import android.os.Handler;

/**
 * The band adapter's handler, made on the UI thread with the adapter. No code sends it messages,
 * so it handles none.
 */
class BandHandler extends Handler {
    final LiveBandAdapter adapter;

    BandHandler(LiveBandAdapter adapter) {
        this.adapter = adapter;
    }
}

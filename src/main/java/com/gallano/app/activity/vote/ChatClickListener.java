/*
 * Forwards a click on the notice row's chat button to the adapter's action listener as onDetail.
 * Nothing happens if no listener is set.
 */
package com.gallano.app.activity.vote;

import android.view.View;

class ChatClickListener implements View.OnClickListener {
    final LiveBandAdapter adapter;

    ChatClickListener(LiveBandAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onDetail();
        }
    }
}

/*
 * Opens KillDetailActivity with the message of the tapped row as the "message" extra.
 */
package com.gallano.app.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class KillItemClickListener implements AdapterView.OnItemClickListener{
    final KillActivity activity;

    KillItemClickListener(KillActivity context){
        activity = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, KillDetailActivity.class);
        // Positions are shifted by one: tapping position 1 reads message 0, so the row at position
        // 0 maps to no message.
        intent.putExtra("message", activity.adapter.getMessage(position - 1));
        activity.startActivity(intent);
    }
}

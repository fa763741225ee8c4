/*
 * Opens KillDetailActivity with the typed custom text as the "message" extra, the same extra
 * KillItemClickListener fills from a list entry.
 */
package com.gallano.app.activity.my;

import android.content.Intent;
import android.view.View;

class CustomKillClickListener implements View.OnClickListener{
    final CustomKillActivity activity;

    CustomKillClickListener(CustomKillActivity context){
        activity = context;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, KillDetailActivity.class);
        intent.putExtra("message", activity.customInput.getText().toString());
        activity.startActivity(intent);
    }
}

/*
 * Opens CustomKillActivity, where the user types a custom message that CustomKillClickListener
 * then sends on to KillDetailActivity.
 */
package com.gallano.app.activity.my;

import android.content.Intent;
import android.view.View;

class KillCustomClickListener implements View.OnClickListener{
    final KillActivity activity;

    KillCustomClickListener(KillActivity context){
        activity = context;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, CustomKillActivity.class);
        activity.startActivity(intent);
    }
}

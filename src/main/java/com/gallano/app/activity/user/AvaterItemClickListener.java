/*
 * Sends the tapped avatar back to the screen that opened the picker. The adapter maps the clicked
 * position to an avatar id, and that id goes back with the activity's gender under result code 1
 * before the picker closes.
 */
package com.gallano.app.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AvaterItemClickListener implements AdapterView.OnItemClickListener {
    final AvaterActivity activity;


    AvaterItemClickListener(AvaterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Integer avatarId = activity.adapter.getAvatar(position);
        Intent intent = new Intent();
        intent.putExtra("avater", avatarId);
        intent.putExtra("sex",activity.gender);
        activity.setResult(1, intent);
        activity.finish();
    }
}

/*
 * Opens the audio player for the topic on the detail screen. It passes the topic's sound URL and
 * the author's thumbnail as extras.
 */
package com.gallano.app.activity.circle;

import android.content.Intent;
import android.view.View;

import com.gallano.app.activity.circle.play.AudioFxActivity;

class SoundClickListener implements View.OnClickListener {
    final CircleTopicDetailActivity activity;

    SoundClickListener(CircleTopicDetailActivity circleTopicDetailActivity) {
        this.activity = circleTopicDetailActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, AudioFxActivity.class);
        // activity.topic must already be loaded when the click arrives, since both extras are read
        // from it.
        intent.putExtra("soundurl", this.activity.topic.getSoundurl());
        intent.putExtra("avater", this.activity.topic.getUserThumbnail_pic());
        this.activity.startActivity(intent);

    }
}

package com.gallano.app.activity.circle;

import android.content.Intent;
import android.view.View;

import com.gallano.app.activity.user.UserDetailActivity;

/**
 * Opens the topic author's profile; does nothing before the topic has loaded.
 */
class HeadIconClickListener implements View.OnClickListener {
    final CircleTopicDetailActivity activity;

    HeadIconClickListener(CircleTopicDetailActivity circleTopicDetailActivity) {
        this.activity = circleTopicDetailActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.topic == null) {
            return;
        }
        Intent intent = new Intent(this.activity, UserDetailActivity.class);
        intent.putExtra("userid", this.activity.topic.getUserId());
        this.activity.startActivity(intent);
    }
}

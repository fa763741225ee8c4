package com.gallano.app.activity.circle;

import android.content.Intent;
import android.view.View;

import com.gallano.app.adapter.TopicListAdapter;
import com.gallano.app.model.circle.Topic;

class UserTopicActionListener implements TopicListAdapter.OnItemActionListener {
    final UserPublishTopicsActivity activity;

    UserTopicActionListener(UserPublishTopicsActivity userPublishTopicsActivity) {
        this.activity = userPublishTopicsActivity;
    }

    @Override
    public boolean onLikeClick(int position, View view) {
        Topic topic = (Topic) this.activity.adapter.getItem(position);
        this.activity.pendingTopic = topic;
        UserPublishTopicsActivity.performLike(this.activity, topic, view);
        return true;
    }

    @Override
    public boolean onTopicClick(int position, View view) {
        Topic topic = (Topic) this.activity.adapter.getItem(position);
        Intent intent = new Intent(this.activity, CircleTopicDetailActivity.class);
        intent.putExtra("topicid", topic.getId());
        this.activity.startActivity(intent);
        return true;
    }
}

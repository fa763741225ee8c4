/*
 * Handles actions raised by rows of the topic adapter on the published-topics screen. A topic
 * click opens that topic's detail screen.
 */
package com.gallano.app.activity.circle;

import android.content.Intent;
import android.view.View;

import com.gallano.app.adapter.TopicListAdapter;
import com.gallano.app.model.circle.Topic;

class TopicItemActionListener implements TopicListAdapter.OnItemActionListener {
    final MyPublishTopicsActivity activity;

    TopicItemActionListener(MyPublishTopicsActivity myPublishTopicsActivity) {
        this.activity = myPublishTopicsActivity;
    }

    @Override
    public boolean onLikeClick(int position, View view) {
        return true;
    }

    @Override
    public boolean onTopicClick(int position, View view) {
        // Looks the topic up in the activity's adapter by the position the adapter reported, then
        // returns true to mark the click handled.
        Topic topic = (Topic) this.activity.adapter.getItem(position);
        Intent intent = new Intent(this.activity, CircleTopicDetailActivity.class);
        intent.putExtra("topicid", topic.getId());
        this.activity.startActivity(intent);
        return true;
    }
}

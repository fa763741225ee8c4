/*
 * Opens the topic detail screen for a tapped row in the activity's topic list, passing the topic's
 * id as the topicid extra.
 */
package com.gallano.app.activity.circle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallano.app.model.circle.Topic;

class NbTopicItemClickListener implements AdapterView.OnItemClickListener {
    final MyNBTopicsActivity activity;

    NbTopicItemClickListener(MyNBTopicsActivity myNBTopicsActivity) {
        this.activity = myNBTopicsActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every adapter item must be a Topic, or the cast throws.
        Topic topic = (Topic) parent.getAdapter().getItem(position);
        Intent intent = new Intent(this.activity, CircleTopicDetailActivity.class);
        intent.putExtra("topicid", topic.getId());
        this.activity.startActivity(intent);

    }
}

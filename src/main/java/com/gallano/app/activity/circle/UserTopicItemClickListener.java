package com.gallano.app.activity.circle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallano.app.model.circle.Topic;

class UserTopicItemClickListener implements AdapterView.OnItemClickListener {
    final UserPublishTopicsActivity activity;

    UserTopicItemClickListener(UserPublishTopicsActivity userPublishTopicsActivity) {
        this.activity = userPublishTopicsActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Read through the list's own adapter, so header rows are counted in position.
        Object item = parent.getAdapter().getItem(position);
        if (!(item instanceof Topic)) {
            return;
        }
        Intent intent = new Intent(this.activity, CircleTopicDetailActivity.class);
        intent.putExtra("topicid", ((Topic) item).getId());
        this.activity.startActivity(intent);
    }
}

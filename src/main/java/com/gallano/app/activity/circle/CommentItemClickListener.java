/*
 * Opens the detail screen of the topic that a tapped comment belongs to. It passes the comment's
 * topic id, not the comment's own id, as the topicid extra.
 */
package com.gallano.app.activity.circle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallano.app.model.comment.Comment;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final MyCommentsActivity activity;

    CommentItemClickListener(MyCommentsActivity commentsActivity) {
        this.activity = commentsActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every adapter item must be a Comment, or the cast throws.
        Comment comment = (Comment) parent.getAdapter().getItem(position);
        Intent intent = new Intent(this.activity, CircleTopicDetailActivity.class);
        intent.putExtra("topicid", comment.getTopicId());
        this.activity.startActivity(intent);

    }
}

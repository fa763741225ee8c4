package com.gallano.app.activity.circle;

import android.view.View;
import android.widget.AdapterView;

import com.gallano.app.model.comment.Comment;

/**
 * A tap on a comment starts a reply to its author: "@name " in the edit box, the author's id in
 * replyPrefix. The header row has no Comment item and is skipped.
 */
class CommentReplyClickListener implements AdapterView.OnItemClickListener {
    final CircleTopicDetailActivity activity;

    CommentReplyClickListener(CircleTopicDetailActivity circleTopicDetailActivity) {
        this.activity = circleTopicDetailActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        if (!(item instanceof Comment)) {
            return;
        }
        Comment comment = (Comment) item;
        this.activity.replyPrefix = comment.getUserId();
        this.activity.commentEdit.setText("@" + comment.getUserName() + " ");
        this.activity.commentEdit.setSelection(this.activity.commentEdit.length());
    }
}

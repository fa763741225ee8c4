/*
 * On a long press, asks the user to confirm deleting the pressed comment. The deletion itself runs
 * in DeleteCommentCallback, and only when the dialog is confirmed.
 */
package com.gallano.app.activity.circle;

import android.view.View;
import android.widget.AdapterView;

import com.gallano.app.model.comment.Comment;
import com.gallano.app.ui.DialogUtils;

class CommentItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MyCommentsActivity activity;

    CommentItemLongClickListener(MyCommentsActivity commentsActivity) {
        this.activity = commentsActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Comment comment = (Comment) parent.getAdapter().getItem(position);
        DialogUtils.showConfirmDialog(this.activity, "确定删除评论?", new DeleteCommentCallback(this, comment));
        // Returning true consumes the long press, so no normal item click follows it.
        return true;

    }
}

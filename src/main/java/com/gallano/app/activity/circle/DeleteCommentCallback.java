/*
 * Confirmation callback for deleting one comment. On confirm it records the comment on the
 * activity, shows the loading dialog and starts the delete request, with the activity as the
 * receiver of the reply.
 */
package com.gallano.app.activity.circle;

import com.gallano.app.AppInstance;
import com.gallano.app.model.comment.Comment;
import com.gallano.app.ui.DialogUtils;

class DeleteCommentCallback implements DialogUtils.DialogCallback {
    final Comment comment;
    final CommentItemLongClickListener parent;

    DeleteCommentCallback(CommentItemLongClickListener commentItemLongClickListener, Comment comment) {
        this.parent = commentItemLongClickListener;
        this.comment = comment;
    }

    @Override
    public void onConfirm() {
        // Without an app instance nothing happens at all, not even the loading dialog.
        if (AppInstance.getInstance() != null) {
            // The comment is stored before the request starts, so it is already in place when the
            // reply comes back.
            this.parent.activity.selectedComment = this.comment;
            this.parent.activity.loadingDialog.show();
            this.parent.activity.deleteCall = AppInstance.getInstance().getApi().deleteComment(this.comment.getId(), this.parent.activity);
        }

    }

    @Override
    public void onCancel() {

    }
}

/*
 * Confirmation callback for deleting one topic. On confirm it records the topic on the activity,
 * shows the loading dialog and starts the delete request, whose reply goes to the activity.
 */
package com.gallano.app.activity.circle;

import com.gallano.app.AppInstance;
import com.gallano.app.model.circle.Topic;
import com.gallano.app.ui.DialogUtils;

class DeleteTopicCallback implements DialogUtils.DialogCallback {
    final PublishTopicItemLongClickListener parent;
    final Topic topic;

    DeleteTopicCallback(PublishTopicItemLongClickListener publishTopicItemLongClickListener, Topic topic) {
        this.parent = publishTopicItemLongClickListener;
        this.topic = topic;
    }

    @Override
    public void onConfirm() {
        // Without an app instance nothing happens, not even the loading dialog.
        if (AppInstance.getInstance() != null) {
            // The topic is stored before the request starts, so it is set when the reply arrives.
            this.parent.activity.selectedTopic = this.topic;
            this.parent.activity.loadingDialog.show();
            this.parent.activity.deleteRequest = AppInstance.getInstance().getApi().deleteTopic(this.topic.getId(), this.parent.activity);
        }

    }

    @Override
    public void onCancel() {

    }
}

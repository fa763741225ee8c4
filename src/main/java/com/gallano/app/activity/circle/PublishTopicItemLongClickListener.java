/*
 * On a long press, asks the user to confirm deleting the pressed topic. The deletion runs in
 * DeleteTopicCallback, and only when the dialog is confirmed.
 */
package com.gallano.app.activity.circle;

import android.view.View;
import android.widget.AdapterView;

import com.gallano.app.model.circle.Topic;
import com.gallano.app.ui.DialogUtils;

class PublishTopicItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MyPublishTopicsActivity activity;

    PublishTopicItemLongClickListener(MyPublishTopicsActivity myPublishTopicsActivity) {
        this.activity = myPublishTopicsActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Topic topic = (Topic) parent.getAdapter().getItem(position);

        DialogUtils.showConfirmDialog(this.activity, "确定删除主题?", new DeleteTopicCallback(this, topic));
        // Returning true consumes the long press, so no ordinary item click follows.
        return true;

    }
}

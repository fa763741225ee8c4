/*
 * On a tap, marks the notice as read through the API. Then, based on the notice type, it opens
 * either the topic detail screen or the circle's topics screen.
 */
package com.gallano.app.activity.circle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallano.app.AppInstance;
import com.gallano.app.model.circle.Notice;

class NoticeItemClickListener implements AdapterView.OnItemClickListener {
    final NotifyActivity activity;

    NoticeItemClickListener(NotifyActivity notifyActivity) {
        this.activity = notifyActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Notice notice = (Notice) parent.getAdapter().getItem(position);
        // The read request is kept in statusRequest and starts before any navigation. Without an
        // app instance it is skipped, but navigation still happens.
        if (AppInstance.getInstance() != null) {
            this.activity.statusRequest = AppInstance.getInstance().getApi().readNotice(this.activity, notice.getId());
        }
        // Type 0 goes to the topic by topicid, and type 2 goes to the circle by circleid. Any
        // other type only marks the notice read. getType must not be null, since intValue is
        // called on it.
        if (notice.getType().intValue() == 0) {
            Intent intent = new Intent(this.activity, CircleTopicDetailActivity.class);
            intent.putExtra("topicid", notice.getTopicid());

            this.activity.startActivity(intent);
        } else if (notice.getType().intValue() == 2) {
            Intent intent = new Intent(this.activity, CircleTopicsActivity.class);
            intent.putExtra("circleid", notice.getCircleid());
            this.activity.startActivity(intent);

        }

    }
}

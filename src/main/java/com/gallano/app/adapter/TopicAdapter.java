/*
 * Adds list access and a listener setter on top of TopicListAdapter's rows.
 * setOnTopicActionListener writes the inherited listener field and replaces any earlier listener.
 */
package com.gallano.app.adapter;

import android.content.Context;

import com.gallano.app.model.circle.Topic;

import java.util.List;

/** Topic lists of my own (liked, published), in TopicListAdapter's rows. */
public class TopicAdapter extends TopicListAdapter {

    public TopicAdapter(Context context, List<Topic> topics) {
        super(context, topics);
    }

    public void setData(List<Topic> topics) {
        data = topics;
    }

    public List<Topic> getData() {
        return data;
    }

    public void setOnTopicActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }
}

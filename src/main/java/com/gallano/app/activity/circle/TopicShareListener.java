package com.gallano.app.activity.circle;

class TopicShareListener extends ShareListener {

    TopicShareListener(CircleTopicDetailActivity circleTopicDetailActivity) {
        super(circleTopicDetailActivity);
    }
}

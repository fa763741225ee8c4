package com.gallano.app.activity.circle;

import android.view.View;

import com.gallano.app.view.ImageItem;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Opens the topic's pictures full screen at the tapped one (the single image, or one in the grid).
 */
class ImageClickListener implements View.OnClickListener {
    final CircleTopicDetailActivity activity;
    final int position;
    final ArrayList<String> urls;

    ImageClickListener(CircleTopicDetailActivity circleTopicDetailActivity, ImageItem item) {
        this(circleTopicDetailActivity, 0, new ArrayList<String>(Collections.singletonList(item.getUrl())));
    }

    ImageClickListener(CircleTopicDetailActivity circleTopicDetailActivity, int position, ArrayList<String> urls) {
        this.activity = circleTopicDetailActivity;
        this.position = position;
        this.urls = urls;
    }

    @Override
    public void onClick(View v) {
        this.activity.openImagePager(this.position, this.urls);
    }
}

package com.gallano.app.activity.circle;

import android.view.View;

import com.gallano.app.view.ImageItem;

import java.util.ArrayList;

/**
 * Opens the topic's single image full screen.
 */
class ImageClickListener implements View.OnClickListener {
    final CircleTopicDetailActivity activity;
    final ImageItem item;

    ImageClickListener(CircleTopicDetailActivity circleTopicDetailActivity, ImageItem item) {
        this.activity = circleTopicDetailActivity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> urls = new ArrayList<String>();
        urls.add(this.item.getUrl());
        this.activity.openImagePager(0, urls);
    }
}

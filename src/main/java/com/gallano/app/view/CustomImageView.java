/*
 * Adds a URL setter that hands loading to the Universal Image Loader singleton.
 */
package com.gallano.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.gallano.app.App;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * ImageView that loads its picture from a URL.
 */
public class CustomImageView extends ImageView {

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        // Loads asynchronously with the app-wide App.imageOptions, and the singleton must have
        // been initialised first.
        ImageLoader.getInstance().displayImage(url, this, App.imageOptions);
    }
}

/*
 * Receives the bitmap loaded for the save option and writes it through ImageSaver, or shows a
 * load-failed message. The activity is reached through the chain ImageOptionListener,
 * ImageLongClickListener, fragment.
 */
package com.gallano.app.fragment.image;

import android.graphics.Bitmap;
import android.view.View;

import com.gallano.app.utils.ImageSaver;
import com.gallano.app.utils.MessageUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {
    final ImageOptionListener optionListener;

    ImageLoadListener(ImageOptionListener optionListener) {
        this.optionListener = optionListener;
    }

    /**
     * Neither cancellation nor start needs any action.
     */
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The bitmap passed in by the loader is saved, not the one shown on screen, and the
        // context is the fragment's activity at the moment loading ends.
        ImageSaver.save(optionListener.longPressListener.fragment.getActivity(),
                loadedImage);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        MessageUtils.show(optionListener.longPressListener.fragment.getActivity(), "图片加载失败");
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
}

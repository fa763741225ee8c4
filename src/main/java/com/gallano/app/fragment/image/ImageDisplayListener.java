/*
 * Image-loading listener for ImageDetailFragment that drives the fragment's progressBar field from
 * the loader's callbacks. It reads that field on each callback, so the bar must be set before a
 * load starts.
 */
package com.gallano.app.fragment.image;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows the fragment's progress bar while its picture loads, and hides it once the picture has
 * loaded or failed.
 */
class ImageDisplayListener implements ImageLoadingListener {
    /**
     * Kept so that each callback reaches the fragment's current progressBar.
     */
    final ImageDetailFragment fragment;

    ImageDisplayListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}

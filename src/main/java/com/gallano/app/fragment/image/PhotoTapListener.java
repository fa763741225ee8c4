/*
 * A single tap on the picture closes the hosting activity; the tap coordinates are not used.
 */
package com.gallano.app.fragment.image;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 单击事件
 */
class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
    final ImageDetailFragment fragment;

    PhotoTapListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        fragment.getActivity().finish();
    }

}

/*
 * Runs the action for the label chosen in the long-press dialog. Set cover and delete start API
 * calls whose requests are stored on the fragment so its callbacks can match the reply; save loads
 * the picture again from its URL and hands the result to ImageLoadListener.
 */
package com.gallano.app.fragment.image;

import com.gallano.app.AppInstance;
import com.gallano.app.ui.DialogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 选项点击事件
 */
class ImageOptionListener implements DialogUtils.ItemSelectCallback {
    final ImageLongClickListener longPressListener;

    ImageOptionListener(ImageLongClickListener longPressListener) {
        this.longPressListener = longPressListener;
    }


    @Override
    public void onItemSelected(String option) {
        // A label not listed here does nothing.
        if ("设为封面".equals(option)) {
            longPressListener.fragment.setCoverRequest = AppInstance.getInstance().getApi().setCover(
                    longPressListener.insId, longPressListener.fragment.imageUrl, longPressListener.fragment);
        } else if ("保存图片到本地".equals(option)) {
            // Uses imageUrl without the width query that the on-screen display appends.
            ImageLoader.getInstance().loadImage(longPressListener.fragment.imageUrl, new ImageLoadListener(this));
        } else if ("删除".equals(option)) {
            longPressListener.fragment.deleteRequest = AppInstance.getInstance().getApi().deletePicture(
                    longPressListener.fragment.picId, longPressListener.fragment);
        }
    }

}

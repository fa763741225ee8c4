/*
 * Opens an action menu for a long press on the picture: owners get set cover, save and delete,
 * guests only save. The chosen label goes to ImageOptionListener, which reads this listener's
 * fields.
 */
package com.gallano.app.fragment.image;

import android.view.View;

import com.gallano.app.ui.DialogUtils;

/**
 * 长按事件
 */
class ImageLongClickListener implements View.OnLongClickListener {
    final ImageDetailFragment fragment;
    final boolean isGuest;
    final String insId;

    ImageLongClickListener(ImageDetailFragment fragment, boolean isGuest, String insId) {
        this.fragment = fragment;
        this.isGuest = isGuest;
        this.insId = insId;
    }


    @Override
    public boolean onLongClick(View v) {
        // These labels must equal the strings ImageOptionListener compares, or a choice does
        // nothing.
        String[] options = {"设为封面", "保存图片到本地", "删除"};
        if (isGuest) {
            options = new String[]{"保存图片到本地"};
        }
        DialogUtils.showListDialog(fragment.getActivity(), "操作", options, new ImageOptionListener(this));
        // Returning true consumes the press.
        return true;
    }

}

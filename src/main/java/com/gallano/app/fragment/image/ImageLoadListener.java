package com.gallano.app.fragment.image;

import android.graphics.Bitmap;
import android.view.View;

import com.gallano.app.utils.ImageSaver;
import com.gallano.app.utils.MessageUtils;

class ImageLoadListener implements com.d.a.b.f.a_2 {
    final ImageOptionListener optionListener;

    ImageLoadListener(ImageOptionListener optionListener) {
        this.optionListener = optionListener;
    }

    @Override
    public void b(String imageUri, View view) {
    }

    /**
     * Only this overload saves. The overload taking a fail reason shows an error, and the other
     * two callbacks do nothing.
     */
    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        ImageSaver.save(optionListener.longPressListener.fragment.getActivity(),
                loadedImage);
    }

    @Override
    public void a(String imageUri, View view, com.d.a.b.a.b_2 failReason) {
        MessageUtils.show(optionListener.longPressListener.fragment.getActivity(), "图片加载失败");
    }

    @Override
    public void a(String imageUri, View view) {
    }
}

/*
 * Opens the current account's original portrait full screen when the avatar is tapped, by handing
 * a one-element URL list and index 0 to MyFragment.showImages.
 */
package com.gallano.app.fragment.image;

import android.view.View;

import com.gallano.app.database.AccountUtils;

import java.util.ArrayList;

class AvatarClickListener implements View.OnClickListener {
    final MyFragment fragment;

    AvatarClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(AccountUtils.getOrginalPortrait());
        fragment.showImages(0, imageUrls);
    }
}

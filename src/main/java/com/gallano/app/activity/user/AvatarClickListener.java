/*
 * Opens the image pager on the user's original-size avatar picture when the avatar view is
 * clicked.
 */
package com.gallano.app.activity.user;

import android.view.View;

import com.gallano.app.model.v2.user.NormalUserResult;

import java.util.ArrayList;

class AvatarClickListener implements View.OnClickListener {
    final UserDetailActivity activity;
    final NormalUserResult result;

    AvatarClickListener(UserDetailActivity activity, NormalUserResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        // The list has a single entry, so index 0 opens the pager on that picture.
        ArrayList<String> imgUrls = new ArrayList<>();
        imgUrls.add(result.getOriginal_pic());
        activity.openImagePager(0, imgUrls);
    }

}

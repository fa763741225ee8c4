/*
 * Handles the option picked in the profile screen's avatar-source dialog. The gallery and camera
 * options enable the activity's crop parameters and start a pick or capture for a result. The
 * default option opens the built-in avatar picker screen.
 */
package com.gallano.app.activity.my;

import android.content.Intent;

import com.gallano.app.activity.user.AvaterActivity;
import com.gallano.app.ui.DialogUtils;
import com.gallano.app.utils.crop.CropUtils;

class AvatarChoiceListener implements DialogUtils.ItemSelectCallback {

    final MyProfileActivity activity;

    AvatarChoiceListener(MyProfileActivity activity) {this.activity = activity;}

    @Override
    public void onItemSelected(String item) {
        if ("相册".equals(item)) {
            //选择图库
            activity.cropParams.enabled = true;
            // The gallery uses request code 0x7f and the camera uses 0x80, so their results come
            // back under different request codes. Only the gallery path clears the cached crop
            // file first.
            CropUtils.clearCachedFile(activity.cropParams.uri);
            activity.startActivityForResult(CropUtils.buildGalleryIntent(activity.cropParams), 0x7f);

        } else if ("拍照".equals(item)) {
            //拍照上传
            activity.cropParams.enabled = true;
            Intent openCameraIntent = CropUtils.buildCameraIntent(activity.cropParams.uri);
            activity.startActivityForResult(openCameraIntent, 0x80);

        } else if ("默认".equals(item)) {
            Intent intent = new Intent(activity, AvaterActivity.class);
            activity.startActivityForResult(intent, 1);
        }
    }
}

/*
 * Receives upload messages for the circle creation screen. When the upload reports done, it stores
 * the avatar address, closes the loading dialog and shows the avatar layout.
 */
package com.gallano.app.activity.circle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;
import com.gallano.app.upload.AvatarUploader;

class UploadHandler extends Handler {
    final CreateCircleActivity activity;

    UploadHandler(CreateCircleActivity createCircleActivity) {
        this.activity = createCircleActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        int cur = bundle.getInt("cur");
        switch (msg.what) {
            case AvatarUploader.UPLOAD_DONE:
                // msg.obj is a list of uploaded names, and its first entry is appended to a fixed
                // host prefix; a result holding a.png gives that prefix plus a.png. The list must
                // not be empty. Other what values only reach the base handler.
                List<String> result = (List) msg.obj;
                Toast.makeText(this.activity, "完成上传", Toast.LENGTH_SHORT).show();
                this.activity.avatarUrl = "http://images.example/" + result.get(0);
                this.activity.loadingDialog.dismiss();
                this.activity.showAvatarLayout();

        }
        super.handleMessage(msg);
    }
}

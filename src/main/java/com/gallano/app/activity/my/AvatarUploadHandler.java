/*
 * Handles upload messages for the profile screen. On UPLOAD_DONE it builds the avatar URL from the
 * first returned file name and stores it in avatarFileName. It then sends updatePortrait and keeps
 * the request in avatarRequest so the activity's callbacks can match the reply.
 */
package com.gallano.app.activity.my;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.gallano.app.AppInstance;
import com.gallano.app.upload.AvatarUploader;

import java.util.List;

class AvatarUploadHandler extends Handler {
    final MyProfileActivity activity;

    AvatarUploadHandler(MyProfileActivity context){
        activity = context;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case AvatarUploader.UPLOAD_DONE:
                // The message object is expected to be a list of file names, and only the first is
                // used; an empty list makes get(0) throw.
                List<String> file = (List<String>) msg.obj;
                Toast.makeText(activity, "完成上传", Toast.LENGTH_SHORT).show();
                activity.avatarFileName = "http://media.example/"+file.get(0);
                if (AppInstance.getInstance() != null) {
                    activity.avatarRequest = AppInstance.getInstance().getApi().updatePortrait(activity.avatarFileName, activity);
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}

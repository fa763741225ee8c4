/*
 * Handles avatar upload results on the thread that owns this handler, then shows the uploaded
 * image on the profile screen. On UPLOAD_DONE, msg.obj must be a list of uploaded keys holding at
 * least one entry. The first key is appended to a fixed base address, stored in avatarPath and
 * loaded into avatarView. Other message codes are passed straight to the base Handler.
 */
package com.gallano.app.activity.user;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.gallano.app.App;
import com.gallano.app.upload.AvatarUploader;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class RegProfileHandler extends Handler{
    final RegProfileActivity activity;
    RegProfileHandler(RegProfileActivity activity){
        this.activity=activity;
    }

    @Override
    public void handleMessage(Message msg) {
        List<String> list;
        switch (msg.what){
            case AvatarUploader.UPLOAD_DONE: //七牛上传完成必须放到主线程里面，否则UI不能刷新
                list=  (List<String>) msg.obj;

                Toast.makeText(activity, "完成上传", Toast.LENGTH_SHORT).show();
                activity.avatarPath = "http://cdn.site.example/"+list.get(0);
                ImageLoader.getInstance().displayImage(activity.avatarPath, activity.avatarView, App.imageOptions);
                break;
        }
        super.handleMessage(msg);
    }
}

/*
 * Handles upload messages for the instrument detail screen. On UPLOAD_DONE it builds the picture
 * URL from the first returned name and closes the loading dialog. It then registers the picture
 * with addInstrumentPic for the current instrumentId, keeping the request in morePicsCall. Other
 * message kinds go straight to the base Handler.
 */
package com.gallano.app.activity.my;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.gallano.app.AppInstance;
import com.gallano.app.upload.AvatarUploader;

import java.util.List;

class InstrumentUploadHandler extends Handler {
    final InstrumentDetailActivity activity;

    InstrumentUploadHandler(InstrumentDetailActivity context){
        activity = context;
    }

    @Override
    public void handleMessage(Message msg) {
        msg.getData().getInt("cur");
        switch (msg.what){
            case AvatarUploader.UPLOAD_DONE://上传
                // The message object is expected to be a list of file names; only the first is
                // used, so an empty list makes get(0) throw.
                List<String> file = (List<String>)msg.obj;
                Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
                activity.uploadedPicUrl = "http://media.example/"+file.get(0);
                activity.loadingDialog.dismiss();
                if (AppInstance.getInstance() != null){
                    activity.morePicsCall = AppInstance.getInstance().getApi().addInstrumentPic(activity, activity.uploadedPicUrl, activity.instrumentId);
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}

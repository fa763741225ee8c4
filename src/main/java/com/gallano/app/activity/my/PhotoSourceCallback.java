/*
 * Starts one of two ways to add a picture to an instrument, chosen by the dialog label. 相册 opens
 * the in-app album picker for a result under code 1017 and passes the instrument id. 拍照 opens the
 * camera to write a fixed temporary file, with the result returned under code 2. Other labels do
 * nothing.
 */
package com.gallano.app.activity.my;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.gallano.app.pubpic.BitmapLoader;
import com.gallano.app.pubpic.PicStorage;
import com.gallano.app.pubpic.TestPicActivity;
import com.gallano.app.ui.DialogUtils;

import java.io.File;

class PhotoSourceCallback implements DialogUtils.ItemSelectCallback{
    final InstrumentDetailActivity activity;

    PhotoSourceCallback(InstrumentDetailActivity context){
        activity = context;
    }

    @Override
    public void onItemSelected(String item) {
        // 相册
        if ("相册".equals(item)) {
            // Resets BitmapLoader's static selection state before opening the picker, so picks
            // from an earlier session do not carry over.
            BitmapLoader.albumMode = true;//相册
            BitmapLoader.selectedCount = 0;
            BitmapLoader.selectedPics.clear();
            BitmapLoader.selectedPaths.clear();
            Intent intent = new Intent(activity, TestPicActivity.class);
            intent.putExtra("flag", 1017);
            intent.putExtra("insid", activity.instrumentId);
            activity.startActivityForResult(intent, 1017);
        }else if("拍照".equals(item)){         //拍照
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The directory must exist before the camera writes tmpins.jpg into it; each capture
            // reuses that same file name.
            PicStorage.ensureDir(PicStorage.PIC_DIR);
            File file = new File(PicStorage.PIC_DIR, "tmpins.jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(file));
            activity.startActivityForResult(intent, 2);
        }
    }
}

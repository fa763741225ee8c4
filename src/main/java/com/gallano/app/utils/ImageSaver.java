/*
 * Writes a bitmap as a JPEG to the public pictures folder, has the media scanner index it, and
 * reports the outcome in a toast.
 */
package com.gallano.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {

    /** Saves the bitmap as a JPEG in the pictures folder and tells the user. */
    public static void save(Context context, Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // A millisecond timestamp in the name keeps successive saves from overwriting each other.
        File file = new File(dir, "gallano_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            // The scan lets gallery apps list the new file. MessageUtils is used so this can run
            // off the main thread.
            MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
            MessageUtils.show(context, "图片已保存到" + dir.getPath());
        } catch (IOException e) {
            MessageUtils.show(context, "保存失败");
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

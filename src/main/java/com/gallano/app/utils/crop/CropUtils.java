/*
 * Drives a photo flow into the file at params.uri: startGallery or startCamera launches the picker
 * or camera, and the owner hands the activity result to handleResult. A camera shot is chained
 * into a crop action whose result re-enters handleResult as REQUEST_CROP. The file's length then
 * decides success, so params.uri must be a file Uri.
 */
package com.gallano.app.utils.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gallery and camera intents for a photo that ends up in CropParams.uri, and their results.
 */
public class CropUtils {

    /**
     * These are the request codes handleResult acts on, so the owner must not reuse them for other
     * requests.
     */
    public static final int REQUEST_CROP = 127;
    public static final int REQUEST_CAMERA = 128;

    /**
     * With crop enabled, a cropping picker is asked for a 300-pixel square JPEG in params.uri;
     * otherwise the picker only returns a content Uri.
     */
    public static Intent buildGalleryIntent(CropParams params) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        if (params.enabled) {
            putCropExtras(intent, params);
        }
        return intent;
    }

    public static Intent buildCameraIntent(Uri uri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return intent;
    }

    public static void startGallery(CropParams params, Activity activity) {
        // Deleting any earlier file first means a later zero length shows that nothing new was
        // written.
        clearCachedFile(params.uri);
        activity.startActivityForResult(buildGalleryIntent(params), REQUEST_CROP);
    }

    public static void startCamera(CropParams params, Activity activity) {
        activity.startActivityForResult(buildCameraIntent(params.uri), REQUEST_CAMERA);
    }

    /**
     * Handles the results of REQUEST_CROP and REQUEST_CAMERA; other request codes are ignored.
     * A camera photo is sent on to a crop activity when one exists. When nothing was written to
     * params.uri but a picture was returned (a gallery that does not crop), it is copied there.
     */
    public static void handleResult(CropCallback callback, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CROP && requestCode != REQUEST_CAMERA) {
            return;
        }
        // Any result other than OK, including a back press, is reported as a cancel.
        if (resultCode != Activity.RESULT_OK) {
            callback.onCropCancel();
            return;
        }
        CropParams params = callback.getCropParams();
        Activity activity = callback.getCropActivity();
        // A camera shot goes through the crop action on the same file, and its result comes back
        // later as REQUEST_CROP, so nothing is reported on this pass.
        if (requestCode == REQUEST_CAMERA && params.enabled) {
            Intent crop = new Intent("com.android.camera.action.CROP");
            crop.setDataAndType(params.uri, "image/*");
            putCropExtras(crop, params);
            // When no crop activity is installed, the uncropped camera file is checked below
            // instead.
            if (crop.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(crop, REQUEST_CROP);
                return;
            }
        }
        // File.length is 0 for a missing file, so an absent file and an empty one look the same.
        File file = new File(params.uri.getPath());
        Uri picked = data == null ? null : data.getData();
        // A gallery that did not crop returns only a Uri, and that picture is copied into the
        // file.
        if (file.length() == 0 && picked != null) {
            try {
                copy(activity, picked, params.uri);
            } catch (IOException e) {
                callback.onCropFailed(e.getMessage());
                return;
            }
        }
        if (file.length() > 0) {
            callback.onPhotoCropped(params.uri);
        } else {
            callback.onCropFailed("no photo in " + params.uri);
        }
    }

    /** Decodes the picture at uri, scaled down to at most 1024 pixels a side; null if unreadable. */
    public static Bitmap decodeBitmap(Context context, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            // This pass reads only the bounds, and the stream is then reopened because this one
            // has been consumed.
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            // Doubles the sample size while the longer side is too big: 3000 by 2000 steps through
            // 1, 2 and 4, then stops because 3000 / 4 = 750.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1024) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    public static void clearCachedFile(Uri uri) {
        if (uri != null) {
            new File(uri.getPath()).delete();
        }
    }

    private static void putCropExtras(Intent intent, CropParams params) {
        // Asks for a square aspect scaled to 300 by 300, written to params.uri as JPEG instead of
        // returned inside the result Intent.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
    }

    private static void copy(Context context, Uri from, Uri to) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(from);
        // A null stream becomes an IOException, which handleResult reports through onCropFailed.
        if (in == null) {
            throw new IOException("cannot open " + from);
        }
        OutputStream out = new FileOutputStream(to.getPath());
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}

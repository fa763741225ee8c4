package com.gallano.app.utils.crop;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Where the picked or taken photo is written, and whether it is cropped on the way.
 */
public class CropParams {

    /** The file the (cropped) photo ends up in. */
    public Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "crop_cache_file.jpg"));
    /** Crop to a square before the photo is handed on. */
    public boolean enabled = true;
}

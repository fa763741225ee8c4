/*
 * Names the folder for temporary pictures under external storage and creates folders on demand.
 */
package com.gallano.app.pubpic;

import android.os.Environment;

import java.io.File;

/**
 * The folder of the app's temporary pictures (such as the camera's tmpins.jpg).
 */
public class PicStorage {

    /** Ends with a separator, so a file name can be appended. */
    public static final String PIC_DIR = Environment.getExternalStorageDirectory().getPath() + "/gallano/";

    /**
     * Creates every missing folder on the path; a folder that already exists is left as it is.
     */
    public static void ensureDir(String dir) {
        new File(dir).mkdirs();
    }
}

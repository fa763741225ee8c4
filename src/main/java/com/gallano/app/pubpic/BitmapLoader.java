/*
 * Decodes picture files at a bounded size and keeps the static picture selection that several
 * screens share; TestPicActivity appends to these lists.
 */
package com.gallano.app.pubpic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads pictures from files, and holds the album selection shared by the picture screens.
 */
public class BitmapLoader {

    /** Pictures come from the album (not the camera). */
    public static boolean albumMode;
    /**
     * TestPicActivity keeps this in step with selectedPics, adding one for each decoded picture;
     * nothing in this class updates it.
     */
    public static int selectedCount;
    public static final List<Bitmap> selectedPics = new ArrayList<Bitmap>();
    public static final List<String> selectedPaths = new ArrayList<String>();

    /** Decodes the file, scaled down to at most 1024 pixels a side. */
    public static Bitmap load(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Each pass halves the decoded size. Example: a 4000x3000 file tries sample sizes 1, 2 and
        // 4 and stops at 4, about 1000x750. If the bounds pass fails, outWidth is -1, the loop
        // never runs, and the real decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1024) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        return bitmap;
    }
}

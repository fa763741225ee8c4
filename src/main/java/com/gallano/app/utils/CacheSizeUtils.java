/*
 * Adds up file sizes under a path recursively and formats the total in B, KB or MB.
 */
package com.gallano.app.utils;

import java.io.File;
import java.util.Locale;

public class CacheSizeUtils {

    /** Total size of the files under path, as text such as "512B", "3.4KB" or "12.0MB". */
    public static String getFolderSize(String path) {
        long size = sizeOf(new File(path));
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            // Example: 3500 bytes is 3500/1024 = 3.42, shown as 3.4KB; Locale.US keeps the dot as
            // decimal separator.
            return String.format(Locale.US, "%.1fKB", size / 1024.0);
        }
        return String.format(Locale.US, "%.1fMB", size / (1024.0 * 1024.0));
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // listFiles is null for a plain file, a missing path or an unreadable folder, so each
        // counts as its own length, which is 0 when missing.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}

/*
 * Measures and empties the two cache directories the Context reports, recursing through their
 * subfolders. getTotalCacheSize sums folderSize over both roots and formats the byte count with
 * formatSize. clearAllCache walks the same two roots with deleteContents. A null or missing
 * directory counts as zero bytes and is skipped.
 */
package com.lanravan.morelanguage.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's cache folders (internal cacheDir and external cacheDir).
 */
public class AllCacheUtil {

    /**
     * Total size of both cache folders, e.g. "0.00M" (under 1K), "12.34K", "3.50M", "1.20G".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        // A null external cache directory, as when shared storage is unavailable, adds 0 instead
        // of failing.
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    /**
     * Deletes what is inside both cache folders; the folders themselves stay.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error or when the folder cannot be read, and such a
        // folder then counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete fails on a directory that is not
            // empty.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            // A failed delete is not reported, and the file simply stays in place.
            child.delete();
        }
    }

    private static String formatSize(long bytes) {
        double kb = bytes / 1024.0;
        // Anything under 1024 bytes shows as "0.00M" rather than as bytes or K.
        if (kb < 1) {
            return "0.00M";
        }
        double mb = kb / 1024.0;
        // For example, 5,242,880 bytes gives 5120 K, which is not below 1, so it becomes 5.0 M
        // and, being under 1 G, shows as "5.00M".
        if (mb < 1) {
            return twoDecimals(kb) + "K";
        }
        double gb = mb / 1024.0;
        if (gb < 1) {
            return twoDecimals(mb) + "M";
        }
        return twoDecimals(gb) + "G";
    }

    private static String twoDecimals(double value) {
        // Rounds half-up to two places, and toPlainString avoids exponent notation. For example,
        // 1,572,864 bytes gives "1.50M".
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}

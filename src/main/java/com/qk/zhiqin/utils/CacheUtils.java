/*
 * Both public methods cover the internal cache folder, plus the external one only while external
 * storage is mounted. One adds up file sizes recursively and formats the total; the other deletes
 * everything inside those folders but keeps the folders themselves.
 */
package com.qk.zhiqin.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/** Size and clearing of the app's internal and external cache folders. */
public class CacheUtils {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = sizeOf(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += sizeOf(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when a folder cannot be read, and such a folder counts as 0
        // bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A folder's contents are removed first because File.delete fails on a non-empty
            // directory; failed deletes are ignored.
            deleteContents(child);
            child.delete();
        }
    }

    /** Under 1 KB gives "0K"; otherwise two decimals with KB, MB, GB or TB. */
    private static String formatSize(long bytes) {
        double kb = bytes / 1024.0;
        if (kb < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int unit = 0;
        // The loop stops at TB, so larger sizes stay in TB. For example, 1,572,864 bytes is 1536
        // KB, which becomes 1.50MB.
        while (kb >= 1024 && unit < units.length - 1) {
            kb /= 1024;
            unit++;
        }
        return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}

/*
 * Builds directory paths under the external storage root when the class loads, and names image
 * files by the current time.
 */
package com.qk.zhiqin.utils;

import android.os.Environment;

public class StoragePaths {
    public static final String TAG = StoragePaths.class.getSimpleName();
    /**
     * Read once during class initialisation, so a later change of the storage root does not affect
     * these paths.
     */
    public static final String externalStorageDir = Environment.getExternalStorageDirectory().getPath();
    public static final String baseDir = externalStorageDir + "/";
    public static final String imageDir = baseDir + "images/";
    public static final String qrImageDir = baseDir + "QRImage/";
    public static final String cacheDir = baseDir + "cache/";
    public static final String dataDir = baseDir + "";
    public static final String logDir = baseDir + "log/";

    public static String generateImageName() {
        // Two calls within the same millisecond return the same name.
        return "img_" + System.currentTimeMillis() + ".jpg";
    }
}

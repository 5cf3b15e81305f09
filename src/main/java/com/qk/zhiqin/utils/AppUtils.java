/*
 * Converts dp values to pixels using the system display density, and reads the app's own version
 * name with its last dot-separated segment removed.
 */
package com.qk.zhiqin.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

/**
 * 公共工具类
 */
public class AppUtils {

    /**
     * dp值转换为px值
     *
     * @param dp dp值
     * @return px值
     */
    public static float dpToPx(float dp) {
        // Scales by densityDpi over the 160 dpi baseline, so 10 dp on a 480 dpi screen gives 480 /
        // 160 * 10 = 30 px. It reads system resources, so no Context is needed.
        return Resources.getSystem().getDisplayMetrics().densityDpi / 160f * dp;
    }

    public static String getVersionName(Context context) {
        String version = "";

        // 要返回版本号
        PackageManager packageManager = context.getPackageManager();
        try {
            // getPackageName()是你当前类的包名，0代表是获取版本信息
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // A version name of "1.2.3" ends up as "1.2" after the trim below.
            version = packInfo.versionName;
            // 去掉最后一段版本号
            version = version.substring(0, version.lastIndexOf("."));

        } catch (Exception e) {
            e.printStackTrace();
            // Every failure lands here, such as a missing package, a null versionName, or a name
            // without a dot (lastIndexOf gives -1 and substring throws).
            version = "";
        }

        return version;
    }
}

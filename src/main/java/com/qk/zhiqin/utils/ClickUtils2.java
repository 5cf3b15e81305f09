package com.qk.zhiqin.utils;

public class ClickUtils2 {
    private static long lastClickTime;

    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000) {
            return true;
        }

        lastClickTime = time;
        return false;
    }

    /** True when at least a second has passed since the caller's own last accepted click. */
    public static boolean isNormalClick(long lastClickTime) {
        return System.currentTimeMillis() - lastClickTime >= 1000;
    }
}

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
}

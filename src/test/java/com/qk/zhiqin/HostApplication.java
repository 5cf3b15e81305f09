package com.qk.zhiqin;

import com.qk.zhiqin.Application.MyApplication;

/**
 * The app's Application as Robolectric hosts it. Robolectric calls onTerminate() when a test ends,
 * which a device never does; MyApplication's onTerminate ends the JVM with System.exit, so here it
 * is not called.
 */
public class HostApplication extends MyApplication {
    @Override
    public void onTerminate() {
    }
}

package com.qk.zhiqin;

import com.qk.zhiqin.Application.MyApplication;

import org.robolectric.util.ReflectionHelpers;
import org.xutils.x;

import backend.BackendServer;

/**
 * The app's Application as Robolectric hosts it, many app lives in one JVM. Before the first life the
 * stand-in backend starts on loopback and the zhiqin.server setting points the app at it. Each life
 * starts with xUtils unbound (it keeps the first Application it was given in a static field), as a
 * new process would. Robolectric calls onTerminate() when a test ends, which a device never does;
 * MyApplication's onTerminate ends the JVM with System.exit, so here it is not called.
 */
public class HostApplication extends MyApplication {
    @Override
    public void onCreate() {
        if (System.getProperty(BackendServer.PROPERTY) == null) {
            try {
                System.setProperty(BackendServer.PROPERTY, BackendServer.start().url());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        ReflectionHelpers.setStaticField(x.Ext.class, "app", null);
        super.onCreate();
    }

    @Override
    public void onTerminate() {
    }
}

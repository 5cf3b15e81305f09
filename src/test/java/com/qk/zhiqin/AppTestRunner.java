package com.qk.zhiqin;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * Robolectric runner for tests that start the app: before any sandbox exists it starts the stand-in
 * backend on loopback and points the app at it through the zhiqin.server setting.
 */
public class AppTestRunner extends RobolectricTestRunner {
    static {
        if (System.getProperty(BackendServer.PROPERTY) == null) {
            try {
                System.setProperty(BackendServer.PROPERTY, BackendServer.start().url());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }
}

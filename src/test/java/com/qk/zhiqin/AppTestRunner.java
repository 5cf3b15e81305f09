package com.qk.zhiqin;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric runner of the tests that start the app; the app runs as HostApplication
 * (robolectric.properties), which starts the stand-in backend before the first app life.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }
}

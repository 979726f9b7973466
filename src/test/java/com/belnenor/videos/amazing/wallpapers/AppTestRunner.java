package com.belnenor.videos.amazing.wallpapers;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

/**
 * Robolectric's runner, with the content-server replacement started and the app's singletons made
 * fresh before Robolectric creates WallpaperApp, so that the app's own start-up requests reach the
 * server in every run.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        sandbox.bootstrappedClass(ServerRule.class).getMethod("beforeAppStart").invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}

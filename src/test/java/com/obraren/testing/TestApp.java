package com.obraren.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.business.router.RouteRegistry;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * What the Application does at start that the tests' jobs rest on, until the Application itself
 * is in the build; and a wait that keeps the main looper running.
 */
public final class TestApp {

    public static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.get().initApplication(app);
        RouteRegistry.register();
        ARouter.init(app);
        return app;
    }

    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

package com.obraren.start;

import android.content.Intent;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.testing.Screens;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start here (not a test): Robolectric, its host, starts the Application from the
 * manifest, then the launcher activity, or the route (such as /main/main/MainActivity) or activity
 * class given as the argument; the app runs through its start-up for a while (start.seconds, 10
 * by default), following the activities it opens; then the visible texts of its windows are
 * printed and the top one is drawn into target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        System.setProperty("start.target", args.length > 0 ? args[0] : "");
        Result result = new JUnitCore().run(Request.method(StartApp.class, "start"));
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        String target = System.getProperty("start.target", "");
        Intent intent = null;
        if (target.startsWith("/")) {
            Postcard postcard = ARouter.getInstance().build(target);
            LogisticsCenter.completion(postcard);
            intent = new Intent(RuntimeEnvironment.getApplication(), postcard.getDestination());
        } else if (!target.isEmpty()) {
            intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(target));
        }
        Screens screens = new Screens();
        screens.start(intent);
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 10);
        while (System.currentTimeMillis() < end) {
            // in steps shorter than the wait's own limit
            long step = Math.min(end, System.currentTimeMillis() + 10000);
            screens.await(() -> System.currentTimeMillis() >= step);
        }
        System.out.println("== " + screens.top().getClass().getName());
        System.out.print(Screens.visibleTexts());
        Screens.savePicture("target/start.png");
        System.out.println("== picture: target/start.png");
    }
}

package com.obraren.main.main;

import static org.junit.Assert.assertTrue;

import com.obraren.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class HotStartSplashTest {

    @Test
    public void returningAfterTheServersIntervalShowsTheSplashAgainButNotBefore() throws InterruptedException {
        Screens screens = new Screens();
        screens.startAgreed();

        // The server's hot-start interval is 30 s, on the wall clock that the Application reads.
        screens.background();
        screens.foreground();
        assertTrue(screens.top() instanceof MainActivity);

        screens.background();
        Thread.sleep(31000);
        screens.foreground();
        assertTrue(screens.top() instanceof AdPageActivity);
    }
}

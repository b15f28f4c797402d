package com.obraren.main.main;

import static org.junit.Assert.assertTrue;

import com.obraren.base.utils.AppConfigStore;
import com.obraren.testing.Screens;
import com.obraren.testing.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class HotStartSplashTest {

    @Test
    public void returningAfterTheServersIntervalShowsTheSplashAgainButNotBefore() throws Exception {
        Screens screens = new Screens();
        screens.startAgreed();
        long interval = TestApp.serverAnswer("weather_main_service/api/appInfo/getUserAbConfig", "{}", null)
                .getJSONObject("data").getLong("hotSplashAdIntervalTime");
        screens.await(() -> AppConfigStore.getHotSplashAdIntervalTime(screens.top()) == interval);

        // The interval counts on the wall clock, which the Application reads.
        screens.background();
        screens.foreground();
        assertTrue(screens.top() instanceof MainActivity);

        screens.background();
        Thread.sleep(interval + 1000);
        screens.foreground();
        assertTrue(screens.top() instanceof AdPageActivity);
    }
}

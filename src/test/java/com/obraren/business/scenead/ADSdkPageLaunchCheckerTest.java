package com.obraren.business.scenead;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obraren.base.utils.AppConfigStore;
import com.obraren.main.main.AdPageActivity;
import com.obraren.testing.Screens;
import com.obraren.testing.TestApp;
import com.obraren.web.CommonWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.RewardLauncher;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ADSdkPageLaunchCheckerTest {

    @Test
    public void aLaunchDuringTheHotStartSplashOpensItsPageWhenTheSplashEndsEvenAfterAGarbageCollection() throws Exception {
        Screens screens = new Screens();
        screens.startAgreed();
        long interval = TestApp.serverAnswer("weather_main_service/api/appInfo/getUserAbConfig", "{}", null)
                .getJSONObject("data").getLong("hotSplashAdIntervalTime");
        screens.await(() -> AppConfigStore.getHotSplashAdIntervalTime(screens.top()) == interval);
        screens.background();
        Thread.sleep(interval + 1000);
        screens.foreground();
        assertTrue(screens.top() instanceof AdPageActivity);

        RewardLauncher.launch(screens.top(), "{\"type\":\"ownerJumpProtocol\",\"param\":"
                + "{\"jumpProtocolStr\":\"/business/scenead/SceneADLaunch?type=withdraw\"}}");
        screens.follow();
        assertFalse(screens.top() instanceof CommonWebViewActivity);
        System.gc();
        screens.await(() -> screens.top() instanceof CommonWebViewActivity);
    }
}

package com.obraren.main.weather;

import android.view.ViewGroup;

import com.obraren.main.R;
import com.obraren.main.main.MainActivity;
import com.obraren.testing.Screens;
import com.obraren.testing.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The weather page's coin boat (CoinBoatLayout).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class CoinBoatLayoutTest {

    @Test
    public void aBoatDrawThatTheServerRefusesAfterItsVideoSaysWhy() throws Exception {
        // a user of the boat's plain video (not the red-packet dialog)
        String device = TestApp.abDevice("boat-device-", config -> config.optInt("treasureShipStyle") != 2);
        Screens screens = new Screens();
        MainActivity main = (MainActivity) screens.startAgreed();
        screens.await(() -> main.findViewById(R.id.coin_boat_layout) != null
                && ((ViewGroup) main.findViewById(R.id.coin_boat_layout)).getChildCount() > 2);
        // meanwhile the user draws the boat on the calendar tab, so its cool-down runs
        TestApp.serverAnswer("weather_main_service/api/treasureShip/viewVideoReceiverCoin", "{}",
                "{\"phead\":{\"phoneid\":\"" + device + "\"}}");
        ((ViewGroup) main.findViewById(R.id.coin_boat_layout)).getChildAt(0).performClick();
        screens.await(() -> screens.top() != main);
        // the video plays through and its page closes; the draw it earned is refused
        screens.await(() -> screens.top() == main);
        screens.await(() -> "别着急，再等等吧～".equals(ShadowToast.getTextOfLatestToast()));
    }
}

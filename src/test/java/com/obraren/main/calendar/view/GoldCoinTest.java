package com.obraren.main.calendar.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.obraren.business.net.NetCallback;
import com.obraren.business.net.ServerRequestHelper;
import com.obraren.business.utils.RouterNavigator;
import com.obraren.main.R;
import com.obraren.main.calendar.CalendarActivity;
import com.obraren.testing.Screens;
import com.obraren.testing.TestApp;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;


import unnamed.InitCalendarAdEvent;
import unnamed.WeatherRepository;

/**
 * The floating coins of the calendar tab's month card (GoldCoin in CoinLayout): shown once the tab
 * may show its ads, as the server lists them; a tap takes the coin's coins into the user's account
 * and shows the reward dialog, whose video doubles them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class GoldCoinTest {

    /**
     * The tab animates for ever (the corner entries shake, the coin dialog's buttons pulse), so the
     * main looper is never idle: frames run only as the clock is moved on, which the waits here
     * (TestApp.awaitFrames) do a frame at a time.
     */
    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
    }


    @Test
    public void floatingCoinIsReceivedAndThenDoubledByAVideo() throws Exception {
        TestApp.startAdSdk();
        FragmentActivity page = open();
        long before = coins();

        // MainActivity tells the tab once its ads may show
        EventBus.getDefault().post(new InitCalendarAdEvent());
        JSONObject served = post("floatingCoin/queryFloatingCoin", "{}").getJSONArray("data").getJSONObject(1);
        assertEquals(4, served.getInt("coinType"));
        View coin = page.findViewById(R.id.cc_normal_coin_1);
        TestApp.awaitFrames(() -> coin.getVisibility() == View.VISIBLE);
        int count = served.getInt("coinCount");
        assertEquals(String.valueOf(count), ((TextView) coin.findViewById(R.id.cci_count)).getText().toString());

        coin.performClick();
        TestApp.awaitFrames(() -> page.getSupportFragmentManager().findFragmentByTag("goldCoin4") != null);
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("goldCoin4");
        TestApp.awaitFrames(() -> dialog.getView() != null);
        assertEquals(View.GONE, coin.getVisibility());
        assertEquals("恭喜获得" + count + "金币", text(dialog.getView(), R.id.tv_title));
        assertEquals(before + count, coins());

        View doubleButton = dialog.getView().findViewById(R.id.tv_ad_btn);
        assertEquals(View.VISIBLE, doubleButton.getVisibility());
        // the video must have loaded before it can be shown
        TestApp.awaitFrames(() -> {
            doubleButton.performClick();
            return Shadows.shadowOf(page).peekNextStartedActivity() != null;
        });
        new Screens().await(() -> ("恭喜获得" + 2 * count + "金币").equals(text(dialog.getView(), R.id.tv_title)));
        TestApp.awaitFrames(() -> coins() == before + 2 * count);
    }

    /**
     * The tab's own page, as its route opens it.
     */
    private static FragmentActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RouterNavigator.navigation("/calendar/CalendarActivity", host);
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        FragmentActivity page = Robolectric.buildActivity(CalendarActivity.class, intent).setup().visible().get();
        TestApp.awaitFrames(() -> page.findViewById(R.id.calendar_time_title) != null && page.findViewById(R.id.tv_lunardate) != null);
        return page;
    }

    /**
     * The user's coins, as the app asks the server for them.
     */
    private static long coins() {
        JSONObject[] info = new JSONObject[1];
        WeatherRepository.getInstance().getCoinInfo(new NetCallback<JSONObject>() {
            @Override
            public void success(JSONObject result) {
                info[0] = result;
            }

            @Override
            public void error(String message) {
                throw new AssertionError(message);
            }
        });
        TestApp.awaitFrames(() -> info[0] != null);
        return info[0].optLong("coin");
    }

    private static String text(Activity page, int id) {
        return text(page.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static JSONObject post(String path, String data) throws Exception {
        // as the app's user, whose coins these are
        JSONObject body = TestApp.serverAnswer("weather_main_service/api/" + path, "{\"data\":" + data + "}",
                new JSONObject().put("phead", ServerRequestHelper.getPheadJson(RuntimeEnvironment.getApplication())).toString());
        return body.has("data") && body.get("data") instanceof JSONObject ? body.getJSONObject("data") : body;
    }
}

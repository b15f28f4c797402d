package com.obraren.outsidead.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.obraren.outsidead.R;
import com.obraren.testing.Screens;
import com.obraren.testing.TestApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OutsideAdDialogActivityTest {

    /**
     * The outside-ad dialog shows the ad of the position the server names, and a tap on it opens
     * the server's link outside the app and closes the dialog.
     */
    @Test
    public void showsTheServersAdAndOpensItsLink() throws Exception {
        Application app = TestApp.startAdSdk();
        JSONObject info = TestApp.serverAnswer("weather_main_service/api/outside/getOutSideAdInfo", "{}", null)
                .getJSONObject("data");
        String adText = "计划 plan_" + info.getString("adId");

        Screens screens = new Screens();
        Activity dialog = screens.start(new Intent(app, OutsideAdDialogActivity.class));
        screens.await(() -> Screens.visibleTexts().contains(adText));

        dialog.findViewById(R.id.cl_outside_ad).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(info.getString("adUrl"), web.getDataString());
        assertTrue(dialog.isFinishing());
    }
}

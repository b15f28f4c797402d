package com.obraren.main.main;

import static org.junit.Assert.assertEquals;

import com.obraren.main.weather.view.GuideStepGuidePopLayout;
import com.obraren.sceneadsdk.base.net.ServiceNames;
import com.obraren.sceneadsdk.encode.EncodeUtils;
import com.obraren.testing.Screens;
import com.obraren.testing.TestApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class StepGuideTest {

    @Test
    public void aUserOfCreativity7WhoDrewTheNewUserAwardAndSignedInTodaySeesTheStepGuideOnAFirstStart() throws Exception {
        String device = TestApp.abDevice("step-guide-device-", config -> config.optInt("creativityId") == 7);
        // earlier today, on this device, the user drew the new-user award and signed in on Mine
        TestApp.serverAnswer("weather_main_service/api/task/drawMissionAward", "{\"data\":{\"taskId\":7}}",
                LotteryGuideTest.auth(device));
        JSONObject phead = new JSONObject().put("phoneid", device);
        HttpURLConnection signIn = (HttpURLConnection) new URL(System.getProperty("server.host")
                + ServiceNames.ACTIVITY + "/api/sign/signIn").openConnection();
        signIn.setRequestProperty("phead", phead.put("signature", EncodeUtils.generateSign(phead)).toString());
        assertEquals(200, signIn.getResponseCode());
        Screens screens = new Screens();
        MainActivity main = (MainActivity) screens.startAgreed();

        screens.await(() -> LotteryGuideTest.guide(main, GuideStepGuidePopLayout.class) != null
                && LotteryGuideTest.guide(main, GuideStepGuidePopLayout.class).getComposition() != null);
    }
}

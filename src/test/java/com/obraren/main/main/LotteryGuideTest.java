package com.obraren.main.main;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.obraren.main.R;
import com.obraren.main.weather.view.GuidePopLayout;
import com.obraren.testing.Screens;
import com.obraren.testing.TestApp;
import com.obraren.web.CommonWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class LotteryGuideTest {

    @Test
    public void aUserOfCreativity5SeesTheLotteryGuideOnTheFirstStartAndItsTapOpensItsPage() throws Exception {
        String device = TestApp.abDevice("lottery-guide-device-", config -> config.optInt("creativityId") == 5);
        Screens screens = new Screens();
        MainActivity main = (MainActivity) screens.startAgreed();

        screens.await(() -> guide(main, GuidePopLayout.class) != null && guide(main, GuidePopLayout.class).getComposition() != null);
        guide(main, GuidePopLayout.class).performClick();
        screens.await(() -> screens.top() instanceof CommonWebViewActivity);
        String url = TestApp.serverAnswer("weather_main_service/api/appInfo/getUserAbConfig", "{}", auth(device))
                .getJSONObject("data").getJSONObject("creativityPop").getString("jumpUrl");
        String opened = screens.top().getIntent().getStringExtra("htmlUrl");
        assertTrue(opened, opened.startsWith(url + "&activityEntrance=40015"));
    }

    static String auth(String device) {
        return "{\"phead\":{\"phoneid\":\"" + device + "\"}}";
    }

    /**
     * The picture of the shown first-run guide of this type, if it shows.
     */
    static LottieAnimationView guide(MainActivity main, Class<? extends View> type) {
        View picture = main.findViewById(R.id.lottie_slide);
        for (View view = picture; view != null && view.getParent() instanceof View; view = (View) view.getParent()) {
            if (type.isInstance(view)) {
                return view.getVisibility() == View.VISIBLE ? (LottieAnimationView) picture : null;
            }
        }
        return null;
    }
}

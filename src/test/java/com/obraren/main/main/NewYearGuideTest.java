package com.obraren.main.main;

import static org.junit.Assert.assertTrue;

import com.airbnb.lottie.LottieAnimationView;
import com.obraren.main.R;
import com.obraren.main.weather.view.GuideNewYearPopLayout;
import com.obraren.testing.Screens;
import com.obraren.testing.TestApp;
import com.obraren.web.CommonWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class NewYearGuideTest {

    @Test
    public void aNewUserOfTheNewYearGroupSeesTheNewYearPageAfterTheSignDialogAndItsTapOpensItsPage() throws Exception {
        // a device not used before, whose user the server shows the New Year page
        TestApp.abDevice("new-year-device-", config -> config.optJSONObject("newYearPopInfo").optBoolean("showPop"));
        Screens screens = new Screens();
        MainActivity main = (MainActivity) screens.startAgreed();

        NewUserGuideTest.closeNewUserAndSignDialogs(screens, main);
        // the page shows the server's picture; a tap opens the server's page
        screens.await(() -> main.findViewById(R.id.lottie_slide) != null
                && ((LottieAnimationView) main.findViewById(R.id.lottie_slide)).getComposition() != null);
        GuideNewYearPopLayout page = (GuideNewYearPopLayout) main.findViewById(R.id.lottie_slide).getParent().getParent();
        assertTrue(page.isShown());
        page.findViewById(R.id.rl_guide_click).performClick();
        screens.await(() -> screens.top() instanceof CommonWebViewActivity);
        assertTrue(screens.top().getIntent().getStringExtra("htmlUrl").contains("new_year.html"));
    }
}

package com.obraren.main.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.main.R;
import com.obraren.sceneadsdk.adcore.ad.view.NativeInteractionDialog;
import com.obraren.testing.Screens;
import com.obraren.testing.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home interstitial of a new user whom the server gives it this hour: it shows once the
 * first-run guide on the weather tab ends, and its close ends the first-run flow on the main page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class HomeInterstitialTest {

    @Test
    public void theInterstitialShowsAfterTheGuideAndItsCloseLeadsIntoTheMainPage() throws Exception {
        // a new user with no creativity or New Year page in the guide, whom the server gives the interstitial
        TestApp.abDevice("interstitial-device-",
                config -> config.optInt("creativityId") == 1 && !config.optJSONObject("newYearPopInfo").optBoolean("showPop"),
                "weather_main_service/api/userInfo/getPlaque", plaque -> plaque.optBoolean("plaqueShow"));
        Screens screens = new Screens();
        MainActivity main = (MainActivity) screens.startAgreed();

        NewUserGuideTest.closeNewUserAndSignDialogs(screens, main);
        screens.await(() -> main.findViewById(R.id.ltav_uptouch) != null && main.findViewById(R.id.ltav_uptouch).isShown());
        ((View) main.findViewById(R.id.ltav_uptouch).getParent()).performClick();

        // the interstitial dialog, with the ad of the plaque position in the app's own card
        screens.await(() -> ShadowDialog.getLatestDialog() instanceof NativeInteractionDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        String position = TestApp.adPosition("plaque_info");
        assertEquals("广告位 interaction_" + position + " 的推荐内容",
                ((TextView) dialog.findViewById(R.id.naive_interction_subTitle_tv)).getText().toString());
        View close = dialog.findViewById(R.id.naive_interction_ad_close_btn);
        screens.await(close::isShown);
        close.performClick();
        assertFalse(dialog.isShowing());

        // the first-run flow is on the main page: the calendar tab shows its floating coins
        int tab = TestApp.tabPosition(RuntimeEnvironment.getApplication(), 2);
        ((ViewGroup) main.findViewById(R.id.main_tablayout)).getChildAt(tab).performClick();
        screens.await(() -> main.findViewById(R.id.cc_normal_coin_1) != null
                && main.findViewById(R.id.cc_normal_coin_1).getVisibility() == View.VISIBLE);
    }
}

package com.obraren.main.mine.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obraren.business.net.ServerRequestHelper;
import com.obraren.business.utils.AppPreferences;
import com.obraren.main.R;
import com.obraren.main.main.MainActivity;
import com.obraren.main.main.dialog.CoinRewardDialog;
import com.obraren.main.mine.MineFragment4DeBao;
import com.obraren.testing.Screens;
import com.obraren.testing.TestApp;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MineFloatCoinTest {

    @Test
    public void minesFloatingCoinPlaysItsVideoFromANormalStartAndPays() throws Exception {
        Screens screens = new Screens();
        MainActivity main = (MainActivity) screens.startAgreed();
        Application app = RuntimeEnvironment.getApplication();
        ViewPager pages = main.findViewById(R.id.main_fragment_container);
        screens.await(() -> mine(main) != null);
        pages.setCurrentItem(mine(main).getArguments().getInt("position"), false);

        // the coin's reward video, on the SDK as the app started it, loads; a tap plays it, and its
        // end pays the coin the server awards
        screens.await(() -> mine(main).getView() != null
                && ((FloatCoinLayout) mine(main).getView().findViewById(R.id.fl_floatcoin)).floatStatus == 1);
        FloatCoinLayout coin = mine(main).getView().findViewById(R.id.fl_floatcoin);
        int left = TestApp.serverAnswer("weather_main_service/api/userInfo/getMyPageListInfo", "{\"data\":{}}",
                ServerRequestHelper.getPostDataWithPheadBody(app).toString()).getJSONObject("data")
                .getJSONObject("floatingCoin").getInt("floatingCoinFrequency");
        coin.findViewById(R.id.lottie_view).performClick();
        screens.await(() -> ShadowDialog.getLatestDialog() instanceof CoinRewardDialog);
        Dialog reward = ShadowDialog.getLatestDialog();
        TextView paid = reward.findViewById(R.id.tv_coin);
        screens.await(() -> paid.getText().length() > 0);
        assertEquals(left - 1, AppPreferences.getCalendarRedPacketCanGotCounts());
        // the dialog's banner shows the ad of the server's generic_reward_id
        String ad = TestApp.feedAd("generic_reward_id");
        screens.await(() -> Screens.visibleTexts().contains(ad));

        // its double button plays the video of its position (771) on the video's own page, with
        // the server's tip for 771 over it
        JSONArray tips = TestApp.serverAnswer("weather_main_service/api/appInfo/getUserAbConfig", "{}", null)
                .getJSONObject("data").optJSONArray("adTipsList");
        String tip = "";
        for (int i = 0; tips != null && i < tips.length(); i++) {
            if (tips.getJSONObject(i).getString("adId").equals("771")) {
                tip = tips.getJSONObject(i).getString("adTips");
            }
        }
        reward.findViewById(R.id.tv_ad_btn).performClick();
        screens.await(() -> screens.top() != main);
        TextView shown = screens.top().findViewById(R.id.tv_ad_tip);
        assertEquals(tip, shown == null ? null : shown.getText().toString());
    }

    private static MineFragment4DeBao mine(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment4DeBao) {
                return (MineFragment4DeBao) fragment;
            }
        }
        return null;
    }
}

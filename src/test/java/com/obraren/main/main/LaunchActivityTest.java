package com.obraren.main.main;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.abcde.xmoss.XmossSdk;
import com.obraren.business.net.ServerRequestHelper;
import com.obraren.main.R;
import com.obraren.main.weather.WeatherFragment;
import com.obraren.testing.Screens;
import com.obraren.testing.TestApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class LaunchActivityTest {

    @Test
    public void firstStartWithPrivacyAgreedOpensTheServersTabsWithTheIpCitysWeather() throws Exception {
        Screens screens = new Screens();
        MainActivity main = (MainActivity) screens.startAgreed();

        String phead = "{\"phead\":" + ServerRequestHelper.getPheadJson(RuntimeEnvironment.getApplication()) + "}";
        int tabs = TestApp.serverAnswer("weather_main_service/api/tab", "{}", phead).getJSONArray("data").length();
        JSONObject ipCity = TestApp.serverAnswer("weather_main_service/api/appInfo/getCityByIp", "{}", phead)
                .getJSONObject("data");
        screens.await(() -> ((ViewPager) main.findViewById(R.id.main_fragment_container)).getAdapter().getCount() == tabs
                && ipCity.optString("city").equals(weatherTitle(main)) && XmossSdk.isOutsideEnabled());
    }

    private static String weatherTitle(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WeatherFragment && fragment.getView() != null) {
                return ((TextView) fragment.getView().findViewById(R.id.tv_title_city_name)).getText().toString();
            }
        }
        return null;
    }
}

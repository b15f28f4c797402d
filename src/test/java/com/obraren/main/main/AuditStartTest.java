package com.obraren.main.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.abcde.xmoss.XmossSdk;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.main.R;
import com.obraren.main.mine.MineFragment4DeBao;
import com.obraren.main.mine.MineFragmentAudting;
import com.obraren.main.weather.CityWeatherRowsTest;
import com.obraren.main.weather.holder.WeatherVideoHolder;
import com.obraren.testing.Screens;
import com.obraren.testing.TestApp;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ChannelUtils;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class AuditStartTest {

    @Test
    public void inAChannelStillReviewingTheVersionTheMineTabIsTheAuditOne() throws Exception {
        // The activity channel that an earlier start was given: a store that the server says is
        // still reviewing this version.
        ChannelUtils.setActivityChannel("huawei");
        Screens screens = new Screens();
        MainActivity main = (MainActivity) screens.startAgreed();
        screens.await(() -> has(main, MineFragmentAudting.class) && !has(main, MineFragment4DeBao.class)
                && AppConfigStore.getAuditing(main));
        assertFalse("no outside ads while auditing", XmossSdk.isOutsideEnabled());

        // the weather page leaves its ad and news rows out, and the rows after them still show
        // their own config: the video row its release time
        screens.await(() -> CityWeatherRowsTest.rows(main) != null && CityWeatherRowsTest.rows(main).getAdapter() != null
                && CityWeatherRowsTest.rows(main).getAdapter().getItemCount() > 0);
        RecyclerView rows = CityWeatherRowsTest.rows(main);
        JSONObject video = CityWeatherRowsTest.row(TestApp.serverAnswer("weather_main_service/api/weather/getGeneralWeather",
                "{\"data\":{\"cityCode\":\"" + CityWeatherRowsTest.city(main).getArguments().getString("key_city_code") + "\"}}", null)
                .getJSONObject("data").getJSONArray("weatherAdConfigs"), "WEATHER_VIDEO");
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        screens.await(() -> CityWeatherRowsTest.holder(rows, WeatherVideoHolder.class) != null);
        assertEquals("中国气象局" + video.getString("date") + "发布", ((TextView) CityWeatherRowsTest.holder(rows,
                WeatherVideoHolder.class).itemView.findViewById(R.id.tv_video_time)).getText().toString());
    }

    private static boolean has(MainActivity main, Class<?> page) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return true;
            }
        }
        return false;
    }
}

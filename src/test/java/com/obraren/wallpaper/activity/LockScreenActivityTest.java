package com.obraren.wallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.obraren.base.utils.AppConfigStore;
import com.obraren.main.utils.WeatherViewUtils;
import com.obraren.main.weather.appwidgets.WidgetUpdateService;
import com.obraren.testing.Screens;
import com.obraren.testing.TestApp;
import com.obraren.wallpaper.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.CityController;
import unnamed.CityInfo;

@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * The weather lock screen in each style of the AB config: the time and date, the weather that
     * the app's weather update kept for the saved city, and the server's lock-screen ad.
     */
    @Test
    public void eachStyleShowsTimeDateWeatherAndAd() throws Exception {
        Application app = TestApp.startAdSdk();
        TestApp.saveCity(callback -> CityController.getInstance(app).createOrUpdateCityInfo(
                "440100", "广东省", "广州", "广州市", false, callback));
        Robolectric.buildService(WidgetUpdateService.class).create();
        TestApp.await(() -> !AppConfigStore.getLockScreeenWeatherData(app).isEmpty());

        JSONObject weather = TestApp.serverAnswer("weather_main_service/api/weather/getGeneralWeather",
                "{\"data\":{\"cityCode\":\"440100\"}}", null).getJSONObject("data");
        JSONObject today = weather.getJSONArray("forecast15DayWeathers").getJSONObject(1);
        JSONObject now = weather.getJSONObject("realTimeWeather");
        String range = today.getJSONObject("temperature").getInt("min") + "~"
                + today.getJSONObject("temperature").getInt("max") + "° " + today.getString("weatherChangeDesc");
        String airDesc = today.getJSONObject("aqi").getString("avgDesc");
        String adId = TestApp.serverAnswer("weather_main_service/api/lockScreen/getLockScreenAdInfo", "{}", null)
                .getJSONObject("data").getString("adId");
        String adText = "广告位 feed_" + adId + " 的推荐内容";

        Screens screens = new Screens();
        for (int style = 1; style <= 3; style++) {
            AppConfigStore.putWallpaperStyle(app, style);
            LockScreenActivity.startActivity(app, true);
            screens.follow();
            screens.await(() -> Screens.visibleTexts().contains(adText));
            Activity lock = screens.top();
            assertTrue(lock instanceof LockScreenActivity);

            String time = text(lock, R.id.tv_time);
            Date shown = new SimpleDateFormat("HH:mm").parse(time);
            Calendar clock = Calendar.getInstance();
            assertTrue(time, Math.abs(clock.get(Calendar.HOUR_OF_DAY) * 60 + clock.get(Calendar.MINUTE)
                    - (shown.getHours() * 60 + shown.getMinutes())) <= 1);
            assertEquals(new SimpleDateFormat("MM/dd").format(new Date()) + "  |  "
                    + WEEK_DAYS[clock.get(Calendar.DAY_OF_WEEK) - 1], text(lock, R.id.tv_date));
            if (style == 2) {
                assertEquals(now.getInt("temperature") + "°", text(lock, R.id.tv_cur_temp));
                assertEquals(now.getString("skycon"), text(lock, R.id.tv_temp_desc));
                assertEquals(now.getString("forecastKeypoint"), text(lock, R.id.tv_key_point));
            } else {
                assertEquals(range, text(lock, R.id.tv_weather_state));
                assertEquals(style == 1 ? airDesc : " | 空气质量" + airDesc, text(lock, R.id.tv_air));
                if (style == 1) {
                    assertEquals(WeatherViewUtils.getAirQualityBgResIdByValue(today.getJSONObject("aqi").getInt("avg"), false),
                            shadowOf(lock.findViewById(R.id.view_air_quality).getBackground()).getCreatedFromResId());
                }
            }

            lock.finish();
            screens.follow();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

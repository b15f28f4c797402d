package com.obraren.main.weather.appwidgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.TextView;

import com.obraren.business.net.ServerRequestHelper;
import com.obraren.main.R;
import com.obraren.testing.Screens;
import com.obraren.testing.TestApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp", shadows = WeatherWidgetProviderTest.ShadowWidgetHost.class)
public class NewWeatherWidgetTest {

    @Test
    public void placedWidgetShowsTheCurrentCitysWeatherOnceTheAppStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidget(NewWeatherWidget.class, R.layout.add_weather_widget);

        Screens screens = new Screens();
        screens.startAgreed();
        String phead = "{\"phead\":" + ServerRequestHelper.getPheadJson(app) + "}";
        JSONObject ipCity = TestApp.serverAnswer("weather_main_service/api/appInfo/getCityByIp", "{}", phead)
                .getJSONObject("data");
        screens.await(() -> ipCity.optString("city").equals(text(shadowOf(manager).getViewFor(id), R.id.tv_location)));

        JSONObject now = TestApp.serverAnswer("weather_main_service/api/weather/getGeneralWeather",
                "{\"data\":{\"cityCode\":\"" + ipCity.getString("cityCode") + "\"}}", null)
                .getJSONObject("data").getJSONObject("realTimeWeather");
        View view = shadowOf(manager).getViewFor(id);
        assertEquals(now.getInt("temperature") + "°", text(view, R.id.tv_temp));
        assertEquals(now.getString("skycon"), text(view, R.id.tv_weather));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

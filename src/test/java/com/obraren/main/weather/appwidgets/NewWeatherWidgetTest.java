package com.obraren.main.weather.appwidgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.view.View;
import android.widget.TextView;

import com.obraren.base.utils.AppConfigStore;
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
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp", shadows = WeatherWidgetProviderTest.ShadowWidgetHost.class)
public class NewWeatherWidgetTest {

    @Test
    public void aPlacedWidgetShowsTheCurrentCitysWeatherOnceTheAppStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // Placed in an earlier run: the home screen holds it, this run's process never enabled it.
        int id = 1;
        shadowOf(manager).bindAppWidgetId(id, new ComponentName(app, NewWeatherWidget.class));

        Screens screens = new Screens();
        screens.startAgreed();
        String phead = "{\"phead\":" + ServerRequestHelper.getPheadJson(app) + "}";
        JSONObject ipCity = TestApp.serverAnswer("weather_main_service/api/appInfo/getCityByIp", "{}", phead)
                .getJSONObject("data");
        // The city is saved from the IP lookup while the start-up refresh may already be under
        // way: the main service's hourly alarm refreshes again.
        screens.await(() -> ipCity.optString("city").equals(AppConfigStore.getCity(app)) || cityShown(manager, id, ipCity));
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if ("ACTION_ALARM_REFRESH_RED_PACKET".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                shadowOf(alarms).fireAlarm(alarm);
            }
        }
        screens.await(() -> cityShown(manager, id, ipCity));

        JSONObject now = TestApp.serverAnswer("weather_main_service/api/weather/getGeneralWeather",
                "{\"data\":{\"cityCode\":\"" + ipCity.getString("cityCode") + "\"}}", null)
                .getJSONObject("data").getJSONObject("realTimeWeather");
        View view = shadowOf(manager).getViewFor(id);
        assertEquals(now.getInt("temperature") + "°", text(view, R.id.tv_temp));
        assertEquals(now.getString("skycon"), text(view, R.id.tv_weather));
    }

    private static boolean cityShown(AppWidgetManager manager, int id, JSONObject city) {
        return city.optString("city").equals(text(shadowOf(manager).getViewFor(id), R.id.tv_location));
    }

    private static String text(View root, int id) {
        return root == null ? null : ((TextView) root.findViewById(id)).getText().toString();
    }
}

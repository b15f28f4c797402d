package com.obraren.main.weather.appwidgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.obraren.main.R;
import com.obraren.testing.TestApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.time.Duration;

import unnamed.CityController;
import unnamed.CityInfo;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeatherWidgetProviderTest.ShadowWidgetHost.class)
public class WeatherWidgetProviderTest {

    /** The widget host as the system runs it: an update by provider reaches each of its widgets. */
    @Implements(AppWidgetManager.class)
    public static class ShadowWidgetHost extends ShadowAppWidgetManager {
        @RealObject private AppWidgetManager real;

        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(real.getAppWidgetIds(provider), views);
        }
    }

    @Test
    public void placedWidgetShowsTheSavedCitysWeather() throws Exception {
        View view = placedInGuangzhou(WeatherWidgetProvider.class, R.layout.add_weather_widget);
        JSONObject now = guangzhouNow();
        assertEquals(now.getInt("temperature") + "°", text(view, R.id.tv_temp));
        assertEquals(now.getString("skycon"), text(view, R.id.tv_weather));
    }

    @Test
    public void placedTileShowsTheSavedCitysWeather() throws Exception {
        View view = placedInGuangzhou(WeatherWidgetProvider1x1.class, R.layout.add_weather_widget_1x1);
        assertEquals(guangzhouNow().getInt("temperature") + "°", text(view, R.id.tv_temp));
        assertTrue(text(view, R.id.tv_time).endsWith("发布"));
    }

    /** Places the widget with 广州 saved and runs its update until it names the city. */
    private static View placedInGuangzhou(Class<? extends AppWidgetProvider> provider, int layout) throws Exception {
        Application app = TestApp.start();
        TestApp.saveCity(callback -> CityController.getInstance(app).createOrUpdateCityInfo(
                "440100", "广东省", "广州", "广州市", false, callback));

        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidget(provider, layout);
        Intent start = shadowOf(app).getNextStartedService();
        Robolectric.buildService(WidgetUpdateService.class, start).create().startCommand(0, 1);
        TestApp.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return "广州市".equals(text(shadowOf(manager).getViewFor(id), R.id.tv_location));
        });
        return shadowOf(manager).getViewFor(id);
    }

    private static JSONObject guangzhouNow() throws Exception {
        return post("weather_main_service/api/weather/getGeneralWeather",
                "{\"data\":{\"cityCode\":\"440100\"}}").getJSONObject("data").getJSONObject("realTimeWeather");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static JSONObject post(String path, String body) throws Exception {
        return TestApp.serverAnswer(path, body, null);
    }
}

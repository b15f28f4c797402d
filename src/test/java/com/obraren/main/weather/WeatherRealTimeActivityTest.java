package com.obraren.main.weather;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.main.R;
import com.obraren.testing.TestApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherRealTimeActivityTest {

    @Test
    public void showsTheCitysServedRealTimeWeather() throws Exception {
        Application app = WeatherPages.start();
        // as the weather header opens it
        ARouter.getInstance().build("/weather/WeatherRealTimeActivity")
                .withString("cityName", "北京市")
                .withString("cityCode", "110000")
                .navigation();
        WeatherRealTimeActivity page = Robolectric.buildActivity(WeatherRealTimeActivity.class,
                WeatherPages.started(app)).setup().get();
        TextView wind = page.findViewById(R.id.tv_wind_info);
        String placeholder = page.getString(R.string.weather_detail_wind);
        TestApp.await(() -> !wind.getText().toString().equals(placeholder));

        // the values that hold for the whole day (the temperature moves by the hour)
        JSONObject served = new JSONObject(WeatherPages.post("weather/getRealTimeWeather", "110000"))
                .getJSONObject("data");
        assertEquals(served.getString("windDirection") + served.getString("windSpeed"), wind.getText().toString());
        assertEquals(served.getString("skycon"),
                ((TextView) page.findViewById(R.id.tv_weather_description)).getText().toString());
        assertEquals(served.getString("humidity"), ((TextView) page.findViewById(R.id.tv_humidity)).getText().toString());
        assertEquals(served.getString("pressure"), ((TextView) page.findViewById(R.id.tv_kpa)).getText().toString());
    }
}

package com.obraren.main.weather;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.main.R;
import com.obraren.main.main.MainSectionsPagerAdapter2;
import com.obraren.testing.TestApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Weather15DayActivityTest {

    @Test
    public void tomorrowsPageShowsTheServedDay() throws Exception {
        Application app = WeatherPages.start();
        // as the weather header's "tomorrow" opens it
        ARouter.getInstance().build("/weather/Weather15DayActivity")
                .withString("cityName", "广州市")
                .withString("cityCode", "440100")
                .withInt("jumpPosition", 2)
                .withString("activityEntrance", "40000")
                .withString("activityId", "30009")
                .navigation();
        Weather15DayActivity page = Robolectric.buildActivity(Weather15DayActivity.class,
                WeatherPages.started(app)).setup().get();
        ViewPager pager = page.findViewById(R.id.fragment_container);
        TestApp.await(() -> pager.getAdapter() != null && shownTemperature(pager) != null);

        JSONObject day = new JSONObject(WeatherPages.post("weather/getForecastWeatherBy15Days", "440100"))
                .getJSONArray("data").getJSONObject(2);
        assertEquals(15, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertEquals(day.getJSONObject("temperature").getInt("min") + "/"
                + day.getJSONObject("temperature").getInt("max") + " ℃", shownTemperature(pager));
        View shown = currentPage(pager);
        assertEquals(day.getString("weatherChangeDesc"),
                ((TextView) shown.findViewById(R.id.tv_weather_description)).getText().toString());
        assertEquals(day.getJSONObject("humidity").getString("avg"),
                ((TextView) shown.findViewById(R.id.tv_humidity)).getText().toString());
    }

    private static View currentPage(ViewPager pager) {
        DayWeatherFragment fragment = (DayWeatherFragment) ((MainSectionsPagerAdapter2) pager.getAdapter())
                .getFragmentByPosition(pager.getCurrentItem());
        return fragment == null ? null : fragment.getView();
    }

    private static String shownTemperature(ViewPager pager) {
        View page = currentPage(pager);
        TextView temperature = page == null ? null : page.findViewById(R.id.tv_temperature);
        return temperature == null || temperature.getText().length() == 0 ? null : temperature.getText().toString();
    }
}

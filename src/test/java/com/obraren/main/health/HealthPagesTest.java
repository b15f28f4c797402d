package com.obraren.main.health;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.main.R;
import com.obraren.main.health.view.ThermometerView2;
import com.obraren.testing.TestApp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HealthPagesTest {

    @Test
    public void dressingIndexAndNewsOfTheStoredCityAsTheServerComputedThem() throws Exception {
        Application app = TestApp.start();
        AppConfigStore.saveCity(app, "广州市");
        AppConfigStore.saveCityCode(app, "440100");

        HealthWearClothActivity page = Robolectric.buildActivity(HealthWearClothActivity.class).setup().get();
        TestApp.await(() -> {
            TextView tip = page.findViewById(R.id.health_middle_tip);
            RecyclerView news = page.findViewById(R.id.health_wear_cloth_refresh_recycle);
            return tip != null && tip.getText().length() > 0 && news.getAdapter().getItemCount() > 0
                    && dayCard(page) != null;
        });

        JSONObject today = today(post("weather/getForecastWeatherBy15Days", "{\"cityCode\":\"440100\"}").getJSONArray("data"));
        JSONObject dressing = today.getJSONObject("dressing");
        assertEquals(HealthManager.INSTANCE.getAddressWithTemperature("今天", dressing.getString("desc"),
                dressing.getInt("index")), ((TextView) page.findViewById(R.id.health_middle_tip)).getText().toString());
        View card = dayCard(page);
        assertEquals("广州市", ((TextView) card.findViewById(R.id.ihwcl_tv_city_name)).getText().toString());
        JSONObject temperature = today.getJSONObject("temperature");
        assertEquals(temperature.getInt("min") + "°~" + temperature.getInt("max") + "°",
                ((TextView) card.findViewById(R.id.ihwcl_temperature)).getText().toString());

        JSONArray served = post("drinkWater/dressNews", "{}").getJSONObject("data").getJSONArray("infoFlowList");
        RecyclerView news = page.findViewById(R.id.health_wear_cloth_refresh_recycle);
        assertEquals(served.length(), news.getAdapter().getItemCount());
        TestApp.await(() -> news.findViewHolderForAdapterPosition(0) != null);
        assertEquals(served.getJSONObject(0).getString("title"), ((TextView) news.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.ihwclt_wear_cloth_tip)).getText().toString());
    }

    @Test
    public void thermometerRisesToTheCitysFeelsLikeTemperature() throws Exception {
        Application app = TestApp.start();
        AppConfigStore.saveCity(app, "北京市");
        ARouter.getInstance().build("/health/ThermometerActivity").withString("cityCode", "110000").navigation(app);
        Intent opened = shadowOf(app).getNextStartedActivity();
        ThermometerActivity page = Robolectric.buildActivity(ThermometerActivity.class, opened).setup().get();

        int feelsLike = post("weather/getRealTimeWeather", "{\"cityCode\":\"110000\"}").getJSONObject("data")
                .getInt("apparentTemperature");
        ThermometerView2 thermometer = page.findViewById(R.id.thermometer_view);
        // the bubble shows the scale value less 20
        TestApp.awaitFrames(() -> thermometer.getCurScaleValue() - 20 == feelsLike);
        assertEquals("北京市", ((TextView) page.findViewById(R.id.tv_location)).getText().toString());
    }

    private static View dayCard(HealthWearClothActivity page) {
        ViewPager2 pager = page.findViewById(R.id.health_viewpager2);
        RecyclerView.ViewHolder holder = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(0);
        return holder == null ? null : holder.itemView;
    }

    private static JSONObject today(JSONArray days) throws Exception {
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        for (int i = 0; i < days.length(); i++) {
            if (date.equals(days.getJSONObject(i).getString("date"))) {
                return days.getJSONObject(i);
            }
        }
        throw new AssertionError("no day " + date);
    }


    private static JSONObject post(String path, String data) throws Exception {
        return TestApp.serverAnswer("weather_main_service/api/" + path, "{\"data\":" + data + "}", null);
    }
}

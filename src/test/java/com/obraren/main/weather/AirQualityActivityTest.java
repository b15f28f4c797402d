package com.obraren.main.weather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.main.R;
import com.obraren.testing.TestApp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AirQualityActivityTest {

    @Test
    public void airOfTheCityAndItsRankOpeningTheRanking() throws Exception {
        Application app = WeatherPages.start();
        // as the weather header's air quality entry opens it
        ARouter.getInstance().build("/weather/AirQualityActivity")
                .withString("cityName", "杭州市")
                .withString("cityCode", "330100")
                .navigation();
        AirQualityActivity page = Robolectric.buildActivity(AirQualityActivity.class,
                WeatherPages.started(app)).setup().get();
        // the rows are bound anew when the data comes
        TestApp.await(() -> ((RecyclerView) page.findViewById(R.id.gas_recycler_view)).getAdapter().getItemCount() > 0);
        RecyclerView gases = page.findViewById(R.id.gas_recycler_view);

        JSONObject served = new JSONObject(WeatherPages.post("weather/getRealTimeWeather", "330100"))
                .getJSONObject("data");
        View pm25 = gases.getLayoutManager().findViewByPosition(0);
        assertEquals("PM2.5", ((TextView) pm25.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(String.valueOf(served.getInt("pm25")),
                ((TextView) pm25.findViewById(R.id.tv_gas_num)).getText().toString());
        // the rank row sits below the header: scrolled to
        ((RecyclerView) page.findViewById(R.id.air_quality_recycler_view)).scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        TextView rank = page.findViewById(R.id.tv_top);
        assertEquals(served.getInt("ranking") + "/" + served.getInt("rankTotal"), rank.getText().toString());

        // the rank opens the national ranking, with this city's row marked at its rank
        page.findViewById(R.id.ll_top_layout).performClick();
        AirQualityTopActivity ranking = Robolectric.buildActivity(AirQualityTopActivity.class,
                WeatherPages.started(app)).setup().get();
        RecyclerView rows = ranking.findViewById(R.id.content_recycler_view);
        TestApp.await(() -> rows.getAdapter().getItemCount() > 0);
        JSONArray ranks = new JSONObject(WeatherPages.post("weather/getAqiRank", "330100")).getJSONArray("data");
        assertEquals(ranks.length(), rows.getAdapter().getItemCount());
        assertEquals(ranks.getJSONObject(0).getString("city"),
                ((TextView) ranking.findViewById(R.id.tv_max_city_name)).getText().toString());
        View own = rows.getLayoutManager().findViewByPosition(served.getInt("ranking") - 1);
        assertEquals("杭州市", ((TextView) own.findViewById(R.id.tv_city_name)).getText().toString());
        assertEquals(View.VISIBLE, own.findViewById(R.id.view_icon).getVisibility());
    }

    @Test
    public void airTabShowsTheStoredCitysAir() throws Exception {
        Application app = WeatherPages.start();
        AppConfigStore.saveCity(app, "深圳市");
        AppConfigStore.saveCityCode(app, "440300");
        // as the main page hosts its tab pages
        AirQualityFragment tab = new AirQualityFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("position", 1);
        arguments.putString("activityEntrance", "40024");
        tab.setArguments(arguments);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        TestApp.await(() -> tab.getView().findViewById(R.id.gas_recycler_view) != null && ((RecyclerView) tab.getView()
                .findViewById(R.id.gas_recycler_view)).getAdapter().getItemCount() > 0);
        RecyclerView gases = tab.getView().findViewById(R.id.gas_recycler_view);

        JSONObject served = new JSONObject(WeatherPages.post("weather/getRealTimeWeather", "440300"))
                .getJSONObject("data");
        assertEquals(String.valueOf(served.getInt("pm25")), ((TextView) gases.getLayoutManager()
                .findViewByPosition(0).findViewById(R.id.tv_gas_num)).getText().toString());
        assertEquals("深圳市", ((TextView) tab.getView().findViewById(R.id.title)).getText().toString());
    }
}

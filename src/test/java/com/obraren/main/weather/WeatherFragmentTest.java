package com.obraren.main.weather;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.obraren.business.utils.ActivityStackManager;
import com.obraren.main.R;
import com.obraren.main.database.AppDatabaseHolder;
import com.obraren.main.main.MainSectionsPagerAdapter2;
import com.obraren.main.weather.holder.Weather15DayHolder;
import com.obraren.main.weather.holder.Weather24HourHolder;
import com.obraren.main.weather.holder.WeatherHeaderHolder;
import com.obraren.testing.TestApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;

import unnamed.CityInfo;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class WeatherFragmentTest {

    @Test
    public void eachSavedCityShowsItsWeatherAs24HoursAnd15DaysAsTheServerComputedThem() throws Exception {
        TestApp.startAdSdk();
        // The page runs endless animations (the coin boat's shaking red dot); frames come with the
        // clock, as on a device, instead of one after another at once.
        ShadowChoreographer.setPostFrameCallbackDelay(16);
        saveCity(1, "440100", "广州市", "广东省");
        saveCity(2, "110000", "北京市", "北京市");

        // The tab is hosted as MainActivity hosts it: a ViewPager on MainSectionsPagerAdapter2,
        // which passes visibility through setUserVisibleHint.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity host = controller.create().get();
        host.setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        ActivityStackManager.getInstance().onCreate(host);
        ViewPager tabs = new ViewPager(host);
        tabs.setId(View.generateViewId());
        host.setContentView(tabs);
        WeatherFragment weather = new WeatherFragment();
        Bundle tab = new Bundle();
        tab.putInt("position", 0);
        tab.putString("activityEntrance", "40000");
        weather.setArguments(tab);
        ArrayList<Fragment> pages = new ArrayList<>();
        pages.add(weather);
        MainSectionsPagerAdapter2 adapter = new MainSectionsPagerAdapter2(host.getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        adapter.setFragments(pages);
        tabs.setAdapter(adapter);
        controller.start().resume().visible();

        TestApp.awaitFrames(() -> weather.getView() != null
                && ((ViewPager) weather.getView().findViewById(R.id.vp_city_weather)).getAdapter().getCount() == 2);
        ViewPager cities = weather.getView().findViewById(R.id.vp_city_weather);

        checkPage(weather, 0, "440100", "广州市");
        cities.setCurrentItem(1, false);
        checkPage(weather, 1, "110000", "北京市");
    }

    private static void checkPage(WeatherFragment weather, int position, String code, String name) throws Exception {
        TestApp.awaitFrames(() -> holder(weather, position, Weather15DayHolder.class) != null);
        JSONObject served = post("weather_main_service/api/weather/getGeneralWeather",
                "{\"data\":{\"cityCode\":\"" + code + "\"}}").getJSONObject("data");
        JSONObject now = served.getJSONObject("realTimeWeather");
        JSONObject firstHour = served.getJSONObject("forecast24HourWeather")
                .getJSONArray("forecast24HourWeathers").getJSONObject(0);
        JSONObject today = served.getJSONArray("forecast15DayWeathers").getJSONObject(1);

        assertEquals(name, text(weather.getView(), R.id.tv_title_city_name));
        assertEquals(now.getInt("temperature") + "°", text(weather.getView(), R.id.tv_title_temperature));
        FrameLayout effect = weather.getView().findViewById(R.id.fl_weather_effect);
        TestApp.awaitFrames(() -> effect.getChildAt(0) instanceof LottieAnimationView
                && ((LottieAnimationView) effect.getChildAt(0)).getComposition() != null);
        View header = holder(weather, position, WeatherHeaderHolder.class).itemView;
        assertEquals(String.valueOf(now.getInt("temperature")), text(header, R.id.tv_temperature));
        assertEquals(now.getString("skycon"), text(header, R.id.tv_weather_description));

        RecyclerView hours = holder(weather, position, Weather24HourHolder.class).itemView
                .findViewById(R.id.content_recycler_view);
        assertEquals(24, hours.getAdapter().getItemCount());
        assertEquals(firstHour.getJSONObject("temperature").getInt("value") + "°",
                text(hours.getChildAt(0), R.id.tv_day_temp));
        assertEquals(firstHour.getJSONObject("skyconValue").getString("skyconDesc"),
                text(hours.getChildAt(0), R.id.tv_day_weather));

        RecyclerView days = holder(weather, position, Weather15DayHolder.class).itemView
                .findViewById(R.id.content_recycler_view);
        assertEquals(15, days.getAdapter().getItemCount());
        assertEquals(today.getJSONObject("temperature").getInt("max") + "°", text(days.getChildAt(1), R.id.tv_day_temp));
        assertEquals(today.getJSONObject("temperature").getInt("min") + "°", text(days.getChildAt(1), R.id.tv_night_temp));
        assertEquals(today.getString("skyconDesc"), text(days.getChildAt(1), R.id.tv_max_weather));
    }


    /** The row of the given kind on the city page at this position, once it is laid out. */
    private static RecyclerView.ViewHolder holder(WeatherFragment weather, int position, Class<?> kind) {
        for (Fragment page : weather.getChildFragmentManager().getFragments()) {
            if (page instanceof CityWeatherFragment && page.getView() != null
                    && page.getArguments().getInt("key_postion") == position) {
                RecyclerView rows = page.getView().findViewById(R.id.content_recycler_view);
                for (int i = 0; i < rows.getChildCount(); i++) {
                    RecyclerView.ViewHolder row = rows.getChildViewHolder(rows.getChildAt(i));
                    if (kind.isInstance(row)) {
                        return row;
                    }
                }
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void saveCity(int pid, String code, String name, String province) {
        CityInfo city = new CityInfo();
        city.setPid(pid);
        city.setCityCode(code);
        city.setName__cn(name);
        city.setDistrict_cn(name);
        city.setProvince(province);
        AppDatabaseHolder.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getCityInfoDao().insert(city);
    }

    private static JSONObject post(String path, String body) throws Exception {
        return TestApp.serverAnswer(path, body, null);
    }
}

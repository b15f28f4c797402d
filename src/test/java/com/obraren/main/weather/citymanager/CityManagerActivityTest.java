package com.obraren.main.weather.citymanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.main.R;
import com.obraren.main.database.AppDatabaseHolder;
import com.obraren.testing.TestApp;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.CityInfo;
import unnamed.CityInfoDao;
import unnamed.LiveDataBus;

@RunWith(RobolectricTestRunner.class)
public class CityManagerActivityTest {

    @Test
    public void draggedOrderAndDeletedCityAreKeptInTheStore() throws Exception {
        Application app = TestApp.start();
        CityInfoDao store = AppDatabaseHolder.getInstance(app).getCityInfoDao();
        save(store, 1, "440100", "广州市", "广东省");
        save(store, 2, "110000", "北京市", "北京市");
        save(store, 3, "310000", "上海市", "上海市");

        // Opened as the weather tab's add-city button opens it.
        ARouter.getInstance().build("/weather/CityManagerActivity").navigation();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        CityManagerActivity manager = Robolectric.buildActivity(CityManagerActivity.class, intent).setup().get();
        RecyclerView rows = manager.findViewById(R.id.rv_city);
        TestApp.await(() -> names(rows).size() == 3 && rows.getChildAt(2).findViewById(R.id.tv_temperature).isShown());
        JSONArray served = post("weather_main_service/api/city/getWeatherByCityList", "{\"data\":[\"310000\"]}");
        assertEquals(served.getJSONObject(0).getString("mixTemperature") + "℃ / "
                        + served.getJSONObject(0).getString("maxTemperature") + "℃",
                ((TextView) rows.getChildAt(2).findViewById(R.id.tv_temperature)).getText().toString());

        manager.findViewById(R.id.tv_edit_city).performClick();
        drag(rows, 1, 0);
        assertEquals("the located city stays first", List.of("广州市", "北京市", "上海市"), names(rows));
        drag(rows, 2, 1);
        manager.findViewById(R.id.tv_finish).performClick();
        TestApp.await(() -> storedNames(store).equals(List.of("广州市", "上海市", "北京市")));
        assertEquals(List.of("广州市", "上海市", "北京市"), names(rows));
        // a tap on a row, once the list has laid out again, opens the city it shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        rows.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("310000", LiveDataBus.get().with("UPDATE_CITY_WEATHER_DATA").getValue());

        manager.findViewById(R.id.tv_edit_city).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        rows.getChildAt(names(rows).indexOf("北京市")).findViewById(R.id.iv_delete).performClick();
        TestApp.await(() -> storedNames(store).equals(List.of("广州市", "上海市")) && names(rows).size() == 2);
        assertEquals(List.of("广州市", "上海市"), names(rows));
    }

    /** Long-presses row from and drags it up over row to, then lets go. */
    private static void drag(RecyclerView rows, int from, int to) {
        View row = rows.getChildAt(from);
        float x = row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        float dy = rows.getChildAt(to).getTop() - row.getTop() - 5;
        long down = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        long now = SystemClock.uptimeMillis();
        // The list takes over the touch on the first move after the long press; the second moves.
        rows.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, x, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> names(RecyclerView rows) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_address)).getText().toString());
        }
        return names;
    }

    private static List<String> storedNames(CityInfoDao store) {
        List<String> names = new ArrayList<>();
        for (CityInfo city : store.getAll()) {
            names.add(city.getName__cn());
        }
        return names;
    }

    private static void save(CityInfoDao store, int pid, String code, String name, String province) {
        CityInfo city = new CityInfo();
        city.setPid(pid);
        city.setCityCode(code);
        city.setName__cn(name);
        city.setDistrict_cn(name);
        city.setProvince(province);
        store.insert(city);
    }

    private static JSONArray post(String path, String body) throws Exception {
        return TestApp.serverAnswer(path, body, null).getJSONArray("data");
    }
}

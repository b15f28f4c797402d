package com.obraren.main.smartnotify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.main.R;
import com.obraren.testing.TestApp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.SmartBean;
import unnamed.SmartBeanManager;

@RunWith(RobolectricTestRunner.class)
public class SmartNotifyFragmentTest {

    @Test
    public void reminderPickedForACityIsSavedAndShownAgainFromTheDatabase() throws Exception {
        TestApp.start();
        Fragment tab = open();
        TestApp.await(() -> tab.getView() != null);
        assertEquals(View.VISIBLE, tab.requireView().findViewById(R.id.layout_empty).getVisibility());

        // 添加城市 -> 广州 (third default city) -> 确定 -> 雨雪天气 -> 确定
        tab.requireView().findViewById(R.id.sn_empty_tv_add_city).performClick();
        pick(tab, "select_city", R.id.sn_select_city_recycle, 2);
        pick(tab, "select_weather", R.id.sn_select_weather_recycle, 1);

        TestApp.await(() -> tab.requireView().findViewById(R.id.layout_item).getVisibility() == View.VISIBLE
                && card(tab) != null && ((TextView) card(tab).findViewById(R.id.tv_temperature)).length() > 0);
        List<SmartBean> saved = SmartBeanManager.INSTANCE.getAllSmartBean();
        assertEquals(1, saved.size());
        assertEquals("440100", saved.get(0).getCityCode());
        assertEquals(SmartNotifyManager.TYPE_RAINY, saved.get(0).getType());
        assertShowsTodayAsServed(card(tab));

        // the tab opened anew reads the city back from the database
        Fragment again = open();
        TestApp.await(() -> again.getView() != null && card(again) != null
                && ((TextView) card(again).findViewById(R.id.tv_temperature)).length() > 0);
        assertShowsTodayAsServed(card(again));
    }

    private static void assertShowsTodayAsServed(View card) throws Exception {
        assertEquals("广州", ((TextView) card.findViewById(R.id.sncit_tv_city_name)).getText().toString());
        JSONObject today = today();
        JSONObject temperature = today.getJSONObject("temperature");
        assertEquals(temperature.getInt("min") + "°~" + temperature.getInt("max") + "°",
                ((TextView) card.findViewById(R.id.tv_temperature)).getText().toString());
        // a rain reminder: a rainy or snowy day shows its warning, any other day the all-clear
        boolean wet = today.getString("skyconValue").matches("(LIGHT|MODERATE|HEAVY|STORM)_(RAIN|SNOW)");
        TextView rain = card.findViewById(R.id.tv_quality_notify_rain);
        TextView nice = card.findViewById(R.id.smsn_tv_nice_day);
        assertEquals(wet ? View.VISIBLE : View.GONE, rain.getVisibility());
        assertEquals(wet ? View.GONE : View.VISIBLE, nice.getVisibility());
        if (!wet) {
            assertEquals("天气很棒，不用担心！", nice.getText().toString());
        }
    }

    /** The tab as the app's router gives it, in an activity of its own. */
    static Fragment open() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity host = controller.create().get();
        host.setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        Fragment tab = (Fragment) ARouter.getInstance().build("/smartnotify/SmartNotifyFragment").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        controller.start().postCreate(null).resume().visible();
        return tab;
    }

    /** Taps item position of the named picker dialog, then its 确定. */
    static void pick(Fragment tab, String tag, int list, int position) {
        TestApp.await(() -> {
            DialogFragment dialog = (DialogFragment) tab.getChildFragmentManager().findFragmentByTag(tag);
            return dialog != null && dialog.getView() != null && ((RecyclerView) dialog.requireView().findViewById(list))
                    .findViewHolderForAdapterPosition(position) != null;
        });
        DialogFragment dialog = (DialogFragment) tab.getChildFragmentManager().findFragmentByTag(tag);
        RecyclerView items = dialog.requireView().findViewById(list);
        items.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.snsc_item_tv).performClick();
        TextView ok = dialog.requireView().findViewById(R.id.smart_notify_ok);
        TestApp.await(ok::isClickable);
        ok.performClick();
        TestApp.await(() -> !dialog.isAdded());
    }

    private static View card(Fragment tab) {
        ViewPager2 pager = tab.requireView().findViewById(R.id.smart_notify_viewpager);
        RecyclerView.ViewHolder holder = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(0);
        return holder == null ? null : holder.itemView;
    }

    private static JSONObject today() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("server.host")
                + "weather_main_service/api/weather/getForecastWeatherBy15Days").openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write("{\"data\":{\"cityCode\":\"440100\"}}".getBytes(StandardCharsets.UTF_8));
        JSONArray days;
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            days = new JSONObject(out.toString(StandardCharsets.UTF_8.name())).getJSONArray("data");
        }
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        for (int i = 0; i < days.length(); i++) {
            if (date.equals(days.getJSONObject(i).getString("date"))) {
                return days.getJSONObject(i);
            }
        }
        throw new AssertionError("no day " + date);
    }
}

package com.obraren.main.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obraren.base.utils.AppConfigStore;
import com.obraren.business.broadcast.AlarmScheduler;
import com.obraren.main.R;
import com.obraren.main.smartnotify.SmartNotifyFragment;
import com.obraren.main.weather.AirQualityFragment;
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
@Config(qualifiers = "w360dp-h2400dp")
public class MainServerTabsTest {

    @Test
    public void smartNotifyAndAirQualityOpenFromTheTabBarAndTheRedRainShowsOnItsTab() throws Exception {
        Screens screens = new Screens();
        MainActivity main = (MainActivity) screens.startAgreed();
        Application app = RuntimeEnvironment.getApplication();
        int tabs = TestApp.serverAnswer("weather_main_service/api/tab", "{}", null).getJSONArray("data").length();
        ViewPager pages = main.findViewById(R.id.main_fragment_container);
        ViewGroup bar = main.findViewById(R.id.main_tablayout);
        screens.await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == tabs
                && bar.getChildCount() == tabs);

        // the red rain: its icon on the tab of id 8 while it rains, else an alarm at its countdown
        JSONObject rain = TestApp.serverAnswer("weather_main_service/api/redPackageRain/queryRedRain", "{}", null)
                .getJSONObject("data");
        long countDown = rain.getLong("countDownTime");
        View icon = bar.getChildAt(TestApp.tabPosition(app, 8)).findViewById(R.id.iv_redpacket);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        if (countDown == 0) {
            screens.await(() -> icon.getVisibility() == View.VISIBLE);
        } else {
            screens.await(() -> redRainAlarm(alarms) != null);
            assertEquals(View.INVISIBLE, icon.getVisibility());
            assertTrue(Math.abs(redRainAlarm(alarms).triggerAtTime - SystemClock.elapsedRealtime() - countDown) < 60000);
        }

        // 智能通知: its page for a user with no reminders yet, which offers to add a city
        int notifyTab = TestApp.tabPosition(app, 6);
        bar.getChildAt(notifyTab).performClick();
        screens.await(() -> pages.getCurrentItem() == notifyTab);
        Fragment notify = page(main, SmartNotifyFragment.class);
        screens.await(() -> notify.getView() != null
                && notify.getView().findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
        screens.await(notify::isResumed);
        notify.getView().findViewById(R.id.sn_empty_tv_add_city).performClick();
        screens.await(() -> notify.getChildFragmentManager().findFragmentByTag("select_city") != null
                && notify.getChildFragmentManager().findFragmentByTag("select_city").getView() != null);

        // 空气质量: the air of the city the app located
        int airTab = TestApp.tabPosition(app, 7);
        bar.getChildAt(airTab).performClick();
        screens.await(() -> pages.getCurrentItem() == airTab);
        Fragment air = page(main, AirQualityFragment.class);
        screens.await(() -> air.getView() != null && ((RecyclerView) air.getView().findViewById(R.id.gas_recycler_view))
                .getAdapter().getItemCount() > 0);
        String code = AppConfigStore.getCityCode(app);
        JSONObject served = TestApp.serverAnswer("weather_main_service/api/weather/getRealTimeWeather",
                "{\"data\":{\"cityCode\":\"" + code + "\"}}", null).getJSONObject("data");
        RecyclerView gases = air.getView().findViewById(R.id.gas_recycler_view);
        assertEquals(String.valueOf(served.getInt("pm25")), ((TextView) gases.getLayoutManager()
                .findViewByPosition(0).findViewById(R.id.tv_gas_num)).getText().toString());
        assertEquals(AppConfigStore.getCity(app), ((TextView) air.getView().findViewById(R.id.title)).getText().toString());
    }

    private static ShadowAlarmManager.ScheduledAlarm redRainAlarm(ShadowAlarmManager alarms) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.operation != null && AlarmScheduler.ACTION_ALARM_UPDATE_RED_RAIN
                    .equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    private static Fragment page(MainActivity main, Class<?> kind) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }
}

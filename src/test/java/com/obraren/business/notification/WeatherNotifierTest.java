package com.obraren.business.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obraren.base.utils.AppConfigStore;
import com.obraren.business.R;
import com.obraren.main.main.MainActivity;
import com.obraren.testing.Screens;
import com.obraren.testing.TestApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class WeatherNotifierTest {

    @Test
    public void theStartPostsTheCitysWeatherAndItsRedPacketOpensTabOfId20() throws Exception {
        Screens screens = new Screens();
        MainActivity main = (MainActivity) screens.startAgreed();
        Application app = RuntimeEnvironment.getApplication();
        screens.await(() -> weather(app) != null);

        View shown = weather(app).contentView.apply(app, new FrameLayout(app));
        JSONObject now = TestApp.serverAnswer("weather_main_service/api/weather/getGeneralWeather",
                "{\"data\":{\"cityCode\":\"" + AppConfigStore.getCityCode(app) + "\"}}", null)
                .getJSONObject("data").getJSONObject("realTimeWeather");
        assertEquals(AppConfigStore.getCity(app), text(shown, R.id.tv_location));
        assertEquals(now.getInt("temperature") + "°", text(shown, R.id.tv_title));

        screens.background();
        int redPacket = AppConfigStore.getNotificationIconStyle(app) == 1 ? R.id.fl_redpacket : R.id.iv_notify_red_packet_style_b;
        shown.findViewById(redPacket).performClick();
        ViewPager pages = main.findViewById(com.obraren.main.R.id.main_fragment_container);
        int tab = TestApp.tabPosition(app, 20);
        screens.await(() -> screens.top() == main && pages.getCurrentItem() == tab);
    }

    private static Notification weather(Application app) {
        for (Notification notification : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if (notification.contentView != null && notification.contentView.getLayoutId() == R.layout.notification_weather) {
                return notification;
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

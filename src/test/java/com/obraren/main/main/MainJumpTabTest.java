package com.obraren.main.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.obraren.business.net.ServerRequestHelper;
import com.obraren.main.R;
import com.obraren.testing.Screens;
import com.obraren.testing.TestApp;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MainJumpTabTest {

    @Test
    public void theNotificationsRedPacketClickOpensTheTabOfId10() throws Exception {
        Screens screens = new Screens();
        MainActivity main = (MainActivity) screens.startAgreed();
        JSONArray tabs = TestApp.serverAnswer("weather_main_service/api/tab", "{}",
                "{\"phead\":" + ServerRequestHelper.getPheadJson(RuntimeEnvironment.getApplication()) + "}")
                .getJSONArray("data");
        int position = -1;
        for (int i = 0; i < tabs.length(); i++) {
            if (tabs.getJSONObject(i).getInt("id") == 10) {
                position = i;
            }
        }
        ViewPager pages = main.findViewById(R.id.main_fragment_container);
        screens.await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == tabs.length());
        assertEquals(0, pages.getCurrentItem());

        // The red packet of the weather notification, which MainActivity's receiver takes.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("ACTION_CLICK_NOTIFY_RED_PACKET"));
        int expected = position;
        screens.await(() -> pages.getCurrentItem() == expected);
        assertEquals(main, screens.top());
    }
}

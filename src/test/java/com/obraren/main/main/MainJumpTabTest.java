package com.obraren.main.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.obraren.main.R;
import com.obraren.testing.Screens;
import com.obraren.testing.TestApp;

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
        int position = TestApp.tabPosition(RuntimeEnvironment.getApplication(), 10);
        int tabs = TestApp.serverAnswer("weather_main_service/api/tab", "{}", null).getJSONArray("data").length();
        ViewPager pages = main.findViewById(R.id.main_fragment_container);
        screens.await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == tabs);
        assertEquals(0, pages.getCurrentItem());

        // The red packet of the weather notification, which MainActivity's receiver takes.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("ACTION_CLICK_NOTIFY_RED_PACKET"));
        screens.await(() -> pages.getCurrentItem() == position);
        assertEquals(main, screens.top());
    }
}

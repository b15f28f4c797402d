package com.obraren.main.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.base.view.WheelView;
import com.obraren.business.utils.RouterNavigator;
import com.obraren.main.R;
import com.obraren.testing.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The live calendar as the weather page's almanac row opens it: its date picker moves the
 * calendar to the solar day or the lunar day picked, and the headers show that day.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCalendarActivityTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    @Test
    public void datePickerMovesTheCalendarToTheSolarOrLunarDayPicked() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RouterNavigator.navigation("/calendar/LiveCalendarActivity", "40022", "30016", host);
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(LiveCalendarActivity.class, intent).setup().get();

        pick(page, "2024年", "2月", "10日");
        TestApp.await(() -> "2024年2月".equals(text(page, R.id.tv_bar_title)));
        assertEquals("正月初一", text(page, R.id.tv_lunardate));
        assertEquals("甲辰年", text(page, R.id.text_nongli_year));
        assertEquals("丙寅月", text(page, R.id.text_nongli_month));
        assertEquals("甲辰日", text(page, R.id.text_nongli_day));
        assertEquals("六", text(page, R.id.text_weeek_day));
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_action).getVisibility());

        // on the lunar wheels: the first day of 2023's leap second month, 22 March
        page.findViewById(R.id.tv_bar_title).performClick();
        page.findViewById(R.id.tv_lunar).performClick();
        pick(page, "2023年", "闰二月", "初一");
        TestApp.await(() -> "2023年3月".equals(text(page, R.id.tv_bar_title)));
        assertEquals("闰二月初一", text(page, R.id.tv_lunardate));
        assertEquals("己卯日", text(page, R.id.text_nongli_day));
    }

    /**
     * Opens the picker if it is not open, sets its three wheels and confirms.
     */
    private static void pick(Activity page, String year, String month, String day) {
        if (page.findViewById(R.id.timepicker) == null) {
            page.findViewById(R.id.tv_bar_title).performClick();
        }
        ViewGroup wheels = page.findViewById(R.id.timepicker);
        ((WheelView) wheels.getChildAt(0)).setSelectedItem(year);
        ((WheelView) wheels.getChildAt(1)).setSelectedItem(month);
        ((WheelView) wheels.getChildAt(2)).setSelectedItem(day);
        page.findViewById(R.id.tv_confirm).performClick();
        assertNull(page.findViewById(R.id.timepicker));
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}

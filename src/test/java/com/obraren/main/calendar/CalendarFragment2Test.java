package com.obraren.main.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obraren.base.view.WheelView;
import com.obraren.business.net.ServerRequestHelper;
import com.obraren.business.utils.RouterNavigator;
import com.obraren.main.R;
import com.obraren.testing.TestApp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The calendar tab (CalendarFragment2, here in CalendarActivity, its page of its own): its cards as
 * the server's calendar config lists them, the day picked on the month card shown on the month and
 * almanac cards, and history today and the holiday countdown from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class CalendarFragment2Test {

    /**
     * The tab animates for ever (the corner entries shake, the coin dialog's buttons pulse), so the
     * main looper is never idle: frames run only as the clock is moved on, which the waits here
     * (TestApp.awaitFrames) do a frame at a time.
     */
    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
    }


    @Test
    public void showsTheDayPickedWithItsLunarDateAndTheHistoryAndHolidayCards() throws Exception {
        TestApp.start();
        Activity page = open();

        pick(page, "2024年", "2月", "10日");
        TestApp.awaitFrames(() -> "10".equals(text(page, R.id.calendar_time_title)));
        assertEquals("农历正月初一", text(page, R.id.calendar_lunar_title));
        assertEquals("2024/2 星期六", text(page, R.id.calendar_lunar_desp));
        assertEquals("正月初一", text(page, R.id.tv_lunardate));
        assertEquals("甲辰年", text(page, R.id.text_nongli_year));
        assertEquals("丙寅月", text(page, R.id.text_nongli_month));
        assertEquals("甲辰日", text(page, R.id.text_nongli_day));
        assertEquals("第6周", text(page, R.id.text_weeekofyear));

        // history today and the holiday countdown are of today, whatever day is picked
        JSONArray events = post("history/getDayHistoryEventByDay",
                "{\"day\":\"" + new SimpleDateFormat("MMdd").format(new Date()) + "\"}").getJSONArray("historyEventByDay");
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < Math.min(4, events.length()); i++) {
            expected.add(events.getJSONObject(i).getString("title"));
        }
        TestApp.awaitFrames(() -> texts(page, R.id.chhl_item_desp).size() == expected.size());
        assertEquals(expected, texts(page, R.id.chhl_item_desp));

        JSONArray holidays = post("history/getPreHoliday", "{}").getJSONArray("preHolidayDtos");
        TestApp.awaitFrames(() -> texts(page, R.id.cphhli_layout_d3).size() == 4);
        assertEquals(holidays.getJSONObject(0).getString("holidayName"), texts(page, R.id.cphhli_layout_d3).get(0));
        assertEquals(holidays.getJSONObject(3).getString("remainingDateDesc"), texts(page, R.id.cphhli_layout_d5).get(3));
    }

    @Test
    public void tappingAnotherDayOfTheMonthShowsThatDay() {
        TestApp.start();
        Activity page = open();
        pick(page, "2024年", "2月", "10日");
        TestApp.awaitFrames(() -> "10".equals(text(page, R.id.calendar_time_title)));

        // February 2024 starts on a Thursday: the grid's first row begins on Sunday 28 January,
        // so the 14th sits in the third row, fourth column
        tap(((ViewGroup) page.findViewById(R.id.calendarLayout)).getChildAt(0), 3, 2);
        TestApp.awaitFrames(() -> "14".equals(text(page, R.id.calendar_time_title)));
        assertEquals("农历正月初五", text(page, R.id.calendar_lunar_title));
        assertEquals("2024/2 星期三", text(page, R.id.calendar_lunar_desp));
        assertEquals("正月初五", text(page, R.id.tv_lunardate));
        assertEquals(View.VISIBLE, page.findViewById(R.id.calendar_today).getVisibility());
    }

    /**
     * The tab's own page, as its route opens it.
     */
    private static FragmentActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RouterNavigator.navigation("/calendar/CalendarActivity", host);
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        FragmentActivity page = Robolectric.buildActivity(CalendarActivity.class, intent).setup().visible().get();
        TestApp.awaitFrames(() -> page.findViewById(R.id.calendar_time_title) != null && page.findViewById(R.id.tv_lunardate) != null);
        return page;
    }

    /**
     * Opens the month card's date picker, sets its wheels and confirms.
     */
    private static void pick(Activity page, String year, String month, String day) {
        page.findViewById(R.id.calendar_time_title).performClick();
        TestApp.awaitFrames(() -> page.findViewById(R.id.timepicker) != null);
        ViewGroup wheels = page.findViewById(R.id.timepicker);
        ((WheelView) wheels.getChildAt(0)).setSelectedItem(year);
        ((WheelView) wheels.getChildAt(1)).setSelectedItem(month);
        ((WheelView) wheels.getChildAt(2)).setSelectedItem(day);
        page.findViewById(R.id.tv_confirm).performClick();
        assertNull(page.findViewById(R.id.timepicker));
    }

    /**
     * A tap on the day cell of the month grid at the column and row.
     */
    private static void tap(View grid, int column, int row) {
        float x = grid.getWidth() / 7f * (column + 0.5f);
        float y = grid.getHeight() / 6f * (row + 0.5f);
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String text(Activity page, int id) {
        return text(page.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> texts(Activity page, int id) {
        List<String> texts = new ArrayList<>();
        collect(page.getWindow().getDecorView(), id, texts);
        return texts;
    }

    private static void collect(View view, int id, List<String> texts) {
        if (view.getId() == id && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, texts);
            }
        }
    }

    private static JSONObject post(String path, String data) throws Exception {
        // as the app's user, whose coins these are
        JSONObject body = TestApp.serverAnswer("weather_main_service/api/" + path, "{\"data\":" + data + "}",
                new JSONObject().put("phead", ServerRequestHelper.getPheadJson(RuntimeEnvironment.getApplication())).toString());
        return body.has("data") && body.get("data") instanceof JSONObject ? body.getJSONObject("data") : body;
    }
}

package com.obraren.main.calendar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.main.R;
import com.obraren.testing.TestApp;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/**
 * The holiday page as the holiday countdown opens it, on the tab of the day tapped: the statutory
 * holidays, the solar terms and the other festivals, each as the server gives them for today.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarHolidayPredictActivityTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    @Test
    public void statutoryHolidaysListTheComingOnesWithTheirDaysOff() throws Exception {
        Activity page = open(2);
        JSONObject data = post("getStatutoryHolidays", "{}");
        JSONObject first = data.getJSONArray("inDayStatutoryHolidays").length() > 0
                ? data.getJSONArray("inDayStatutoryHolidays").getJSONObject(0)
                : data.getJSONArray("undoDayStatutoryHolidays").getJSONObject(0);

        TestApp.await(() -> !texts(page, R.id.lchii_holiday_title).isEmpty());
        assertEquals(first.getString("holidayName"), texts(page, R.id.lchii_holiday_title).get(0));
        assertEquals(first.getInt("heaven") + "天假", texts(page, R.id.lchii_holiday_count).get(0));
        assertEquals("假期：" + first.getString("holidayDesc"), texts(page, R.id.lchii_holiday_count_title1).get(0));
        assertEquals(first.getString("remainingDateDesc"), texts(page, R.id.lchii_holiday_count_affter).get(0));
    }

    @Test
    public void solarTermsListTheCurrentTermThenTheComingOnes() throws Exception {
        Activity page = open(1);
        JSONObject data = post("getSolarTerms", "{}");
        JSONObject current = data.getJSONArray("currentDaySolarTerms").getJSONObject(0);
        JSONObject next = data.getJSONArray("nextDaySolarTerms").getJSONObject(0);

        TestApp.await(() -> texts(page, R.id.lchii_holiday_title).size() > 1);
        List<String> terms = texts(page, R.id.lchii_holiday_title);
        assertEquals(current.getString("solarTerm"), terms.get(0));
        assertEquals(next.getString("solarTerm"), terms.get(1));
        assertEquals("气候特点：" + next.getString("solarTermDesc"), texts(page, R.id.lchii_holiday_count_title1).get(1));
    }

    @Test
    public void otherFestivalsListTheComingOnesUnderTheirYear() throws Exception {
        Activity page = open(3);
        JSONObject first = post("getOtherFestival", "{\"pageNum\":1,\"pageSize\":20}")
                .getJSONArray("otherFestivals").getJSONObject(0);

        TestApp.await(() -> !texts(page, R.id.lchii_holiday_title3).isEmpty());
        assertEquals(first.getString("year") + "年", texts(page, R.id.calendar_history_item_title).get(0));
        assertEquals(first.getString("festival"), texts(page, R.id.lchii_holiday_title3).get(0));
        assertEquals(first.getString("remainingDateDesc"), texts(page, R.id.lchii_holiday_count_affter).get(0));
    }

    /**
     * The page as CalendarHolidayPredictActivity.startActivity opens it for a day of the type.
     */
    private static Activity open(int type) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarHolidayPredictActivity.Companion.startActivity(host, type);
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(CalendarHolidayPredictActivity.class, intent).setup().get();
    }

    /**
     * The texts of the shown views with the id, in the order of the screen.
     */
    private static List<String> texts(Activity page, int id) {
        List<String> texts = new ArrayList<>();
        collect(page.getWindow().getDecorView(), id, texts);
        return texts;
    }

    private static void collect(View view, int id, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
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
        return TestApp.serverAnswer("weather_main_service/api/history/" + path, "{\"data\":" + data + "}", null).getJSONObject("data");
    }
}

package com.obraren.main.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obraren.base.view.WheelView;
import com.obraren.main.R;
import com.obraren.testing.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * History today as the calendar tab's card opens it: the day picked on its date picker, and the
 * events the server has for that day.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarHistoryActivityTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    @Test
    public void showsTheEventsOfTheDayPicked() {
        Activity page = Robolectric.buildActivity(CalendarHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CalendarHistoryActivity.class)).setup().get();
        TestApp.await(() -> page.findViewById(R.id.lchf_data) != null);

        page.findViewById(R.id.lchf_data).performClick();
        TestApp.await(() -> page.findViewById(R.id.timepicker) != null);
        ViewGroup wheels = page.findViewById(R.id.timepicker);
        // the picker asks for a month and a day only
        assertEquals(2, wheels.getChildCount());
        ((WheelView) wheels.getChildAt(0)).setSelectedItem("10月");
        ((WheelView) wheels.getChildAt(1)).setSelectedItem("1日");
        page.findViewById(R.id.tv_confirm).performClick();

        assertNull(page.findViewById(R.id.timepicker));
        assertEquals("10月01日", ((TextView) page.findViewById(R.id.lchf_data)).getText().toString());
        RecyclerView list = page.findViewById(R.id.calendar_history_recycle_view);
        // the day's events replace those of today, which the page loaded when it opened
        TestApp.await(() -> list.getChildCount() == 1 && "1949".equals(text(list.getChildAt(0), R.id.lchii_layout_d1)));
        assertEquals("中华人民共和国成立", text(list.getChildAt(0), R.id.lchii_layout_title));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

package com.obraren.main.calendar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.obraren.main.R;
import com.obraren.testing.Screens;
import com.obraren.testing.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Date;

/**
 * The almanac page as the calendar's lunar card opens it: the day's lunar date, what suits and
 * what to avoid, for the day it is given and for the next one through its arrow; and the card on
 * the launcher's 日历 tab, whose first tap opens it for today.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarDetailActivityTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    @Test
    public void showsTheAlmanacOfTheDayAndOfTheNextOne() {
        CalendarDetailActivity page = open(date(2023, 3, 22));

        // 2023 has a leap second month, which starts on 22 March
        assertEquals("闰二月初一", text(page, R.id.tv_date));
        assertEquals("癸卯年 乙卯月 己卯日", text(page, R.id.tv_lunar_ymd));
        assertEquals("祭祀 出行 嫁娶 冠笄 安床 入殓 移柩 安葬", text(page, R.id.tv_yi));
        assertEquals("掘井 动土 作灶 栽种", text(page, R.id.tv_dayji));
        assertEquals(13, ((RecyclerView) page.findViewById(R.id.rv_shichen)).getAdapter().getItemCount());

        page = open(date(2024, 2, 10));
        assertEquals("正月初一", text(page, R.id.tv_date));
        assertEquals("嫁娶 开光 求嗣 会亲友 安床 牧养 塑绘 针灸", text(page, R.id.tv_yi));

        page.findViewById(R.id.iv_arrow_right).performClick();
        assertEquals("正月初二", text(page, R.id.tv_date));
        assertEquals("2024年02月11日", text(page, R.id.tv_bar_title));
        assertEquals("作灶 解除 平治道涂", text(page, R.id.tv_yi));
        assertEquals("栽种 出行 祈福 行丧 纳畜 安葬 安门 伐木 作梁 牧养", text(page, R.id.tv_dayji));
    }

    @Test
    @Config(qualifiers = "w411dp-h2000dp")
    public void theCalendarTabsLunarCardOpensTodaysAlmanacOnTheFirstTap() throws Exception {
        Screens screens = new Screens();
        Activity main = screens.startAgreed();
        int position = TestApp.tabPosition(RuntimeEnvironment.getApplication(), 2);
        ViewGroup tabs = main.findViewById(R.id.main_tablayout);
        screens.await(() -> tabs.getChildCount() > position);
        tabs.getChildAt(position).performClick();
        Calendar today = Calendar.getInstance();
        String lunar = lunarDate(Solar.fromYmd(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
                today.get(Calendar.DAY_OF_MONTH)).getLunar());
        // the card shows today once the calendar's view model has given it
        screens.await(() -> main.findViewById(R.id.tv_lunardate) != null
                && lunar.equals(((TextView) main.findViewById(R.id.tv_lunardate)).getText().toString()));

        main.findViewById(R.id.layout_lundar).performClick();
        screens.await(() -> screens.top() instanceof CalendarDetailActivity);
        CalendarDetailActivity page = (CalendarDetailActivity) screens.top();
        screens.await(() -> lunar.equals(text(page, R.id.tv_date)));
    }

    private static String lunarDate(Lunar lunar) {
        return lunar.getMonthInChinese() + "月" + lunar.getDayInChinese();
    }

    private static CalendarDetailActivity open(Date date) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarDetailActivity.class);
        intent.putExtra("mDate", date);
        intent.putExtra("activityId", "30016");
        intent.putExtra("activityEntrance", "40022");
        return Robolectric.buildActivity(CalendarDetailActivity.class, intent).setup().get();
    }

    private static Date date(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, 9, 30);
        return calendar.getTime();
    }

    private static String text(CalendarDetailActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}

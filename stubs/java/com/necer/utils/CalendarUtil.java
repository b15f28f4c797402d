package com.necer.utils;

import com.necer.entity.CalendarDate;
import com.necer.entity.Lunar;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;

import org.joda.time.LocalDate;

import java.util.List;

/**
 * Stand-in for ncalendar's CalendarUtil (com.necer.ncalendar, which no registry serves): a day's
 * lunar date, festivals and solar term, all taken from the lunar library (cn.6tail:lunar).
 */
public class CalendarUtil {

    public static CalendarDate getCalendarDate(LocalDate localDate) {
        Solar solar = Solar.fromYmd(localDate.getYear(), localDate.getMonthOfYear(), localDate.getDayOfMonth());
        com.nlf.calendar.Lunar source = solar.getLunar();

        Lunar lunar = new Lunar();
        lunar.lunarYear = source.getYear();
        lunar.lunarMonth = Math.abs(source.getMonth());
        lunar.isLeap = source.getMonth() < 0;
        lunar.lunarDay = source.getDay();
        lunar.leapMonth = LunarYear.fromYear(source.getYear()).getLeapMonth();
        lunar.lunarYearStr = source.getYearInGanZhi() + "年";
        lunar.lunarMonthStr = source.getMonthInChinese() + "月";
        lunar.lunarDayStr = source.getDayInChinese();
        lunar.lunarOnDrawStr = lunar.lunarDay == 1 ? lunar.lunarMonthStr : lunar.lunarDayStr;

        CalendarDate calendarDate = new CalendarDate();
        calendarDate.localDate = localDate;
        calendarDate.lunar = lunar;
        calendarDate.lunarHoliday = first(source.getFestivals());
        calendarDate.solarHoliday = first(solar.getFestivals());
        calendarDate.solarTerm = source.getJieQi();
        return calendarDate;
    }

    private static String first(List<String> list) {
        return list.isEmpty() ? "" : list.get(0);
    }
}

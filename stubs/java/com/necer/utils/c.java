package com.necer.utils;

import com.necer.entity.CalendarDate;
import com.nlf.calendar.Holiday;
import com.nlf.calendar.util.HolidayUtil;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ncalendar's obfuscated date helper com.necer.utils.c (com.necer.ncalendar, which no
 * registry serves): the days off and the made-up working days of the statutory holidays, as
 * yyyy-MM-dd, from the lunar library's holiday table (cn.6tail:lunar), and a day's CalendarDate.
 */
public class c {

    private static final int FIRST_YEAR = 2001;
    private static final int LAST_YEAR = 2099;

    private static List<String> holidayList;
    private static List<String> workdayList;

    public static synchronized List<String> getHolidayList() {
        if (holidayList == null) {
            load();
        }
        return holidayList;
    }

    public static synchronized List<String> getWorkdayList() {
        if (workdayList == null) {
            load();
        }
        return workdayList;
    }

    public static CalendarDate getCalendarDate(LocalDate localDate) {
        return CalendarUtil.getCalendarDate(localDate);
    }

    private static void load() {
        holidayList = new ArrayList<>();
        workdayList = new ArrayList<>();
        for (int year = FIRST_YEAR; year <= LAST_YEAR; year++) {
            for (Holiday holiday : HolidayUtil.getHolidays(year)) {
                (holiday.isWork() ? workdayList : holidayList).add(holiday.getDay());
            }
        }
    }
}

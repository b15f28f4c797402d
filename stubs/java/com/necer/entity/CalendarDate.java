package com.necer.entity;

import org.joda.time.LocalDate;

/**
 * Stand-in for ncalendar's CalendarDate (com.necer.ncalendar, which no registry serves): a day with
 * its lunar date and the festival or solar term that falls on it ("" when none).
 */
public class CalendarDate {

    public LocalDate localDate;
    public Lunar lunar;
    public String solarHoliday;
    public String lunarHoliday;
    public String solarTerm;
}

package com.necer.entity;

/**
 * Stand-in for ncalendar's Lunar (com.necer.ncalendar, which no registry serves): a day's lunar
 * date as numbers and as the Chinese texts the calendar shows.
 */
public class Lunar {

    public boolean isLeap;
    public int lunarYear;
    /** 1 to 12; a leap month has its month's number and isLeap set */
    public int lunarMonth;
    public int lunarDay;
    /** the leap month of lunarYear, 0 when the year has none */
    public int leapMonth;
    /** e.g. "甲辰年" */
    public String lunarYearStr;
    /** e.g. "正月", "闰四月", "腊月" */
    public String lunarMonthStr;
    /** e.g. "初一", "十五" */
    public String lunarDayStr;
    /** the text drawn under the day: the month's name on its first day, else the day's */
    public String lunarOnDrawStr;
}

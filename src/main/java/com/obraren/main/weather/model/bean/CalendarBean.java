package com.obraren.main.weather.model.bean;

/**
 * The day selected on the calendar, as its headers show it: the solar date, weekday and ISO week,
 * and the lunar year, month and day with the ganzhi of the month and the day.
 */
public class CalendarBean {

    private int year;
    private int month;
    private int day;
    /** "一" to "日" */
    private String dayWeek;
    private int weekOfYear;
    /** e.g. "甲辰年" */
    private String lunarYear;
    /** e.g. "正月", "闰四月" */
    private String lunarMonth;
    /** e.g. "初一" */
    private String lunarDay;
    /** e.g. "丙寅月" */
    private String monthInGanZhi;
    /** e.g. "甲子日" */
    private String dayInGanZhi;
    /** the day's local midnight, in epoch milliseconds */
    private long dateTime;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getDayWeek() {
        return dayWeek;
    }

    public void setDayWeek(String dayWeek) {
        this.dayWeek = dayWeek;
    }

    public int getWeekOfYear() {
        return weekOfYear;
    }

    public void setWeekOfYear(int weekOfYear) {
        this.weekOfYear = weekOfYear;
    }

    public String getLunarYear() {
        return lunarYear;
    }

    public void setLunarYear(String lunarYear) {
        this.lunarYear = lunarYear;
    }

    public String getLunarMonth() {
        return lunarMonth;
    }

    public void setLunarMonth(String lunarMonth) {
        this.lunarMonth = lunarMonth;
    }

    public String getLunarDay() {
        return lunarDay;
    }

    public void setLunarDay(String lunarDay) {
        this.lunarDay = lunarDay;
    }

    public String getMonthInGanZhi() {
        return monthInGanZhi;
    }

    public void setMonthInGanZhi(String monthInGanZhi) {
        this.monthInGanZhi = monthInGanZhi;
    }

    public String getDayInGanZhi() {
        return dayInGanZhi;
    }

    public void setDayInGanZhi(String dayInGanZhi) {
        this.dayInGanZhi = dayInGanZhi;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }
}

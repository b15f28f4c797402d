package com.obraren.base.utils.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers in the device's default time zone: formatting by DateStyle, hour of day, whole
 * hours ahead, and day counts between calendar days.
 */
public final class DateUtils2 {

    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    private DateUtils2() {
    }

    /**
     * Formats date with the style's pattern, e.g. YYYY_MM_DD_HH_MM gives "2021-03-08 14:05".
     * Returns null when date or style is null.
     */
    public static String DateToString(Date date, DateStyle dateStyle) {
        if (date == null || dateStyle == null) {
            return null;
        }
        return new SimpleDateFormat(dateStyle.getValue(), Locale.US).format(date);
    }

    /**
     * The start (00:00:00.000) of the calendar day that the millisecond timestamp falls on.
     */
    public static Date currentTimeMillisToNatureDay(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * The hour of day, 0 to 23.
     */
    public static int getHour(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * The number of calendar days between the two dates, whichever comes first; 0 for the same
     * day. Times of day are ignored, and a day made shorter or longer by a clock change still
     * counts as one. Returns -1 when either date is null.
     */
    public static int getIntervalDays(Date date, Date otherDate) {
        if (date == null || otherDate == null) {
            return -1;
        }
        long start = currentTimeMillisToNatureDay(date.getTime()).getTime();
        long end = currentTimeMillisToNatureDay(otherDate.getTime()).getTime();
        return (int) Math.round(Math.abs(end - start) / (double) DAY_MILLIS);
    }

    /**
     * The top of the hour that is hours whole hours after date's hour, e.g. 14:20:30 with 1 gives
     * 15:00:00.000, and 02:40 with 6 gives 08:00. The day rolls over when needed.
     */
    public static Date getNextHourTime(Date date, int hours) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        return calendar.getTime();
    }
}

package com.obraren.base.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times as text.
 */
public class DateTimeUtils {

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public enum FormatTimeType {
        HHmmss_en("HH:mm:ss");

        private final String pattern;

        FormatTimeType(String pattern) {
            this.pattern = pattern;
        }
    }

    public static String getWeekDay() {
        return WEEK_DAYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String formatssSTime(long millis, FormatTimeType type) {
        return new SimpleDateFormat(type.pattern, Locale.CHINA).format(new Date(millis));
    }
}

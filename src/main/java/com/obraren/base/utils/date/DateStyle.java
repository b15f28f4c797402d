package com.obraren.base.utils.date;

/**
 * Date patterns for DateUtils2, each holding its SimpleDateFormat pattern.
 */
public enum DateStyle {

    /**
     * e.g. "2021-03-08 14:05".
     */
    YYYY_MM_DD_HH_MM("yyyy-MM-dd HH:mm");

    private final String value;

    DateStyle(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

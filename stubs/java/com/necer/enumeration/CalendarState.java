package com.necer.enumeration;

/**
 * Stand-in for ncalendar's CalendarState (com.necer.ncalendar, which no registry serves): whether
 * the calendar shows its month grid or is folded to the week row of the selected date.
 */
public enum CalendarState {
    WEEK, MONTH, MONTH_STRETCH
}

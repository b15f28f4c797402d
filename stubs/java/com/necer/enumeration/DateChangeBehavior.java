package com.necer.enumeration;

/**
 * Stand-in for ncalendar's DateChangeBehavior (com.necer.ncalendar, which no registry serves): what
 * changed the selected date: the first showing, a tap, a page turn, jumpDate, or a tap on a day of
 * the month before or after that turned the page.
 */
public enum DateChangeBehavior {
    INITIALIZE, CLICK, PAGE, API, CLICK_PAGE
}

package unnamed;

import com.necer.enumeration.CalendarState;

/**
 * Told when the month calendar folds to its week row or unfolds to the month grid.
 */
public interface CalendarStateListener {

    void onCalendarStateChange(CalendarState calendarState);
}

package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.necer.enumeration.CalendarState;
import com.necer.enumeration.DateChangeBehavior;

import org.joda.time.LocalDate;

import unnamed.CalendarBackground;
import unnamed.CalendarPainter;
import unnamed.CalendarStateListener;
import unnamed.OnCalendarChangedListener;

/**
 * Stand-in for ncalendar's Miui9Calendar (com.necer.ncalendar, which no registry serves): a month
 * calendar that shows the month of its selected date (BaseCalendar), folds to that date's week and
 * back (toWeek, toMonth), turns pages by month or week, and reports each change of the selected
 * date to its OnCalendarChangedListener. The views given to it in XML sit below the calendar.
 * Today is selected at first, reported as INITIALIZE.
 */
public class Miui9Calendar extends LinearLayout {

    private final BaseCalendar mCalendar;
    private CalendarPainter mCalendarPainter;
    private CalendarBackground mMonthCalendarBackground;
    private CalendarBackground mWeekCalendarBackground;
    private OnCalendarChangedListener mOnCalendarChangedListener;
    private CalendarStateListener mOnCalendarStateChangedListener;
    private CalendarState mCalendarState = CalendarState.MONTH;
    private LocalDate mSelectedDate = new LocalDate();
    private boolean mStretchCalendarEnable = true;

    public Miui9Calendar(Context context) {
        this(context, null);
    }

    public Miui9Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mCalendar = new BaseCalendar(context, this);
        addView(mCalendar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        post(() -> notifyChanged(DateChangeBehavior.INITIALIZE));
    }

    public CalendarPainter getCalendarPainter() {
        return mCalendarPainter;
    }

    public void setCalendarPainter(CalendarPainter calendarPainter) {
        mCalendarPainter = calendarPainter;
        mCalendar.invalidate();
    }

    public void setMonthCalendarBackground(CalendarBackground background) {
        mMonthCalendarBackground = background;
        mCalendar.invalidate();
    }

    public void setWeekCalendarBackground(CalendarBackground background) {
        mWeekCalendarBackground = background;
        mCalendar.invalidate();
    }

    CalendarBackground getMonthCalendarBackground() {
        return mMonthCalendarBackground;
    }

    CalendarBackground getWeekCalendarBackground() {
        return mWeekCalendarBackground;
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        mOnCalendarChangedListener = listener;
    }

    public void setOnCalendarStateChangedListener(CalendarStateListener listener) {
        mOnCalendarStateChangedListener = listener;
    }

    /**
     * Whether the month grid may be pulled taller than its six rows; this calendar never stretches.
     */
    public void setStretchCalendarEnable(boolean enable) {
        mStretchCalendarEnable = enable;
    }

    public CalendarState getCalendarState() {
        return mCalendarState;
    }

    LocalDate getSelectedDate() {
        return mSelectedDate;
    }

    /**
     * Selects the day given as yyyy-MM-dd and shows its month (or week).
     */
    public void jumpDate(String formatDate) {
        select(new LocalDate(formatDate), DateChangeBehavior.API);
    }

    public void toWeek() {
        setState(CalendarState.WEEK);
    }

    public void toMonth() {
        setState(CalendarState.MONTH);
    }

    private void setState(CalendarState state) {
        if (mCalendarState == state) {
            return;
        }
        mCalendarState = state;
        mCalendar.requestLayout();
        mCalendar.invalidate();
        if (mOnCalendarStateChangedListener != null) {
            mOnCalendarStateChangedListener.onCalendarStateChange(state);
        }
    }

    /**
     * A tap on a day; a day of the month before or after also turns to its month.
     */
    void onDateClicked(LocalDate date) {
        boolean otherMonth = mCalendarState != CalendarState.WEEK
                && (date.getMonthOfYear() != mSelectedDate.getMonthOfYear() || date.getYear() != mSelectedDate.getYear());
        select(date, otherMonth ? DateChangeBehavior.CLICK_PAGE : DateChangeBehavior.CLICK);
    }

    /**
     * Turns one page forward (1) or back (-1): to the same day of the next or previous month (its
     * last day when the month is shorter), or in the week row to the same weekday a week on.
     */
    void turnPage(int direction) {
        LocalDate date = mCalendarState == CalendarState.WEEK
                ? mSelectedDate.plusWeeks(direction) : mSelectedDate.plusMonths(direction);
        select(date, DateChangeBehavior.PAGE);
    }

    private void select(LocalDate date, DateChangeBehavior behavior) {
        mSelectedDate = date;
        mCalendar.requestLayout();
        mCalendar.invalidate();
        notifyChanged(behavior);
    }

    private void notifyChanged(DateChangeBehavior behavior) {
        if (mOnCalendarChangedListener != null) {
            mOnCalendarChangedListener.onCalendarChange(mCalendar, mSelectedDate.getYear(),
                    mSelectedDate.getMonthOfYear(), mSelectedDate, behavior);
        }
    }
}

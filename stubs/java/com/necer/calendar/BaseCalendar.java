package com.necer.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.joda.time.LocalDate;

import java.util.Collections;
import java.util.List;

import unnamed.CalendarBackground;
import unnamed.CalendarPainter;

/**
 * Stand-in for ncalendar's BaseCalendar (com.necer.ncalendar, which no registry serves): one page
 * of the calendar, either the month of the selected date as six week rows or, folded, the week row
 * of the selected date. Each day cell is drawn by the CalendarPainter; a tap selects the day, a
 * horizontal swipe turns to the month (or week) before or after. Days start on Sunday.
 */
@SuppressLint("ViewConstructor")
public class BaseCalendar extends View {

    static final int ROWS = 6;

    private final Miui9Calendar mOwner;
    private final int mRowHeight;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    BaseCalendar(Context context, Miui9Calendar owner) {
        super(context);
        mOwner = owner;
        mRowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46,
                getResources().getDisplayMetrics());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private boolean isWeek() {
        return mOwner.getCalendarState() == com.necer.enumeration.CalendarState.WEEK;
    }

    /**
     * The first day drawn: the Sunday on or before the 1st of the month, or of the selected week.
     */
    private LocalDate firstCellDate() {
        LocalDate start = isWeek() ? mOwner.getSelectedDate() : mOwner.getSelectedDate().withDayOfMonth(1);
        // Joda counts Monday as 1 and Sunday as 7.
        return start.minusDays(start.getDayOfWeek() % 7);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = mRowHeight * (isWeek() ? 1 : ROWS);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LocalDate selected = mOwner.getSelectedDate();
        CalendarBackground background = isWeek() ? mOwner.getWeekCalendarBackground() : mOwner.getMonthCalendarBackground();
        if (background != null) {
            int total = mRowHeight * (ROWS - 1);
            Drawable drawable = background.getBackgroundDrawable(selected, isWeek() ? total : 0, total);
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
        }
        CalendarPainter painter = mOwner.getCalendarPainter();
        if (painter == null) {
            return;
        }
        List<LocalDate> selectedList = Collections.singletonList(selected);
        LocalDate today = new LocalDate();
        LocalDate date = firstCellDate();
        float cellWidth = getWidth() / 7f;
        int rows = isWeek() ? 1 : ROWS;
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < 7; column++) {
                RectF rect = new RectF(column * cellWidth, row * mRowHeight, (column + 1) * cellWidth,
                        (row + 1) * mRowHeight);
                if (date.equals(today)) {
                    painter.onDrawToday(canvas, rect, date, selectedList);
                } else if (isWeek() || date.getMonthOfYear() == selected.getMonthOfYear()) {
                    painter.onDrawCurrentMonthOrWeek(canvas, rect, date, selectedList);
                } else {
                    painter.onDrawLastOrNextMonth(canvas, rect, date, selectedList);
                }
                date = date.plusDays(1);
            }
        }
    }

    /**
     * The day of the cell under (x, y).
     */
    LocalDate dateAt(float x, float y) {
        int column = Math.max(0, Math.min(6, (int) (x / (getWidth() / 7f))));
        int row = Math.max(0, Math.min(isWeek() ? 0 : ROWS - 1, (int) (y / mRowHeight)));
        return firstCellDate().plusDays(row * 7 + column);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                if (Math.abs(dx) > mTouchSlop * 3 && Math.abs(dx) > Math.abs(dy)) {
                    mOwner.turnPage(dx < 0 ? 1 : -1);
                } else if (Math.abs(dx) <= mTouchSlop && Math.abs(dy) <= mTouchSlop) {
                    mOwner.onDateClicked(dateAt(event.getX(), event.getY()));
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}

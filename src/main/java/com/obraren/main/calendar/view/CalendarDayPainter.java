/*
 * Paints each day cell of a calendar grid: the framework calls onDrawCurrentMonthOrWeek,
 * onDrawLastOrNextMonth or onDrawToday for a cell. Each of these draws, in order, an optional
 * background, the day number, the lunar or festival text below it, and a 休 or 班 badge at the upper
 * right. All text goes through one shared Paint, so each helper resets the properties it relies on
 * and sets alpha only after color. Workday and holiday dates are parsed once in the constructor
 * and are only looked up afterwards.
 */
package com.obraren.main.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.necer.entity.CalendarDate;
import com.obraren.base.utils.DensityUtils;
import com.obraren.main.R;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

import unnamed.CalendarPainter;

/**
 * Calendar日期绘制类
 */
public class CalendarDayPainter implements CalendarPainter {
    /**
     * Shared by every text draw, so its settings carry over between calls. drawMarks sets no
     * typeface and inherits the default font that drawLunarText leaves behind, because every
     * branch calls drawLunarText before drawMarks.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 是否用红色作为主色
    private boolean useRedAccent = true;

    private final int solarTermColor = Color.parseColor("#36945B");
    /**
     * Field initializers run in declaration order, so these ternaries read useRedAccent once, at
     * construction; changing the flag afterwards does not change these colors.
     */
    private final int holidayColor = useRedAccent ? Color.parseColor("#D03F3F") : Color.parseColor("#3A9BF6");
    private final int lunarColor = Color.parseColor("#666666");
    private final int dateColor = useRedAccent ? Color.parseColor("#D03F3F") : Color.parseColor("#3A9BF6");
    private final int primaryTextColor = Color.parseColor("#333333");
    private final int normalTextColor = Color.parseColor("#333333");
    private final int accentColor = useRedAccent ? Color.parseColor("#D03F3F") : Color.parseColor("#3A9BF6");
    private final int whiteColor = Color.parseColor("#FFFFFF");

    private int fullAlpha = 255;
    /**
     * Alpha for cells outside the shown month: 128 of 255 draws them at about half opacity.
     */
    public int lastNextMothAlphaColor = 128;

    /**
     * Distance below the cell center at which the lunar line's baseline sits.
     */
    private final int lunarTextOffset = DensityUtils.dp2px(16);

    /**
     * Applied to both axes in computeMarkPoint to move the badge up and to the right of the cell
     * center.
     */
    private final int badgeOffset = DensityUtils.dp2px(19);

    /**
     * Filled once in the constructor and afterwards only read by drawMarks through contains, which
     * relies on LocalDate equality.
     */
    private List<LocalDate> workdayDates = new ArrayList<>();
    private List<LocalDate> holidayDates = new ArrayList<>();
    private Drawable todayBackground;
    private Drawable todayStrokeBackground;
    private Drawable selectedBackground;
    private Drawable workdayBackground;
    private Drawable todaySelectedBackground;
    private Drawable restBackground;
    private Context context;
    private Typeface typeface;

    public CalendarDayPainter(Context context) {
        this.context = context;
        paint.setDither(true);
        // Centered alignment makes each drawText x coordinate the horizontal middle of the text,
        // which is why callers pass centerX.
        paint.setTextAlign(Paint.Align.CENTER);

        List<String> workdayList = com.necer.utils.c.getWorkdayList();
        for (int i = 0; i < workdayList.size(); i++) {
            // Joda parses the string as an ISO date; a malformed entry throws and aborts
            // construction.
            LocalDate localDate = new LocalDate(workdayList.get(i));
            workdayDates.add(localDate);
        }
        List<String> holidayList = com.necer.utils.c.getHolidayList();
        for (int i = 0; i < holidayList.size(); i++) {
            LocalDate localDate = new LocalDate(holidayList.get(i));
            holidayDates.add(localDate);
        }
        todayBackground = ContextCompat.getDrawable(context, useRedAccent ? R.drawable.corner_8_solid_4d000000 : R.drawable.corner_8_solid_4d000000);
        todayStrokeBackground = ContextCompat.getDrawable(context, useRedAccent ? R.drawable.corner_8_stroke_4d000000 : R.drawable.corner_8_stroke_4d000000);
        selectedBackground = ContextCompat.getDrawable(context, R.drawable.corner_100_solid_ff36945b);
        workdayBackground = ContextCompat.getDrawable(context, R.drawable.corner_100_solid_ff36945b);
        todaySelectedBackground = ContextCompat.getDrawable(context, R.drawable.corner_100_solid_ffd03f3f);
        restBackground = ContextCompat.getDrawable(context, R.drawable.corner_100_solid_ffd03f3f);
        typeface = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/DIN-Alternate-Bold.ttf");
    }

    /**
     * 画日期
     */
    private void drawDayNumber(Canvas canvas, RectF rectF, LocalDate localDate, int color, int alpha) {
        // The custom font is set here, and drawLunarText sets it back to null, so the order of
        // these two calls within a cell decides which font each line uses.
        paint.setTypeface(typeface);
        paint.setColor(color);
        paint.setTextSize(DensityUtils.dp2px(24));
        paint.setFakeBoldText(false);
        paint.setAlpha(alpha);
        // The baseline sits at the cell's vertical center, so the digits stand above the midline
        // and leave room for the lunar text below.
        canvas.drawText(localDate.getDayOfMonth() + "", rectF.centerX(), rectF.centerY(), paint);
    }

    @Override
    public void onDrawCurrentMonthOrWeek(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> list) {
        // A date found in list gets the stroke outline first, so the number and text draw on top
        // of it.
        if (list.contains(localDate)) {
            drawIconBackground(canvas, todayStrokeBackground, rectF, fullAlpha);
            // Joda numbers days from Monday 1 to Sunday 7, so values above 5 are Saturday and
            // Sunday.
            if (localDate.getDayOfWeek() > 5) {
                drawDayNumber(canvas, rectF, localDate, primaryTextColor, fullAlpha);
            } else {
                drawDayNumber(canvas, rectF, localDate, primaryTextColor, fullAlpha);
            }
            drawLunarText(canvas, rectF, localDate, fullAlpha, false);
            // The fifth argument backs the 休 badge and the sixth backs the 班 badge; both badge
            // texts are drawn in white.
            drawMarks(canvas, rectF, localDate, selectedBackground, restBackground, whiteColor, whiteColor, fullAlpha);
        } else {
            if (localDate.getDayOfWeek() > 5) {
                drawDayNumber(canvas, rectF, localDate, normalTextColor, fullAlpha);

            } else {
                drawDayNumber(canvas, rectF, localDate, normalTextColor, fullAlpha);

            }
            drawLunarText(canvas, rectF, localDate, fullAlpha, false);
            drawMarks(canvas, rectF, localDate, selectedBackground, restBackground, whiteColor, whiteColor, fullAlpha);

        }
    }

    @Override
    public void onDrawLastOrNextMonth(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> list) {
        // Same steps as the current-month case, except that every layer uses
        // lastNextMothAlphaColor, so days from adjacent months appear dimmed.
        if (list.contains(localDate)) {
            drawIconBackground(canvas, todayStrokeBackground, rectF, lastNextMothAlphaColor);
            if (localDate.getDayOfWeek() > 5) {
                drawDayNumber(canvas, rectF, localDate, primaryTextColor, lastNextMothAlphaColor);
            } else {
                drawDayNumber(canvas, rectF, localDate, primaryTextColor, lastNextMothAlphaColor);
            }
            drawLunarText(canvas, rectF, localDate, lastNextMothAlphaColor, false);
            drawMarks(canvas, rectF, localDate, selectedBackground, restBackground, whiteColor, whiteColor, lastNextMothAlphaColor);
        } else {
            if (localDate.getDayOfWeek() > 5) {
                drawDayNumber(canvas, rectF, localDate, normalTextColor, lastNextMothAlphaColor);

            } else {
                drawDayNumber(canvas, rectF, localDate, normalTextColor, lastNextMothAlphaColor);

            }
            drawLunarText(canvas, rectF, localDate, lastNextMothAlphaColor, false);
            drawMarks(canvas, rectF, localDate, selectedBackground, restBackground, whiteColor, whiteColor, lastNextMothAlphaColor);

        }
    }

    @Override
    public void onDrawToday(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> list) {
        if (list.contains(localDate)) {
            // For today in list, the solid background is drawn first and the number and lunar text
            // switch to white; this is the only call that passes isWhite as true.
            drawIconBackground(canvas, todayBackground, rectF, fullAlpha);
            drawDayNumber(canvas, rectF, localDate, whiteColor, fullAlpha);
            drawLunarText(canvas, rectF, localDate, fullAlpha, true);
            drawMarks(canvas, rectF, localDate, selectedBackground, todaySelectedBackground, whiteColor, whiteColor, fullAlpha);
        } else {
            if (localDate.getDayOfWeek() > 5) {
                drawDayNumber(canvas, rectF, localDate, dateColor, fullAlpha);

            } else {
                drawDayNumber(canvas, rectF, localDate, dateColor, fullAlpha);

            }
            drawLunarText(canvas, rectF, localDate, fullAlpha, false);
            // When today is not in list, the 休 badge uses workdayBackground instead of
            // selectedBackground.
            drawMarks(canvas, rectF, localDate, workdayBackground, restBackground, whiteColor, whiteColor, fullAlpha);
        }
    }

    /**
     * 画农历,节假日,节气
     */
    private void drawLunarText(Canvas canvas, RectF rectF, LocalDate localDate, int alpha, boolean isWhite) {
        if (localDate == null) {
            return;
        }
        CalendarDate calendarDate = com.necer.utils.c.getCalendarDate(localDate);

        // The first non-empty value among lunarHoliday, solarTerm and solarHoliday wins, checked
        // in that order; for example, a date with both a solar term and a solar festival shows the
        // term. Only when all three are empty is the lunar day string used, and only that fallback
        // honours isWhite.
        String text;//要展示的内容，有农历，节假日，节气
        // Null restores the default font after drawDayNumber set the custom one.
        paint.setTypeface(null);
        // 阴历节日
        if (!TextUtils.isEmpty(calendarDate.lunarHoliday)) {
            text = calendarDate.lunarHoliday;
            paint.setColor(holidayColor);
        } else if (!TextUtils.isEmpty(calendarDate.solarTerm)) {
            //节气
            text = calendarDate.solarTerm;
            paint.setColor(solarTermColor);
        } else if (!TextUtils.isEmpty(calendarDate.solarHoliday)) {
            //阳历节日
            text = calendarDate.solarHoliday;
            paint.setColor(holidayColor);
        } else {
            text = calendarDate.lunar.lunarOnDrawStr;
            if (isWhite) {
                paint.setColor(whiteColor);
            } else {
                paint.setColor(lunarColor);
            }
        }

        paint.setTextSize(DensityUtils.dp2px(13));
        paint.setFakeBoldText(false);
        paint.setAlpha(alpha);
        // The lunar line is drawn lunarTextOffset below the center, under the day number that sits
        // on the center.
        canvas.drawText(text, rectF.centerX(), rectF.centerY() + lunarTextOffset, paint);
    }

    /**
     * 绘制休、班角标
     */
    private void drawMarks(Canvas canvas, RectF rectF, LocalDate localDate, Drawable offBackground, Drawable workBackground, int restTextColor, int workTextColor, int alpha) {

        //计算角标的位置
        int[] markPoint = computeMarkPoint(rectF.centerX(), rectF.centerY());
        // holidayDates is checked first, so a date in both lists gets only 休, and a date in
        // neither list gets no badge at all.
        if (holidayDates.contains(localDate)) {
            // A null drawable draws the text alone, with no backing shape.
            if (offBackground == null) {
                paint.setTextSize(DensityUtils.dp2px(10));
                // setColor resets alpha to the color's own, so the passed alpha is set after it.
                paint.setColor(restTextColor);
                paint.setAlpha(alpha);
                // adjustBaseline reads the metrics of the current text size, so it must run after
                // setTextSize, as it does here.
                canvas.drawText("休", markPoint[0], adjustBaseline(markPoint[1]), paint);
            } else {
                // The drawable's bounds come from getDrawableBounds around the badge point, and
                // the drawable is drawn before the text so the character stays on top.
                offBackground.setBounds(com.necer.utils.d.getDrawableBounds(markPoint[0], markPoint[1], offBackground));
                offBackground.setAlpha(alpha);
                offBackground.draw(canvas);
                paint.setTextSize(DensityUtils.dp2px(10));
                paint.setColor(restTextColor);
                paint.setAlpha(alpha);
                canvas.drawText("休", markPoint[0], adjustBaseline(markPoint[1]), paint);

            }
        } else if (workdayDates.contains(localDate)) {
            if (workBackground == null) {
                paint.setTextSize(DensityUtils.dp2px(10));
                paint.setColor(workTextColor);
                paint.setAlpha(alpha);
                paint.setFakeBoldText(false);
                canvas.drawText("班", markPoint[0], adjustBaseline(markPoint[1]), paint);

            } else {
                workBackground.setBounds(com.necer.utils.d.getDrawableBounds(markPoint[0], markPoint[1], workBackground));
                workBackground.setAlpha(alpha);
                workBackground.draw(canvas);
                paint.setTextSize(DensityUtils.dp2px(10));
                paint.setColor(workTextColor);
                paint.setAlpha(alpha);
                paint.setFakeBoldText(false);
                canvas.drawText("班", markPoint[0], adjustBaseline(markPoint[1]), paint);
            }
        }
    }

    private void drawIconBackground(Canvas canvas, Drawable drawable, RectF rectF, int alpha) {
        // The int casts truncate the center to whole pixels before the bounds are computed.
        drawable.setBounds(com.necer.utils.d.getDrawableBounds((int) rectF.centerX(), (int) rectF.centerY(), drawable));
        drawable.setAlpha(alpha);
        drawable.draw(canvas);
    }

    // 把垂直中心转换为文字基线
    private float adjustBaseline(float y) {
        // The text box spans from top to bottom around the baseline, using the metrics of the
        // current size; subtracting half its height and then top centers the box on y. For
        // example, top -20 and bottom 5 give y - 12.5 + 20 = y + 7.5.
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        return y - (bottom - top) / 2 - top;
    }

    //计算角标的位置
    private int[] computeMarkPoint(float centerX, float centerY) {
        int[] markPoint = new int[2];
        // For example, a center of (100, 100) with a badgeOffset of 57 px gives the point (157,
        // 43); screen y grows downward, so subtracting moves the badge up.
        markPoint[0] = (int) (centerX + badgeOffset);
        markPoint[1] = (int) (centerY - badgeOffset);
        return markPoint;
    }
}

package com.obraren.main.calendar.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;
import com.obraren.base.view.WheelView;
import com.obraren.main.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Date picker shown over the bottom of a page: year, month and day wheels, in the solar calendar or
 * (setLunarCalendar) the lunar one, below the picker's own layout of buttons. Each settled wheel
 * reports the date shown to the change listener; returnData hands it to the select listener. The
 * lunar months and days come from the lunar library (cn.6tail:lunar).
 */
public class TimePickerView {

    private final TimePickerBuilder mBuilder;
    private final FrameLayout mRootView;
    private final List<WheelView> mWheels = new ArrayList<>();
    private final Solar mStart;
    private final Solar mEnd;
    private ViewGroup mDecorView;
    private boolean mLunar;
    /** the date the wheels show, as a solar date */
    private Solar mSelected;
    private boolean mUpdating;

    TimePickerView(TimePickerBuilder builder) {
        mBuilder = builder;
        Context context = builder.context;
        mStart = builder.startDate == null ? Solar.fromYmd(1901, 1, 1) : solarOf(builder.startDate);
        mEnd = builder.endDate == null ? Solar.fromYmd(2099, 12, 31) : solarOf(builder.endDate);
        mSelected = clamp(builder.date == null ? solarOf(Calendar.getInstance()) : solarOf(builder.date));
        mDecorView = builder.decorView;
        if (mDecorView == null && context instanceof Activity) {
            mDecorView = ((Activity) context).findViewById(android.R.id.content);
        }

        mRootView = new FrameLayout(context);
        mRootView.setBackgroundColor(0x60000000);
        mRootView.setClickable(true);
        mRootView.setOnClickListener(v -> {
            if (mBuilder.outSideCancelable) {
                dismiss();
            }
        });
        View content = LayoutInflater.from(context).inflate(builder.layoutRes, mRootView, false);
        content.setBackgroundColor(builder.bgColor);
        content.setClickable(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        mRootView.addView(content, params);

        LinearLayout wheelLayout = content.findViewById(R.id.timepicker);
        int columns = 0;
        for (int i = 0; i < 3; i++) {
            if (builder.type.length > i && builder.type[i]) {
                columns++;
            }
        }
        for (int i = 0; i < 3; i++) {
            WheelView wheel = new WheelView(context);
            wheel.setOffset(Math.max(1, (builder.itemVisibleCount - 1) / 2));
            wheel.setTextSize(builder.contentTextSize - 3, builder.contentTextSize);
            wheel.setTextColor(0xFFA8A8A8, builder.textColorCenter);
            wheel.setTextPadding(Math.round((builder.lineSpacingMultiplier - 1) * builder.contentTextSize / 2));
            wheel.setOnWheelViewListener((isUserScroll, selectedIndex, item) -> {
                wheel.setTag(selectedIndex);
                onWheelSelected();
            });
            mWheels.add(wheel);
            if (builder.type.length > i && builder.type[i]) {
                wheelLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        if (columns == 0) {
            wheelLayout.setVisibility(View.GONE);
        }
        updateWheels();
        if (builder.customLayoutListener != null) {
            builder.customLayoutListener.customLayout(content);
        }
    }

    private static Solar solarOf(Calendar calendar) {
        return Solar.fromYmd(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    private Solar clamp(Solar solar) {
        if (solar.isBefore(mStart)) {
            return mStart;
        }
        return solar.isAfter(mEnd) ? mEnd : solar;
    }

    public void show() {
        if (mDecorView != null && mRootView.getParent() == null) {
            mDecorView.addView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
    }

    public boolean isShowing() {
        return mRootView.getParent() != null;
    }

    /**
     * Switches the wheels between the lunar and the solar calendar, on the same day.
     */
    public void setLunarCalendar(boolean lunar) {
        mLunar = lunar;
        updateWheels();
    }

    /**
     * Hands the date the wheels show, at its midnight, to the select listener.
     */
    public void returnData() {
        if (mBuilder.timeSelectListener != null) {
            mBuilder.timeSelectListener.onTimeSelect(dateOf(mSelected), null);
        }
    }

    private static Date dateOf(Solar solar) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(solar.getYear(), solar.getMonth() - 1, solar.getDay());
        return calendar.getTime();
    }

    /**
     * Fills the wheels for the mode and selects mSelected on them.
     */
    private void updateWheels() {
        mUpdating = true;
        List<String> years = new ArrayList<>();
        List<String> months = new ArrayList<>();
        List<String> days = new ArrayList<>();
        int yearIndex;
        int monthIndex;
        int dayIndex;
        if (mLunar) {
            Lunar lunar = mSelected.getLunar();
            int firstYear = mStart.getLunar().getYear();
            for (int y = firstYear; y <= mEnd.getLunar().getYear(); y++) {
                years.add(y + "年");
            }
            yearIndex = lunar.getYear() - firstYear;
            List<LunarMonth> lunarMonths = LunarYear.fromYear(lunar.getYear()).getMonthsInYear();
            monthIndex = 0;
            for (int i = 0; i < lunarMonths.size(); i++) {
                LunarMonth month = lunarMonths.get(i);
                months.add(Lunar.fromYmd(month.getYear(), month.getMonth(), 1).getMonthInChinese() + "月");
                if (month.getMonth() == lunar.getMonth()) {
                    monthIndex = i;
                }
            }
            int dayCount = LunarMonth.fromYm(lunar.getYear(), lunar.getMonth()).getDayCount();
            for (int d = 1; d <= dayCount; d++) {
                days.add(Lunar.fromYmd(lunar.getYear(), lunar.getMonth(), d).getDayInChinese());
            }
            dayIndex = lunar.getDay() - 1;
        } else {
            for (int y = mStart.getYear(); y <= mEnd.getYear(); y++) {
                years.add(y + "年");
            }
            yearIndex = mSelected.getYear() - mStart.getYear();
            for (int m = 1; m <= 12; m++) {
                months.add(m + "月");
            }
            monthIndex = mSelected.getMonth() - 1;
            int dayCount = daysInMonth(mSelected.getYear(), mSelected.getMonth());
            for (int d = 1; d <= dayCount; d++) {
                days.add(d + "日");
            }
            dayIndex = mSelected.getDay() - 1;
        }
        select(mWheels.get(0), years, yearIndex);
        select(mWheels.get(1), months, monthIndex);
        select(mWheels.get(2), days, dayIndex);
        mUpdating = false;
    }

    private static int daysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static void select(WheelView wheel, List<String> items, int index) {
        int position = Math.max(0, Math.min(index, items.size() - 1));
        wheel.setItems(items);
        wheel.setSelectedItem(items.get(position));
        wheel.setTag(position);
    }

    /**
     * A wheel settled: the date of the three wheels (the day kept within its month), shown again on
     * them and reported to the change listener.
     */
    private void onWheelSelected() {
        if (mUpdating) {
            return;
        }
        int yearIndex = indexOf(mWheels.get(0));
        int monthIndex = indexOf(mWheels.get(1));
        int day = indexOf(mWheels.get(2)) + 1;
        if (mLunar) {
            int year = mStart.getLunar().getYear() + yearIndex;
            List<LunarMonth> months = LunarYear.fromYear(year).getMonthsInYear();
            LunarMonth month = months.get(Math.min(monthIndex, months.size() - 1));
            int shownYear = mSelected.getLunar().getYear();
            if (year != shownYear) {
                List<LunarMonth> shown = LunarYear.fromYear(shownYear).getMonthsInYear();
                int shownMonth = shown.get(Math.min(monthIndex, shown.size() - 1)).getMonth();
                for (LunarMonth m : months) {
                    if (m.getMonth() == shownMonth || m.getMonth() == Math.abs(shownMonth)) {
                        month = m;
                        if (m.getMonth() == shownMonth) {
                            break;
                        }
                    }
                }
            }
            day = Math.min(day, month.getDayCount());
            mSelected = clamp(Lunar.fromYmd(year, month.getMonth(), day).getSolar());
        } else {
            int year = mStart.getYear() + yearIndex;
            day = Math.min(day, daysInMonth(year, monthIndex + 1));
            mSelected = clamp(Solar.fromYmd(year, monthIndex + 1, day));
        }
        updateWheels();
        if (mBuilder.timeSelectChangeListener != null) {
            mBuilder.timeSelectChangeListener.onTimeSelectChanged(dateOf(mSelected));
        }
    }

    /**
     * The item a wheel rests on, kept by its listener in the wheel's tag.
     */
    private static int indexOf(WheelView wheel) {
        Object tag = wheel.getTag();
        return tag instanceof Integer ? (Integer) tag : 0;
    }
}

package com.obraren.main.calendar.view;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import java.util.Calendar;

import unnamed.CustomLayoutListener;
import unnamed.OnTimeSelectChangeListener;
import unnamed.OnTimeSelectListener;

/**
 * Sets up a TimePickerView: the date it starts on, the range it allows, which wheels it shows, its
 * own layout and the look of its wheels; build() makes the picker.
 */
public class TimePickerBuilder {

    final Context context;
    final OnTimeSelectListener timeSelectListener;
    OnTimeSelectChangeListener timeSelectChangeListener;
    int itemVisibleCount = 7;
    Calendar date;
    Calendar startDate;
    Calendar endDate;
    @LayoutRes
    int layoutRes;
    CustomLayoutListener customLayoutListener;
    ViewGroup decorView;
    float lineSpacingMultiplier = 1.6f;
    int bgColor = 0xFFFFFFFF;
    int textColorCenter = 0xFF2A2A2A;
    boolean outSideCancelable = true;
    int contentTextSize = 18;
    boolean[] type = {true, true, true, false, false, false};

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.timeSelectListener = listener;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        this.timeSelectChangeListener = listener;
        return this;
    }

    /**
     * How many items each wheel shows, the selected one in the middle.
     */
    public TimePickerBuilder setItemVisibleCount(int count) {
        this.itemVisibleCount = count;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /**
     * The picker's own layout: it must hold a LinearLayout with the id timepicker, where the wheels
     * go; the listener gets the inflated layout to set up its buttons.
     */
    public TimePickerBuilder setLayoutRes(@LayoutRes int res, CustomLayoutListener listener) {
        this.layoutRes = res;
        this.customLayoutListener = listener;
        return this;
    }

    /**
     * The view that the picker shows itself in, over its content.
     */
    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        this.decorView = decorView;
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        this.lineSpacingMultiplier = multiplier;
        return this;
    }

    public TimePickerBuilder setBgColor(int color) {
        this.bgColor = color;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int color) {
        this.textColorCenter = color;
        return this;
    }

    /**
     * The colour of the lines around the selected item; the wheels here keep their own light grey.
     */
    public TimePickerBuilder setDividerColor(int color) {
        return this;
    }

    /**
     * Whether a tap outside the picker closes it.
     */
    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        this.outSideCancelable = cancelable;
        return this;
    }

    /**
     * Text size of the selected item, in sp.
     */
    public TimePickerBuilder setContentTextSize(int size) {
        this.contentTextSize = size;
        return this;
    }

    /**
     * Which of the year, month, day, hour, minute and second wheels show; this picker has the
     * first three.
     */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    /**
     * Whether only the selected item carries its unit (年, 月, 日); the wheels here put it on every
     * item, as false asks.
     */
    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}

/*
 * Supplies calendar cell backgrounds that paint nothing: each call returns a new Drawable that
 * ignores the date and both int arguments.
 */
package com.obraren.main.calendar.view;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.joda.time.LocalDate;

import unnamed.CalendarBackground;

public class TransparentDayBackground implements CalendarBackground {
    @Override
    public Drawable getBackgroundDrawable(LocalDate localDate, int i, int i2) {
        return new Drawable() {
            @Override
            public void draw(@NonNull Canvas canvas) {
                // Drawing a transparent color with the default source-over mode leaves the canvas
                // unchanged.
                canvas.drawColor(Color.TRANSPARENT);
            }

            @Override
            @SuppressLint("WrongConstant")
            public int getOpacity() {
                // 0 matches PixelFormat.UNKNOWN rather than a declared opacity constant, which is
                // what the lint suppression covers.
                return 0;
            }

            // Alpha and color filters have no effect, since nothing is drawn.
            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(@Nullable ColorFilter colorFilter) {

            }
        };
    }
}

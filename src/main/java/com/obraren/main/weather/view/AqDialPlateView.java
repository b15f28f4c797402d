package com.obraren.main.weather.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import com.obraren.base.utils.DensityUtils;
import com.obraren.main.utils.WeatherViewUtils;

/**
 * The air quality page's dial: a 270° arc for AQI 0 to 500 on which the current value's part is
 * filled in the colour of its band, with the value and its band ("优", "良", ...) in the middle.
 * setValues sweeps the fill from 0 up to the value; refreshData clears the dial for a new value.
 */
public class AqDialPlateView extends View {

    private static final int MAX_VALUE = 500;
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint descPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    /** The AQI last given to setValues. */
    private int value;
    /** The value the fill and the number show now, running up to value while animating. */
    private float shownValue;
    private ValueAnimator animator;

    public AqDialPlateView(Context context) {
        this(context, null);
    }

    public AqDialPlateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AqDialPlateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int stroke = DensityUtils.dp2px(10);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(Color.parseColor("#4DFFFFFF"));
        valuePaint.setStyle(Paint.Style.STROKE);
        valuePaint.setStrokeWidth(stroke);
        valuePaint.setStrokeCap(Paint.Cap.ROUND);
        numberPaint.setColor(Color.WHITE);
        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setTextSize(DensityUtils.sp2px(40));
        numberPaint.setFakeBoldText(true);
        descPaint.setColor(Color.WHITE);
        descPaint.setTextAlign(Paint.Align.CENTER);
        descPaint.setTextSize(DensityUtils.sp2px(16));
    }

    /**
     * Clears the dial before a new value: stops a running sweep and empties the fill.
     */
    public void refreshData() {
        if (animator != null) {
            animator.cancel();
        }
        value = 0;
        shownValue = 0;
        invalidate();
    }

    /**
     * Shows an AQI value, sweeping the fill from where it is up to the value.
     */
    public void setValues(int aqi) {
        value = aqi;
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(shownValue, aqi);
        animator.setDuration(800);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            shownValue = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /**
     * The colour of an AQI band, from green (优) to dark red (严重).
     */
    private static int bandColor(int aqi) {
        if (aqi <= 50) {
            return Color.parseColor("#48C852");
        } else if (aqi <= 100) {
            return Color.parseColor("#FFC836");
        } else if (aqi <= 150) {
            return Color.parseColor("#FF8B14");
        } else if (aqi <= 200) {
            return Color.parseColor("#FF652D");
        } else if (aqi <= 300) {
            return Color.parseColor("#C8321E");
        }
        return Color.parseColor("#7E0023");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = trackPaint.getStrokeWidth() / 2f + getPaddingLeft();
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + inset;
        float top = (getHeight() - size) / 2f + inset;
        arcRect.set(left, top, left + size - inset * 2, top + size - inset * 2);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, trackPaint);

        int shown = Math.round(shownValue);
        float fraction = Math.min(shownValue, MAX_VALUE) / MAX_VALUE;
        if (fraction > 0) {
            valuePaint.setColor(bandColor(shown));
            canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * fraction, false, valuePaint);
        }

        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        canvas.drawText(String.valueOf(shown), centerX, centerY + numberPaint.getTextSize() / 3f, numberPaint);
        canvas.drawText(WeatherViewUtils.getAirQuality(value), centerX,
                centerY + numberPaint.getTextSize() / 3f + descPaint.getTextSize() * 1.6f, descPaint);
    }
}

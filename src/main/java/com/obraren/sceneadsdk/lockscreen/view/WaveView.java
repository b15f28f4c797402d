package com.obraren.sceneadsdk.lockscreen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A water surface filling the view up to its water level, waving as sine curves. WaveAnimator moves
 * it through the "waveShiftRatio" and "amplitudeRatio" properties.
 */
public class WaveView extends View {

    /**
     * Share of the view's height below the water surface.
     */
    private static final float WATER_LEVEL_RATIO = 0.5f;
    private static final int FRONT_WAVE_COLOR = 0x8028C76F;
    private static final int BEHIND_WAVE_COLOR = 0x4028C76F;

    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint behindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();

    private boolean showWave;
    /**
     * Horizontal shift of the wave, 0 to 1 of its length.
     */
    private float waveShiftRatio;
    /**
     * Wave height as a share of the view's height. The setters are for WaveAnimator's property
     * animators.
     */
    private float amplitudeRatio;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frontPaint.setStyle(Paint.Style.FILL);
        frontPaint.setColor(FRONT_WAVE_COLOR);
        behindPaint.setStyle(Paint.Style.FILL);
        behindPaint.setColor(BEHIND_WAVE_COLOR);
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        if (this.waveShiftRatio != waveShiftRatio) {
            this.waveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }

    public float getAmplitudeRatio() {
        return amplitudeRatio;
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        if (this.amplitudeRatio != amplitudeRatio) {
            this.amplitudeRatio = amplitudeRatio;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showWave || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The wave behind runs a quarter length ahead of the front one.
        drawWave(canvas, behindPaint, waveShiftRatio + 0.25f);
        drawWave(canvas, frontPaint, waveShiftRatio);
    }

    private void drawWave(Canvas canvas, Paint paint, float shift) {
        int width = getWidth();
        int height = getHeight();
        float amplitude = amplitudeRatio * height;
        float waterLevel = height * (1f - WATER_LEVEL_RATIO);
        double angularFrequency = 2 * Math.PI / width;

        wavePath.reset();
        wavePath.moveTo(0, height);
        for (int x = 0; x <= width; x++) {
            float y = (float) (waterLevel + amplitude * Math.sin(angularFrequency * x + 2 * Math.PI * shift));
            wavePath.lineTo(x, y);
        }
        wavePath.lineTo(width, height);
        wavePath.close();
        canvas.drawPath(wavePath, paint);
    }
}

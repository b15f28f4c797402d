package com.obraren.sceneadsdk.lockscreen.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text with a band of light sweeping across it from left to right, like the "slide to unlock"
 * hint. The sweep runs while the view is attached, until stop().
 */
public class GradientShaderTextView extends AppCompatTextView {

    private static final long SWEEP_DURATION = 2000;

    private final Matrix gradientMatrix = new Matrix();
    private LinearGradient gradient;
    private ValueAnimator animator;
    private float translate;

    public GradientShaderTextView(Context context) {
        this(context, null);
    }

    public GradientShaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0) {
            return;
        }
        // The light band is as wide as the view and starts just left of it.
        int textColor = getCurrentTextColor();
        int lightColor = 0xFFFFFFFF;
        gradient = new LinearGradient(-w, 0, 0, 0, new int[]{textColor, lightColor, textColor},
                new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
        getPaint().setShader(gradient);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    private void start() {
        stop();
        animator = ValueAnimator.ofFloat(0f, 2f);
        animator.setDuration(SWEEP_DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            // From 0 to twice the width, so the band crosses the text and leaves it.
            translate = (float) animation.getAnimatedValue() * getWidth();
            invalidate();
        });
        animator.start();
    }

    /**
     * Stops the sweep; the text keeps the frame it was showing.
     */
    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (gradient != null) {
            gradientMatrix.setTranslate(translate, 0);
            gradient.setLocalMatrix(gradientMatrix);
        }
        super.onDraw(canvas);
    }
}

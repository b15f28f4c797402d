package com.obraren.base.view.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView in medium weight, between regular and bold. The glyphs are thickened with a thin
 * outline in the text colour, so the weight shows with any font, including system fonts that
 * have no medium face (most Chinese ones).
 */
public class MediumTextView extends AppCompatTextView {

    /** Outline width as a share of the text size: about 1px for 16sp text at xxhdpi. */
    private static final float STROKE_RATIO = 1f / 48f;

    public MediumTextView(Context context) {
        super(context);
    }

    public MediumTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MediumTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Set on every draw, so a later text size change gets a matching outline.
        Paint paint = getPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(Math.max(0.5f, getTextSize() * STROKE_RATIO));
        super.onDraw(canvas);
    }
}

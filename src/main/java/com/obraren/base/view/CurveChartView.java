package com.obraren.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Smooth curve chart of a series, such as the next two hours' precipitation from the radar: the
 * values are spread evenly from left to right, joined by a smooth curve with a fading fill
 * below, over light grid lines and a row of time labels ("现在", "1小时后", "2小时后").
 */
public class CurveChartView extends View {

    /** The curve's top stands for at least this value, so light drizzle stays a low curve. */
    private static final double MIN_Y_MAX = 1.0;

    private static final int GRID_LINES = 4;

    private static final String[] X_LABELS = {"现在", "1小时后", "2小时后"};

    private final List<Double> data = new ArrayList<>();

    private final Paint curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Path curvePath = new Path();
    private final Path fillPath = new Path();

    private final int curveColor = Color.parseColor("#3DA9F0");

    /** Vertical span the fill's gradient was made for. */
    private float shaderTop;
    private float shaderBottom;

    public CurveChartView(Context context) {
        this(context, null);
    }

    public CurveChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurveChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(dp(2));
        curvePaint.setStrokeCap(Paint.Cap.ROUND);
        curvePaint.setStrokeJoin(Paint.Join.ROUND);
        curvePaint.setColor(curveColor);

        fillPaint.setStyle(Paint.Style.FILL);

        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(Math.max(1f, dp(0.5f)));
        gridPaint.setColor(0x1A000000);

        labelPaint.setColor(0xFF999999);
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    /**
     * Replaces the series and redraws. Null entries count as 0 and negative values are drawn as
     * 0; a null list clears the chart.
     */
    public void setData(List<Double> values) {
        data.clear();
        if (values != null) {
            for (Double value : values) {
                data.add(value == null || value.isNaN() || value < 0 ? 0d : value);
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
        int desiredHeight = Math.round(dp(120)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        float labelHeight = fm.descent - fm.ascent;
        float inset = curvePaint.getStrokeWidth();

        float left = getPaddingLeft() + inset;
        float right = getWidth() - getPaddingRight() - inset;
        float top = getPaddingTop() + inset;
        float bottom = getHeight() - getPaddingBottom() - labelHeight - dp(6);
        if (right <= left || bottom <= top) {
            return;
        }

        drawGrid(canvas, left, top, right, bottom);
        drawLabels(canvas, left, right, getHeight() - getPaddingBottom() - fm.descent);

        int count = data.size();
        if (count == 0) {
            return;
        }
        double max = MIN_Y_MAX;
        for (double value : data) {
            max = Math.max(max, value);
        }
        float chartHeight = bottom - top;
        float step = count > 1 ? (right - left) / (count - 1) : 0;

        float[] ys = new float[count];
        for (int i = 0; i < count; i++) {
            ys[i] = bottom - (float) (data.get(i) / max) * chartHeight;
        }
        curvePath.reset();
        curvePath.moveTo(left, ys[0]);
        if (count == 1) {
            curvePath.lineTo(right, ys[0]);
        } else {
            float[] slopes = monotoneSlopes(ys, step);
            float third = step / 3f;
            for (int i = 0; i < count - 1; i++) {
                float x = left + step * i;
                curvePath.cubicTo(x + third, ys[i] + slopes[i] * third,
                        x + step - third, ys[i + 1] - slopes[i + 1] * third,
                        x + step, ys[i + 1]);
            }
        }

        fillPath.set(curvePath);
        fillPath.lineTo(right, bottom);
        fillPath.lineTo(left, bottom);
        fillPath.close();
        if (fillPaint.getShader() == null || shaderTop != top || shaderBottom != bottom) {
            shaderTop = top;
            shaderBottom = bottom;
            fillPaint.setShader(new LinearGradient(0, top, 0, bottom,
                    (curveColor & 0x00FFFFFF) | 0x66000000, curveColor & 0x00FFFFFF,
                    Shader.TileMode.CLAMP));
        }
        canvas.drawPath(fillPath, fillPaint);
        canvas.drawPath(curvePath, curvePaint);
    }

    /**
     * Tangents for a monotone cubic curve through evenly spaced points (Fritsch-Carlson): the
     * curve is smooth, yet never rises above a peak or dips below a trough between two values,
     * so zero stays on the baseline.
     */
    private static float[] monotoneSlopes(float[] ys, float step) {
        int n = ys.length;
        float[] deltas = new float[n - 1];
        for (int i = 0; i < n - 1; i++) {
            deltas[i] = (ys[i + 1] - ys[i]) / step;
        }
        float[] slopes = new float[n];
        slopes[0] = deltas[0];
        slopes[n - 1] = deltas[n - 2];
        for (int i = 1; i < n - 1; i++) {
            slopes[i] = deltas[i - 1] * deltas[i] <= 0 ? 0 : (deltas[i - 1] + deltas[i]) / 2f;
        }
        for (int i = 0; i < n - 1; i++) {
            if (deltas[i] == 0) {
                slopes[i] = 0;
                slopes[i + 1] = 0;
                continue;
            }
            float alpha = slopes[i] / deltas[i];
            float beta = slopes[i + 1] / deltas[i];
            float sum = alpha * alpha + beta * beta;
            if (sum > 9) {
                float tau = 3f / (float) Math.sqrt(sum);
                slopes[i] = tau * alpha * deltas[i];
                slopes[i + 1] = tau * beta * deltas[i];
            }
        }
        return slopes;
    }

    private void drawGrid(Canvas canvas, float left, float top, float right, float bottom) {
        float gap = (bottom - top) / (GRID_LINES - 1);
        for (int i = 0; i < GRID_LINES; i++) {
            float y = top + gap * i;
            canvas.drawLine(left, y, right, y, gridPaint);
        }
    }

    /** The first label starts at the left edge, the last ends at the right, the rest are centred. */
    private void drawLabels(Canvas canvas, float left, float right, float baseline) {
        int count = X_LABELS.length;
        for (int i = 0; i < count; i++) {
            String label = X_LABELS[i];
            float width = labelPaint.measureText(label);
            float x = left + (right - left) * i / (count - 1);
            if (i == 0) {
                x = left;
            } else if (i == count - 1) {
                x = right - width;
            } else {
                x -= width / 2f;
            }
            canvas.drawText(label, x, baseline, labelPaint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}

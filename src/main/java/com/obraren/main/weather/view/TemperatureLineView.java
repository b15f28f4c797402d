/*
 * Draws one column of a temperature line chart. The column has a dot for the current temperature
 * at the horizontal centre and a curve from the left edge at the previous temperature's height to
 * that dot. It also draws a curve from the dot to the right edge at the next temperature's height,
 * plus the temperature as text. setTemperature must run before drawing, because it sets tempRange,
 * which divides the view height.
 */
package com.obraren.main.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.Size;

import com.obraren.base.utils.DensityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.main.R;

/**
 * 温度折线图item
 */

public class TemperatureLineView extends View {

    private Paint paint;
    private int lineColor;
    private boolean startLine; // 是否是首段线
    private int maxTemp;
    private int minTemp;
    private int currentTemp;
    private int preTemp;
    private int nextTemp;
    private int textSize;
    private boolean textBelow;
    private Rect textBounds;
    private final int tempPadding = 10; // 最大最小气温，上下两端保留的气温（要绘制多少个度气温线）
    private int tempRange;

    public TemperatureLineView(Context context) {
        this(context,null);
    }

    public TemperatureLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TemperatureLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        lineColor = Color.parseColor("#4DA3FC");
        textBounds = new Rect();
        textSize = getResources().getDimensionPixelSize(R.dimen.cpt_14dp);
    }

    private int measureTextWidth(String textContent, Paint paint) {
        // A new Rect is assigned on every call, replacing the one made in the constructor.
        textBounds = new Rect();
        paint.getTextBounds(textContent, 0, textContent.length(), textBounds);
        return textBounds.width();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int circle_radius = 4;

        float width_1_4 = 0F;
        float width_3_4 = width;
        float width_1_2 = width / 2;
        int tempRange = this.tempRange;
        // Each degree takes height / tempRange pixels, offset by tempPadding/2 (5 in integer
        // division) degrees plus 15 dp. Example: height 300 with range 30 gives 10 px per degree.
        // For max 30 and current 25, that is (30 - 25 + 5) * 10 = 100 px plus 15 dp.
        float tempY = ((float)getHeight() / tempRange * (maxTemp - currentTemp + tempPadding/2) + DensityUtils.dp2px(15));
        LogUtils.d("Don","onDraw:" + "\n" + "tempY:" + tempY );

        // 1、画当前温度到下一温度的线
        paint.setColor(lineColor);
        paint.setStrokeWidth(3);
        Path cPath = new Path();
        if (startLine){
            // The first column draws its segments dashed, 8 px on and 8 px off.
            paint.setPathEffect(new DashPathEffect(new float[]{8, 8}, 8));
        }else {
            paint.setPathEffect(null);
        }
        // A missing neighbour (FifTemperatureView.NO_TEMPERATURE) draws no segment on that side.
        if (preTemp != FifTemperatureView.NO_TEMPERATURE) {
            float preTemY = ((float)getHeight() / tempRange * (maxTemp - preTemp + tempPadding/2) + DensityUtils.dp2px(15));
            LogUtils.d("Don","onDraw:" + "\n" + "preTemY:" + preTemY );
            cPath.moveTo(width_1_4, preTemY);
            // Both control points equal the start point, so the curve leaves the left edge flat
            // and bends toward the centre.
            cPath.cubicTo(width_1_4,  preTemY,width_1_4, preTemY,(width_1_2), tempY);
            canvas.drawPath(cPath, paint);
        }

        if (nextTemp != FifTemperatureView.NO_TEMPERATURE) {
            float nextTemY = ((float)getHeight() / tempRange * (maxTemp - nextTemp + tempPadding/2) + DensityUtils.dp2px(15));
            LogUtils.d("Don","onDraw:" + "\n" + "nextTemY:" + nextTemY );
            // cPath is not reset, so when both neighbours exist the second drawPath redraws the
            // left segment together with the right one.
            cPath.moveTo((width_1_2), tempY);
            cPath.cubicTo((width_3_4), nextTemY,(width_3_4),  nextTemY,(width_3_4),  nextTemY);
            canvas.drawPath(cPath, paint);
        }

        // 2、画当前温度对应的点
        paint.setPathEffect(null);
        // The paint is still STROKE, so the 4 px circle is drawn with a 4 dp stroke, and the
        // stroke width sets most of the dot's visible size.
        paint.setStrokeWidth(DensityUtils.dp2px(circle_radius));
        canvas.drawCircle(width_1_2, tempY, circle_radius, paint);

        // 3、画当前温度文案
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(1);
        paint.setTextSize(textSize);
        String currentTempStr = String.valueOf(this.currentTemp);
        if (textBelow){
            // The number without the degree sign is centred on the middle. Its baseline is 1.3
            // text sizes above the bottom when textBelow is set, and 20 dp from the top otherwise.
            canvas.drawText(currentTempStr + "°", width_1_2 - (measureTextWidth(currentTempStr, paint) >> 1), height - textSize * 1.3f, paint);
        }else {
            canvas.drawText(currentTempStr + "°", width_1_2 - (measureTextWidth(currentTempStr, paint) >> 1), DensityUtils.dp2px(20), paint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    public void setLineColor(@Size(min = 1) String color){
        lineColor = Color.parseColor(color);
    }

    public void setStartLine(boolean startLine) {
        this.startLine = startLine;
    }

    /**
     * minTemp is used only to size the vertical range. preTemp or nextTemp is
     * FifTemperatureView.NO_TEMPERATURE where there is no neighbour.
     */
    public void setTemperature(int maxTemp, int minTemp, int preTemp, int curTemp, int nextTemp) {
        this.maxTemp = maxTemp;
        this.minTemp = minTemp;
        tempRange = maxTemp - minTemp;
        // Spans of 10 degrees or less use a fixed 20. Larger spans add tempPadding. Example: 30/22
        // gives 8, so 20 is used; 30/10 gives 20, so 30 is used.
        tempRange = tempRange > 10 ? tempRange+tempPadding : 20;
        this.preTemp = preTemp;
        this.currentTemp = curTemp;
        this.nextTemp = nextTemp;
    }

    /**
     * This is one-way, because no method clears textBelow.
     */
    public void setTextBelow() {
        this.textBelow = true;
    }
}

/*
 * Draws one cell of a time axis: a short light-grey tick down from the top at the horizontal
 * centre, the time label centred both ways, and a 1 dp line along the top edge. setTime and
 * setTimeTextColor only store values and do not invalidate, so they appear on the next draw.
 */
package com.obraren.main.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.obraren.base.utils.DensityUtils;
import com.obraren.main.R;

/**
 * 时间轴item
 */

public class TimeLineView extends View {

    private Paint paint;
    private Paint dashPaint;
    private Path path;
    private String time = "";
    private String timeTextColor;
    private Rect textBounds;
    private int textSize;

    public TimeLineView(Context context) {
        this(context,null);
    }

    public TimeLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TimeLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#666666"));
        path = new Path();
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setColor(Color.parseColor("#000000"));
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(DensityUtils.dp2px(0.5f));
        dashPaint.setPathEffect(new DashPathEffect(new float[]{6, 6}, 0));
        timeTextColor = "#666666";
        textBounds = new Rect();
        textSize = getResources().getDimensionPixelSize(R.dimen.cpt_12dp);
    }

    private int measureTextWidth(String textContent, Paint paint) {
        paint.getTextBounds(textContent, 0, textContent.length(), textBounds);
        return textBounds.width();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Half the width gives the x of the centre tick and of the label's centre.
        width = width >> 1;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtils.dp2px(0.5f));
        paint.setColor(Color.parseColor("#D9D9D9"));
        // The tick is 12 px long, drawn in raw pixels rather than dp.
        float topHeight = 12;
        canvas.drawLine(width, 0, width, topHeight, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
        paint.setTextSize(textSize);
        paint.setColor(Color.parseColor(timeTextColor));
        // The baseline is height/2 - (top + bottom)/2 of the font metrics. Example: top -14 and
        // bottom 4 put the baseline at height/2 + 5, which centres the glyph box vertically.
        canvas.drawText(time, width - (measureTextWidth(time, paint) >> 1), height / 2 - (paint.getFontMetrics().bottom + paint.getFontMetrics().top) / 2, paint);

        path.reset();
        path.moveTo(0,0);
        path.lineTo(getWidth(),0);
        paint.setColor(Color.parseColor("#D9D9D9"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtils.dp2px(1));
        // The stroke is centred on y = 0, so the line straddles the view's top edge.
        canvas.drawLine(0,0,getWidth(),0,paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    public void setTime(String time) {
        // Null or empty input becomes "", so measureTextWidth and drawText never receive null.
        this.time = TextUtils.isEmpty(time) ? "":time;
    }

    public void setTimeTextColor(String colorString) {
        // The string is parsed with Color.parseColor only in onDraw, so an unparseable value fails
        // at draw time, not here.
        timeTextColor = colorString;
    }
}

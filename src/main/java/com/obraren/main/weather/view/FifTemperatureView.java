package com.obraren.main.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.obraren.base.utils.DensityUtils;

/**
 * 温度折线图的一格：一个列表项只画自己那一段，左半段连到与前一项的中点，右半段连到与后一项的中点，
 * 中间画当前温度的圆点，相邻项拼起来就是一条完整的折线。15日预报里第一项（昨天）及连到它的线画成虚线，
 * 24小时预报调用 setNotDashItem 后全部画实线。
 */
public class FifTemperatureView extends View {

    /**
     * 没有相邻项时传入的温度值（第一项没有前一项，最后一项没有后一项）
     */
    public static final int NO_TEMPERATURE = 888;

    private final Paint mLinePaint;
    private final Paint mPointPaint;
    private final DashPathEffect mDashEffect;
    private final float mPointRadius;
    private final float mVerticalPadding;

    private int mLineColor = Color.parseColor("#4DA3FC");
    private int mMaxTemp;
    private int mMinTemp;
    private int mPrevTemp = NO_TEMPERATURE;
    private int mCurrentTemp;
    private int mNextTemp = NO_TEMPERATURE;
    private int mPosition;
    private boolean mNotDashItem;

    public FifTemperatureView(Context context) {
        this(context, null);
    }

    public FifTemperatureView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FifTemperatureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(DensityUtils.dp2px(2));
        mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPointPaint.setStyle(Paint.Style.FILL);
        mDashEffect = new DashPathEffect(new float[]{DensityUtils.dp2px(4), DensityUtils.dp2px(3)}, 0);
        mPointRadius = DensityUtils.dp2px(3);
        mVerticalPadding = DensityUtils.dp2px(6);
    }

    /**
     * 所有项都不画虚线（24小时预报）
     */
    public void setNotDashItem() {
        mNotDashItem = true;
    }

    /**
     * @param color    线和圆点的颜色，如 "#FFB542"
     * @param maxTemp  整个列表的最高温度，对应本格的顶部
     * @param minTemp  整个列表的最低温度，对应本格的底部
     * @param prevTemp 前一项的温度，没有时为 888
     * @param curTemp  本项的温度
     * @param nextTemp 后一项的温度，没有时为 888
     * @param position 本项在列表中的位置
     */
    public void setData(String color, int maxTemp, int minTemp, int prevTemp, int curTemp, int nextTemp, int position) {
        mLineColor = Color.parseColor(color);
        mMaxTemp = maxTemp;
        mMinTemp = minTemp;
        mPrevTemp = prevTemp;
        mCurrentTemp = curTemp;
        mNextTemp = nextTemp;
        mPosition = position;
        invalidate();
    }

    /**
     * 温度对应的纵坐标：最高温在顶部，最低温在底部，上下各留出圆点的位置
     */
    private float temperatureY(float temp) {
        float top = mVerticalPadding;
        float bottom = getHeight() - mVerticalPadding;
        int range = mMaxTemp - mMinTemp;
        if (range <= 0) {
            return (top + bottom) / 2;
        }
        return top + (mMaxTemp - temp) / range * (bottom - top);
    }

    /**
     * 15日预报的第一项（昨天）整格是虚线，第二项连向昨天的左半段也是虚线
     */
    private boolean isLeftDashed() {
        return !mNotDashItem && (mPosition == 0 || mPosition == 1);
    }

    private boolean isRightDashed() {
        return !mNotDashItem && mPosition == 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float currentY = temperatureY(mCurrentTemp);
        mLinePaint.setColor(mLineColor);
        mPointPaint.setColor(mLineColor);

        if (mPrevTemp != NO_TEMPERATURE) {
            float startY = temperatureY((mPrevTemp + mCurrentTemp) / 2f);
            mLinePaint.setPathEffect(isLeftDashed() ? mDashEffect : null);
            canvas.drawLine(0, startY, centerX, currentY, mLinePaint);
        }
        if (mNextTemp != NO_TEMPERATURE) {
            float endY = temperatureY((mCurrentTemp + mNextTemp) / 2f);
            mLinePaint.setPathEffect(isRightDashed() ? mDashEffect : null);
            canvas.drawLine(centerX, currentY, getWidth(), endY, mLinePaint);
        }
        canvas.drawCircle(centerX, currentY, mPointRadius, mPointPaint);
    }
}

/*
 * Shows a warning level as four coloured bars in a row (blue, yellow, orange and red) with an
 * indicator bitmap drawn below the bar of the current level. setLevel maps a colour name to level
 * 1 to 4 and redraws, and level starts at 1.
 */
package com.obraren.main.weather.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.obraren.base.utils.DensityUtils;
import com.obraren.main.R;

public class WarningColorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap indicatorBitmap;

    private final String blueColor = "#0690FF";
    private final String yellowColor = "#FFC800";
    private final String orangeColor = "#FF7B00";
    private final String redColor = "#FE360F";

    /**
     * Bar i, counting from 0, runs from x = i*w + (i+1)*g to (i+1)*(w+g), where w is this width
     * and g is the gap. All bars are drawn at y = 10 px.
     */
    private final int segmentWidth = DensityUtils.dp2px(20);
    private final int segmentGap = DensityUtils.dp2px(5);

    // 当前预警级别 1-蓝色 2-黄色 以此类推
    private int level = 1;

    public WarningColorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint(){
        getResources();
        paint.setColor(Color.parseColor("#E6E6E6"));
        paint.setStyle(Paint.Style.STROKE);
        // 设置线条形状为圆形
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The 5 px stroke with round caps extends each bar by 2.5 px at both ends.
        paint.setStrokeWidth(5f);
        Drawable markDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_warning_level_indicator);
        // The cast requires ic_warning_level_indicator to resolve to a BitmapDrawable; any other
        // drawable type throws ClassCastException.
        BitmapDrawable bd = (BitmapDrawable) markDrawable;
        indicatorBitmap = bd.getBitmap();
    }

    private void drawColorBars(Canvas canvas){
        paint.setColor(Color.parseColor(blueColor));
        canvas.drawLine(segmentGap,10,segmentWidth + segmentGap,10,paint);
        paint.setColor(Color.parseColor(yellowColor));
        canvas.drawLine(segmentWidth * 1 + segmentGap * 2,10,segmentWidth * 2 +  segmentGap * 2,10,paint);
        paint.setColor(Color.parseColor(orangeColor));
        canvas.drawLine(segmentWidth * 2 + segmentGap * 3,10,segmentWidth * 3 +  segmentGap * 3,10,paint);
        paint.setColor(Color.parseColor(redColor));
        canvas.drawLine(segmentWidth * 3 + segmentGap * 4,10,segmentWidth * 4 +  segmentGap * 4,10,paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawColorBars(canvas);
        drawIndicator(canvas);
    }

    public void setLevel(String level) {
        int levelIndex = -1;
        // level must be non-null, because a Java switch on a null String throws. An unrecognised
        // name leaves levelIndex at -1, so the second switch keeps the previous level, but the
        // view still redraws.
        switch (level){
            case "蓝色":
                levelIndex = 0;
                break;
            case "黄色":
                levelIndex = 1;
                break;
            case "橙色":
                levelIndex = 2;
                break;
            case "红色":
                levelIndex = 3;
                break;
        }
        switch (levelIndex){
            case 0:
                this.level = 1;
                break;
            case 1:
                this.level = 2;
                break;
            case 2:
                this.level = 3;
                break;
            case 3:
                this.level = 4;
                break;
        }
        invalidate();
    }

    private void drawIndicator(Canvas canvas){
        // 1 蓝色 2 黄色 3 橙色 4红色
        int level = this.level;
        // At density 1 (w = 20, g = 5), level 1 gives x = 10 + 5 - 3 = 12, near the blue bar's
        // centre at 15. Level 3 gives 75 - 12 = 63, over the orange bar, which spans 50 to 70. The
        // bitmap's top is at y = 20 px.
        if (level == 1){
            canvas.drawBitmap(indicatorBitmap,level * (segmentWidth/2) + level * segmentGap - DensityUtils.dp2px(3),20,paint);
        }else {
            canvas.drawBitmap(indicatorBitmap,level * segmentWidth + level * segmentGap - DensityUtils.dp2px(12),20,paint);
        }
    }
}

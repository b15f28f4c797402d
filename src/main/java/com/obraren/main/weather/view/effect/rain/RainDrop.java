/*
 * Models one falling rain streak: a vertical segment at a random x that slides down a fixed step
 * on each draw and is re-rolled to a new random position once either end reaches the bottom. A
 * LineGenerator supplies both the starting and the reset coordinates. The caller's Paint is shared
 * between drops, so the stroke width is set on it right before each draw.
 */
package com.obraren.main.weather.view.effect.rain;

import android.graphics.Canvas;
import android.graphics.Paint;

public class RainDrop {
    private static final float MIN_LENGTH = 10.0F;
    private static final float MAX_LENGTH = 15.0F;
    private static final float MIN_SPEED = 0.8F;
    private static final float MAX_SPEED = 1.5F;
    /**
     * RainLine生成器
     */
    private LineGenerator generator;
    /**
     * 雨滴线 只滑动线的位置，不改变线的长度
     */
    private RainLine line;
    /**
     * 每帧纵向移动距离--随机取值
     */
    private final float length;
    /**
     * 线宽--随机取值
     */
    private final float speed;
    /**
     * 画笔
     */
    private final Paint paint;

    private RainDrop(LineGenerator generator, RainLine line, float length, float speed, Paint paint) {
        this.generator = generator;
        this.line = line;
        this.length = length;
        this.speed = speed;
        this.paint = paint;
    }

    /**
     * 移动并绘制雨滴
     *
     * @param canvas 画布
     * @param width  view宽
     * @param height view高
     */
    private void moveAndDraw(Canvas canvas, int width, int height) {
        //设置画笔线宽
        paint.setStrokeWidth(speed);
        //线的纵坐标按固定步长下移
        double y1 = line.y1 + length * Math.sin(1.5);
        // Math.sin(1.5) is about 0.997, so the step is nearly the full length value. With length
        // 12, each end moves about 11.97, and the (int) casts then drop the fraction.
        double y2 = line.y2 + length * Math.sin(1.5);
        //重新赋值线的坐标
        line.set(line.x1, (int) y1, line.x2, (int) y2);
        // The off-screen check runs after moving and before drawing, so a drop that crosses the
        // bottom is drawn at its new random position in the same frame.
        if (!isOnScreen(height)) {
            reset(width, height);
        }
        //绘制线
        canvas.drawLine(line.x1, line.y1, line.x2, line.y2, paint);
    }

    /**
     * 创建雨滴对象
     *
     * @param width  view宽
     * @param height view高
     * @param paint  画笔
     * @return 雨滴对象
     */
    public static RainDrop create(int width, int height, Paint paint) {
        LineGenerator generator = new LineGenerator();
        // getLine puts both ends at one random x in [0, width), with y1 in [0, height/4) and y2 in
        // [0, height/2).
        int[] position = generator.getLine(height, width);
        RainLine line = new RainLine(position[0], position[1], position[2], position[3]);
        // getRandom(min, max) adds a nextFloat fraction of the span to the smaller bound. So
        // length falls in [10, 15), and speed, which is used as the stroke width, falls in [0.8,
        // 1.5).
        float length = generator.getRandom(MIN_LENGTH, MAX_LENGTH);
        float speed = generator.getRandom(MIN_SPEED, MAX_SPEED);
        return new RainDrop(generator, line, length, speed, paint);
    }

    /**
     * 绘制移动雨滴
     *
     * @param canvas 画布
     */
    public void draw(Canvas canvas) {
        //移动并绘制雨滴
        moveAndDraw(canvas, canvas.getWidth(), canvas.getHeight());
    }

    /**
     * 检测y是否在最大高度内
     *
     * @param maxHeight view高
     * @return y<height
     */
    private boolean isOnScreen(int maxHeight) {
        return (line.y1 < maxHeight && line.y2 < maxHeight);
    }

    /**
     * 重置雨滴位置
     *
     * @param width  view宽
     * @param height view高
     */
    private void reset(int width, int height) {
        int[] points = generator.getLine(height, width);
        line.x1 = points[0];
        line.y1 = points[1];
        line.x2 = points[2];
        line.y2 = points[3];
    }
}

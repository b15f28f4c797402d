/*
 * Draws a continuous rain animation. A set of RainDrop objects is built whenever the view size
 * changes, and each onDraw moves and paints every drop through a shifted and rotated canvas. It
 * then posts a delayed invalidate so that onDraw runs again. Nothing is drawn until a size change
 * has created the drops.
 */
package com.obraren.main.weather.view.effect.rain;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RainView extends View {

    /**
     * 雨滴数量
     */
    private final static int DROP_COUNT = 20;
    /**
     * 绘制雨滴刷新时间
     */
    private final static int FRAME_DELAY = 5;
    /**
     * 雨滴对象数组
     */
    private RainDrop[] drops;
    /**
     * view宽
     */
    private int mWidth;
    /**
     * view高
     */
    private int mHeight;

    /**
     * run中请求刷新view，view调用draw()方法绘制雨滴，
     * 实现雨滴匀速滑动
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    /**
     * 初始化画笔，根据DROP_COUNT数量创建雨滴
     *
     * @param width  view宽
     * @param height view高
     */
    private void initDrops(int width, int height) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#64E4F5"));
        paint.setStyle(Paint.Style.FILL);
        // Each call replaces the whole array, so after a resize the drops restart at new random
        // positions.
        drops = new RainDrop[DROP_COUNT];
        for (int i = 0; i < DROP_COUNT; i++) {
            drops[i] = RainDrop.create(width, height, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (drops != null) {
            for (RainDrop drop : drops) {
                canvas.save();
                // Shifts the origin a quarter of the width right and a quarter of the height up,
                // then rotates 30 degrees clockwise so the vertical streaks fall at a slant. The
                // save/restore pair undoes both for each drop.
                canvas.translate(mWidth >> 2, -(mHeight >> 2));
                canvas.rotate(30);
                drop.draw(canvas);
                canvas.restore();
            }
        }
        // Posting the invalidate runnable about 5 ms later is what keeps the animation looping,
        // since each redraw schedules the next one.
        getHandler().postDelayed(runnable, FRAME_DELAY);
    }

    /**
     * view尺寸变化时调用
     * 作用view宽、高变化时重置雨滴参数信息
     *
     * @param w    当前新的view宽
     * @param h    当前新的view高
     * @param ow   前一次view宽
     * @param oh   前一次view高
     */
    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        mWidth = w;
        mHeight = h;
        if (w != ow || h != oh) {
            initDrops(w, h);
        }
    }

    public RainView(Context context) {
        super(context);
    }

    public RainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

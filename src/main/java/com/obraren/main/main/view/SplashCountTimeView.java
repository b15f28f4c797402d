/*
 * Draws a round splash-screen skip button with a countdown ring. show starts a ValueAnimator from
 * 360 to 0 over the given duration, and each frame stores the angle and redraws, so onDraw paints
 * a translucent disc, the label and a red arc of that many degrees. When the animation ends
 * without pass having been called, the view hides itself and notifies the CountDownListener; pass
 * sets its flag first, so the cancel it triggers does not fire the callback. onSizeChanged must
 * have run before anything is drawn, since it fills in the size, the text position and the arc
 * bounds.
 */
package com.obraren.main.main.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.obraren.base.utils.DensityUtils;

public class SplashCountTimeView extends View {

    /**
     * Arc length in degrees, set by the animator on each frame and falling from 360 to 0.
     */
    private float sweepAngle;

    //尺寸
    private int viewWidth;
    private int viewHeight;

    //绘制圆弧的范围
    private RectF arcRect;
    //圆环画笔
    private Paint arcPaint;
    /**
     * Ring thickness in pixels, used both for the stroke and to inset the arc bounds.
     */
    private int strokeWidth;

    private TextPaint textPaint;

    private final String skipText = "跳过";

    //跳过文案的 x 坐标与基线 y 坐标
    private float textX;
    private float textBaselineY;

    private ValueAnimator animator;

    //是否跳过后的状态
    private boolean passed = false;

    //倒计时监听
    private CountDownListener countDownListener;

    public SplashCountTimeView(@NonNull Context context) {
        super(context);
        initPaints();
    }

    public SplashCountTimeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public SplashCountTimeView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public void clean() {
        if(animator != null){
            animator.cancel();
        }
        countDownListener = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clean();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Before the first layout the size is 0 and arcRect is still null, so drawing is skipped.
        if(viewWidth <= 0 || viewHeight <= 0){
            return;
        }

        canvas.save();
        //绘制圆形背景
        int centerX = viewWidth / 2;
        int centerY = viewHeight / 2;
        // Disc radius example: width 100 and stroke 6 give 50 - 3 = 47, so the disc ends at the
        // middle of the ring.
        int circle = viewWidth / 2 - strokeWidth / 2;
        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setStrokeWidth(0);
        arcPaint.setColor(0x4c000000);

        canvas.drawCircle(centerX, centerY, circle, arcPaint);

        //绘制文案
        canvas.drawText(skipText,textX,textBaselineY,textPaint);

        //绘制圆弧
        arcPaint.setColor(0xffff0000);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);

        //旋转画布，使圆弧终点位于12点钟方向
        canvas.rotate(-90 - sweepAngle, centerX, centerY);
        canvas.drawArc(arcRect,0,sweepAngle,false,arcPaint);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;

        // ascent is negative, so with descent 8 and ascent -30 the sum is -22, and for height 100
        // the baseline is 50 + 11 = 61, which centers the text vertically.
        float fontHeight = textPaint.descent() + textPaint.ascent();
        textBaselineY = viewHeight / 2 - fontHeight / 2;
        textX = viewWidth / 2 - textPaint.measureText(skipText) / 2;

        // Insetting by half the stroke keeps the whole ring inside the view, for example 3 to 97
        // on a 100-pixel view with a 6-pixel stroke.
        arcRect = new RectF(
                strokeWidth / 2, strokeWidth / 2,
                viewWidth - strokeWidth / 2, viewHeight - strokeWidth / 2
        );
    }

    /**
     * 用户跳过，停止倒计时回调
     */
    public void pass(){
        passed = true;
        if(animator != null){
            // passed is set before cancel, so the onAnimationEnd that cancel triggers sees the
            // skip and does not notify the listener.
            animator.cancel();
        }

        setVisibility(INVISIBLE);
    }


    /**
     * 显示该view，开始倒计时
     * @param duration 总时长
     * @param listener 倒计时结束回调
     */
    public void show(long duration,CountDownListener listener){
        passed = false;
        this.countDownListener = listener;

        // A new animator is created on each call, and the field then points at the newest one.
        animator = ValueAnimator.ofFloat(360f,0);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The view hides and notifies only for a natural finish with a listener still
                // attached.
                if (!passed && countDownListener != null) {
                    setVisibility(INVISIBLE);
                    countDownListener.countDownFinished();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        // The whole 360-degree countdown runs for duration milliseconds.
        animator.setDuration(duration);
        animator.start();

        //every show 要显示自己
        setVisibility(VISIBLE);
    }

    private void initPaints() {
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        // Values are converted from dp and sp so the ring and label keep the same physical size
        // across screen densities.
        strokeWidth = SizeUtils.dp2px(2);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(DensityUtils.sp2px(11));
        textPaint.setColor(0xffffffff);
    }

    public interface CountDownListener{

        /**
         * 倒计时结束，被跳过不执行
         */
        void countDownFinished();
    }

}

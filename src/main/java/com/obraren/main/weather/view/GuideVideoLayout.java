/*
 * Shows a reward-video prompt overlay that spins a light graphic and closes itself after five
 * seconds. initView must be called after inflation. It finds iv_light, starts the endless
 * rotation, schedules the auto-hide that calls onDismiss, and logs a display event. Detaching from
 * the window stops the rotation loop.
 */
package com.obraren.main.weather.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obraren.main.R;
import com.obraren.main.utils.WeatherSensorUtils;

/**
 * 新手引导弹层布局
 */
public class GuideVideoLayout extends RelativeLayout {
    private VideoLayoutCallback listener;


    public GuideVideoLayout(Context context) {
        this(context, null);
    }

    public GuideVideoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void initView() {
        setClickable(true);
        ImageView ivLight = findViewById(R.id.iv_light);
        startRotation(ivLight);

        // The auto-hide runs 5000 ms later on the UI thread, with no tap needed.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                GuideVideoLayout.this.setVisibility(GONE);
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        }, 5000);
        WeatherSensorUtils.weatherStateJxTrack("首页新人礼包激励视频提示页展示");
    }

    public void setCallback(VideoLayoutCallback callback) {
        this.listener = callback;
    }


    public interface VideoLayoutCallback{
        void onLayoutInVisibleClick();
        void onDismiss();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Listeners are removed before cancel, because cancel also calls onAnimationEnd, which
        // would otherwise start another rotation.
        rotationAnimator.removeAllListeners();
        rotationAnimator.cancel();
        rotationAnimator = null;
    }

    private ObjectAnimator rotationAnimator;



    /**
     * 设置图标的旋转动画
     */
    private void startRotation(ImageView imageView) {
        // One full turn, 0 to 360 degrees, in 5000 ms. The end listener calls this method again,
        // which builds a fresh animator and replaces the field, so detaching cancels the newest
        // turn.
        rotationAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f);
        rotationAnimator.setDuration(5000);
        Animator.AnimatorListener listener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startRotation(imageView);
            }
        };
        rotationAnimator.addListener(listener);
        rotationAnimator.start();
    }
}

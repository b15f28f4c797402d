/*
 * Shows a looping swipe-up hint and reports to its SlideLayoutCallback when it becomes GONE.
 * initView must run after inflation to find ltav_uptouch and start the slide animation from
 * assets. Unlike the other guide layouts, it wires no clicks. Whatever code hides the view
 * triggers the callback through onVisibilityChanged.
 */
package com.obraren.main.weather.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;
import com.obraren.main.R;

/**
 * 引导上拉的布局
 */
public class GuideSlideLayout extends RelativeLayout {
    private SlideLayoutCallback listener;
    private LottieAnimationView slideAnimationView;

    private AnimationDrawable rotationAnimation;

    public GuideSlideLayout(Context context) {
        this(context, null);
    }

    public GuideSlideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideSlideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (rotationAnimation != null){
            rotationAnimation.stop();
            rotationAnimation = null;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void initView() {
        slideAnimationView = findViewById(R.id.ltav_uptouch);
        // Loads effect/slide_anim_data.json from assets; the listener below prints a parse failure
        // instead of throwing it.
        slideAnimationView.setAnimation(String.format("effect/%s.json", "slide_anim_data"));
        slideAnimationView.setFailureListener(new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable result) {
                result.printStackTrace();
            }
        });
        slideAnimationView.setAdjustViewBounds(true);
        slideAnimationView.setScaleType(ImageView.ScaleType.FIT_XY);
        // -1 loops forever, so the hint keeps playing until the view is hidden.
        slideAnimationView.setRepeatCount(-1);
        slideAnimationView.playAnimation();
    }

    public void setCallback(SlideLayoutCallback callback) {
        this.listener = callback;
    }


    public interface SlideLayoutCallback{
        void onLayoutInVisible();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only GONE notifies; INVISIBLE does not. This also fires when an ancestor becomes GONE,
        // because changedView may be a parent rather than this layout.
        if (View.GONE == visibility){
            if (listener != null){
                listener.onLayoutInVisible();
            }
        }
    }
}

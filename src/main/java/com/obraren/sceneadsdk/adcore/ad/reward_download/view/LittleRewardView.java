/*
 * Small animated reward badge that inflates its layout into itself, bobs a hand image and spins a
 * light image. Both animations are built once in the constructor, started on each attach to a
 * window and cleared on detach, so the badge animates again when it is re-added. It reports a
 * guide_download_reward event on attach and on touch-down, and on that first touch it removes
 * itself from its parent.
 */
package com.obraren.sceneadsdk.adcore.ad.reward_download.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.HashMap;
import java.util.Map;

public class LittleRewardView extends FrameLayout {
    private TranslateAnimation handAnimation;
    private RotateAnimation lightAnimation;
    private View handView;
    private View lightView;

    public LittleRewardView(Context context) {
        this(context, null);
    }

    public LittleRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.scenesdk_little_reward_download_layout, this);
        handView = findViewById(R.id.hand);
        // Moves the hand vertically from 10 dp below to 15 dp above its place in 500 ms. It
        // repeats forever, jumping back to the bottom at the start of each cycle.
        handAnimation = new TranslateAnimation(0, 0
                , PxUtils.dip2px(10), - PxUtils.dip2px(15));
        handAnimation.setDuration(500);
        handAnimation.setRepeatCount(TranslateAnimation.INFINITE);
        handView.setAnimation(handAnimation);

        TextView tv = findViewById(R.id.reward_text);
        // The font must exist at this asset path, because createFromAsset fails when the asset is
        // missing; it is loaded again on every construction.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/DIN Alternate Bold.ttf");
        tv.setTypeface(typeface);

        lightView = findViewById(R.id.fo_light);
        // Turns the light one full circle about its own centre every 2500 ms at constant speed,
        // repeating forever.
        lightAnimation = new RotateAnimation(0f, 360, TranslateAnimation.RELATIVE_TO_SELF
                , 0.5f, TranslateAnimation.RELATIVE_TO_SELF, 0.5f);
        lightAnimation.setInterpolator(new LinearInterpolator());
        lightAnimation.setDuration(2500);
        lightAnimation.setRepeatCount(RotateAnimation.INFINITE);
        lightView.setAnimation(lightAnimation);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            // Removing the badge from its parent detaches it, so onDetachedFromWindow clears both
            // animations; the touch is still reported and dispatched afterwards.
            ViewUtils.removeParent(this);
            Map<String,Object> map = new HashMap<>();
            map.put("reward_state", "\u70b9\u51fb\u5e7f\u544a");
            StatisticsManager.getIns(getContext()).doStatistics("guide_download_reward",map);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (handAnimation != null) {
            handView.startAnimation(handAnimation);
        }
        if (lightAnimation != null) {
            lightView.startAnimation(lightAnimation);
        }
        Map<String,Object> map = new HashMap<>();
        map.put("reward_state", "\u5c55\u793a");
        StatisticsManager.getIns(getContext()).doStatistics("guide_download_reward",map);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handView != null) {
            handView.clearAnimation();
        }
        if (lightView != null) {
            lightView.clearAnimation();
        }
    }
}

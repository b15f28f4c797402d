/*
 * Full-size reward guide view that inflates its layout into itself and reports
 * guide_download_reward statistics events. It sends one reward_state value each time it is
 * attached to a window and another on every touch-down.
 */
package com.obraren.sceneadsdk.adcore.ad.reward_download.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.HashMap;
import java.util.Map;

public class FullRewardView extends FrameLayout {
    public FullRewardView(Context context) {
        this(context, null);
    }

    public FullRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.scenesdk_full_reward_download_layout, this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first finger going down is counted, so one tap gives one event; the touch is
        // still dispatched normally.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            Map<String,Object> map = new HashMap<>();
            map.put("reward_state", "\u70b9\u51fb\u5e7f\u544a");
            StatisticsManager.getIns(getContext()).doStatistics("guide_download_reward",map);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Map<String,Object> map = new HashMap<>();
        map.put("reward_state", "\u5c55\u793a");
        StatisticsManager.getIns(getContext()).doStatistics("guide_download_reward",map);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}

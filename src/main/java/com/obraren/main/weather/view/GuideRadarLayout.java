/*
 * Shows a radar guide overlay with a looping finger-tap animation bundled in assets. After
 * inflation the caller must call initView, which finds rl_guide_click and lottie_finger_click,
 * wires the tap and starts the animation. A tap on the guide area first reports an analytics event
 * through the service that ARouter resolves at /main/provider/WeatherSensorService. It then hides
 * the layout, tells the RadarLayoutCallback, and records the click with
 * SensorsDataAutoTrackHelper.
 */
package com.obraren.main.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.main.R;

import unnamed.SensorsTrackService;

/**
 * 开启雷达引导布局
 */
public class GuideRadarLayout extends RelativeLayout {
    private RadarLayoutCallback listener;


    public GuideRadarLayout(Context context) {
        this(context, null);
    }

    public GuideRadarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideRadarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void initView() {
        LottieAnimationView lottieFinger = findViewById(R.id.lottie_finger_click);
        RelativeLayout rlGuideClick = findViewById(R.id.rl_guide_click);
        rlGuideClick.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ((SensorsTrackService) ARouter.getInstance()
                        .build("/main/provider/WeatherSensorService")
                        .navigation())
                        .sensorsTrackWithEventStateType("weather_power", "power_pop_click", "雷达新手指引点击");
                // Hides before notifying, so the callback sees the layout already GONE.
                GuideRadarLayout.this.setVisibility(GONE);
                if(listener != null){
                    listener.onLayoutInVisible();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        playFingerAnimation(lottieFinger);
    }

    public void setCallback(RadarLayoutCallback callback) {
        this.listener = callback;
    }


    public interface RadarLayoutCallback{
        void onLayoutInVisible();
    }

    private void playFingerAnimation(LottieAnimationView fingerAnimation){
        // Resolves to effect/finger_click_data.json, which Lottie loads from the app's assets
        // folder.
        fingerAnimation.setAnimation(String.format("effect/%s.json", "finger_click_data"));
        // If the asset is missing or cannot be parsed, the error is printed instead of thrown,
        // which leaves an empty view without a crash.
        fingerAnimation.setFailureListener(new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable result) {
                result.printStackTrace();
            }
        });
        fingerAnimation.setAdjustViewBounds(true);
        fingerAnimation.setScaleType(ImageView.ScaleType.FIT_XY);
        // A repeat count of -1 is Lottie's infinite value, so the finger keeps tapping until the
        // view goes away.
        fingerAnimation.setRepeatCount(-1);
        fingerAnimation.playAnimation();
    }
}

/*
 * Shows a step-count guide overlay whose Lottie content comes from a configured URL, with a close
 * icon and a tappable guide area. Callers run initView once the children rl_guide_click,
 * lottie_slide and iv_close exist; it wires both clicks and starts loading. The close icon leads
 * to onDismiss and the guide area to onLayoutInVisibleClick, each after the layout is hidden. A
 * missing URL or a failed load also hides the layout and calls onDismiss, the same outcome as the
 * close icon, so the host needs no separate error path.
 */
package com.obraren.main.weather.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.business.utils.ImageLoadUtils;
import com.obraren.business.utils.OperationCallback;
import com.obraren.main.R;

/**
 * 新手引导弹层布局
 */
public class GuideStepGuidePopLayout extends RelativeLayout {
    private StepGuidePopCallback listener;


    public GuideStepGuidePopLayout(Context context) {
        this(context, null);
    }

    public GuideStepGuidePopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideStepGuidePopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void initView() {
        // Consumes taps on empty areas so they do not reach the screen underneath.
        setClickable(true);
        RelativeLayout rlGuideClick = findViewById(R.id.rl_guide_click);
        LottieAnimationView lottieSlide = findViewById(R.id.lottie_slide);
        ImageView ivClose = findViewById(R.id.iv_close);

        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                GuideStepGuidePopLayout.this.setVisibility(GONE);
                if (listener != null) {
                    listener.onDismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rlGuideClick.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                GuideStepGuidePopLayout.this.setVisibility(GONE);
                if (listener != null) {
                    listener.onLayoutInVisibleClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // With no URL this hides the layout and calls onDismiss synchronously inside initView, so
        // a callback set after initView would miss it.
        loadStepGuideImage(lottieSlide);
    }

    public void setCallback(StepGuidePopCallback callback) {
        this.listener = callback;
    }


    public interface StepGuidePopCallback {
        void onLayoutInVisibleClick();

        void onDismiss();
    }

    private void loadStepGuideImage(LottieAnimationView lottieSlide) {
        String imageUrl = AppConfigStore.getStepGuidePopImageUrl(getContext());
        if (imageUrl == null || TextUtils.isEmpty(imageUrl)) {
            //  图片为空时隐藏并回调关闭
            setVisibility(GONE);
            if (listener != null) {
                listener.onDismiss();
            }
            return;
        }
        ImageLoadUtils.autoLoadImageJson(lottieSlide, imageUrl, new OperationCallback() {

            @Override
            public void success() {
            }

            @Override
            public void error() {
                // Same outcome as an empty URL: the overlay disappears and the host is told it was
                // dismissed, not clicked.
                GuideStepGuidePopLayout.this.setVisibility(GONE);
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }
}

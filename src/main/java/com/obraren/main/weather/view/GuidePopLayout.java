/*
 * Shows a dismissible guide overlay whose Lottie content comes from a configured URL. Callers set
 * a PopLayoutCallback and then call initView once the children iv_close and lottie_slide exist,
 * because initView looks them up and wires their clicks. Both clicks hide the layout first and
 * then notify the callback, so the host already sees it GONE. The close icon maps to onDismiss and
 * the animation to onLayoutInVisibleClick. When no URL is configured or loading fails, the view is
 * not hidden; a ProgressEvent with code 9 is posted on the default EventBus instead.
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

import org.greenrobot.eventbus.EventBus;

import unnamed.ProgressEvent;

/**
 * 新手引导弹层布局
 */
public class GuidePopLayout extends RelativeLayout {
    /**
     * Receives click outcomes; it may stay null, in which case clicks only hide the layout.
     */
    private PopLayoutCallback listener;


    public GuidePopLayout(Context context) {
        this(context, null);
    }

    public GuidePopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuidePopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void initView() {
        // Makes the overlay consume taps on its empty area so they do not reach views beneath it.
        setClickable(true);
        LottieAnimationView lottieSlide = findViewById(R.id.lottie_slide);
        ImageView ivClose = findViewById(R.id.iv_close);

        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                GuidePopLayout.this.setVisibility(GONE);
                if (listener != null) {
                    listener.onDismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        lottieSlide.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                GuidePopLayout.this.setVisibility(GONE);
                if (listener != null){
                    listener.onLayoutInVisibleClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        loadPopImage(lottieSlide);
    }

    public void setCallback(PopLayoutCallback callback) {
        this.listener = callback;
    }


    public interface PopLayoutCallback{
        void onLayoutInVisibleClick();
        void onDismiss();
    }

    private void loadPopImage(LottieAnimationView lottieSlide) {
        String imageUrl = AppConfigStore.getCreativityPopImageUrl(getContext());
        // A missing or empty URL skips loading, posts the event and leaves the layout visible.
        if (imageUrl == null || TextUtils.isEmpty(imageUrl)){
            //  图片地址为空时发出事件
            EventBus.getDefault().post(new ProgressEvent(9));
            return;
        }
        ImageLoadUtils.autoLoadImageJson(lottieSlide, imageUrl,new OperationCallback(){

            @Override
            public void success() {
            }

            @Override
            public void error() {
                // A load failure reports through the same event as a missing URL, so listeners
                // cannot tell the two apart.
                EventBus.getDefault().post(new ProgressEvent(9));
            }
        });
    }
}

/*
 * Shows a guide popup that blocks clicks, plays an animation loaded from a configured URL, and
 * reports how the user left it. initView must run after the layout's children exist, since it
 * looks them up by id. setCallback should come first, because a missing URL hides the popup and
 * reports dismissal inside initView itself.
 */
package com.obraren.main.weather.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.business.utils.ImageLoadUtils;
import com.obraren.business.utils.OperationCallback;
import com.obraren.main.R;

/**
 * 春节弹窗
*/

public class GuideNewYearPopLayout extends RelativeLayout {

    private GuidePopCallback callback;

    public GuideNewYearPopLayout(Context context) {
        this(context, null);
    }

    public GuideNewYearPopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideNewYearPopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void initView(){
        // Because the layout is clickable, it takes taps that would otherwise reach views behind
        // the popup.
        setClickable(true);
        RelativeLayout rl_guid_click = findViewById(R.id.rl_guide_click);
        LottieAnimationView lottieAnimationView = findViewById(R.id.lottie_slide);
        ImageView iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both handlers hide the popup before notifying, so the callback sees it already
                // gone; the close button reports onDismiss and the guide area reports
                // onLayoutInVisibleClick.
                setVisibility(View.GONE);
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        });
        rl_guid_click.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(View.GONE);
                if (callback != null) {
                    callback.onLayoutInVisibleClick();
                }
            }
        });

        loadNewYearPopImage(lottieAnimationView);
    }

    public void setCallback(GuidePopCallback callback) {
        this.callback = callback;
    }

    private void loadNewYearPopImage(LottieAnimationView imageView){
        String urlStr = AppConfigStore.getNewYearPopImageUrl(getContext());
        // A failed load and a missing URL end the same way, with the popup hidden and onDismiss
        // fired; a successful load leaves it visible and calls nothing.
        if (urlStr != null && !TextUtils.isEmpty(urlStr)) {
            ImageLoadUtils.autoLoadImageJson(imageView, urlStr, new OperationCallback() {
                @Override
                public void success() {

                }

                @Override
                public void error() {
                    setVisibility(GONE);
                    if (callback != null) {
                        callback.onDismiss();
                    }
                }
            });
        } else {
            setVisibility(GONE);
            if (callback != null) {
                callback.onDismiss();
            }
        }
    }

    public interface GuidePopCallback {
        void onDismiss();
        void onLayoutInVisibleClick();
    }
}

package com.obraren.sceneadsdk.adcore.ad.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.ad.view.style.AdViewRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.InteractionStyle2Render;
import com.obraren.sceneadsdk.adcore.ad.view.style.InteractionStyle3Render;
import com.obraren.sceneadsdk.adcore.ad.view.style.InteractionStyle4Render;
import com.obraren.sceneadsdk.adcore.ad.view.style.InteractionStyle6Render;
import com.obraren.sceneadsdk.adcore.ad.view.style.InteractionStyle8Render;
import com.obraren.sceneadsdk.adcore.ad.view.style.InteractionStyle9Render;
import com.obraren.sceneadsdk.adcore.ad.view.style.NativeAdRender;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;

import unnamed.ClickUtils;

/**
 * Content of the SDK's interstitial: a dimmed full-screen layer with the ad card of the ad style
 * in its middle. The card comes from the params' own render factory when it gives one, otherwise
 * from the InteractionStyle render numbered like the style (style 2 for unknown numbers). While
 * the countdown runs the card shows the seconds left and hides its close button; the close button
 * then reports onAdClosed to the listener.
 */
public class NativeInteractionView2 extends FrameLayout {

    private static final long ONE_SECOND = 1000L;

    private final NativeAdRender render;
    private final AdListener listener;
    private int totalCountdownTime;
    private int countdownLeft;
    /**
     * Allowed mis-clicks from the position config. Kept as given: a tap on close always closes.
     */
    private int errorClickRate;

    private final Runnable countdownTick = new Runnable() {
        @Override
        public void run() {
            ((AdViewRender) render).renderCountdown(countdownLeft);
            // Runs down to -1, the value that tells the countdown text to hide.
            if (countdownLeft >= 0) {
                countdownLeft--;
                postDelayed(this, ONE_SECOND);
            }
        }
    };

    public NativeInteractionView2(Context context, int adStyle, AdWorkerParams params, NativeAd<?> nativeAd, AdListener listener) {
        super(context);
        this.listener = listener;
        setBackgroundColor(ContextCompat.getColor(context, R.color.sceneadsdk_render_mask));

        NativeAdRender adRender = null;
        if (params != null && params.getCusStyleRenderFactory() != null) {
            adRender = params.getCusStyleRenderFactory().getNativeAdRender(adStyle, context, this, nativeAd);
        }
        if (adRender == null) {
            adRender = createInteractionRender(adStyle, context);
        }
        render = adRender;
        render.setNativeDate(nativeAd);
        addView(render.getAdContainer());

        // Set after setNativeDate, so this listener replaces the render's own.
        if (render instanceof AdViewRender) {
            View closeBtn = ((AdViewRender) render).getCloseBtn();
            if (closeBtn != null) {
                closeBtn.setOnClickListener(v -> close());
            }
        }
    }

    private NativeAdRender createInteractionRender(int adStyle, Context context) {
        switch (adStyle) {
            case 3:
                return new InteractionStyle3Render(context, this);
            case 4:
                return new InteractionStyle4Render(context, this);
            case 6:
                return new InteractionStyle6Render(context, this);
            case 8:
                return new InteractionStyle8Render(context, this);
            case 9:
                return new InteractionStyle9Render(context, this);
            case 2:
            default:
                return new InteractionStyle2Render(context, this);
        }
    }

    /**
     * @param errorClickRate allowed mis-clicks from the position config; recorded only
     */
    public void setErrorClickRate(int errorClickRate) {
        this.errorClickRate = errorClickRate;
    }

    /**
     * When true, a tap anywhere on the ad card counts as a tap on the ad's click view.
     */
    public void setCanFullClick(boolean canFullClick) {
        if (!canFullClick || !(render instanceof AdViewRender)) {
            return;
        }
        ViewGroup card = render.getAdContainer();
        View clickView = ((AdViewRender) render).getClickView();
        if (card != null && clickView != null && clickView != card) {
            card.setOnClickListener(v -> ClickUtils.performClick(clickView));
        }
    }

    /**
     * @param seconds how long the close button stays hidden once the view is shown; 0 or less
     *                shows it at once
     */
    public void setTotalCountdownTime(int seconds) {
        this.totalCountdownTime = seconds;
    }

    private void close() {
        removeCallbacks(countdownTick);
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (render instanceof AdViewRender) {
            countdownLeft = totalCountdownTime;
            removeCallbacks(countdownTick);
            countdownTick.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(countdownTick);
    }
}

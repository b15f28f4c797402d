package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.view.banner_render.AdvancedBannerRender;
import com.obraren.sceneadsdk.adcore.ad.view.banner_render.IBannerRender;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;

import unnamed.BaseTextRenderer;
import unnamed.CountdownTextRenderer;
import unnamed.ImageLoaderInitializer;

/**
 * Base of the SDK's renders. It inflates the style's layout (getAdContainerLayout) for the given
 * container and, in setNativeDate, puts the ad's title, description, button text, icon, ad tag and
 * banner into the views that the style's getters return (a null getter result is skipped), then
 * registers the click view with the ad. A close tap takes the ad view out and reports onAdClosed
 * to the ad's listener. Interaction styles also show a close countdown (renderCountdown).
 */
public abstract class AdViewRender implements NativeAdRender {

    /**
     * Feed style: the close button is never hidden by the countdown.
     */
    protected static final int STYLE_TYPE_FEED = 0;
    /**
     * Interaction (interstitial) style: the close button shows only when the countdown is over.
     */
    protected static final int STYLE_TYPE_INTERACTION = 1;

    protected final Context context;
    /**
     * The inflated layout, i.e. the ad view. Its layout params come from the container passed to
     * the constructor, which it is not added to.
     */
    protected final ViewGroup container;
    /**
     * Set by setEnableDownloadGuide; styles that have a download guide add it when this is true.
     */
    protected boolean showRewardView;

    private IBannerRender bannerRender;
    private BaseTextRenderer countdownRender;
    private NativeAd<?> nativeAd;

    public AdViewRender(Context context, ViewGroup container) {
        this.context = context;
        ImageLoaderInitializer.initImageLoaderConfig(context);
        this.container = (ViewGroup) LayoutInflater.from(context).inflate(getAdContainerLayout(), container, false);
        setupBannerRender();
        setupCountdownRender();
    }

    /**
     * STYLE_TYPE_INTERACTION unless a style says otherwise.
     */
    protected int getStyleType() {
        return STYLE_TYPE_INTERACTION;
    }

    /**
     * By default the banner container shows the ad's own view or its first image.
     */
    protected void setupBannerRender() {
        ViewGroup bannerContainer = getBannerContainer();
        if (bannerContainer != null) {
            setBannerRender(new AdvancedBannerRender(bannerContainer));
        }
    }

    /**
     * By default the countdown view shows the seconds as "5s" and hides below zero.
     */
    protected void setupCountdownRender() {
        setCountdownRender(new CountdownTextRenderer(getCountdownTV()));
    }

    protected void setBannerRender(IBannerRender bannerRender) {
        this.bannerRender = bannerRender;
    }

    protected void setCountdownRender(BaseTextRenderer countdownRender) {
        this.countdownRender = countdownRender;
    }

    /**
     * Layout resource of this style.
     */
    public abstract int getAdContainerLayout();

    public abstract ImageView getAdTagIV();

    public abstract ImageView getIconIV();

    public abstract TextView getAdTitleTV();

    public abstract TextView getDesTV();

    public abstract TextView getBtnTV();

    public abstract View getCloseBtn();

    /**
     * Area for the ad's banner (its own view or big image).
     */
    public abstract ViewGroup getBannerContainer();

    /**
     * Image view for the ad's big image, where the style has one.
     */
    public abstract ImageView getBannerIV();

    public abstract TextView getCountdownTV();

    /**
     * The view whose taps count as ad clicks.
     */
    @NonNull
    public abstract View getClickView();

    @Override
    public ViewGroup getAdContainer() {
        return container;
    }

    @Override
    public void setEnableDownloadGuide(boolean enable) {
        this.showRewardView = enable;
    }

    @Override
    public void setWrapHeight(boolean wrapHeight) {
        ViewGroup.LayoutParams params = container.getLayoutParams();
        if (wrapHeight && params != null) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            container.setLayoutParams(params);
        }
    }

    @Override
    public void setDisplayMarquee(boolean displayMarquee) {
        TextView desTV = getDesTV();
        if (displayMarquee && desTV != null) {
            desTV.setSingleLine(true);
            desTV.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            desTV.setMarqueeRepeatLimit(-1);
            desTV.setSelected(true);
        }
    }

    /**
     * A null ad leaves the views as they are.
     */
    @Override
    public void setNativeDate(NativeAd<?> data) {
        this.nativeAd = data;
        if (data == null) {
            return;
        }
        setText(getAdTitleTV(), data.getTitle());
        setText(getDesTV(), data.getDescription());
        setText(getBtnTV(), data.getBtnText());
        loadImage(getIconIV(), data.getIconUrl());
        ImageView adTagIV = getAdTagIV();
        if (adTagIV != null) {
            if (data.getAdTag() != 0) {
                adTagIV.setImageResource(data.getAdTag());
            } else {
                ViewUtils.hide(adTagIV);
            }
        }
        if (bannerRender != null) {
            bannerRender.render(data);
        }
        View closeBtn = getCloseBtn();
        if (closeBtn != null) {
            closeBtn.setOnClickListener(v -> onCloseClick());
        }
        View clickView = getClickView();
        if (clickView != null) {
            data.registerView(container, clickView);
        }
    }

    /**
     * Shows the seconds left before the ad may be closed. For interaction styles the close button
     * is hidden while seconds is above 0.
     */
    public void renderCountdown(int seconds) {
        if (countdownRender != null) {
            countdownRender.render(seconds);
        }
        View closeBtn = getCloseBtn();
        if (closeBtn != null && getStyleType() == STYLE_TYPE_INTERACTION) {
            closeBtn.setVisibility(seconds > 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    private void onCloseClick() {
        ViewUtils.removeParent(container);
        IAdListener adListener = nativeAd != null ? nativeAd.getAdListener() : null;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }

    private static void setText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    private static void loadImage(ImageView imageView, String url) {
        if (imageView != null && !TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, imageView, ImageLoaderInitializer.getDefaultOption());
        }
    }
}

package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;

/**
 * The SDK's default render for a feed or banner ad, by the position's style number.
 */
public final class NativeAdRenderFactory {

    /**
     * Icon, title and text without a big image.
     */
    private static final int STYLE_NO_BANNER = 2;
    /**
     * Full-screen video with the texts and button over its bottom.
     */
    private static final int STYLE_VIDEO_DRAW = 16;
    /**
     * The lock screen's bottom ad, which LockerScreenView2 shows with this style.
     */
    private static final int STYLE_LOCKER = 55;

    private NativeAdRenderFactory() {
    }

    /**
     * Never null: any other style number gets the locker style's card (icon, title, text, big
     * image and button).
     */
    public static NativeAdRender getNativeAdRender(int adStyle, Context context, ViewGroup container, NativeAd<?> nativeAd) {
        switch (adStyle) {
            case STYLE_NO_BANNER:
                return new NoBannerStyleRender(context, container);
            case STYLE_VIDEO_DRAW:
                return new VideoDrawStyleRender(context, container);
            case STYLE_LOCKER:
            default:
                return new LockerStyle2Render(context, container);
        }
    }
}

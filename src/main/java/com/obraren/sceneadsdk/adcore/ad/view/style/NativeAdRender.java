package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;

/**
 * Lays a native ad out in a view of the SDK's own: the loader fills it with setNativeDate and
 * adds getAdContainer to the caller's container.
 */
public interface NativeAdRender {

    /**
     * Fills the views with the ad's texts and images and registers the click view with the ad.
     */
    void setNativeDate(NativeAd<?> data);

    /**
     * The ad view this render fills.
     */
    ViewGroup getAdContainer();

    /**
     * Whether to add the download guide (reward) view to the ad.
     */
    void setEnableDownloadGuide(boolean enable);

    /**
     * True makes the ad view only as tall as its content.
     */
    void setWrapHeight(boolean wrapHeight);

    /**
     * True scrolls the description as a one-line marquee.
     */
    void setDisplayMarquee(boolean displayMarquee);
}

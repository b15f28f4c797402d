package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;

/**
 * A caller's own choice of render (set through AdWorkerParams.setCusStyleRenderFactory). It is
 * asked first; null falls back to the SDK's renders.
 */
public interface StyleRenderFactory {

    /**
     * @param adStyle   the ad position's style number
     * @param container the container the ad view is laid out for
     * @return the render to use, or null for the SDK's default
     */
    NativeAdRender getNativeAdRender(int adStyle, Context context, ViewGroup container, NativeAd<?> nativeAd);
}

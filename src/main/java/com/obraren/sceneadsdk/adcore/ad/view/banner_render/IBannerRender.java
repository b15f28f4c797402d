package com.obraren.sceneadsdk.adcore.ad.view.banner_render;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;

/**
 * Fills a render's banner area (the ad's big image or its own ad view) from a native ad.
 */
public interface IBannerRender {

    /**
     * Shows the ad's banner. A null ad is ignored.
     */
    void render(NativeAd<?> data);
}

package com.obraren.sceneadsdk.adcore.utils.graphics;

import com.obraren.base.utils.DensityUtils;

/**
 * Pixel sizes at the screen's density.
 */
public final class PxUtils {

    private PxUtils() {
    }

    public static int dip2px(float dp) {
        return DensityUtils.dip2px(dp);
    }
}

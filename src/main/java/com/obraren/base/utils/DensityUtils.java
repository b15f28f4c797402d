package com.obraren.base.utils;

import android.content.res.Resources;

/**
 * dp, sp and px at the screen's density.
 */
public class DensityUtils {

    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static Integer dp2px(float dp) {
        return dip2px(dp);
    }

    public static int dip2px(float dp) {
        return (int) (dp * density() + 0.5f);
    }

    public static int px2dip(float px) {
        return (int) (px / density() + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }
}

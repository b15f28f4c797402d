// Stand-in for CSJ's (Pangle's) ad SDK, which no registry serves: only the members the app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * The SDK's entry: initialisation with the app's config, then the ad manager.
 */
public class TTAdSdk {

    private static TTAdConfig config;
    private static final TTAdManager AD_MANAGER = TTAdNative::new;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /**
     * The app id that init was given, or null before init.
     */
    static String getAppId() {
        return config == null ? null : config.getAppId();
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}

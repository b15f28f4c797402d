package com.kwad.sdk.api;

import android.content.Context;

/**
 * Stand-in for the Kuaishou content SDK's entry point (com.kwad.sdk, which no registry serves):
 * starting the SDK with an app id. Only the members the app calls.
 */
public final class KsAdSDK {

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    private static SdkConfig sConfig;

    private KsAdSDK() {
    }

    /**
     * Starts the SDK; it starts once, and only with an app id.
     */
    public static synchronized boolean init(Context context, SdkConfig config) {
        if (config == null || config.getAppId() == null || config.getAppId().isEmpty()) {
            return false;
        }
        if (sConfig == null) {
            sConfig = config;
        }
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    public static synchronized boolean isInitSuccess() {
        return sConfig != null;
    }
}

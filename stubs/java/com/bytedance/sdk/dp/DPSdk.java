package com.bytedance.sdk.dp;

import android.content.Context;

/**
 * Stand-in for ByteDance's content (DP) SDK entry point (which no registry serves): starting the
 * SDK with its settings. It starts when a partner, key and app id are given, and tells the
 * settings' listener the result. Only the members the app calls.
 */
public final class DPSdk {

    private static DPSdkConfig sConfig;

    private DPSdk() {
    }

    public static synchronized void init(Context context, DPSdkConfig config) {
        boolean success = notEmpty(config.getPartner()) && notEmpty(config.getSecureKey()) && notEmpty(config.getAppId());
        if (success) {
            sConfig = config;
        }
        if (config.getInitListener() != null) {
            config.getInitListener().onInitComplete(success);
        }
    }

    public static synchronized boolean isInitSuccess() {
        return sConfig != null;
    }

    private static boolean notEmpty(String value) {
        return value != null && !value.isEmpty();
    }
}

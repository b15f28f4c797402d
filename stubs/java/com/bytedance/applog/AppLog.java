package com.bytedance.applog;

import android.content.Context;

/**
 * Stand-in for ByteDance's AppLog SDK, which no registry serves: only the members the app calls.
 * Initialising records the context and the configuration.
 */
public final class AppLog {

    private static Context sContext;
    private static InitConfig sConfig;

    private AppLog() {
    }

    public static synchronized void init(Context context, InitConfig config) {
        sContext = context;
        sConfig = config;
    }
}

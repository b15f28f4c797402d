package com.oppo.news;

import android.content.Context;

/**
 * Stand-in for the in-house news module's Baidu set-up (its source is not in the project and no
 * registry serves it). The Baidu content stand-ins of stubs/ need no set-up, so this only keeps
 * the context that the news list's Baidu SDK was started with.
 */
public final class BaiduAdManager {

    private static Context sContext;

    private BaiduAdManager() {
    }

    public static void initBaidu(Context context) {
        sContext = context.getApplicationContext();
    }
}

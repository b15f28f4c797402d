package com.obraren.sceneadsdk.base;

import android.app.Application;

import com.obraren.sceneadsdk.base.net.RequestQueueProvider;

/**
 * Sets up the SDK's base module before the others: its shared request queue.
 */
public class BaseModuleInit {

    public static void init(Application application) {
        RequestQueueProvider.getRequestQueue(application);
    }
}

package com.xiaomi.mipush.sdk;

import android.content.Context;

import unnamed.PushLogger;

/**
 * Stand-in for MiPush's log switch: the SDK writes its log through the logger the app sets. The
 * app's copy of the SDK's logger interface is unnamed.PushLogger.
 */
public class Logger {

    private static PushLogger logger;

    public static void setLogger(Context context, PushLogger newLogger) {
        logger = newLogger;
        logger.setTag("MiPush");
    }
}
